/*
 * Wraps android.util.Log so each message is prefixed with the process id and thread id, and all
 * output depends on one compile-time switch.
 */
package com.garmedor.translatelib;

import android.util.Log;

public class LogHelper {
    private static final String TAG = "Log_Snaptrans";
    /**
     * 打印log的开关，true为开发阶段的app，false为正式包上线时候
     */
    public static final boolean isShowLog = false;

    /**
     * isShowLog is a constant false, so the compiler drops every guarded body and each method here
     * does nothing until that constant is set to true.
     */
    public static void log(String tag, String msg) {
        if (isShowLog) {
            // A message looks like "1234_1   text": pid, underscore, thread id, then three spaces
            // here and four in the other methods.
            Log.e(tag, android.os.Process.myPid() + "_" + Thread.currentThread().getId() + "   " + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isShowLog) {
            Log.e(tag, android.os.Process.myPid() + "_" + Thread.currentThread().getId() + "    " + msg);
        }
    }

    /**
     * Single-argument variants log under the fixed TAG instead of a caller's tag.
     */
    public static void e(String msg) {
        if (isShowLog) {
            Log.e(TAG, android.os.Process.myPid() + "_" + Thread.currentThread().getId() + "    " + msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isShowLog) {
            Log.d(tag, android.os.Process.myPid() + "_" + Thread.currentThread().getId() + "    " + msg);
        }
    }

    public static void d(String msg) {
        if (isShowLog) {
            Log.d(TAG, android.os.Process.myPid() + "_" + Thread.currentThread().getId() + "    " + msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isShowLog) {
            Log.i(tag, android.os.Process.myPid() + "_" + Thread.currentThread().getId() + "    " + msg);
        }
    }

    public static void i(String msg) {
        if (isShowLog) {
            Log.i(TAG, android.os.Process.myPid() + "_" + Thread.currentThread().getId() + "    " + msg);
        }
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }
}
