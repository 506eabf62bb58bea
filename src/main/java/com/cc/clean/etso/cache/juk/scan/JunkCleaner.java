/*
 * Keeps one long-lived object that starts a junk scan when asked, stops it on timeout, and deletes
 * the files behind a chosen junk entry, all driven by EventBus events handled on async threads. A
 * ScanFinishedEvent leads to startScan, which waits until the service reports ready and then
 * builds and starts a JunkScanner. ResultShownEvent and ScanTimeoutEvent clear the scanner field
 * so a later scan can start. The delete handlers choose a path set from the item's category or
 * status and pass each path to cleanFile, which may first run a shell command and then removes
 * whatever remains with plain Java file deletion. The delete helpers share deletedCount, which
 * limits NameHolder progress posts to every notifyInterval-th deletion.
 */
package com.cc.clean.etso.cache.juk.scan;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.comm.SoCanLalService;
import com.cc.clean.etso.cache.comm.data.IntValue;
import com.cc.clean.etso.cache.comm.data.JunkScanStoppedEvent;
import com.cc.clean.etso.cache.comm.data.TaskResult;
import com.cc.clean.etso.cache.comm.util.CacheCleaner;
import com.cc.clean.etso.cache.comm.util.CacheUtil;
import com.cc.clean.etso.cache.comm.util.ConfigManager;
import com.cc.clean.etso.cache.comm.util.ShellExecutor;
import com.cc.clean.etso.cache.comm.util.SystemStatusHelper;
import com.cc.clean.etso.cache.juk.bean.JunkItemNode;
import com.cc.clean.etso.cache.junk.model.BaseJunk;
import com.cc.clean.etso.cache.junk.model.GroupHolder;
import com.cc.clean.etso.cache.junk.model.JunkImage;
import com.cc.clean.etso.cache.junk.model.JunkItem;
import com.cc.clean.etso.cache.junk.model.JunkCleanedEvent;
import com.cc.clean.etso.cache.junk.model.ScanFinishedEvent;
import com.cc.clean.etso.cache.junk.model.MediaScanDoneEvent;
import com.cc.clean.etso.cache.junk.model.ResultShownEvent;
import com.cc.clean.etso.cache.junk.model.ScanTimeoutEvent;
import com.cc.clean.etso.cache.junk.model.JunkStubTen;
import com.cc.clean.etso.cache.junk.model.MediaScanRequestEvent;
import com.cc.clean.etso.cache.junk.model.JunkWrapper;
import com.cc.clean.etso.cache.junk.model.NameHolder;
import com.cc.clean.etso.cache.junk.model.NameListJunk;
import com.cc.clean.etso.cache.junk.model.PictureGroup;
import com.cc.clean.etso.cache.man.SonicApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class JunkCleaner {
    /**
     * Storage roots read once in the constructor and passed to every JunkScanner built here.
     */
    List junkPaths;
    JunkItemNode junkNode = new JunkItemNode();
    /**
     * Read again from preferences at the start of each delete request; when true, cleanFile skips
     * its shell stage and cleanSingleFile may register large files through CacheUtil.
     */
    boolean useRoot = false;
    /**
     * Volatile because a ScanTimeoutEvent sets it on one async thread while startScan polls it on
     * another.
     */
    private volatile boolean cancelled = false;
    /**
     * Reset to 0 for each JunkWrapper request but not for GroupHolder requests, so the count runs
     * on across those.
     */
    private int deletedCount = 0;
    /**
     * With 10, directory and file deletions are reported at counts 10, 20, 30 and so on.
     */
    private int notifyInterval = 10;
    private static JunkCleaner instance = null;
    /**
     * Static switch: the shell stage in cleanFile runs only while this is true and useRoot is
     * false.
     */
    public static boolean cleanEnabled = false;
    private static final String TAG = JunkCleaner.class.getSimpleName();
    SystemStatusHelper provider = null;
    private SoCanLalService service;

    /**
     * Non-null from the moment a scan is started until a result or timeout event clears it; while
     * set, startScan returns at once.
     */
    JunkScanner scanner = null;

    /**
     * Lazy singleton: the service argument is used only by the first call.
     */
    public static JunkCleaner getInstance(SoCanLalService service) {
        return instance != null ? instance : (instance = new JunkCleaner(service));
    }

    private JunkCleaner(SoCanLalService service) {
        this.service = service;
        this.provider = new SystemStatusHelper(this.service);
        this.junkPaths = provider.getStorageRoots();
        // EventBus refuses to register the same subscriber twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        SonicApplication app = (SonicApplication) service.getApplication();
        // post JunkStubTen when the stored timestamp is missing or older than three days
        if (app.getPrefs().contains(StringDecoder.decode(""))) {
            // A stored value of the wrong type or not a number is caught below and posts nothing,
            // while a missing key always posts JunkStubTen.
            try {
            String lastTime = app.getPrefs().getString(StringDecoder.decode(""), StringDecoder.decode(""));
            long gap = System.currentTimeMillis() - Long.parseLong(lastTime);
            if (gap > 259200000L) {
                EventBus.getDefault().post(new JunkStubTen());
            }
            } catch (ClassCastException | NumberFormatException e) {
            }
        } else {
            EventBus.getDefault().post(new JunkStubTen());
        }
    }

    private synchronized void startScan() {
        // Reset before the early return so that an earlier timeout cannot abort the wait loop of a
        // new scan.
        cancelled = false;
        if (scanner != null)
            return;

        SonicApplication app = (SonicApplication) service.getApplicationContext();
        // With no application object an empty pending set is used.
        HashSet pendingSet = app == null ? new HashSet<String>() : app.getPendingSet();
        // Polls every 20 ms until both readiness checks pass; a ScanTimeoutEvent that sets
        // cancelled ends the wait without creating a scanner.
        do {
            if (service.isReady() && service.isFilterReady()) {
                break;
            }
            if (cancelled)
                return;
            SystemClock.sleep(20);
        } while (true);
        // The scanner is built and its threads started while holding ConfigManager's lock object,
        // so this is serialised with any other code that synchronises on that object.
        synchronized (ConfigManager.getInstance().getLock()) {
            scanner = new JunkScanner(this.service,
                    junkPaths, this.service.getFilterResult().getPackageMap(), pendingSet, this.service.getPackageNames(),
                    this.service.getLabelCache(), this.service.getFilterResult().getPrimaryMap(), this.service.getFilterResult().getAppMap());
            scanner.startThreads();
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final void onEventAsync(ScanFinishedEvent event) {
        startScan();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final void onEventAsync(ResultShownEvent event) {
        // Clearing the field lets the next ScanFinishedEvent start a fresh scan.
        scanner = null;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final void onEventAsync(MediaScanRequestEvent event) {
        // Every request gets an immediate MediaScanDoneEvent; no media scanning happens in this
        // method.
        EventBus.getDefault().post(new MediaScanDoneEvent());
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final void onEventAsync(ScanTimeoutEvent event) {
        // Setting cancelled also ends a startScan that is still waiting in its readiness loop.
        cancelled = true;
        if (scanner != null) {
            scanner.stopScan();
        } else {
            // With no scanner to stop, this fixed sequence is posted directly, in this order, with
            // IntValue(2) both before and after JunkScanStoppedEvent.
            EventBus.getDefault().post(new IntValue(5));
            EventBus.getDefault().post(new IntValue(3));
            EventBus.getDefault().post(new IntValue(4));
            EventBus.getDefault().post(new IntValue(2));
            EventBus.getDefault().post(new JunkScanStoppedEvent());
            EventBus.getDefault().post(new IntValue(2));
        }
        scanner = null;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final void onEventAsync(JunkWrapper holder) {

        try {
        // A value stored under the key with another type raises ClassCastException and is treated
        // as false.
        useRoot = ((SonicApplication) service.getApplication()).getPrefs().getBoolean(StringDecoder.decode(""), false);
        } catch (ClassCastException e) {
            useRoot = false;
        }
        BaseJunk junk = null;
        // An index of 1 makes every branch report paths through NameHolder and pass toShow true;
        // any other value deletes silently in most branches.
        int holdStatus = holder.getIndex();
        deletedCount = 0;

        junk = holder.getJunk();

        // The branches are tested in order and only the first match runs; category 4 deletes
        // nothing and only posts a TaskResult with the item's pid and 0.
        if (((JunkItem) junk.getData()).category == 4) {
            EventBus.getDefault().post(new TaskResult(((JunkItem) junk.getData()).pid, 0));
        } else if (((JunkItem) junk.getData()).status == 1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CacheCleaner.startClearingAsync(this.service);
            if (holdStatus == 1) {
                postDeletedPath(((JunkItem) junk.getData()).path);
            }
        } else if (junk instanceof PictureGroup) {
            PictureGroup g = (PictureGroup) junk;
            for (JunkImage image : (List<JunkImage>) g.getItems()) {
                if (image != null) {
                    if (image.grouped) {
                        for (String child : (List<String>) image.children) {
                            cleanFile(new File(child), false);
                        }
                    } else {
                        if (image.key != null) {
                            if (holdStatus == 1) {
                                cleanFile(new File(image.key), true);
                            } else {
                                cleanFile(new File(image.key), false);
                            }
                        }
                    }
                }
            }
        } else if (((JunkItem) junk.getData()).category == 5) {
            // Items of category 5 are cast to NameListJunk; empty names are skipped.
            NameListJunk nameListJunk = (NameListJunk) junk;
            for (String name : (List<String>) nameListJunk.getNames()) {
                if (!"".equals(name)) {
                    if (holdStatus == 1) {
                        postDeletedPath(name);
                        cleanFile(new File(name), true);
                    } else {
                        cleanFile(new File(name), false);
                    }
                }
            }
        } else if (((JunkItem) junk.getData()).status == 2 &&
                ((JunkItem) junk.getData()).folderPaths != null) {
            // Statuses 2, 4, 41, 5, 7 and 6 each select one path set; when the chosen set is null
            // the test fails and evaluation falls through to the later branches, ending with the
            // name branch.
            for (String name : (Set<String>) ((JunkItem) junk.getData()).folderPaths) {
                if (holdStatus == 1) {
                    // The name is reported before deletion, so it comes ahead of any throttled
                    // reports made from inside cleanFile.
                    postDeletedPath(name);
                    cleanFile(new File(name), true);
                } else {
                    cleanFile(new File(name), false);
                }
            }
        } else if (((JunkItem) junk.getData()).status == 4 &&
                ((JunkItem) junk.getData()).rulePaths != null) {
            for (String name : (Set<String>) ((JunkItem) junk.getData()).rulePaths) {
                if (holdStatus == 1) {
                    postDeletedPath(name);
                    cleanFile(new File(name), true);
                } else {
                    cleanFile(new File(name), false);
                }
            }
        } else if (((JunkItem) junk.getData()).status == 41 &&
                ((JunkItem) junk.getData()).rulePaths != null) {
            for (String name : (Set<String>) ((JunkItem) junk.getData()).rulePaths) {
                if (holdStatus == 1) {
                    postDeletedPath(name);
                    cleanFile(new File(name), true);
                } else {
                    cleanFile(new File(name), false);
                }
            }
        } else if (((JunkItem) junk.getData()).status == 5 &&
                ((JunkItem) junk.getData()).logPaths != null) {
            for (String name : (Set<String>) ((JunkItem) junk.getData()).logPaths) {
                if (holdStatus == 1) {
                    postDeletedPath(name);
                    cleanFile(new File(name), true);
                } else {
                    cleanFile(new File(name), false);
                }
            }
        } else if (((JunkItem) junk.getData()).status == 7 &&
                ((JunkItem) junk.getData()).systemCachePaths != null) {
            for (String name : (Set<String>) ((JunkItem) junk.getData()).systemCachePaths) {
                if (holdStatus == 1) {
                    postDeletedPath(name);
                    cleanFile(new File(name), true);
                } else {
                    cleanFile(new File(name), false);
                }
            }
        } else if (((JunkItem) junk.getData()).status == 6 &&
                ((JunkItem) junk.getData()).tempPaths != null) {
            for (String name : (Set<String>) ((JunkItem) junk.getData()).tempPaths) {
                if (holdStatus == 1) {
                    postDeletedPath(name);
                    cleanFile(new File(name), true);
                } else {
                    cleanFile(new File(name), false);
                }
            }
        } else if (junk != null && junk.getData() != null && ((JunkItem) junk.getData()).name != null) {
            // Fallback: the item's name is deleted as a path, always with toShow true, even when
            // the index is not 1.
            if (holdStatus == 1) {
                postDeletedPath(((JunkItem) junk.getData()).name);
            }
            cleanFile(new File(((JunkItem) junk.getData()).name), true);
        }


        // Category 4 is left out because that branch deleted nothing.
        if (holdStatus == 1 && ((JunkItem) junk.getData()).category != 4) {
            EventBus.getDefault().post(new JunkCleanedEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final void onEventAsync(GroupHolder holder) {
        // Same image walk as the PictureGroup branch in the JunkWrapper handler, but it never
        // reports and does not reset deletedCount.
        PictureGroup g = holder.getGroup();
        try {
        useRoot = ((SonicApplication) service.getApplication()).getPrefs().getBoolean(StringDecoder.decode(""), false);
        } catch (ClassCastException e) {
            useRoot = false;
        }
        for (JunkImage image : (List<JunkImage>) g.getItems()) {
            if (image != null) {
                if (image.grouped) {
                    for (String child : (List<String>) image.children) {
                        cleanFile(new File(child), false);
                    }
                } else {
                    if (image.key != null) {
                        cleanFile(new File(image.key), false);
                    }
                }
            }
        }
    }

    /**
     * Works in two stages: an optional shell command on API 14 and above, then Java deletion of
     * anything still present.
     */
    private void cleanFile(File file, boolean toShow) {

        // Any Throwable from the shell stage is printed and swallowed, so the Java stage below
        // still runs.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // The empty statement skips the shell stage when the root preference is on or
                // cleanEnabled is false.
                if (useRoot || !cleanEnabled) {
                    ;
                } else {
                    String path = file.getAbsolutePath();
                    // Skips empty paths, a path whose trimmed form equals the decoded value, and
                    // paths that do not exist.
                    if (!TextUtils.isEmpty(path) && !path.trim().equals(StringDecoder.decode("")) && new File(path).exists()) {
                        path.replace(" ", "");
                        // quoteForShell keeps a path containing spaces or quotes as a single shell
                        // argument.
                        ShellExecutor.execute(StringDecoder.decode("") + quoteForShell(path));
                        deletedCount++;
                        if (toShow) {
                            // Reports the first deletion and then every tenth: counts 1, 10 and 20
                            // post, while 2 to 9 do not.
                            if (deletedCount % notifyInterval == 0 || deletedCount <= 1) {
                                SystemClock.sleep(20);
                                postDeletedPath(path);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // whatever is still there is removed file by file
        if (!file.exists()) {
            return;
        }
        cleanDirectory(file, toShow);
    }

    /**
     * Uses POSIX single quoting: each ' becomes '\'' so that, for example, a'b turns into
     * 'a'\''b'.
     */
    private static String quoteForShell(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }

    /**
     * Synchronized so that NameHolder posts from concurrent async handlers go out one at a time.
     */
    private synchronized void postDeletedPath(String path) {
        NameHolder nameHolder = new NameHolder();
        nameHolder.setName(path);
        EventBus.getDefault().post(nameHolder);
    }

    /**
     * For a directory, deletes files while walking subdirectories breadth first, then deletes the
     * directories in reverse order of discovery and the root last; a child is always found after
     * its parent, so for a/b/c the order is c, b, a.
     */
    private void cleanDirectory(File file, boolean toShow) {
        // directories still to be listed, breadth first
        LinkedList dirQueue = new LinkedList();
        // directories found, deleted deepest first once emptied
        LinkedList foundDirs = new LinkedList();
        int z;
        int len;
        try {
            File[] tmpFiles = file.listFiles();
            if (tmpFiles != null) {
                for (z = 0, len = tmpFiles.length; z < len; z++) {
                    if (tmpFiles[z].isDirectory()) {
                        dirQueue.add(tmpFiles[z]);
                    } else {
                        cleanSingleFile(tmpFiles[z], toShow);
                    }
                }
                while (!dirQueue.isEmpty()) {
                    File current = (File) dirQueue.removeFirst();
                    // Entries queued as directories are checked again because the tree may have
                    // changed since they were listed.
                    boolean isDir = current.isDirectory();
                    if (isDir) {
                        foundDirs.add(current);
                        // An OutOfMemoryError while listing one directory skips that directory's
                        // contents, and the walk goes on.
                        try {
                            tmpFiles = current.listFiles();
                            if (tmpFiles != null) {
                                // fill dirs into queue and delete files
                                for (z = 0, len = tmpFiles.length; z < len; z++) {
                                    if (tmpFiles[z].isDirectory()) {
                                        dirQueue.add(tmpFiles[z]);
                                    } else {
                                        cleanSingleFile(tmpFiles[z], toShow);
                                    }
                                }
                            }
                        } catch (OutOfMemoryError ignored) {
                        }
                    } else {
                        cleanSingleFile(current, toShow);
                    }
                }
                for (z = foundDirs.size(); z > 0; z--) {
                    // Directory deletions advance the shared counter too, but unlike cleanFile
                    // only every tenth is reported, not the first.
                    deletedCount++;
                    ((File) foundDirs.get(z - 1)).delete();
                    if (toShow) {
                        if (deletedCount % notifyInterval == 0) {
                            SystemClock.sleep(20);
                            postDeletedPath(((File) foundDirs.get(z - 1)).getPath());
                        }
                    }
                }
                dirQueue.clear();
                foundDirs.clear();
                // The root goes last; File.delete just returns false if anything is still inside.
                file.delete();
            } else {
                // listFiles returns null for a plain file or an unreadable directory, so the path
                // is treated as a single file.
                cleanSingleFile(file, toShow);
            }
        } catch (OutOfMemoryError ignored) {
        }
    }

    private void cleanSingleFile(File singleFile, boolean toShow) {
        // Counted before the delete attempt, so failed deletions still advance the report counter.
        deletedCount++;

        // With the root preference on, files over 512000 bytes whose path lacks the decoded
        // substring and whose suffix CacheUtil accepts are registered before they are deleted.
        if (useRoot && singleFile.length() > 512000 && !singleFile.getPath().contains(StringDecoder.decode("")) && CacheUtil.hasMatchingSuffix(singleFile.getPath())) {
            CacheUtil.registerCacheDir(this.service, singleFile.getPath());
        }

        // Only a successful deletion can be reported.
        if (singleFile.delete()) {
            if (toShow) {
                if (deletedCount % notifyInterval == 0) {
                    SystemClock.sleep(20);
                    postDeletedPath(singleFile.getPath());
                }
            }
        }
    }
}
