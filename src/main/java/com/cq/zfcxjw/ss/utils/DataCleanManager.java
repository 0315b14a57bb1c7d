/*
 * Measures and clears this app's cache storage. getCleanDirs gathers the internal cache directory,
 * the external cache directory when storage is mounted, and the named private directories. Both
 * getTotalCacheSize and clearAllCache walk that same list, so adding a directory changes both what
 * is measured and what is deleted.
 */
package com.cq.zfcxjw.ss.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 本应用数据清除管理器
 */
public class DataCleanManager {

    // 清除应用专属目录
    private static final String[] CACHE_DIR_NAMES = {"bugly", "cache", "crashrecord", "database", "sslcache", "tbs", "webview", "x5webview"};

    /**
     * 需要清理的目录: 内部缓存目录、外部缓存目录(已挂载时)及应用专属目录
     */
    private static List<File> getCleanDirs(Context context) {
        List<File> dirs = new ArrayList<>();
        File cacheDir = context.getCacheDir();
        dirs.add(cacheDir);

        // getExternalCacheDir can still return null, which the null check in clearAllCache
        // handles.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalCacheDir = context.getExternalCacheDir();
            dirs.add(externalCacheDir);
        }

        for (String cacheDirName : CACHE_DIR_NAMES) {
            // getDir creates each directory under an app_ prefix if it is missing, so even
            // measuring the cache recreates these folders.
            File dir = context.getApplicationContext().getDir(cacheDirName, Context.MODE_PRIVATE);
            if (dir != null) {
                dirs.add(dir);
            }
        }

        return dirs;
    }

    /**
     * 清除本应用缓存数据
     */
    public static void clearAllCache(Context context) {

        for (File dir : getCleanDirs(context)) {
            // deleteDir removes each listed directory itself, not only its contents.
            if (dir == null || !dir.exists())
                continue;
            deleteDir(dir);
        }
    }

    public static boolean deleteDir(File dir) {
        // Deletes depth-first, because a directory can only be removed once it is empty. The first
        // child that fails stops the walk and returns false, leaving later children in place. A
        // plain file skips the loop and is deleted directly.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                boolean success = deleteDir(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
        }

        // 目录此时为空，可以删除
        return dir != null && dir.delete();
    }

    /**
     * 获取应用缓存大小
     *
     * @param context Context
     * @return 格式化数据, 如 5.40M、20.00K
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = 0;

        for (File dir : getCleanDirs(context)) {
            cacheSize += getDirSize(dir);
        }
        return formatSize(cacheSize);
    }

    // 获取目录中文件大小
    private static long getDirSize(File dir) {
        long size = 0;
        // A null dir, or one whose listFiles returns null, throws inside the try, and the size
        // gathered so far is returned.
        try {
            for (File file : dir.listFiles()) {
                size += file.isDirectory() ? getDirSize(file) : file.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /** 格式化单位 byte */
    private static String formatSize(double size) {
        // Each step divides by 1024. Under 1024 bytes prints "0K", 1536 bytes is 1.5 KB and prints
        // "1.50K", and 5662310 bytes is 5.40 MB and prints "5.40M".
        double kb = size / 1024;
        if (kb < 1)
            return "0K";

        double mb = kb / 1024;
        if (mb < 1) {
            return new BigDecimal(String.valueOf(kb))
                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "K";
        }

        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(String.valueOf(mb))
                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "M";
        }

        double tb = gb / 1024;
        if (tb < 1) {
            return new BigDecimal(String.valueOf(gb))
                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }

        return new BigDecimal(tb)
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";
    }

}
