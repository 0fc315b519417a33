/*
 * Runs the game's menu screen and the scorecard shown after a game. onCreate sizes the buttons for
 * the device profile and opens either the menu panel or the scorecard, and muti_click switches
 * panels by hiding the others. The local top-5 list lives in the static CS.score array:
 * getSystemScore loads it from SharedPreferences, and saveScore merges the last game's score into
 * it and writes it back. The global board is drawn when handler gets arg1 4. Score submission
 * moves through managed dialogs, with a background thread reporting its outcome to h.
 */
package mobi.evvivia.frame.menu;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import mobi.evvivia.frame.R;
import mobi.evvivia.frame.cs.CS;
import mobi.evvivia.frame.dialog.GlobalDialog;
import mobi.evvivia.frame.font.GameFont;
import mobi.evvivia.frame.game.activity.GameScreenActivity;
import mobi.evvivia.frame.http.HttpSession;
import mobi.evvivia.frame.media.MediaPlay;
import mobi.evvivia.frame.prisonbreak.IntroActivity;
import mobi.evvivia.frame.thread.GlobalThread;

/**
 * An Activity whose panels share one layout; only visibility changes between them, so every
 * panel's views stay inflated for the whole life of the screen.
 */
public class MenuActivity extends Activity {
	
	/**
	 * Log tag for the score dumps written by saveScore.
	 */
	public static final String LOG = "MenuActivity";
	public TextView rank;
	private TextView rank1;
	private TextView rank2;
	private TextView rank3;
	private TextView rank4;
	private TextView rank5;
	public TextView scores;
	private TextView score1;
	private TextView score2;
	private TextView score3;
	private TextView score4;
	private TextView score5;
	public TextView text_submit;
	public TextView instr_text;
	public TextView topTitle;
	ActivityManager activityMgr;
	public TextView grank;
	public TextView gscores;
	/**
	 * Name column of the ten-row global board, filled by handler from CS.globalName.
	 */
	private TextView grank1,grank2,grank3,grank4,grank5,grank6,grank7,grank8,grank9,grank10;
	/**
	 * Score column of the global board, filled from CS.globalScore; entries 0 to 4 go to setText
	 * as they are, entries 5 to 9 are first turned into strings.
	 */
	private TextView gscore1,gscore2,gscore3,gscore4,gscore5,gscore6,gscore7,gscore8,gscore9,gscore10;
	RelativeLayout ss6;
	private LinearLayout.LayoutParams change_root_left;
	private LinearLayout root_left;
	LinearLayout allButton_Left;
	public TableLayout tl;
	private Intent intent;
	LinearLayout next1;
	public LinearLayout ins,rootRL;
	public RelativeLayout top;
	public RelativeLayout global;
	public TextView instr_title;
	public TextView globalTitle;
	public RelativeLayout about;
	public TextView aboutTitle;
	public TextView errorText;
	public TextView about_str;
	public TextView btn_start;
	public TextView btn_ins;
	public TextView btn_top;
	public TextView btn_glo;
	public TextView btn_abo;
	int maxVol, currentVol;
	int controlTime,count;
	public boolean isStart;
	LinearLayout.LayoutParams l1;
	public RelativeLayout scorecard;
	public TextView scorecard_title;
	public TextView score;
	public TextView gameover;
	RelativeLayout.LayoutParams rl ;
	/**
	 * Set to 0 when the game is started and to 1 when the instructions panel opens.
	 */
	public int buttonPressCount = 0;
	/**
	 * A new instance is made on each press of the Global button.
	 */
	public GlobalDialog gd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityMgr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		setContentView(R.layout.menu);
		//adjust the menu margins to the device profile
		switch(CS.handNo){
		case 0:
			ss6 = (RelativeLayout) findViewById(R.id.relativeLayout6);
			l1 = (LinearLayout.LayoutParams) ss6.getLayoutParams();
			l1.rightMargin = 0;
			l1.leftMargin = 0;
			ss6.setLayoutParams(l1);
		break;
		case 1:
			ss6 = (RelativeLayout) findViewById(R.id.relativeLayout6);
			l1 = (LinearLayout.LayoutParams) ss6.getLayoutParams();
			l1.rightMargin = 10;
			l1.leftMargin = 10;
			ss6.setLayoutParams(l1);
		break;
		case 2:
		case 3:
			root_left = (LinearLayout) findViewById(R.id.ll_allbutton_left);
			change_root_left = (LinearLayout.LayoutParams) root_left
					.getLayoutParams();
			// The changed params object is the one held by root_left, so the 150 top margin takes
			// effect once that view is next laid out.
			change_root_left.topMargin = 150;

			ss6 = (RelativeLayout) findViewById(R.id.relativeLayout6);
			l1 = (LinearLayout.LayoutParams) ss6.getLayoutParams();
			l1.rightMargin = 50;
			l1.leftMargin = 45;
			ss6.setLayoutParams(l1);
		break;
		}

