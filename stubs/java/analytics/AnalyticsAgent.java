/*
 * Stand-in for the analytics SDK's event agent: it records nothing.
 */
package analytics;

import java.util.Map;

public class AnalyticsAgent {
    public static void logEvent(String event, Map<String, String> params) {
    }
}
