/*
 * Robolectric tests tap the Facebook button and read two things: what the Facebook class logs
 * under the tag "Facebook" for each post, and the session kept in the "facebook-credentials"
 * preferences. installFacebook puts the app's package on the device; without it the tap only shows
 * a toast. Each test waits 60 frames so that the button can finish its turn.
 */
package eu.vallalia.dodgefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	private final Host host = new Host();
	private final SharedPreferences credentials = host.activity.getSharedPreferences("facebook-credentials",
			Context.MODE_PRIVATE);

	// the Facebook button tapped and spun a full turn; true when the render thread got through
	private boolean facebookButtonTapped() {
		host.tapOn(host.renderer.getFacebook());
		return host.frames(60);
	}

	private List<ShadowLog.LogItem> posts() throws InterruptedException {
		// the post may come from another thread, so the log is polled up to 100 times 50 ms, about
		// 5 s
		for (int wait = 0; wait < 100 && ShadowLog.getLogsForTag("Facebook").isEmpty(); wait++) {
			Thread.sleep(50);
		}
		return ShadowLog.getLogsForTag("Facebook");
	}

	private String highscorePost() {
		// the prefix matches the log line that Facebook.request writes, and 0 is the highscore on
		// a fresh launch
		return "POST me/feed: " + host.activity.getString(R.string.facebook1) + " 0 "
				+ host.activity.getString(R.string.facebook2);
	}

	@Test
	public void withTheAppAFirstShareLogsInSavesTheSessionAndPostsTheHighscore() throws InterruptedException {
		host.installFacebook();
		assertTrue(facebookButtonTapped());

		assertEquals(highscorePost(), posts().get(0).msg);
		assertNotNull(credentials.getString("access_token", null));
		// expires_in is kept as a point in time later than now, not as a length
		assertTrue(credentials.getLong("expires_in", 0) > System.currentTimeMillis());
	}

	@Test
	public void withASavedSessionTheSharePostsAtOnceWithNoLogin() throws InterruptedException {
		host.installFacebook();
		long expires = System.currentTimeMillis() + 3600000;
		credentials.edit().putString("access_token", "saved").putLong("expires_in", expires).commit();

		assertTrue(facebookButtonTapped());
		assertEquals(highscorePost(), posts().get(0).msg);
		assertEquals("saved", credentials.getString("access_token", null));
		// both saved values are left as they were, so no new login took place
		assertEquals(expires, credentials.getLong("expires_in", 0));
	}

	@Test
	public void withoutTheAppAToastSaysSoAndNothingIsPosted() {
		assertTrue(facebookButtonTapped());

		assertEquals("No Facebook installed", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowLog.getLogsForTag("Facebook").isEmpty());
	}
}
