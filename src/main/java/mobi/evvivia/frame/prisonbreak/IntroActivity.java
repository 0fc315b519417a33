/*
 * Shows the intro image between the sound choice and the main menu. Tapping the image opens
 * MenuActivity with the score card flag cleared, while back returns to SoundActivity so the sound
 * choice can be made again.
 */
package mobi.evvivia.frame.prisonbreak;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import mobi.evvivia.frame.R;
import mobi.evvivia.frame.cs.CS;
import mobi.evvivia.frame.media.MediaPlay;
import mobi.evvivia.frame.menu.MenuActivity;

public class IntroActivity extends Activity {
	
	private ImageView img_intro;
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro);
		img_intro = (ImageView)findViewById(R.id.img_intro);
		img_intro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cleared here so the menu opens without a score card; GameScreenActivity sets it
				// to true when a game ends.
				CS.isShowScoreCard = false;
				intent = new Intent(IntroActivity.this, MenuActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return super.onOptionsItemSelected(item);
	} 
	
	@Override
	protected void onPause() {
		super.onPause();
    }
	
	@Override
	public boolean onKeyDown(int kCode, KeyEvent kEvent) {
		switch(kCode){
		case KeyEvent.KEYCODE_BACK:
			// Releases the background player only when sound was turned off, since stopSound acts
			// only while isPlaySound is false.
			MediaPlay.stopSound();
			intent = new Intent(IntroActivity.this, SoundActivity.class);
			startActivity(intent);
			finish();
			return false;
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			return true;
		default:
			return super.onKeyDown(kCode, kEvent);
		}
	}
}
