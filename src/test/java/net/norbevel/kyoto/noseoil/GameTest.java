/*
 * Drives MainActivity in normal mode under Robolectric, calling the GameView's frame() and
 * onTouchEvent by hand instead of through its thread. Results are read with Play's helpers, which
 * draw the view into a 320x470 bitmap and count pore-coloured pixels. One test pinches every pore
 * and then wipes every row to clear the face. Another shows that wiping too early does not clear
 * it. A third exercises the retry, next, hint and title buttons. The last test runs
 * GameSurfaceView's real thread by calling the fake surface holder's callbacks.
 */
package net.norbevel.kyoto.noseoil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ToggleButton;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

/** J3: the game in normal mode, and the frame loop under it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	/**
	 * This colour is expected at (160, 190) once the face is cleared; HOW_TO is the one expected
	 * there while the hint is showing.
	 */
	private static final int SUKKIRI = 0xFF8E24AA;
	private static final int HOW_TO = 0xFF00897B;

	private MainActivity activity;
	private GameView view;

	@Before
	public void setUp() {
		Play.resetGlobals();
		// resetGlobals sets photo mode, so normal mode has to be set after it and before the
		// activity is built.
		Global.sm_GameMode = Const.MODE_NORMAL;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		view = activity.findViewById(R.id.game_view);
	}

	@Test
	public void pinchAndWipeEveryPoreClearsTheFace() throws Exception {
		Play.frames(view, 2);
		assertTrue(Play.porePixels(Play.screen(view)) > 0);
		// In normal mode the camera and list buttons are hidden.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.button_camera).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.button_list).getVisibility());

		// Rows y = 230, 270, 310, 350 and columns x = 60 to 260 in steps of 40 give 24 pinches
		// over the band of y 200 to 380 that porePixels counts.
		for (int y = 230; y <= 350; y += 40) {
			for (int x = 60; x <= 260; x += 40) {
				Play.pinch(view, x, y);
			}
		}
		assertTrue(Play.played(R.raw.se_oil_01) || Play.played(R.raw.se_oil_02) || Play.played(R.raw.se_oil_03));
		// Emptying the pores is not enough; the oil still has to be wiped.
		assertFalse(view.isGameClear());

		for (int y = 230; y <= 350; y += 40) {
			Play.wipe(view, y);
		}
		assertTrue(Play.played(R.raw.se_cloth));
		assertTrue(view.isGameClear());
		assertTrue(Play.played(R.raw.se_clear));
		Bitmap cleared = Play.screen(view);
		assertEquals(0, Play.porePixels(cleared));
		// The cleared screen shows the SUKKIRI colour at (160, 190).
		assertEquals(SUKKIRI, cleared.getPixel(160, 190));
	}

	@Test
	public void oilStaysUntilWipedAndHalfEmptyPoresStay() throws Exception {
		// One pinch at the centre, then every row wiped: the other pores are still full.
		Play.pinch(view, 170, 290);
		for (int y = 230; y <= 350; y += 40) {
			Play.wipe(view, y);
		}
		// Wiping before all pores are empty clears their oil but leaves the game running.
		assertFalse(view.isGameClear());
		assertTrue(Play.porePixels(Play.screen(view)) > 0);
	}

	@Test
	public void buttonsChangeFaceRetryHintAndTitle() {
		Play.frames(view, 2);
		int face = Play.screen(view).getPixel(160, 100);

		// Retry changes the face pixel for a few frames, and 10 more frames bring back the same
		// face.
		activity.findViewById(R.id.button_again).performClick();
		Play.frames(view, 3);
		assertNotEquals(face, Play.screen(view).getPixel(160, 100));
		Play.frames(view, 10);
		assertEquals(face, Play.screen(view).getPixel(160, 100));

		int next = face;
		// A new face can share the sampled pixel by chance, so up to 6 next presses are tried,
		// with 13 frames each.
		for (int i = 0; i < 6 && next == face; i++) {
			activity.findViewById(R.id.button_next).performClick();
			Play.frames(view, 13);
			next = Play.screen(view).getPixel(160, 100);
		}
		assertNotEquals(face, next);

		ToggleButton hint = activity.findViewById(R.id.button_hint);
		hint.performClick();
		assertTrue(hint.isChecked());
		assertEquals(HOW_TO, Play.screen(view).getPixel(160, 190));
		// While the hint is checked, a single touch down on the game view unchecks it.
		view.onTouchEvent(Play.touch(MotionEvent.ACTION_DOWN, 10, 10));
		assertFalse(hint.isChecked());

		activity.findViewById(R.id.button_title).performClick();
		// The title button finishes the game with RESULT_TITLE for the menu to read.
		assertEquals(Const.RESULT_TITLE, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void frameThreadRunsWhileTheSurfaceLives() throws Exception {
		final AtomicInteger moves = new AtomicInteger();
		final AtomicInteger draws = new AtomicInteger();
		// This anonymous subclass only counts calls, so the test can check the loop's timing.
		GameSurfaceView loop = new GameSurfaceView(activity) {
			public void move() {
				moves.incrementAndGet();
			}

			public void drawOnCanvas(Canvas canvas) {
				draws.incrementAndGet();
			}
		};
		// init adds the view as a holder callback; the test then calls surfaceCreated and
		// surfaceDestroyed on the fake holder's callbacks by hand.
		loop.init(activity);
		SurfaceHolder holder = loop.getHolder();
		ShadowSurfaceView.FakeSurfaceHolder fake = shadowOf(loop).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : fake.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// Each frame is 1000 / 30 = 33 ms in integer maths, so 500 ms gives about 15 frames, and
		// the range 8 to 20 allows for timing slack.
		Thread.sleep(500);
		for (SurfaceHolder.Callback callback : fake.getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
		int ran = moves.get();
		// About 15 frames at 30 a second; no canvas here, so nothing is drawn.
		assertTrue("frames: " + ran, ran >= 8 && ran <= 20);
		assertEquals(0, draws.get());
		// surfaceDestroyed clears the thread field and joins the thread, so 200 ms later the count
		// must not have moved.
		Thread.sleep(200);
		assertEquals(ran, moves.get());
	}
}
