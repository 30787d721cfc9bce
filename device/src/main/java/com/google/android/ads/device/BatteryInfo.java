package com.google.android.ads.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryInfo {

  /**
   * Get battery charge status via android intent system.
   *
   * @return An array of battery information:
   *         0: charge status: 0=Unknown, 1=Discharging, 2=Charging, 3=Full
   *         1: Current charge level: Between 0-100, or -1 if unknown.
   *         2: Temperature as reported by the battery intent.
   */
  public static int[] getBatteryInfo(Context context) {
    // A null receiver registers nothing and only returns the last sticky battery broadcast.
    Intent batteryStatus = context.registerReceiver(null,
        new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

    // Everything is sticky in the battery system, meaning that we will get the last sent broadcast.
    int temp = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, Integer.MIN_VALUE);

    int status;
    switch (batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS,
        BatteryManager.BATTERY_STATUS_UNKNOWN)) {
      case BatteryManager.BATTERY_STATUS_CHARGING:
        status = 2;
        break;
      case BatteryManager.BATTERY_STATUS_DISCHARGING:
      // Not charging while plugged in counts as discharging.
      case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
        status = 1;
        break;
      case BatteryManager.BATTERY_STATUS_FULL:
        status = 3;
        break;
      case BatteryManager.BATTERY_STATUS_UNKNOWN:
      default:
        status = 0;
        break;
    }

    // Level gives the numerator, rescaling by the denominator to [0, 100].
    int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    double scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
    // A missing or non-positive scale gives -1 and avoids dividing by zero.
    if (level < 0 || scale <= 0.0) {
      level = -1;
    } else {
      // Level 150 with scale 200 gives 75.
      level = (int) Math.round(level / scale * 100.0);
    }

    // Temperature is Integer.MIN_VALUE when the broadcast has no temperature extra.
    return new int[] {status, level, temp};
  }
}
