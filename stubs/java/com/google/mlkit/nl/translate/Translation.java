// Stand-in for ML Kit's on-device translation (see TranslateLanguage): the model is never there.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Tasks;

public final class Translation {
    public static Translator getClient(TranslatorOptions options) {
        return text -> Tasks.forException(new Exception(
                "Translation model " + options.source + "-" + options.target + " is not downloaded"));
    }
}
