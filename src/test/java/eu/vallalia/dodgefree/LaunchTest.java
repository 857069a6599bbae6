/*
 * Robolectric checks of a fresh launch through Host: the highscore text, the rows that the sql
 * class reads from highscoretable, and the music, plus drawing after the GL context is made again.
 */
package eu.vallalia.dodgefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void firstLaunchShowsTheHighscoreMakesTheDatabaseAndStartsTheMusic() {
		Host host = new Host();

		assertEquals("Highscore: 0", host.text());
		Cursor rows = new sql(host.activity).getReadableDatabase().query("highscoretable", null, null, null,
				null, null, "_id");
		int[][] expected = { { 1, 0 }, { 2, 1 }, { 3, 1 } };
		assertEquals(3, rows.getCount());
		for (int[] row : expected) {
			rows.moveToNext();
			assertEquals(row[0], rows.getInt(0));
			assertEquals(row[1], rows.getInt(1));
		}
		rows.close();
		assertTrue(host.renderer.getSounds()[1].isPlaying());
	}

	@Test
	public void aGLContextMadeAgainLoadsTheTexturesAgainAndDraws() {
		Host host = new Host();
		host.makeContext();

		// frames returns false when the render thread times out, so true means both frames were
		// drawn
		assertTrue(host.frames(2));
	}
}
