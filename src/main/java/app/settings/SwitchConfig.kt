/*
 * Holds a fixed service-type key string and integer on (1) and off (0) states.
 */
package app.settings

class SwitchConfig {
    companion object {
        val serviceTypeKey: String = "switch_clip_monitor_service_type"

        @Suppress("unused")
        val onState = 1

        @Suppress("unused")
        val offState = 0
    }
}
