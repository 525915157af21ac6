// Stand-in for the Flurry analytics SDK: records nothing.
package com.flurry.android;

import java.util.Map;

public class FlurryAgent {
    public static void logEvent(String eventId, Map<String, String> parameters) {
    }
}
