/*
 * Checks collectors that read views, touch events, activities and stack traces, building Android
 * objects under Robolectric with fixed numbers so each expected value can be traced by hand.
 * Density comes in a DisplayMetrics; a null or zero density makes the dp-based fields null or
 * leaves them in pixels, depending on the collector.
 */
package com.google.android.ads.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppTask;

/** Collectors that read views, touches, activities and stack traces. */
@RunWith(RobolectricTestRunner.class)
public class ViewSignalsTest {

  /** An activity whose simple name is longer than 32 characters. */
  public static class ActivityWithANameLongerThanThirtyTwoChars extends Activity {}

  /**
   * Only density is set; all other metrics keep their defaults.
   */
  private static DisplayMetrics density(float density) {
    DisplayMetrics dm = new DisplayMetrics();
    dm.density = density;
    return dm;
  }

  @Test
  public void displayUtilsConvertsToDpAndHex() {
    // scaleToDp gives 45 × 100 / 2 = 2250, while toDp gives 45 / 2 = 22.5, which the expected 23
    // shows is rounded.
    assertEquals(2250, DisplayUtils.scaleToDp(45, 100, density(2f)));
    assertEquals(23, DisplayUtils.toDp(45, density(2f)));
    assertTrue(DisplayUtils.hasDensity(density(2f)));
    assertFalse(DisplayUtils.hasDensity(density(0f)));
    assertFalse(DisplayUtils.hasDensity(null));
    // Each byte becomes two lower-case hex digits: 0 as 00, -1 as ff, 10 as 0a.
    assertEquals("00ff0a", DisplayUtils.toHex(new byte[] {0, -1, 10}));
  }

  @Test
  public void findActivityUnwrapsTheRootViewsContext() {
    Activity activity = Robolectric.setupActivity(Activity.class);
    View view = new View(RuntimeEnvironment.getApplication());
    // The view's own context is the application, so only the parent's ContextThemeWrapper leads to
    // the activity, which has to be unwrapped.
    new FrameLayout(new ContextThemeWrapper(activity, 0)).addView(view);
    assertSame(activity, DisplayUtils.findActivity(view));
    // A parentless view on the application context yields null.
    assertNull(DisplayUtils.findActivity(new View(RuntimeEnvironment.getApplication())));
  }

  private static MotionEvent.PointerCoords[] at(float x, float y, float pressure, float major) {
    MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
    coords.x = x;
    coords.y = y;
    coords.pressure = pressure;
    coords.touchMajor = major;
    return new MotionEvent.PointerCoords[] {coords};
  }

  /** A finger touch from device 3, down at 100 ms, at 350 ms, in a partly obscured window. */
  private static MotionEvent touch(int action) {
    MotionEvent.PointerProperties finger = new MotionEvent.PointerProperties();
    finger.toolType = MotionEvent.TOOL_TYPE_FINGER;
    // Down at 100 and event at 350 give the 250 ms duration; 3 is the device id, followed by the
    // touchscreen source and both obscured flags.
    return MotionEvent.obtain(100, 350, action, 1, new MotionEvent.PointerProperties[] {finger},
        at(90f, 45f, 0.375f, 9f), 0, 0, 1f, 1f, 3, 0, InputDevice.SOURCE_TOUCHSCREEN,
        MotionEvent.FLAG_WINDOW_IS_OBSCURED | MotionEvent.FLAG_WINDOW_IS_PARTIALLY_OBSCURED);
  }

  @Test
  public void motionSummaryWithAndWithoutDensity() {
    // With density 2, pressure 0.375 becomes 37, x 90 and y 45 become 45 and 22, and touch major 9
    // becomes 4, all truncated; the other keys stay null.
    assertEquals("{0=250, 1=37, 2=null, 3=null, 4=45, 5=22, 6=4, 7=null, 8=null, 9=null, 10=null}",
        MotionSummary.summarize(touch(MotionEvent.ACTION_UP), density(2f)));
    // For a down action with no density, only pressure is left, as duration and the dp fields come
    // back null.
    assertEquals("{0=null, 1=37, 2=null, 3=null, 4=null, 5=null, 6=null, 7=null, 8=null, 9=null, "
        + "10=null}", MotionSummary.summarize(touch(MotionEvent.ACTION_DOWN), null));
  }

