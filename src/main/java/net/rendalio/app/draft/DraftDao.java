/*
 * Saves drafts into draft_table through one shared instance. getInstance opens the database from
 * DraftDbHelper once and keeps the writable and readable handles; insertDraft builds a row from
 * the DraftColumns names and writes it through the writable handle.
 */
package net.rendalio.app.draft;

import static net.rendalio.app.draft.DraftColumns.COLUMN_ACCOUNT_ID;
import static net.rendalio.app.draft.DraftColumns.COLUMN_CONTENT;
import static net.rendalio.app.draft.DraftColumns.COLUMN_ID;
import static net.rendalio.app.draft.DraftColumns.COLUMN_PIC;
import static net.rendalio.app.draft.DraftColumns.COLUMN_TYPE;
import static net.rendalio.app.draft.DraftColumns.STATE_ONE;
import static net.rendalio.app.draft.DraftColumns.TABLE_NAME;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

public class DraftDao {
	private static DraftDao instance = null;
	private SQLiteDatabase writableDb = null;
	private SQLiteDatabase readableDb = null;

	private DraftDao() {
	}

	/**
	 * Builds the instance on the first call only; later calls return it with the handles opened
	 * then.
	 */
	public static DraftDao getInstance() {
		if (instance == null) {
			DraftDbHelper dbOpenHelper = DraftDbHelper.getInstance();
			// Opening the database here runs DraftDbHelper's onCreate or onUpgrade when the file
			// is new or older.
			SQLiteDatabase writableDb = dbOpenHelper.getWritableDatabase();
			SQLiteDatabase readableDb = dbOpenHelper.getReadableDatabase();

			instance = new DraftDao();
			instance.writableDb = writableDb;
			instance.readableDb = readableDb;
		}
		return instance;
	}

	public void insertDraft(String content, String pic, String accountid) {

		ContentValues values = new ContentValues();
		values.put(COLUMN_CONTENT, content);
		values.put(COLUMN_ACCOUNT_ID, accountid);
		// A null or empty pic is left out, so that column stays NULL in the row.
		if (!TextUtils.isEmpty(pic)) {
			values.put(COLUMN_PIC, pic);
		}

		// Every draft saved here gets type STATE_ONE, and json and gps are never set.
		values.put(COLUMN_TYPE, STATE_ONE);
		// COLUMN_ID is the null-column hack, used only for empty values, which cannot occur here
		// since type is always put.
		writableDb.insert(TABLE_NAME, COLUMN_ID, values);
	}

}
