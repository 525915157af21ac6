/*
 * Exercises the LanguagePrefs companion accessors: the default language pair taken from the device
 * locale, a stored code overriding it, and the order of saved push messages.
 */
package app.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.garmedor.translate.feature.push.PushMessageEntity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguagePrefsTest {

    @Test
    public void defaultPairNeverHasTwoEqualSides() {
        // Device language en (Robolectric's default): my language is English, the other side Hindi.
        assertEquals("en", LanguagePrefs.Companion.getLanguage());
        assertEquals("English", LanguagePrefs.Companion.getLanguageName());
        assertEquals("hi", LanguagePrefs.Companion.getLanguageToSend());
        assertNotEquals(0, LanguagePrefs.Companion.getLanguageResId());
    }

    @Test
    public void storedLanguageReplacesDefault() {
        LanguagePrefs.Companion.setLanguage("es");
        // A name with no matching resource makes getLanguageResId return 0.
        LanguagePrefs.Companion.setLanguageName("Unknown");
        assertEquals("es", LanguagePrefs.Companion.getLanguage());
        assertEquals(0, LanguagePrefs.Companion.getLanguageResId());
    }

    @Test
    public void pushMessagesComeBackNewestFirst() {
        // Messages are saved oldest first. The one carrying 200 must still come back at index 0.
        LanguagePrefs.Companion.savePushMessage(new PushMessageEntity("1", "old", "a", 100L, false));
        LanguagePrefs.Companion.savePushMessage(new PushMessageEntity("2", "new", "b", 200L, false));
        List<PushMessageEntity> list = LanguagePrefs.Companion.getPushMessageList();
        assertEquals(2, list.size());
        assertEquals("new", list.get(0).getTitle());
    }
}
