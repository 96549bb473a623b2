/*
 * Measures a folder by recursing through its subfolders and summing file lengths. It empties the
 * app's cache directory depth first while keeping the directory itself.
 */
package com.dratenia.yunke.util;

import android.content.Context;

import java.io.File;

/**
 * Size and clearing of the app's internal cache folder.
 */
public class CacheClear {

    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null for a non-directory or on an I/O error, which counts as size 0.
        if (files != null) {
            for (File child : files) {
                size += child.isDirectory() ? getFolderSize(child) : child.length();
            }
        }
        return size;
    }

    public static void cleanInternalCache(Context context) {
        deleteChildren(context.getCacheDir());
    }

    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File child : files) {
                if (child.isDirectory()) {
                    deleteChildren(child);
                }
                // A folder is deleted only after its contents, because File.delete fails on a
                // non-empty folder; failed deletions are ignored.
                child.delete();
            }
        }
    }
}
