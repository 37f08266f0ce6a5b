/*
 * Tests the launch path and the title menu. The launcher's intent must target TriggerLogoActivity,
 * which starts nothing at once. Within Play.nextStarted's wait of up to 5 s it starts MainMenu and
 * finishes. On the menu, the button at the top carries text and a left-hand icon, and the
 * preferences global is set. The normal and photo buttons each set the game mode, play the button
 * sound and start MainActivity for a result.
 */
package net.norbevel.kyoto.noseoil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** J1 start and J2 title menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void setUp() {
		// This clears sm_Pref, so the later non-null check shows that the menu set it.
		Play.resetGlobals();
	}

	@Test
	public void launcherShowsLogoThenTitleMenu() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(TriggerLogoActivity.class.getName(), launch.getComponent().getClassName());
		Activity logo = Robolectric.buildActivity(TriggerLogoActivity.class, launch).setup().get();
		// Right after setup, nothing has been started yet; the next screen only comes after a
		// wait.
		assertEquals(null, shadowOf(logo).getNextStartedActivity());
		Intent next = Play.nextStarted(logo);
		assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
		assertTrue(logo.isFinishing());
	}

	@Test
	public void titleMenuStartsEachModeAndShowsMatchApp() throws Exception {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		Button appc = menu.findViewById(R.id.appc_button);
		assertEquals("AppC stand-in", appc.getText().toString());
		// Index 0 of getCompoundDrawables is the left-hand drawable.
		Drawable icon = appc.getCompoundDrawables()[0];
		assertNotNull(icon);
		assertNotNull(Global.sm_Pref);

		menu.findViewById(R.id.button_normal).performClick();
		assertEquals(Const.MODE_NORMAL, Global.sm_GameMode);
		assertTrue(Play.played(R.raw.se_button));
		// The game is started for a result under REQUEST_CODE_GAME, so its finish code, such as
		// RESULT_TITLE, comes back to the menu.
		ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(MainActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(Const.REQUEST_CODE_GAME, started.requestCode);

		// An old name is put in first to show that the photo button clears it.
		Global.sm_PhotoFileName = "old.jpg";
		menu.findViewById(R.id.button_play_photo).performClick();
		assertEquals(Const.MODE_PHOTO, Global.sm_GameMode);
		assertEquals(null, Global.sm_PhotoFileName);
		started = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(MainActivity.class.getName(), started.intent.getComponent().getClassName());
	}
}
