// Stand-in for ML Kit's on-device translation (not in any public Maven repository): no model is
// ever downloaded here, so every offline translation fails as ML Kit's does without its model.
package com.google.mlkit.nl.translate;

public final class TranslateLanguage {
    public static String fromLanguageTag(String tag) {
        return tag;
    }
}
