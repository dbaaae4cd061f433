/*
 * Walks the cache folders recursively. getTotalCacheSize sums file lengths and formats the total,
 * while clearAllCache deletes everything inside but keeps the two cache folders themselves.
 */
package com.zalralio.youle.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

// 缓存（内部和外部缓存目录）的大小和清除
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null, which getFolderSize counts as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        double kb = size / 1024.0;
        // Below 1024 KB the size is shown in kb, otherwise in MB: 1536 bytes gives "1.5kb",
        // 3145728 bytes gives "3MB".
        return kb < 1024 ? format(kb) + "kb" : format(kb / 1024) + "MB";
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    // 删除目录里的所有文件和子目录（不是目录或为null时什么也不做）
    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Children are emptied before file.delete, because a directory must be empty to be
                // deleted.
                deleteContents(file);
                file.delete();
            }
        }
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for unreadable folders, which then add nothing to the total.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    // 最多两位小数，去掉末尾的0：2.0 -> "2"，0.49 -> "0.49"
    private static String format(double value) {
        // new BigDecimal(double) keeps the exact binary value before rounding to two places.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
