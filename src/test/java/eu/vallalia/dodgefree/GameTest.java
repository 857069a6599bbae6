/*
 * Robolectric tests drive MainActivity through a Host as a player would, with taps and drags in
 * screen pixels, the back key, leaving and coming back, and frames drawn on the render thread.
 * Helpers build on each other: playButtonTapped waits for GAME, frisbeeOnTheBoard waits for a
 * frisbee well inside the board, and gameOver joins a start to a hit. Some tests call startGame
 * and checkCollision directly so that a pickup's score can be read at once.
 */
package eu.vallalia.dodgefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * JUnit makes a new GameTest for each test, so each test gets its own Host, set up from
	 * scratch.
	 */
	private final Host host = new Host();
	private final GlRenderer renderer = host.renderer;

	private void playButtonTapped() {
		host.tapOn(renderer.getPlayButton());
		framesUntil(this::inTheGame);
	}

	// the finger put down where it is and moved onto the middle of a square
	private void fingerOnto(Square square) {
		Finger finger = renderer.getGame().getFinger();
		host.touch(MotionEvent.ACTION_DOWN, host.centreX(finger), host.centreY(finger));
		host.touch(MotionEvent.ACTION_MOVE, host.centreX(square), host.centreY(square));
	}

	private void framesUntil(BooleanSupplier condition) {
		// at most 400 frames, each followed by a 16 ms sleep, so the wait gives up after about 6.4
		// s
		for (int frame = 0; frame < 400 && !condition.getAsBoolean(); frame++) {
			host.frames(1);
		}
		assertTrue(condition.getAsBoolean());
	}

	private boolean inTheGame() {
		return renderer.getState() == GlRenderer.GAME;
	}

	private Frisbee onTheBoard() {
		for (Frisbee frisbee : renderer.getGame().getFrisbees()) {
			// only a frisbee inside a margin of the 100 by 170 board is chosen, never one at an
			// edge
			if (frisbee.getPosX() > 10 && frisbee.getPosX() < 85 && frisbee.getPosY() > 10
					&& frisbee.getPosY() < 155) {
				return frisbee;
			}
		}
		return null;
	}

	private Frisbee frisbeeOnTheBoard() {
		framesUntil(() -> onTheBoard() != null);
		return onTheBoard();
	}

	private void hitByAFrisbee() {
		fingerOnto(frisbeeOnTheBoard());
		host.frames(1);
	}

	private void gameOver() {
		playButtonTapped();
		hitByAFrisbee();
	}

	@Test
	public void playButtonSpinsAFullTurnThenStartsAGame() {
		host.tapOn(renderer.getPlayButton());
		host.frames(5);
		// five frames are too few, so the menu stays while the button's rotation is still below 0
		assertEquals(GlRenderer.MAIN_MENU, renderer.getState());
		assertTrue(renderer.getPlayButton().getCurrentRotation() < 0);

		framesUntil(this::inTheGame);
		assertEquals("Score: 0", host.text());
	}

	@Test
	public void fingerFollowsTheTouchAndEachFrisbeeScores() {
		playButtonTapped();
		host.drag(host.screenX(49.5f), host.screenY(87.5f), host.screenX(20), host.screenY(40), 3);
		Finger finger = renderer.getGame().getFinger();
		// the corner at (17.5, 37.5) is the touch at (20, 40) less 2.5 each way, so for a finger 5
		// wide its centre, as centreX reckons it, sits under the touch
		assertEquals(17.5f, finger.getPosX(), 0.1f);
		assertEquals(37.5f, finger.getPosY(), 0.1f);

		framesUntil(() -> !renderer.getGame().getFrisbees().isEmpty());
		int score = renderer.getGame().getScore();
		assertTrue(score >= 1);
		assertEquals("Score: " + score, host.text().split("\n")[0]);
	}

	@Test
	public void aHitWithNoLifeEndsTheGameAndSavesTheHighscore() {
		gameOver();

		int score = renderer.getGame().getScore();
		assertEquals(GlRenderer.END_GAME, renderer.getState());
		assertTrue(renderer.getSounds()[6].isPlaying());
		assertEquals(0.4f, shadowOf(renderer.getSounds()[6]).getLeftVolume(), 0);
		// the score just reached is saved as the highscore, and the text marks it as new
		assertEquals(score, host.activity.getSqlSaver().getHighscore());
		assertEquals("Score: " + score + "\nNew Highscore!", host.text());
	}

	@Test
	public void theEndMenusButtonStartsANewGame() {
		gameOver();
		host.frames(60);
		host.tapOn(renderer.getRegameButton());
		framesUntil(this::inTheGame);
		assertEquals("Score: 0", host.text());
	}

	@Test
	public void backKeyLeavesTheEndMenuForTheMainMenuAndDoesNothingInAGame() {
		playButtonTapped();
		host.back();
		assertEquals(GlRenderer.GAME, renderer.getState());
		assertFalse(host.activity.isFinishing());

		hitByAFrisbee();
		host.back();
		assertEquals(GlRenderer.MAIN_MENU, renderer.getState());
		// back from the end menu shows the main menu, whose highscore is the score just reached
		assertEquals("Highscore: " + renderer.getGame().getScore(), host.text());
	}

	@Test
	public void leavingStopsTheMusicAndComingBackPausesTheGameUntilATouch() {
		playButtonTapped();
		host.leave();
		assertFalse(renderer.getSounds()[1].isPlaying());

		host.comeBack();
		assertTrue(renderer.isPause());
		Finger finger = renderer.getGame().getFinger();
		host.tapOn(finger);
		assertFalse(renderer.isPause());
	}

	@Test
	public void switchesFlipDimAndHoldAfterARestart() {
		host.tapOn(renderer.getSoundButton());
		host.tapOn(renderer.getMusicButton());
		host.frames(1);
		assertEquals(0.5f, renderer.getSoundButton().getAlpha(), 0);
		assertEquals(0.5f, renderer.getMusicButton().getAlpha(), 0);
		assertFalse(renderer.getSounds()[1].isPlaying());

		Host restarted = host.restart();
		assertFalse(restarted.activity.isSoundOn());
		assertFalse(restarted.activity.isMusicOn());
		assertFalse(restarted.renderer.getSounds()[1].isPlaying());

		restarted.tapOn(restarted.renderer.getMusicButton());
		assertTrue(restarted.renderer.getSounds()[1].isPlaying());
		// a further Host reads the music as on, so the tap made on the restarted host was kept
		assertTrue(new Host().activity.isMusicOn());
	}

	@Test
	public void theFingersSweepBetweenTwoFramesHitsWhatItPasses() {
		Collision collision = new Collision();
		Size finger = new Size(5, 5);
		Coordinates block = new Coordinates(40, 60);
		Size blockSize = new Size(20, 10);

		// taking each pair as a lower-left corner, the block spans x 40 to 60 and y 60 to 70, and
		// a 5 by 5 finger swept from y 40 to 80 crosses it
		collision.init(new Coordinates(45, 40), new Coordinates(45, 80), finger, block, blockSize);
		assertTrue(collision.detectCollision());
		// a sweep that ends at y 50 reaches only y 55, below the block's 60
		collision.init(new Coordinates(45, 40), new Coordinates(45, 50), finger, block, blockSize);
		assertFalse(collision.detectCollision());
		// a still finger at x 30 spans 30 to 35, left of the block's 40, even though its y
		// overlaps the block
		collision.init(new Coordinates(30, 62), new Coordinates(30, 62), finger, block, blockSize);
		assertFalse(collision.detectCollision());
	}

	@Test
	public void aHitCostsALifeAndGivesASecondOfSafetyAndWithoutALifeEndsTheGame() {
		host.activity.startGame();
		Game game = renderer.getGame();
		game.setLifes(1);
		renderer.makeQuad(20, 120, 0, 10, 10);
		fingerOnto(game.getQuads().get(0));

		game.checkCollision();
		assertEquals(0, game.getLifes());
		assertEquals(GlRenderer.GAME, renderer.getState());
		// a second hit straight after the first leaves the game going, because the lost life gives
		// a moment of safety
		game.checkCollision();
		assertEquals(GlRenderer.GAME, renderer.getState());

		// once checkInvu has run with 1000, the next hit with no life left ends the game
		renderer.checkInvu(1000);
		game.checkCollision();
		assertEquals(GlRenderer.END_GAME, renderer.getState());
	}

	private int picked(Square pickup) {
		Game game = renderer.getGame();
		int before = game.getScore();
		fingerOnto(pickup);
		// no frame is drawn here, so the score changes only by this one check
		game.checkCollision();
		return game.getScore() - before;
	}

	@Test
	public void eachPickupScoresAndTakesEffect() {
		host.activity.startGame();
		Game game = renderer.getGame();
		game.setCoinTime(10000);
		game.startCoin();
		assertEquals(5, picked(game.getCoins().get(0)));

		game.setFreezeTime(100000);
		game.startFreeze();
		assertEquals(15, picked(game.getFreeze()));
		assertTrue(game.isSlowmotion());
		assertTrue(game.getFreeze().isFadeblue());

		game.setHeartTime(100000);
		game.startLife();
		assertEquals(15, picked(game.getHeart()));
		assertEquals(1, game.getLifes());
		// with 3 lives a heart scores 100 in place of 15, and the lives stay at 3
		game.setLifes(3);
		game.setHeartTime(100000);
		game.startLife();
		assertEquals(100, picked(game.getHeart()));
		assertEquals(3, game.getLifes());

		game.setSunTime(100000);
		game.startSun();
		assertEquals(15, picked(game.getSun()));
		assertTrue(game.isOnFire());
		renderer.makeFrisbee(60, 20, 0, 0, 8, 0);
		// while on fire, touching a frisbee scores 10 and costs no life, and the game goes on
		assertEquals(10, picked(game.getFrisbees().get(0)));
		assertEquals(3, game.getLifes());
		assertEquals(GlRenderer.GAME, renderer.getState());
	}
}
