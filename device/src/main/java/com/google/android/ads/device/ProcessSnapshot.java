package com.google.android.ads.device;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Random;

/** Summary of process state. */
public class ProcessSnapshot {

  /**
   * Describe the current process state
   *
   * @return A string of process details.
   */
  public static String describeProcess(Context context, boolean linux) {
    boolean focussed = false;
    ProcessState ps = new ProcessState();
    final String packageName = context.getPackageName();
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    for (ActivityManager.RunningAppProcessInfo apinfo : am.getRunningAppProcesses()) {
      // When linux is set the match is by pid, otherwise by process name equal to the package
      // name.
      if (((android.os.Process.myPid() == apinfo.pid) && linux)
          || ((packageName.equals(apinfo.processName)) && !linux)) {
        if (apinfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
            || apinfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
          focussed = true;
        }
        // importance stays -1 when no entry matches.
        ps.importance = apinfo.importance;
        break;
      }
    }
    Random generator = new Random();
    // Random value in 1..64.
    long randomNumber = 1 + generator.nextInt(64);
    // Set bit 0x10 if the process is foreground or visible, clear it otherwise.
    if (focussed) {
      randomNumber = randomNumber | 0x10;
    } else {
      // 20 becomes 4; in the branch above, 5 becomes 21.
      randomNumber = randomNumber & ~(0x10);
    }
    ps.randomFlags = randomNumber;
    return ps.toString();
  }

}
