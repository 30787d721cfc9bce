package com.google.android.ads.device;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.DisplayMetrics;
import android.view.View;

/** Utility methods for doing display related conversions. */
public final class DisplayUtils {
  /** Scale the given measurement to dp units using the provided display metrics. */
  public static long scaleToDp(double px, int m, DisplayMetrics dm) {
    // m is applied before rounding: density 2.0, px 45 and m 100 give 2250, in hundredths of a dp.
    // Callers check hasDensity first.
    return Math.round(m * px / dm.density);
  }

  /** Converts the given measurement to dp units using the provided display metrics. */
  public static long toDp(double pixels, DisplayMetrics dm) {
    return scaleToDp(pixels, 1, dm);
  }

  public static boolean hasDensity(DisplayMetrics dm) {
    return dm != null && dm.density != 0.0;
  }

  /**
   * Attempts to find the containing activity by iterating the context of the given view.
   *
   * @param view View to find the containing activity of.
   */
  public static Activity findActivity(View view) {
    final View root = view.getRootView();
    Context context = (root != null ? root : view).getContext();
    // At most ten wrappers are unwrapped, so a deeper chain returns null.
    for (int i = 0; context instanceof ContextWrapper && i < 10; i++) {
      if (context instanceof Activity) {
        return (Activity) context;
      }
      context = ((ContextWrapper) context).getBaseContext();
    }
    return null;
  }

  private static final char[] hexDigits = "0123456789abcdef".toCharArray();

  public static String toHex(byte[] bytes) {
    char[] result = new char[bytes.length * 2];
    for (int i = 0; i < bytes.length; i++) {
      // Masking with 0xff stops sign extension, so byte -1 gives "ff".
      int value = bytes[i] & 0xff;
      result[2 * i + 0] = hexDigits[value >>> 4];
      result[2 * i + 1] = hexDigits[value & 0x0F];
    }
    return new String(result);
  }
}
