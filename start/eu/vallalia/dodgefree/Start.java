/*
 * Drives the game from text: main runs the single play test through JUnit, and play reads standard
 * input line by line, hands each command to a Host, then calls show to print the screen. The host
 * field is the handle every helper reads, and restart swaps in the one it returns. The toasts and
 * posts counters remember how much of Robolectric's toast and log record is printed, so each
 * command prints only what is new.
 */
package eu.vallalia.dodgefree;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/*
 * The start: MainActivity under Robolectric, played from standard input, one command a line:
 *   tap X Y | drag X1 Y1 X2 Y2 [STEPS] | frames N | look | back | leave | return | restart
 *   | install facebook
 * Places are screen pixels. After each command it prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * Indexed by the renderer's state, so only states 0 to 3 can be shown; any other would throw.
	 */
	private static final String[] SCREENS = { "", "main menu", "game", "end menu" };

	private Host host;
	private int toasts;
	private int posts;

	/**
	 * Exits with 0 only when the test passed; each failure's trace goes to standard error.
	 */
	public static void main(String[] args) {
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws IOException {
		host = new Host();
		host.frames(1);
		System.out.println("screen " + host.panel.getWidth() + "x" + host.panel.getHeight() + " px");
		show();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			// A blank line gives an empty first word, which matches nothing and prints no error,
			// but the screen is still shown.
			String[] word = line.trim().split("\\s+");
			if (word[0].equals("tap")) {
				// A missing or non-numeric argument throws, ending the test, and main then prints
				// the trace.
				host.tap(number(word, 1), number(word, 2));
			} else if (word[0].equals("drag")) {
				// Steps default to 1 and are truncated, so 2.7 becomes 2.
				host.drag(number(word, 1), number(word, 2), number(word, 3), number(word, 4),
						word.length > 5 ? (int) number(word, 5) : 1);
			} else if (word[0].equals("frames")) {
				// A failed run is only reported; reading goes on with the next line.
				if (!host.frames((int) number(word, 1))) {
					System.out.println("the render thread did not get through the frames");
				}
			} else if (word[0].equals("look")) {
				look();
			} else if (word[0].equals("back")) {
				host.back();
			} else if (word[0].equals("leave")) {
				host.leave();
			} else if (word[0].equals("return")) {
				host.comeBack();
			} else if (word[0].equals("restart")) {
				// The counters carry over to the new host unchanged.
				host = host.restart();
			} else if (line.trim().equals("install facebook")) {
				host.installFacebook();
			} else if (!word[0].isEmpty()) {
				System.out.println("unknown command: " + line);
			}
			show();
		}
	}

	private static float number(String[] word, int index) {
		return Float.parseFloat(word[index]);
	}

	private void show() {
		System.out.println("[" + SCREENS[host.renderer.getState()] + "] " + host.text().replace("\n", " / ")
				+ "  (sound " + (host.activity.isSoundOn() ? "on" : "off") + ", music "
				+ (host.renderer.getSounds()[1].isPlaying() ? "playing" : "silent")
				+ (host.renderer.isPause() ? ", paused" : "") + ")");
		// Only the latest toast is printed, so two toasts during one command show one text while
		// the count jumps by two.
		if (toasts < ShadowToast.shownToastCount()) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("Facebook");
		// Prints each Facebook log entry not yet printed; with posts at 1 and three entries,
		// entries 1 and 2 are printed.
		for (; posts < logged.size(); posts++) {
			System.out.println("facebook: " + logged.get(posts).msg);
		}
	}

	// what the panel draws, as centres in screen pixels
	private void look() {
		Game game = host.renderer.getGame();
		StringBuilder seen = new StringBuilder("finger " + place(game.getFinger()) + ", lives "
				+ game.getLifes() + (game.isOnFire() ? ", on fire" : "")
				+ (game.isSlowmotion() ? ", slow motion" : ""));
		for (Square frisbee : game.getFrisbees()) {
			seen.append("\n  frisbee ").append(place(frisbee));
		}
		for (Square block : game.getQuads()) {
			seen.append("\n  block ").append(place(block));
		}
		for (Square coin : game.getCoins()) {
			seen.append("\n  coin ").append(place(coin));
		}
		// The three names line up with the power-ups by index; absent or dead ones are skipped.
		Square[] powerUps = { game.getFreeze(), game.getHeart(), game.getSun() };
		String[] names = { "snowflake", "heart", "sun" };
		for (int i = 0; i < powerUps.length; i++) {
			if (powerUps[i] != null && !powerUps[i].isDead()) {
				seen.append("\n  ").append(names[i]).append(' ').append(place(powerUps[i]));
			}
		}
		System.out.println(seen);
	}

	private String place(Square square) {
		// Rounds to whole pixels, so a centre of 12.5 prints as 13.
		return Math.round(host.centreX(square)) + "," + Math.round(host.centreY(square));
	}
}
