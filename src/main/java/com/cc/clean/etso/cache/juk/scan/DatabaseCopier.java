package com.cc.clean.etso.cache.juk.scan;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cc.clean.etso.cache.ads.calsiusal.core.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Class to copy Asset Database from asset folder into database folder. And
 * maintain copied database objects.
 *
 */
public class DatabaseCopier {

    private static DatabaseCopier instance = null;
    private static String ASSET_DB_NAME = StringDecoder.decode("");
    private static String dbDirPath = "";
    private Map databases = new HashMap();
    private Context context = null;

    /**
     * Constructor for DatabaseCopier.
     */
    public DatabaseCopier(Context context) {
        this.context = context;
        File file = context.getFilesDir();
        file.getAbsolutePath();
        dbDirPath = file.getAbsolutePath().toString() + StringDecoder.decode("");
    }

    /**
     * Copy an asset to the given location in the phones local storage.
     *
     * @param assetName  - The pathname of the asset file to copy
     * @param dbFilePath - The full pathname of the location that file is
     *                   copied too
     * @return boolean - true on success, false on failure
     */
    private boolean copyAsset(String assetName, String dbFilePath) {
        boolean bOk = false;
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            inputStream = context.getAssets().open(assetName);

            try {
                outputStream = new FileOutputStream(dbFilePath);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    inputStream.close();
                } catch (Exception eFinal) {
                    eFinal.printStackTrace();
                }
                return bOk;
            }

            try {
                int c;
                byte[] buffer = new byte[1024];

                while ((c = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, c);
                }

                try {
                    inputStream.close();
                } catch (Exception eFinal) {
                    eFinal.printStackTrace();
                }
                outputStream.close();
                bOk = true;
            } catch (Throwable e) {
                inputStream.close();
                outputStream.close();
            }
        } catch (Throwable e) {
            // any failure leaves bOk false
        }

        return bOk;
    }


    /**
     * Returns path to the database directory
     *
     * @return String
     */
    private String getDbDirectory() {
        return String.format(dbDirPath, context.getApplicationInfo().packageName);
    }

    /**
     * Copies database from asset folder. Create database object after copying,
     * stores it in database list for future reference.
     */
    public final SQLiteDatabase openDatabase(String strDbName) {
        SQLiteDatabase db = null;

        if (context != null) {
            migrateOldDb();
            String strDbDirectory = getDbDirectory();
            String strFullDbFilePath = getDbDirectory()
                    + StringDecoder.decode("") + strDbName;

            File dbFileObj = new File(strFullDbFilePath);
            File dbDirectory = new File(strDbDirectory);
            // If the database folder exists or can be created, copy the
            // database from assets
            if ((dbDirectory.exists() || dbDirectory.mkdirs())
                    && copyAsset(strDbName, strFullDbFilePath)) {

                db = SQLiteDatabase.openDatabase(strFullDbFilePath, null,
                        SQLiteDatabase.NO_LOCALIZED_COLLATORS);

                if (db != null)
                    databases.put(strDbName, db);
            }
        }

        return db;
    }

    public final void migrateOldDb() {
        String dbfile = context.getFilesDir().getPath()
                + StringDecoder.decode("") + context.getPackageName()
                + StringDecoder.decode("");
        File f = new File(StringDecoder.decode(""));
        File file = new File(dbDirPath
                + StringDecoder.decode(""));
        if (f.exists()) {
            return;
        }
        if (!file.exists()) {
            return;
        }

        try {
            InputStream aInput = new FileInputStream(file.getAbsolutePath());
            OutputStream aOutput = new FileOutputStream(dbfile);
            byte[] aBuffer = new byte[1444];
            int aLength;
            while ((aLength = aInput.read(aBuffer)) != -1) {
                aOutput.write(aBuffer, 0, aLength);
            }
            aInput.close();
            aOutput.close();
            file.delete();
        } catch (FileNotFoundException aE) {

            aE.printStackTrace();
        } catch (IOException aE) {

            aE.printStackTrace();
        }
    }
}