		// 内容选择
		next1 = (LinearLayout) findViewById(R.id.next1);
		// Every content panel starts hidden, and exactly one is made visible further down.
		ins = (LinearLayout) findViewById(R.id.s2);
		ins.setVisibility(View.GONE);
		top = (RelativeLayout) findViewById(R.id.s3);
		top.setVisibility(View.GONE);
		global = (RelativeLayout) findViewById(R.id.s4);
		global.setVisibility(View.GONE);
		about = (RelativeLayout) findViewById(R.id.s5);
		about.setVisibility(View.GONE);
		scorecard = (RelativeLayout) findViewById(R.id.s7);
		scorecard.setVisibility(View.GONE);
		rootRL = (LinearLayout) findViewById(R.id.root);
		btn_start = (TextView) findViewById(R.id.tv_start);
		// Button text is the profile's base font size minus 8; for example, a base of 30 gives 22.
		// CS.handNo must be a valid index into CS.fontSize.
		btn_start.setTextSize(CS.fontSize[CS.handNo] - 8);
		btn_start.setTypeface(GameFont.createFont(this));
		
		btn_ins = (TextView) findViewById(R.id.tv_ins);
		btn_ins.setTextSize(CS.fontSize[CS.handNo] - 8);
		btn_ins.setTypeface(GameFont.createFont(this));
		
		btn_top = (TextView) findViewById(R.id.tv_top);
		btn_top.setTextSize(CS.fontSize[CS.handNo] - 8);
		btn_top.setTypeface(GameFont.createFont(this));
		
