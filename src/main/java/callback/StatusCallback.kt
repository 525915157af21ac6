/*
 * A single-method callback that hands a status string to its implementer.
 */
package callback

interface StatusCallback {
    fun onStatus(status: String)
}
