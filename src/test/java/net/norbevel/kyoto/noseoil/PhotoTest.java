/*
 * Tests photo mode and CameraActivity, with Play.JpegCamera in place of the camera so that taking
 * a picture hands over a test-made JPEG, red on the left and blue on the right. addCamera
 * registers fake cameras, and tearDown clears them. takePicture brings up the preview surface and
 * touches it to shoot. The tests cover a picture that becomes the face, no camera at all, a save
 * that fails and then works, the ImageResize sample sizes, and the front camera's 270-degree turn.
 */
package net.norbevel.kyoto.noseoil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** J4 photo mode and J5 camera: a picture taken becomes the face. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Play.JpegCamera.class)
public class PhotoTest {
	/**
	 * This is the colour shown at (20, 100) before any photo has been taken.
	 */
	private static final int NO_PHOTO = 0xFF9E9E9E;

	@Before
	public void setUp() {
		Play.resetGlobals();
		// sJpeg is static, so every test sets it again; 400x300 is the default landscape picture.
		Play.JpegCamera.sJpeg = Play.jpeg(400, 300);
	}

	@After
	public void tearDown() {
		// Camera info added through ShadowCamera is static and would leak into the next test.
		ShadowCamera.clearCameraInfo();
	}

	/**
	 * The orientation is in degrees and decides how far the saved picture is turned.
	 */
	private static void addCamera(int id, int facing, int orientation) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		info.orientation = orientation;
		ShadowCamera.addCameraInfo(id, info);
	}

	/** Lets the camera screen's surface appear, and touches it. */
	private static void takePicture(CameraActivity camera) {
		CameraView view = camera.findViewById(R.id.camera_view);
		// The holder gets the 320x470 size that Play.screen draws at, and the touch at (100, 100)
		// takes the picture.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, 320, 470);
		}
		view.dispatchTouchEvent(Play.touch(MotionEvent.ACTION_DOWN, 100, 100));
	}

	@Test
	public void pictureTakenBecomesTheFace() {
		// A single back camera at 90 degrees.
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
		ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
		GameView view = game.get().findViewById(R.id.game_view);
		Play.frames(view, 2);
		Bitmap before = Play.screen(view);
		assertEquals(NO_PHOTO, before.getPixel(20, 100));
		// Without a photo, the face shows the grey colour and no pores.
		assertEquals(0, Play.porePixels(before));

		game.get().findViewById(R.id.button_camera).performClick();
		Intent intent = shadowOf(game.get()).getNextStartedActivity();
		game.pause().stop();
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
		takePicture(camera);
		// With only one camera, the switch button stays hidden.
		assertEquals(View.INVISIBLE, camera.findViewById(R.id.button_camera_next).getVisibility());
		assertTrue(camera.isFinishing());

		String name = Global.sm_PhotoFileName;
		// The saved name must be 14 digits followed by .jpg, and it must be the only file in
		// storage.
		assertTrue(name, name.matches("\\d{14}\\.jpg"));
		assertEquals(name, game.get().fileList()[0]);
		game.restart().resume();
		Play.frames(view, 13);
		Bitmap after = Play.screen(view);
		// Turned upright: the picture's left half is now the face's top.
		assertTrue(Play.near(after.getPixel(20, 100), Color.RED));
		assertTrue(Play.near(after.getPixel(20, 300), Color.BLUE));
		// Pores appear once the photo is the face.
		assertTrue(Play.porePixels(after) > 0);
	}

	@Test
	public void withNoCameraItSaysSoAndCloses() {
		// No camera was added, so opening fails: a toast is shown and the screen closes.
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
		assertEquals(camera.getString(R.string.camera_not_open), ShadowToast.getTextOfLatestToast());
		assertTrue(camera.isFinishing());
	}

	@Test
	public void pictureThatCannotBeSavedSaysSoAndKeepsTheCamera() throws Exception {
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
		// Storage that cannot be written: the files folder is a plain file.
		File files = camera.getFilesDir();
		// Deleting the files folder and putting a plain file in its place makes the save fail, and
		// both steps must succeed.
		assertTrue(files.delete() && files.createNewFile());
		takePicture(camera);
		assertEquals(camera.getString(R.string.camera_not_saved), ShadowToast.getTextOfLatestToast());
		assertFalse(camera.isFinishing());
		// A failed save leaves the screen open and stores no name.
		assertNull(Global.sm_PhotoFileName);

		// Once storage can be written again, the next touch saves and closes.
		assertTrue(files.delete());
		// With the plain file gone, the same surface and touch steps save the picture this time.
		takePicture(camera);
		assertTrue(camera.isFinishing());
		assertEquals(Global.sm_PhotoFileName, camera.fileList()[0]);
	}

	@Test
	public void savedPictureIsShrunkAndTurnedPerCamera() throws Exception {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = 3264;
		options.outHeight = 2448;
		// An exact 720x1280 fit gives 1, while both the 3264x2448 landscape and the 1080x1920
		// portrait give 2.
		assertEquals(2, CameraView.ImageResize(options, 720, 1280));
		options.outWidth = 1080;
		options.outHeight = 1920;
		assertEquals(2, CameraView.ImageResize(options, 720, 1280));
		options.outWidth = 720;
		options.outHeight = 1280;
		assertEquals(1, CameraView.ImageResize(options, 720, 1280));

		// Back camera 0 and front camera 1; the switch button cycles to the front one.
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
		addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
		// The 4000x2000 picture is large enough to be halved before it is turned.
		Play.JpegCamera.sJpeg = Play.jpeg(4000, 2000);
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
		View change = camera.findViewById(R.id.button_camera_next);
		assertEquals(View.VISIBLE, change.getVisibility());
		change.performClick();
		// After one click of the switch button, the front camera, id 1, is the one open.
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		takePicture(camera);

		// The saved file is read back by the name the camera screen stored.
		Bitmap saved = BitmapFactory.decodeStream(camera.openFileInput(Global.sm_PhotoFileName));
		assertNotNull(saved);
		// 4000x2000 halves to 2000x1000, then turns 270 degrees: the left half ends at the bottom.
		assertEquals(1000, saved.getWidth());
		assertEquals(2000, saved.getHeight());
		// Red from the left half lands near the bottom at y 1900, and blue lands near the top at y
		// 100.
		assertTrue(Play.near(saved.getPixel(500, 1900), Color.RED));
		assertTrue(Play.near(saved.getPixel(500, 100), Color.BLUE));
	}
}
