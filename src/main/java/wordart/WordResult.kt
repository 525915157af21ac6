package wordart

import android.content.Context

/** The word-art tab a result belongs to. */
class WordResult(val context: Context?, val type: Int)
