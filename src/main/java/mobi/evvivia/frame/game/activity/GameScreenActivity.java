/*
 * Hosts the game screen: on creation it picks one of two game views from CS.handNo, the
 * screen-class index that LogoActivity derives from the display width. Back opens a confirmation
 * dialog whose OK button returns to MenuActivity. The handler lets a message whose arg1 is 1 end
 * the game, which also flags the score card for the menu. D-pad keys are swallowed here.
 */
package mobi.evvivia.frame.game.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import mobi.evvivia.frame.R;
import mobi.evvivia.frame.cs.CS;
import mobi.evvivia.frame.game.GameView_480;
import mobi.evvivia.frame.game.GameView_800;
import mobi.evvivia.frame.media.MediaPlay;
import mobi.evvivia.frame.menu.MenuActivity;

public class GameScreenActivity extends Activity {
	public GameView_480 gameView_480;
	public GameView_800 gameView_800;
	public static GameScreenActivity gc;
	ActivityManager activityMgr;
	private Intent intent;
	private final String LOG = "GameScreenActivity";

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		Log.v("onDestroy", "onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityMgr = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);	
		Log.v(LOG, "-------GameScreenActivity----------");
		Log.v(LOG, "CS.handNo="+CS.handNo);
		// Values 0 and 1 (320 or 480 wide) share the smaller view, and 2 and 3 (800 or 854) share
		// the larger one; any other value sets no content view, so the activity stays blank.
		switch (CS.handNo) {
		case 0:
		case 1:		
			Log.v(LOG, "-------320--or 480--------");
			gameView_480 = new GameView_480(this);
			setContentView(gameView_480);
			break;
		case 2:
		case 3:
			Log.v(LOG, "-------800----------");
			gameView_800 = new GameView_800(this);
			setContentView(gameView_800);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int kCode, KeyEvent kEvent) {
		switch(kCode){
		// Back never leaves directly; it only opens the dialog, and leaving happens in the
		// dialog's OK button.
		case KeyEvent.KEYCODE_BACK:
		{
			showExitToMenuDialog();
		}
			return false;
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		// Returning true consumes the d-pad keys so they get no default handling here.
		case KeyEvent.KEYCODE_DPAD_CENTER:
			return true;
		default:
			return super.onKeyDown(kCode, kEvent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
    }
	
	// 结束操作
	public void finished() {
		finish();
	}

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Only arg1 equal to 1 is acted on; any other message is ignored.
			switch (msg.arg1) {
			case 1:
				// Set before MenuActivity starts so the menu can see that a game just ended;
				// IntroActivity sets the same flag to false.
				CS.isShowScoreCard = true;
				intent = new Intent(GameScreenActivity.this, MenuActivity.class);
				startActivity(intent);
				finish();
				break;
			}
		}
	};
	 
	public void showExitToMenuDialog(){
		new AlertDialog.Builder(this).setTitle(R.string.exit)       
				.setMessage(R.string.exit_tomenu_str)     
				.setNegativeButton(R.string.cancel_str, new DialogInterface.OnClickListener( ) {      
					public void onClick(DialogInterface dialog, int which) {}   
				}).setPositiveButton(R.string.ok_str, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {  
						// Starts the background loop again only if sound was chosen on, because
						// MediaPlay checks isPlaySound itself.
						MediaPlay.playSound(GameScreenActivity.this);
						intent = new Intent(GameScreenActivity.this, MenuActivity.class);
						startActivity(intent);
						finish();
					}       
				}).show();	    
	}
}
