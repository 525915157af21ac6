/*
 * Resolves a directory path: the root of external storage when it is mounted, and the app's
 * internal cache directory otherwise.
 */
package app.popup;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CacheDirUtils {

  @NonNull
  public static String getCacheDirPath(Context context) {
    return context.getCacheDir().getAbsolutePath();
  }

  @Nullable
  public static String getStorageDirPath(Context context) {
    boolean isStorageMounted = ExternalStorage.isExternalStorageMounted();
    if (!isStorageMounted) {
      return getCacheDirPath(context);
    }
    return Environment.getExternalStorageDirectory().getAbsolutePath();
  }


}
