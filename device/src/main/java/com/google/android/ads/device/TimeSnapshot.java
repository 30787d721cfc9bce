package com.google.android.ads.device;

import android.os.SystemClock;

/** Summary of time stamps (uptime etc). */
public class TimeSnapshot {
  
  /**
   * Describe the current time snapshot
   * 
   * @return A string of the current time stamps.
   */
  public static String describe() {
    // Both clocks count milliseconds from boot; uptime pauses in deep sleep and elapsed realtime
    // does not.
    TimeStamps ts = new TimeStamps();
    ts.elapsedRealtime = SystemClock.elapsedRealtime();
    ts.uptimeMillis = SystemClock.uptimeMillis();
    return ts.toString();
  }
}
