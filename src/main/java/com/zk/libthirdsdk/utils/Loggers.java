/*
 * Wraps android.util.Log under the single tag SnapTrans, putting an optional caller tag and ":/"
 * in front of the message. Every level method does nothing unless debug is true. setDebug turns
 * debug on when a marker file exists in external storage. longLogI ignores the flag.
 */
package com.zk.libthirdsdk.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

public class Loggers {

    public static final String TAG = "SnapTrans";
    public static boolean debug = false;

    private static Loggers mThis;

    public static void setDebug() {
        try {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/zkadlogex.show");
            if(file.exists()){
                debug = true;
            }else {
                debug = false;
            }
        } catch (Throwable e) {
            // Any Throwable raised while checking for the file turns logging on rather than off.
            debug = true;
        }
    }

    private static String buildMessage(String tag, String msg) {
        StringBuilder builder = new StringBuilder();
        if (tag != null) {
            // With tag "Ads" and message "x" the result is "Ads:/x". A null tag leaves the message
            // unchanged.
            builder.append(tag + ":/");
        }
        builder.append(msg);
        return builder.toString();
    }

    public static void v(String msg) {
        v(null, msg);
    }

    public static void v(String tag, String msg) {
        if (!debug) {
            return;
        }
        Log.v(TAG, buildMessage(tag, msg));
    }

    public static void d(String msg) {
        d(null, msg);
    }

    public static void d(String tag, String msg) {
        if (!debug) {
            return;
        }
        Log.d(TAG, buildMessage(tag, msg));
    }

    public static void i(String msg) {
        i(null, msg);
    }

    public static void i(String tag, String msg) {
        if (!debug) {
            return;
        }
        Log.i(TAG, buildMessage(tag, msg));
    }

    public static void w(String msg) {
        w(null, msg);
    }

    public static void w(String tag, String msg) {
        if (!debug) {
            return;
        }
        Log.w(TAG, buildMessage(tag, msg));
    }

    public static void e(String msg) {
        e(null, msg);
    }

    public static void e(String tag, String msg) {
        if (!debug) {
            return;
        }
        Log.e(TAG, buildMessage(tag, msg));
    }

    //输出长的打印信息
    public static void longLogI(String mgs) {
        if (TextUtils.isEmpty(mgs)) {
            // Logs a fixed placeholder for null or empty input, whatever debug is set to.
            Log.i(TAG, "空字符");
            return;
        }
        // The message is split into lines of at most 4000 characters: a 9000-character message becomes
        // lines of 4000, 4000 and 1000 characters.
        if (mgs.length() > 4000) {
            Log.i(TAG, mgs.substring(0, 4000));
            longLogI(mgs.substring(4000));
        } else {
            Log.i(TAG, mgs);
        }

    }

}
