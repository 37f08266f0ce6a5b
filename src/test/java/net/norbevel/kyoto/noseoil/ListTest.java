/*
 * Tests ListActivity against two 300x400 JPEGs, one green and one magenta, written to private
 * storage before each test. The first test opens the list from the game's list button, checks the
 * item count and thumbnail width, picks the magenta photo and sees it on the game after a restart.
 * The second test long-presses twice, answering no and then yes, checks that exactly one file is
 * deleted, and closes with the back button.
 */
package net.norbevel.kyoto.noseoil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** J6: the photo list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ListTest {
	@Before
	public void setUp() throws Exception {
		// This clears the shared sound manager, so each activity builds its own and played() reads
		// that one.
		Play.resetGlobals();
		save("20240101000000.jpg", Color.GREEN);
		save("20240102000000.jpg", Color.MAGENTA);
	}

	/**
	 * Writes a solid-colour JPEG at quality 90 with openFileOutput, the same storage that fileList
	 * and openFileInput use.
	 */
	private static void save(String name, int colour) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
		new Canvas(bitmap).drawColor(colour);
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(name, Context.MODE_PRIVATE)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
	}

	@Test
	public void photoPickedIsPlayed() throws Exception {
		ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
		GameView view = game.get().findViewById(R.id.game_view);
		// The list button's intent is reused to build ListActivity, and the game is paused and
		// stopped as it would be when covered.
		game.get().findViewById(R.id.button_list).performClick();
		Intent intent = shadowOf(game.get()).getNextStartedActivity();
		game.pause().stop();

		ListActivity list = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
		GridView grid = list.findViewById(R.id.grid_view_list);
		assertEquals(2, grid.getAdapter().getCount());
		// Passing a null convertView makes getView build a new cell.
		ImageView thumb = (ImageView) grid.getAdapter().getView(1, null, grid);
		// A 300x400 photo is read at a third of its size for a 96 px cell.
		assertEquals(100, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
		// fileList gives no promised order, so the magenta file's position is looked up first.
		int magenta = grid.getAdapter().getItem(0).equals("20240102000000.jpg") ? 0 : 1;
		grid.performItemClick(null, magenta, magenta);
		assertEquals("20240102000000.jpg", Global.sm_PhotoFileName);
		assertTrue(Play.played(R.raw.se_button));
		assertTrue(list.isFinishing());

		// Restarting runs the game's onRestart, and after 13 frames the face at (20, 100) should
		// be near magenta.
		game.restart().resume();
		Play.frames(view, 13);
		assertTrue(Play.near(Play.screen(view).getPixel(20, 100), Color.MAGENTA));
	}

	@Test
	public void longPressAsksBeforeDeleting() {
		ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
		GridView grid = list.findViewById(R.id.grid_view_list);
		String first = (String) grid.getAdapter().getItem(0);

		// The long-click listener is called directly at position 0, with no view.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(list.getString(R.string.list_del_message), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the dialog's queued work before the count is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, grid.getAdapter().getCount());

		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Yes deletes the file and rebuilds the adapter, leaving one item that is not the first
		// file.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(1, list.fileList().length);
		assertTrue(!list.fileList()[0].equals(first));

		// Back plays its sound and finishes the list screen.
		list.findViewById(R.id.button_back).performClick();
		assertTrue(list.isFinishing());
	}
}
