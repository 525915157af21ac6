/*
 * Writes debug, info and error messages to Logcat under one fixed tag, but only while debugEnabled
 * is true. initDebugFlag sets that flag from whether a marker file exists at the root of external
 * storage. It must run first; until then the flag is false and nothing is logged. An optional tag
 * is put in front of the message as "tag:/message".
 */
package app.popup;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class Logger {

  public static boolean debugEnabled;

  private static final String LOGTAG_DEBUG = "SnapTrans Plus";

  public static void logDebug(String data) {
    logDebugTagged(null, data);
  }

  public static void logDebugTagged(String tag, String data) {
    if (!debugEnabled) {
      return;
    }

    String message = buildLogMessage(tag, data);
    Log.d(LOGTAG_DEBUG, message);
  }

  /**
   * Same as logDebug, at debug level.
   */
  public static void log(String data) {
    logDebugTagged(null, data);
  }

  /**
   * Logs at error level, with the stack trace appended after ": ".
   */
  public static void log(String data, Throwable e) {
    logErrorTagged(null, data + ": " + Log.getStackTraceString(e));
  }

  public static void logWithTag(String tag, String data) {
    logDebugTagged(tag, data);
  }

  public static void logInfo(String data) {
    if (debugEnabled) {
      Log.i(LOGTAG_DEBUG, data);
    }
  }

  public static void logError(String data) {
    logErrorTagged(null, data);
  }

  public static void logErrorTagged(String tag, String data) {
    if (!debugEnabled) {
      return;
    }

    String message = buildLogMessage(tag, data);
    Log.e(LOGTAG_DEBUG, message);
  }

  private static String buildLogMessage(String tag, String data) {
    StringBuilder sb = new StringBuilder();
    if (tag != null) {
      sb.append(tag).append(":/");
    }
    sb.append(data);
    return sb.toString();
  }

  public static void initDebugFlag() {
    try {
      String mSDCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
      String debugFile = mSDCardPath + "/zkadlogex.show";
      File file = new File(debugFile);
      if (file.exists()) {
        debugEnabled = true;
      } else {
        debugEnabled = false;
      }
    } catch (Throwable e) {
      debugEnabled = false;
    }

  }

}
