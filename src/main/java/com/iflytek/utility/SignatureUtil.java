/*
 * Compares the hashCode of the app's signing certificate with an expected number.
 */
package com.iflytek.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/** 正版校验：应用签名证书的哈希须与给定值相同 */
public class SignatureUtil {
	public static boolean checkSignature(Context context, int expectedHash) {
		try {
			Signature[] signatures = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			// Only the first signature is compared; no signatures or a missing package give false.
			return null != signatures && signatures.length > 0 && signatures[0].hashCode() == expectedHash;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
