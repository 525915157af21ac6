// Stand-in for ML Kit's on-device translation (see Translation).
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;

public interface Translator {
    Task<String> translate(String text);

    // The stand-in holds no model in memory, so there is nothing to release.
    default void close() {
    }
}