		btn_glo = (TextView) findViewById(R.id.tv_glo);
		btn_glo.setTextSize(CS.fontSize[CS.handNo] - 8);
		btn_glo.setTypeface(GameFont.createFont(this));
		// On profile 0 the label is replaced by fixed uppercase text instead of the layout's
		// string.
		if(CS.handNo == 0){
			btn_glo.setText("GLOBAL");
		}
		btn_abo = (TextView) findViewById(R.id.tv_about);
		btn_abo.setTextSize(CS.fontSize[CS.handNo] - 8);
		btn_abo.setTypeface(GameFont.createFont(this));
		if(CS.handNo == 0){
			btn_abo.setText("ABOUT");
		}
		// After a game the scorecard replaces the start panel, and the sound is played once on
		// entry.
		if (CS.isShowScoreCard) {
			scorecard.setVisibility(View.VISIBLE);
			next1.setVisibility(View.GONE);
			ins.setVisibility(View.GONE);
			top.setVisibility(View.GONE);
			global.setVisibility(View.GONE);
			about.setVisibility(View.GONE);
			MediaPlay.playSound(this);
			gameover = (TextView)findViewById(R.id.scorecard_title);
			gameover.setTextSize(CS.fontSize[CS.handNo]);
			gameover.setTypeface(GameFont.createFont(this));
			scorecard_title = (TextView)findViewById(R.id.textView1);
			scorecard_title.setTextSize(CS.fontSize[CS.handNo]);
			scorecard_title.setTypeface(GameFont.createFont(this));
			this.score = (TextView)findViewById(R.id.textView2);
			score.setTextSize(CS.fontSize[CS.handNo]);
			score.setTypeface(GameFont.createFont(this));
			// Shows the score of the game just played.
			score.setText(String.valueOf(CS.allscores));
			
			// Loading the stored list first makes saveScore merge into the saved scores rather
			// than into whatever the static array held before.
			getSystemScore();
			saveScore();
			
			this.text_submit = (TextView) findViewById(R.id.submit_text);
			text_submit.setTypeface(GameFont.createFont(this));
			text_submit.setTextSize(CS.fontSize[CS.handNo] - 8);
			
			//submit score
			text_submit.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Dialog id 1 is ENTERNAME; showDialog builds it once through onCreateDialog
					// and reuses that same instance on later clicks.
					MenuActivity.this.showDialog(1);
				}
			});
		}
		// Normal entry path: only the start panel is shown.
		if (!CS.isShowScoreCard) {
			next1.setVisibility(View.VISIBLE);
			ins.setVisibility(View.GONE);
			top.setVisibility(View.GONE);
			global.setVisibility(View.GONE);
			about.setVisibility(View.GONE);
			scorecard.setVisibility(View.GONE);
			this.about_str = (TextView)findViewById(R.id.start_text);
			about_str.setTextSize(CS.fontSize[CS.handNo] - 8);
			about_str.setTypeface(GameFont.createFont(this));
		}
	}

	/**
	 * Handles a click by checking the clicked view's id; ids not listed here do nothing.
	 */
	public void muti_click (View v){
		switch (v.getId()) {
		case R.id.tv_start:
			buttonPressCount = 0;
			MediaPlay.stopSound();
			// The menu finishes itself, so Back from the game does not return to this instance.
			intent = new Intent(this,GameScreenActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.tv_ins:
			buttonPressCount = 1;
			ins.setVisibility(View.VISIBLE);
			next1.setVisibility(View.GONE);
			top.setVisibility(View.GONE);
			global.setVisibility(View.GONE);
			about.setVisibility(View.GONE);
			scorecard.setVisibility(View.GONE);
			break;
		case R.id.tv_top:
			top.setVisibility(View.VISIBLE);
			next1.setVisibility(View.GONE);
			ins.setVisibility(View.GONE);
			global.setVisibility(View.GONE);
			about.setVisibility(View.GONE);
			scorecard.setVisibility(View.GONE);
			
			// Reloads saved scores so the table shows what is stored, including a score that
			// saveScore has just written.
			getSystemScore();
			
			topTitle = (TextView)findViewById(R.id.toptitle);
			topTitle.setTextSize(CS.fontSize[CS.handNo]);
			topTitle.setTypeface(GameFont.createFont(this));
			rank = (TextView) findViewById(R.id.rank);
			rank.setTextSize(CS.fontSize[CS.handNo] - 6);
			rank.setTypeface(GameFont.createFont(this));
			scores = (TextView) findViewById(R.id.scores);
			scores.setTextSize(CS.fontSize[CS.handNo] - 6);
			scores.setTypeface(GameFont.createFont(this));
			
			rank1 = (TextView) findViewById(R.id.rank1);
			rank1.setTextSize(CS.fontSize[CS.handNo] - 8);
			rank1.setTypeface(GameFont.createFont(this));
			score1 = (TextView)findViewById(R.id.score1);
			score1.setTextSize(CS.fontSize[CS.handNo] - 8);
			// Rows 1 to 5 show CS.score[0] to CS.score[4] in order; the rank cells keep their
			// layout text.
			score1.setText("" + CS.score[0]);
			score1.setTypeface(GameFont.createFont(this));
			
			rank2 = (TextView) findViewById(R.id.rank2);
			rank2.setTextSize(CS.fontSize[CS.handNo] - 8);
			rank2.setTypeface(GameFont.createFont(this));
			score2 = (TextView)findViewById(R.id.score2);
			score2.setTextSize(CS.fontSize[CS.handNo] - 8);
			score2.setText("" + CS.score[1]);
			score2.setTypeface(GameFont.createFont(this));
			
			rank3 = (TextView) findViewById(R.id.rank3);
			rank3.setTextSize(CS.fontSize[CS.handNo] - 8);
			rank3.setTypeface(GameFont.createFont(this));
			score3 = (TextView)findViewById(R.id.score3);
			score3.setTextSize(CS.fontSize[CS.handNo] - 8);
			score3.setText("" + CS.score[2]);
			score3.setTypeface(GameFont.createFont(this));
			
			rank4 = (TextView) findViewById(R.id.rank4);
			rank4.setTextSize(CS.fontSize[CS.handNo] - 8);
			rank4.setTypeface(GameFont.createFont(this));
			score4 = (TextView)findViewById(R.id.score4);
			score4.setTextSize(CS.fontSize[CS.handNo] - 8);
			score4.setText("" + CS.score[3]);
			score4.setTypeface(GameFont.createFont(this));
			
			rank5 = (TextView) findViewById(R.id.rank5);
			rank5.setTextSize(CS.fontSize[CS.handNo] - 8);
			rank5.setTypeface(GameFont.createFont(this));
			score5 = (TextView)findViewById(R.id.score5);
			score5.setTextSize(CS.fontSize[CS.handNo] - 8);
			score5.setText("" + CS.score[4]);
			score5.setTypeface(GameFont.createFont(this));
			break;
		case R.id.tv_glo:
				// Panels are not switched here; the global panel appears only when handler later
				// receives arg1 4.
				isStart = false;
				gd = new GlobalDialog(MenuActivity.this,R.string.loading_dialog,R.string.connecterror);
				gd.execute(GlobalThread.url);
			break;
		case R.id.tv_about:
			about.setVisibility(View.VISIBLE);
			next1.setVisibility(View.GONE);
			ins.setVisibility(View.GONE);
			top.setVisibility(View.GONE);
			global.setVisibility(View.GONE);
			scorecard.setVisibility(View.GONE);
			aboutTitle = (TextView)findViewById(R.id.abouttitle);
			aboutTitle.setTextSize(CS.fontSize[CS.handNo]);
			aboutTitle.setTypeface(GameFont.createFont(this));
			about_str = (TextView)findViewById(R.id.abouttext);
			about_str.setTextSize(CS.fontSize[CS.handNo] - 8);
			about_str.setTypeface(GameFont.createFont(this));
			break;
		}
	}
	//Shows the global score board (arg1 == 4)
	public Handler handler = new Handler(){

		@Override
		public void handleMessage(Message message) {
			// Only arg1 4 is handled; all other messages are ignored.
			switch(message.arg1){
			case 4:
				global.setVisibility(View.VISIBLE);
				next1.setVisibility(View.GONE);
				ins.setVisibility(View.GONE);
				top.setVisibility(View.GONE);
				scorecard.setVisibility(View.GONE);
				about.setVisibility(View.GONE);
				globalTitle = (TextView)findViewById(R.id.globaltitle);
				globalTitle.setTextSize(CS.fontSize[CS.handNo]);
				globalTitle.setTypeface(GameFont.createFont(MenuActivity.this));
				errorText = (TextView)findViewById(R.id.errortext);
				errorText.setTextSize(CS.fontSize[CS.handNo] - 6);
				errorText.setTypeface(GameFont.createFont(MenuActivity.this));
				tl = (TableLayout)findViewById(R.id.globalscore);
				// If the connection failed, the table is hidden and the error text, which the
				// layout shows by default, stays visible. The early break skips filling the rows.
				if (CS.isConnectError) {
					tl.setVisibility(View.GONE);
					break;
				}
				// On success the error text is hidden and each of the ten rows is filled from
				// index 0 to 9, so both global arrays need at least ten entries.
				errorText.setVisibility(View.GONE);
				grank = (TextView)findViewById(R.id.grank);
				grank.setTextSize(CS.fontSize[CS.handNo] - 6);
				grank.setTypeface(GameFont.createFont(MenuActivity.this));
				gscores = (TextView)findViewById(R.id.gscores);
				gscores.setTextSize(CS.fontSize[CS.handNo] - 6);
				gscores.setTypeface(GameFont.createFont(MenuActivity.this));
				
				grank1 = (TextView)findViewById(R.id.grank1);
				grank1.setTextSize(CS.fontSize[CS.handNo] - 8);
				grank1.setText(CS.globalName[0]);
				grank1.setTypeface(GameFont.createFont(MenuActivity.this));
				gscore1 = (TextView)findViewById(R.id.gscore1);
				gscore1.setTextSize(CS.fontSize[CS.handNo] - 8);
				gscore1.setText(CS.globalScore[0]);
				gscore1.setTypeface(GameFont.createFont(MenuActivity.this));
				
				grank2 = (TextView)findViewById(R.id.grank2);
				grank2.setTextSize(CS.fontSize[CS.handNo] - 8);
				grank2.setText(CS.globalName[1]);
				grank2.setTypeface(GameFont.createFont(MenuActivity.this));
				gscore2 = (TextView)findViewById(R.id.gscore2);
				gscore2.setTextSize(CS.fontSize[CS.handNo] - 8);
				gscore2.setText(CS.globalScore[1]);
				gscore2.setTypeface(GameFont.createFont(MenuActivity.this));
				
				grank3 = (TextView)findViewById(R.id.grank3);
				grank3.setTextSize(CS.fontSize[CS.handNo] - 8);
				grank3.setText(CS.globalName[2]);
				grank3.setTypeface(GameFont.createFont(MenuActivity.this));
				gscore3 = (TextView)findViewById(R.id.gscore3);
				gscore3.setTextSize(CS.fontSize[CS.handNo] - 8);
				gscore3.setText(CS.globalScore[2]);
				gscore3.setTypeface(GameFont.createFont(MenuActivity.this));
				
				grank4 = (TextView)findViewById(R.id.grank4);
				grank4.setTextSize(CS.fontSize[CS.handNo] - 8);
				grank4.setText(CS.globalName[3]);
				grank4.setTypeface(GameFont.createFont(MenuActivity.this));
				gscore4 = (TextView)findViewById(R.id.gscore4);
				gscore4.setTextSize(CS.fontSize[CS.handNo] - 8);
				gscore4.setText(CS.globalScore[3]);
				gscore4.setTypeface(GameFont.createFont(MenuActivity.this));
				
				grank5 = (TextView)findViewById(R.id.grank5);
				grank5.setTextSize(CS.fontSize[CS.handNo] - 8);
				grank5.setText(CS.globalName[4]);
				grank5.setTypeface(GameFont.createFont(MenuActivity.this));
				gscore5 = (TextView)findViewById(R.id.gscore5);
				gscore5.setTextSize(CS.fontSize[CS.handNo] - 8);
				gscore5.setText(CS.globalScore[4]);
				gscore5.setTypeface(GameFont.createFont(MenuActivity.this));
				
				grank6 = (TextView)findViewById(R.id.grank6);
				grank6.setTextSize(CS.fontSize[CS.handNo] - 8);
				grank6.setText(CS.globalName[5]);
				grank6.setTypeface(GameFont.createFont(MenuActivity.this));
				gscore6 = (TextView)findViewById(R.id.gscore6);
				gscore6.setTextSize(CS.fontSize[CS.handNo] - 8);
				gscore6.setText("" + CS.globalScore[5]);
				gscore6.setTypeface(GameFont.createFont(MenuActivity.this));
				
				grank7 = (TextView)findViewById(R.id.grank7);
				grank7.setTextSize(CS.fontSize[CS.handNo] - 8);
				grank7.setText(CS.globalName[6]);
				grank7.setTypeface(GameFont.createFont(MenuActivity.this));
				gscore7 = (TextView)findViewById(R.id.gscore7);
				gscore7.setTextSize(CS.fontSize[CS.handNo] - 8);
				gscore7.setText("" + CS.globalScore[6]);
				gscore7.setTypeface(GameFont.createFont(MenuActivity.this));
				
				grank8 = (TextView)findViewById(R.id.grank8);
				grank8.setTextSize(CS.fontSize[CS.handNo] - 8);
				grank8.setText(CS.globalName[7]);
				grank8.setTypeface(GameFont.createFont(MenuActivity.this));
				gscore8 = (TextView)findViewById(R.id.gscore8);
				gscore8.setTextSize(CS.fontSize[CS.handNo] - 8);
				gscore8.setText("" + CS.globalScore[7]);
				gscore8.setTypeface(GameFont.createFont(MenuActivity.this));
				
				grank9 = (TextView)findViewById(R.id.grank9);
				grank9.setTextSize(CS.fontSize[CS.handNo] - 8);
				grank9.setTypeface(GameFont.createFont(MenuActivity.this));
				grank9.setText(CS.globalName[8]);
				gscore9 = (TextView)findViewById(R.id.gscore9);
				gscore9.setTextSize(CS.fontSize[CS.handNo] - 8);
				gscore9.setText("" + CS.globalScore[8]);
				gscore9.setTypeface(GameFont.createFont(MenuActivity.this));
				
				grank10 = (TextView)findViewById(R.id.grank10);
				grank10.setTextSize(CS.fontSize[CS.handNo] - 8);
				grank10.setTypeface(GameFont.createFont(MenuActivity.this));
				grank10.setText(CS.globalName[9]);
				gscore10 = (TextView)findViewById(R.id.gscore10);
				gscore10.setTextSize(CS.fontSize[CS.handNo] - 8);
				gscore10.setText("" + CS.globalScore[9]);
				gscore10.setTypeface(GameFont.createFont(MenuActivity.this));
				break;
			default:
				break;
			}
		}
	};
	//insert the last score into the top 5 scores and save them
	public void saveScore() {
		// Inserts the last game's score into the descending top-5 list. Whenever the carried value
		// beats a slot, the two are swapped, and the displaced score is carried down to the next
		// slot. Example: list 90,70,50,30,10 with 60 gives 90,70,60,50,30, and 10 drops off. A tie
		// does not displace, because the comparison is strict. The value is carried in a local, so
		// CS.allscores keeps the game's score for Submit.
		int carried = CS.allscores;
		// Carries the score down the list: on each strict win over a slot the values swap, so at
		// most one value leaves the list, from the bottom.
		for (int i = 0; i < 5; i++) {
			if (carried > CS.score[i]) {
				int temp = CS.score[i];
				CS.score[i] = carried;
				carried = temp;
			}
		}
		// Mode 0 is MODE_PRIVATE, the same file getSystemScore reads; each slot is keyed by
		// CS.names[i].
		SharedPreferences settings = getSharedPreferences("PrisonBreak", 0);
		settings.edit().putInt(CS.names[0], CS.score[0]).putInt(CS.names[1],
				CS.score[1]).putInt(CS.names[2], CS.score[2]).putInt(
				CS.names[3], CS.score[3]).putInt(CS.names[4], CS.score[4])
				.commit();
		// Logs the in-memory value next to the stored one for each of the five slots.
		for (int i = 0; i < 5; i++) {
			Log.v(LOG, "" + CS.score[i]);
			Log.v(LOG + "=====", "" + settings.getInt(CS.names[i], 0));
		}
	}
	/**
	 * Dialog ids for showDialog; CONNECTFAILED and CONNECTSUCCEED also serve as arg1 codes in
	 * messages sent to h.
	 */
	public static final int ENTERNAME = 1;
	public static final int SUBMITTING = 2;
	public static final int SUBMITTED = 3;
	public static final int CONNECTFAILED = 4;
	public static final int CONNECTSUCCEED = 5;
	/**
	 * Holds the progress dialog so that h can dismiss it when the submission thread reports back.
	 */
	private Dialog dl;
	/**
	 * Characters not allowed in the submitted user name.
	 */
	char[] symbol = new char[] { 
			'`', '~', '!', '@', '#', '$', '%', '^', '&', '*', '(', ')','-', '_', '+', '=',
			'|', '\\', ';', ':', '\'', '"', '<', ',', '>', '.', '?', '/', '[', '{', ']','}' 
			};
	@Override
	public Dialog onCreateDialog(int id){
		Dialog result = null;
		switch (id) {
		case ENTERNAME:{
			LayoutInflater factory=LayoutInflater.from(this);
			                                  
            final View textEntryView = factory.inflate(R.layout.alert_dialog_text_entry, null);
            EditText edit = (EditText)textEntryView.findViewById(R.id.username_edit); 
            //remove any typed symbol from the user name
            edit.addTextChangedListener(new TextWatcher(){
				// Passes the span to delete from onTextChanged to afterTextChanged, since the
				// Editable may only be changed in afterTextChanged.
				private int [] range;			
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Looks only at the newly inserted span. If it has any listed symbol, the
					// whole inserted span is marked, not just the symbol; for example, pasting
					// "ab!c" at index 3 marks 3 to 7 and removes all four characters.
					for (char c:symbol){
						if (s.toString().substring(start, start+count).indexOf(c)!=-1) {
							range = new int [2];
							range[0]= start;
							range[1]= start+count; 
							return;
						}
					}
					// Deletions have count 0, so the substring is empty and nothing is marked.
					range = null;
				}
				@Override
				public void afterTextChanged(Editable s) {
					if (range!=null) {
						// The delete fires onTextChanged again as a deletion, which sets range to
						// null, so the watcher does not loop.
						s.delete(range[0], range[1]);
					}
				}            	
            });
            result = new AlertDialog.Builder(this).setIcon(
						R.drawable.icon).setTitle("Submit your Scores:").setView(
            		textEntryView).setPositiveButton("Submit", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// The entry dialog is closed before the spinner opens, so only one
							// dialog is on screen.
							dismissDialog(ENTERNAME);
							showDialog(SUBMITTING);
							// The request runs off the UI thread; the outcome is posted to h so
							// the dialogs change on the main thread.
							new Thread(){
								private boolean success;
								@Override
								public void run() {
									// Name and email are taken from the fields at send time and
									// passed through Uri.encode before going into the query; the
									// score is CS.allscores, which saveScore does not change.
									success = HttpSession.sendRequest("http://scores.example/score/scoresubmission.asp?game=PrisonBreakAndroid&name=" +
											Uri.encode(((EditText) textEntryView.findViewById(R.id.username_edit)).
											getText().toString()) +"&score=" +  CS.allscores + "&email=" + 
											Uri.encode(((EditText) textEntryView.findViewById(R.id.EditText_email)).getText().toString()));
									// sendRequest's boolean decides which of the two result
									// dialogs h will show.
									if (!success) { 
										Message msg = new Message();
										msg.arg1 = CONNECTFAILED;
										h.sendMessage(msg);
									} else {
										Message msg = new Message();
										msg.arg1 = CONNECTSUCCEED;
										h.sendMessage(msg);
									}	
								}							
							}.start();
						}            			
            		}).setNeutralButton("Cancel", null).create();
			break;
		}
		case SUBMITTING:{
			final ProgressDialog prgdl = new ProgressDialog(this);
        	prgdl.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        	prgdl.setTitle("Scorecard");
        	prgdl.setMessage("submitting...");
        	prgdl.setIndeterminate(true);
        	// The Cancel button only cancels the dialog, which leads to the onCancel listener
        	// below.
        	prgdl.setButton("Cancel", new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					prgdl.cancel();
				}            		
        	});
        	prgdl.setCancelable(true);
        	// Cancelling dismisses the dialog, so it is shown again with "Cancel", its button
        	// disabled and no way to cancel it. The thread keeps running, and h closes this dialog
        	// when the outcome arrives.
        	prgdl.setOnCancelListener(new DialogInterface.OnCancelListener(){
				@Override
				public void onCancel(DialogInterface dialog) {
					prgdl.setMessage("Cancel");
					prgdl.setIndeterminate(true);
					prgdl.setCancelable(false);
					prgdl.getButton(ProgressDialog.BUTTON1).setEnabled(false);
					prgdl.show();					
				}            		
        	});
        	// Because managed dialogs are built only once, dl keeps pointing at this same spinner
        	// for every later submission.
        	dl = prgdl;
			result = dl;
			break;
		}
		case CONNECTFAILED:{
			result = new AlertDialog.Builder(this).setIcon(
					R.drawable.icon).setTitle("Scorecard").setMessage("Connection failed").setPositiveButton("OK", null).create();
			break;
		}
		// Confirming success goes back to the normal menu.
		case CONNECTSUCCEED:{
			AlertDialog td = new AlertDialog.Builder(this).setIcon(R.drawable.icon).setTitle("Scorecard").setMessage(
							"Score submission successful!").setPositiveButton(R.string.ok_str, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Clearing the flag makes the next onCreate show the menu instead of the
					// scorecard. The start panel takes the scorecard's place now.
					CS.isShowScoreCard = false;
					next1.setVisibility(View.VISIBLE);
					scorecard.setVisibility(View.GONE);
					ins.setVisibility(View.GONE);
					top.setVisibility(View.GONE);
					global.setVisibility(View.GONE);
					about.setVisibility(View.GONE);
				}
				}).create();
			result = td;
			break;
		}
		}
		return result;
	}
	public void getSystemScore(){
		SharedPreferences settings = getSharedPreferences("PrisonBreak",
				MODE_PRIVATE);
		// Reads one slot per entry in CS.names, so CS.score must be at least that long; a missing
		// key reads as 0.
		for (int i = 0; i < CS.names.length; i++) {
			CS.score[i]=settings.getInt(CS.names[i], 0);
			Log.v("MenuActivity", ""+CS.score[i]);
		}
	}
	/**
	 * Created with the activity on the main thread, so handleMessage can show dialogs. The spinner
	 * is dismissed after the result dialog is requested, and dl has already been set by the time
	 * the thread starts.
	 */
	public Handler h = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case CONNECTFAILED:
				showDialog(CONNECTFAILED);
				dl.dismiss();
				break;
			case CONNECTSUCCEED:
				showDialog(CONNECTSUCCEED);
				dl.dismiss();
				break;
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int kCode, KeyEvent kEvent) {
		boolean retval;
		switch (kCode) {
			// Back opens the intro screen and finishes this one instead of returning to a previous
			// activity.
			case KeyEvent.KEYCODE_BACK:
				intent = new Intent(this,IntroActivity.class);
				startActivity(intent);
				finish();
				retval = false;
				break;
            case KeyEvent.KEYCODE_DPAD_UP:
    		case KeyEvent.KEYCODE_DPAD_DOWN:
    		case KeyEvent.KEYCODE_DPAD_LEFT:
    		case KeyEvent.KEYCODE_DPAD_RIGHT:
    		case KeyEvent.KEYCODE_DPAD_CENTER:
                    // D-pad keys are consumed and do nothing on this screen.
                    retval = true;
                    break;
            default:
                    // All other keys get the default Activity handling.
                    retval = super.onKeyDown(kCode, kEvent);
                    break;		
		}
		return retval;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Adds nothing to the default handling.
		return super.onOptionsItemSelected(item);
	}
@Override
protected void onPause() {
	// Pausing needs no extra work here.
	super.onPause();
}
}
