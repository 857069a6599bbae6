package eu.vallalia.dodgefree;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.microedition.khronos.opengles.GL10;

import opengl.PlainGL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/*
 * The host's part of a phone, for MainActivity under Robolectric: Android's lifecycle, the
 * media the sounds are made from, the touch screen and the back key, and GLSurfaceView's
 * render thread, which calls GlRenderer with the GL stand-in. Touches are in screen pixels.
 */
public class Host {

	/**
	 * Every frame drawn is followed by this sleep, about 60 frames a second.
	 */
	static final int FRAME_MILLIS = 16;

	final ActivityController<MainActivity> controller;
	final MainActivity activity;
	final Panel panel;
	final GlRenderer renderer;
	private final TextView text;
	private final GL10 gl = PlainGL10.create();
	/**
	 * One thread makes every renderer call in turn. It is a daemon so that a stuck frame cannot
	 * keep the JVM alive.
	 */
	private final ExecutorService renderThread = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, "GLThread");
			thread.setDaemon(true);
			return thread;
		}
	});

	public Host() {
		// Set before the activity is built. Every media source counts as 1000 ms long, with no
		// preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(1000, 0);
			}
		});
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Relies on the panel being the content's first child and the text its second.
		panel = (Panel) content.getChildAt(0);
		text = (TextView) content.getChildAt(1);
		// Read from the panel's field by name, so renaming that field breaks every test.
		renderer = ReflectionHelpers.getField(panel, "renderer");
		// The surface callback is called by hand before the render thread makes its context.
		panel.surfaceCreated(panel.getHolder());
		makeContext();
	}

	// the render thread makes a GL context, and makes it again when the last one was lost
	public void makeContext() {
		render(new Runnable() {
			@Override
			public void run() {
				renderer.onSurfaceCreated(gl, null);
				renderer.onSurfaceChanged(gl, panel.getWidth(), panel.getHeight());
			}
		}, 0);
	}

	// false when the render thread did not get through the frames
	public boolean frames(final int count) {
		return render(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < count; i++) {
					renderer.onDrawFrame(gl);
					try {
						Thread.sleep(FRAME_MILLIS);
					} catch (InterruptedException e) {
						// An interrupt, as from shutdownNow in restart, stops the remaining
						// frames.
						return;
					}
				}
			}
		}, count);
	}

	private boolean render(Runnable part, int frames) {
		try {
			// The wait is count × 16 + 3000 ms. On a timeout the part is left running.
			renderThread.submit(part).get(frames * FRAME_MILLIS + 3000, TimeUnit.MILLISECONDS);
			return true;
		} catch (TimeoutException e) {
			return false;
		} catch (InterruptedException | ExecutionException e) {
			// A failure on the render thread surfaces here with its cause.
			throw new IllegalStateException(e.getCause());
		} finally {
			// Runs even on failure, so anything posted to the main thread during the frames has
			// run before the test looks.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		panel.onTouchEvent(event);
		// The panel must not keep the event past its handler, since it is recycled here.
		event.recycle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void tapOn(Square square) {
		tap(centreX(square), centreY(square));
	}

	// a finger put down at one place and moved to another, a frame drawn after each step
	public void drag(float x1, float y1, float x2, float y2, int steps) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frames(1);
		for (int i = 1; i <= steps; i++) {
			// Counting from 1 makes the last move land on (x2, y2). With 3 steps, each move covers
			// a third of the way.
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Lets whatever the key posted run before the test checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void leave() {
		// Left stopped but not destroyed, so comeBack can resume the same activity.
		controller.pause().stop();
	}

	// the window's surface comes back: the panel hears of it, the render thread keeps its GL context
	public void comeBack() {
		controller.restart().resume();
		panel.surfaceCreated(panel.getHolder());
		// Only onSurfaceChanged runs, so no textures are loaded again.
		render(new Runnable() {
			@Override
			public void run() {
				renderer.onSurfaceChanged(gl, panel.getWidth(), panel.getHeight());
			}
		}, 0);
	}

	// the app closed and started again; its database and preferences stay
	public Host restart() {
		controller.pause().stop().destroy();
		// Stops the old render thread, interrupting any frames it is still drawing.
		renderThread.shutdownNow();
		return new Host();
	}

	public void installFacebook() {
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		facebook.applicationInfo = new ApplicationInfo();
		facebook.applicationInfo.packageName = facebook.packageName;
		shadowOf(activity.getPackageManager()).installPackage(facebook);
	}

	public String text() {
		return text.getText().toString();
	}

	// board units (100 wide, 170 high, y upwards) to screen pixels
	public float screenX(float boardX) {
		// For example, on a 480 px wide panel, board x 50 is 240 px.
		return boardX * panel.getWidth() / Game.BOARD_WIDTH;
	}

	public float screenY(float boardY) {
		// The y axis flips: board y 0 is the panel's bottom edge and 170 its top.
		return panel.getHeight() * (1 - boardY / Game.BOARD_HEIGHT);
	}

	// the middle of what the panel draws for a square, in screen pixels
	public float centreX(Square square) {
		// getPosX and getPosY are the lower-left corner, so half the size is added to reach the
		// middle.
		return screenX(square.getPosX() + square.getWidth() / 2);
	}

	public float centreY(Square square) {
		return screenY(square.getPosY() + square.getHeight() / 2);
	}
}
