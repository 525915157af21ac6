package app.style

import wordart.NumberSplitter
import wordart.SymbolSplitter
import wordart.WordSplitter

/** Word-art tab 2 (letters) for input fields. */
object StyleTwoConverter {
    fun convert(text: String): List<String>? = WordSplitter.split(text)
}

/** Word-art tab 3 (numbers). */
object StyleThreeConverter {
    fun convert(text: String): List<String>? = NumberSplitter.split(text)
}

/** Word-art tab 4 (symbols). */
object StyleFourConverter {
    fun convert(text: String): List<String>? = SymbolSplitter.split(text)
}
