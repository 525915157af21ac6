// Stand-in for ML Kit's on-device translation client (Translation.getClient, Translator.translate): a pair
// translates only when both its languages are among the models RemoteModelManager holds as downloaded; the text
// is then handed to Debian's apertium (English <-> Spanish, stubs.Apertium) on a background thread. A pair with a
// model missing, or one apertium lacks, fails.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.model.RemoteModelManager;

import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubs.Apertium;

public final class Translation {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static Translator getClient(TranslatorOptions options) {
        return text -> {
            Set<TranslateRemoteModel> models = RemoteModelManager.getInstance()
                    .getDownloadedModels(TranslateRemoteModel.class).getResult();
            if (!models.contains(new TranslateRemoteModel.Builder(options.source).build())
                    || !models.contains(new TranslateRemoteModel.Builder(options.target).build())) {
                return Tasks.forException(new Exception(
                        "Translation model " + options.source + "-" + options.target + " is not downloaded"));
            }
            return Tasks.call(EXECUTOR, () -> {
                String translated = Apertium.translate(options.source, options.target, text);
                if (translated == null) {
                    throw new Exception("Translation " + options.source + "-" + options.target + " is not supported");
                }
                return translated;
            });
        };
    }
}
