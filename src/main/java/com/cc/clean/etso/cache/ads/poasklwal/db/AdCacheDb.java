/*
 * Stores ad slot entries in one SQLite table whose six columns map to AdItem fields. queryAds
 * reads the rows for one slot type, insertAd writes one AdItem, and clearAds runs a single
 * statement on the table. Each public method is synchronized on the helper. queryAds and insertAd
 * close the database when done, so every call reopens it through getReadableDatabase or
 * getWritableDatabase. The schema version is fixed at 1 and onUpgrade does nothing.
 */
package com.cc.clean.etso.cache.ads.poasklwal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class AdCacheDb extends SQLiteOpenHelper {
	private static final String DB_NAME = StringDecoder.decode("");
	private static final String TABLE_NAME = StringDecoder.decode("");

	// columns
	public static final String COLUMN_KEY = StringDecoder.decode("");
	public static final String COLUMN_VALUE = StringDecoder.decode("");
	public static final String COLUMN_SLOT = StringDecoder.decode("");
	public static final String COLUMN_STYLE = StringDecoder.decode("");
	public static final String COLUMN_PLATFORM = StringDecoder.decode("");
	public static final String COLUMN_FLAG = StringDecoder.decode("");

	public AdCacheDb(Context context) {
		super(context, DB_NAME, null, 1);
	}

	/**
	 * Maps the cursor's current row onto a new AdItem: COLUMN_KEY becomes title and COLUMN_VALUE
	 * becomes adId. A missing column gives index -1 and the getter throws, which queryAds catches.
	 */
	private AdItem readAd(Cursor cursor) {
		AdItem item = new AdItem();
		item.title = cursor.getString(cursor.getColumnIndex(COLUMN_KEY));

		item.adId = cursor.getString(cursor.getColumnIndex(COLUMN_VALUE));

		item.slot = cursor.getInt(cursor.getColumnIndex(COLUMN_SLOT));
		item.style = cursor.getInt(cursor.getColumnIndex(COLUMN_STYLE));
		item.platform = cursor.getInt(cursor.getColumnIndex(COLUMN_PLATFORM));

		item.flag = cursor.getInt(cursor.getColumnIndex(COLUMN_FLAG));

		return item;
	}

	public synchronized List<AdItem> queryAds(int type) {
		SQLiteDatabase db = getReadableDatabase();
		ArrayList<AdItem> ads = new ArrayList<AdItem>();
		if (db.isOpen()) {

			// The query text is built by concatenation with type inlined as an integer, so
			// rawQuery needs no bind arguments.
			String selection = StringDecoder.decode("") + TABLE_NAME + StringDecoder.decode("") + COLUMN_SLOT + StringDecoder.decode("") + type + StringDecoder.decode("") + COLUMN_FLAG + StringDecoder.decode("");

			try {
				// If reading a row throws, the exception is logged and the rows read so far are
				// returned.
				Cursor cursor = db.rawQuery(selection, null);
				while(cursor.moveToNext()) {
					AdItem item = readAd(cursor);
					ads.add(item);
				}
				cursor.close();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs on both success and failure, so the next call opens a fresh connection.
				db.close();
			}
		}

		return ads;
	}

	public synchronized void clearAds() {
		SQLiteDatabase db = this.getWritableDatabase();
		if (db.isOpen()) {
			db.execSQL(StringDecoder.decode("") + TABLE_NAME);
		}
	}

	public synchronized void insertAd(AdItem item) {
		SQLiteDatabase db = this.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues adValues = new ContentValues();
			adValues.put(COLUMN_KEY, item.title);
			adValues.put(COLUMN_VALUE, item.adId);

			adValues.put(COLUMN_SLOT, item.slot);
			adValues.put(COLUMN_PLATFORM, item.platform);
			adValues.put(COLUMN_STYLE, item.style);
			adValues.put(COLUMN_FLAG, item.flag);

			// The row id returned by insert is not used.
			db.insert(TABLE_NAME, null, adValues);
			db.close();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The column names come from the same constants readAd uses, so created and read columns
		// match.
		String createSql = StringDecoder.decode("") + TABLE_NAME + StringDecoder.decode("") + COLUMN_KEY + StringDecoder.decode("") + COLUMN_VALUE + StringDecoder.decode("") + COLUMN_SLOT + StringDecoder.decode("") + COLUMN_STYLE + StringDecoder.decode("") + COLUMN_PLATFORM + StringDecoder.decode("")
				+ COLUMN_FLAG + StringDecoder.decode("") + StringDecoder.decode("");
		
		db.execSQL(createSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
