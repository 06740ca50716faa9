package com.melnotia.financeapp.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens SQLite databases shipped in assets/. Each file is copied once into the app's databases
 * directory and opened read-only; opened databases are kept and reused.
 */
public class AssetsDatabaseManager {

    private static final String TAG = AssetsDatabaseManager.class.getSimpleName();

    private static AssetsDatabaseManager mInstance = null;

    private final Context mContext;
    private final Map<String, SQLiteDatabase> mDatabases = new HashMap<String, SQLiteDatabase>();

    private AssetsDatabaseManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static void initManager(Context context) {
        if (mInstance == null) {
            mInstance = new AssetsDatabaseManager(context);
        }
    }

    public static AssetsDatabaseManager getManager() {
        return mInstance;
    }

    /**
     * Returns the database for the asset file dbfile, or null when it cannot be copied or opened.
     */
    public SQLiteDatabase getDatabase(String dbfile) {
        SQLiteDatabase db = mDatabases.get(dbfile);
        if (db != null && db.isOpen()) {
            return db;
        }
        File file = mContext.getDatabasePath(dbfile);
        if (!file.exists() && !copyAssetsToFile(dbfile, file)) {
            return null;
        }
        db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        mDatabases.put(dbfile, db);
        return db;
    }

    private boolean copyAssetsToFile(String assetName, File dest) {
        File tmp = new File(dest.getPath() + ".tmp");
        dest.getParentFile().mkdirs();
        try (InputStream in = mContext.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot copy asset " + assetName, e);
            tmp.delete();
            return false;
        }
        return tmp.renameTo(dest);
    }
}
