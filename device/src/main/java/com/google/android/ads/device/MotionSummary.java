package com.google.android.ads.device;

import android.util.DisplayMetrics;
import android.view.MotionEvent;

/** Summarize a motion event. */
public class MotionSummary {

  /**
   * Summarize a motion event.
   *
   * @return Payload string containing information about the given motion event.
   */
  public static String summarize(MotionEvent me, DisplayMetrics dm) {
    MotionData payload = new MotionData();
    if (dm != null && dm.density != 0) {
      // Coordinates and touch size are converted to dp and truncated, and stay unset when density
      // is missing or zero.
      payload.x = (long) (me.getX() / dm.density);
      payload.y = (long) (me.getY() / dm.density);
      payload.touchMajor = (long) (me.getTouchMajor() / dm.density);
    }
    if (me.getAction() == MotionEvent.ACTION_UP) {
      payload.duration = me.getEventTime() - me.getDownTime();
    }
    // Range of 0-1
    payload.pressure = (long) (100 * me.getPressure());
    return payload.toString();
  }
}
