// Stand-in for the AppC ad SDK (not the real SDK): only the members that MainMenu calls. The
// match-app area hands its listener one local entry, a name and a solid icon; nothing is fetched.
package jp.co.cayto.appc.sdk.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

public class AppC {
	public interface OnAppCMatchAppListener {
		void onMatchAppCreateLayout(String appName, String description, String caption, Bitmap icon, Bitmap banner);
	}

	public final MatchAppArea MatchApp;

	public AppC(Activity activity) {
		MatchApp = new MatchAppArea(activity);
	}

	public static class MatchAppArea {
		private final Activity mActivity;
		private View mView;

		MatchAppArea(Activity activity) {
			mActivity = activity;
		}

		public void setView(View view) {
			mView = view;
		}

		/** Hands the activity, when it listens, the one stand-in entry for the view set. */
		public void refresh() {
			if (mView == null || !(mActivity instanceof OnAppCMatchAppListener)) {
				return;
			}
			Bitmap icon = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
			icon.eraseColor(Color.rgb(0x2E, 0x7D, 0x32));
			((OnAppCMatchAppListener) mActivity).onMatchAppCreateLayout("AppC stand-in", "", "", icon, null);
		}
	}
}
