/*
 * Opens the app's SQLite file through a lazily created shared helper and, the first time the file
 * is created, builds the tag_rid and tag_gary tables that DBOperator reads and writes.
 */
package com.melnotia.financeapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper  {
	
	private static DatabaseHelper mDatabaseHelper = null;
	
	/**
	 * The first call creates the instance with the context passed then; later calls return it and
	 * ignore their context.
	 */
	public static DatabaseHelper getInstance(Context con){
		if(mDatabaseHelper==null){
			mDatabaseHelper = new DatabaseHelper(con, DATABASE_NAME, null, DATABASE_VERSION);
		}
		return mDatabaseHelper;
	}

	private static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "news.db";
	public static final String TAGID = "tagid";
	public static final String MAX_RID_DATABASE = "tag_rid";
	/**
	 * The column is written as tagId here while TAGID is tagid; SQLite matches column names
	 * case-insensitively, so queries built with TAGID still find it.
	 */
	private static final String MAX_TABLE_CREATE  = 
            "create table if not exists " + MAX_RID_DATABASE + " ( " +
            "tagId" + " text, " + 
            "rid" + " text"
            + ");";
	
	public static final String GARY_DATABASE = "tag_gary";
	public static final String RID = "rid";
	private static final String GARY_TABLE_CREATE1  = 
			"create table if not exists " + GARY_DATABASE + " ( " +
			"tagId" + " varchar(60), " + 
			RID + " varchar(60)"  + ");";

	
	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		String sql = "";
		sql = MAX_TABLE_CREATE;
		db.execSQL(sql);
		
			sql = GARY_TABLE_CREATE1;
			db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	public boolean deleteDatabase(Context context) {
        return context.deleteDatabase(DATABASE_NAME);
    }
	
}
