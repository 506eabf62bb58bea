/*
 * Process-wide registry of open SQLite databases keyed by name. getInstance lazily creates the
 * single instance, and its constructor opens a default database at version 1. openDatabase builds
 * a DatabaseHelper, which sets dbDirectory. It then opens the file directly if it exists, or lets
 * the helper create it otherwise, and stores the handle for getDatabase to return.
 */
package com.cc.clean.etso.cache.comm.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DatabaseManager {
    private static String defaultName = StringDecoder.decode("");
    private static DatabaseManager instance = null;
    public static String dbDirectory = "";
    /**
     * Raw map from database name to its open SQLiteDatabase; getDatabase casts the values back.
     */
    private Map databaseMap = new HashMap();

    private Context appContext = null;

    public DatabaseManager(Context context) {
        appContext = context;
        openDatabase(appContext, StringDecoder.decode(""), 1);
    }

    /**
     * Synchronized on the class, so two first callers cannot both construct the instance; the
     * context passed by later callers is ignored.
     */
    public synchronized static DatabaseManager getInstance(Context context) {
        if (instance == null)
            instance = new DatabaseManager(context);

        return instance;
    }

    /**
     * Returns null for names that were never opened or whose opening failed.
     */
    public final SQLiteDatabase getDatabase(String database) {
        if (databaseMap.get(database) != null)
            return (SQLiteDatabase) databaseMap.get(database);
        else
            return null;
    }

    public final void openDatabase(Context context, String dbName, int dbVersion) {
        DatabaseHelper helper = new DatabaseHelper(this, context, dbName, dbVersion);

        SQLiteDatabase database = null;

        try {
            // dbDirectory is valid here only because the helper constructor on the step above has
            // just set it.
            File file = new File(dbDirectory + dbName);
            // An existing file is opened without version checks; only a new file goes through
            // getWritableDatabase, which calls onCreate.
            if (file.exists())
                database = helper.openDatabase(dbName);
            else
                database = helper.getWritableDatabase();
        } catch (Exception ex) {}

        // A failed open is swallowed and leaves the map unchanged, so getDatabase returns null for
        // that name; a repeat call replaces the earlier handle.
        if (database != null)
            databaseMap.put(dbName, database);
    }
}
