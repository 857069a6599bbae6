/*
 * Stores the highscore and the music and sound flags as three rows of highscoretable, each value
 * in the score column. The constructor seeds those rows if the table is empty. Reads load the rows
 * into cached fields, and each write pushes all three cached values back by _id 1 to 3.
 */
package eu.vallalia.dodgefree;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class SQLGameSave {

	private MainActivity main;
	private sql sql;

	private int highscore;
	private boolean soundOn, musicOn;

	public SQLGameSave(MainActivity main, sql sql) {

		this.main = main;
		this.sql = sql;

		newEntry();

	}

	/**
	 * Inserts one row with the value in the score column and the title alongside.
	 */
	private void firstAdd(String title, int x, String table, SQLiteDatabase db) {
		ContentValues cv = new ContentValues();
		cv.put("score", x);
		cv.put("title", title);
		db.insert(table, null, cv);
	}

	// Rows: 1 = highscore, 2 = music flag, 3 = sound flag
	public void newEntry() {

		SQLiteDatabase db = sql.getWritableDatabase();
		Cursor c = db.query("highscoretable", null, null, null, null, null,
				null);
		// Any existing row counts as already seeded, so nothing is inserted.
		if (c.moveToFirst()) {
			c.close();
			db.close();

		} else {
			c.close();
			// The defaults are highscore 0, with music and sound on (1).
			firstAdd("", 0, "highscoretable", db);
			firstAdd("", 1, "highscoretable", db);
			firstAdd("", 1, "highscoretable", db);
			db.close();

		}

	}

	public void readdatabase() {

		SQLiteDatabase db = sql.getWritableDatabase();

		Cursor c = db.query("highscoretable", null, null, null, null, null,
				null);
		c.moveToFirst();
		// The second column of each row is read as its value, in query order.
		highscore = c.getInt(1);
		Log.d("SQL", "READDB " + String.valueOf(highscore));
		c.moveToNext();
		if (c.getInt(1) == 1) {
			musicOn = true;
		}
		c.moveToNext();
		if (c.getInt(1) == 1) {
			soundOn = true;
		}

		db.close();
		c.close();

	}

	public int getHighscore() {
		// Reloads from the database on every call, which also re-reads the stored flags.
		readdatabase();

		return highscore;
	}

	public void writeHighscore(int x) {
		Log.d("SQL", "UWRITEHIGHSCIRE " + String.valueOf(x));
		this.highscore = x;
		// Rewrites all three rows, including the flags from their cached fields.
		writedatabase();
	}

	public void update_byID(int id, int score, SQLiteDatabase db) {
		Log.d("SQL", "UPDATE BY ID");
		ContentValues args = new ContentValues();
		args.put("score", score);

		// The row is matched by _id, so id 2 gives the where clause _id=2.
		db.update("highscoretable", args, "_id=" + id, null);

	}

	public void writedatabase() {
		Log.d("SQL", "WRITEDATABASE");
		SQLiteDatabase db = sql.getWritableDatabase();
		update_byID(1, highscore, db);
		// Flags are stored as 1 for on and 0 for off, the values readdatabase tests for.
		int x1 = 0;
		if (musicOn) {
			x1 = 1;
		}
		int x2 = 0;
		if (soundOn) {
			x2 = 1;
		}
		update_byID(2, x1, db);
		update_byID(3, x2, db);

		db.close();

	}

	public boolean isMusicOn() {
		return musicOn;
	}

	public boolean isSoundOn() {
		return soundOn;
	}

	/**
	 * Changes only the cached flag, which is saved on the next writedatabase or writeHighscore
	 * call.
	 */
	public void setMusicOn(boolean musicOn) {
		this.musicOn = musicOn;
	}

	public void setSoundOn(boolean soundOn) {
		this.soundOn = soundOn;
	}

}
