/*
 * Reports whether primary external storage is in the mounted, read-write state.
 */
package app.popup;

import android.os.Environment;

public class ExternalStorage {

  public static boolean isExternalStorageMounted() {
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
  }

}
