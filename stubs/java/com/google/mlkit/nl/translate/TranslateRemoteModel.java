// Stand-in for ML Kit's TranslateRemoteModel: one on-device translation model, named by its language.
package com.google.mlkit.nl.translate;

import com.google.mlkit.common.model.RemoteModel;

/**
 * Names a model by its language string alone; equals and hashCode compare only that string.
 */
public class TranslateRemoteModel extends RemoteModel {
    private final String language;

    private TranslateRemoteModel(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TranslateRemoteModel && ((TranslateRemoteModel) o).language.equals(language);
    }

    @Override
    public int hashCode() {
        return language.hashCode();
    }

    public static class Builder {
        private final String language;

        public Builder(String language) {
            this.language = language;
        }

        public TranslateRemoteModel build() {
            return new TranslateRemoteModel(language);
        }
    }
}
