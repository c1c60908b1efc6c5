/*
 * Measures and clears the app's internal cache directory, and also its external cache directory
 * when external storage is mounted. getTotalCacheSize adds up both trees recursively with
 * getFolderSize and formats the byte total with formatSize. clearCache deletes both trees
 * depth-first.
 */
package com.zentera.vehiclenetwork.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存工具类
 */
public class CacheUtils {

    /**
     * 取得缓存大小
     */
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            // listFiles returns null for a plain file or an unreadable directory. The exception
            // that follows is caught, so such a path, or a null file, adds 0. Sizes added before
            // an exception are kept.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     */
    public static String formatSize(double size) {

        // Units step by 1024 and each level rounds half-up to two decimals: 1536 bytes gives
        // 1.50KB, and 3 MiB gives 3.00MB. Anything under 1024 bytes is reported as 0K.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * 获取缓存大小
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }

    /**
     * 清除缓存
     */
    public static Boolean clearCache(Context context) {
        deleteFile(context.getCacheDir());
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            deleteFile(context.getExternalCacheDir());
        }
        // Returns true whatever deleteFile reports.
        return true;
    }


    /**
     * 删除文件
     */
    private static boolean deleteFile(File dir) {

        boolean success = false;
        if (dir != null) {
            // Children are deleted first because File.delete fails on a non-empty directory. The
            // first child that cannot be deleted stops the walk and returns false, and the
            // remaining entries stay in place.
            if (dir != null && dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    success = deleteFile(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
            // The directory itself is deleted too, so a cache directory is removed rather than
            // only emptied. A null dir skips this and returns false.
            success = dir.delete();
        }
        return success;
    }


}
