package com.google.android.ads.device;

import java.util.HashMap;

/** A broad summary of the app process state. */
public class ProcessState extends Payload {

  // Random value in 1..64; bit 0x10 is set when the process is foreground or visible.
  public long randomFlags = -1;
  
  /**
   * Stays -1 when no matching process entry is found.
   */
  public long importance = -1;

  @Override
  protected HashMap toMap() {
    HashMap m = new HashMap();
    m.put(0, randomFlags);
    m.put(1, importance);
    return m;
  }
}
