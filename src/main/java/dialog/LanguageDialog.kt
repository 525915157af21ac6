/*
 * Builds a platform AlertDialog from the list and reports the tapped entry through
 * ListDialog.OnItemSelectedListener, placing the window at the bottom before showing it.
 */
package dialog

import android.app.Activity
import android.app.AlertDialog
import android.view.Gravity

/** Bottom single-choice list of language names; the current one is checked. */
object LanguageDialog {
    fun show(
        activity: Activity,
        languages: List<String>,
        title: String,
        selected: String,
        listener: ListDialog.OnItemSelectedListener<String>
    ) {
        // indexOf gives -1 when selected isn't in the list, which leaves no item checked; a tap
        // dismisses the dialog first, then passes the position and the name at that position.
        val dialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setSingleChoiceItems(languages.toTypedArray(), languages.indexOf(selected)) { d, which ->
                d.dismiss()
                listener.onItemSelected(which, languages[which])
            }
            .create()
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.show()
    }
}
