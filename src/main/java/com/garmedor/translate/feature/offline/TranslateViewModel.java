/*
 * Works with ML Kit translation models through the shared RemoteModelManager. It lists every language ML
 * Kit offers, starts the download or deletion of a language's model, and publishes the sorted
 * codes of downloaded models through downloadedLanguages. Each download or delete completion calls
 * refreshDownloadedLanguages, so the LiveData is re-read from the stored models after every
 * change. It is a plain class, not an AndroidX ViewModel, so it lives only as long as the object
 * that created it.
 */
package com.garmedor.translate.feature.offline;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.nl.translate.TranslateLanguage;
import com.google.mlkit.nl.translate.TranslateRemoteModel;
import com.zk.libthirdsdk.utils.DebugLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class TranslateViewModel {

    private String logTag = TranslateViewModel.class.getSimpleName()+"-yyy";

    /**
     * Package-private so the activity can observe it; only the success listener in
     * refreshDownloadedLanguages sets it.
     */
    MutableLiveData<List<String>> downloadedLanguages = new MutableLiveData<>();
    private final RemoteModelManager modelManager = RemoteModelManager.getInstance();

    public TranslateViewModel(){
        // The query runs asynchronously; its result appears in downloadedLanguages later.
        refreshDownloadedLanguages();
    }

    private TranslateRemoteModel createTranslator(String language) {
        return new TranslateRemoteModel.Builder(language).build();
    }

    /**
     * The completion listener runs whether the delete succeeded or failed, and the refresh
     * re-reads the stored models either way.
     */
    void deleteLanguage(final OfflineLanguage language) {
        DebugLogger.getInstance().logDebug(logTag, String.format("语言包删除开始 deleteLanguage(), name=%s",language.getDisplayName()));
        // The stored code goes through fromLanguageTag again before the remote model is built.
        String code = TranslateLanguage.fromLanguageTag(language.getLanguageCode());
        TranslateRemoteModel translator = createTranslator(code);
                modelManager
                .deleteDownloadedModel(translator)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        DebugLogger.getInstance().logDebug(logTag, String.format("语言包删除成功 deleteLanguage() onComplete, name=%s",language.getDisplayName()));
                        refreshDownloadedLanguages();
                    }
                });
    }

    void downloadLanguage(final OfflineLanguage language) {
        DebugLogger.getInstance().logDebug(logTag, String.format("语言包下载开始 downloadLanguage(), name=%s",language.getDisplayName()));
        String code = TranslateLanguage.fromLanguageTag(language.getLanguageCode());
        TranslateRemoteModel translator = createTranslator(code);
        // Built with the builder's defaults, with no conditions set.
        DownloadConditions conditions = new DownloadConditions.Builder().build();
                modelManager
                .download(translator, conditions)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            DebugLogger.getInstance().logDebug(logTag, String.format("语言包下载成功 downloadLanguage() onComplete, name=%s",language.getDisplayName()));
                        } else {
                            DebugLogger.getInstance().logDebug(logTag, String.format("语言包下载失败 downloadLanguage() onComplete, name=%s, error=%s",language.getDisplayName(),task.getException()));
                        }
                        refreshDownloadedLanguages();
                    }
                });
    }

    public void refreshDownloadedLanguages() {
        modelManager
                .getDownloadedModels(TranslateRemoteModel.class)
                .addOnSuccessListener(
                        new OnSuccessListener<Set<TranslateRemoteModel>>() {
                            @Override
                            public void onSuccess(Set<TranslateRemoteModel> translateRemoteModels) {
                                // Prefilled with one placeholder per model so that set(i, ...) can
                                // fill the slots in iteration order; three models give slots 0 to
                                // 2.
                                List<String> temp = new ArrayList<>(Collections.nCopies(translateRemoteModels.size(), ""));
                                int i = 0;
                                for (TranslateRemoteModel model : translateRemoteModels) {
                                    temp.set(i, model.getLanguage());
                                    i++;
                                }
                                // Sorted so observers see a stable order whatever the set's
                                // iteration order is.
                                Collections.sort(temp);
                                // setValue must run on the main thread, where Task listeners added
                                // without an executor run. On failure no listener fires and the
                                // old value stays.
                                downloadedLanguages.setValue(temp);
                            }
                        });
    }

    /**
     * Builds a new list on each call, so the activity may change it freely.
     */
    List<OfflineLanguage> getAvailableLanguages() {
        List<OfflineLanguage> languages = new ArrayList<>();
        for (String languageCode : TranslateLanguage.getAllLanguages()) {
            String languageName = TranslateLanguage.fromLanguageTag(languageCode);
            OfflineLanguage offlineLanguage = new OfflineLanguage(languageName);
            languages.add(offlineLanguage);
        }
        DebugLogger.getInstance().logDebug(logTag,String.format("getAvailableLanguages() languages.size=%s",languages.size()));
        return languages;
    }

    /**
     * Equality and hashing use only languageCode, so two instances with the same code are
     * interchangeable in List.remove, whatever their downloading flag. compareTo orders by
     * localized display name instead.
     */
    static class OfflineLanguage implements Comparable<OfflineLanguage> {
        private final String languageCode;
        private boolean downloading;

        OfflineLanguage(String languageCode) {
            this.languageCode = languageCode;
        }

        @Override
        public int compareTo(@NonNull OfflineLanguage other) {
            return this.getDisplayName().compareTo(other.getDisplayName());
        }

        String getLanguageCode() {
            return languageCode;
        }

        String getDisplayName() {
            // Named in the device's default locale; for example, code de shows as German on an
            // English device.
            return new Locale(languageCode).getDisplayName();
        }

        public boolean isDownloading() {
            return downloading;
        }

        public void setDownloading(boolean downloading) {
            this.downloading = downloading;
        }

        @Override
        public boolean equals(Object obj) {
            if(obj == this) return true;
            if(!(obj instanceof OfflineLanguage)) return false;
            return ((OfflineLanguage) obj).languageCode.equals(this.languageCode);
        }

        @Override
        public int hashCode() {
            return this.languageCode.hashCode();
        }

        @NonNull
        @Override
        public String toString() {
            // Produces, for example, "de - German".
            String locale = languageCode;
            return locale + " - " + getDisplayName();
        }
    }

}
