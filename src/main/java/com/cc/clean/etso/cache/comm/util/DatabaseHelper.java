/*
 * SQLiteOpenHelper built by DatabaseManager for each database it opens. The constructor records
 * the owning manager and sets the shared static DatabaseManager.dbDirectory from the app's data
 * directory plus a decoded suffix. openDatabase uses that directory to open an existing file
 * directly in read-write mode, without going through the helper's create and upgrade callbacks.
 */
package com.cc.clean.etso.cache.comm.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseManager owner = null;
    public int cachedVersion = -1;

    public DatabaseHelper(DatabaseManager dbManager, Context context, String dbName, int dbVersion) {
        super(context, dbName, null, dbVersion);
        owner = dbManager;
        // This static path is overwritten by every construction; DatabaseManager reads it right
        // after building the helper to test whether the file exists.
        DatabaseManager.dbDirectory = (context.getApplicationInfo()).dataDir + StringDecoder.decode("");
    }

    // 打开数据库，相当于getWritableDatabase
    public final synchronized SQLiteDatabase openDatabase(String file) {
        // Throws if the file is missing; DatabaseManager calls this only after checking that the
        // file exists.
        return SQLiteDatabase.openDatabase(DatabaseManager.dbDirectory + file, null, SQLiteDatabase.OPEN_READWRITE);
    }

    // 数据库第一次被创建时候执行，例如创建表，初始化数据
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs two decoded SQL statements when getWritableDatabase creates a new file.
        db.execSQL(StringDecoder.decode(""));
        db.execSQL(StringDecoder.decode(""));
    }

    // 升级的时候被调用
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs three decoded statements whenever the stored version is below the requested one;
        // oldVersion and newVersion are not consulted.
        db.execSQL(StringDecoder.decode(""));
        db.execSQL(StringDecoder.decode(""));
        db.execSQL(StringDecoder.decode(""));
    }
}
