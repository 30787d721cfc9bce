package com.google.android.ads.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/** Utilities for obtaining device id. */
public class DeviceId {
  
  /**
   * Not synchronized, so concurrent first calls may each compute the same value.
   */
  private static String cachedId = null;

  /**
   * Returns the upper-case MD5 hex of the android id, or of "emulator" when no id is available
   * or the device is a generic emulator. The value is cached after the first call.
   */
  public static String getDeviceId(Context context) {
    // Since the ANDROID_ID is not allowed to change without a device reset, we can cache the value.
    if (cachedId == null) {
      String id = null;
      try {
        id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
      } catch (NullPointerException npe) {
        // Suppress
      } catch (UnsupportedOperationException e) {
        // Suppress
      }
      // Fall back to a fixed id when there is none or on generic emulators.
      if (id == null || isGenericEmulator()) {
        id = "emulator";
      }
      id = md5Hex(id);
      if (id == null) {
        // A failed hash is not cached, so the next call tries again.
        return null;
      }
      cachedId = id.toUpperCase(Locale.US);
    }
    return cachedId;
  }

  public static String md5Hex(String input) {
    String output = null;
    // Null or empty input returns null.
    if (input != null && input.length() > 0) {
      try {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(input.getBytes(), 0, input.length());
        // %032X pads with leading zeros, so the result is always 32 chars.
        output = String.format(Locale.US, "%032X", new BigInteger(1, md5.digest()));
      } catch (NoSuchAlgorithmException e) {
        // Suppress.  In the worst case, just return the first 32 characters of the input.
        if (input.length() >= 32) {
          output = input.substring(0, 32);
        }
      }
    }
    return output;
  }

  /**
   * All three properties must match.
   */
  private static boolean isGenericEmulator() {
    // Matches the build properties of generic emulators
    return Build.BOARD.equals("unknown")
        && Build.DEVICE.equals("generic")
        && Build.BRAND.equals("generic");
  }
}
