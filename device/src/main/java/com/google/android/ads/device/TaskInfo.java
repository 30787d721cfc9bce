package com.google.android.ads.device;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import java.util.List;

public class TaskInfo {

  /**
   * Get an estimate of the current stack-depth.
   * 0: Long flags from the activity intent (-3 if there is no intent)
   * 1: Long (number of activities in the task)
   * 2: Name of the current activity (only if detailed == true)
   * If no activity can be found, {-2, -2, "E"} is returned.
   *
   * @param view An optional view (to determine the activity from, if activity parameter is null).
   * @param activity An optional activity to query for stack information (vs deducing it from view).
   * @param detailed If false, the activity name is left out.
   * @return An array of information as listed above.
   */
  public static Object[] getActivityInfo(View view, Activity activity, boolean detailed) {
    if (activity == null) {
      activity = DisplayUtils.findActivity(view);
      if (activity == null) {
        return new Object[]{-2L, -2L, "E"};
      }
    }
    Intent intent = activity.getIntent();
    long intentFlags = -3L;
    if (intent != null) {
      intentFlags = intent.getFlags();
    }
    // From API 23 the count comes from the app's own tasks.
    long numActivities =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M
            ? getNumActivitiesLegacy(activity)
            : getNumActivitiesModern(activity);
    String name = null;
    if (detailed) {
      // Keep only the last 32 chars of long names.
      name = activity.getClass().getSimpleName();
      // A 40-char name loses its first 8 chars.
      if (name.length() > 32) {
        name = name.substring(name.length() - 32);
      }
    }
    // name is null when detailed is false.
    return new Object[]{intentFlags, numActivities, name};
  }

  /**
   * Returns -4 when the task list is denied and -3 when the activity's task is not listed.
   */
  private static long getNumActivitiesLegacy(Activity activity) {
    try {
      ActivityManager am = (ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE);
      List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);
      int taskId = activity.getTaskId();
      for (ActivityManager.RunningTaskInfo task : tasks) {
        if (task.id == taskId) {
          return task.numActivities;
        }
      }
    } catch (SecurityException e) {
      return -4L;
    }
    return -3L;
  }

  /**
   * Matches on persistentId; returns -3 when no app task has the activity's task id.
   */
  private static long getNumActivitiesModern(Activity activity) {
    ActivityManager am = (ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE);
    for (ActivityManager.AppTask appTask : am.getAppTasks()) {
      ActivityManager.RecentTaskInfo ti = appTask.getTaskInfo();
      if (ti.persistentId == activity.getTaskId()) {
        return ti.numActivities;
      }
    }
    return -3L;
  }
}
