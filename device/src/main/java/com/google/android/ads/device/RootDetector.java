package com.google.android.ads.device;

import android.os.Build;

import java.io.File;

/** Detect root related hints. */
public class RootDetector {

  /**
   * Returns 1 when the file exists and 0 otherwise, including on any exception.
   */
  private static long getLocalRoot() {
    // Several popular root-management apps should have their own apk installed
    try {
      File f = new File("/system/app/Superuser.apk");
      if (f.exists()) {
        return 1;
      }
      // Can't say anything yet if device doesn't have superuser app installed
    } catch (Exception e) {
      // Suppress
    }
    return 0;
  }

  /**
   * Check the device for root and emulator hints.
   *
   * @return A code that catagories the root state:
   *         0: No hint found
   *         1: Rooted
   *         2: Running on an emulator
   */
  public static long getRootState() {
    // Check for a superuser app on the current device
    long rlocal = getLocalRoot();

    // An emulator is reported even if a superuser app was found
    if (Build.MODEL.equals("google_sdk")
        || Build.MODEL.equals("Emulator")
        || Build.MODEL.equals("sdk")
        || Build.HARDWARE.equals("goldfish")
        || Build.HARDWARE.equals("ranchu")) {
      return 2;
    }

    // Reached only when no emulator build property matched.
    return rlocal;
  }
}