  @Test
  public void motionHistorySummarySumsTheHistory() {
    MotionEvent me = touch(MotionEvent.ACTION_UP);
    // Two history points at 360 and 370 ms make 370 the event time, so duration becomes 270.
    me.addBatch(360, at(92f, 46f, 0.5f, 3f), 0);
    me.addBatch(370, at(94f, 47f, 0.5f, 5f), 0);
    // The current point 94,47 becomes 47 and 24 dp, rounded; touch major 5 becomes 5 × 100 / 2 =
    // 250; history majors 9 and 3 sum to 12, giving 600; history pressures 0.375 and 0.5 sum to 88
    // per hundred; 4098 is the touchscreen source, 1 the finger tool, 3 the device.
    assertEquals("{0=270, 1=50, 2=1, 3=88, 4=47, 5=24, 6=250, 7=600, 8=4098, 9=1, 10=3}",
        MotionHistorySummary.summarizeHistory(me, density(2f)));
    // A zero density nulls only the four dp fields.
    assertEquals("{0=270, 1=50, 2=1, 3=88, 4=null, 5=null, 6=null, 7=null, 8=4098, 9=1, 10=3}",
        MotionHistorySummary.summarizeHistory(me, density(0f)));
  }

  @Test
  public void stackTraceSummaryCountsUpToTheFirstAdsFrame() {
    StackTraceElement[] stack = {
      new StackTraceElement("android.view.View", "performClick", "View.java", 1),
      new StackTraceElement("com.google.android.gms.ads.Ad", "click", "Ad.java", 1),
      new StackTraceElement("android.view.View", "performClick", "View.java", 1),
      new StackTraceElement("android.view.View$PerformClick", "run", "View.java", 1),
      new StackTraceElement("android.os.Looper", "loop", "Looper.java", 1),
    };
    // The gms.ads frame does not stop the count here, and the View.performClick and
    // PerformClick.run frames set both flags.
    assertEquals("{0=4, 1=true, 2=true}", StackTraceSummary.summarize(stack));
    // With an ads-package frame at index 3, the count stops at 2 and both flags clear.
    stack[3] = new StackTraceElement("com.google.android.ads.A", "run", "A.java", 1);
    assertEquals("{0=2, 1=false, 2=false}", StackTraceSummary.summarize(stack));
  }

  @Test
  public void activityInfoFromTheActivityOrItsView() {
    Intent intent = new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Activity activity = Robolectric.buildActivity(ActivityWithANameLongerThanThirtyTwoChars.class,
        intent).setup().get();
    ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
    // The app task gets the activity's task id so the activity count of 3 can be matched to it.
    task.persistentId = activity.getTaskId();
    task.numActivities = 3;
    ActivityManager.AppTask appTask = ShadowAppTask.newInstance();
    shadowOf(appTask).setTaskInfo(task);
    shadowOf(activity.getSystemService(ActivityManager.class))
        .setAppTasks(Collections.singletonList(appTask));
    View view = new View(activity);
    new FrameLayout(activity).addView(view);

    // From the activity: its intent's launch flags, the task's 3 activities, and the last 32
    // characters of the 41-character simple name.
    assertArrayEquals(new Object[] {(long) Intent.FLAG_ACTIVITY_NEW_TASK, 3L,
        "ithANameLongerThanThirtyTwoChars"}, TaskInfo.getActivityInfo(null, activity, true));
    // From a view alone the activity is reached through its context, and false leaves the name
    // null.
    assertArrayEquals(new Object[] {(long) Intent.FLAG_ACTIVITY_NEW_TASK, 3L, null},
        TaskInfo.getActivityInfo(view, null, false));
    // A view with no activity yields -2 for both numbers and the name E.
    assertArrayEquals(new Object[] {-2L, -2L, "E"},
        TaskInfo.getActivityInfo(new View(RuntimeEnvironment.getApplication()), null, true));
  }

  @Test
  public void describeViewTakesTheSmallestAlphaAndSizesInDp() {
    FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
    View view = new View(RuntimeEnvironment.getApplication());
    parent.addView(view);
    parent.setAlpha(0.5f);
    view.setAlpha(0.8f);
    view.layout(0, 0, 90, 45);
    // Alpha is the smallest along the parent chain, 0.5 over 0.8, giving 50; density 2 prints as
    // 200; height 45 and width 90 become 23 and 45 dp.
    assertEquals("{0=50, 1=200, 2=23, 3=45}", ViewInfo.describeView(view, density(2f), true));
    // false drops only the density.
    assertEquals("{0=50, 1=null, 2=23, 3=45}", ViewInfo.describeView(view, density(2f), false));
    // Without metrics, density prints as -2 and the sizes stay in pixels.
    assertEquals("{0=50, 1=-2, 2=45, 3=90}", ViewInfo.describeView(view, null, true));
  }
}
