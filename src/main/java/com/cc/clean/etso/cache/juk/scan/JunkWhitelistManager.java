/*
 * Keeps in-memory package sets, loaded at construction from a database and other sources, and
 * records package and path choices in that database. One shared instance comes from getInstance,
 * and register then subscribes it to EventBus. Label and NamedPriority events move a package
 * between the protected and unprotected sets, FileInfo events store rows in junkwhitelist, and a
 * CounterHolder event makes it post a QueryConfig built from the current lists. Handlers run on
 * background threads, so the methods that read or write the sets and the database are synchronized
 * on the instance.
 */
package com.cc.clean.etso.cache.juk.scan;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;
import com.cc.clean.etso.cache.bst.bean.ProcessCleaner;
import com.cc.clean.etso.cache.comm.data.CounterHolder;
import com.cc.clean.etso.cache.comm.data.FileInfo;
import com.cc.clean.etso.cache.comm.data.Keywords;
import com.cc.clean.etso.cache.comm.data.Label;
import com.cc.clean.etso.cache.comm.data.NamedPriority;
import com.cc.clean.etso.cache.comm.data.QueryConfig;
import com.cc.clean.etso.cache.comm.util.DatabaseManager;
import com.cc.clean.etso.cache.comm.util.InstalledPackages;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JunkWhitelistManager {
    /**
     * Static so that getInstance can set it before construction; the field initializer of dbHelper
     * reads it.
     */
    private static Context appContext = null;
    private static JunkWhitelistManager instance = null;

    private SQLiteDatabase ignoreDb = null;
    private SQLiteDatabase database = null;

    private Cursor cursor = null;
    /**
     * Field initializers run before the constructor body, so this uses the context set by
     * getInstance; calling the public constructor before any getInstance passes null.
     */
    private DatabaseCopier dbHelper = new DatabaseCopier(appContext);

    private Set<String> builtinWhitelist = new HashSet<String>();
    private Set<String> userWhitelist = new HashSet<String>();
    private Set<String> systemPackages = new HashSet<String>();
    /**
     * For any name passed through markProtected or markUnprotected, the name ends up in exactly
     * one of these two sets.
     */
    private Set<String> protectedPackages = new HashSet<String>();
    private Set<String> unprotectedPackages = new HashSet<String>();

    public JunkWhitelistManager() {
        // Either handle can end up null. Every query method checks database first and then returns
        // an empty result, so the sets loaded below are empty in that case.
        ignoreDb = dbHelper.openDatabase(StringDecoder.decode(""));
        database = DatabaseManager.getInstance(appContext).
                getDatabase(StringDecoder.decode(""));
        systemPackages = InstalledPackages.getProtectedPackages();
        String defaultLauncher = ProcessCleaner.getLauncherPackage(appContext);
        if (defaultLauncher != null) {
            // The launcher package is added to the set returned by getProtectedPackages itself.
            systemPackages.add(defaultLauncher);
        }
        builtinWhitelist = Keywords.createSet();
        userWhitelist = InstalledPackages.getUserInstalledPackages(appContext);
        protectedPackages = getIgnoredPackageSet();
        unprotectedPackages = getPatchedPackageSet();
    }

    /**
     * Only the first context is kept; later calls return the same instance and ignore ctx until
     * unregister clears it.
     */
    public static synchronized JunkWhitelistManager getInstance(Context ctx) {
        if (instance == null) {
            appContext = ctx;
            instance = new JunkWhitelistManager();
        }
        return instance;
    }

    /**
     * Stores state 1 for the package, while markUnprotected stores state 2 in the same table. If
     * the SQL throws, the sets stay unchanged. A null name does nothing.
     */
    private synchronized void markProtected(String pkgName) {
        if (database != null && pkgName != null) {
            try {
                database.execSQL("insert or replace into userigorelist(pkgname,state) values(?,1);commit;",
                        new Object[]{pkgName});
                protectedPackages.add(pkgName);
                unprotectedPackages.remove(pkgName);
            } catch (Exception e) {
            }
        } else if (pkgName != null) {
            protectedPackages.add(pkgName);
            unprotectedPackages.remove(pkgName);
        }
    }

    /**
     * Deletes any type-2 row for the same path and package before inserting, so repeated saves
     * through this method leave one such row. All errors are swallowed.
     */
    private synchronized void saveTypeTwoWhitelist(String path, String packageName, String description) {
        try {
            if (database != null) {
                database.execSQL("delete from  junkwhitelist where patch=? and package=? and type=2;",
                        new Object[]{path, packageName});
                database.execSQL("insert into junkwhitelist(patch,package,descript,type) values(?,?,?,2);commit;",
                        new Object[]{path, packageName, description});
            }
        } catch (Exception e) {
        }
    }

    /**
     * Type-1 rows are keyed by path alone and carry no package or description.
     */
    private synchronized void saveTypeOneWhitelist(String path) {
        try {
            if (database != null) {
                database.execSQL("delete from  junkwhitelist where patch=? and type=1;", new Object[]{path});
                database.execSQL("insert into junkwhitelist(patch,type) values(?,1);commit;", new Object[]{path});
            }
        } catch (Exception e) {
        }
    }

    private synchronized void saveTypeThreeWhitelist(String path, String packageName, String description) {
        try {
            if (database != null) {
                database.execSQL("delete from  junkwhitelist where patch=? and package=? and type=3;",
                        new Object[]{path, packageName});
                database.execSQL("insert into junkwhitelist(patch,package,descript,type) values(?,?,?,3);commit;",
                        new Object[]{path, packageName, description});
            }
        } catch (Exception e) {
        }
    }

    /**
     * Mirror of markProtected: removes the name from the protected set and adds it to the
     * unprotected set.
     */
    private synchronized void markUnprotected(String pkgName) {
        if (database != null && pkgName != null) {
            try {
                database.execSQL("insert or replace into userigorelist(pkgname,state) values(?,2);commit;",
                        new Object[]{pkgName});
                protectedPackages.remove(pkgName);
                unprotectedPackages.add(pkgName);
            } catch (Exception e) {
            }
        } else if (pkgName != null) {
            protectedPackages.remove(pkgName);
            unprotectedPackages.add(pkgName);
        }
    }

    /**
     * The isRegistered check makes repeated calls harmless; without it EventBus rejects a second
     * registration.
     */
    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Concatenates three sources and then drops every unprotected name. For example, protected
     * {a}, builtin {b}, user {a,c} and unprotected {c} give [a, b, a]. Duplicates stay, because
     * removeAll only removes names found in the unprotected set.
     */
    public synchronized final List<String> getWhitelistedPackages() {
        List<String> allowed = new ArrayList<String>();
        try {
            allowed.addAll(protectedPackages);
            allowed.addAll(builtinWhitelist);
            allowed.addAll(userWhitelist);
            allowed.removeAll(unprotectedPackages);
        } catch (Exception ignored) {
        }
        return allowed;
    }

    /**
     * Collects the first column of each row from a query whose text and single argument both come
     * from StringDecoder. Duplicates are kept. The result is empty when there is no database or
     * the query throws.
     */
    public synchronized final List<String> getIgnoredPackageList() {
        List<String> ignored = new ArrayList<String>();
        try {
            if (database != null) {
                Cursor rows = database.rawQuery(StringDecoder.decode(""), new String[]{StringDecoder.decode("")});
                while (rows.moveToNext()) {
                    String key = rows.getString(0);
                    ignored.add(key);
                }
                rows.close();
            }
        } catch (Exception ignored1) {
        }
        return ignored;
    }

    /**
     * Same query shape as getIgnoredPackageList, but collected into a set, so duplicate rows
     * collapse. The constructor uses it to fill protectedPackages.
     */
    public synchronized final Set<String> getIgnoredPackageSet() {
        Set<String> pkgSet = new HashSet<String>();
        try {
            if (database != null) {
                Cursor rows = database.rawQuery(StringDecoder.decode(""), new String[]{StringDecoder.decode("")});
                while (rows.moveToNext()) {
                    String key = rows.getString(0);
                    pkgSet.add(key);
                }
                rows.close();
            }
        } catch (Exception ignored) {
        }
        return pkgSet;
    }

    /**
     * Uses the shared cursor field rather than a local one; synchronization keeps the two methods
     * that use it from overlapping. The column is looked up by name on each row.
     */
    public synchronized final List<String> queryFilteredNames() {
        List<String> nameList = new ArrayList<String>();
        try {
            String table = StringDecoder.decode("");
            if (database != null) {
                cursor = database.query(table, new String[]{StringDecoder.decode("")}, StringDecoder.decode(""), new String[]{StringDecoder.decode("")}, null, null, null, null);
                while (cursor.moveToNext()) {
                    String pkg = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    nameList.add(pkg);
                }
                cursor.close();
            }
        } catch (Exception ignored) {
        }
        return nameList;
    }

    /**
     * Raw query with no arguments; the result column is looked up by name.
     */
    public synchronized final List<String> queryNamesFromRaw() {
        List<String> resultList = new ArrayList<String>();
        try {
            if (database != null) {
                cursor = database.rawQuery(StringDecoder.decode(""), null);
                while (cursor.moveToNext()) {
                    String pkgName = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                    resultList.add(pkgName);
                }
                cursor.close();
            }
        } catch (Exception ignored) {
        }
        return resultList;
    }

    /**
     * Ordered, duplicate-keeping counterpart of getPatchedPackageSet; onEventAsync(CounterHolder)
     * sends it for MODE_PATCHED.
     */
    public synchronized final List<String> getPatchedPackageList() {
        List<String> patchList = new ArrayList<String>();
        try {
            if (database != null) {
                Cursor rows = database.rawQuery(StringDecoder.decode(""), new String[]{StringDecoder.decode("")});
                while (rows.moveToNext()) {
                    String pkgVal = rows.getString(0);
                    patchList.add(pkgVal);
                }
                rows.close();
            }
        } catch (Exception ignored) {
        }
        return patchList;
    }

    /**
     * Fills unprotectedPackages at construction; empty with no database or on error.
     */
    public synchronized final Set<String> getPatchedPackageSet() {
        Set<String> patchSet = new HashSet<String>();
        try {
            if (database != null) {
                Cursor rows = database.rawQuery(StringDecoder.decode(""), new String[]{StringDecoder.decode("")});
                while (rows.moveToNext()) {
                    String pkgVal = rows.getString(0);
                    patchSet.add(pkgVal);
                }
                rows.close();
            }
        } catch (Exception ignored) {
        }
        return patchSet;
    }

    public void unregister() {
        // Clearing the singleton makes the next getInstance store its context and build a new
        // instance that reloads everything from storage.
        instance = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(FileInfo fileInfo) {
        // The kind is compared with getSize(). The three checks are independent, so a value
        // matching none stores nothing. For types 2 and 3, the title goes to the patch column, the
        // path to package and the package name to descript.
        if (FileInfo.KIND_ONE == fileInfo.getSize() && database != null) {
            saveTypeOneWhitelist(fileInfo.getTitle());
        }
        if (FileInfo.KIND_TWO == fileInfo.getSize()) {
            saveTypeTwoWhitelist(fileInfo.getTitle(), fileInfo.getPath(), fileInfo.getPackageName());
        }
        if (FileInfo.KIND_THREE == fileInfo.getSize()) {
            saveTypeThreeWhitelist(fileInfo.getTitle(), fileInfo.getPath(), fileInfo.getPackageName());
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(Label label) {
        // Any exception from the database step is swallowed here, so an error only skips this
        // event.
        try {
            markProtected(label.getName());
        } catch (Exception ignored) {
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(NamedPriority priority) {
        try {
            markUnprotected(priority.getName());
        } catch (Exception ignored) {
        }
    }

    // Replies to a list request with the current whitelist state for the requested mode.
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(CounterHolder holder) {
        // The mode comes from the static CounterHolder.getCounter(), not from the posted holder.
        // The checks are separate, so a value matching neither mode posts nothing. Each
        // QueryConfig gets new lists but the userWhitelist set itself.
        if (CounterHolder.getCounter() == CounterHolder.MODE_PATCHED) {
            EventBus.getDefault().post(new QueryConfig(getWhitelistedPackages(), userWhitelist, getPatchedPackageList(), QueryConfig.MODE_PATCHED));
        }
        if (CounterHolder.getCounter() == CounterHolder.MODE_IGNORED) {
            EventBus.getDefault().post(new QueryConfig(getWhitelistedPackages(), userWhitelist, getIgnoredPackageList(), QueryConfig.MODE_IGNORED));
        }
    }
}
