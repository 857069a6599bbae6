/*
 * Runs an OpenGL ES 1.x game on a GLSurfaceView. Each frame, onDrawFrame clears the buffers, lets
 * update advance everything by the milliseconds since the last frame, and then draws in layers.
 * The state field switches between the menu, the running game and the end screen. Bitmaps are
 * decoded in the constructor. onSurfaceCreated uploads them as GL textures, which recycles each
 * bitmap, and only then builds the sprites that hold those texture ids. The Game object owns the
 * frisbees, coins, quads and pickups, while this renderer owns the blood, plus and cloud lists.
 * onSurfaceCreated must run before any update or draw, because it creates the lists, the
 * background and the Game.
 */
package eu.vallalia.dodgefree;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GlRenderer implements GLSurfaceView.Renderer {

	/**
	 * Values held in state; update and drawSquares compare against them to choose what runs and
	 * what is drawn.
	 */
	public static final int MAIN_MENU = 1;
	public static final int GAME = 2;
	public static final int END_GAME = 3;

	/**
	 * Becomes true only at the end of onSurfaceCreated, after textures and every sprite exist;
	 * isClickable reports it.
	 */
	public boolean clickable = false;
	public int state = MAIN_MENU;
	/**
	 * makeSounds fills slots 0 to 6; startSound indexes into this array.
	 */
	private MediaPlayer[] sounds = new MediaPlayer[8];
	/**
	 * Filled by loadGLTexture: 0 menu background, 1 play button, 2 tip banner, 3 to 8 tip texts, 9
	 * end menu, 10 and 11 the two sharing icons.
	 */
	private int[] menuTextures = new int[12];
	private GlButton regameButton;

	private Square background;
	private GlButton endBackground;
	private Square menuBackground;
	private Square optMenu;

	private GlButton playButton;
	private GlButton scoreButton;
	private GlButton facebook;
	private GlButton tipp;
	private GlButton tippText;
	private GlButton share;
	private GlButton soundButton;
	private GlButton musicButton;
	private ArrayList<Square> cloudList;
	/**
	 * Milliseconds of accumulated cloudTime after which checkCloud spawns another cloud.
	 */
	private int cloudAbstand = 750;
	private int cloudTime = 0;

	protected Context context;
	private Bitmap Fingerbmp, fbbmp, sharebmp, endmenu;
	private Bitmap[] tipps = new Bitmap[6];
	private Bitmap playBtnBmp;
	private Bitmap tippBmp;
	private Bitmap[] soundBitmaps;
	/**
	 * Slots from loadGLTexture: 0 finger, 1 to 3 and 18 to 19 frisbees, 4 to 6 quads, 7 coin, 8
	 * freeze, 9 heart, 10 sun, 11 blood, 12 to 14 the 5, 10 and 15 pluses, 15 to 17 clouds, 20
	 * background, 21 the 100 plus.
	 */
	protected int[] textures = new int[22];
	protected int[] flameTextures = new int[4];
	protected int[] soundTextures = new int[3];

	private Bitmap[] flamebmp;
	private Bitmap[] frisbeebmp, quadbmp;
	private Bitmap bg;
	private Bitmap  coinbmp, plus5, plus100, plus10, plus15, lifebmp;
	protected int width, height;
	private Game game;
	private Bitmap sunbmp, freezebmp;
	private Bitmap menuBg;
	private Bitmap[] clouds = new Bitmap[3];

	private Flame flame;
	private ArrayList<Graphic> bloods;
	private Bitmap blood;
	private ArrayList<Graphic> pluses;

	private Square[] hearts;

	private Coordinates oldCoords;
	private Coordinates coords;
	/**
	 * Milliseconds since the previous frame, set by timeStuff; during slow motion update divides
	 * it by three partway through the frame.
	 */
	private int timeDelta = 0;
	/**
	 * An oldTime of 0 means no frame has been timed yet.
	 */
	private long oldTime, time = 0;
	MainActivity activity;

	/**
	 * When true, update stops after timing; onDrawFrame still draws the frozen scene.
	 */
	private boolean pause;

	private Random rdm;

	/**
	 * Needs no GL context: it only decodes bitmaps and creates media players, and textures follow
	 * in onSurfaceCreated.
	 */
	public GlRenderer(Context context, MainActivity act) {
		this.context = context;
		activity = act;
		rdm = new Random();
		makeBitmaps();
		makeSounds();
	}

	public void makeSounds() {
		sounds[0] = MediaPlayer.create(context, R.raw.blood);
		sounds[0].setVolume(0.4f, 0.4f);
		sounds[1] = MediaPlayer.create(context, R.raw.gamemusic);
		sounds[2] = MediaPlayer.create(context, R.raw.coin);
		sounds[3] = MediaPlayer.create(context, R.raw.fire);
		sounds[4] = MediaPlayer.create(context, R.raw.life);
		sounds[4].setVolume(0.4f, 0.4f);
		sounds[5] = MediaPlayer.create(context, R.raw.slowmotion);
		sounds[5].setVolume(0.4f, 0.4f);
		sounds[6] = MediaPlayer.create(context, R.raw.end);
		sounds[6].setVolume(0.4f, 0.4f);
	}

	public boolean soundOn() {
		return activity.isSoundOn();
	}

	/**
	 * Slots from makeSounds: 0 blood, 1 game music, 2 coin, 3 fire, 4 life, 5 slow motion, 6 end.
	 */
	public void startSound(int index) {
		sounds[index].start();
	}

	/**
	 * Flags frisbees, coins, quads, blood, the freeze and heart pickups if present, and the
	 * background to fade blue; the sun, pluses, clouds and finger are not flagged.
	 */
	public void fadeblue() {
		for (int i = 0; i < game.getFrisbees().size(); i++) {
			game.getFrisbees().get(i).setFadeblue(true);
		}
		for (int i = 0; i < game.getCoins().size(); i++) {
			game.getCoins().get(i).setFadeblue(true);
		}
		for (int i = 0; i < game.getQuads().size(); i++) {
			game.getQuads().get(i).setFadeblue(true);
		}
		for (int i = 0; i < bloods.size(); i++) {
			bloods.get(i).setFadeblue(true);
		}
		if (game.getFreeze() != null) {
			game.getFreeze().setFadeblue(true);
		}
		if (game.getHeart() != null) {
			game.getHeart().setFadeblue(true);
		}
		background.setFadeblue(true);

	}

	/**
	 * The numbers match the last argument given to playButton (0), regameButton (1) and facebook
	 * (3); any other value does nothing here.
	 */
	public void buttonClick(int i) {
		if (i == 0) {
			activity.startGame();
		}
		if (i == 1) {
			activity.resetScore();
			// The fresh Game is installed before state becomes GAME, so the next update does not
			// see the finished game's end flag and jump back to the end screen.
			setGame(new Game(this));
			setState(GAME);
		}
		if (i == 3) {
			if (activity.faceBookInstalled()) {
				activity.postOnFb();
			} else {
				activity.showFBtoast();
			}
		}
	}

	/**
	 * Undoes fadeblue on the same set of objects: each one gets the fade-to-normal flag, and its
	 * blue flag is cleared so the two fades do not run together.
	 */
	public void fadeblueNormal() {
		for (int i = 0; i < game.getFrisbees().size(); i++) {
			game.getFrisbees().get(i).setFadebNormalColor(true);
			game.getFrisbees().get(i).setFadeblue(false);
		}
		for (int i = 0; i < game.getCoins().size(); i++) {
			game.getCoins().get(i).setFadebNormalColor(true);
			game.getCoins().get(i).setFadeblue(false);
		}
		for (int i = 0; i < game.getQuads().size(); i++) {
			game.getQuads().get(i).setFadebNormalColor(true);
			game.getQuads().get(i).setFadeblue(false);
		}
		for (int i = 0; i < bloods.size(); i++) {
			bloods.get(i).setFadebNormalColor(true);
			bloods.get(i).setFadeblue(false);
		}
		if (game.getFreeze() != null) {
			game.getFreeze().setFadebNormalColor(true);
			game.getFreeze().setFadeblue(false);
		}
		if (game.getHeart() != null) {
			game.getHeart().setFadebNormalColor(true);
			game.getHeart().setFadeblue(false);
		}
		background.setFadebNormalColor(true);
		background.setFadeblue(false);
	}

/**
 * Adds the frame's milliseconds to the invulnerability time; once that reaches the length, the
 * time returns to 0 and the flag clears, so the next invulnerability counts from zero.
 */
public void checkInvu(int timeDelta) {
	
	if(game.isInvu()){
		game.AddInvuTime(timeDelta);
		if(game.getInvuTime() >= game.getInvuLength()){
			game.setInvuTime(0);
			game.setInvu(false);
		}
	}
}
	/**
	 * During slow motion the flame time grows at half rate, so fire lasts twice as long in real
	 * time; the integer division turns a 17 ms frame into 8.
	 */
	public void checkFlame(int timeDelta) {
		if (game.isOnFire()) {
			if(!game.isSlowmotion()){
				game.AddFlameTime(timeDelta);
			}
			else
				game.AddFlameTime(timeDelta/2);
				
			// Fading begins 290 ms of flame time before the end, for example at 4710 if the
			// duration were 5000.
			if (game.getFlameTime() >= game.getFlameDuration() - 290) {
				flame.setFadeOut(true);
			}

			if (game.getFlameTime() >= game.getFlameDuration()) {
				game.setFlameTime(0);
				game.setOnFire(false);

			}
		}
	}

	/**
	 * The first call only records oldTime, so timeDelta stays 0 on that frame. This runs before
	 * update's pause check, so oldTime keeps advancing while paused and resuming does not add the
	 * paused span.
	 */
	public void timeStuff() {
		if (oldTime == 0)
			oldTime = System.currentTimeMillis();
		else {
			time = System.currentTimeMillis();
			timeDelta = (int) (time - oldTime);
			oldTime = time;
		}
	}

	/**
	 * Menu and end states animate their buttons. GAME advances spawn timers with the full delta,
	 * then counts down slow motion, then moves objects with the possibly reduced delta and checks
	 * collisions. Clouds move in every state.
	 */
	public void update() {
		timeStuff();
		if (!pause) {
			if (state == END_GAME) {
				checkSoundButtons();
				endBackground.update(timeDelta);
				regameButton.update(timeDelta);
			}
			
			if (state == MAIN_MENU) {
				checkSoundButtons();
				soundButton.update(timeDelta);
				musicButton.update(timeDelta);
				facebook.update(timeDelta);
				playButton.update(timeDelta);
			}
			if (state == GAME) {

				// The rest of the GAME block still runs this frame; the next draw shows the end
				// screen over the scene.
				if (game.isEnd()) {
					state = END_GAME;
				}
				// Centres the flame on a point offset 2.5 and 3.5 board units from the finger's
				// position.
				if (game.isOnFire()) {
					flame.setPosX(game.getFinger().getPosX() + 2.5f - flame.getSize().getWidth() / 2);
					flame.setPosY(game.getFinger().getPosY() + 3.5f - flame.getSize().getHeight() / 2);
					flame.update(timeDelta);
				}
				
				// These timers get the unscaled delta because the slow-motion division happens
				// further down.
				game.AddCoinTime(timeDelta);
				game.AddFreezeTime(timeDelta);
				game.AddHeartTime(timeDelta);
				game.AddSunTime(timeDelta);
				game.AddShootTime(timeDelta);
				game.AddQuadTime(timeDelta);
				game.AddMassCoinTime(timeDelta);
				checkInvu(timeDelta);
				checkFlame(timeDelta);

				if (game.isSlowmotion()) {
					// The countdown uses real milliseconds, so slow motion lasts the same
					// wall-clock time whatever the scaling.
					game.setSlowmotionTime(game.getSlowmotionTime() - timeDelta);
					if (game.getSlowmotionTime() <= 0) {
						game.setFreeze(null);
						game.setSlowmotion(false);
						fadeblueNormal();
						// Leaves the timer at 7000 ms for the next slow motion to count down from.
						game.setSlowmotionTime(7000);
					}
				}

				if (game.isSlowmotion()) {
					// A 30 ms frame becomes 10 ms, so everything moved below, clouds included,
					// travels a third as far.
					timeDelta = timeDelta / 3;
				}
				game.startMassCoin();
				game.shootFrisbee();
				game.shootQuad();
				game.startCoin();
				game.startFreeze();

				game.startLife();
				game.startSun();
				game.getFinger().update(timeDelta);

				// After a removal, i is stepped back because the next element shifts into slot i;
				// removing index 2 from four items moves the fourth into index 2, which is checked
				// next.
				for (int i = 0; i < game.getFrisbees().size(); i++) {
					if (game.getFrisbees().get(i).isDead()) {
						game.getFrisbees().remove(i);
						i--;
					} else {
						game.getFrisbees().get(i).update(timeDelta);
					}
				}

				for (int i = 0; i < game.getCoins().size(); i++) {
					if (game.getCoins().get(i).isDead()) {
						game.getCoins().remove(i);
						i--;
					} else {
						game.getCoins().get(i).update(timeDelta);
					}
				}

				for (int i = 0; i < game.getQuads().size(); i++) {
					if (game.getQuads().get(i).isDead()) {
						game.getQuads().remove(i);
						i--;
					} else {
						game.getQuads().get(i).update(timeDelta);
					}
				}

				for (int i = 0; i < bloods.size(); i++) {
					if (bloods.get(i).isDead()) {
						bloods.remove(i);
						i--;
					} else {
						bloods.get(i).update(timeDelta);
					}
				}

				for (int i = 0; i < pluses.size(); i++) {
					if (pluses.get(i).isDead()) {
						pluses.remove(i);
						i--;
					} else {
						pluses.get(i).update(timeDelta);
					}
				}

				if (game.getFreeze() != null) {
					game.getFreeze().update(timeDelta);
				}
				if (game.getHeart() != null) {
					game.getHeart().update(timeDelta);
				}
				if (game.getSun() != null) {
					game.getSun().update(timeDelta);
				}

				// Runs after every object has moved, so hits are tested on this frame's positions.
				game.checkCollision();
			}
			checkCloud(timeDelta);
			for (int i = 0; i < cloudList.size(); i++) {
				if (cloudList.get(i).isDead()) {
					cloudList.remove(i);
					i--;
				} else {
					updateSquareObject(cloudList.get(i));
				}
			}
		}
	}

	/**
	 * Skips null and dead squares; it uses the timeDelta field, which is already divided during
	 * slow motion.
	 */
	public void updateSquareObject(Square sqr) {
		if (sqr != null) {
			if (!sqr.isDead()) {
				sqr.update(timeDelta);
			}
		}
	}

	/**
	 * Tints the most recently added frisbee by lowering red and green to 0.55 and leaving blue,
	 * matching the slow-motion look; the list must not be empty.
	 */
	public void slowMoBlueFrisb() {
		if (game.isSlowmotion()) {
			game.getFrisbees().get(game.getFrisbees().size() - 1).setRed(0.55f);
			game.getFrisbees().get(game.getFrisbees().size() - 1).setGreen(0.55f);
		}
	}

	/**
	 * Same tint for the newest quad; the quad list must not be empty.
	 */
	public void slowMoBlueQuad() {
		if (game.isSlowmotion()) {
			game.getQuads().get(game.getQuads().size() - 1).setRed(0.55f);
			game.getQuads().get(game.getQuads().size() - 1).setGreen(0.55f);
		}
	}

	/**
	 * Same tint for the newest coin; the coin list must not be empty.
	 */
	public void slowMoBlueCoin() {
		if (game.isSlowmotion()) {
			game.getCoins().get(game.getCoins().size() - 1).setRed(0.55f);
			game.getCoins().get(game.getCoins().size() - 1).setGreen(0.55f);
		}
	}

	/**
	 * Same tint for the current heart pickup, which must not be null during slow motion.
	 */
	public void slowMoBlueHeart() {
		if (game.isSlowmotion()) {
			game.getHeart().setRed(0.55f);
			game.getHeart().setGreen(0.55f);
		}
	}

	/**
	 * Same tint for the newest blood splash; makeBlood calls it right after adding one.
	 */
	public void slowMoBlueBlood() {
		if (game.isSlowmotion()) {
			bloods.get(bloods.size() - 1).setRed(0.55f);
			bloods.get(bloods.size() - 1).setGreen(0.55f);
		}
	}

	/**
	 * Three 7 by 7 icons at x 2, 9 and 16, one icon width apart, along the bottom edge.
	 */
	public void makeHearts() {
		hearts = new Square[3];
		hearts[0] = new Square(this, 2, 1, 7, 7, 0, 0, 0, 0, textures[9]);
		hearts[1] = new Square(this, 9, 1, 7, 7, 0, 0, 0, 0, textures[9]);
		hearts[2] = new Square(this, 16, 1, 7, 7, 0, 0, 0, 0, textures[9]);
	}

	/**
	 * Draws one icon per remaining life: with 2 lives, icons 0 and 1 are drawn.
	 */
	public void drawHearts(GL10 gl) {
		for (int i = 0; i < hearts.length; i++) {
			if (game.getLifes() > i) {
				drawSquareObject(hearts[i], gl);
			}
		}
	}

	/**
	 * Closes the stream whether decoding succeeds or throws. BitmapFactory.decodeStream returns
	 * null for data it cannot decode, and that null is returned.
	 */
	public Bitmap loadBmp(int resId) {
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(is);
		} catch (Throwable e) {
			// a failed decode is thrown on once the stream is closed
			try {
				is.close();
			} catch (IOException e1) {
				// the failed decode is what is thrown
			}
			throw e;
		}
		try {
			is.close();
		} catch (IOException e) {
			// the bitmap is decoded: a stream that fails to close loses nothing
		}
		return bitmap;
	}

	/**
	 * The modelview matrix is reset every frame, then state is updated before drawing so the frame
	 * shows this frame's positions.
	 */
	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		update();
		drawSquares(gl);

		
		
	}

	/**
	 * The push and pop keep each square's transforms from carrying into the next; null is skipped,
	 * so absent pickups can be passed straight in.
	 */
	public void drawSquareObject(Square sqr, GL10 gl) {
		if (sqr != null) {
			gl.glPushMatrix();
			sqr.draw(gl);
			gl.glPopMatrix();
		}
	}

	/**
	 * Draw order sets the layering: background and clouds first, then the menu, game or end
	 * overlays on top.
	 */
	private void drawSquares(GL10 gl) {

		drawSquareObject(background, gl);
		for (int i = 0; i < cloudList.size(); i++) {
			drawSquareObject(cloudList.get(i), gl);
		}
		if(state == MAIN_MENU){
			drawSquareObject(menuBackground, gl);
			drawSquareObject(playButton, gl);
			drawSquareObject(scoreButton, gl);
			drawSquareObject(tipp, gl);
			drawSquareObject(tippText, gl);
			drawSquareObject(share, gl);
			drawSquareObject(facebook, gl);
			drawSquareObject(optMenu, gl);
			drawSquareObject(soundButton, gl);
			drawSquareObject(musicButton, gl);
		}
		// Game objects are drawn on the end screen too; update no longer moves them there, so they
		// stay frozen behind the end overlay.
		if (state == GAME || state == END_GAME) {
			
			if (game.isOnFire()) {
				drawSquareObject(flame, gl);
			}
			for (int i = 0; i < game.getQuads().size(); i++) {
				drawSquareObject(game.getQuads().get(i), gl);
			}
			for (int i = 0; i < game.getFrisbees().size(); i++) {
				drawSquareObject(game.getFrisbees().get(i), gl);
			}
			for (int i = 0; i < game.getCoins().size(); i++) {
				drawSquareObject(game.getCoins().get(i), gl);
			}

			drawSquareObject(game.getFreeze(), gl);
			drawSquareObject(game.getHeart(), gl);
			drawSquareObject(game.getSun(), gl);
			drawHearts(gl);
			for (int i = 0; i < pluses.size(); i++) {
				drawSquareObject(pluses.get(i), gl);
			}
			for (int i = 0; i < bloods.size(); i++) {
				drawSquareObject(bloods.get(i), gl);
			}
			// The finger is hidden while on fire, where the flame stands in for it, and on the end
			// screen.
			if (!game.isOnFire() && state != END_GAME) {
				drawSquareObject(game.getFinger(), gl);
			}
		}
		
		if(state == END_GAME){
			drawSquareObject(endBackground, gl);
			drawSquareObject(regameButton, gl);
			drawSquareObject(optMenu, gl);
			drawSquareObject(soundButton, gl);
			drawSquareObject(musicButton, gl);
		}
	}

	/**
	 * A roll of 0 to 4 maps to texture slots 1, 2, 3, 18 and 19; for example, a roll of 3 uses
	 * textures[18]. Width and height are both size.
	 */
	public void makeFrisbee(int posx, int posy, float speedx, float speedy, int size,
			float rotation) {
		int textureindex = 0;
		int texture = rdm.nextInt(5);
		if (texture == 0) {
			textureindex = 1;
		}
		if (texture == 1) {
			textureindex = 2;
		}
		if (texture == 2) {
			textureindex = 3;
		}if (texture == 3) {
			textureindex = 18;
		}if (texture == 4) {
			textureindex = 19;
		}
		Frisbee frisb = new Frisbee(this, posx, posy, size, size, speedx, speedy,
				rotation, 0, textures[textureindex]);
		game.getFrisbees().add(frisb);
	}

	public void makeQuad(int posx, int posy, float speedy, int sizex, int sizey) {
		// Gives 4, 5 or 6, the three quad texture slots.
		int texture = rdm.nextInt(3) + 4;
		game.getQuads().add(
				new Square(this, posx, posy, sizex, sizey, 0, speedy, 0, 0, textures[texture]));
	}

	/**
	 * Replaces the current flame with a 24 by 24 one animated from flameTextures.
	 */
	public void makeFlame(int posx, int posy) {
		flame = new Flame(this, posx, posy, 24, 24, 0, 0, 0, 0, flameTextures);
	}

	/**
	 * Places the splash one finger width left and one finger height below the given point, turns
	 * it to a random angle and tints it if slow motion is on.
	 */
	public void makeBlood(int posx, int posy) {
		bloods.add(new Graphic(this, posx - (int) game.getFinger().getSize().getWidth(), posy
				- (int) game.getFinger().getSize().getHeight(), 20, 20, 0, 0, 0, 1000,
				textures[11]));
		bloods.get(bloods.size() - 1).setCurrentRotation(rdm.nextInt(360));
		slowMoBlueBlood();
	}

	/**
	 * Types 1 to 3 use textures[type + 11], that is slots 12 to 14 (type 2 gives slot 13); type 4
	 * uses slot 21.
	 */
	public void makePlus(int posx, int posy, int type) {
		if (type != 4) {
			pluses.add(new Graphic(this, posx - (int) game.getFinger().getSize().getWidth(), posy
					- (int) game.getFinger().getSize().getHeight(), 15, 15, 0, 0.1f, 0, 10,
					textures[type + 12 - 1]));
		} else {
			pluses.add(new Graphic(this, posx - (int) game.getFinger().getSize().getWidth(), posy
					- (int) game.getFinger().getSize().getHeight(), 15, 15, 0, 0.1f, 0, 10,
					textures[21]));
		}

	}

	/**
	 * Size is 15 to 19 units square, horizontal speed 0.15 to 0.19, and type 0 to 2 picks cloud
	 * texture 15 to 17, drawn at 0.38 alpha with a random angle.
	 */
	public void makeCloud(int posx, int posy, int type) {
		int rand = rdm.nextInt(5) + 15;
		float randspeed = (rdm.nextInt(5) + 15.0f) / 100f;
		cloudList.add(new Square(this, posx, posy, rand, rand, randspeed, 0, 0, 0, textures[type + 15]));																				
		cloudList.get(cloudList.size() - 1).setAlpha(0.38f);
		cloudList.get(cloudList.size() - 1).setCurrentRotation(rdm.nextInt(360));
	}

	/**
	 * Scatters 15 clouds over x 0 to 79 and y 0 to 159 so the sky is filled at startup.
	 */
	public void makeStartClouds() {

		for (int i = 0; i < 15; i++) {
			int randx = rdm.nextInt(80);
			int randy = rdm.nextInt(160);
			int randtype = rdm.nextInt(3);

			makeCloud(randx, randy, randtype);
		}

	}

	public void makerandomCloud() {

		// Starts the cloud at x -20, left of the board's visible area.
		int randx = -20;
		int randy = rdm.nextInt(160);
		int randtype = rdm.nextInt(3);

		makeCloud(randx, randy, randtype);

	}

	/**
	 * With 16 ms frames the sum first exceeds 750 after 47 frames (752). Any excess is discarded
	 * when the sum resets to 0, so at most one cloud spawns per frame.
	 */
	private void checkCloud(float timeDelta) {
		cloudTime += timeDelta;
		if (cloudTime > cloudAbstand) {
			makerandomCloud();
			cloudTime = 0;
		}
	}

	/**
	 * Fills the bitmap fields that loadGLTexture uploads; it runs again there when those bitmaps
	 * have been recycled.
	 */
	private void makeBitmaps() {
		flamebmp = new Bitmap[4];
		frisbeebmp = new Bitmap[5];
		quadbmp = new Bitmap[4];
		Fingerbmp = loadBmp(R.drawable.fingerbmp);
		frisbeebmp[0] = loadBmp(R.drawable.frisbeebmp);
		frisbeebmp[1] = loadBmp(R.drawable.frisbeebmp2);
		frisbeebmp[2] = loadBmp(R.drawable.frisbeebmp3);
		frisbeebmp[3] = loadBmp(R.drawable.frisbeebmp4);
		frisbeebmp[4] = loadBmp(R.drawable.frisbeebmp5);

		flamebmp[0] = loadBmp(R.drawable.flame_a_0001);
		flamebmp[1] = loadBmp(R.drawable.flame_a_0003);
		flamebmp[2] = loadBmp(R.drawable.flame_a_0004);
		flamebmp[3] = loadBmp(R.drawable.flame_a_0005);

		quadbmp[0] = loadBmp(R.drawable.quad1);
		quadbmp[1] = loadBmp(R.drawable.quad2);
		quadbmp[2] = loadBmp(R.drawable.quad3);

		sunbmp = loadBmp(R.drawable.fire);
		lifebmp = loadBmp(R.drawable.heart);
		freezebmp = loadBmp(R.drawable.snowflake);
		coinbmp = loadBmp(R.drawable.coin);
		blood = loadBmp(R.drawable.blood);

		plus5 = loadBmp(R.drawable.plus5);
		plus10 = loadBmp(R.drawable.plus10);
		plus15 = loadBmp(R.drawable.plus15);
		plus100 = loadBmp(R.drawable.plus100);
		
		bg = loadBmp(R.drawable.background);
		fbbmp = loadBmp(R.drawable.facebook);
		sharebmp = loadBmp(R.drawable.share);
		endmenu = loadBmp(R.drawable.endmenu);
		menuBg = loadBmp(R.drawable.menu);
		playBtnBmp = loadBmp(R.drawable.playbutton);
		tippBmp = loadBmp(R.drawable.tipp);
		clouds[0] = loadBmp(R.drawable.cloud1);
		clouds[1] = loadBmp(R.drawable.cloud2);
		clouds[2] = loadBmp(R.drawable.cloud3);
		tipps[0] = loadBmp(R.drawable.tipp1);
		tipps[1] = loadBmp(R.drawable.tipp2);
		tipps[2] = loadBmp(R.drawable.tipp3);
		tipps[3] = loadBmp(R.drawable.tipp4);
		tipps[4] = loadBmp(R.drawable.tipp5);
		tipps[5] = loadBmp(R.drawable.tipp6);
		soundBitmaps = new Bitmap[3];
		soundBitmaps[0] = loadBmp(R.drawable.optmenu);
		soundBitmaps[1] = loadBmp(R.drawable.soundbutton);
		soundBitmaps[2] = loadBmp(R.drawable.musicbutton);

	}

	/**
	 * The orthographic projection maps board units onto the whole viewport, whatever its pixel
	 * size; a zero height is passed as 1. Pixel sizes are stored for the getters.
	 */
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		this.height = height;
		this.width = width;
		gl.glViewport(0, 0, width, height == 0 ? 1 : height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(0, Game.BOARD_WIDTH, 0, Game.BOARD_HEIGHT, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * Uploads with linear filtering and then recycles the bitmap, so each bitmap can be uploaded
	 * only once until it is decoded again.
	 */
	public void bindTexture(int[] texts, int index, GL10 gl, Bitmap bitmap) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texts[index]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
	}

	/**
	 * Fingerbmp being recycled stands for all the bitmaps, since one upload recycles every one of
	 * them.
	 */
	public void loadGLTexture(GL10 gl, Context context) {

		// a GL context made again needs the bitmaps that the last upload recycled
		if (Fingerbmp.isRecycled()) {
			makeBitmaps();
		}
		gl.glDeleteTextures(0, textures, 0);
		// The slot order must match the indices used by makeFrisbee, makeQuad, makePlus,
		// makeCloud, makeHearts and the background.
		gl.glGenTextures(22, textures, 0);
		bindTexture(textures, 0, gl, Fingerbmp);

		bindTexture(textures, 1, gl, frisbeebmp[0]);

		bindTexture(textures, 2, gl, frisbeebmp[1]);

		bindTexture(textures, 3, gl, frisbeebmp[2]);

		bindTexture(textures, 4, gl, quadbmp[0]);

		bindTexture(textures, 5, gl, quadbmp[1]);

		bindTexture(textures, 6, gl, quadbmp[2]);

		bindTexture(textures, 7, gl, coinbmp);

		bindTexture(textures, 8, gl, freezebmp);

		bindTexture(textures, 9, gl, lifebmp);

		bindTexture(textures, 10, gl, sunbmp);

		bindTexture(textures, 11, gl, blood);

		bindTexture(textures, 12, gl, plus5);
		bindTexture(textures, 13, gl, plus10);
		bindTexture(textures, 14, gl, plus15);
		bindTexture(textures, 15, gl, clouds[0]);
		bindTexture(textures, 16, gl, clouds[1]);
		bindTexture(textures, 17, gl, clouds[2]);
		bindTexture(textures, 18, gl, frisbeebmp[3]);
		bindTexture(textures, 19, gl, frisbeebmp[4]);
		bindTexture(textures, 20, gl, bg);
		bindTexture(textures, 21, gl, plus100);

		gl.glGenTextures(4, flameTextures, 0);
		bindTexture(flameTextures, 0, gl, flamebmp[0]);
		bindTexture(flameTextures, 1, gl, flamebmp[1]);
		bindTexture(flameTextures, 2, gl, flamebmp[2]);
		bindTexture(flameTextures, 3, gl, flamebmp[3]);

		gl.glGenTextures(12, menuTextures, 0);
		bindTexture(menuTextures, 0, gl, menuBg);
		bindTexture(menuTextures, 1, gl, playBtnBmp);
		bindTexture(menuTextures, 2, gl, tippBmp);
		bindTexture(menuTextures, 3, gl, tipps[0]);
		bindTexture(menuTextures, 4, gl, tipps[1]);
		bindTexture(menuTextures, 5, gl, tipps[2]);
		bindTexture(menuTextures, 6, gl, tipps[3]);
		bindTexture(menuTextures, 7, gl, tipps[4]);
		bindTexture(menuTextures, 8, gl, tipps[5]);
		bindTexture(menuTextures, 9, gl, endmenu);
		bindTexture(menuTextures, 10, gl, fbbmp);
		bindTexture(menuTextures, 11, gl, sharebmp);
		gl.glGenTextures(3, soundTextures, 0);
		bindTexture(soundTextures, 0, gl, soundBitmaps[0]);
		bindTexture(soundTextures, 1, gl, soundBitmaps[1]);
		bindTexture(soundTextures, 2, gl, soundBitmaps[2]);
	}

	/**
	 * Textures are loaded first because the sprites built below copy texture ids as ints when
	 * constructed. Re-creating the surface also replaces the Game and the blood, plus and cloud
	 * lists. clickable is set last.
	 */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		loadGLTexture(gl, context);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glClearColor(0, 0, 0, 0.5f);
		gl.glClearDepthf(1.0f);

		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		bloods = new ArrayList<Graphic>();
		pluses = new ArrayList<Graphic>();
		cloudList = new ArrayList<Square>();
		// Extends 5 units past the left and bottom edges and past the far edges (12 wider, 8
		// taller), so the board is covered at its borders.
		background = new Square(this, -5, -5, Game.BOARD_WIDTH + 12, Game.BOARD_HEIGHT + 8, 0, 0, 0, 0,
				textures[20]);
		makeMenuSquares();
		makeStartClouds();
		makeEndSquares();
		game = new Game(this);
		debugdraw(gl);
		makeHearts();
		
		clickable=true;
	}
	
	public void makeMenuSquares(){
		
		menuBackground = new GlButton(this, 3, 105, 94, 60, 0, -0, 0, 105,
				menuTextures[0], 99);
		playButton = new GlButton(this, 50, 82, 30, 20, 0, -0, -6, 82,
				menuTextures[1], 0);
		tipp = new GlButton(this, 0, 39, 100, 20, 0, -0, 0, 60, menuTextures[2], 99);
		share = new GlButton(this, 3, 61, 45, 13, 0, -0, 0, 40, menuTextures[11], 99);
		facebook = new GlButton(this, 56, 63, 11, 11, 0, -0, -6, 42, menuTextures[10], 3);
		// A value of 3 to 8 picks one of the six tip text textures.
		int rand = rdm.nextInt(6)+3;
		tippText = new GlButton(this, 3, 46, 95, 5, 0, -0, 0, 67, menuTextures[rand], 99);
		optMenu = new Square(this, -3, -3, 35,35, 0, 0, 0, 0, soundTextures[0]);
		soundButton = new GlButton(this,9,1, 18, 13, 0, 0, 0, 0, soundTextures[1], 6);
		musicButton = new GlButton(this,1,18, 12, 12, 0, 0, 0, 15, soundTextures[2], 7);
	}
	
	public void makeEndSquares(){
		
		endBackground = new GlButton(this, 0, 175, 100, 100, 0, -4f, 0, 58, menuTextures[9], 99);
		regameButton = new GlButton(this, 105, 40, 30, 30, -4, 0, -6, 8, menuTextures[1], 1);
	
	}
	
	/**
	 * Re-read on every menu or end-screen update: full alpha when an option is on, half when it is
	 * off.
	 */
	public void checkSoundButtons(){
		if(activity.isSoundOn()){
			soundButton.setAlpha(1.0f);
		}
		else
		{
			soundButton.setAlpha(0.5f);
		}
		if(activity.isMusicOn()){
			musicButton.setAlpha(1.0f);
		}
		else
		{
			musicButton.setAlpha(0.5f);
		}
	}

	/**
	 * Draws each sprite and texture once at surface creation, including all four flame frames and
	 * every plus type. It removes the temporary blood and plus entries afterwards, and it needs
	 * game and the lists to exist already.
	 */
	public void debugdraw(GL10 gl) {

		background.draw(gl);
		game.getFinger().draw(gl);

		// Leaves a 6 by 6 flame at the origin as the flame field until makeFlame replaces it.
		flame = new Flame(this, 0, 0, 6, 6, 0, 0, 0, 0, flameTextures);
		flame.draw(gl);
		flame.setcurrentTexture(flameTextures[1]);
		flame.draw(gl);
		flame.setcurrentTexture(flameTextures[2]);
		flame.draw(gl);
		flame.setcurrentTexture(flameTextures[3]);
		flame.draw(gl);
		flame.setcurrentTexture(flameTextures[0]);
		flame.draw(gl);

		// The blood list was empty, so the new splash sits at index 0.
		makeBlood(0, 0);
		bloods.get(0).draw(gl);
		bloods.remove(0);
		makePlus(0, 0, 1);
		pluses.get(0).draw(gl);
		pluses.remove(0);
		makePlus(0, 0, 2);
		pluses.get(0).draw(gl);
		pluses.remove(0);
		makePlus(0, 0, 3);
		pluses.get(0).draw(gl);
		pluses.remove(0);
		makePlus(0, 0, 4);
		pluses.get(0).draw(gl);
		pluses.remove(0);
		tipp.draw(gl);
		tippText.draw(gl);
		for (int i = 0; i < cloudList.size(); i++) {
			cloudList.get(i).draw(gl);
		}
		menuBackground.draw(gl);
		endBackground.draw(gl);
		playButton.draw(gl);
		facebook.draw(gl);
		share.draw(gl);
		
	}

	public Bitmap getFingerbmp() {
		return Fingerbmp;
	}

	public int[] getTextures() {
		return textures;
	}

	public Coordinates getCoords() {
		return coords;
	}

	public void setCoords(Coordinates coords) {
		this.coords = coords;
	}

	public Coordinates getOldCoords() {
		return oldCoords;
	}

	public void setOldCoords(Coordinates oldCoords) {
		this.oldCoords = oldCoords;
	}

	public MainActivity getActivity() {
		return activity;
	}

	public Game getGame() {
		return game;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void newGame() {
		game = new Game(this);
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public GlButton getPlayButton() {
		return playButton;
	}

	public void setPlayButton(GlButton playButton) {
		this.playButton = playButton;
	}

	public GlButton getScoreButton() {
		return scoreButton;
	}

	public void setScoreButton(GlButton scoreButton) {
		this.scoreButton = scoreButton;
	}

	public void setGame(Game game) {
		this.game = game;
	}

	public GlButton getRegameButton() {
		return regameButton;
	}

	public void setRegameButton(GlButton regameButton) {
		this.regameButton = regameButton;
	}

	public GlButton getFacebook() {
		return facebook;
	}

	/**
	 * Only update checks this flag; drawing and timing carry on.
	 */
	public void setPause(boolean b) {
		pause = b;
	}

	public boolean isPause() {
		return pause;
	}

	public boolean isClickable() {
		return clickable;
	}

	public MediaPlayer[] getSounds() {
		return sounds;
	}

	public GlButton getSoundButton() {
		return soundButton;
	}

	public GlButton getMusicButton() {
		return musicButton;
	}

}
