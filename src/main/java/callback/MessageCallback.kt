/*
 * A single-method callback that hands a text message to its implementer, used by BingTranslateTask
 * for error descriptions.
 */
package callback

interface MessageCallback {
    fun onMessage(message: String)
}
