package utils;

import java.io.File;

/**
 * Creates the folders of a path: all of it when it ends with a separator, else its parent.
 */
public class FileUtils {

    public static boolean mkdirs(String path) {
        File dir = path.endsWith(File.separator) ? new File(path) : new File(path).getParentFile();
        return dir == null || dir.isDirectory() || dir.mkdirs();
    }
}
