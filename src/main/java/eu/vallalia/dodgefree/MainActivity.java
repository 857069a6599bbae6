/*
 * Hosts the game: it loads the highscore and the sound and music settings through SQLGameSave,
 * makes the window fullscreen, and lays a text overlay over an OpenGL Panel driven by GlRenderer.
 * Public methods change the overlay text (score, highscore notice, reset) by posting to the UI
 * thread, so other threads can call them. The back key and lifecycle hooks follow the renderer
 * state: the end screen goes back to the menu, a running game is paused on resume, and background
 * music stops on pause. Sound and music toggles are saved to storage at once.
 */
package eu.vallalia.dodgefree;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public class MainActivity extends Activity {

	private Panel gamePanel;
	private GlRenderer renderer;
	private FaceBookHelper fbHelp;
	private boolean soundOn;
	private boolean musicOn;

	private MyTextView textView;
	private String score = "Score: ";
	private int highscore;

	private sql sql;
	private SQLGameSave sqlSaver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// finish() there only marks the activity for closing; onCreate still goes on with all the
		// setup below.
		importantDebug();

		textView = new MyTextView(this, "Subway Black.ttf");
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(20);

		sql = new sql(this);
		sqlSaver = new SQLGameSave(this, sql);
		highscore = sqlSaver.getHighscore();
		soundOn = sqlSaver.isSoundOn();
		musicOn = sqlSaver.isMusicOn();
		Log.d("TEST", "MUSIC: " + String.valueOf(musicOn) + " Sound: "
				+ String.valueOf(soundOn));

		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Lets the hardware volume keys control the media stream that the game audio plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		fbHelp = new FaceBookHelper(this);

		renderer = new GlRenderer(this, this);
		gamePanel = new Panel(this, renderer);
		// GLSurfaceView needs its renderer set once, before the view is shown.
		gamePanel.setRenderer(renderer);

		this.setContentView(gamePanel);
		// The full-size text view is stacked over the GL panel, so its text draws on top of the
		// game.
		addContentView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		textView.setText("Highscore: " + String.valueOf(highscore));

	}

	/**
	 * Checks for the package by looking it up; NameNotFoundException means it is absent.
	 */
	public boolean faceBookInstalled() {

		boolean app_installed = false;
		try {
			getPackageManager().getApplicationInfo("com.facebook.katana", 0);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	public void showFBtoast() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), "No Facebook installed",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * When the activity is not the task root and was started by a launcher MAIN intent, the app is
	 * already running below it, so this duplicate instance is finished.
	 */
	public void importantDebug() {
		if (!isTaskRoot()) {
			final Intent intent = getIntent();
			final String intentAction = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
					&& intentAction != null
					&& intentAction.equals(Intent.ACTION_MAIN)) {

				finish();
				return;
			}
		}
	}

	@Override
	public boolean onKeyDown(int key, KeyEvent keyEvent) {

		// On the end screen, Back returns to the menu and rereads the highscore, which may have
		// just been saved. During a game it is consumed and does nothing. In other states it falls
		// through to the default.
		if (key == KeyEvent.KEYCODE_BACK) {
			if (renderer.getState() == GlRenderer.END_GAME) {
				renderer.setState(GlRenderer.MAIN_MENU);
				highscore = sqlSaver.getHighscore();
				textView.setText("Highscore: " + String.valueOf(highscore));
				return true;
			} else if (renderer.getState() == GlRenderer.GAME) {
				return true;
			}
		}
		return super.onKeyDown(key, keyEvent);
	}

	/**
	 * With a highscore of 120, the text is the facebook1 string, " 120 ", then the facebook2
	 * string.
	 */
	public void postOnFb() {
		String share = getResources().getString((R.string.facebook1)) + " "
				+ String.valueOf(highscore) + " "
				+ getResources().getString(R.string.facebook2);
		fbHelp.share(share);
	}

	/**
	 * The Game must be set before Score(), which reads its score through renderer.getGame().
	 */
	public void startGame() {
		renderer.setState(GlRenderer.GAME);
		renderer.setGame(new Game(renderer));
		Score();
	}

	/**
	 * A score of 15 shows "Score: 15". The view is only touched on the UI thread.
	 */
	public void Score() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				textView.setText(new StringBuilder().append(score).append(
						String.valueOf(renderer.getGame().getScore()))
						.toString());
			}
		});
	}

	/**
	 * Appends to the current text, so each call adds another line.
	 */
	public void highScoreText() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				textView.setText(textView.getText() + "\nNew Highscore!");
			}
		});
	}

	/**
	 * Shows "Score: 0" without reading the game.
	 */
	public void resetScore() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				textView.setText(new StringBuilder().append(score).append("0")
						.toString());
			}
		});
	}

	@Override
	protected void onPause() {
		// index 1 is the background music
		renderer.getSounds()[1].stop();
		super.onPause();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The GL panel must be resumed to restart rendering. A running game comes back paused
		// until the next touch.
		gamePanel.onResume();
		if (renderer.getState() == GlRenderer.GAME) {
			renderer.setPause(true);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {		
		super.onTitleChanged(title, color);
	}

	public SQLGameSave getSqlSaver() {
		return sqlSaver;
	}

	/**
	 * Saved with writedatabase right away, so the choice is read back in the next onCreate.
	 */
	public void setSoundOn(boolean soundOn) {
		this.soundOn = soundOn;
		sqlSaver.setSoundOn(soundOn);
		sqlSaver.writedatabase();
	}

	public boolean isSoundOn() {
		return soundOn;
	}

	public void setMusicOn(boolean musicOn) {
		this.musicOn = musicOn;
		sqlSaver.setMusicOn(musicOn);
		sqlSaver.writedatabase();
	}

	public boolean isMusicOn() {
		return musicOn;
	}
}
