/*
 * Creates and opens the SQLite file that holds draft_table, as one helper shared through
 * getInstance and built with the application context from MainApp. SQLiteOpenHelper calls onCreate
 * when the file has no schema yet, and onCreate runs CREATE_TABLE_SQL.
 */
package net.rendalio.app.draft;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.rendalio.app.MainApp;

public class DraftDbHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "lianxi.db";
	private static final int DB_VERSION = 1;
	private static DraftDbHelper instance = null;

	/**
	 * Column names here must stay in step with DraftColumns; changing them needs DB_VERSION raised
	 * so that onUpgrade rebuilds the table.
	 */
	static final String CREATE_TABLE_SQL = "create table draft_table("
			+ "_id integer primary key autoincrement," + "accountid text,"
			+ "content text," + "json text," + "pic text," + "gps text,"
			+ "type integer);";

	/**
	 * Synchronized so that two threads cannot each build a helper on the first call.
	 */
	public static synchronized DraftDbHelper getInstance() {
		if (instance == null) {
			instance = new DraftDbHelper(MainApp.getInstance());
		}
		return instance;
	}

	DraftDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	private void dropTables(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS draft_table");
	}

	private void createTables(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_SQL);
	}

	/**
	 * Runs when DB_VERSION is raised above the stored version; it drops draft_table together with
	 * every saved draft and creates it anew.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		dropTables(db);
		createTables(db);
	}

}
