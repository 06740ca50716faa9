/*
 * Static helpers that read and write the two tables DatabaseHelper creates: tag_rid, which pairs
 * each tag id with an rid, and tag_gary, which records rids. Callers pass an already open
 * SQLiteDatabase and keep ownership of it; no method here opens or closes it. insertData(list)
 * seeds tag_rid with rid "0" for each label, update and putRid2Zero change those rids later, and
 * queryRidByTagId reads them back. update, update2, delete and deleteAll turn an SQLException into
 * a false result instead of throwing.
 */
package com.melnotia.financeapp.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.melnotia.financeapp.entities.Label;

import java.util.List;

public class DBOperator {

    public static void insertData(SQLiteDatabase db, List<Label> datas) {
        // Inserts one row per label; the table has no unique constraint, so seeding a tag id that
        // is already present adds a second row rather than replacing it.
        for (int i = 0; i < datas.size(); i++) {
            ContentValues cv = new ContentValues();
            cv.put(DatabaseHelper.TAGID, datas.get(i).getTagid());
            cv.put(DatabaseHelper.RID, "0");
            // insert reports failure by returning -1 instead of throwing, and that result is
            // ignored here, so a failed row is skipped without notice.
            db.insert(DatabaseHelper.MAX_RID_DATABASE, DatabaseHelper.TAGID, cv);
        }
    }

    public static boolean update2(SQLiteDatabase db, String rid, String tagId) {

        boolean isUpdated = true;

        try {
            // Same statement as update but against tag_gary; the values are bound, not spliced
            // into the SQL text.
            String sql = "update " + DatabaseHelper.GARY_DATABASE + " set " + DatabaseHelper.RID + " = ? where " + DatabaseHelper.TAGID + " = ?";
            Object[] bindArgs = new Object[]{rid, tagId};
            // execSQL does not report how many rows changed, so true is returned even when no row
            // has this tag id.
            db.execSQL(sql, bindArgs);
        } catch (Exception e) {
            isUpdated = false;
        }

        return isUpdated;
    }


    public void insertDataIntoGary(SQLiteDatabase db, String tagid, String rid) {

    }

    public static boolean update(SQLiteDatabase db, String rid, String tagId) {

        boolean isUpdated = true;

        try {
            String sql = "update " + DatabaseHelper.MAX_RID_DATABASE + " set " + DatabaseHelper.RID + " = ? where " + DatabaseHelper.TAGID + " = ?";
            Object[] bindArgs = new Object[]{rid, tagId};
            db.execSQL(sql, bindArgs);

        } catch (Exception e) {
            isUpdated = false;
        }

        return isUpdated;
    }

    public static void putRid2Zero(SQLiteDatabase db) {

        try {
            // Resets every row of tag_rid, not just one tag, and any failure is swallowed.
            String sql = "update " + DatabaseHelper.MAX_RID_DATABASE + " set " + DatabaseHelper.RID + " = 0";

            db.execSQL(sql);
        } catch (Exception e) {
        }
    }

    public static boolean delete(SQLiteDatabase db, String tagname) {

        // The argument is matched against the tagid column.
        String sql = "delete from " + DatabaseHelper.MAX_RID_DATABASE + " where " + DatabaseHelper.TAGID + " = ?";

        boolean isDeleted = true;

        try {
            db.execSQL(sql, new Object[]{tagname});
        } catch (SQLException e) {
            isDeleted = false;
        } catch (Throwable e) {
        }

        return isDeleted;

    }

    public static boolean deleteAll(SQLiteDatabase db) {

        String sql = "delete from " + DatabaseHelper.MAX_RID_DATABASE;

        boolean isSuccess = true;

        try {
            db.execSQL(sql);
        } catch (SQLException e) {
            isSuccess = false;
        } catch (Throwable e) {
        }

        return isSuccess;
    }

    public static boolean hasRecord(SQLiteDatabase db, String rid) {

        // True when at least one tag_gary row carries this rid.
        String sql = "select * from " + DatabaseHelper.GARY_DATABASE + " where " + DatabaseHelper.RID + " = ?;";

        boolean isFound = true;

        try {
            // String.valueOf turns a null rid into the text "null", so a null argument searches
            // for that string instead of failing.
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(rid)});

            if (cursor != null && cursor.getCount() != 0) {
                isFound = true;
            } else {
                isFound = false;
            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (SQLException e) {
            isFound = false;
        } catch (Throwable e) {
            isFound = true;
        }

        return isFound;
    }

    /**
     * Returns the open cursor over all matching tag_rid rows; the caller must close it.
     */
    public static Cursor queryRidByTagId(SQLiteDatabase db, String tagid) {
        String sql = "select * from " + DatabaseHelper.MAX_RID_DATABASE + " where " + DatabaseHelper.TAGID + " = ?;";
        Cursor cursor;
        cursor = db.rawQuery(sql, new String[]{String.valueOf(tagid)});

        return cursor;
    }

    public static boolean insertData(SQLiteDatabase db, String rid) {
        ContentValues cv = new ContentValues();
        cv.put(DatabaseHelper.RID, rid);

        // Only the rid column is set, so the row's tagId stays NULL; insert returns -1 on error,
        // which becomes false.
        long ret = db.insert(DatabaseHelper.GARY_DATABASE, null, cv);

        if (ret == -1) {
            return false;
        } else {
            return true;
        }
    }


}
