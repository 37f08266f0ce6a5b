package net.norbevel.kyoto.noseoil;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Game screen base: while the surface lives, its own thread calls move() then drawOnCanvas() once a
 * frame at FPS frames a second. The constructors leave init() to the subclass.
 */
public abstract class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	static final int FPS = 30;

	private volatile Thread mThread;

	public GameSurfaceView(Context context) {
		super(context);
	}

	public GameSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(Context context) {
		getHolder().addCallback(this);
	}

	public abstract void move();

	public abstract void drawOnCanvas(Canvas canvas);

	/**
	 * One frame: move, then draw on the locked canvas. The draw is skipped when the surface gives
	 * no canvas.
	 */
	public void frame() {
		move();
		SurfaceHolder holder = getHolder();
		Canvas canvas = holder.lockCanvas();
		if (canvas != null) {
			try {
				drawOnCanvas(canvas);
			} finally {
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	public void run() {
		long next = System.currentTimeMillis();
		while (mThread == Thread.currentThread()) {
			frame();
			next += 1000 / FPS;
			long wait = next - System.currentTimeMillis();
			if (wait > 0) {
				try {
					Thread.sleep(wait);
				} catch (InterruptedException e) {
					return;
				}
			} else {
				// Behind: start the count again instead of running frames back to back.
				next = System.currentTimeMillis();
			}
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		mThread = new Thread(this);
		mThread.start();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		Thread thread = mThread;
		mThread = null;
		if (thread != null) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
