/*
 * Empty annotation type with no elements and default class-file retention.
 */
package eu.vallalia.dodgefree;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates and opens the high-score SQLite database through Android's helper, building its table on
 * first open. Callers take a database from the helper and pass it, with a table name, to the
 * delete and drop methods. Upgrades leave existing tables as they are.
 */
public class sql extends SQLiteOpenHelper {

	/**
	 * Raising this runs onUpgrade, which changes nothing here.
	 */
	private static final int DATABASE_VERSION = 3;
	private static final String DATABASE_NAME = "fullvpcdata.db";
	static final String TABLEHIGHSCORE = "highscoretable";
	public static final String TITLE = "title";
	public static final String SCORE = "score";
	static final String CHECK = "fullgamebuytable";

	public sql(Context context) {

		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Title must be non-null; score may be null.
		String strSQL = "create table if not exists highscoretable( _id integer primary key autoincrement, score integer, title text not null);";
		db.execSQL(strSQL);

	}

	public boolean deleteAll(SQLiteDatabase db, String myTable) {


		// Returns false when no rows were deleted, since delete returns the affected row count.
		return db.delete(myTable, null, null) > 0;
	}

	public void dropTable(SQLiteDatabase db, String myTable) {
		// IF EXISTS makes dropping a missing table a no-op.
		db.execSQL("DROP TABLE IF EXISTS " + myTable);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
