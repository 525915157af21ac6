// Stand-in for ML Kit's RemoteModelManager: keeps the "downloaded" models in memory (English is
// there from the start, as in ML Kit); download and delete succeed at once, nothing is fetched; a download
// without a network fails, as ML Kit's does.
package com.google.mlkit.common.model;

import android.app.ActivityThread;
import android.content.Context;
import android.net.ConnectivityManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.nl.translate.TranslateRemoteModel;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class RemoteModelManager {
    private static final RemoteModelManager INSTANCE = new RemoteModelManager();
    private final Set<RemoteModel> downloaded = new LinkedHashSet<>();

    private RemoteModelManager() {
        downloaded.add(new TranslateRemoteModel.Builder("en").build());
    }

    public static RemoteModelManager getInstance() {
        return INSTANCE;
    }

    public Task<Void> download(RemoteModel model, DownloadConditions conditions) {
        ConnectivityManager network = (ConnectivityManager) ActivityThread.currentApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (network.getActiveNetworkInfo() == null) {
            return Tasks.forException(new Exception("Failed to download the model: no network"));
        }
        downloaded.add(model);
        return Tasks.forResult(null);
    }

    public Task<Void> deleteDownloadedModel(RemoteModel model) {
        downloaded.remove(model);
        return Tasks.forResult(null);
    }

    public <T extends RemoteModel> Task<Set<T>> getDownloadedModels(Class<T> type) {
        Set<T> models = new HashSet<>();
        for (RemoteModel model : downloaded) {
            if (type.isInstance(model)) {
                models.add(type.cast(model));
            }
        }
        return Tasks.forResult(models);
    }
}
