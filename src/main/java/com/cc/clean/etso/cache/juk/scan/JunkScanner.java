/*
 * Scans device storage for removable cache, residual, log and temporary files and reports each
 * finding as an EventBus event. It uses the rule maps passed to the constructor and the keys of
 * cacheNames to decide which app a folder belongs to. startThreads runs four worker threads: one
 * requests package sizes and waits for the replies; one walks external files, rule folders and
 * fixed per-vendor folders; one applies stored and file rules, then walks storage for empty
 * folders, logs and temp files; one applies per-package rules. Findings go out as JunkItemHolder
 * events and progress as Token paths, and each thread ends by posting an IntValue code. The
 * volatile cancelled flag, checked inside every loop, stops all work.
 */
package com.cc.clean.etso.cache.juk.scan;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.cc.clean.etso.cache.R;
import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.comm.bean.RunningProcessBean;
import com.cc.clean.etso.cache.comm.data.IntValue;
import com.cc.clean.etso.cache.comm.data.JunkItemHolder;
import com.cc.clean.etso.cache.comm.data.JunkScanStoppedEvent;
import com.cc.clean.etso.cache.comm.data.Token;
import com.cc.clean.etso.cache.comm.util.AppInfoUtil;
import com.cc.clean.etso.cache.comm.util.AppPackageInfo;
import com.cc.clean.etso.cache.comm.util.CacheCleaner;
import com.cc.clean.etso.cache.comm.util.ConfigManager;
import com.cc.clean.etso.cache.comm.util.RunningAppDetail;
import com.cc.clean.etso.cache.comm.util.StringLists;
import com.cc.clean.etso.cache.comm.util.SystemInfoReader;
import com.cc.clean.etso.cache.comm.util.SystemStatusHelper;
import com.cc.clean.etso.cache.junk.SoJkCanActivity;
import com.cc.clean.etso.cache.juk.bean.JunkFlagItem;
import com.cc.clean.etso.cache.juk.bean.JunkGroupInfo;
import com.cc.clean.etso.cache.junk.model.JunkItem;
import com.cc.clean.etso.cache.man.SonicApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class JunkScanner {
    private static final String TAG = JunkScanner.class.getSimpleName();
    /**
     * Incremented once per constructor call and copied into instanceId. A scanner whose instanceId
     * no longer equals it is stale: postItem, postResultsReady, postScanDone, postScanEnd and the
     * wait thread's final event all drop its output. For example, once a second JunkScanner is
     * built the counter is 2, and the first scanner (id 1) keeps walking the disk but posts no
     * items or phase events. postPath and stopScan do not check it.
     */
    private static long instanceCounter = 0L;

    Context context;
    /**
     * Keys are package names, looked up by isKnownPackage, scanPackageCache and the per-folder
     * checks to decide whether an owning app is present. Values are compared in
     * scanPreferenceRules through containsValue. The size of this map is also the number of
     * package-size replies the wait loop waits for.
     */
    private Map cacheNames;
    /**
     * Maps a path pattern, relative to each scan root, to a List of AppPackageInfo.
     * scanPreferenceRules expands each pattern into concrete paths, and matchesKnownCache checks
     * each entry's version through isKnownPackage to see whether the owner is known.
     */
    private Map fileRules;
    /**
     * Exact absolute paths that count as protected. matchesRule(path, null) tests membership
     * directly, and the detail form of matchesRule tests each entry against compiled rule
     * patterns.
     */
    private Set<String> whitelist;
    /**
     * Per package, the RunningAppDetail rules whose processName is a path below a scan root. A
     * flags value of 0 marks a literal path that is reported as is. Any other value marks a
     * pattern that scanRule or scanRuleWithLabels expands against the folder contents.
     */
    private Map<String, List<RunningAppDetail>> packageRules;
    /**
     * Storage root prefixes. Every relative rule path is tried under each root, and
     * removePrefixFromList and countPathDepth strip them off to get root-relative paths. The list
     * is stored by reference, not copied, so later changes by the caller are seen here.
     */
    private List<String> scanRoots;
    /**
     * logPaths, emptyDirs and tempPaths are filled by scanDirectoryRecursive and scanStorageRoots.
     * They stay null until ResidualScanTask assigns new sets, which it must do before
     * scanStorageRoots calls clear() on them.
     */
    private Set<String> logPaths;
    private Set<String> emptyDirs;
    private Set<String> tempPaths;
    private String thumbnailsFolder;
    /**
     * Created by the wait thread before any size request is made, and then handed to every
     * PackageSizeObserver. reportTotal sorts it and attaches it to the aggregate item. It is null
     * until WaitForScanTask runs, so reportTotal must only run after that.
     */
    private List<RunningProcessBean> runningProcesses;
    /**
     * Maps a relative path to its JunkFlagItem. In scanAllRules the flag's checked field chooses
     * collectFiles over collectPaths, and the flag becomes the rule item's label source.
     */
    private Map<String, JunkFlagItem> junkRules;
    /**
     * Strips scan roots off absolute paths for pattern matching. When the constructor receives no
     * cacheNames, it also supplies the installed app labels.
     */
    private SystemStatusHelper pathMatcher;
    private PackageManager packageManager;
    /**
     * Each entry is a candidate file path. scanExternalFiles reports it when the file exists, ends
     * with the expected suffix and its parent folder is not an exact whitelist entry.
     */
    private Set excludedPaths;
    private long instanceId;
    /**
     * Scratch set that is replaced with a fresh HashSet before each rule item is built and is then
     * handed to that item as rulePaths. The item keeps the same set object, so later code must
     * assign a new set rather than clear this one. It is reassigned only inside scanAllRules
     * (including scanInstalledJunk, which it calls) and scanTencentCache, and both are
     * synchronized on this, so the two threads cannot interleave their reassignments.
     */
    private Set<String> junkPaths;
    /**
     * Folder paths taken from the application's result set. scanExternalFiles tests only the
     * direct files of each folder, with the same suffix and whitelist checks as the other passes.
     */
    private Set cacheDirs;

    /**
     * Starts true. startScan sets it false, and finishing, failing or stopping sets it true again.
     * The wait loop exits as soon as it reads true, so a failed size request ends the wait at once
     * instead of after the 30-second timeout.
     */
    volatile boolean scanFinished = true;
    /**
     * Written by stopScan and reset by startThreads. It is volatile so that every worker thread
     * sees the change. Work stops only at the next check inside a loop, so a thread in the middle
     * of sizing a large folder finishes that call first.
     */
    private volatile boolean cancelled = false;

    private Thread scanThread;
    private Thread residualThread;
    private Thread resultThread;
    private Thread waitThread;

    /**
     * Set by scanStorageRoots. scanDirectoryRecursive stops descending once 30000 ms have passed
     * since this moment, so a storage walk is cut off after roughly 30 seconds.
     */
    private long scanStartTime;
    /**
     * Guards the wait thread's final block, so reportTotal and the IntValue(5) event run once per
     * started wait thread.
     */
    private boolean finishing = false;
    /**
     * Start time recorded by startScan. The wait loop gives up 30000 ms after it, even if not
     * every package size has been counted.
     */
    private long scanStartMillis = 0L;
    /**
     * Running total of sizeOf over the existing group paths in scanInstalledJunk. It is reset at
     * the start of that method and becomes the size of its single aggregate item.
     */
    private long groupSize;
    long scanSize = 0L;
    long elapsedMillis = 0L;
    /**
     * elapsedMillis, totalJunkSize and scannedCount are package-private and, in this class, are
     * only reset by startScan. The wait loop compares scannedCount with cacheNames.size() and
     * passes totalJunkSize to reportTotal.
     */
    long totalJunkSize = 0L;
    int scannedCount = 0;

    /**
     * excludedPaths, whitelist, packageRules and fileRules must be non-null, because the HashSet
     * and HashMap copy constructors throw NullPointerException on null. Those four are copied,
     * while scanRoots and junkRules are stored as given. cacheNames may be null or empty; then the
     * installed app labels from pathMatcher are used instead.
     */
    public JunkScanner(Context context, List scanRoots, Map junkRules, Set excludedPaths, Set whitelist, Map cacheNames, Map packageRules, Map fileRules) {
        this.groupSize = 0L;
        // All four threads are built here, and a Java Thread can be started only once. One
        // JunkScanner therefore supports a single run: calling startThreads again throws
        // IllegalThreadStateException for any thread that was already started. Build a new scanner
        // to scan again; doing so also makes this one stale through instanceCounter.
        this.scanThread = new Thread(new ScanTask());
        this.waitThread = new Thread(new WaitForScanTask());
        this.resultThread = new Thread(new ResultPostTask());
        this.residualThread = new Thread(new ResidualScanTask());
        instanceCounter += 1L;
        this.instanceId = instanceCounter;
        this.context = context;
        this.pathMatcher = new SystemStatusHelper(context);
        // Used as both the name and the label of the thumbnails item that scanDcim posts.
        this.thumbnailsFolder = context.getResources().getString(R.string.thumbnails_folder);
        if ((cacheNames == null) || (cacheNames.size() == 0)) {
            this.cacheNames = this.pathMatcher.getInstalledAppLabels();
        }
        else
        {
            this.cacheNames = new HashMap(cacheNames);
        }
        this.excludedPaths = new HashSet(excludedPaths);
        this.scanRoots = scanRoots;
        this.junkRules = junkRules;
        this.whitelist = new HashSet(whitelist);
        this.packageRules = new HashMap(packageRules);
        this.fileRules = new HashMap(fileRules);
        this.packageManager = context.getPackageManager();
    }

    /**
     * Runs three passes. The first covers excludedPaths, the second covers configured names under
     * each scan root, and the third covers the direct files of each cacheDirs folder. In every
     * pass a file is reported when it exists, its path ends with the decoded suffix and its parent
     * is not an exact whitelist entry. postPath is sent before addFileItem, so progress shows the
     * path before its item arrives. The flag passed to addFileItem is the negation of
     * CacheCleaner.isWhitelisted for the parent folder.
     */
    static void scanExternalFiles(JunkScanner scanner)
    {
        Context appContext = scanner.context.getApplicationContext();
        if (appContext != null) {
            // The cast requires the application object to be a SonicApplication. Any other
            // Application class throws ClassCastException here and ends the scan thread before
            // anything is posted.
            scanner.cacheDirs = ((SonicApplication) appContext).getResultSet();
        }
        List filteredNames = JunkWhitelistManager.getInstance(appContext).queryFilteredNames();
        File file = null;
        // This pass calls isWhitelisted with false as its last argument, while the name and
        // cacheDirs passes use true.
        for (String path : (Set<String>) scanner.excludedPaths) {
            file = new File(path);
            if (scanner.cancelled) {
                return;
            }
            if (file.exists() && path.endsWith(StringDecoder.decode(""))
                    && !scanner.matchesRule(file.getParentFile().getAbsolutePath(), null)) {
                scanner.postPath(file.getPath());
                scanner.addFileItem(file, !CacheCleaner.isWhitelisted(appContext, file.getParentFile().getAbsolutePath(), filteredNames, false));
            }
        }
        // The set merges the configured names, the JunkPathList paths and one decoded name.
        // Because it is a set, a name that appears in both sources is scanned only once per root.
        Set<String> names = new HashSet<>(ConfigManager.getInstance().getNameList());
        names.addAll(JunkPathList.getPaths());
        names.add(StringDecoder.decode(""));
        for (String name : names) {
            for (String root : scanner.scanRoots) {
                // Only that one decoded name is walked recursively through scanDirectory. Every
                // other name is listed one level deep, and only its direct files are considered;
                // subfolders are ignored.
                if (name.equals(StringDecoder.decode(""))) {
                    scanDirectory(new File(root + name), file, scanner, filteredNames, appContext);
                    continue;
                }
                file = new File(root + name);
                File[] files = file.listFiles();
                if ((files != null) && (files.length > 0)) {
                    for (int k = 0; k < files.length; k++) {
                        if (scanner.cancelled) {
                            return;
                        }
                        if ((files[k] != null) && (files[k].exists())
                                && (files[k].getAbsolutePath().endsWith(StringDecoder.decode("")))
                                && (files[k].isFile())
                                && (!scanner.matchesRule(files[k].getParentFile().getAbsolutePath(), null))) {
                            scanner.postPath(files[k].getPath());
                            // A parent path that holds a junk keyword forces the whitelisted flag
                            // to false without consulting isWhitelisted.
                            if (CacheCleaner.containsJunkKeyword(files[k].getParentFile().getAbsolutePath())) {
                                scanner.addFileItem(files[k], false);
                            } else {
                                scanner.addFileItem(files[k], !CacheCleaner.isWhitelisted(appContext, files[k].getParentFile().getAbsolutePath(), filteredNames, true));
                            }
                        }
                    }
                }
            }
        }
        // cacheDirs is null when the application context was null, or when the application
        // returned no set. In that case this pass is skipped.
        if ((scanner.cacheDirs != null) && (scanner.cacheDirs.size() > 0)) {
            for (String cacheDir : (Set<String>) scanner.cacheDirs) {
                File[] files = new File(cacheDir).listFiles();
                if (files != null) {
                    for (int j = 0; j < files.length; j++) {
                        if (scanner.cancelled) {
                            return;
                        }
                        if ((files[j] != null) && (files[j].exists())
                                && (files[j].getAbsolutePath().endsWith(StringDecoder.decode("")))
                                && (files[j].isFile())
                                && (!scanner.matchesRule(files[j].getParentFile().getAbsolutePath(), null))) {
                            scanner.postPath(files[j].getPath());
                            scanner.addFileItem(files[j], !CacheCleaner.isWhitelisted(appContext, files[j].getParentFile().getAbsolutePath(), filteredNames, true));
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts one aggregate item only when the total is positive. A zero total, which is what
     * results when no package sizes were requested, posts nothing. The process list is sorted with
     * SizeComparator in place, and that same list object is attached to the item.
     */
    static void reportTotal(JunkScanner scanner, long totalSize)
    {
        if (totalSize > 0L)
        {
            JunkItem junk = new JunkItem(2, null, totalSize, "", 2, true, "", "", "", null);
            junk.status = 1;
            Collections.sort(scanner.runningProcesses, new SizeComparator());
            junk.processes = scanner.runningProcesses;
            junk.size = totalSize;
            scanner.postItem(junk);
        }
    }

    /**
     * Public entry to postPath. It applies the same cancelled check and, like postPath, does not
     * check instanceId.
     */
    public static void postPathOf(JunkScanner scanner, String path)
    {
        scanner.postPath(path);
    }

    /**
     * Every found item passes through here. Items from a stale or cancelled scanner are dropped
     * first. The rest are matched case-insensitively as substrings against
     * StringLists.getSingleList(): a keyword "ab" blocks the name "xAby". Items with a null name
     * skip the keyword check and are always posted.
     */
    private void postItem(JunkItem item)
    {
        if ((this.instanceId != instanceCounter) || (this.cancelled)) {
            return;
        }
        String name = item.name;
        boolean blocked = false;
        if (name != null) {
            Iterator iterator = StringLists.getSingleList().iterator();
            while (iterator.hasNext()) {
                String keyword = (String) iterator.next();
                if (name.toLowerCase().contains(keyword.toLowerCase())) {
                    blocked = true;
                    break;
                }
            }
        }
        if (!blocked) {
            EventBus.getDefault().post(new JunkItemHolder(item));
        }
    }

    /**
     * Walks the tree depth-first with no depth limit or time limit, unlike scanDirectoryRecursive.
     * The cancelled flag is checked only when a file is reached, so a tree made only of folders is
     * still descended after a stop. Each matching file gets the same suffix, whitelist and keyword
     * treatment as the direct-file pass in scanExternalFiles.
     */
    private static void scanDirectory(File folder, File lastFile, JunkScanner parentInstance, List<String> filteredNames, Context context) {
        File[] entries = folder.listFiles();
        if (entries != null) {
            File previous = lastFile;
            for (File path : entries) {
                if (path.isDirectory()) {
                    scanDirectory(path, previous, parentInstance, filteredNames, context);
                } else {
                    if (parentInstance.cancelled) {
                        return;
                    }
                    if ((path != null) && (path.exists())
                            && (path.getAbsolutePath().endsWith(StringDecoder.decode("")))
                            && (path.isFile())
                            && (!parentInstance.matchesRule(path.getParentFile().getAbsolutePath(), null))) {
                        parentInstance.postPath(path.getPath());
                        if (CacheCleaner.containsJunkKeyword(path.getParentFile().getAbsolutePath())) {
                            parentInstance.addFileItem(path, false);
                        } else {
                            parentInstance.addFileItem(path, !CacheCleaner.isWhitelisted(context, path.getParentFile().getAbsolutePath(), filteredNames, true));
                        }
                    }
                    previous = path;
                }
            }
        }
    }

    /**
     * Builds a type-5 item that uses one label as both title and label. The caller supplies the
     * size, usually from sizeOf. The item is posted whatever the size, including zero.
     */
    private void addFolderItem(File file, String packageName, String label, long size) {
        JunkItem junk = new JunkItem(5, null, size, packageName, 2, true, label, label, file.getPath(), null);
        postItem(junk);
    }

    /**
     * An empty label is replaced by the app name for pkg, and then by a decoded default if that is
     * also empty. whitelisted selects 2 or 1 for the level argument and is also passed through.
     * Size comes from sizeOf, so a folder is sized recursively by SystemInfoReader.
     */
    private void addCacheItem(File file, String label, String pkg, String title, boolean whitelisted) {
        String appName;
        JunkItem junk;
        long size;
        boolean isEmpty = TextUtils.isEmpty(label);
        String appLabel = label;
        if (isEmpty) {
            appName = AppInfoUtil.getAppName(context, pkg);
            appLabel = appName;
            if (TextUtils.isEmpty(appName)) {
                appLabel = StringDecoder.decode("");
            }
        }
        appLabel = AppInfoUtil.sanitize(appLabel);
        String junkLabel = appLabel.replaceAll("", "") + context.getString(R.string.junk_suffix);
        int level = whitelisted ? 2 : 1;
        junk = new JunkItem(2, null, 0L, pkg, level,
                whitelisted, title, junkLabel, file.getAbsolutePath(), null);
        junk.status = 0;
        size = sizeOf(file);
        junk.size = size;
        // A directory is posted when it has at least one child, even if sizeOf returned 0. A file
        // is posted only when its size is positive. An OutOfMemoryError while listing silently
        // drops the item.
        if (file.isDirectory()) {
            try {
                File[] children = file.listFiles();
                if (children != null && children.length > 0) {
                    postItem(junk);
                }
            } catch (OutOfMemoryError e1) {
            }
        } else if (size > 0L) {
            postItem(junk);
        }
    }

    /**
     * The size is taken from File.length() at scan time, and the label comes from AppInfoUtil's
     * lookup of the absolute path.
     */
    private void addFileItem(File file, boolean whitelisted) {
        String appLabel = AppInfoUtil.getAppLabel(context, file.getAbsolutePath());
        JunkItem junk = new JunkItem(1, null, file.length(), appLabel, 2, whitelisted,
                file.getPath(), appLabel, file.getAbsolutePath(), null);
        postItem(junk);
    }

    /**
     * Adds paths under a group folder to junkPaths. Only directories are recursed into. Groups
     * marked visible take every file, while other groups take only files whose extension appears
     * in children. An OutOfMemoryError or StackOverflowError ends the walk of that level and keeps
     * the paths collected so far.
     */
    private void collectMatching(String path, JunkGroupInfo groupInfo, boolean pathIndex) {
        if (cancelled) {
            return;
        }
        File folder = new File(path);
        if (folder.exists() && folder.isDirectory()) {
            try {
                File[] entries = folder.listFiles();
                if (entries != null && entries.length > 0) {
                    for (File entry : entries) {
                        if (cancelled) {
                            return;
                        }
                        if (entry != null && entry.exists()) {
                            if (entry.isDirectory()) {
                                // Sub-folders are only followed when the group allows it
                                if (!pathIndex) {
                                    junkPaths.add(entry.getAbsolutePath());
                                    collectMatching(entry.getAbsolutePath(), groupInfo, pathIndex);
                                }
                            } else if (groupInfo.visible) {
                                junkPaths.add(entry.getAbsolutePath());
                            } else if (groupInfo.children != null && groupInfo.children.size() > 0) {
                                ArrayList children = groupInfo.children;
                                String fileName = entry.getName();
                                // The extension is the text after the last occurrence of the
                                // decoded separator. If the separator is absent or appears only as
                                // the first character, the extension is empty. For example, with
                                // the separator at index 4 of a 9-character name, the last 4
                                // characters are compared against children.
                                String extension = fileName.lastIndexOf(StringDecoder.decode("")) != -1
                                        && fileName.lastIndexOf(StringDecoder.decode("")) != 0
                                        ? fileName.substring(fileName.lastIndexOf(StringDecoder.decode("")) + 1) : "";
                                if (children.contains(extension)) {
                                    junkPaths.add(entry.getAbsolutePath());
                                }
                            }
                        }
                    }
                }
            } catch (OutOfMemoryError e) {
            } catch (StackOverflowError e) {
            }
        }
    }

    /**
     * Builds one type-10, status-2 item for all empty folders. Its size is the sum of sizeOf over
     * the folders that still exist, and a missing folder adds nothing. The item holds the passed
     * set object, which is the emptyDirs field, so clearing that field later also empties the
     * item's folderPaths.
     */
    private void addEmptyFolders(Set<String> set) {
        long totalBytes = 0L;
        JunkItem junk = new JunkItem(10, null, 0L, null, 2, true, null, null, null, null);
        junk.status = 2;
        junk.folderPaths = set;
        junk.title = context.getResources().getString(R.string.empty_folder);
        for (String dirPath : set) {
            File dir = new File(dirPath);
            if (dir.exists()) {
                totalBytes += sizeOf(dir);
            }
        }
        junk.size = totalBytes;
        junk.level = 2;
        postItem(junk);
    }

    /**
     * The status-4 item carries ruleSet as its paths, but its size is sizeOf of the whole
     * ruleFolder. When collectFiles kept only some of the files, the reported size therefore still
     * covers the entire folder.
     */
    private void addRuleItem(Set ruleSet, File ruleFolder, JunkFlagItem ruleFlag) {
        JunkItem item = new JunkItem(10, null, 0L, null,
                ruleFlag.enabled ? 2 : 1, true, null, ruleFlag.value, ruleFolder.getAbsolutePath(), null);
        item.status = 4;
        item.rulePaths = ruleSet;
        item.size = sizeOf(ruleFolder);
        item.level = 2;
        postItem(item);
    }

    private static boolean canScanNow(Context context)
    {
        return false;
    }

    /**
     * Returns true by default, including when packageRules is empty. It returns false when pkg,
     * lowercased, equals the decoded constant, or when one of pkg's rules has a processName that
     * contains label (case-insensitive) and names a directory under internalPath larger than 4096
     * bytes. scanTencentCache uses a true result to continue to its extra subfolder check.
     */
    private boolean isExcludedPackage(String pkg, String label, String internalPath) {
        if (packageRules.size() != 0) {
            if (pkg.toLowerCase().equals(StringDecoder.decode(""))) {
                return false;
            }
            if (packageRules.containsKey(pkg)) {
                for (RunningAppDetail rule : packageRules.get(pkg)) {
                    String rulePattern = rule.processName;
                    if (rulePattern.toLowerCase().contains(label.toLowerCase())) {
                        File folder = new File(internalPath + rulePattern);
                        if (folder.exists() && folder.isDirectory()
                                && SystemInfoReader.getInstance().getSizeInBytes(folder.getAbsolutePath()) > 4096L) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * When rootName matches the appLabel regex and names a non-empty folder that is not
     * whitelisted, the folder is reported. If cacheNames has the shortened name as a key, it
     * becomes a cache item titled with version; otherwise it becomes a folder item labeled
     * packName. The method returns true whenever it reported, so the caller skips its remaining
     * checks for that name. It returns false otherwise, and on any exception.
     */
    private boolean scanPackageCache(String rootName, String appDataDir, String appLabel, String version, String packName) {
        boolean matched = false;
        try {
            if (CacheCleaner.matchesRegex(appLabel, rootName)) {
                File cacheDir = new File(appDataDir + File.separator + rootName);
                if (cacheDir.exists() && cacheDir.isDirectory() && !isEmptyDir(cacheDir.getAbsolutePath())
                        && !matchesRule(cacheDir.getAbsolutePath(), null)) {
                    // Drops the last four characters, so a 12-character folder name gives an
                    // 8-character key. A name shorter than four characters throws
                    // StringIndexOutOfBoundsException, which the catch below turns into a false
                    // result.
                    String shortName = rootName.substring(0, rootName.length() - 4);
                    if (cacheNames.containsKey(shortName)) {
                        addCacheItem(cacheDir, "", shortName, version, true);
                        return true;
                    }
                    postPath(cacheDir.getAbsolutePath());
                    addFolderItem(cacheDir, packName, packName, sizeOf(cacheDir));
                    return true;
                }
            }
            matched = false;
        } catch (Exception e) {
        }
        return matched;
    }

    /**
     * With null details, returns true only for an exact whitelist entry; any exception is printed
     * and treated as no match. With details, the path is made root-relative and each pattern rule
     * is compiled. The method returns true when that pattern matches both the path and at least
     * one whitelist entry. An empty path never matches in that form.
     */
    private boolean matchesRule(String path, List<RunningAppDetail> details) {
        if (details == null) {
            try {
                if (whitelist != null && whitelist.contains(path)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(path)) {
            String relativePath = pathMatcher.removePrefixFromList(scanRoots, path);
            for (RunningAppDetail detail : details) {
                // Rules with a non-empty processName that lacks the decoded marker are literal
                // paths, so they are skipped. Only pattern rules take part in this check.
                if (!TextUtils.isEmpty(detail.processName)
                        && detail.processName.indexOf(StringDecoder.decode("")) < 0) {
                    continue;
                }
                // The marker is removed before compiling. A processName that is not a valid regex
                // throws PatternSyntaxException, which propagates to the caller.
                Pattern pattern = Pattern.compile(detail.processName.replace(StringDecoder.decode(""), ""));
                if (pattern.matcher(relativePath).find()) {
                    for (String whitelistItem : whitelist) {
                        if (pattern.matcher(whitelistItem).find()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds a table that maps decoded folder names to groups of package patterns, each paired
     * with a display label. For each folder under each root that is non-empty and not whitelisted,
     * it reports the folder only when none of the group's patterns matches a cacheNames key.
     * ArrayMap keeps one value per key, so a later put with an equal key replaces the earlier one.
     */
    static void scanGamePackages(JunkScanner parent)
    {
        try {
            Map pkgGroupMap = new ArrayMap<>();
            Map keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.greenlife_apps));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.greenlife_apps));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.dena_co_ltd));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.hero_craft));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.play_scape));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.securax_ltd));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.acer_inc));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.xun_lei));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.xun_lei));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.netease_game));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.kof97));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.fishingjoy3));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.ubisoft_entertainment));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.cyou));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.superdream_info_company));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.kongregate));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.pocketgems));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.scoompa));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.netease_game));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.runtastic));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.mismarcadores));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.bf_game));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.colopl));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.hi_kitties));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.hi_dogs));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);

            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.mojang_ab));
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.mojang_ab));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);

            Map repeatedGroup = new ArrayMap<>();
            repeatedGroup.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.smilegate_megaport));
            repeatedGroup.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.smilegate_megaport));
            pkgGroupMap.put(StringDecoder.decode(""), repeatedGroup);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.zeptolab));
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.zeptolab));
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.zeptolab));
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.zeptolab));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.tjxm_game));
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.tjxm_game));
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.tjxm_game));
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.tjxm_game));
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.tjxm_game));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.cat_studio_hk_game));
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.cat_studio_hk_game));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.mantano_sas));
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.mantano_sas));
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.mantano_sas));
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.mantano_sas));
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.mantano_sas));
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.mantano_sas));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.cat_studio_hk_game));
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.mantano_sas));
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.mantano_sas));
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.mantano_sas));
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.mantano_sas));
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.mantano_sas));
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.mantano_sas));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);

            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.smilegate_megaport));
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.smilegate_megaport));
            pkgGroupMap.put(StringDecoder.decode(""), repeatedGroup);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.residual_zdworks));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.residual_zdworks));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);

            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.city_maps_togo));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.camel_games));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.mafengwo_mobile));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.mafengwo_mobile));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.mafengwo_mobile));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.telltale_games));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.fishing_joy));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.fishing_joy_2));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.boyaa_game));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.qq_game));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.nuan_new));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);

            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.dou_guo));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);

            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.moqikaka));
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.moqikaka));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);

            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.mof_game));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);

            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.qihoo_software));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);

            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.fc_nes_game));
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.fc_nes_game));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.fc_nes_game));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.locojoy_game));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.orange_game));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.king2_game));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);

            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.cutt_company));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);

            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.onenineeight_game));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.daxin_residual));
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.daxin_residual));
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.daxin_residual));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);

            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.township_residual));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.fifa_residual));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.royal_game_residual));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.yiya_education_residual));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.hot_school_game_residual));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.hilik_game_residual));
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.hilik_game_residual));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.hot_school_game_residual));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.hot_school_game_residual));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.qixiong_game_residual));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.play_crab_game_residual));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.lakoo_game_residual));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.joyce_game_residual));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.spore_miracle_game_residual));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.iu_game_residual));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.weckj_game_residual));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.yandex_navigator_residual));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.spil_games_residual));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.tiny_scanner_residual));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.touchtao_game_residual));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);
            keyPair = new ArrayMap<>();
            keyPair.put(StringDecoder.decode(""), parent.context.getResources().getString(R.string.soul_hunters_residual));
            pkgGroupMap.put(StringDecoder.decode(""), keyPair);

            // Each folder name is tried under every scan root, so the same relative folder on two
            // storage volumes yields two items.
            for (String pkgName : (Set<String>) pkgGroupMap.keySet()) {
                for (String scanRoot : parent.scanRoots) {
                    File appFolder = new File(scanRoot + pkgName);
                    if (appFolder.isDirectory() && !isEmptyDir(appFolder.getAbsolutePath())
                            && !parent.matchesRule(appFolder.getAbsolutePath(), null)) {
                        int match = 0;
                        String label = null;
                        // label ends up as the value of the last pair in ArrayMap's iteration
                        // order. When a group mixes labels, the reported folder carries that last
                        // one.
                        Map pairs = (Map) pkgGroupMap.get(pkgName);
                        for (String key : (Set<String>) pairs.keySet()) {
                            label = (String) pairs.get(key);
                            // Every key and cacheName pair that matches raises the count, and any
                            // positive count suppresses the folder. A single matching installed
                            // package is therefore enough to keep the folder out of the results.
                            for (String cacheName : (Set<String>) parent.cacheNames.keySet()) {
                                if (CacheCleaner.matchesRegex(key, cacheName)) {
                                    match++;
                                }
                            }
                        }
                        // Report the folder only when none of the group's apps is installed
                        if (match == 0) {
                            parent.postPath(appFolder.getAbsolutePath());
                            parent.addFolderItem(appFolder, label, label, sizeOf(appFolder));
                        }
                    }
                }
            }
        } catch (Exception e1) {
        }
    }

    /**
     * Sends a progress Token unless the scan is cancelled. Unlike postItem, it does not check
     * instanceId, so a stale scanner still sends progress.
     */
    private void postPath(String path)
    {
        if (!cancelled) {
            EventBus.getDefault().post(new Token(path));
        }
    }

    /**
     * Under each root, every child folder of subPath is reported with label when prefix plus the
     * child's name is not a cacheNames key, the folder is non-empty and it is not whitelisted. An
     * exception for one root skips the rest of that root only.
     */
    private void scanNamedCache(String packagePrefix, String subPath, String label)
    {
        for (String root : this.scanRoots) {
            File folder = new File(root + subPath);
            if (folder.exists() && folder.isDirectory()) {
                try
                {
                    File[] children = folder.listFiles();
                    if (children != null) {
                        for (File child : children) {
                            if ((child != null) && (child.exists()) && (child.isDirectory())
                                    && (!this.cacheNames.containsKey(packagePrefix + child.getName()))
                                    && (!isEmptyDir(child.getAbsolutePath()))
                                    && (!matchesRule(child.getAbsolutePath(), null)))
                            {
                                postPath(child.getAbsolutePath());
                                addFolderItem(child, label, label, sizeOf(child));
                            }
                        }
                    }
                }
                catch (Exception localException) {}
            }
        }
    }

    /**
     * Builds one status-5 item for all collected log files. Since scanDirectoryRecursive adds only
     * files to this set, File.length() of each existing path gives the total, and a deleted file
     * adds 0.
     */
    private void addLogFiles(Set<String> paths)
    {
        long size = 0L;
        JunkItem junk = new JunkItem(10, null, 0L, null, 2, true, null, null, null, null);
        junk.status = 5;
        junk.logPaths = paths;
        junk.title = this.context.getResources().getString(R.string.logFiles);
        for (String path : paths) {
            File file = new File(path);
            if (file.exists()) {
                size += file.length();
            }
        }
        junk.size = size;
        junk.level = 2;
        postItem(junk);
    }

    /**
     * Returns 0 for null. Regular files use File.length(). Anything else, including a path that
     * does not exist, goes to SystemInfoReader.getSizeInBytes, so the result for a missing path
     * depends on that reader.
     */
    private static long sizeOf(File file) {
        long length = 0;
        if (file != null) {
            if (file.isFile()) {
                length = file.length();
            } else {
                length = SystemInfoReader.getInstance().getSizeInBytes(file.getPath());
            }
        }
        return length;
    }

    /**
     * Checks one thumbnails folder under the public DCIM directory and reports it when it exists
     * and lists at least one entry. The constructor receives folder.length(), but the size is then
     * overwritten with the recursive sizeOf value.
     */
    static void scanDcim(JunkScanner scanner)
    {
        Set<String> paths = new HashSet<>();
        paths.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + StringDecoder.decode(""));
        for (String str : paths) {
            if (scanner.cancelled) {
                break;
            }
            File folder = new File(str);
            if (!folder.exists() || !folder.isDirectory()) {
                continue;
            }
            try {
                File[] files = folder.listFiles();
                if (files == null || files.length <= 0) {
                    continue;
                }
                scanner.postPath(str);
                JunkItem item = new JunkItem(10, null, folder.length(), scanner.thumbnailsFolder, 2, true,
                        folder.getPath(), scanner.thumbnailsFolder, folder.getAbsolutePath(), null);
                item.status = 3;
                item.size = sizeOf(folder);
                item.level = 2;
                scanner.postItem(item);
            } catch (OutOfMemoryError e) {
                continue;
            }
            // The loop ends after the first folder is reported. A missing, empty or failing path
            // continues to the next one, of which there is none with this single-entry set.
            break;
        }
    }

    /**
     * If any cacheNames key matches the filePath regex, the owning app counts as present and
     * nothing is reported. Otherwise subPath is checked under each root, and every non-empty,
     * non-whitelisted folder becomes an item typed residualType. An exception skips only that
     * root.
     */
    private void scanResidual(String filePath, String subPath, String residualType) {
        boolean found = false;
        for (String cachePackageName : (Set<String>) cacheNames.keySet()) {
            if (CacheCleaner.matchesRegex(filePath, cachePackageName)) {
                found = true;
            }
        }
        if (found) {
            return;
        }
        for (String scanRoot : scanRoots) {
            File file = new File(scanRoot + subPath);
            if (!file.exists() || !file.isDirectory()) {
                continue;
            }
            try {
                if (isEmptyDir(file.getAbsolutePath())) {
                    continue;
                }
                if (matchesRule(file.getAbsolutePath(), null)) {
                    continue;
                }
                postPath(file.getAbsolutePath());
                addFolderItem(file, residualType, residualType, sizeOf(file));
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Builds one type-2, status-7 item for the paths collected into the ad cache set. Its size is
     * the sum of File.length() over the existing paths.
     */
    private void addSystemCache(Set set) {
        long size = 0;
        JunkItem junk = new JunkItem(2, null, 0L, null, 2, true, null, null, null, null);
        junk.status = 7;
        junk.systemCachePaths = set;
        junk.title = context.getResources().getString(R.string.system_cache);
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            String str = (String) iterator.next();
            File file = new File(str);
            if (file.exists()) {
                size = size + file.length();
            }
        }
        junk.size = size;
        junk.level = 2;
        postItem(junk);
    }

    /**
     * Returns true when some fileRules key is a sub-path of s according to
     * CacheCleaner.isSubPathOf and one of that key's AppPackageInfo entries has a version that
     * isKnownPackage accepts. Any exception, such as a null list or an entry that is not an
     * AppPackageInfo, is printed and yields false.
     */
    private boolean matchesKnownCache(String s) {
        try {
            for (String cacheKey : (Set<String>) fileRules.keySet()) {
                if (!CacheCleaner.isSubPathOf(s, cacheKey)) {
                    continue;
                }
                Iterator cacheIter = ((List) fileRules.get(cacheKey)).iterator();
                while (cacheIter.hasNext()) {
                    AppPackageInfo pkgInfo = (AppPackageInfo) cacheIter.next();
                    if (isKnownPackage(pkgInfo.version)) {
                        return true;
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return false;
    }

    /**
     * Sends IntValue(4) at the end of ScanTask, unless the scanner is stale or cancelled.
     */
    static void postResultsReady(JunkScanner scanner)
    {
        if ((scanner.instanceId != instanceCounter) || (scanner.cancelled)) {
            return;
        }
        EventBus.getDefault().post(new IntValue(4));
    }

    /**
     * Directories with children are recursed into but never added themselves, while empty or
     * unreadable directories are added. Files are added only when their path ends with the decoded
     * suffix. scanAllRules uses this for rules whose checked flag is set.
     */
    private void collectFiles(File file) {
        if (cancelled || !file.exists()) {
            return;
        }
        if (!file.isFile()) {
            try {
                File[] subFiles = file.listFiles();
                if (subFiles != null && subFiles.length > 0) {
                    for (File subFile : subFiles) {
                        collectFiles(subFile);
                    }
                } else {
                    junkPaths.add(file.getAbsolutePath());
                }
            } catch (OutOfMemoryError e1) {
            }
        } else {
            String s = file.getAbsolutePath();
            if (!TextUtils.isEmpty(s) && s.endsWith(StringDecoder.decode(""))) {
                junkPaths.add(s);
            }
        }
    }

    /**
     * Builds one status-6 item for the temp files found by scanDirectoryRecursive. Its size is the
     * sum of File.length() over the paths that still exist.
     */
    private void addTempFiles(Set set) {
        long size = 0;
        JunkItem junk = new JunkItem(10, null, 0L, null, 2, true, null, null, null, null);
        junk.status = 6;
        junk.tempPaths = set;
        junk.title = context.getResources().getString(R.string.tempFiles);
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            String str = (String) iterator.next();
            File file = new File(str);
            if (file.exists()) {
                size = size + file.length();
            }
        }
        junk.size = size;
        junk.level = 2;
        postItem(junk);
    }

    /**
     * A name that contains the decoded separator is split, and it counts as known when any
     * trimmed, non-empty token is a cacheNames key. Any other non-empty name needs an exact key
     * match. Null or empty names are never known.
     */
    private boolean isKnownPackage(String packageName) {
        if (!TextUtils.isEmpty(packageName) &&
            packageName.indexOf(StringDecoder.decode("")) != -1) {
            String[] tokens = packageName.split("");
            if (tokens != null) {
                for (String token : tokens) {
                    if (!TextUtils.isEmpty(token) &&
                            cacheNames.containsKey(token.trim())) {
                        return true;
                    }
                }
            }
            return false;
        } else {
            if (!TextUtils.isEmpty(packageName)) {
                return cacheNames.containsKey(packageName);
            }
            return false;
        }
    }

    /**
     * Resets the counters and records the start time before any request, so the wait loop measures
     * its 30-second limit from here. An exception while iterating marks the scan finished, so the
     * wait loop exits instead of waiting for the timeout.
     */
    static void startScan(JunkScanner scanner)
    {
        try
        {
            scanner.scanFinished = false;
            scanner.elapsedMillis = 0L;
            scanner.totalJunkSize = 0L;
            scanner.scannedCount = 0;
            scanner.scanStartMillis = System.currentTimeMillis();
            // Package sizes are requested only when the SDK is at or below LOLLIPOP_MR1 (API 22)
            // or canScanNow agrees. Otherwise the scan is marked finished at once, the wait loop
            // exits immediately, and reportTotal receives a total of 0.
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) || (canScanNow(scanner.context))) {
                for (String packageName : (Set<String>) scanner.cacheNames.keySet()) {
                    if (scanner.cancelled) {
                        return;
                    }
                    scanner.startScanTask(packageName);
                }
                // Returning leaves scanFinished false. The wait loop then ends only by the reply
                // count, a stop, or the 30-second timeout.
                return;
            }
            scanner.scanFinished = true;
        }
        catch (Exception localException)
        {
            scanner.scanFinished = true;
            localException.printStackTrace();
        }
    }

    /**
     * Adds every file and every directory under file, parents after their children, so one item
     * can delete the whole tree. An OutOfMemoryError while listing skips that directory's own
     * entry along with its children.
     */
    private void collectPaths(File file)
    {
        if (this.cancelled || !file.exists()) {
            return;
        }
        if (file.isFile()) {
            this.junkPaths.add(file.getAbsolutePath());
            return;
        }
        try
        {
            File[] arrayOfFile = file.listFiles();
            if ((arrayOfFile != null) && (arrayOfFile.length > 0)) {
                for (File child : arrayOfFile) {
                    collectPaths(child);
                }
            }
            this.junkPaths.add(file.getAbsolutePath());
        }
        catch (OutOfMemoryError localOutOfMemoryError) {}
    }

    /**
     * Builds one status-2 item for all cache folders whose owning package is not known. Its size
     * is the sum of sizeOf over the existing folders. The item is posted only when the total is
     * positive, so a set of empty folders produces nothing.
     */
    private void addUnityFolders(Set folders)
    {
        if (folders.size() == 0) {
            return;
        }
        JunkItem junk = new JunkItem(10, null, 0L, null, 2, true, null, null, null, null);
        junk.status = 2;
        junk.folderPaths = folders;
        junk.title = this.context.getResources().getString(R.string.unity_3d_folder);
        long size = 0L;
        Iterator iterator = folders.iterator();
        while (iterator.hasNext())
        {
            File folder = new File((String)iterator.next());
            if (folder.exists()) {
                size += sizeOf(folder);
            }
        }
        junk.size = size;
        junk.level = 2;
        if (size > 0L) {
            postItem(junk);
        }
    }

    /**
     * Returns true for a directory with no entries. It also returns true for any path where
     * listFiles gives null, such as a regular file, a missing path or an unreadable folder, and
     * when listing runs out of memory. Callers therefore treat an unlistable folder as empty and
     * skip it.
     */
    private static boolean isEmptyDir(String path) {
        boolean empty = true;
        try {
            File[] files = new File(path).listFiles();
            if (files != null && files.length != 0) {
                empty = false;
            }
        } catch (OutOfMemoryError e) {
        }
        return empty;
    }

    /**
     * First builds a package-to-app-name map from a JSON array stored in preferences, keeping only
     * packages absent from the application's entry map. Each of those packages' rules is then
     * reported as a folder item, either directly or after pattern expansion. Finally every
     * fileRules pattern whose owner looks unknown is expanded under each root and reported. A
     * malformed JSON string throws JSONException to the caller before any folder is checked.
     */
    static void scanPreferenceRules(JunkScanner instance) throws JSONException {
        Map pkgRules = new HashMap();

        if (instance.cancelled) {
            return;
        }
        SharedPreferences preferences = SonicApplication.getInstance().getPrefs();
        String jsonStr = StringDecoder.decode("");
        try {
            // If the stored preference is not a String, the ClassCastException is swallowed and
            // the decoded default stays, which the check below then treats as nothing stored.
            jsonStr = preferences.getString(SonicApplication.prefKey, StringDecoder.decode(""));
        } catch (ClassCastException e) {
        }

        if (!TextUtils.isEmpty(jsonStr) && !jsonStr.equals(StringDecoder.decode(""))) {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                String pkgName = jsonObj.getString(StringDecoder.decode(""));
                String appName = jsonObj.getString(StringDecoder.decode(""));
                // Packages present in the entry map are left out. When the array lists a package
                // twice, the later app name replaces the earlier one.
                if (!SonicApplication.getInstance().getEntryMap().containsKey(pkgName)) {
                    pkgRules.put(pkgName, appName);
                }
            }
        }

        for (String key : (Set<String>) pkgRules.keySet()) {
            if (instance.cancelled) {
                return;
            }
            if (TextUtils.isEmpty(key)) continue;
            String pkgName = key.trim();
            // The key is trimmed before lookup. A key with surrounding spaces misses the lookup
            // and is skipped, unless its trimmed form is also a key.
            if (pkgRules.get(pkgName) == null) continue;
            String appName = (String) pkgRules.get(pkgName);
            if (!instance.packageRules.containsKey(pkgName)) continue;

            for (RunningAppDetail detail : instance.packageRules.get(pkgName)) {
                boolean isExcluded = false;
                for (String root : instance.scanRoots) {
                    // A rule whose path is an exact whitelist entry under any root is skipped
                    // entirely.
                    if (instance.matchesRule(root + detail.processName, null)) {
                        isExcluded = true;
                        break;
                    }
                }
                if (isExcluded) {
                    continue;
                }

                // A flags value of 0 marks a literal path. The relative processName is posted once
                // as progress, and then a folder item is added for each root where the path
                // exists. A root where it is missing adds nothing.
                if (detail.flags == 0) {
                    instance.postPath(detail.processName);
                    for (String root : instance.scanRoots) {
                        File filePath1 = new File(root + detail.processName);
                        long fileSizeBytes = sizeOf(filePath1);
                        if (filePath1.exists()) {
                            instance.addFolderItem(filePath1, pkgName, appName, fileSizeBytes);
                        }
                    }
                    continue;
                }

                // Pattern rules are checked again with the detail form of matchesRule, so a
                // pattern that also matches a whitelist entry is not expanded.
                for (String root : instance.scanRoots) {
                    if (instance.matchesRule(root + detail.processName, instance.packageRules.get(pkgName))) {
                        isExcluded = true;
                        break;
                    }
                }
                if (!isExcluded) {
                    try {
                        instance.scanRuleWithLabels(detail, pkgName, appName);
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        }

        // Each fileRules pattern is skipped when it is an exact whitelist entry under a root, or
        // when one of its entries names a known package or an app name held as a cacheNames value.
        // Otherwise it is expanded under each root.
        for (String key : (Set<String>) instance.fileRules.keySet()) {
            boolean isKnownPackage = false;
            if (instance.cancelled) {
                return;
            }
            if (TextUtils.isEmpty(key)) continue;
            String rulePattern = key.trim();
            if (instance.fileRules.get(rulePattern) == null) continue;

            for (String root : instance.scanRoots) {
                if (instance.matchesRule(root + rulePattern, null)) {
                    isKnownPackage = true;
                    break;
                }
            }
            if (isKnownPackage) {
                continue;
            }

            for (AppPackageInfo fileInfo : (List<AppPackageInfo>) instance.fileRules.get(rulePattern)) {
                // A pattern with the marker at more than one position leaves this loop before the
                // known-package checks. Such patterns go straight to expansion, and each match
                // found there is checked individually with isKnownPackage.
                if (rulePattern.indexOf(StringDecoder.decode("")) != -1
                        && rulePattern.lastIndexOf(StringDecoder.decode("")) != rulePattern.indexOf(StringDecoder.decode(""))) {
                    break;
                }
                if (instance.isKnownPackage(fileInfo.version)) {
                    isKnownPackage = true;
                    break;
                }
                if (!TextUtils.isEmpty(fileInfo.name)) {
                    String filePath = fileInfo.name.trim().toLowerCase();
                    // The entry's name is trimmed and lowercased before containsValue, so it
                    // matches only cacheNames values that are already lowercase.
                    isKnownPackage = !TextUtils.isEmpty(filePath) && instance.cacheNames.containsValue(filePath);
                    if (isKnownPackage) {
                        break;
                    }
                }
            }
            if (isKnownPackage) {
                continue;
            }

            for (String root : instance.scanRoots) {
                // A separator is placed between root and pattern here, while the whitelist check
                // above joined them directly.
                String fullPath = root + File.separator + rulePattern;
                List<String> expandedPaths = new ArrayList<>();
                if (fullPath.indexOf(StringDecoder.decode("")) != -1
                        && rulePattern.lastIndexOf(StringDecoder.decode("")) != rulePattern.indexOf(StringDecoder.decode(""))) {
                    // For the multi-marker form, the text from the first marker on, with markers
                    // removed, becomes the starting filePath. The text before the first marker is
                    // the parent prefix, and the whole path with markers removed is the regex that
                    // each candidate is matched against.
                    String filePath = fullPath.substring(fullPath.indexOf(StringDecoder.decode("")))
                            .replace(StringDecoder.decode(""), "");
                    String parentDir = fullPath.substring(0, fullPath.indexOf(StringDecoder.decode("")));
                    String pattern = fullPath.replace(StringDecoder.decode(""), "");
                    if ((File.separator + rulePattern).split(StringDecoder.decode("")) != null) {
                        try {
                            // The folder listed is the prefix cut back to its last separator, so
                            // the children of the folder that holds the first marker are the
                            // candidates.
                            File[] files = new File(parentDir.substring(0, parentDir.lastIndexOf(File.separator) + 1)).listFiles();
                            if (files != null && files.length != 0) {
                                for (File file : files) {
                                    if (instance.cancelled) {
                                        return;
                                    }
                                    if (file != null && file.exists()) {
                                        Pattern pattern2 = Pattern.compile(pattern);
                                        instance.pathMatcher.removePrefixFromList(instance.scanRoots, file.getAbsolutePath());
                                        if (pattern2.matcher(file.getAbsolutePath()).find()) {
                                            // For a matching child, the part after the parent
                                            // prefix is checked with isKnownPackage. A child owned
                                            // by a known package is kept out. That same suffix
                                            // becomes the package name of the reported item.
                                            filePath = file.getAbsolutePath().substring(parentDir.length());
                                            if (!instance.isKnownPackage(filePath)) {
                                                expandedPaths.add(file.getAbsolutePath());
                                            }
                                        }
                                    }
                                }
                                try {
                                    if (expandedPaths.size() > 0) {
                                        for (String filePath2 : expandedPaths) {
                                            File file = new File(filePath2);
                                            if (file.exists()) {
                                                // Progress shows the unexpanded fullPath, while each
                                                // item carries the concrete matched file and a fixed
                                                // residual-files label.
                                                instance.postPath(fullPath);
                                                instance.addFolderItem(file, filePath,
                                                        instance.context.getResources().getString(R.string.mobisystems_residual_files),
                                                        sizeOf(file));
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (OutOfMemoryError e) {
                        }
                    }
                } else {
                    // For the single-marker form, the folder before the marker is listed. For each
                    // child, a regex is assembled from the segments of the rule up to and
                    // including the first segment that starts with the decoded token. The child is
                    // used only if that regex matches its root-relative path.
                    if (fullPath.indexOf(StringDecoder.decode("")) != -1) {
                        String parentDir = fullPath.substring(0, fullPath.indexOf(StringDecoder.decode("")));
                        String[] entries = (File.separator + rulePattern).split(StringDecoder.decode(""));
                        if (entries == null) {
                            continue;
                        }
                        try {
                            File[] files = new File(parentDir).listFiles();
                            if (files != null && files.length != 0) {
                                for (File file : files) {
                                    if (instance.cancelled) {
                                        return;
                                    }
                                    if (file != null && file.exists()) {
                                        String absolutePath = instance.pathMatcher.removePrefixFromList(instance.scanRoots, file.getAbsolutePath());
                                        // Each non-empty segment is appended after the decoded
                                        // joiner. Assembly stops at the first segment that begins
                                        // with the token, so later segments play no part in the
                                        // match.
                                        StringBuilder regex = new StringBuilder();
                                        for (int j = 0; j < entries.length; j++) {
                                            if (instance.cancelled) {
                                                return;
                                            }
                                            if (!TextUtils.isEmpty(entries[j])) {
                                                regex.append(StringDecoder.decode("") + entries[j]);
                                            }
                                            if (entries[j].startsWith(StringDecoder.decode(""))) {
                                                break;
                                            }
                                        }
                                        if (!Pattern.compile(regex.toString().replace(StringDecoder.decode(""), ""))
                                                .matcher(absolutePath).find()) {
                                            continue;
                                        }
                                        // The concrete path is rebuilt from every segment, with
                                        // each segment that starts with the token replaced by the
                                        // child's name. For example, a rule of three segments with
                                        // the token in the middle becomes first, then child name,
                                        // then third, joined below root.
                                        StringBuilder filePathBuilder = new StringBuilder();
                                        String[] names = new String[entries.length];
                                        for (int k = 0; k < entries.length; k++) {
                                            if (instance.cancelled) {
                                                return;
                                            }
                                            if (!TextUtils.isEmpty(entries[k])
                                                    && entries[k].startsWith(StringDecoder.decode(""))) {
                                                names[k] = file.getName();
                                            } else {
                                                names[k] = entries[k];
                                            }
                                        }
                                        for (String name : names) {
                                            if (!TextUtils.isEmpty(name)) {
                                                filePathBuilder.append(StringDecoder.decode("") + name);
                                            }
                                        }
                                        expandedPaths.add(root + filePathBuilder.toString());
                                    }
                                }
                            }
                        } catch (OutOfMemoryError e) {
                        }
                    }
                    // Each expanded path that exists is reported with the first non-null
                    // AppPackageInfo of the rule, unless matchesKnownCache finds a known owner for
                    // the rule pattern. If the rule's list holds only nulls, nothing is reported.
                    if (expandedPaths.size() > 0) {
                        for (String residualPath : expandedPaths) {
                            File file = new File(residualPath);
                            if (file.exists()) {
                                instance.postPath(fullPath);
                                long fileSize = sizeOf(file);
                                // First non-null entry of the rule describes the residual item
                                AppPackageInfo info = null;
                                Iterator infos = ((List) instance.fileRules.get(rulePattern)).iterator();
                                while (infos.hasNext() && (info = (AppPackageInfo) infos.next()) == null) {
                                }
                                if (info != null && !instance.matchesKnownCache(rulePattern)) {
                                    instance.addFolderItem(file, info.version, info.name, fileSize);
                                }
                            }
                        }
                        continue;
                    }
                    // Without any expansion, the literal fullPath is checked and reported under
                    // the same first-entry and known-cache conditions.
                    File residualPath = new File(fullPath);
                    if (residualPath.exists()) {
                        instance.postPath(fullPath);
                        long fileSize = sizeOf(residualPath);
                        AppPackageInfo info = null;
                        Iterator infos = ((List) instance.fileRules.get(rulePattern)).iterator();
                        while (infos.hasNext() && (info = (AppPackageInfo) infos.next()) == null) {
                        }
                        if (info != null && !instance.matchesKnownCache(rulePattern)) {
                            instance.addFolderItem(residualPath, info.version, info.name, fileSize);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends IntValue(3) at the end of ResidualScanTask, unless the scanner is stale or cancelled.
     */
    static void postScanDone(JunkScanner parentInstance)
    {
        if (parentInstance.instanceId != instanceCounter || parentInstance.cancelled) return;

        EventBus.getDefault().post(new IntValue(3));
    }

    /**
     * Loads the saved groups and merges all of their removable paths into a single status-41 item.
     * A missing or unnamed group is skipped. A file group adds its own path. A directory group is
     * walked by collectMatching, with active as the pathIndex argument, and a dirty group also
     * adds the directory itself.
     */
    private void scanInstalledJunk()
    {
        this.groupSize = 0L;
        ArrayList scannedGroups = ScanRecordLoader.loadJunkList(this.context);
        if (scannedGroups.size() > 0)
        {
            this.junkPaths = new HashSet<>();
            for (JunkGroupInfo groupInfo : (ArrayList<JunkGroupInfo>) scannedGroups)
            {
                if (this.cancelled) {
                    return;
                }
                if ((groupInfo == null) || (TextUtils.isEmpty(groupInfo.groupName)))
                {
                    continue;
                }
                File scannedGroupFolder = new File(groupInfo.groupName);
                if (scannedGroupFolder.exists())
                {
                    // The group size counts the whole folder through sizeOf, even when
                    // collectMatching keeps only some of its files.
                    this.groupSize += sizeOf(scannedGroupFolder);
                    if (scannedGroupFolder.isDirectory())
                    {
                        collectMatching(groupInfo.groupName, groupInfo, groupInfo.active);
                        if (groupInfo.dirty) {
                            this.junkPaths.add(groupInfo.groupName);
                        }
                    }
                    else
                    {
                        this.junkPaths.add(groupInfo.groupName);
                    }
                }
            }
            // All groups end up in one item. For example, two existing groups of 3 MB and 5 MB
            // give one item of 8 MB that lists both groups' collected paths.
            if (this.junkPaths.size() > 0)
            {
                JunkItem junk = new JunkItem(2, null, 0L, null, 2, true, null, "", "", null);
                junk.status = 41;
                junk.rulePaths = this.junkPaths;
                junk.size = this.groupSize;
                junk.level = 2;
                postItem(junk);
            }
        }
    }

    /**
     * When cacheNames has keys matching the decoded pattern, the fixed folder under each root is
     * reported once per matching key as a cache item owned by that key. Each of those items is
     * sized separately, so two matching keys give two items that each carry the full folder size.
     * When no key matches, the folder is reported once as a residual item.
     */
    private void scanDegooGames()
    {
        List<String> localList = new ArrayList<>();
        for (String name : (Set<String>) this.cacheNames.keySet()) {
            if (CacheCleaner.matchesRegex(StringDecoder.decode(""), name)) {
                localList.add(name);
            }
        }
        if (localList.size() > 0)
        {
            for (String root : this.scanRoots) {
                File folder = new File(root + File.separator + StringDecoder.decode(""));
                if (folder.exists() && folder.isDirectory() && !isEmptyDir(folder.getAbsolutePath())
                        && !matchesRule(folder.getAbsolutePath(), null)) {
                    for (String str3 : localList) {
                        addCacheItem(folder, "", str3, this.context.getString(R.string.degoo_game_cache), true);
                    }
                }
            }
        }
        else
        {
            for (String root : this.scanRoots) {
                File folder = new File(root + File.separator + StringDecoder.decode(""));
                if (folder.exists() && folder.isDirectory() && !isEmptyDir(folder.getAbsolutePath())
                        && !matchesRule(folder.getAbsolutePath(), null)) {
                    postPath(folder.getAbsolutePath());
                    addFolderItem(folder, this.context.getResources().getString(R.string.degoo_game_residual),
                            this.context.getResources().getString(R.string.degoo_game_residual), sizeOf(folder));
                }
            }
        }
    }

    /**
     * Sorts the cacheNames keys into five flags, then reports each vendor's fixed folder whose
     * flag stayed false, that is, whose owning app was not seen. A folder is reported only when it
     * exists, is non-empty and is not whitelisted.
     */
    private void scanSixSevenGames()
    {
        boolean greenleafFound = false;
        boolean herocraftFound = false;
        boolean mominisFound = false;
        boolean sinyeeFound = false;
        boolean sixSevenFound = false;
        for (String name : (Set<String>) this.cacheNames.keySet()) {
            // A key that matches either of the first two patterns only sets sixSevenFound and is
            // not tested against the other four. The other four patterns are tried in order, and
            // only the first one that matches sets its flag.
            if (!CacheCleaner.matchesRegex(StringDecoder.decode(""), name)
                    && !CacheCleaner.matchesRegex(StringDecoder.decode(""), name)) {
                if (CacheCleaner.matchesRegex(StringDecoder.decode(""), name)) {
                    sinyeeFound = true;
                } else if (CacheCleaner.matchesRegex(StringDecoder.decode(""), name)) {
                    mominisFound = true;
                } else if (CacheCleaner.matchesRegex(StringDecoder.decode(""), name)) {
                    herocraftFound = true;
                } else if (CacheCleaner.matchesRegex(StringDecoder.decode(""), name)) {
                    greenleafFound = true;
                }
            } else {
                sixSevenFound = true;
            }
        }
        if (!sixSevenFound) {
            for (String root : this.scanRoots) {
                File folder = new File(root + File.separator + StringDecoder.decode(""));
                if (folder.exists() && folder.isDirectory() && !isEmptyDir(folder.getAbsolutePath())
                        && !matchesRule(folder.getAbsolutePath(), null)) {
                    postPath(folder.getAbsolutePath());
                    addFolderItem(folder, this.context.getResources().getString(R.string.sixseven_game_cache),
                            this.context.getResources().getString(R.string.sixseven_game_cache), sizeOf(folder));
                }
            }
        }
        if (!sinyeeFound) {
            for (String root : this.scanRoots) {
                File folder = new File(root + File.separator + StringDecoder.decode(""));
                if (folder.exists() && folder.isDirectory() && !isEmptyDir(folder.getAbsolutePath())
                        && !matchesRule(folder.getAbsolutePath(), null)) {
                    postPath(folder.getAbsolutePath());
                    addFolderItem(folder, this.context.getResources().getString(R.string.sinyee_residual),
                            this.context.getResources().getString(R.string.sinyee_residual), sizeOf(folder));
                }
            }
        }
        if (!mominisFound) {
            for (String root : this.scanRoots) {
                File folder = new File(root + File.separator + StringDecoder.decode(""));
                if (folder.exists() && folder.isDirectory() && !isEmptyDir(folder.getAbsolutePath())
                        && !matchesRule(folder.getAbsolutePath(), null)) {
                    postPath(folder.getAbsolutePath());
                    addFolderItem(folder, this.context.getResources().getString(R.string.mominis_residual),
                            this.context.getResources().getString(R.string.mominis_residual), sizeOf(folder));
                }
            }
        }
        if (!herocraftFound) {
            for (String root : this.scanRoots) {
                File folder = new File(root + File.separator + StringDecoder.decode(""));
                if (folder.exists() && folder.isDirectory() && !isEmptyDir(folder.getAbsolutePath())
                        && !matchesRule(folder.getAbsolutePath(), null)) {
                    postPath(folder.getAbsolutePath());
                    addFolderItem(folder, this.context.getResources().getString(R.string.herocraft_residual),
                            this.context.getResources().getString(R.string.herocraft_residual), sizeOf(folder));
                }
            }
        }
        if (!greenleafFound) {
            for (String root : this.scanRoots) {
                File folder = new File(root + File.separator + StringDecoder.decode(""));
                if (folder.exists() && folder.isDirectory() && !isEmptyDir(folder.getAbsolutePath())
                        && !matchesRule(folder.getAbsolutePath(), null)) {
                    postPath(folder.getAbsolutePath());
                    addFolderItem(folder, this.context.getResources().getString(R.string.greenleaf_translator),
                            this.context.getResources().getString(R.string.greenleaf_translator), sizeOf(folder));
                }
                // The greenleaf case checks two separate folders under each root, and each one
                // yields its own item.
                File folder1 = new File(root + File.separator + StringDecoder.decode(""));
                if (folder1.exists() && folder1.isDirectory() && !isEmptyDir(folder1.getAbsolutePath())
                        && !matchesRule(folder1.getAbsolutePath(), null)) {
                    postPath(folder1.getAbsolutePath());
                    addFolderItem(folder1, this.context.getResources().getString(R.string.greenleaf_translator),
                            this.context.getResources().getString(R.string.greenleaf_translator), sizeOf(folder1));
                }
            }
        }
    }

    /**
     * The owner counts as present when a lowercased key starts with the decoded prefix, so the
     * prefix must be lowercase to match at all.
     */
    private void scanPokerCity()
    {
        boolean found = false;
        for (String str1 : (Set<String>) this.cacheNames.keySet()) {
            if (str1 != null && str1.toLowerCase().startsWith(StringDecoder.decode(""))) {
                found = true;
            }
        }
        if (!found)
        {
            for (String root : this.scanRoots) {
                File folder = new File(root + File.separator + StringDecoder.decode(""));
                if (folder.exists() && folder.isDirectory() && !isEmptyDir(folder.getAbsolutePath())
                        && !matchesRule(folder.getAbsolutePath(), null)) {
                    postPath(folder.getAbsolutePath());
                    addFolderItem(folder, this.context.getResources().getString(R.string.pokercity_residual),
                            this.context.getResources().getString(R.string.pokercity_residual), sizeOf(folder));
                }
            }
        }
    }

    /**
     * The fixed folder is reported only when no cacheNames key matches the decoded pattern.
     */
    private void scanYodawnla()
    {
        boolean found = false;
        for (String str1 : (Set<String>) this.cacheNames.keySet()) {
            if (CacheCleaner.matchesRegex(StringDecoder.decode(""), str1)) {
                found = true;
            }
        }
        if (!found)
        {
            for (String root : this.scanRoots) {
                File folder = new File(root + File.separator + StringDecoder.decode(""));
                if (folder.exists() && folder.isDirectory() && !isEmptyDir(folder.getAbsolutePath())
                        && !matchesRule(folder.getAbsolutePath(), null)) {
                    postPath(folder.getAbsolutePath());
                    addFolderItem(folder, this.context.getResources().getString(R.string.yodawnla_game_cache),
                            this.context.getResources().getString(R.string.yodawnla_game_cache), sizeOf(folder));
                }
            }
        }
    }

    /**
     * The fixed folder is reported only when no cacheNames key matches the decoded pattern.
     */
    private void scanGameloft()
    {
        boolean found = false;
        for (String str1 : (Set<String>) this.cacheNames.keySet()) {
            if (CacheCleaner.matchesRegex(StringDecoder.decode(""), str1)) {
                found = true;
            }
        }
        if (!found)
        {
            for (String root : this.scanRoots) {
                File folder = new File(root + File.separator + StringDecoder.decode(""));
                if (folder.exists() && folder.isDirectory() && !isEmptyDir(folder.getAbsolutePath())
                        && !matchesRule(folder.getAbsolutePath(), null)) {
                    postPath(folder.getAbsolutePath());
                    addFolderItem(folder, this.context.getResources().getString(R.string.gameloft_game_cache),
                            this.context.getResources().getString(R.string.gameloft_game_cache), sizeOf(folder));
                }
            }
        }
    }

    /**
     * Returns true when any cacheNames key matches the decoded pattern. scanAllRules uses the
     * result to decide whether to report its fixed folder under each root.
     */
    private boolean hasSpecificPackage()
    {
        boolean found = false;
        for (String str : (Set<String>) this.cacheNames.keySet()) {
            if (CacheCleaner.matchesRegex(StringDecoder.decode(""), str)) {
                found = true;
            }
        }
        return found;
    }

    /**
     * auraInstalled needs an exact key, while auraMatched and tuomiMatched need a regex match. One
     * folder is reported when tuomiMatched is false. When the exact key and the pattern are both
     * absent, two folders are checked under each root. With only the exact key present, one
     * different folder is checked, and with the pattern matched nothing is reported.
     */
    private void scanAura()
    {
        boolean auraInstalled = this.cacheNames.containsKey(StringDecoder.decode(""));
        boolean auraMatched = false;
        boolean tuomiMatched = false;
        for (String str1 : (Set<String>) this.cacheNames.keySet()) {
            if (CacheCleaner.matchesRegex(StringDecoder.decode(""), str1)) {
                auraMatched = true;
            }
            if (CacheCleaner.matchesRegex(StringDecoder.decode(""), str1)
                    || CacheCleaner.matchesRegex(StringDecoder.decode(""), str1)) {
                tuomiMatched = true;
            }
        }
        if (!tuomiMatched) {
            for (String root : this.scanRoots) {
                File folder = new File(root + StringDecoder.decode(""));
                if (folder.exists() && folder.isDirectory() && !isEmptyDir(folder.getAbsolutePath())
                        && !matchesRule(folder.getAbsolutePath(), null)) {
                    postPath(folder.getAbsolutePath());
                    addFolderItem(folder, this.context.getResources().getString(R.string.tuomi_game),
                            this.context.getResources().getString(R.string.tuomi_game), sizeOf(folder));
                }
            }
        }
        if (!auraInstalled && !auraMatched) {
            for (String root : this.scanRoots) {
                String str2 = root + StringDecoder.decode("");
                String str1 = root + StringDecoder.decode("");
                File folder = new File(str2);
                if (folder.exists() && folder.isDirectory() && !isEmptyDir(folder.getAbsolutePath())
                        && !matchesRule(folder.getAbsolutePath(), null)) {
                    postPath(folder.getAbsolutePath());
                    addFolderItem(folder, this.context.getResources().getString(R.string.aura_game_cache),
                            this.context.getResources().getString(R.string.aura_game_cache), sizeOf(folder));
                }
                File folder1 = new File(str1);
                if (folder1.exists() && folder1.isDirectory() && !isEmptyDir(folder1.getAbsolutePath())
                        && !matchesRule(folder1.getAbsolutePath(), null)) {
                    postPath(folder1.getAbsolutePath());
                    addFolderItem(folder1, this.context.getResources().getString(R.string.aura_game_cache),
                            this.context.getResources().getString(R.string.aura_game_cache), sizeOf(folder1));
                }
            }
        } else if (auraInstalled && !auraMatched) {
            for (String root : this.scanRoots) {
                File folder = new File(root + StringDecoder.decode(""));
                if (folder.exists() && folder.isDirectory() && !isEmptyDir(folder.getAbsolutePath())
                        && !matchesRule(folder.getAbsolutePath(), null)) {
                    postPath(folder.getAbsolutePath());
                    addFolderItem(folder, this.context.getResources().getString(R.string.aura_game_cache),
                            this.context.getResources().getString(R.string.aura_game_cache), sizeOf(folder));
                }
            }
        }
    }

    /**
     * qqMatches counts keys matching either of two patterns, and residualMatches counts keys
     * matching a third one. With no qqMatches, one fixed folder and the unowned children of
     * another folder are reported. With no residualMatches, the children of a further folder whose
     * names match a pattern are reported. Any exception abandons everything that remains.
     */
    private void scanQqResidual()
    {
        try
        {
            int qqMatches = 0;
            int residualMatches = 0;
            for (String str1 : (Set<String>) this.cacheNames.keySet()) {
                if ((CacheCleaner.matchesRegex(StringDecoder.decode(""), str1)) || (CacheCleaner.matchesRegex(StringDecoder.decode(""), str1))) {
                    qqMatches++;
                }
                if (CacheCleaner.matchesRegex(StringDecoder.decode(""), str1)) {
                    residualMatches++;
                }
            }
            if (qqMatches == 0)
            {
                for (String str2 : this.scanRoots) {
                    File folder = new File(str2 + File.separator + StringDecoder.decode(""));
                    if (folder.exists() && folder.isDirectory() && !isEmptyDir(folder.getAbsolutePath())
                            && !matchesRule(folder.getAbsolutePath(), null)) {
                        postPath(folder.getAbsolutePath());
                        addFolderItem(folder, this.context.getResources().getString(R.string.qq_game_residual),
                                this.context.getResources().getString(R.string.qq_game_residual), sizeOf(folder));
                    }
                    File folder1 = new File(str2 + File.separator + StringDecoder.decode(""));
                    // A child is reported only when the decoded prefix plus its name is not a
                    // cacheNames key, and when it is non-empty and not whitelisted.
                    if (folder1.exists() && folder1.isDirectory() && folder1.listFiles() != null) {
                        for (File child : folder1.listFiles()) {
                            if (child != null && child.isDirectory()
                                    && !this.cacheNames.keySet().contains(StringDecoder.decode("") + child.getName())
                                    && !isEmptyDir(child.getAbsolutePath())
                                    && !matchesRule(child.getAbsolutePath(), null)) {
                                postPath(child.getAbsolutePath());
                                addFolderItem(child, this.context.getResources().getString(R.string.qq_game_residual),
                                        this.context.getResources().getString(R.string.qq_game_residual), sizeOf(child));
                            }
                        }
                    }
                }
            }
            if (residualMatches == 0)
            {
                for (String str4 : this.scanRoots) {
                    File folder = new File(str4 + StringDecoder.decode(""));
                    if (folder.exists() && folder.isDirectory() && !isEmptyDir(folder.getAbsolutePath())
                            && !matchesRule(folder.getAbsolutePath(), null)) {
                        File[] children = folder.listFiles();
                        if (children != null && children.length > 0) {
                            for (File child : children) {
                                if (child != null && child.exists() && child.isDirectory()
                                        && !isEmptyDir(child.getAbsolutePath())
                                        && !matchesRule(child.getAbsolutePath(), null)
                                        && CacheCleaner.matchesRegex(StringDecoder.decode(""), child.getName())) {
                                    postPath(child.getAbsolutePath());
                                    addFolderItem(child, this.context.getResources().getString(R.string.mobisystems_residual_files),
                                            this.context.getResources().getString(R.string.mobisystems_residual_files), sizeOf(child));
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception localException3) {}
    }

    /**
     * Strips the first scan root found in the path and counts the parts left after splitting on
     * File.separator. For example, a root of /storage/emulated/0 and a path of
     * /storage/emulated/0/a/b leave /a/b, which splits into "", a and b, giving 3. The root itself
     * leaves an empty string and counts as 1. A null or missing file, or any exception, gives 0.
     */
    protected final int countPathDepth(File file)
    {
        try
        {
            if ((file != null) && (file.exists()))
            {
                String path = file.getAbsolutePath();
                if (this.scanRoots != null) {
                    for (String root : this.scanRoots) {
                        if (path.indexOf(root) != -1) {
                            path = path.substring(root.length());
                            break;
                        }
                    }
                }
                String[] parts = path.split(File.separator);
                return parts != null ? parts.length : 0;
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return 0;
    }

    /**
     * Sends IntValue(2) at the end of ResultPostTask, unless the scanner is stale or cancelled.
     */
    public final void postScanEnd()
    {
        if ((this.instanceId != instanceCounter) || (this.cancelled)) {
            return;
        }
        EventBus.getDefault().post(new IntValue(2));
    }

    /**
     * Expands a pattern rule under every root into concrete paths and reports each one that exists
     * as a cache item. The label falls back to the app name and then to a decoded default, and a
     * sortOrder of 1 marks the item whitelisted. Rules without the decoded marker return at once.
     * Unlike scanRuleWithLabels, it catches no OutOfMemoryError and posts no progress.
     */
    protected final void scanRule(RunningAppDetail detail)
    {
        if (this.cancelled || detail.processName.indexOf(StringDecoder.decode("")) == -1) {
            return;
        }
        String parentDir = detail.processName.substring(0, detail.processName.indexOf(StringDecoder.decode("")));
        String[] entries = detail.processName.split(StringDecoder.decode(""));
        if (entries == null) {
            return;
        }
        for (String root : this.scanRoots) {
            if (this.cancelled) {
                return;
            }
            // Only the direct children of the folder before the marker are candidates, so each
            // rule matches at one level.
            File folder = new File(root + parentDir);
            if (!folder.exists()) {
                continue;
            }
            File[] files = folder.listFiles();
            if (files == null || files.length == 0) {
                continue;
            }
            for (File file : files) {
                if (this.cancelled) {
                    return;
                }
                if (file == null || !file.exists()) {
                    continue;
                }
                String relativePath = this.pathMatcher.removePrefixFromList(this.scanRoots, file.getAbsolutePath());
                StringBuilder regex = new StringBuilder();
                for (int j = 0; j < entries.length; j++) {
                    if (this.cancelled) {
                        return;
                    }
                    if (!TextUtils.isEmpty(entries[j])) {
                        regex.append(StringDecoder.decode("") + entries[j]);
                    }
                    if (entries[j].startsWith(StringDecoder.decode(""))) {
                        break;
                    }
                }
                // The regex is built and matched against the root-relative path exactly as in
                // scanPreferenceRules. A candidate that fails the match is skipped before any path
                // is rebuilt.
                if (!Pattern.compile(regex.toString().replace(StringDecoder.decode(""), "")).matcher(relativePath).find()) {
                    continue;
                }
                StringBuilder filePathBuilder = new StringBuilder();
                String[] names = new String[entries.length];
                for (int j = 0; j < entries.length; j++) {
                    if (this.cancelled) {
                        return;
                    }
                    if (!TextUtils.isEmpty(entries[j]) && entries[j].startsWith(StringDecoder.decode(""))) {
                        names[j] = file.getName();
                    } else {
                        names[j] = entries[j];
                    }
                }
                for (String part : names) {
                    if (!TextUtils.isEmpty(part)) {
                        filePathBuilder.append(StringDecoder.decode("") + part);
                    }
                }
                // The rebuilt path uses the child's name in place of the token segment, so the
                // reported target may lie deeper than the child itself.
                File target = new File(root + filePathBuilder.toString());
                if (!target.exists()) {
                    continue;
                }
                String label = detail.name;
                String packageName = detail.packageName;
                String versionName = detail.versionName;
                String pattern = detail.processName;
                boolean whitelisted = 1 == detail.sortOrder;
                if (TextUtils.isEmpty(label)) {
                    label = AppInfoUtil.getAppName(this.context, packageName);
                    if (TextUtils.isEmpty(label)) {
                        label = StringDecoder.decode("");
                    }
                }
                JunkItem item = new JunkItem(2, null, 0L, packageName, whitelisted ? 2 : 1, whitelisted,
                        versionName, AppInfoUtil.sanitize(label).replaceAll("", "") + this.context.getString(R.string.junk_suffix),
                        target.getAbsolutePath(), null);
                item.status = 0;
                // groupName holds the original rule pattern and groupedByName is set, so each item
                // keeps the rule it came from.
                item.groupName = pattern;
                item.groupedByName = true;
                long size = sizeOf(target);
                item.size = size;
                // A directory is posted when it has at least one child, even if its size is 0. A
                // file is posted only when its size is positive. An OutOfMemoryError while listing
                // drops the item.
                if (target.isDirectory()) {
                    try {
                        File[] children = target.listFiles();
                        if (children != null && children.length > 0) {
                            postItem(item);
                        }
                    } catch (OutOfMemoryError e2) {
                    }
                } else if (size > 0L) {
                    postItem(item);
                }
            }
        }
    }

    /**
     * Expands a pattern rule in the same way as scanRule, but reports each existing target as a
     * folder item named by the given package and app names. It posts no progress Token. An
     * OutOfMemoryError skips only the current root.
     */
    protected final void scanRuleWithLabels(RunningAppDetail detail, String packageName, String appName)
    {
        if (this.cancelled || detail.processName.indexOf(StringDecoder.decode("")) == -1) {
            return;
        }
        String parentDir = detail.processName.substring(0, detail.processName.indexOf(StringDecoder.decode("")));
        String[] entries = detail.processName.split(StringDecoder.decode(""));
        if (entries == null) {
            return;
        }
        for (String root : this.scanRoots) {
            if (this.cancelled) {
                return;
            }
            File folder = new File(root + parentDir);
            if (!folder.exists()) {
                continue;
            }
            try
            {
                File[] files = folder.listFiles();
                if (files == null || files.length == 0) {
                    continue;
                }
                for (File file : files) {
                    if (this.cancelled) {
                        return;
                    }
                    if (file == null || !file.exists()) {
                        continue;
                    }
                    String relativePath = this.pathMatcher.removePrefixFromList(this.scanRoots, file.getAbsolutePath());
                    StringBuilder regex = new StringBuilder();
                    for (int j = 0; j < entries.length; j++) {
                        if (this.cancelled) {
                            return;
                        }
                        if (!TextUtils.isEmpty(entries[j])) {
                            regex.append(StringDecoder.decode("") + entries[j]);
                        }
                        if (entries[j].startsWith(StringDecoder.decode(""))) {
                            break;
                        }
                    }
                    if (!Pattern.compile(regex.toString().replace(StringDecoder.decode(""), "")).matcher(relativePath).find()) {
                        continue;
                    }
                    StringBuilder filePathBuilder = new StringBuilder();
                    String[] names = new String[entries.length];
                    for (int j = 0; j < entries.length; j++) {
                        if (this.cancelled) {
                            return;
                        }
                        if (!TextUtils.isEmpty(entries[j]) && entries[j].startsWith(StringDecoder.decode(""))) {
                            names[j] = file.getName();
                        } else {
                            names[j] = entries[j];
                        }
                    }
                    for (String part : names) {
                        if (!TextUtils.isEmpty(part)) {
                            filePathBuilder.append(StringDecoder.decode("") + part);
                        }
                    }
                    File target = new File(root + filePathBuilder.toString());
                    if (target.exists()) {
                        addFolderItem(target, packageName, appName, sizeOf(target));
                    }
                }
            }
            catch (OutOfMemoryError localOutOfMemoryError)
            {
            }
        }
    }

    /**
     * Requests one package's size through reflection, passing a PackageSizeObserver that receives
     * the shared runningProcesses list. A null package name is ignored. Any reflection failure
     * marks the scan finished, so one failing package ends the wait for every package.
     */
    protected final void startScanTask(String packageName) {
        if (packageName == null) {
            return;
        }
        try {
            // Package sizes are read through the hidden PackageManager API
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // From JELLY_BEAN_MR1 (API 17) the call also takes a user id. It is the process
                // uid divided by 100000, Android's per-user uid range: uid 1010123 gives user 10.
                packageManager.getClass()
                        .getDeclaredMethod(StringDecoder.decode(""), String.class, int.class, IPackageStatsObserver.class)
                        .invoke(packageManager, packageName, android.os.Process.myUid() / 100000,
                                new PackageSizeObserver(this, packageName, runningProcesses));
            } else {
                packageManager.getClass()
                        .getDeclaredMethod(StringDecoder.decode(""), String.class, IPackageStatsObserver.class)
                        .invoke(packageManager, packageName, new PackageSizeObserver(this, packageName, runningProcesses));
            }
        } catch (Exception e) {
            scanFinished = true;
            e.printStackTrace();
        }
    }

    /**
     * Checks every child of the fixed container folder under each root. Folders claimed by
     * scanPackageCache are handled there. The remaining children are tested for a list of known
     * subfolders: those of a known package become cache items at once, while unknown ones are
     * gathered and reported together at the end. Synchronized on this, like scanAllRules, because
     * both reassign junkPaths.
     */
    protected final synchronized void scanTencentCache() {
        Set<String> cacheDirSet = new HashSet<>();
        Set<String> adCacheSet = new HashSet<>();

        for (String scanRoot : scanRoots) {
            String tencentCachePath = scanRoot + File.separator + StringDecoder.decode("");
            File tencentDir = new File(tencentCachePath);
            if (!tencentDir.exists()) {
                continue;
            }
            try {
                File[] gameDirs = tencentDir.listFiles();
                if (gameDirs == null || gameDirs.length == 0) continue;
                for (File gameDir : gameDirs) {
                    if (cancelled) return;
                    if (gameDir == null || !gameDir.exists()) continue;
                    String gameBaseName = gameDir.getName();
                    if (TextUtils.isEmpty(gameBaseName)) continue;

                    // Two package patterns are tried in turn. When either one claims the folder,
                    // all other checks for that name are skipped.
                    if (scanPackageCache(gameBaseName, tencentCachePath, StringDecoder.decode(""), context.getString(R.string.tencent_game_cache), context.getString(R.string.tencent_game_residual))) {
                        continue;
                    }

                    if (scanPackageCache(gameBaseName, tencentCachePath, StringDecoder.decode(""), context.getString(R.string.tencent_game_cache), context.getString(R.string.qq_game_residual))) {
                        continue;
                    }

                    // A child matching the decoded pattern whose owner is not known is reported
                    // whole. Every file and folder inside it goes into one rule item with the
                    // useless-game-cache label.
                    if (CacheCleaner.matchesRegex(StringDecoder.decode(""), gameBaseName) && !isKnownPackage(gameBaseName)) {
                        File gameCacheDir = new File(tencentCachePath + File.separator + gameBaseName);
                        if (gameCacheDir.exists() && !matchesRule(gameCacheDir.getAbsolutePath(), null)
                                && !isEmptyDir(gameCacheDir.getAbsolutePath())) {
                            junkPaths = new HashSet<>();
                            postPath(gameBaseName);
                            collectPaths(gameCacheDir);
                            addRuleItem(junkPaths, gameCacheDir, new JunkFlagItem(gameCacheDir.getAbsolutePath(), context.getString(R.string.useless_game_cache)));
                        }
                    }

                    // Stays true while every cache folder found so far is empty
                    boolean allEmpty = true;

                    File tempDir = new File(tencentCachePath + File.separator + gameBaseName + StringDecoder.decode(""));
                    if (tempDir.exists() && !matchesRule(tempDir.getAbsolutePath(), null)) {
                        if (!isEmptyDir(tempDir.getAbsolutePath())) {
                            allEmpty = false;
                        }
                        if (isKnownPackage(gameBaseName)) {
                            addCacheItem(tempDir, "", gameBaseName, context.getString(R.string.cache_name), true);
                        } else {
                            cacheDirSet.add(tempDir.getAbsolutePath());
                        }
                    }

                    tempDir = new File(tencentCachePath + File.separator + gameBaseName + StringDecoder.decode(""));
                    if (tempDir.exists() && !matchesRule(tempDir.getAbsolutePath(), null)) {
                        if (!isEmptyDir(tempDir.getAbsolutePath())) {
                            allEmpty = false;
                        }
                        if (isKnownPackage(gameBaseName)) {
                            addCacheItem(tempDir, "", gameBaseName, context.getString(R.string.image_cache_name), true);
                        } else {
                            cacheDirSet.add(tempDir.getAbsolutePath());
                        }
                    }

                    tempDir = new File(tencentCachePath + File.separator + gameBaseName + StringDecoder.decode(""));
                    if (tempDir.exists() && !matchesRule(tempDir.getAbsolutePath(), null)) {
                        if (!isEmptyDir(tempDir.getAbsolutePath())) {
                            allEmpty = false;
                        }
                        if (isKnownPackage(gameBaseName)) {
                            addCacheItem(tempDir, "", gameBaseName, context.getString(R.string.video_cache_name), true);
                        } else {
                            cacheDirSet.add(tempDir.getAbsolutePath());
                        }
                    }

                    tempDir = new File(tencentCachePath + File.separator + gameBaseName + StringDecoder.decode(""));
                    if (tempDir.exists() && !matchesRule(tempDir.getAbsolutePath(), null)) {
                        if (!isEmptyDir(tempDir.getAbsolutePath())) {
                            allEmpty = false;
                        }
                        if (isKnownPackage(gameBaseName)) {
                            addCacheItem(tempDir, "", gameBaseName, context.getString(R.string.image_cache_name), true);
                        } else {
                            cacheDirSet.add(tempDir.getAbsolutePath());
                        }
                    }

                    tempDir = new File(tencentCachePath + File.separator + gameBaseName + StringDecoder.decode(""));
                    if (tempDir.exists() && !matchesRule(tempDir.getAbsolutePath(), null)) {
                        if (!isEmptyDir(tempDir.getAbsolutePath())) {
                            allEmpty = false;
                        }
                        if (isKnownPackage(gameBaseName)) {
                            addCacheItem(tempDir, "", gameBaseName, context.getString(R.string.cache_name), true);
                        } else {
                            cacheDirSet.add(tempDir.getAbsolutePath());
                        }
                    }

                    tempDir = new File(tencentCachePath + File.separator + gameBaseName + StringDecoder.decode(""));
                    if (tempDir.exists() && !matchesRule(tempDir.getAbsolutePath(), null)) {
                        if (!isEmptyDir(tempDir.getAbsolutePath())) {
                            allEmpty = false;
                        }
                        if (isKnownPackage(gameBaseName)) {
                            addCacheItem(tempDir, "", gameBaseName, context.getString(R.string.cache_name), true);
                        } else {
                            cacheDirSet.add(tempDir.getAbsolutePath());
                        }
                    }

                    tempDir = new File(tencentCachePath + File.separator + gameBaseName + StringDecoder.decode(""));
                    if (tempDir.exists() && !matchesRule(tempDir.getAbsolutePath(), null)) {
                        if (!isEmptyDir(tempDir.getAbsolutePath())) {
                            allEmpty = false;
                        }
                        if (isKnownPackage(gameBaseName)) {
                            addCacheItem(tempDir, "", gameBaseName, context.getString(R.string.cache_name), true);
                        } else {
                            cacheDirSet.add(tempDir.getAbsolutePath());
                        }
                    }

                    // The extra subfolder is considered only when all seven folders above were
                    // empty or missing and isExcludedPackage returns true. On API 23 and later, a
                    // known package's folder goes to the ad cache set unless its name is in
                    // CacheCleaner's junk folder names. On API 22 and earlier only unknown
                    // packages are collected.
                    if (allEmpty && isExcludedPackage(gameBaseName, StringDecoder.decode("") + File.separator + gameBaseName + StringDecoder.decode(""), scanRoot)) {
                        tempDir = new File(tencentCachePath + File.separator + gameBaseName + StringDecoder.decode(""));
                        if (tempDir.exists() && !matchesRule(tempDir.getAbsolutePath(), null)) {
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                if (!isKnownPackage(gameBaseName)) {
                                    cacheDirSet.add(tempDir.getAbsolutePath());
                                } else if (!CacheCleaner.getJunkDirNames().contains(gameBaseName)) {
                                    adCacheSet.add(tempDir.getAbsolutePath());
                                }
                            } else if (!isKnownPackage(gameBaseName)) {
                                cacheDirSet.add(tempDir.getAbsolutePath());
                            }
                        }
                    }

                    boolean hasLogDirectory = false;

                    // hasLogDirectory becomes true only when the name matches one of
                    // CacheCleaner's patterns and that subfolder is non-empty. It then skips the
                    // whole block below.
                    if (CacheCleaner.matchesAnyPattern(gameBaseName)) {
                        tempDir = new File(tencentCachePath + File.separator + gameBaseName + StringDecoder.decode(""));
                        if (tempDir.exists() && !matchesRule(tempDir.getAbsolutePath(), null)) {
                            if (!isEmptyDir(tempDir.getAbsolutePath())) {
                                hasLogDirectory = true;
                            }
                            if (isKnownPackage(gameBaseName)) {
                                addCacheItem(tempDir, "", gameBaseName, context.getString(R.string.cache_name), true);
                            } else {
                                cacheDirSet.add(tempDir.getAbsolutePath());
                            }
                        }
                    }

                    if (!hasLogDirectory) {
                        if (CacheCleaner.matchesRegex(StringDecoder.decode(""), gameBaseName)) {
                            tempDir = new File(tencentCachePath + File.separator + gameBaseName + StringDecoder.decode(""));
                            if (tempDir.exists() && !matchesRule(tempDir.getAbsolutePath(), null)) {
                                if (isKnownPackage(gameBaseName)) {
                                    addCacheItem(tempDir, "", gameBaseName, context.getString(R.string.cache_name), true);
                                } else {
                                    cacheDirSet.add(tempDir.getAbsolutePath());
                                }
                            }

                            tempDir = new File(tencentCachePath + File.separator + gameBaseName + StringDecoder.decode(""));
                            if (tempDir.exists() && !matchesRule(tempDir.getAbsolutePath(), null)) {
                                if (isKnownPackage(gameBaseName)) {
                                    addCacheItem(tempDir, "", gameBaseName, context.getString(R.string.cache_name), true);
                                } else {
                                    cacheDirSet.add(tempDir.getAbsolutePath());
                                }
                            }
                        }

                        tempDir = new File(tencentCachePath + File.separator + gameBaseName + StringDecoder.decode(""));
                        if (tempDir.exists() && !matchesRule(tempDir.getAbsolutePath(), null)) {
                            if (isKnownPackage(gameBaseName)) {
                                addCacheItem(tempDir, "", gameBaseName, context.getString(R.string.game_cache), true);
                            } else {
                                cacheDirSet.add(tempDir.getAbsolutePath());
                            }
                        }

                        tempDir = new File(tencentCachePath + File.separator + gameBaseName + StringDecoder.decode(""));
                        if (tempDir.exists() && !matchesRule(tempDir.getAbsolutePath(), null)) {
                            if (isKnownPackage(gameBaseName)) {
                                addCacheItem(tempDir, "", gameBaseName, context.getString(R.string.cache_name), true);
                            } else {
                                cacheDirSet.add(tempDir.getAbsolutePath());
                            }
                        }

                        tempDir = new File(tencentCachePath + File.separator + gameBaseName + StringDecoder.decode(""));
                        if (tempDir.exists() && !matchesRule(tempDir.getAbsolutePath(), null)) {
                            if (isKnownPackage(gameBaseName)) {
                                addCacheItem(tempDir, "", gameBaseName, context.getString(R.string.cache_name), true);
                            } else {
                                cacheDirSet.add(tempDir.getAbsolutePath());
                            }
                        }

                        tempDir = new File(tencentCachePath + File.separator + gameBaseName + StringDecoder.decode(""));
                        if (tempDir.exists() && !matchesRule(tempDir.getAbsolutePath(), null)) {
                            if (isKnownPackage(gameBaseName)) {
                                addCacheItem(tempDir, "", gameBaseName, context.getString(R.string.cache_name), true);
                            } else {
                                cacheDirSet.add(tempDir.getAbsolutePath());
                            }
                        }

                        tempDir = new File(tencentCachePath + File.separator + gameBaseName + StringDecoder.decode(""));
                        if (tempDir.exists()) {
                            if (gameBaseName != null) {
                                try {
                                    gameBaseName.equalsIgnoreCase(context.getPackageName());
                                } catch (Exception localException5) {
                                }
                            }
                            if (!matchesRule(tempDir.getAbsolutePath(), null)) {
                                if (isKnownPackage(gameBaseName)) {
                                    addCacheItem(tempDir, "", gameBaseName, context.getString(R.string.image_cache_name), true);
                                } else {
                                    cacheDirSet.add(tempDir.getAbsolutePath());
                                }
                            }
                        }

                        tempDir = new File(tencentCachePath + File.separator + gameBaseName + StringDecoder.decode(""));
                        if (tempDir.exists() && !matchesRule(tempDir.getAbsolutePath(), null)) {
                            if (isKnownPackage(gameBaseName)) {
                                addCacheItem(tempDir, "", gameBaseName, context.getString(R.string.mi_log_cache), true);
                            } else {
                                cacheDirSet.add(tempDir.getAbsolutePath());
                            }
                        }

                        // Inside this block a second pattern match can set hasLogDirectory again,
                        // and that suppresses the last two subfolders of the block.
                        if (CacheCleaner.matchesKnownPattern(gameBaseName)) {
                            tempDir = new File(tencentCachePath + File.separator + gameBaseName + StringDecoder.decode(""));
                            if (tempDir.exists() && !matchesRule(tempDir.getAbsolutePath(), null)) {
                                if (!isEmptyDir(tempDir.getAbsolutePath())) {
                                    hasLogDirectory = true;
                                }
                                if (isKnownPackage(gameBaseName)) {
                                    addCacheItem(tempDir, "", gameBaseName, context.getString(R.string.cache_name), true);
                                } else {
                                    cacheDirSet.add(tempDir.getAbsolutePath());
                                }
                            }
                        }

                        tempDir = new File(tencentCachePath + File.separator + gameBaseName + StringDecoder.decode(""));
                        if (tempDir.exists() && !hasLogDirectory && !matchesRule(tempDir.getAbsolutePath(), null)) {
                            if (isKnownPackage(gameBaseName)) {
                                addCacheItem(tempDir, "", gameBaseName, context.getString(R.string.cache_name), true);
                            } else {
                                cacheDirSet.add(tempDir.getAbsolutePath());
                            }
                        }

                        tempDir = new File(tencentCachePath + File.separator + gameBaseName + StringDecoder.decode(""));
                        if (tempDir.exists() && !hasLogDirectory && !matchesRule(tempDir.getAbsolutePath(), null)) {
                            if (isKnownPackage(gameBaseName)) {
                                addCacheItem(tempDir, "", gameBaseName, context.getString(R.string.image_cache_name), true);
                            } else {
                                cacheDirSet.add(tempDir.getAbsolutePath());
                            }
                        }
                    }

                    // The last two subfolders are checked for every child, whatever the earlier
                    // flags.
                    tempDir = new File(tencentCachePath + File.separator + gameBaseName + StringDecoder.decode(""));
                    if (tempDir.exists() && !matchesRule(tempDir.getAbsolutePath(), null)) {
                        if (isKnownPackage(gameBaseName)) {
                            addCacheItem(tempDir, "", gameBaseName, context.getString(R.string.test_data_cache), true);
                        } else {
                            cacheDirSet.add(tempDir.getAbsolutePath());
                        }
                    }

                    tempDir = new File(tencentCachePath + File.separator + gameBaseName + StringDecoder.decode(""));
                    if (tempDir.exists() && !matchesRule(tempDir.getAbsolutePath(), null)) {
                        if (isKnownPackage(gameBaseName)) {
                            addCacheItem(tempDir, "", gameBaseName, context.getString(R.string.debug_cache), true);
                        } else {
                            cacheDirSet.add(tempDir.getAbsolutePath());
                        }
                    }
                }
            } catch (OutOfMemoryError localOutOfMemoryError1) {
            }
        }
        // Unknown-owner folders from all roots are reported as one combined item, while ad cache
        // folders are reported as one system cache item. Each combined item is built only when its
        // set is non-empty.
        if (cacheDirSet.size() > 0) {
            addUnityFolders(cacheDirSet);
        }
        if ((adCacheSet.size() > 0) && (!canScanNow(this.context))) {
            addSystemCache(adCacheSet);
        }
    }

    /**
     * Walks storage for empty folders, log files and temp files. It stops on cancel, after 30000
     * ms from scanStartTime, below depth 6, or at folders whose path contains the decoded marker.
     * A non-empty folder is only recursed into. An empty folder is recorded unless its path holds
     * a short-list keyword, is whitelisted, or contains a second decoded marker.
     */
    protected final void scanDirectoryRecursive(File currentFolder) {
        int maxDepth = 6;

        // 检查取消状态或超时
        if (cancelled) return;
        if (System.currentTimeMillis() - scanStartTime > 30000L) return;
        if (currentFolder == null) return;
        if (!currentFolder.exists()) return;

        if (currentFolder.isDirectory()) {
            if (currentFolder.getPath().contains(StringDecoder.decode("")))
                return;

            // 检查路径深度
            int depth = countPathDepth(currentFolder);
            // With depth measured by countPathDepth, the folder root/a/b/c/d/e counts 6 and is
            // scanned, while one level deeper counts 7 and is skipped. A depth of 0 means the
            // folder could not be measured and is skipped as well.
            if (depth == 0 || depth > maxDepth) return;

            // 递归扫描子文件夹
            File[] files = null;
            try {
                files = currentFolder.listFiles();
            } catch (OutOfMemoryError e) {}

            try {
                if (files != null && files.length != 0) {
                    for (File currentFile : files) {
                        if (cancelled) return;
                        if (System.currentTimeMillis() - scanStartTime > 30000L) return;

                        // An exception from one child ends the loop for this whole folder, so its
                        // remaining siblings are not scanned.
                        try {
                            if (null != currentFile
                                    && currentFile.exists()
                                    && !currentFile.getName().equals(StringDecoder.decode(""))
                                    && !currentFile.getName().equals(StringDecoder.decode(""))) {
                                scanDirectoryRecursive(currentFile);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            return;
                        }
                    }
                    return;
                }
            } catch (OutOfMemoryError e) {
                return;
            }
            // 处理空文件夹
            Iterator invalidIter = StringLists.getShortList().iterator();
            while (invalidIter.hasNext()) {
                String invalidPackage = (String) invalidIter.next();
                if (currentFolder.getAbsolutePath().toLowerCase().contains(invalidPackage.toLowerCase())) {
                    return;
                }
            }

            if (!matchesRule(currentFolder.getAbsolutePath(), null)
                    && currentFolder.getAbsolutePath().toLowerCase().indexOf(StringDecoder.decode("")) == -1) {
                postPath(currentFolder.getAbsolutePath());
                emptyDirs.add(currentFolder.getAbsolutePath());
            }
        } else if (currentFolder.getAbsolutePath().endsWith(StringDecoder.decode(""))) {
            // 处理文件
            String absolutePath = currentFolder.getAbsolutePath();
            boolean posted = true;
            List<String> invalidFileExtList = new ArrayList<>();
            invalidFileExtList.add(StringDecoder.decode(""));

            // Log files are recorded unless their path contains the single decoded exclusion.
            for (String invalidExt : invalidFileExtList) {
                if (absolutePath.contains(invalidExt)) {
                    posted = false;
                    break;
                }
            }

            if (posted) {
                logPaths.add(currentFolder.getAbsolutePath());
            }
        } else if (currentFolder.getAbsolutePath().endsWith(StringDecoder.decode(""))
                || currentFolder.getAbsolutePath().endsWith(StringDecoder.decode(""))) {
            tempPaths.add(currentFolder.getAbsolutePath());
        }
    }

    /**
     * Reports each junkRules path found under each root as a rule item, then runs the saved-group
     * scan and the fixed folder checks. Finally, under each root, it reports the children of two
     * container folders that match a pattern and have no known owner. Exceptions from the group
     * scan and the folder checks are swallowed, so they never stop the container passes.
     */
    protected final synchronized void scanAllRules() {
        for (String path : junkRules.keySet()) {
            if (cancelled) return;

            for (String root : scanRoots) {
                String fullPath = root + path;
                if (matchesRule(fullPath, null)) continue;

                File item = new File(fullPath);
                if (!item.exists()) continue;

                junkPaths = new HashSet<>();
                postPath(fullPath);

                // A checked rule keeps only matching files and empty folders through collectFiles.
                // Any other rule keeps the whole tree through collectPaths, so deleting its item
                // removes every file and folder.
                if (junkRules.get(path).checked) {
                    collectFiles(item);
                } else {
                    collectPaths(item);
                }

                addRuleItem(junkPaths, item, junkRules.get(path));
            }
        }

        try {
            scanInstalledJunk();
        } catch (Exception e) {
        }

        // The fixed folder under each root is reported only when no cacheNames key matches the
        // pattern behind hasSpecificPackage.
        if (!hasSpecificPackage()) {
            for (String root : scanRoots) {
                File existingItem = new File(root + File.separator + StringDecoder.decode(""));
                if (existingItem.exists() && !isEmptyDir(existingItem.getAbsolutePath()) && !matchesRule(existingItem.getAbsolutePath(), null)) {
                    postPath(existingItem.getAbsolutePath());
                    long size = sizeOf(existingItem);
                    addFolderItem(existingItem, context.getResources().getString(R.string.icloud_zone_cache), context.getResources().getString(R.string.icloud_zone_cache), size);
                }
            }
        }

        try {
            scanDegooGames();
            scanSixSevenGames();
            scanPokerCity();
            scanGameloft();
            scanYodawnla();
            scanNamedCache(StringDecoder.decode(""), StringDecoder.decode(""), context.getResources().getString(R.string.weplay_game_cache));
            scanAura();
            scanResidual(StringDecoder.decode(""), StringDecoder.decode(""), context.getResources().getString(R.string.glu_gwallet_residual));
            scanResidual(StringDecoder.decode(""), StringDecoder.decode(""), context.getResources().getString(R.string.tuyoo_game_residual));
            scanQqResidual();
        } catch (Exception ex) {
        }

        // Children of the container folders with a known owner are skipped, while the rest become
        // rule items that hold every path inside them.
        for (String root : scanRoots) {
            String cachePath = root + File.separator + StringDecoder.decode("");
            File cacheDir = new File(cachePath);
            if (!cacheDir.exists()) {
                continue;
            }
            File[] cachedFiles = cacheDir.listFiles();
            if (cachedFiles == null || cachedFiles.length == 0) {
                continue;
            }
            for (File currentFile : cachedFiles) {
                if (cancelled) {
                    return;
                }
                if (currentFile != null && currentFile.exists()) {
                    String cacheDirName = currentFile.getName();
                    if (!TextUtils.isEmpty(cacheDirName) && CacheCleaner.matchesRegex(StringDecoder.decode(""), cacheDirName)) {
                        if (isKnownPackage(cacheDirName)) {
                            continue;
                        }
                        File itemDir = new File(cachePath + File.separator + cacheDirName);
                        if (itemDir.exists() && !matchesRule(itemDir.getAbsolutePath(), null) && !isEmptyDir(itemDir.getAbsolutePath())) {
                            this.junkPaths = new HashSet<>();
                            this.postPath(cacheDirName);
                            this.collectPaths(itemDir);
                            this.addRuleItem(this.junkPaths, itemDir, new JunkFlagItem(itemDir.getAbsolutePath(), this.context.getString(R.string.useless_game_cache)));
                        }
                    }
                }
            }
            String rootFolderPath = root + File.separator + StringDecoder.decode("");
            File rootFolder = new File(rootFolderPath);
            if (rootFolder.exists()) {
                File[] rootFiles = rootFolder.listFiles();
                if (rootFiles != null && rootFiles.length != 0) {
                    for (File item : rootFiles) {
                        if (cancelled) {
                            return;
                        }
                        if (item != null && item.exists()) {
                            String itemName = item.getName();
                            if (!TextUtils.isEmpty(itemName) && CacheCleaner.matchesRegex(StringDecoder.decode(""), itemName)) {
                                if (isKnownPackage(itemName)) {
                                    continue;
                                }
                                File itemDir = new File(rootFolderPath + File.separator + itemName);
                                if (itemDir.exists() && !matchesRule(itemDir.getAbsolutePath(), null) && !isEmptyDir(itemDir.getAbsolutePath())) {
                                    this.junkPaths = new HashSet<>();
                                    this.postPath(itemName);
                                    this.collectPaths(itemDir);
                                    this.addRuleItem(this.junkPaths, itemDir, new JunkFlagItem(itemDir.getAbsolutePath(), this.context.getString(R.string.useless_game_cache)));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For each cacheNames key that also has packageRules, each rule is reported as a cache item,
     * either directly for a literal path or after expansion by scanRule. A whitelisted literal
     * path is skipped, and a pattern that also matches a whitelist entry is not expanded. Keys
     * that change when trimmed are skipped unless the trimmed form is also present.
     */
    protected final void scanPackageRules() {
        for (String key : (Set<String>) cacheNames.keySet()) {
            if (cancelled) {
                break;
            }
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            String pkgName = key.trim();
            if (cacheNames.get(pkgName) == null || !packageRules.containsKey(pkgName)) {
                continue;
            }
            for (RunningAppDetail rd : packageRules.get(pkgName)) {
                boolean matched = false;
                for (String r : scanRoots) {
                    if (matchesRule(r + rd.processName, null)) {
                        matched = true;
                        break;
                    }
                }
                if (matched) {
                    continue;
                }
                if (rd.flags == 0) {
                    postPath(rd.processName);
                    for (String r : scanRoots) {
                        File checkFile = new File(r + rd.processName);
                        if (checkFile.exists()) {
                            // The label comes from the app name of the rule's own packageName, the
                            // title from versionName, and a sortOrder of 1 marks the item
                            // whitelisted.
                            addCacheItem(checkFile, AppInfoUtil.getAppName(context, rd.packageName), rd.packageName, rd.versionName, 1 == rd.sortOrder);
                        }
                    }
                    continue;
                }
                for (String r : scanRoots) {
                    if (matchesRule(r + rd.processName, packageRules.get(pkgName))) {
                        matched = true;
                        break;
                    }
                }
                if (!matched) {
                    try {
                        scanRule(rd);
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Clears the three result sets and records the time limit's start, then checks the external
     * storage directory and every scan root. A non-empty root is walked by scanDirectoryRecursive,
     * and an empty root is itself recorded as an empty folder. Each non-empty result set then
     * becomes one combined item. The sets must already exist, which ResidualScanTask ensures.
     */
    protected final void scanStorageRoots()
    {
        this.scanStartTime = System.currentTimeMillis();
        this.emptyDirs.clear();
        this.logPaths.clear();
        this.tempPaths.clear();
        Set<String> paths = new HashSet<>();

        // The set drops any scan root equal to the external storage path, so that root is not
        // walked twice.
        paths.add(Environment.getExternalStorageDirectory().getPath());
        if (this.scanRoots != null) {
            for (String root : this.scanRoots) {
                paths.add(root);
            }
        }

        for (String path : paths) {
            if (this.cancelled)
                return;

            if (TextUtils.isEmpty(path)) {
                continue;
            }

            // Roots that are exact whitelist entries, contain the decoded marker, are not
            // directories, or contain a second decoded marker are skipped.
            if (matchesRule(path, null)) {
                continue;
            }

            if (path.toLowerCase().indexOf(StringDecoder.decode("")) != -1)
                continue;

            File folder = new File(path);
            if (!folder.exists() || !folder.isDirectory())
                continue;

            if (folder.getPath().contains(StringDecoder.decode("")))
                continue;

            // 检查空文件夹
            try {
                File[] files = folder.listFiles();
                if (files != null && files.length != 0) {
                    // 扫描递归子文件夹
                    scanDirectoryRecursive(folder);
                    continue;
                }
                postPath(path);
                this.emptyDirs.add(path);
            } catch (OutOfMemoryError e1) {

            }
        }

        // 处理空文件夹
        if (emptyDirs.size() > 0) {
            addEmptyFolders(emptyDirs);
        }

        if (logPaths.size() > 0) {
            addLogFiles(logPaths);
        }

        // 处理临时文件
        if (tempPaths.size() > 0) {
            addTempFiles(tempPaths);
        }
    }

    /**
     * Clears cancelled and finishing, then starts each thread whose SoJkCanActivity flag says its
     * part has not been done. A thread that is skipped never posts its end event. Threads can be
     * started only once, so this works once per instance.
     */
    public final void startThreads() {
        this.cancelled = false;
        this.finishing = false;
        if (!SoJkCanActivity.memoryScanDone) {
            this.waitThread.start();
        }
        if (!SoJkCanActivity.adScanDone) {
            this.scanThread.start();
        }
        if (!SoJkCanActivity.fileScanDone) {
            this.residualThread.start();
        }
        if (!SoJkCanActivity.appScanDone) {
            this.resultThread.start();
        }
    }

    /**
     * Sets cancelled and scanFinished. It posts every phase code and a stop event, so listeners
     * waiting for any phase are released without waiting for the threads, and IntValue(2) is
     * posted both before and after the stop event. The threads are not interrupted: each one exits
     * at its next cancelled check, and stale or cancelled work posts nothing more.
     */
    public final void stopScan() {
        this.cancelled = true;
        this.scanFinished = true;
        EventBus.getDefault().post(new IntValue(5));
        EventBus.getDefault().post(new IntValue(3));
        EventBus.getDefault().post(new IntValue(4));
        EventBus.getDefault().post(new IntValue(2));
        EventBus.getDefault().post(new JunkScanStoppedEvent());
        EventBus.getDefault().post(new IntValue(2));
    }

    /**
     * Joins the process list, the sizes of the rule maps and sets, and the counters with decoded
     * labels. Since the maps are read without a lock, the result is only a snapshot.
     */
    @Override
    public String toString() {
        return StringDecoder.decode("")
                + runningProcesses
                + StringDecoder.decode("")
                + packageRules.size()
                + StringDecoder.decode("")
                + fileRules.size()
                + StringDecoder.decode("")
                + whitelist.size()
                + StringDecoder.decode("")
                + scanRoots.size()
                + StringDecoder.decode("")
                + cacheNames.size()
                + StringDecoder.decode("")
                + totalJunkSize
                + StringDecoder.decode("")
                + scannedCount
                + StringDecoder.decode("")
                + excludedPaths.size()
                + StringDecoder.decode("")
                + junkRules.size()
                + StringDecoder.decode("");
    }

    /**
     * Order matters here. scanPreferenceRules runs first, and a JSONException from it is printed
     * without skipping the next step. Then scanTencentCache and the storage walk run, and
     * postScanDone reports the end of the phase.
     */
    private final class ResidualScanTask
            implements Runnable
    {
        private ResidualScanTask() {}

        @Override
        public final void run()
        {
            try
            {
                JunkScanner.scanPreferenceRules(JunkScanner.this);
            }
            catch (JSONException localJSONException)
            {
                localJSONException.printStackTrace();
            }
            JunkScanner.this.scanTencentCache();
            try
            {
                // Fresh sets are needed because scanStorageRoots calls clear() on these fields,
                // and the combined items keep references to them.
                JunkScanner.this.emptyDirs = new HashSet<>();
                JunkScanner.this.logPaths = new HashSet<>();
                JunkScanner.this.tempPaths = new HashSet<>();
                JunkScanner.this.scanStorageRoots();
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
            }
            // Posted even when the storage walk failed, so listeners for this phase always hear an
            // end, unless the scanner is stale or cancelled.
            JunkScanner.postScanDone(JunkScanner.this);
        }
    }

    /**
     * Applies the per-package rules, then posts IntValue(2).
     */
    private final class ResultPostTask
            implements Runnable
    {
        private ResultPostTask() {}

        @Override
        public final void run()
        {
            JunkScanner.this.scanPackageRules();
            JunkScanner.this.postScanEnd();
        }
    }

    /**
     * Runs the external file pass, the rule and folder pass, the fixed game folder table and the
     * thumbnails check in sequence. It posts IntValue(4) after the last of them.
     */
    private final class ScanTask
            implements Runnable
    {
        private ScanTask() {}

        @Override
        public final void run()
        {
            JunkScanner.scanExternalFiles(JunkScanner.this);
            JunkScanner.this.scanAllRules();
            JunkScanner.scanGamePackages(JunkScanner.this);
            JunkScanner.scanDcim(JunkScanner.this);
            JunkScanner.postResultsReady(JunkScanner.this);
        }
    }

    /**
     * Creates the shared process list, requests every package size, then polls every 50 ms. Within
     * the 30-second limit that is at most 600 checks. Afterwards it posts the total once and sends
     * IntValue(5), unless the scanner is stale or cancelled.
     */
    private final class WaitForScanTask
            implements Runnable
    {
        private WaitForScanTask() {}

        @Override
        public final void run()
        {
            // The list must exist before startScan, because every size request hands it to its
            // observer. The synchronized wrapper lets observers add to it from other threads.
            JunkScanner.this.runningProcesses = Collections.synchronizedList(new ArrayList<RunningProcessBean>());
            JunkScanner.startScan(JunkScanner.this);
            // Wait until every package size has been reported, the scan is stopped or 30 s have passed
            while ((JunkScanner.this.scannedCount < JunkScanner.this.cacheNames.size()) && (!JunkScanner.this.scanFinished)
                    && System.currentTimeMillis() - JunkScanner.this.scanStartMillis <= 30000L)
            {
                try
                {
                    Thread.sleep(50L);
                }
                catch (Exception localException)
                {
                    localException.printStackTrace();
                }
            }
            // The finishing flag lets only the first thread that reaches this point report the
            // total for this run.
            if (!JunkScanner.this.finishing)
            {
                JunkScanner.this.finishing = true;
                JunkScanner.this.scanFinished = true;
                JunkScanner.reportTotal(JunkScanner.this, JunkScanner.this.totalJunkSize);
                if (JunkScanner.this.instanceId == JunkScanner.instanceCounter && !JunkScanner.this.cancelled)
                {
                    EventBus.getDefault().post(new IntValue(5));
                }
            }
        }
    }
}
