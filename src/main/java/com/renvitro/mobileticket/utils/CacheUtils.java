/*
 * Measures and empties the app's cache directories. The internal cache is always included and the
 * external cache only while external storage is mounted. getTotalCacheSize sums both trees with
 * getDirSizeSafe and turns the byte count into a label with formatFileSize. clearCache removes
 * both trees with the recursive deleteDir.
 */
package com.renvitro.mobileticket.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {
    public static void clearCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }


    /**
     * Deletes depth first, because a directory can only be removed once it is empty. The first
     * child that fails to delete stops the walk and returns false, and the rest stay in place. The
     * given directory itself is removed as well, a plain file is simply deleted, and null returns
     * false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) return false;
            }
        }
        return dir != null && dir.delete();
    }

    /**
     * 计算目录下所有文件的总大小,以“字节”为单位
     */
    public static long getDirSize(File dir) {
        File[] children = dir.listFiles();
        long size = 0;
        if (null != children) {
            for (File f : children) {
                if (f.exists()) {
                    //文件直接取大小,目录则递归计算
                    size += f.isFile() ? f.length() : getDirSize(f);
                }
            }
        }
        return size;
    }

    /**
     * Unlike getDirSize, this catches and logs any exception, including the one from a null
     * listing. It then returns the bytes summed so far, so a failure yields a partial total or 0.
     */
    public static long getDirSizeSafe(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getDirSizeSafe(fileList[i]);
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
     * Divides by 1024 at each step and rounds half up to two places. Anything below one megabyte
     * always gives "0M". Example: 3,145,728 bytes is 3072 KB, then 3.0 MB, so the result is
     * "3.00M". 524,288 bytes is 0.5 MB, so the result is "0M".
     */
    public static String formatFileSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0M";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return "0M";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            // Building the BigDecimal from Double.toString keeps the digits as the double prints
            // them, not its full binary expansion.
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getDirSizeSafe(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getDirSizeSafe(context.getExternalCacheDir());
        }
        return formatFileSize(cacheSize);
    }

}
