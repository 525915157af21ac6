/*
 * Stand-in for the analytics SDK's event agent: it sends nothing anywhere, it writes each event and its
 * parameters to the Android log under the tag "Analytics".
 */
package analytics;

import android.util.Log;

import java.util.Map;

public class AnalyticsAgent {
    public static void logEvent(String event, Map<String, String> params) {
        Log.i("Analytics", event + " " + params);
    }
}
