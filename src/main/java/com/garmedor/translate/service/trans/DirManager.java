/*
 * Builds file-system paths for the app's storage: every path from getDir has the form
 * filesRoot/ROOT/category/subdir/ with a trailing separator, and the image, exception and
 * network-cache helpers fill in fixed category names. The StringDef annotations limit, at source
 * level only, which constants callers may pass for each argument. Only getImageClipPicFile and
 * getNetWorkCacheDir call FileUtils.mkdirs; getDir and the other helpers just return strings.
 */
package com.garmedor.translate.service.trans;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import utils.StorageUtils;
import utils.FileUtils;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DirManager {

    public static final String SEPARATOR = File.separator;

    public static final String DIR_IMAGE = "image";   //图片目录
    public static final String DIR_EXCEPTION = "exception"; //异常目录
    public static final String DIR_SP = "sp";   //sharedPreference 存储
    public static final String DIR_DB = "db";   //数据库存储目录

    public static final String ROOT = "PalmMetro";

    public static final String NETWORK_CACHE_DIR = "net_cache"; //网络缓存目录

    public static final String EXCEPTION_CRASH = "crash"; //崩溃异常

    public static final String IMAGE_CLIP_ROUTE_PLANNING = "clip_route_planning"; //规划路线截图，查看路线截图
    public static final String IMAGE_UPLOAD_PIC = "upload_pic";  //分享 上传图标

    public static final String PNG = ".png";//png 后缀名

    public static String getDir(Context context, String dirName, String dir) {
        // Example: files root /data/files, dirName image and dir upload_pic give
        // /data/files/PalmMetro/image/upload_pic/ on a slash-separated system.
        return String.format("%s%s%s%s%s%s", StorageUtils.getFilesRoot(context), getRootDir(), dirName, SEPARATOR, dir, SEPARATOR);
    }

    @NonNull
    private static String getRootDir() {
        return SEPARATOR + ROOT + SEPARATOR;
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({IMAGE_CLIP_ROUTE_PLANNING, IMAGE_UPLOAD_PIC})
    public @interface ImageType {
    }

    public static File getImageClipPicFile(Context context) {
        // Names the file after the current millisecond with a .png suffix, so calls in the same
        // millisecond share one path.
        String path = getImageDir(context, IMAGE_CLIP_ROUTE_PLANNING) + System.currentTimeMillis() + PNG;
        FileUtils.mkdirs(path);
        return new File(path);
    }

    public static Uri getImageClipPicUri(Context context) {
        return Uri.fromFile(getImageClipPicFile(context));
    }

    public static String getImageDir(Context context, @ImageType String imageType) {
        return getDir(context, DIR_IMAGE, imageType);
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({EXCEPTION_CRASH})
    public @interface ExceptionType {
    }

    public static String getExceptionDir(Context context, @ExceptionType String exceptionType) {
        return getDir(context, DIR_EXCEPTION, exceptionType);
    }

    public static String getNetWorkCacheDir(Context mContext) {
        // The cache dir sits under the cache root, not under ROOT, and is created before the path
        // is returned.
        String path = StorageUtils.getCacheRoot(mContext) + SEPARATOR + NETWORK_CACHE_DIR + SEPARATOR;
        FileUtils.mkdirs(path);
        return path;
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({DIR_DB, NETWORK_CACHE_DIR, DIR_EXCEPTION, DIR_IMAGE, DIR_SP})
    public @interface DirType {
    }

}
