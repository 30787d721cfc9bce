/*
 * Holds a frame count and two click flags as primitives, so unlike the other payloads its map
 * never holds null.
 */
package com.google.android.ads.device;

import java.util.HashMap;

/** Summary of a stack trace. */
public class StackSummary extends Payload {

  public long frameCount;
  public boolean performClick;
  public boolean performClickRun;

  @Override
  protected HashMap toMap() {
    HashMap m = new HashMap();
    m.put(0, frameCount);
    m.put(1, performClick);
    m.put(2, performClickRun);
    return m;
  }
}
