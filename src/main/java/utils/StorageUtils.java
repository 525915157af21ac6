package utils;

import android.content.Context;

/**
 * Roots of the app's private cache and files folders.
 */
public class StorageUtils {

    public static String getCacheRoot(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    public static String getFilesRoot(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }
}
