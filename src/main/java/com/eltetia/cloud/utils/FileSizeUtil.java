/*
 * Measures a file or a whole folder tree in bytes and formats the result in B, KB, MB or GB to two
 * decimals, where each unit is a power of 1024. It also empties folders recursively and builds
 * ACTION_VIEW intents that pair a Uri with a fixed MIME type. getSize feeds both size methods, and
 * formetFileSize does the division and rounding.
 */
package com.eltetia.cloud.utils;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 文件大小计算、删除，以及按类型打开文件的 Intent
 */
public class FileSizeUtil {
    /** 获取文件大小单位为 B */
    public static final int SIZETYPE_B = 1;
    /** 获取文件大小单位为 KB */
    public static final int SIZETYPE_KB = 2;
    /** 获取文件大小单位为 MB */
    public static final int SIZETYPE_MB = 3;
    /** 获取文件大小单位为 GB */
    public static final int SIZETYPE_GB = 4;

    /**
     * 文件或文件夹大小，按 sizeType 换算，保留两位小数；不存在为 0
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        if (filePath == null) {
            return 0;
        }
        File file = new File(filePath);
        return formetFileSize(getSize(file), sizeType);
    }

    /**
     * 文件或文件夹大小，自动选单位，如 "1.25MB"
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        // A null path or a missing file yields 0, which prints as "0B". For example, 1,310,720
        // bytes is at least 1024 × 1024, so it is divided by 1,048,576 and shown as "1.25MB".
        long size = filePath == null ? 0 : getSize(new File(filePath));
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return formetFileSize(size, SIZETYPE_KB) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return formetFileSize(size, SIZETYPE_MB) + "MB";
        }
        return formetFileSize(size, SIZETYPE_GB) + "GB";
    }

    /**
     * Sums file lengths depth first. A folder whose listFiles returns null, such as one that
     * cannot be read, adds 0 instead of failing.
     */
    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] list = file.listFiles();
        if (list != null) {
            for (File f : list) {
                size += getSize(f);
            }
        }
        return size;
    }

    /**
     * Any sizeType other than KB, MB or GB divides by 1, so SIZETYPE_B and unknown codes both
     * return bytes.
     */
    private static double formetFileSize(long size, int sizeType) {
        double div;
        switch (sizeType) {
            case SIZETYPE_KB:
                div = 1024d;
                break;
            case SIZETYPE_MB:
                div = 1024d * 1024;
                break;
            case SIZETYPE_GB:
                div = 1024d * 1024 * 1024;
                break;
            default:
                div = 1;
        }
        // Rounds half up to two decimals. For example, 1536 bytes as KB is 1.5, while 1000 bytes
        // as MB is about 0.00095 and becomes 0.0.
        return new BigDecimal(size / div).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 删除文件，或删除文件夹里的全部内容（文件夹本身保留）
     */
    public static void deleteFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }
        File[] list = file.listFiles();
        if (list != null) {
            for (File f : list) {
                // Subfolders are emptied first because File.delete only removes an empty
                // directory. The folder passed in by the caller is never deleted itself.
                if (f.isDirectory()) {
                    deleteFile(f.getAbsolutePath());
                }
                f.delete();
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the viewer, and the read-grant flag
     * lets the receiving app open a content Uri it has no permission of its own for.
     */
    private static Intent viewIntent(Uri uri, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, type);
        return intent;
    }

    /** 打开 Word 文件 */
    public static Intent getWordFileIntent(Uri uri) {
        return viewIntent(uri, "application/msword");
    }

    /** 打开 Excel 文件 */
    public static Intent getExcelFileIntent(Uri uri) {
        return viewIntent(uri, "application/vnd.ms-excel");
    }

    /** 打开压缩文件 */
    public static Intent getZipRarFileIntent(Uri uri) {
        return viewIntent(uri, "application/x-gzip");
    }

    /** 打开 PDF 文件 */
    public static Intent getPdfFileIntent(Uri uri) {
        return viewIntent(uri, "application/pdf");
    }
}
