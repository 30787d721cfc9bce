/*
 * Carries a motion event's summary as eleven nullable longs under keys 0 to 10; Integer keys hash
 * to themselves and eleven entries stay under HashMap's default resize threshold of twelve, so the
 * string lists them in key order.
 */
package com.google.android.ads.device;

import java.util.HashMap;

/** Summary of a motion event; fields left unset stay null. */
public class MotionData extends Payload {

  public Long duration;
  public Long pressure;
  public Long flags;
  public Long historyPressure;
  public Long x;
  public Long y;
  public Long touchMajor;
  public Long historyTouchMajor;
  public Long source;
  public Long toolType;
  public Long deviceId;

  @Override
  protected HashMap toMap() {
    HashMap m = new HashMap();
    m.put(0, duration);
    m.put(1, pressure);
    m.put(2, flags);
    m.put(3, historyPressure);
    m.put(4, x);
    m.put(5, y);
    m.put(6, touchMajor);
    m.put(7, historyTouchMajor);
    m.put(8, source);
    m.put(9, toolType);
    m.put(10, deviceId);
    return m;
  }
}
