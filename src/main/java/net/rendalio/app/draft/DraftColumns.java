/*
 * Names the draft table and its columns, and the int codes kept in the type column. The names must
 * match CREATE_TABLE_SQL in DraftDbHelper, since DraftDao builds its inserts from these constants.
 */
package net.rendalio.app.draft;

public class DraftColumns {
	public static final String TABLE_NAME = "draft_table";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_ACCOUNT_ID = "accountid";
	public static final String COLUMN_CONTENT = "content";
	public static final String COLUMN_JSON = "json";
	public static final String COLUMN_PIC = "pic";
	public static final String COLUMN_GPS = "gps";
	public static final String COLUMN_TYPE = "type";

	// values of the type column

	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;
	public static final int STATE_THREE = 3;
	public static final int STATE_FOUR = 4;
}
