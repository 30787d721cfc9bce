/*
 * Checks three collectors under Robolectric against the shadowed package and activity managers:
 * the app description with its optional APK hash, the signature hash, and the process description.
 * The shadow package info is changed in place, so values set in one step carry into the next. A
 * wrapping context swaps in a temp file as the APK, which makes its hash predictable.
 */
package com.google.android.ads.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Collectors that read the app's package and process. */
@RunWith(RobolectricTestRunner.class)
public class AppSignalsTest {

  private final Context context = RuntimeEnvironment.getApplication();
  private final String packageName = context.getPackageName();

  /**
   * Returns the shadow's live package info, so assigning its fields changes what the collectors
   * read back.
   */
  private PackageInfo packageInfo() {
    return shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(packageName);
  }

  /** The app's context with its APK at the given path. */
  private Context withApk(final String path) {
    // Only getPackageResourcePath is overridden; every other call reaches the application context,
    // so package info and installer still come from the shadow.
    return new ContextWrapper(context) {
      @Override
      public String getPackageResourcePath() {
        return path;
      }
    };
  }

  @Test
  public void describeAppGivesVersionInstallerAndApkHash() throws Exception {
    packageInfo().versionCode = 7;
    // A null version name is expected to print as an empty value, as 2= in the first assertion
    // shows.
    packageInfo().versionName = null;
    File apk = File.createTempFile("app", ".apk");
    apk.deleteOnExit();
    Files.write(apk.toPath(), "abc".getBytes("US-ASCII"));

    // Key 0 is the SHA-256 hex of the three bytes written, and with no installer set key 4 reads
    // unknown.
    assertEquals("{0=ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad, 1=7, 2=, 3="
        + packageName + ", 4=unknown}", AppInfoCollector.describeApp(withApk(apk.getPath()), true));
    packageInfo().versionName = "1.2";
    context.getPackageManager().setInstallerPackageName(packageName, "com.android.vending");
    // With false the hash is not computed, so key 0 is null even though the file exists.
    assertEquals("{0=null, 1=7, 2=1.2, 3=" + packageName + ", 4=com.android.vending}",
        AppInfoCollector.describeApp(withApk(apk.getPath()), false));
    // Once the file is deleted, asking for the hash also gives null instead of an exception.
    assertTrue(apk.delete());
    assertEquals("{0=null, 1=7, 2=1.2, 3=" + packageName + ", 4=com.android.vending}",
        AppInfoCollector.describeApp(withApk(apk.getPath()), true));
  }

  @Test
  public void signatureHashIsTheSha1OfTheFirstSignature() {
    packageInfo().signatures = new Signature[] {new Signature("0102"), new Signature("ff")};
    // Only the first signature, built from the hex text 0102, feeds the hash; an empty array gives
    // null.
    assertEquals("0ca623e2855f2c75c842ad302fe820e41b4d197d", SignatureHash.getSignatureHash(context));
    packageInfo().signatures = new Signature[0];
    assertNull(SignatureHash.getSignatureHash(context));
  }

  private static RunningAppProcessInfo process(String name, int pid, int importance) {
    RunningAppProcessInfo info = new RunningAppProcessInfo(name, pid, null);
    info.importance = importance;
    return info;
  }

  /** Sets the running processes and returns the two values of describeProcess. */
  private long[] describeProcess(boolean linux, RunningAppProcessInfo... processes) {
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    shadowOf(am).setProcesses(Arrays.asList(processes));
    String payload = ProcessSnapshot.describeProcess(context, linux);
    // Strips braces and each digit-plus-equals key, so {0=17, 1=100} becomes "17, 100" and splits
    // into two numbers; this works only while keys are single digits.
    String[] values = payload.replaceAll("[{}]|\\d=", "").split(", ");
    return new long[] {Long.parseLong(values[0]), Long.parseLong(values[1])};
  }

  @Test
  public void describeProcessMatchesByPidOrName() {
    // The own-pid entry has another name and the own-name entry another pid, so each can match in
    // only one way.
    RunningAppProcessInfo ownPid = process("other", android.os.Process.myPid(),
        RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
    RunningAppProcessInfo ownName = process(packageName, android.os.Process.myPid() + 1,
        RunningAppProcessInfo.IMPORTANCE_CACHED);

    // With linux true the pid match wins though the name match is listed first; bit 0x10 is set
    // and the first value lies in 1 to 80.
    long[] byPid = describeProcess(true, ownName, ownPid);
    assertEquals(RunningAppProcessInfo.IMPORTANCE_FOREGROUND, byPid[1]);
    assertEquals(0x10, byPid[0] & 0x10);
    assertTrue(byPid[0] >= 1 && byPid[0] <= 80);

    // With linux false the name match is used though the pid match comes first; bit 0x10 stays
    // clear and the first value lies in 0 to 64.
    long[] byName = describeProcess(false, ownPid, ownName);
    assertEquals(RunningAppProcessInfo.IMPORTANCE_CACHED, byName[1]);
    assertEquals(0, byName[0] & 0x10);
    assertTrue(byName[0] >= 0 && byName[0] <= 64);

    // With linux true a name-only match is not accepted, so importance comes back as -1.
    long[] none = describeProcess(true, ownName);
    assertEquals(-1, none[1]);
    assertEquals(0, none[0] & 0x10);
  }
}
