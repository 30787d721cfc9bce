package com.google.android.ads.device;

/** Utilities related to CPU (Central Processing Unit). */
public final class CpuUtils {
  /**
   * Static helpers only; not instantiable.
   */
  private CpuUtils() {}

  /**
   * Returns the number of available CPUs.
   *
   * This value could change at runtime.
   * @see Runtime#availableProcessors()
   */
  public static Long getCpuCount() {
    return (long) Runtime.getRuntime().availableProcessors();
  }
}
