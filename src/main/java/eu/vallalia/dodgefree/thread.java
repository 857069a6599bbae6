/*
 * While the running flag is set, loops to lock the surface canvas and call panel.update under the
 * holder's lock. It then posts the canvas and sleeps to keep about 25 passes per second.
 */
package eu.vallalia.dodgefree;

import android.graphics.Canvas;
import android.os.Handler;
import android.view.SurfaceHolder;

public class thread extends Thread {

	private Handler _handler;
	private SurfaceHolder _surfaceHolder;
	/**
	 * Must be set true through setRunning before start, or run returns at once; setting it false
	 * ends the loop after the current pass.
	 */
	private boolean _run = false;
	static final long FPS = 25;
	private Panel panel;
	private boolean _stopped;

	public thread(SurfaceHolder surfaceHolder, Panel panel, Handler handler) {

		_surfaceHolder = surfaceHolder;
		this.panel = panel;

		_handler = handler;

	}
	public SurfaceHolder get_surfaceHolder() {
		return _surfaceHolder;
	}

	public void set_surfaceHolder(SurfaceHolder _surfaceHolder) {
		this._surfaceHolder = _surfaceHolder;
	}

	public boolean is_run() {
		return _run;
	}

	public void setRunning(boolean run) {
		_run = run;
	}

	@Override
	public synchronized void start() {
		super.start();
	}

	@Override
	public void run() {
		// 1000 / 25 = 40 ms per pass.
		long ticksPS = 1000 / FPS;

		long startTime;

		long sleepTime;

		while (_run) {
			Canvas c = null;
			startTime = System.currentTimeMillis();
			try {
				c = _surfaceHolder.lockCanvas(null);

				synchronized (_surfaceHolder) {

					panel.update();
				}
			} catch (NullPointerException npe) {

			} finally {
				if (c != null) {
					// Runs in finally, so the canvas is posted even when update throws.
					_surfaceHolder.unlockCanvasAndPost(c);

				}

			}

			// E.g. a 15 ms pass sleeps 25 ms, while a pass over 40 ms still sleeps 10 ms.
			sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
			try {
				if (sleepTime > 0)
					sleep(sleepTime);
				else
					sleep(10);
			} catch (Exception e) {
			}
		}
	}

	public boolean is_stopped() {
		return _stopped;
	}

	public void set_stopped(boolean _stopped) {
		this._stopped = _stopped;
	}



}
