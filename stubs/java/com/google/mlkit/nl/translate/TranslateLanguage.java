// Stand-in for ML Kit's TranslateLanguage (ML Kit is not in any public Maven repository): the languages of its
// on-device translation; a tag is taken as the language's code. The translating itself: see Translation.
package com.google.mlkit.nl.translate;

public final class TranslateLanguage {
    public static String fromLanguageTag(String tag) {
        return tag;
    }

    public static java.util.List<String> getAllLanguages() {
        return java.util.Arrays.asList("af", "ar", "be", "bg", "bn", "ca", "cs", "cy", "da", "de", "el", "en", "eo",
                "es", "et", "fa", "fi", "fr", "ga", "gl", "gu", "he", "hi", "hr", "ht", "hu", "id", "is", "it", "ja",
                "ka", "kn", "ko", "lt", "lv", "mk", "mr", "ms", "mt", "nl", "no", "pl", "pt", "ro", "ru", "sk", "sl",
                "sq", "sv", "sw", "ta", "te", "th", "tl", "tr", "uk", "ur", "vi", "zh");
    }
}
