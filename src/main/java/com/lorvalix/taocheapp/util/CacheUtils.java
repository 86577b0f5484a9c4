/*
 * Measures and clears the app's cache storage: the internal cache directory, the external cache
 * directory when external storage is mounted, and the Universal Image Loader disk cache.
 * getCacheSize adds up file lengths through the recursive getDirectorySize and turns the total
 * into a readable string with formatSize. clearAppCache deletes the two cache directories through
 * deleteRecursively, then asks ImageLoader to clear both its memory cache and its disk cache.
 */
package com.lorvalix.taocheapp.util;

import android.content.Context;
import android.os.Environment;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存管理
 */
public class CacheUtils {

    /**
     * 获取缓存大小
     * 
     * @param context
     * @return
     * @throws Exception
     */
    public static String getCacheSize(Context context) throws Exception {
        long fileSize = 0;
        File cacheDir = context.getCacheDir();
        fileSize += getDirectorySize(cacheDir);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalCacheDir = context.getExternalCacheDir();
            fileSize += getDirectorySize(externalCacheDir);
        }
        //计算imageloader缓存
        fileSize += getDirectorySize(ImageLoader.getInstance().getDiskCache().getDirectory());
        return formatSize(fileSize);
    }

    /**
     * 清除缓存
     * 
     * @param context
     */
    public static void clearAppCache(Context context) {
        // The cache directory itself is deleted along with its contents, not only emptied.
        deleteRecursively(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursively(context.getExternalCacheDir());
        }
        //清空ImageLoader缓存
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }
    
    /**
     * 删除指定目录下文件及目录
     * 
     * @param f
     */
    public static boolean deleteRecursively(File f) {
        // Returns true only when f and everything under it were deleted. A null f yields false.
        boolean success=false;
        if (null != f && f.isDirectory()) {
            String[] children = f.list();
            // Stops at the first child that cannot be deleted and returns false. The remaining
            // children and f itself stay in place.
            for (int i = 0; i < children.length; i++) {
                success =  deleteRecursively(new File(f, children[i]));
                if (!success) {
                    return success;
                }
            }
        }
        if(null!=f){
        	// A directory is deleted only after its children, because File.delete fails on a
        	// non-empty directory.
        	success = f.delete();
        }
        
        return success;
    }

    /**
     * 获取目录文件大小
     * 
     * @param
     * @return
     */
    private static long getDirectorySize(File dir) throws Exception {
        long dirSize = 0;
        try {
            // A null directory, such as an absent external cache directory, counts as zero bytes.
            if (null == dir) {
                return dirSize;
            }
            // Any exception in this call is caught below, so the method returns the bytes summed
            // before the failure.
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    dirSize += getDirectorySize(files[i]);
                } else {
                    dirSize += files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } 
        return dirSize;

    }

    /**
     * 格式化单位
     * 
     * @param size
     * @return
     */
    private static String formatSize(double size) {
        // Totals under 1024 bytes return null rather than a string, so callers of getCacheSize
        // must handle null.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return null;
        }

        // Each step divides by 1024, and the first unit whose value is below 1 selects the
        // previous unit. For example, 1,572,864 bytes gives 1536 KB, then 1.5 MB, which is below 1
        // GB, so the result is "1.50MB".
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // The value is rounded half up to two decimal places, working from its Double.toString
            // form.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

}
