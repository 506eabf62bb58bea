/*
 * Keeps a file-suffix set and records the parent folders of paths in the application's result set.
 * hasMatchingSuffix tests a path against the set, and registerCacheDir adds a path's parent folder
 * to the set SonicApplication.getResultSet returns, which later scans read.
 */
package com.cc.clean.etso.cache.comm.util;

import android.content.Context;

import com.cc.clean.etso.cache.man.SonicApplication;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Notes the folders of large cleaned files of the kinds in {@link #suffixes}, so that the next scan
 * (JunkScanner through SonicApplication.getResultSet) looks there again. The tree holds none of
 * the suffixes, so the set starts empty.
 */
public final class CacheUtil {
    private static final Set<String> suffixes = new HashSet<String>();

    public static boolean hasMatchingSuffix(String path) {
        int dot = path.lastIndexOf('.');
        // Only the text after the last dot counts, lowercased: "a/photo.JPG" tests "jpg"; a path
        // with no dot is false, and a trailing dot tests "".
        return dot >= 0 && suffixes.contains(path.substring(dot + 1).toLowerCase());
    }

    public static void registerCacheDir(Context context, String path) {
        // The application object must be a SonicApplication, or the cast throws.
        Set dirs = ((SonicApplication) context.getApplicationContext()).getResultSet();
        String parent = new File(path).getParent();
        // A path with no parent, such as "/", and a null set are both skipped.
        if (dirs != null && parent != null) {
            dirs.add(parent);
        }
    }
}
