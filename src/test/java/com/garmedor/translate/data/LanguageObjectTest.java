/*
 * Checks where LanguageObject gets its language list. With an empty database it returns the
 * built-in catalogue of 86 entries; otherwise it returns the stored rows. In both cases a
 * name-to-code map is built from the list.
 */
package com.garmedor.translate.data;

import static org.junit.Assert.assertEquals;

import com.garmedor.translatelib.db.DBHelper;
import com.garmedor.translatelib.db.TranslationLanguage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LanguageObjectTest {

    @Test
    public void emptyDbGivesBuiltInCatalogue() {
        List<TranslationLanguage> languages = LanguageObject.INSTANCE.getLanguages();
        assertEquals(86, languages.size());
        assertEquals("en", LanguageObject.INSTANCE.getLanguageMap().get("English"));
    }

    @Test
    public void storedListIsReadInOrder() {
        // English is inserted second but must come back first, so the read order is not insertion
        // order. The map must still resolve the Spanish name to es.
        DBHelper.insterTranslationLanguage(RuntimeEnvironment.getApplication(), Arrays.asList(
                new TranslationLanguage(null, "Español/Spanish", "es", "google", 2, 0),
                new TranslationLanguage(null, "English", "en", "google", 1, 0)), "");
        List<TranslationLanguage> languages = LanguageObject.INSTANCE.getLanguages();
        assertEquals(2, languages.size());
        assertEquals("en", languages.get(0).getShorthand());
        assertEquals("es", LanguageObject.INSTANCE.getLanguageMap().get("Español/Spanish"));
        // The database session outlives the test; later tests get the built-in list again.
        DBHelper.insterTranslationLanguage(RuntimeEnvironment.getApplication(), Collections.<TranslationLanguage>emptyList(), "");
    }
}
