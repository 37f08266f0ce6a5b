package net.norbevel.kyoto.noseoil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/** Shared steps for the app's tests: fresh globals, touches, frames, what the game shows. */
final class Play {
	static final int[] PORE_COLOURS = { Color.WHITE, 0xFFFBC02D, Color.BLACK };

	static void resetGlobals() {
		Global.sm_GameMode = Const.MODE_PHOTO;
		Global.sm_PhotoFileName = null;
		Global.sm_GameReset = false;
		Global.sm_SoundManager = null;
		Global.sm_Pref = null;
	}

	static boolean played(int resId) throws Exception {
		Field pool = MySoundManager.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(Global.sm_SoundManager)).wasResourcePlayed(resId);
	}

	/** A touch event with one pointer per x, y pair; the action's pointer index is the last one. */
	static MotionEvent touch(int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
			action |= (count - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		}
		return MotionEvent.obtain(0, 0, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Waits up to 5 s of real time, running the main looper, for the activity to start another. */
	static Intent nextStarted(Activity activity) throws InterruptedException {
		Intent next = null;
		for (int i = 0; i < 50 && next == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(activity).getNextStartedActivity();
		}
		return next;
	}

	static void frames(GameView view, int n) {
		for (int i = 0; i < n; i++) {
			view.frame();
		}
	}

	/** Two fingers close in on (x, y) and hold until the pores there are empty. */
	static void pinch(GameView view, float x, float y) {
		view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, x - 60, y));
		view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN, x - 60, y, x + 60, y));
		frames(view, 1);
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, x - 20, y, x + 20, y));
		frames(view, 20);
		view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, x - 20, y, x + 20, y));
		view.onTouchEvent(touch(MotionEvent.ACTION_UP, x - 20, y));
		frames(view, 1);
	}

	/** One finger wipes along the row at y. */
	static void wipe(GameView view, float y) {
		view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 20, y));
		for (float x = 40; x <= 300; x += 20) {
			view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, x, y));
			frames(view, 1);
		}
		view.onTouchEvent(touch(MotionEvent.ACTION_UP, 300, y));
		frames(view, 1);
	}

	/** What the game view shows, drawn as its frame draws it. */
	static Bitmap screen(GameView view) {
		Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		view.drawOnCanvas(new Canvas(bitmap));
		return bitmap;
	}

	static int porePixels(Bitmap screen) {
		int n = 0;
		for (int y = 200; y < 380; y++) {
			for (int x = 0; x < 320; x++) {
				for (int c : PORE_COLOURS) {
					if (screen.getPixel(x, y) == c) {
						n++;
					}
				}
			}
		}
		return n;
	}

	/** A landscape JPEG, red on its left half and blue on its right. */
	static byte[] jpeg(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.BLUE);
		canvas.clipRect(0, 0, width / 2, height);
		canvas.drawColor(Color.RED);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	static boolean near(int pixel, int colour) {
		return Math.abs(Color.red(pixel) - Color.red(colour)) < 40 && Math.abs(Color.green(pixel) - Color.green(colour)) < 40
				&& Math.abs(Color.blue(pixel) - Color.blue(colour)) < 40;
	}

	/** The camera device: hands over the JPEG that a test sets, where Robolectric hands none. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		static byte[] sJpeg;

		@RealObject
		private Camera mReal;

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			jpeg.onPictureTaken(sJpeg, mReal);
		}
	}

	private Play() {
	}
}
