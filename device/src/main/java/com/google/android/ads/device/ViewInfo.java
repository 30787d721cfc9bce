package com.google.android.ads.device;

import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

/** Figure out various pieces of information about a particular view. */
public class ViewInfo {

  /**
   * Smallest alpha, in percent, of the view and its View ancestors: null for a null view, -2
   * before API 11.
   */
  private static Long getMinAlpha(View view) {
    Long minAlpha = null;
    if (view == null) {
      return null;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      minAlpha = Long.MAX_VALUE;
      Object parent = view;
      while ((parent instanceof View)) {
        View aview = (View) parent;
        minAlpha = Math.min(minAlpha, Math.round(100 * aview.getAlpha()));
        parent = aview.getParent();
        // A fully transparent ancestor already hides the view, so the walk stops here.
        if (minAlpha <= 0) {
          break;
        }
      }
      // Clamp negative alpha values to zero.
      if (minAlpha < 0) {
        minAlpha = 0L;
      }
    } else {
      minAlpha = -2L; // Not supported in older versions.
    }
    return minAlpha;
  }

  /**
   * Describe useful details (size, alpha, density) of the view.
   *
   * @param bitmap Whether to include the display density and the raw pixel size
   * @return A string of the View details.
   */
  public static String describeView(View view, DisplayMetrics displayMetrics, boolean bitmap) {
    ViewData payload = new ViewData();
    payload.alpha = getMinAlpha(view);
    if (bitmap) {
      if (displayMetrics == null) {
        // -2 marks missing display metrics.
        payload.density = -2L;
      } else {
        payload.density = (long) (100 * displayMetrics.density);
      }
      if (displayMetrics == null || displayMetrics.density == 0) {
        payload.height = (long) view.getHeight(); // These are in physical pixels
        payload.width = (long) view.getWidth();
      }
    }
    // A usable density replaces any raw pixel size set above with a rounded dp size.
    if (displayMetrics != null && displayMetrics.density != 0) {
      payload.height = (long) Math.round(view.getHeight() / displayMetrics.density);
      payload.width = (long) Math.round(view.getWidth() / displayMetrics.density);
    }
    return payload.toString();
  }
}
