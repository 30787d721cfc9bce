/*
 * Carries two clock readings and exposes them to Payload as a map keyed 0 and 1.
 */
package com.google.android.ads.device;

import java.util.HashMap;

/** Object containing useful time stamps. */
public class TimeStamps extends Payload {
  
  public Long elapsedRealtime;
  public Long uptimeMillis;

  @Override
  protected HashMap toMap() {
    HashMap m = new HashMap();
    m.put(0, elapsedRealtime);
    m.put(1, uptimeMillis);
    return m;
  }
}
