/*
 * Keeps one cache object per directory and process; getInstance creates it and stores it in a
 * static map. Creating one makes the directory if needed and starts a DiskCacheTracker. The
 * tracker scans the directory once on a background thread and records a total byte size, a file
 * count and each file's last-modified time. Those counters start at zero and are filled in only
 * when the scan finishes, so reads right after construction see zero.
 */
package app.popup;

import android.content.Context;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DataCache {
    /**
     * Keyed by the directory's absolute path plus a process-id suffix.
     */
    public static Map<String, DataCache> instances = new HashMap<String, DataCache>();
    private DiskCacheTracker diskCache;

    private DataCache(File cacheDir, long maxSize, int maxCount) {
        // Throws RuntimeException when the directory is missing and cannot be created.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in "
                    + cacheDir.getAbsolutePath());
        }
        diskCache = new DiskCacheTracker(cacheDir, maxSize, maxCount);
    }

    public static DataCache getInstance(Context ctx) {
        return getInstance(ctx, "ACache");
    }

    public static DataCache getInstance(Context ctx, String cacheName) {

        File f = new File(ctx.getCacheDir(), cacheName);
        // Default limits: 50,000,000 bytes and Integer.MAX_VALUE files.
        return getInstance(f, 50 * 1000 * 1000, Integer.MAX_VALUE);
    }

    public static DataCache getInstance(File cacheDir, long max_zise,
                                        int max_count) {
        DataCache manager = instances.get(cacheDir.getAbsoluteFile()
                + getProcessSuffix());
        if (manager == null) {
            manager = new DataCache(cacheDir, max_zise, max_count);
            instances.put(cacheDir.getAbsolutePath() + getProcessSuffix(), manager);
        }
        return manager;
    }

    private static String getProcessSuffix() {
        // Appends the current process id, for example "_1234", to the map key.
        return "_" + android.os.Process.myPid();
    }

    public class DiskCacheTracker {
        protected File cacheDir;
        private final AtomicLong totalSize;
        private final AtomicInteger fileCount;
        private final Map<File, Long> sizeMap = Collections.synchronizedMap(new HashMap<File, Long>());
        private final long maxSize;
        private final int maxCount;

        private void initSizeAsync() {
            Thread tr = new Thread(new Runnable() {
                @Override
                public void run() {

                    int totalSizeL = 0;
                    int count = 0;
                    // listFiles returns null when the directory cannot be read, and the counters
                    // then stay at zero. Only direct children are counted, each by File.length.
                    File[] files = cacheDir.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            count += 1;
                            totalSizeL += fileSize(file);
                            // Stores the last-modified time for each file.
                            sizeMap.put(file, file.lastModified());
                        }
                        totalSize.set(totalSizeL);
                        fileCount.set(count);
                    }
                }
            });
            tr.start();

        }

        private long fileSize(File file) {

            return file.length();

        }

        private DiskCacheTracker(File cacheDir, long maxSize, int maxCount) {
            this.cacheDir = cacheDir;
            this.maxSize = maxSize;
            this.maxCount = maxCount;
            totalSize = new AtomicLong();
            fileCount = new AtomicInteger();
            initSizeAsync();
        }
    }

}
