/*
 * Static helpers for junk cleaning: they match names against decoded regex and keyword lists,
 * compare path prefixes, check a whitelist, and run a background cleanup. startClearingAsync
 * starts a minimum-priority thread. Its task first renames listed directories under external
 * storage, then reflectively calls a PackageManager method that takes a long and an
 * IPackageDataObserver. When that method reports completion, the observer repeats the same rename
 * pass. Both rename passes take their directory names from getJunkDirNames.
 */
package com.cc.clean.etso.cache.comm.util;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.juk.scan.JunkPathList;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class CacheCleaner {

    // 重命名外部存储中的垃圾目录
    public static void clearExternalJunkDirs() {
        // Any exception is swallowed, so callers never see a failure; the boolean result of
        // renameTo is also ignored.
        try {
            String storageState = Environment.getExternalStorageState();
            // Renames happen only when the storage state equals one decoded state string; any
            // other state skips them all.
            if (storageState.equals(StringDecoder.decode(""))) {
                File storageDirectory = Environment.getExternalStorageDirectory();
                for (String dirName : getJunkDirNames()) {
                    // The source path is storage root, separator, a decoded folder, separator,
                    // dirName and a decoded suffix; the target on the next step is assembled the
                    // same way from its own decoded pieces.
                    File dirToMove = new File(storageDirectory.getAbsolutePath() + File.separator + StringDecoder.decode("") + File.separator + dirName + StringDecoder.decode(""));
                    // Missing entries, and plain files with a listed name, are skipped.
                    if (dirToMove.exists() && dirToMove.isDirectory()) {
                        dirToMove.renameTo(new File(storageDirectory.getAbsolutePath() + File.separator + StringDecoder.decode("") + File.separator + dirName + StringDecoder.decode("")));
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    public static void startClearingAsync(Context context) {
        // ClearCacheTask is an inner, non-static class, so a throwaway CacheCleaner instance is
        // needed to construct it.
        Thread clearSDJunkThread = new Thread(new CacheCleaner().new ClearCacheTask(context));
        // Minimum priority lets other threads run ahead of this cleanup work.
        clearSDJunkThread.setPriority(Thread.MIN_PRIORITY);
        clearSDJunkThread.start();
    }

    /**
     * Holds the context whose PackageManager run uses for the reflective call.
     */
    final class ClearCacheTask implements Runnable {
        final Context context;

        ClearCacheTask(Context context) {
            this.context = context;
        }

        /**
         * Passed as the observer argument of the reflective call; it ignores both packageName and
         * succeeded and repeats the rename pass whatever the outcome.
         */
        final class ClearCacheObserver extends IPackageDataObserver.Stub {

            @Override
            public final void onRemoveCompleted(String packageName, boolean succeeded) {
                // Same steps as clearExternalJunkDirs, with exceptions likewise swallowed.
                try {
                    String sdcardState = Environment.getExternalStorageState();
                    if (sdcardState.equals(StringDecoder.decode(""))) {
                        File sdcardDir = Environment.getExternalStorageDirectory();
                        for (String dirName : getJunkDirNames()) {
                            File file = new File(sdcardDir.getAbsolutePath() + File.separator + StringDecoder.decode("") + File.separator + dirName + StringDecoder.decode(""));
                            if (file.exists() && file.isDirectory()) {
                                file.renameTo(new File(sdcardDir.getAbsolutePath() + File.separator + StringDecoder.decode("") + File.separator + dirName + StringDecoder.decode("")));
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }

        }

        @Override
        public final void run() {
            // The first rename pass runs synchronously on this thread, before the reflective
            // request.
            clearExternalJunkDirs();

            PackageManager packageManager = context.getPackageManager();

            // The largest long value is passed as the first argument of the reflected method.
            final long JUNK_SIZE   = Long.MAX_VALUE;

            // The method is found by its decoded name with this (long, IPackageDataObserver)
            // signature; getMethod throws if the runtime class has no such public method, and the
            // catch below prints it.
            Class<?>[]   methodSig = {Long.TYPE, android.content.pm.IPackageDataObserver.class};

            Method freeCacheMethod;
            try {
                freeCacheMethod = packageManager.getClass().getMethod(StringDecoder.decode(""), methodSig);

                if (freeCacheMethod != null) {
                    IPackageDataObserver clearCacheObserver = new ClearCacheObserver();

                    Object[]     methodArgs = new Object[2];

                    // Autoboxed to Long, which Method.invoke unboxes to match the primitive long
                    // parameter.
                    methodArgs[0] = JUNK_SIZE;
                    methodArgs[1] = clearCacheObserver;

                    // Any failure from invoke is printed below and the task ends, so the
                    // observer's rename pass does not run.
                    freeCacheMethod.invoke(packageManager, methodArgs);
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns true when the path equals a whitelist entry exactly. With flag false, a path whose
     * lowercase form contains a decoded keyword is accepted at once, and an empty whitelist
     * returns false early; with flag true only the exact-match loop applies. The loop compares
     * pathLowerCase as given. Example: with flag true and whitelist ["/a"], path "/a" gives true
     * and "/a/b" gives false.
     */
    public static boolean isWhitelisted(Context context, String pathLowerCase, List<String> whitelist, boolean flag) {
        if (!flag) {
            if (pathLowerCase.toLowerCase().contains(StringDecoder.decode(""))) {
                return true;
            } else if (whitelist.size() == 0) {
                return false;
            }
        }
        boolean whitelisted = false;
        for (String s : whitelist) {
            if (!pathLowerCase.equals(s))
                continue;
            whitelisted = true;
            break;
        }
        return whitelisted;
    }

    /**
     * Returns true on the first pattern from getJunkPatterns that finds a match anywhere in
     * candidate (find, not a full match); each pattern is recompiled on every call.
     */
    public static boolean matchesAnyPattern(String candidate) {
        for (String filePattern : getJunkPatterns()) {
            if (Pattern.compile(filePattern).matcher(candidate).find())
                return true;
        }
        return false;
    }

    // 判断 subPathStr 拆分后的各段是否比 parentPathStr 更多，且以 parentPathStr 的各段开头
    public static boolean isSubPathOf(String parentPathStr, String subPathStr) {
        boolean result = false;

        // Both paths are split on the same decoded regex; empty pieces are dropped and the rest
        // are trimmed, so leading or doubled separators add no segments.
        String[] subPathParts = subPathStr.split(StringDecoder.decode(""));
        String[] parentPathParts = parentPathStr.split(StringDecoder.decode(""));

        if (subPathParts == null || parentPathParts == null || subPathParts.length == 0 || parentPathParts.length == 0)
            return result;

        List<String> subPathList = new ArrayList<>();
        for (String part : subPathParts)
            if (!TextUtils.isEmpty(part))
                subPathList.add(part.trim());

        List<String> parentPathList = new ArrayList<>();
        for (String part : parentPathParts) {
            if (!TextUtils.isEmpty(part))
                parentPathList.add(part.trim());
        }

        // The sub-path needs strictly more segments than the parent, so equal paths give false.
        // Example: if the parent splits into [a, b], then [a, b, c] gives true, [a, b] gives
        // false, and [a, x, c] fails at index 1.
        if (subPathList.size() > parentPathList.size()) {
            for (int i = 0; i < parentPathList.size(); i++) {
                if (!parentPathList.get(i).equals(subPathList.get(i))) {
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * Builds a fresh list of two decoded regexes on each call; matchesAnyPattern iterates over it.
     */
    public static List<String> getJunkPatterns() {
        List<String> patterns = new ArrayList<>();

        patterns.add(StringDecoder.decode(""));
        patterns.add(StringDecoder.decode(""));

        return patterns;
    }

    /**
     * fileName is lowercased for each check and tested for substring containment against every
     * JunkPathList entry, so an entry containing uppercase letters can never match.
     */
    public static boolean containsJunkKeyword(String fileName) {
        for (String keyword : JunkPathList.getPaths()) {
            if (fileName.toLowerCase().contains(keyword))
                return true;
        }
        return false;
    }

    /**
     * Compiles regex on every call and reports a match anywhere in pathName; an invalid regex
     * throws PatternSyntaxException.
     */
    public static boolean matchesRegex(String regex, String pathName) {
        return Pattern.compile(regex).matcher(pathName).find();
    }

    /**
     * Sixteen decoded directory names, rebuilt on each call; both rename passes iterate over this
     * list.
     */
    public static List<String> getJunkDirNames() {
        List<String> junkDirs = new ArrayList<String>();

        junkDirs.add(StringDecoder.decode(""));
        junkDirs.add(StringDecoder.decode(""));
        junkDirs.add(StringDecoder.decode(""));
        junkDirs.add(StringDecoder.decode(""));
        junkDirs.add(StringDecoder.decode(""));
        junkDirs.add(StringDecoder.decode(""));
        junkDirs.add(StringDecoder.decode(""));
        junkDirs.add(StringDecoder.decode(""));
        junkDirs.add(StringDecoder.decode(""));
        junkDirs.add(StringDecoder.decode(""));
        junkDirs.add(StringDecoder.decode(""));
        junkDirs.add(StringDecoder.decode(""));
        junkDirs.add(StringDecoder.decode(""));
        junkDirs.add(StringDecoder.decode(""));
        junkDirs.add(StringDecoder.decode(""));
        junkDirs.add(StringDecoder.decode(""));

        return junkDirs;
    }

    /**
     * Like matchesAnyPattern, but against a local list of seven decoded regexes, returning on the
     * first find.
     */
    public static boolean matchesKnownPattern(String fileName) {
        List<String> junkPaths = new ArrayList<String>();

        junkPaths.add(StringDecoder.decode(""));
        junkPaths.add(StringDecoder.decode(""));
        junkPaths.add(StringDecoder.decode(""));
        junkPaths.add(StringDecoder.decode(""));
        junkPaths.add(StringDecoder.decode(""));
        junkPaths.add(StringDecoder.decode(""));
        junkPaths.add(StringDecoder.decode(""));

        for (String junkPath : junkPaths) {
            if (Pattern.compile(junkPath).matcher(fileName).find())
                return true;
        }
        return false;
    }
}
