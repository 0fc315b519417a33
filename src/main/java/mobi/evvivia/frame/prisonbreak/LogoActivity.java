/*
 * Shows the logo and records the screen size in CS. It turns the width into the CS.handNo screen
 * class that later screens use to pick views and font sizes, then moves to SoundActivity after two
 * seconds.
 */
package mobi.evvivia.frame.prisonbreak;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;

import mobi.evvivia.frame.R;
import mobi.evvivia.frame.cs.CS;

public class LogoActivity extends Activity {
	DisplayMetrics dm;
	Intent intent;
	private final String LOG = "LogoActivity";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo);
	
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		CS.screenWidth = dm.widthPixels;
		CS.screenHeight = dm.heightPixels;
		
		// Only the four listed widths set handNo; any other width, such as 720, leaves handNo at
		// its previous value.
		switch (CS.screenWidth) {
			case 320:
				CS.handNo = 0;
				break;
			case 480:
				CS.handNo = 1;
				break;
			case 800:
				CS.handNo = 2;
				break;
			case 854:
				CS.handNo = 3;
				break;
			default:
				break;
		}
		Log.v(LOG, "CS.handNo="+CS.handNo);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				intent = new Intent(LogoActivity.this, SoundActivity.class);
				startActivity(intent);
				finish();
			}
		}, 2000);
	}
	
	/**
	 * Field initializers run at construction, so this handler exists before onCreate posts the
	 * delayed move.
	 */
	Handler handler = new Handler();
	@Override
	protected void onPause() {
		super.onPause();
    }

	/** Leaving within the two seconds drops the pending move to SoundActivity. */
	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
