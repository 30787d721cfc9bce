/*
 * Builds a short app description by filling an AppDetails object in steps and rendering it with
 * toString. The steps add an optional SHA-256 hash of the installed APK, the version code and
 * name, and the package and installer names. Each step swallows its own failures, so a missing
 * piece leaves only that field unset.
 */
package com.google.android.ads.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A class that describes the version of the APK it is running in.
 */
public class AppInfoCollector {
  /** Returns a short string describing the current app version info. */
  public static String describeApp(Context context, boolean hash) {
    AppDetails details = new AppDetails();
    // Hashing reads the entire APK file, so it runs only when the caller asks for it.
    if (hash) {
      addApkHash(context, details);
    }
    addVersion(context, details);
    addInstaller(context, details);
    return details.toString();
  }

  private static void addApkHash(Context context, AppDetails details) {
    try {
      byte[] apkHash = getApkHash(context);
      if (apkHash != null) {
        // The 32-byte digest becomes 64 lowercase hex characters.
        details.apkHash = DisplayUtils.toHex(apkHash);
      }
    } catch (Exception e) {
      // Suppress
    }
  }

  /** Returns true if the input FILE is readable. */
  private static boolean isReadable(File file) {
    try {
      return file.exists() && file.canRead();
    } catch (SecurityException e) {
      // ignored
    }
    return false;
  }

  private static byte[] getApkHash(Context context) {
    File file = null;
    try {
      // From Froyo on, the context gives the APK path directly. Older releases probe three fixed
      // install directories in order and return null if none is readable.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
        String apkFile = context.getPackageResourcePath();
        file = new File(apkFile);
        if (!isReadable(file)) {
          return null;
        }
      } else {
        String packageName = context.getPackageName();
        file = new File("/data/app/" + packageName + ".apk");
        if (!isReadable(file)) {
          file = new File("/data/app_private/" + packageName + ".apk");
          if (!isReadable(file)) {
            file = new File("/system/app/" + packageName + ".apk");
            if (!isReadable(file)) {
              return null;
            }
          }
        }
      }
    } catch (UnsupportedOperationException e) {
      // A context that does not support the path lookup yields no hash.
      return null;
    }
    try {
      return hashFile(file);
    } catch (NoSuchAlgorithmException e) {
      return null;
    } catch (IOException e) {
      return null;
    }
  }

  private static PackageInfo getPackageInfo(Context context) {
    // 0 indicates we're just fishing for basics
    try {
      // Flag 0 requests no extra fields, and only versionCode and versionName are read from the
      // result.
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }

  private static void addVersion(Context context, AppDetails details) {
    try {
      PackageInfo info = getPackageInfo(context);
      if (info != null) {
        details.versionCode = info.versionCode;
        // A missing version name becomes an empty string, so the field is always set once package
        // info is found.
        if (info.versionName != null) {
          details.versionName = info.versionName;
        } else {
          details.versionName = "";
        }
      }
    } catch (Exception e) {
    }
  }

  private static byte[] hashFile(File file) throws IOException, NoSuchAlgorithmException {
    FileInputStream in = null;
    // Reads 16 KiB per pass, so memory use stays fixed whatever the APK size.
    byte[] buf = new byte[1024 * 16];
    MessageDigest md = MessageDigest.getInstance("SHA-256");
    int n;
    try {
      in = new FileInputStream(file);
      n = in.read(buf);
      while (n != -1) {
        md.update(buf, 0, n);
        n = in.read(buf);
      }
      return md.digest();
    } finally {
      // The stream is still null if opening the file threw, so close is attempted only on a stream
      // that was opened.
      if (in != null) {
        in.close();
      }
    }
  }

  private static void addInstaller(Context context, AppDetails details) {
    try {
      String packageName = context.getPackageName();
      String installer = context.getPackageManager().getInstallerPackageName(packageName);
      // A null installer name is replaced by the literal "unknown" so the stored field is never
      // null.
      if (installer == null) {
        installer = "unknown";
      }
      details.packageName = packageName;
      details.installer = installer;
    } catch (Exception e) {
    }
  }
}
