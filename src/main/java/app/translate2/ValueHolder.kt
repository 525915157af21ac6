/*
 * Process-wide holder for one nullable string; @Volatile makes each write visible to other
 * threads.
 */
package app.translate2

object ValueHolder {

    @Volatile
    private var value: String? = null

    fun setValue(newValue: String?) {
        value = newValue
    }}
