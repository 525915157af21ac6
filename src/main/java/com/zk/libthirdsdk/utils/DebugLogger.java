/*
 * Writes to Logcat under one fixed tag only when marker files exist in the root of external
 * storage.
 */
package com.zk.libthirdsdk.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class DebugLogger {
	public static boolean enabled = false;
	public static boolean verboseEnabled = false;
	private static DebugLogger instance = null;
	/**
	 * Each construction rechecks both marker files and overwrites the static flags for every
	 * caller; the first file turns on normal and verbose logging, the second only verbose.
	 */
	public DebugLogger() {
		try {
			//1.日志开关
			String logString = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zkadlogex.show";
			File logFile = new File(logString);
			if (logFile.exists()) {
				enabled = true;
			} else {
				enabled = false;
			}

			logString = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tcladlogshow.log";
			logFile = new File(logString);
			if (logFile.exists()) {
				verboseEnabled = true;
			} else {
				verboseEnabled = false;
			}

			if (enabled) {
				verboseEnabled = true;
			}
		} catch (Throwable e) {
			enabled = false;
		}
	}

	/**
	 * The first call creates the instance and so reads the files; later calls reuse it.
	 */
	public static DebugLogger getInstance() {
		if (instance == null) {
			instance = new DebugLogger();
		}
		return instance;
	}

	private static String formatMessage(String tag, String logStr) {
		// A null tag gives the bare message; tag "A" with "hi" gives "A:/hi".
		return (tag == null ? "" : tag + ":/") + logStr;
	}

	public void debug(String logStr) {
		logDebug(null, logStr);
	}

	public void log(String logStr) {
		logDebug(null, logStr);
	}

	public void log(String tag, String logStr) {
		logDebug(tag, logStr);
	}

	public void debug(String tag, String logStr) {
		logDebug(tag, logStr);
	}

	public void error(String tag, String logStr) {
		logError(tag, logStr);
	}

	public void info(String tag, String logStr) {
		logInfo(tag, logStr);
	}

	public void logDebug(String tag, String logStr) {
		if (!enabled)
			return;

		Log.d("GbGlobal-SnapTrans", formatMessage(tag, logStr));
	}

	public void error(String logStr) {
		logError(null, logStr);
	}

	public void logError(String tag, String logStr) {
		if (!enabled)
			return;

		Log.e("GbGlobal-SnapTrans", formatMessage(tag, logStr));
	}

	public void logInfo(String tag, String logStr) {
		if (!enabled)
			return;

		Log.i("GbGlobal-SnapTrans", formatMessage(tag, logStr));
	}

	/**
	 * Checks only verboseEnabled, which the constructor also forces on whenever enabled is set.
	 */
	public void logVerboseDebug(String tag, String logStr) {
		if (!verboseEnabled)
			return;

		Log.d("GbGlobal-SnapTrans", formatMessage(tag, logStr));
	}

	public void logVerboseError(String tag, String logStr) {
		if (!verboseEnabled)
			return;

		Log.e("GbGlobal-SnapTrans", formatMessage(tag, logStr));
	}

	public void d(String tag, String logStr) {
		logDebug(tag, logStr);
	}

	public void e(String tag, String logStr) {
		logError(tag, logStr);
	}

	public void tcld(String tag, String logStr) {
		logVerboseDebug(tag, logStr);
	}

	public void tcle(String tag, String logStr) {
		logVerboseError(tag, logStr);
	}
}
