/*
 * Builds lists of decorated copies of a text. WordSplitter, NumberSplitter and SymbolSplitter each
 * run variants over their own list of styles, where a style is a function from String to String.
 * Styles work by mapping each code point (perChar), shifting ASCII letters and digits onto other
 * Unicode blocks (alphabet, digits), looking up tables (table), or appending a combining mark
 * after each code point (combining). Results keep the order of the style lists.
 */
package wordart

/** Makes the styled variants of a text: one entry per style, empty for an empty text. */
private fun variants(text: String, styles: List<(String) -> String>): ArrayList<String> {
    val result = ArrayList<String>()
    // An empty text gives an empty list, not one empty string per style.
    if (text.isEmpty()) return result
    for (style in styles) result.add(style(text))
    return result
}

/**
 * Steps by code point rather than by char, so a surrogate pair stays one element and is never
 * split by a style.
 */
private fun codePoints(text: String): List<Int> {
    val list = ArrayList<Int>()
    var i = 0
    while (i < text.length) {
        val cp = text.codePointAt(i)
        list.add(cp)
        i += Character.charCount(cp)
    }
    return list
}

/**
 * Turns a code point back into a String one or two chars long.
 */
private fun str(cp: Int) = String(Character.toChars(cp))

private fun perChar(map: (Int) -> String): (String) -> String =
    { text -> codePoints(text).joinToString("") { map(it) } }

/** A-Z, a-z and 0-9 moved onto the blocks that start at upper, lower and digit (0 keeps them). */
private fun alphabet(upper: Int, lower: Int, digit: Int = 0, exceptions: Map<Char, Int> = emptyMap()) =
    perChar { cp ->
        val special = if (cp < 128) exceptions[cp.toChar()] else null
        // An exceptions entry wins over the block shift; only ASCII code points are looked up, and
        // anything unmatched passes through unchanged.
        when {
            special != null -> str(special)
            // For example with upper 0x1D400, C (offset 2 from A) becomes 0x1D402; a base of 0
            // leaves that character class unchanged.
            upper != 0 && cp in 'A'.code..'Z'.code -> str(upper + cp - 'A'.code)
            lower != 0 && cp in 'a'.code..'z'.code -> str(lower + cp - 'a'.code)
            // Digits shift the same way: with digit 0x1D7CE, 7 becomes 0x1D7D5.
            digit != 0 && cp in '0'.code..'9'.code -> str(digit + cp - '0'.code)
            else -> str(cp)
        }
    }

/**
 * Only digits move, and a non-zero zero overrides 0 through exceptions; digits(0x245F, 0x24EA)
 * maps 1 to 0x2460 and 0 to 0x24EA, and passing '0'.code keeps 0 plain while 1 to 9 shift.
 */
private fun digits(base: Int, zero: Int) = alphabet(0, 0, base, if (zero != 0) mapOf('0' to zero) else emptyMap())

/** Characters of from (either case) replaced by the character at the same place in to. */
private fun table(from: String, to: String): (Int) -> String {
    val target = codePoints(to)
    return { cp ->
        val i = if (cp < 128) from.indexOf(cp.toChar().lowercaseChar()) else -1
        if (i >= 0) str(target[i]) else str(cp)
    }
}

/**
 * The mark follows each code point, so "ab" becomes a, mark, b, mark.
 */
private fun combining(mark: Int) = perChar { str(it) + str(mark) }

private const val LOWER = "abcdefghijklmnopqrstuvwxyz"

/**
 * Both tables are indexed by position in LOWER, so each target needs an entry for all 26 letters.
 */
private val smallCaps = table(LOWER, "ᴀʙᴄᴅᴇꜰɢʜɪᴊᴋʟᴍɴᴏᴘǫʀꜱᴛᴜᴠᴡxʏᴢ")
private val upsideDown = table(LOWER, "ɐqɔpǝɟƃɥᴉɾʞlɯuodbɹsʇnʌʍxʎz")

/**
 * This order is the order of WordSplitter's results; entries with the same base for upper and
 * lower put both cases on one block, and the upside-down style also reverses the code point order.
 */
private val wordStyles: List<(String) -> String> = listOf(
    alphabet(0x1D400, 0x1D41A, 0x1D7CE),
    alphabet(0x1D434, 0x1D44E, 0, mapOf('h' to 0x210E)),
    alphabet(0x1D468, 0x1D482),
    alphabet(0x1D4D0, 0x1D4EA),
    alphabet(0x1D56C, 0x1D586),
    alphabet(0x1D538, 0x1D552, 0x1D7D8, mapOf('C' to 0x2102, 'H' to 0x210D, 'N' to 0x2115, 'P' to 0x2119, 'Q' to 0x211A, 'R' to 0x211D, 'Z' to 0x2124)),
    alphabet(0x1D5D4, 0x1D5EE, 0x1D7EC),
    alphabet(0x1D608, 0x1D622),
    alphabet(0x1D670, 0x1D68A, 0x1D7F6),
    alphabet(0xFF21, 0xFF41, 0xFF10),
    alphabet(0x24B6, 0x24D0, 0x245F, mapOf('0' to 0x24EA)),
    alphabet(0x1F150, 0x1F150),
    alphabet(0x1F130, 0x1F130),
    alphabet(0x1F170, 0x1F170),
    alphabet(0x249C, 0x249C),
    perChar(smallCaps),
    { text -> codePoints(text).reversed().joinToString("") { upsideDown(it) } },
    combining(0x0336),
    combining(0x0332)
)

/**
 * Letters pass through every digit style; only the ten digits change.
 */
private val numberStyles: List<(String) -> String> = listOf(
    digits(0x1D7CE, 0),
    digits(0x1D7D8, 0),
    digits(0x1D7E2, 0),
    digits(0x1D7EC, 0),
    digits(0x1D7F6, 0),
    digits(0xFF10, 0),
    digits(0x245F, 0x24EA),
    digits(0x2775, 0x24FF),
    digits(0x277F, 0x1F10B),
    digits(0x2789, 0x1F10C),
    digits(0x2473, '0'.code),
    digits(0x2487, 0x1F100),
    digits(0x24F4, '0'.code),
    perChar(table("0123456789", "⁰¹²³⁴⁵⁶⁷⁸⁹")),
    perChar(table("0123456789", "₀₁₂₃₄₅₆₇₈₉"))
)

/**
 * Frames wrap the whole text through string templates; the heart style puts ♥ between code points,
 * so "ab" gives a♥b, and a one-character text gets no heart.
 */
private val symbolStyles: List<(String) -> String> = listOf(
    { "꧁༺ $it ༻꧂" },
    { "★彡 $it 彡★" },
    { "『$it』" },
    { "【$it】" },
    { "✿ $it ✿" },
    { "ıllıllı $it ıllıllı" },
    { codePoints(it).joinToString("♥") { cp -> str(cp) } },
    combining(0x0336),
    combining(0x0332),
    combining(0x0333),
    combining(0x0338),
    combining(0x0305)
)

/** Letters in styled alphabets: bold, italic, script, fraktur, double-struck, fullwidth, circled, squared, small caps, upside down... */
object WordSplitter {
    // Each call returns a new list.
    fun split(text: String): ArrayList<String> = variants(text, wordStyles)
}

/** Digits in styled forms: bold, double-struck, fullwidth, circled, parenthesized, superscript... */
object NumberSplitter {
    fun split(text: String): ArrayList<String> = variants(text, numberStyles)
}

/** Any text framed or marked with symbols. */
object SymbolSplitter {
    fun split(text: String): ArrayList<String> = variants(text, symbolStyles)
}
