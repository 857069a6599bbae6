/*
 * Turns touches into game input. A touch position becomes board coordinates: x as a percent of the
 * view width, and y flipped so the bottom is 0, then scaled to Game.BOARD_HEIGHT. Down events in
 * the GAME state and move events in any state drag the finger object, which is clamped to the
 * board and centred on the touch; its old and new positions are stored in the renderer. On the
 * menu and end screens, down events hit-test the sound and music toggles and the buttons. Nothing
 * is handled while renderer.isClickable() is false.
 */
package eu.vallalia.dodgefree;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class Panel extends GLSurfaceView {

	private GlRenderer renderer;

	public Panel(Context context, GlRenderer renderer) {
		super(context);
		this.renderer = renderer;

	}

	public void update() {

	}

	/**
	 * Each toggle flips the activity's setting, which also saves it. When music is switched on,
	 * the music entry is reset and the sounds are rebuilt before starting it again.
	 */
	public void soundBtns(float x, float y) {
		if (renderer.getSoundButton().isCollision((int) x, (int) y)) {
			 
			renderer.getActivity().setSoundOn(!renderer.getActivity().isSoundOn());
		
		}
		if (renderer.getMusicButton().isCollision((int) x, (int) y)) {
			renderer.getActivity().setMusicOn(!renderer.getActivity().isMusicOn());
			// index 1 is the background music
			if (renderer.getActivity().isMusicOn()) {
				renderer.getSounds()[1].reset();
				renderer.makeSounds();
				renderer.getSounds()[1].start();
				renderer.getSounds()[1].setLooping(true);
			} else {
				renderer.getSounds()[1].stop();
			}		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The event is still consumed (true is returned) while input is blocked.
		if (renderer.isClickable()) {
			float xevent = event.getX();
			float yevent = event.getY();
			float x_percent = getXGameBoard(xevent);
			float y_percent = getYGameBoard(yevent);

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (renderer.getState() == GlRenderer.GAME) {
										// The first touch after a resume-time pause lifts the
										// pause.
										if (renderer.isPause()) {
						renderer.setPause(false);
					}
					moveFinger(xevent, yevent);
				}
				
				// sound 4: click
				if (renderer.getState() == GlRenderer.MAIN_MENU) {
					soundBtns(x_percent, y_percent);
					if (renderer.getPlayButton().isCollision((int) x_percent,
							(int) y_percent)) {
						if (renderer.soundOn()) {
							renderer.startSound(4);
						}

						// The hit only sets the button rotating; what follows is left to the
						// renderer.
						renderer.getPlayButton().setState(GlButton.ROTATING);
					}
					if (renderer.getFacebook().isCollision((int) x_percent,
							(int) y_percent)) {
						if (renderer.soundOn()) {
							renderer.startSound(4);
						}

						renderer.getFacebook().setState(GlButton.ROTATING);
					}
				}
				if (renderer.getState() == GlRenderer.END_GAME) {
				
					soundBtns(x_percent, y_percent);
					if (renderer.getRegameButton().isCollision((int) x_percent,
							(int) y_percent)) {
						if (renderer.soundOn()) {
							renderer.startSound(4);
						}

						renderer.getRegameButton().setState(GlButton.ROTATING);
					}
				}
				
			}
			// Move events drag the finger without a state check.
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
		
					moveFinger(xevent, yevent);
			}
		}
		return true;
	}

	/**
	 * The previous position is saved before the new one is set, so the renderer holds both.
	 */
	public void moveFinger(float xevent, float yevent) {

		float x_percent = getXGameBoard(xevent);
		float y_percent = getYGameBoard(yevent);

		renderer.getOldCoords().setX(renderer.getGame().getFinger().getPosX());
		renderer.getOldCoords().setY(renderer.getGame().getFinger().getPosY());
		setFingerPosX(x_percent);
		setFingerPosY(y_percent);

		renderer.getCoords().setX(renderer.getGame().getFinger().getPosX());
		renderer.getCoords().setY(renderer.getGame().getFinger().getPosY());
	}

	/**
	 * Clamps to [0, BOARD_WIDTH], then subtracts half the finger's width to centre it. With x = 50
	 * and width 10, posX becomes 45.
	 */
	public void setFingerPosX(float x) {
		float posx = x;
		if (posx < 0) {
			posx = 0;
		}
		if (posx > Game.BOARD_WIDTH) {
			posx = Game.BOARD_WIDTH;
		}
		renderer.getGame()
				.getFinger()
				.setPosX(
						posx - (renderer.getGame().getFinger().getWidth() / 2f));
	}

	public void setFingerPosY(float y) {
		float posy = y;
		if (posy < 0) {
			posy = 0;
		}
		if (posy > Game.BOARD_HEIGHT) {

			posy = Game.BOARD_HEIGHT;
		}
		renderer.getGame()
				.getFinger()
				.setPosY(
						posy
								- (renderer.getGame().getFinger().getHeight() / 2f));
	}

	

	/**
	 * A touch at 360 px in a 720 px-wide view gives 50.
	 */
	public float getXGameBoard(float xevent) {
		float prozent = 100f;
		float boardWidthReal = getWidth();
		prozent *= xevent;
		prozent /= boardWidthReal;
		return prozent;
	}

	/**
	 * On an 800 px-high view, y = 200 gives 200*100/800 = 25, then 100 - 25 = 75, then 75 *
	 * BOARD_HEIGHT / 100. The top edge maps to BOARD_HEIGHT and the bottom edge to 0.
	 */
	public float getYGameBoard(float yevent) {
		// the board's y axis points upwards
		float prozent = 100;
		float event_real = yevent;
		float boardHeightReal = getHeight();
		event_real *= prozent;
		float prozentOfevent = event_real / boardHeightReal;
		prozent -= prozentOfevent;
		prozent *= Game.BOARD_HEIGHT / 100f;
		
		return prozent;

	}
	/**
	 * Music restarts each time the surface is created, for example after onPause has stopped it.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		super.surfaceCreated(holder);
		if (renderer.getActivity().isMusicOn()) {
			renderer.getSounds()[1].reset();
			renderer.makeSounds();
			renderer.getSounds()[1].start();
			renderer.getSounds()[1].setLooping(true);
		}
	}

}
