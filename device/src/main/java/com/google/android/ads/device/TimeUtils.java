/*
 * Gives the current wall-clock time in whole seconds, dropping the milliseconds.
 */
package com.google.android.ads.device;

public class TimeUtils {
  public static Long getUnixTimeSeconds() {
    return System.currentTimeMillis() / 1000L;
  }
}
