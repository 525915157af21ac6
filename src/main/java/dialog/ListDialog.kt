package dialog

/** Single-choice list dialogs; the listener gets the chosen position and item. */
class ListDialog {
    fun interface OnItemSelectedListener<T> {
        fun onItemSelected(position: Int, item: T)
    }
}
