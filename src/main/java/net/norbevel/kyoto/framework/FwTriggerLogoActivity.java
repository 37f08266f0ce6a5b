/*
 * Shows the logo view full screen for one second. The timer thread then calls the subclass's
 * startMainActivity and finishes this activity. If the activity goes away first, onDestroy cancels
 * the timer so the switch never fires late.
 */
package net.norbevel.kyoto.framework;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import java.util.Timer;
import java.util.TimerTask;

public abstract class FwTriggerLogoActivity extends Activity {

	private static long TIMER_DELAY = 1000;
	private Timer mTimer = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		// Must come before setContentView, which fixes the window's features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
        setContentView(new FwTriggerLogoView(this));
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		mTimer = new Timer(true);
		mTimer.schedule( new TimerTask(){			
			public void run(){
				startMainActivity();
				finish();
				if(mTimer != null){
					mTimer.cancel();
					mTimer = null;
				}
			}
		}, TIMER_DELAY );
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if( mTimer != null ) {
			mTimer.cancel();
			mTimer = null;
		}
	}
	
	public abstract void startMainActivity();
}
