/*
 * Reports whether ADB is on by reading the system setting, from the Global table on API 17 and up
 * or the Secure table before that; only a stored value of 1 counts as enabled.
 */
package com.google.android.ads.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** Collects whether ADB is enabled. */
public class AdbChecker {

  public static boolean isAdbEnabled(Context context) throws Settings.SettingNotFoundException {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return 1 == Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
      return 1 == Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ADB_ENABLED);
    }
    // Releases older than both checks get no lookup and fail as if the setting were absent.
    throw new Settings.SettingNotFoundException(Settings.Global.ADB_ENABLED);
  }
}
