package com.google.android.ads.device;

/** Summarize a stack trace. */
public class StackTraceSummary {

  /**
   * Counts the frames from the bottom of the given stack trace up to the first ads frame
   * and notes whether a click is being performed.
   *
   * @return Payload string containing the result of summarizing the stack trace.
   */
  public static String summarize(StackTraceElement[] stacks) {
    StackSummary payload = new StackSummary();
    long numElements = 0;
    boolean performClick = false;
    boolean performClickRun = false;
    // Walks from the outermost frame inward, so frameCount includes every frame up to and
    // including the first ads or gms frame.
    for (int i = stacks.length - 1; i >= 0; --i) {
      ++numElements;
      String stack = stacks[i].toString();
      if (stack == null) {
        continue;
      }
      // Never report any code within the ads package.
      if (stack.startsWith("com.google.android.ads.")
          || stack.startsWith("com.google.android.gms.")) {
        // Frames further in are never checked for click markers.
        break;
      }
      if (stack.startsWith("android.view.View.performClick")) {
        performClick = true;
      } else if (stack.startsWith("android.view.View$PerformClick.run")) {
        performClickRun = true;
      }
    }
    payload.frameCount = numElements;
    payload.performClick = performClick;
    payload.performClickRun = performClickRun;
    return payload.toString();
  }
}
