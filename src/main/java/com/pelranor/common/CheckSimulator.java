package com.pelranor.common;

import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * Tells an emulator from a phone by the build values that emulator images carry.
 */
public class CheckSimulator {
	public static final String TAG = CheckSimulator.class.getSimpleName() + " ";

	public static boolean isSimulator2(Context context) {
		// One match is enough. Brand and device count only together, when both start with
		// "generic". A fingerprint such as "generic/sdk_gphone_x86/..." matches on its own.
		boolean isSimulator = Build.FINGERPRINT.startsWith("generic")
				|| Build.FINGERPRINT.contains("emulator")
				|| Build.MODEL.contains("google_sdk")
				|| Build.MODEL.contains("Emulator")
				|| Build.MODEL.contains("Android SDK built for")
				|| Build.MANUFACTURER.contains("Genymotion")
				|| (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
				|| Build.PRODUCT.contains("sdk")
				|| Build.PRODUCT.contains("vbox86p")
				|| Build.HARDWARE.equals("goldfish")
				|| Build.HARDWARE.equals("ranchu");
		Log.d(TAG, "isSimulator2() fingerprint=" + Build.FINGERPRINT + " ,result=" + isSimulator);
		return isSimulator;
	}
}
