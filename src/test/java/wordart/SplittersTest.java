/*
 * Robolectric tests of the three splitters' split method, which turns an input string into a list
 * of styled variants: letter alphabets, digit sets and decorated symbols, with an empty input
 * giving an empty list.
 */
package wordart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplittersTest {

    @Test
    public void lettersGiveStyledAlphabets() {
        List<String> list = WordSplitter.INSTANCE.split("Ab1");
        assertTrue(list.contains("\uD835\uDC00\uD835\uDC1B\uD835\uDFCF")); // bold 𝐀𝐛𝟏
        assertTrue(list.contains("Ａｂ１"));
        assertTrue(list.contains("Ⓐⓑ①"));
        assertTrue(list.contains("\uD835\uDD38\uD835\uDD53\uD835\uDFD9")); // double-struck 𝔸𝕓𝟙
        assertTrue(list.contains("ᴀʙ1"));
        assertTrue(WordSplitter.INSTANCE.split("ab").contains("qɐ")); // upside down, reversed
        // No variant may equal the plain input, so an alphabet that changes nothing counts as a
        // failure.
        for (String variant : list) {
            assertNotEquals("Ab1", variant);
        }
    }

    @Test
    public void doubleStruckUsesLetterlikeSymbols() {
        // Double-struck C and R sit in the Letterlike Symbols block, not beside the other
        // double-struck letters, so their exceptions are checked.
        assertTrue(WordSplitter.INSTANCE.split("CR").contains("ℂℝ"));
    }

    @Test
    public void digitsGiveStyledNumbersAndKeepOtherCharacters() {
        List<String> list = NumberSplitter.INSTANCE.split("2024");
        assertTrue(list.contains("２０２４"));
        assertTrue(list.contains("②⓪②④"));
        assertTrue(list.contains("²⁰²⁴"));
        // A letter has no number form and is kept as it is, while the digit after it is still
        // styled.
        assertTrue(NumberSplitter.INSTANCE.split("a1").contains("a\uD835\uDFCF"));
    }

    @Test
    public void zeroWithoutAStyledFormStaysZero() {
        List<String> list = NumberSplitter.INSTANCE.split("10");
        // The parenthesized and double-circled digit sets have no zero, so the 1 is styled and the
        // 0 stays plain.
        assertTrue(list.contains("⑴0"));
        assertTrue(list.contains("⓵0"));
    }

    @Test
    public void symbolsDecorateAnyText() {
        List<String> list = SymbolSplitter.INSTANCE.split("hi");
        assertTrue(list.contains("꧁༺ hi ༻꧂"));
        assertTrue(list.contains("h\u0336i\u0336"));
        assertTrue(list.contains("h♥i"));
    }

    @Test
    public void emptyInputGivesNoVariants() {
        assertEquals(0, WordSplitter.INSTANCE.split("").size());
        assertEquals(0, NumberSplitter.INSTANCE.split("").size());
        assertEquals(0, SymbolSplitter.INSTANCE.split("").size());
    }
}
