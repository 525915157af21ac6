/*
 * Stand-in for the Flurry analytics SDK's FlurryAgent: it records nothing.
 */
package com.flurry.android;

import java.util.Map;

public class FlurryAgent {
    public static void logEvent(String event, Map<String, String> params) {
    }
}
