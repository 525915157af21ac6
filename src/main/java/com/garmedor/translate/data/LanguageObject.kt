/*
 * Supplies the translation languages, and a map built from them, from what DBHelper reads from the
 * database. When the database returns null or an empty list, it falls back to LanguageCatalog's
 * built-in list. Both properties recompute on every read, so each access queries the database
 * again.
 */
package com.garmedor.translate.data

import app.translate2.LanguageCatalog
import com.garmedor.translate.TranslateApp
import com.garmedor.translatelib.db.DBHelper
import com.garmedor.translatelib.db.TranslationLanguage

object LanguageObject {
    /**
     * The getter ignores the stored field, so the map reflects the database at the moment of each
     * read.
     */
    var languageMap: Map<String, String> = buildLanguageMap()
        get() {
            return buildLanguageMap()
        }
    /**
     * Like languageMap, each read calls getLanguageList again and does not return the stored list.
     */
    var languages: List<TranslationLanguage> = getLanguageList()
        get() {
            return getLanguageList()
        }

    private fun getLanguageList(): List<TranslationLanguage> {
        val languageList =
            DBHelper.quateTranslationLanguage(TranslateApp.getInstance())
        // A null result and an empty result are treated alike; both give the catalog's list.
        if (languageList == null || languageList.isEmpty()) {
            return LanguageCatalog.factory.buildLanguageList()
        } else {
            return languageList;
        }
    }

    /**
     * init language map
     */
    private fun buildLanguageMap(): Map<String, String> {
        val languageList =
            DBHelper.quateTranslationLanguage(TranslateApp.getInstance())
        val languageMap: Map<String, String>
        // Uses the same fallback rule as getLanguageList, then converts either list with
        // toLanguageMap.
        if (languageList == null || languageList.isEmpty()) {
            val languages = LanguageCatalog.factory.buildLanguageList()
            languageMap = LanguageCatalog.factory.toLanguageMap(languages)
        } else {
            languageMap = LanguageCatalog.factory.toLanguageMap(languageList)
        }
        return languageMap
    }

}
