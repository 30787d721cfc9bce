/*
 * Returns the SHA-1 of the app's first signing certificate as lowercase hex. The result is null
 * when the package lookup or digest fails or when there are no signatures.
 */
package com.google.android.ads.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureHash {

  /** Returns the hex SHA-1 hash of the first signature, or null. */
  public static String getSignatureHash(Context context) {
    String sig = null;
    try {
      PackageInfo pinfo =
          context.getPackageManager().getPackageInfo(context.getPackageName(),
              PackageManager.GET_SIGNATURES);
      // Only the first signature is hashed, and an empty array leaves the result null.
      if (pinfo.signatures.length > 0) {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        byte[] result = digest.digest(pinfo.signatures[0].toByteArray());
        sig = DisplayUtils.toHex(result);
      }
    } catch (NoSuchAlgorithmException e) {
      // ignored
    } catch (PackageManager.NameNotFoundException e) {
      // ignored
    } catch (UnsupportedOperationException e) {
      // ignored
    }
    return sig;
  }
}
