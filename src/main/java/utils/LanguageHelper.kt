package utils

import android.content.Context
import java.util.Locale

object LanguageHelper {
    /** The device language code, e.g. "en". */
    fun getCurrentLangguage(context: Context?): String = Locale.getDefault().language
}
