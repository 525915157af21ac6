/*
 * Static Logcat logging that prints nothing until enabled is set to true; messages take the
 * "tag:/message" form, and error() logs them with no tag.
 */
package com.zk.libthirdsdk.utils;

import android.util.Log;

public class SnapLog {
	public static boolean enabled = false;

	public static void log(String tag, String logStr) {
		if (!enabled )
			return;
		Log.d("SnapTrans", formatMessage(tag, logStr));
	}

	public static void error(String logStr) {
		logError(null, logStr);
	}

	public static void logError(String tag, String logStr) {
		if (!enabled)
			return;

		Log.e("SnapTrans", formatMessage(tag, logStr));
	}

	private static String formatMessage(String tag, String logStr) {
		return (tag == null ? "" : tag + ":/") + logStr;
	}
}
