/*
 * Holds the app's version, package and installer plus an optional APK hash, listed under keys 0 to
 * 4 in field order, so a payload prints like {0=null, 1=7, 2=1.2, …}.
 */
package com.google.android.ads.device;

import java.util.HashMap;

/** Version and install details of the app. */
public class AppDetails extends Payload {

  // SHA-256 hex of the APK; stays null when it is not asked for or can't be read.
  public String apkHash;
  public Integer versionCode;
  public String versionName;
  public String packageName;
  public String installer;

  @Override
  protected HashMap toMap() {
    HashMap m = new HashMap();
    m.put(0, apkHash);
    m.put(1, versionCode);
    m.put(2, versionName);
    m.put(3, packageName);
    m.put(4, installer);
    return m;
  }
}
