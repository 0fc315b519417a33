/*
 * Asks whether to play sound and stores the answer in MediaPlay.isPlaySound before moving on to
 * IntroActivity. Yes starts the looping background music at once, and no releases it. Both choice
 * labels get the game font at a size taken from CS.fontSize by screen class, and back asks whether
 * to quit the whole app.
 */
package mobi.evvivia.frame.prisonbreak;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import mobi.evvivia.frame.R;
import mobi.evvivia.frame.cs.CS;
import mobi.evvivia.frame.font.GameFont;
import mobi.evvivia.frame.media.MediaPlay;

public class SoundActivity extends Activity {
	private TextView yes_text;
	private TextView no_text;
	private Intent intent;
	ActivityManager activityMgr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activityMgr = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);	

		setContentView(R.layout.sound);
		yes_text = (TextView)findViewById(R.id.textyes);
		no_text  = (TextView)findViewById(R.id.textno);
		yes_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				// The flag must be set before playSound, which does nothing while the flag is
				// false.
				MediaPlay.isPlaySound = true;
				MediaPlay.playSound(SoundActivity.this);
				intent = new Intent(SoundActivity.this, IntroActivity.class);
				startActivity(intent);
				finish();
			}
		});
		no_text.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//没声音
				MediaPlay.isPlaySound = false;
				// Clearing the flag first is what lets stopSound act, since it only releases the
				// player when isPlaySound is false.
				MediaPlay.stopSound();
				
				intent = new Intent(SoundActivity.this, IntroActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		// The labels are looked up again before styling; findViewById returns the same views found
		// above.
		yes_text = (TextView)findViewById(R.id.textyes);
		yes_text.setTypeface(GameFont.createFont(this));
		// CS.handNo indexes fontSize, so it must be one of the values LogoActivity sets; with an
		// entry of 24, for example, the labels get 16, in scaled pixels, the unit setTextSize uses
		// by default.
		yes_text.setTextSize(CS.fontSize[CS.handNo]-8);
		
		no_text = (TextView)findViewById(R.id.textno);
		no_text.setTypeface(GameFont.createFont(this));
		no_text.setTextSize(CS.fontSize[CS.handNo]-8);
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
			new AlertDialog.Builder(this).setTitle(R.string.exit)        
					.setMessage(R.string.exit_str)      
					.setNegativeButton(R.string.cancel_str, new DialogInterface.OnClickListener( ) {      
						public void onClick(DialogInterface dialog, int which) { // 取消按钮响应事件      
						}   
					}).setPositiveButton(R.string.ok_str, new DialogInterface.OnClickListener() {      
						public void onClick(DialogInterface dialog, int which) { // 确定按钮响应事件 
							MediaPlay.stopSound();
							// Asks ActivityManager to restart this app's own package, then
							// finishes this screen.
							activityMgr.restartPackage(getPackageName());
							finish();
						}       
		      }).show();	      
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
