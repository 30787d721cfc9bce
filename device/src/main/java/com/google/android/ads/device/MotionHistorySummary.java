package com.google.android.ads.device;

import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

/** Summarize a motion event together with its motion history. */
public class MotionHistorySummary {

  /**
   * Summarize a motion event together with its motion history.
   *
   * @return Payload string containing information about the given motion event.
   */
  public static String summarizeHistory(MotionEvent me, DisplayMetrics dm) {
    MotionData payload = new MotionData();
    if (me.getAction() == MotionEvent.ACTION_UP) {
      payload.duration = me.getEventTime() - me.getDownTime();
    }
    // Pressure is rounded here, so 0.375 gives 38.
    payload.pressure = (long) Math.round(100 * me.getPressure());
    // Only the obscured-window bit of the flags is kept.
    payload.flags = (long) (me.getFlags() & MotionEvent.FLAG_WINDOW_IS_OBSCURED);

    // Sum the historical pressure and touch major size.
    long pressure = 0;
    long touchMajor = 0;
    // History sums use the same hundredths scale, so three samples of 0.5 give 150.
    for (int i = 0; i < me.getHistorySize(); ++i) {
      pressure += Math.round(100 * me.getHistoricalPressure(i));
      if (DisplayUtils.hasDensity(dm)) {
        // Touch major is summed in hundredths of a dp.
        touchMajor += DisplayUtils.scaleToDp(me.getHistoricalTouchMajor(i), 100, dm);
      }
    }
    payload.historyPressure = pressure;
    if (DisplayUtils.hasDensity(dm)) {
      payload.x = DisplayUtils.toDp(me.getX(), dm);
      payload.y = DisplayUtils.toDp(me.getY(), dm);
      payload.touchMajor = DisplayUtils.scaleToDp(me.getTouchMajor(), 100, dm);
      payload.historyTouchMajor = touchMajor;
    }
    payload.source = (long) me.getSource();
    // getToolType exists from API 14; older devices leave toolType unset.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      payload.toolType = (long) me.getToolType(0);
    }
    payload.deviceId = (long) me.getDeviceId();
    return payload.toString();
  }
}
