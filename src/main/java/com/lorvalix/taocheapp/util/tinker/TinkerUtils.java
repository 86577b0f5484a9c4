/*
 * Static helpers for patch handling: error codes, a global disabled flag, a precondition check and
 * crash-report utilities. checkPatchPrecondition tests, in order, the disabled flag, the SDK level
 * against MIN_SDK_VERSION and free space on the data partition. It returns the first matching
 * negative code, or 0 when all pass. getStackTraceString walks to the root cause of a Throwable
 * and returns its printed trace cut at the first non-ASCII character.
 */
package com.lorvalix.taocheapp.util.tinker;

import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class TinkerUtils {
    /**
     * Tinker被禁用
     */
    public static final int ERROR_DISABLED = -5;
    /**
     * 存储空间不足
     */
    public static final int ERROR_NO_SPACE = -6;
    /**
     * SDK不支持
     */
    public static final int ERROR_SDK_TOO_LOW = -7;
    public static final int ERROR_CHECK_FAILED = -8;
    public static final int ERROR_FILE_MISSING = -9;
    public static final int ERROR_VERSION_MISMATCH = -10;
    public static final int ERROR_INVALID_PATCH = -11;

    /**
     * 目前平台
     */
    public static final String PLATFORM = "platform";
    public static final int MIN_SDK_VERSION = 14;
    /**
     * 更新模式
     * */
    public static int mode = 1;
    private static boolean tinkerDisabled = false;

    public static boolean isPatchSupported(){
        return !tinkerDisabled;
    }

    public static boolean isTinkerDisabled() {
        return tinkerDisabled;
    }

    public static void setTinkerDisabled(boolean disable) {
        tinkerDisabled = disable;
    }

    /**
     * For example, with patching enabled and sdk 13 it returns -7 without checking space; with sdk
     * 29 and too little space it returns -6.
     */
    public static int checkPatchPrecondition(long size, int sdk) {
        if (!isPatchSupported()) {
            return ERROR_DISABLED;
        }
        if (sdk < MIN_SDK_VERSION) {
            return ERROR_SDK_TOO_LOW;
        }
        if (!hasEnoughSpace(size)) {
            return ERROR_NO_SPACE;
        }
        return 0;
    }

    public static boolean isXposedInstalled(Throwable t) {
        for (StackTraceElement element : t.getStackTrace()) {
            String className = element.getClassName();
            // A null class name is skipped; the match is a substring test, so any frame whose
            // class name contains the fixed string counts.
            if ((className != null) && (className.contains("de.robv.android.xposed.XposedBridge"))) {
                return true;
            }
        }
        return false;
    }
    @Deprecated
    public static boolean hasEnoughSpace(long patchSize) {
        long availableSize = 0L;
        long totalSize = 0L;
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            long blockSize = statFs.getBlockSize();
            long blocks = statFs.getAvailableBlocks();
            // The block size is widened to long before multiplying, so large partitions do not
            // overflow int.
            availableSize = blocks * blockSize;
            long total = statFs.getBlockCount();
            totalSize = total * blockSize;
        } catch (Exception e) {
            availableSize = 0L;
            totalSize = 0L;
        }
        // Any failure sets totalSize to zero, which makes this return false; free space must be
        // strictly greater than the patch size, so a 0-byte patch still needs one free byte.
        return (totalSize != 0L) && (availableSize > patchSize);
    }

    /**
     * 根据throwable指定getStackTraceString
     */
    public static String getStackTraceString(Throwable throwable) {
        String value = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        try {
            Throwable t = throwable;
            // Only the innermost cause is printed, so the frames of the wrapping exceptions do not
            // appear.
            while (t.getCause() != null) {
                t = t.getCause();
            }
            t.printStackTrace(ps);
            value = baos.toString();
            return truncateAtNonAscii(value);
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Returns the input up to, but not including, the first char above 127: for "abéc" it returns
     * "ab", and all-ASCII input comes back unchanged; null gives null.
     */
    private static String truncateAtNonAscii(String input) {
        String value = null;
        if (input == null) {
            value = null;
        } else {
            char[] chars = input.toCharArray();
            if (chars == null) {
                value = null;
            } else {
                int length = chars.length;
                boolean hasNonAscii = false;
                int index = 0;
                for (; index < length; index++) {
                    if (chars[index] > 127) {
                        hasNonAscii = true;
                        chars[index] = 0;
                        break;
                    }
                }
                if (hasNonAscii) {
                    value = new String(chars, 0, index);
                } else {
                    value = input;
                }
            }
        }
        return value;
    }
}
