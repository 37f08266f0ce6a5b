// Stand-in for the mediba ad SDK's view (not the real SDK): a plain grey band where the ad would
// show. It keeps the sid it is given and fetches nothing.
package mediba.ad.sdk.android.openx;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MasAdView extends View {
	private String mSid;

	public MasAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSid(String sid) {
		mSid = sid;
	}

	/** Shows the band once a sid is set. */
	public void start() {
		if (mSid != null) {
			setBackgroundColor(Color.LTGRAY);
		}
	}
}
