/*
 * Empties the app's internal and external cache directories by deleting their contents
 * recursively, while the two directories themselves stay in place.
 */
package com.fenlarix.yf.client.common;

import android.content.Context;

import java.io.File;

public class DataCleanManager {

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static void deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            // Each child is emptied depth-first before its own delete call, because a directory
            // that still has entries cannot be deleted.
            for (File file : dir.listFiles()) {
                deleteDir(file);
                file.delete();
            }
        }
    }
}
