/*
 * Checks collectors that read settings, the sticky battery broadcast, clocks and Build fields
 * through Robolectric's shadows. Settings are written through the content resolver before each
 * call. DeviceId keeps a static cache, which is cleared by reflection before and after use so no
 * result leaks into another test.
 */
package com.google.android.ads.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.provider.Settings;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** Collectors that read the device's settings, battery, clocks and build properties. */
@RunWith(RobolectricTestRunner.class)
public class SystemSignalsTest {

  private final Context context = RuntimeEnvironment.getApplication();
  private final ContentResolver resolver = context.getContentResolver();

  @Test
  public void adbEnabledFollowsTheGlobalSetting() throws Exception {
    // Before any write, the lookup throws SettingNotFoundException instead of returning false, so
    // callers must handle it.
    try {
      AdbChecker.isAdbEnabled(context);
      fail("a setting that was never written is not found");
    } catch (Settings.SettingNotFoundException expected) {
    }
    // 1 reads as enabled and 0 as disabled.
    Settings.Global.putInt(resolver, Settings.Global.ADB_ENABLED, 1);
    assertTrue(AdbChecker.isAdbEnabled(context));
    Settings.Global.putInt(resolver, Settings.Global.ADB_ENABLED, 0);
    assertFalse(AdbChecker.isAdbEnabled(context));
  }

  private static Intent battery(int status, int level, int scale) {
    return new Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_STATUS, status)
        .putExtra(BatteryManager.EXTRA_LEVEL, level)
        .putExtra(BatteryManager.EXTRA_SCALE, scale);
  }

  @Test
  public void batteryInfoMapsStatusAndRescalesLevel() {
    // Charging maps to 2, level 150 out of scale 200 becomes 75 per hundred, and temperature 315
    // passes through unchanged.
    context.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING, 150, 200)
        .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315));
    assertArrayEquals(new int[] {2, 75, 315}, BatteryInfo.getBatteryInfo(context));
    // Not charging maps to 1; a zero scale yields level -1, and a missing temperature reads as
    // Integer.MIN_VALUE.
    context.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_NOT_CHARGING, 50, 0));
    assertArrayEquals(new int[] {1, -1, Integer.MIN_VALUE}, BatteryInfo.getBatteryInfo(context));
    // Full maps to 3; with no scale extra at all the level is again -1.
    context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL)
        .putExtra(BatteryManager.EXTRA_LEVEL, 100));
    assertArrayEquals(new int[] {3, -1, Integer.MIN_VALUE}, BatteryInfo.getBatteryInfo(context));
  }

  @Test
  public void cpuCountAndUnixTime() {
    assertEquals(Runtime.getRuntime().availableProcessors(), (long) CpuUtils.getCpuCount());
    // Seconds truncated from readings taken before and after the call must bracket its result.
    long before = System.currentTimeMillis() / 1000L;
    long seconds = TimeUtils.getUnixTimeSeconds();
    assertTrue(before <= seconds && seconds <= System.currentTimeMillis() / 1000L);
  }

  private static void clearCachedDeviceId() throws Exception {
    // The name cachedId must match DeviceId's static field, or getDeclaredField throws
    // NoSuchFieldException.
    Field cached = DeviceId.class.getDeclaredField("cachedId");
    cached.setAccessible(true);
    cached.set(null, null);
  }

  @Test
  public void deviceIdIsTheCachedUpperCaseMd5OfTheAndroidId() throws Exception {
    clearCachedDeviceId();
    Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "abc");
    // The expected value is the upper-case MD5 hex of "abc".
    assertEquals("900150983CD24FB0D6963F7D28E17F72", DeviceId.getDeviceId(context));
    Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "other");
    // The Android ID changed but the cached first result is returned.
    assertEquals("900150983CD24FB0D6963F7D28E17F72", DeviceId.getDeviceId(context));

    clearCachedDeviceId();
    Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, null);
    // With the ID cleared, a different non-null value comes back instead of null.
    assertEquals("B3EEABB8EE11C2BE770B684D95219ECB", DeviceId.getDeviceId(context));
    // Cleared again so later tests start with no cached ID.
    clearCachedDeviceId();
  }

  @Test
  public void md5HexPadsAndRejectsEmptyInput() {
    // MD5 of "jk8ssl" starts with a zero byte.
    assertEquals("0000000018E6137AC2CAAB16074784A6", DeviceId.md5Hex("jk8ssl"));
    // Empty and null input both give null rather than a hash.
    assertNull(DeviceId.md5Hex(""));
    assertNull(DeviceId.md5Hex(null));
  }

  @Test
  public void rootStateIsTwoOnEmulatorBuildProperties() {
    // Robolectric's default build fields give state 0.
    assertEquals(0, RootDetector.getRootState());
    // Hardware ranchu alone raises the state to 2.
    ShadowBuild.setHardware("ranchu");
    assertEquals(2, RootDetector.getRootState());
    ShadowBuild.setHardware("robolectric");
    // With hardware restored, model sdk also gives 2, so either field is enough.
    ShadowBuild.setModel("sdk");
    assertEquals(2, RootDetector.getRootState());
  }

  @Test
  public void timeSnapshotDescribesBothClocks() {
    // Robolectric's clock moves only when slept here, so the readings taken for the expected
    // string equal the ones describe takes.
    SystemClock.sleep(250);
    assertEquals("{0=" + SystemClock.elapsedRealtime() + ", 1=" + SystemClock.uptimeMillis() + "}",
        TimeSnapshot.describe());
  }
}
