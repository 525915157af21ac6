// Stand-in for the Flurry analytics SDK: it sends nothing anywhere, it writes each event and its parameters
// to the Android log under the tag "Analytics".
package com.flurry.android;

import android.util.Log;

import java.util.Map;

public class FlurryAgent {
    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.i("Analytics", eventId + " " + parameters);
    }
}
