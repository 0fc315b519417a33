/*
 * Runs a side-scrolling game on a SurfaceView. A ThreadDraw loop calls animate_2 to advance
 * timers, movement, elevator rides, throws and room changes, then calls onDraw to paint the room,
 * characters, HUD and a message bar. Touch input (onTouch, plus swipes passed through a
 * GestureDetector into onFling) only sets shared fields such as playerAct, isFire, isElevator and
 * isPause, and the next frame reads them. Walking off an edge changes the room number by one and
 * an elevator ride changes it by 100. Map_480 supplies each room's per-column codes and NPC setup,
 * and Npc_480 holds each enemy's state.
 */
package mobi.evvivia.frame.game;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.Random;

import mobi.evvivia.frame.R;
import mobi.evvivia.frame.align.TextAlign;
import mobi.evvivia.frame.color.GetColor;
import mobi.evvivia.frame.cs.CS;
import mobi.evvivia.frame.font.GameFont;
import mobi.evvivia.frame.game.activity.GameScreenActivity;
import mobi.evvivia.frame.media.MediaPlay;

/**
 * Registers itself as surface callback, touch listener and gesture listener in the constructor.
 * Among the gesture callbacks only onFling changes state; the others return false or do nothing.
 */
public class GameView_480 extends SurfaceView implements
		SurfaceHolder.Callback, View.OnTouchListener,
		GestureDetector.OnGestureListener {
	private final String LOG = "GameView_480";
	public static Typeface tf;
	/**
	 * Guard for nextToShowScore. Once it is 1 no further message is sent, so the next screen is
	 * requested at most once for this view, even though the win branch calls nextToShowScore on
	 * every frame.
	 */
	public int countNextActivity = 0;
	/**
	 * Index into btn_fire. It is 1 while the fire area is pressed and goes back to 0 on release,
	 * except while paused.
	 */
	private int fireButtonCount;
	/**
	 * Offsets added to draw coordinates. version_dy shifts almost every vertical position in the
	 * room and HUD, and version_dx is used only by the map overlay. The constructor replaces both
	 * for each CS.handNo layout: 40 and -80 for case 0, 120 and 0 for case 1.
	 */
	public int version_dx = 120;
	public int version_dy = 0;
	/**
	 * Scroll window in room coordinates. When the player steps right to an x in (min, max], or
	 * left to an x in [min, max), bgx moves 5 px the other way. With these defaults a walk from x
	 * 20 to 600 scrolls on the 44 steps that land on 225 to 440, which leaves bgx at -220.
	 */
	public int player_right_min_x = 220, player_right_max_x = 440,
			player_left_min_x = player_right_min_x,
			player_left_max_x = player_right_max_x;
	/**
	 * Starting life. gameStart and each restart in animate_2 restore it, and at this value the
	 * clipped life bar in onDraw is at full width.
	 */
	public int PLAYERLIFE = 29;
	Paint paint;
	/**
	 * Origins of the top-right buttons, set once in the constructor from bitmap widths. onTouch
	 * hit-tests against the same values.
	 */
	public int menu_x, menu_y, run_x, run_y, sound_x, sound_y;
	/**
	 * Bitmap indexes for the buttons: 0 is normal and 1 is pressed. onTouch sets them to 1 on
	 * ACTION_DOWN inside a button and back to 0 on ACTION_UP.
	 */
	public int menu_id, pause_id;
	private int play_id, sound_id, noSound_id;
	/**
	 * Two-frame button images, normal at [0] and pressed at [1], filled by loadingButtonImage
	 * before the constructor reads their widths.
	 */
	public Bitmap[] btn_fire = null, menu = null, run = null, pause = null,
			sound = null, noSound = null;
	/**
	 * Screen position of the player when fire was pressed (playerX + bgx, and playerY). The flying
	 * baton frames are drawn relative to it, so scrolling after the throw does not move them.
	 */
	public int baton_x, baton_y;
	private GameScreenActivity activity;
	private GestureDetector gd;
	private int btn_fire_x, btn_fire_y;
	/**
	 * Created again in each surfaceCreated and set to null in surfaceDestroyed.
	 */
	ThreadDraw thread;
	Bitmap bgwall, lightBox, conduit, partition1, partition2, hose, door,
			door1, door2, img_3vent, img_3vent2, img_3column, roombg, top2,
			playerBendLeft, playerBendRight, playerFallLeft, playerFallRight,
			playerDeadLeft, playerDeadRight, ground1, fire, map, fire1, fire2,
			shadow, panel, elevator1, elevator2, elevator3, elevator4, key,
			lock, eLight1, eLight2, eLight3, eLight4, blood1, blood2, bossImg,
			bar1, boss1, hint;
	/**
	 * Room size in room coordinates. Walking past x 700 leaves to the right, the floor tiles sit
	 * at y mapH minus their own height, and the tiling loops size themselves from mapW.
	 */
	public int mapW = 700, mapH = 290;
	/**
	 * Animation frames. boss, npc1 and npc2 each hold twelve frames, and paintMan indexes them
	 * through its manImage parameter.
	 */
	Bitmap[] playerLeft, playerRight, batonLeft, batonRight, playerThrowLeft,
			playerThrowRight, boss, npc1, npc2;
	Bitmap playerImg;
	public Bitmap btn_map;
	Intent intent;
	/**
	 * isStart blanks the screen and holds back most of animate_2 for six frames after a room
	 * change. isMap swaps the room view for the map overlay. gameOver and gameWin divert animate_2
	 * to restart or score handling.
	 */
	boolean isStart, gameWin, isMap, gameOver, isContinue;
	/**
	 * Core game state shared by animate_2, onDraw and the input callbacks. room is the current
	 * room number. tempNub is the Map_480 code for the player's column (playerX / 35). isElevator
	 * is the ride mode from 0 to 4, and box selects the message paintBox shows. gameTime1 to
	 * gameTime3 form the countdown. key1 to key3 hold the rooms of keys not yet collected and
	 * become 0 once picked up.
	 */
	int count, timeCount, playerX, playerY, playerAct, playerLife, box,
			playerCount, room, isFire, bgx, jump, manMap, isElevator,
			elevatorCount, boxCount, fireCount, fireX, fireY, fireCount2,
			fireX1, fireX2, fireCount3, fireAct, bossCount, key1, key2, key3,
			gameSign, npcNub, gameTime1, gameTime2, gameTime3, gameOverCount,
			gameScore, tempNub;
	/**
	 * The throwCount fields step the throw pose from 0 to 6 while isFire is set, and at 5 paintMan
	 * shows the baton. The batonCount fields then step the flying baton frames until their reset
	 * at 7.
	 */
	public int batonCountLeft, batonCountRight, throwCountLeft, throwCountRight;
	/**
	 * Frame counter for the dead pose, separate from gameOverCount. The fail sound starts at 1,
	 * and gameOver is raised at 40.
	 */
	public int gameoverCount;
	/**
	 * isPause stops animate_2 in the draw loop and replaces the room with a pause bar. The
	 * isShowBaton flags mark a visible baton and gate the projectile step in animate_2.
	 */
	public boolean isPause, isShowBatonRight, isShowBatonLeft;

	/**
	 * Up to two enemies. npcStart configures them from the room data, and paintMan draws them with
	 * part 1 and 2.
	 */
	Npc_480 npc1Info, npc2Info;
	Map_480 myMap;
	Random random;

	/**
	 * Loads bitmaps, lays out the top-right buttons, then builds the map, both NPC holders and the
	 * random source before gameStart, which needs all of them. The handNo switch runs last, so its
	 * values override the field defaults for layout and scrolling.
	 */
	public GameView_480(GameScreenActivity activity) {
		super(activity);
		this.activity = activity;
		tf = GameFont.createFont(activity);
		setKeepScreenOn(true);
		// The holder callback starts the draw thread in surfaceCreated and stops it in
		// surfaceDestroyed.
		getHolder().addCallback(this);
		setLongClickable(true);
		setFocusableInTouchMode(true);
		setOnTouchListener(this);
		// Supplies onFling. onTouch hands every event to this detector.
		gd = new GestureDetector(this);
		gd.setIsLongpressEnabled(true);
		paint = new Paint();
		paint.setAntiAlias(true);

		// Must run before the position math below, which reads the widths of menu[0] and run[0].
		loadingButtonImage();
		this.setFocusableInTouchMode(true);

		// Buttons are right-aligned in the order menu, run, sound. For example, on a 480 px screen
		// with 40 px wide bitmaps, menu_x is 360, run_x is 400 and sound_x is 440.
		menu_x = CS.screenWidth - menu[0].getWidth() - run[0].getWidth()
				- run[0].getWidth();
		menu_y = 0;
		run_x = CS.screenWidth - menu[0].getWidth() - run[0].getWidth();
		run_y = 0;
		sound_x = CS.screenWidth - menu[0].getWidth();
		sound_y = 0;
		loadingLevelImage();
		loadingGameCanvas();
		myMap = new Map_480();
		npc1Info = new Npc_480(activity);
		npc2Info = new Npc_480(activity);
		random = new Random();
		gameStart();
		// CS.handNo picks one of two layouts. Case 0 moves the room and HUD up by 80 and widens
		// both scroll windows. Case 1 keeps the field defaults for scrolling.
		switch (CS.handNo) {
		case 0:
			btn_fire_x = 0;
			btn_fire_y = 0;
			version_dx = 40;
			version_dy = -80;
			// Both scroll windows span 700 - 320 = 380 px, so walking back left undoes the scroll.
			player_right_min_x = 140;
			player_right_max_x = 520;
			player_left_min_x = 140;
			player_left_max_x = 520;
			break;
		case 1:
			btn_fire_x = 0;
			btn_fire_y = 0;
			version_dx = 120;
			version_dy = 0;
			break;
		}
	}

	/**
	 * Decodes each button as a normal/pressed pair. onDraw indexes these by menu_id, play_id,
	 * pause_id, sound_id and noSound_id.
	 */
	public void loadingButtonImage() {
		btn_fire = new Bitmap[2];
		btn_fire[0] = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_fire0);
		btn_fire[1] = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_fire1);

		menu = new Bitmap[2];
		menu[0] = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_menu0);
		menu[1] = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_menu1);

		run = new Bitmap[2];
		run[0] = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_play0);
		run[1] = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_play1);

		pause = new Bitmap[2];
		pause[0] = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_pause0);
		pause[1] = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_pause1);

		sound = new Bitmap[2];
		sound[0] = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_sound0);
		sound[1] = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_sound1);
		noSound = new Bitmap[2];
		noSound[0] = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_mute0);
		noSound[1] = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_mute1);
	}

	/**
	 * Decodes the room scenery drawn by paintRoom_bg_ground, paintRoom_top2 and paintRoom1.
	 */
	public void loadingLevelImage() {
		bgwall = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.bgwall);
		lightBox = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.lightbox);
		conduit = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.conduit);
		partition1 = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.partition1);
		partition2 = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.partition2);
		hose = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.hose);
		door1 = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.door1);
		door2 = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.door2);
		img_3column = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.a3column);
		img_3vent2 = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.a3vent2);
		img_3vent = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.a3vent);
		door = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.door);
		roombg = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.roombg);
		top2 = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.top2);
		ground1 = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.ground1);
	}

	/**
	 * Decodes character, HUD, map and elevator bitmaps. The array sizes fix the valid indexes:
	 * paintMan reads manImage[0] to [11] from the twelve-frame NPC sets, and indexes [0] to [4] of
	 * playerLeft and playerRight for walking.
	 */
	public void loadingGameCanvas() {
		playerLeft = new Bitmap[6];
		playerRight = new Bitmap[6];
		playerThrowLeft = new Bitmap[4];
		playerThrowRight = new Bitmap[4];
		batonLeft = new Bitmap[8];
		batonRight = new Bitmap[8];
		boss = new Bitmap[12];
		npc1 = new Bitmap[12];
		npc2 = new Bitmap[12];
		btn_map = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.btn_map0);
		playerBendLeft = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.abend);
		playerBendRight = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.bend);
		playerFallLeft = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.afall1);
		playerFallRight = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.fall1);
		playerDeadLeft = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.afall2);
		playerDeadRight = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.fall2);
		batonLeft[0] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.abaton1);
		batonLeft[1] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.abaton2);
		batonLeft[2] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.abaton3);
		batonLeft[3] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.abaton4);
		batonLeft[4] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.abaton5);
		batonLeft[5] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.abaton6);
		batonLeft[6] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.abaton7);
		batonLeft[7] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.abaton8);
		batonRight[0] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.baton1);
		batonRight[1] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.baton2);
		batonRight[2] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.baton3);
		batonRight[3] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.baton4);
		batonRight[4] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.baton5);
		batonRight[5] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.baton6);
		batonRight[6] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.baton7);
		batonRight[7] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.baton8);
		playerThrowLeft[0] = BitmapFactory.decodeResource(
				activity.getResources(), R.drawable.aplayerthrow1);
		playerThrowLeft[1] = BitmapFactory.decodeResource(
				activity.getResources(), R.drawable.aplayerthrow2);
		playerThrowLeft[2] = BitmapFactory.decodeResource(
				activity.getResources(), R.drawable.aplayerthrow3);
		playerThrowLeft[3] = BitmapFactory.decodeResource(
				activity.getResources(), R.drawable.aplayerthrow4);
		playerThrowRight[0] = BitmapFactory.decodeResource(
				activity.getResources(), R.drawable.playerthrow1);
		playerThrowRight[1] = BitmapFactory.decodeResource(
				activity.getResources(), R.drawable.playerthrow2);
		playerThrowRight[2] = BitmapFactory.decodeResource(
				activity.getResources(), R.drawable.playerthrow3);
		playerThrowRight[3] = BitmapFactory.decodeResource(
				activity.getResources(), R.drawable.playerthrow4);
		hint = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.hint);
		boss1 = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.pwk1);
		boss[0] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.boss0);
		boss[1] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.boss1);
		boss[2] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.boss2);
		boss[3] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.boss3);
		boss[4] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.boss4);
		boss[5] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.boss5);
		boss[6] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.boss6);
		boss[7] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.boss7);
		boss[8] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.boss8);
		boss[9] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.boss9);
		boss[10] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.boss10);
		boss[11] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.boss11);
		npc1[0] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.npc1_0);
		npc1[1] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.npc1_1);
		npc1[2] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.npc1_2);
		npc1[3] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.npc1_3);
		npc1[4] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.npc1_4);
		npc1[5] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.npc1_5);
		npc1[6] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.npc1_6);
		npc1[7] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.npc1_7);
		npc1[8] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.npc1_8);
		npc1[9] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.npc1_9);
		npc1[10] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.npc1_10);
		npc1[11] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.npc1_11);
		npc2[0] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.npc2_0);
		npc2[1] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.npc2_1);
		npc2[2] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.npc2_2);
		npc2[3] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.npc2_3);
		npc2[4] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.npc2_4);
		npc2[5] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.npc2_5);
		npc2[6] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.npc2_6);
		npc2[7] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.npc2_7);
		npc2[8] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.npc2_8);
		npc2[9] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.npc2_9);
		npc2[10] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.npc2_10);
		npc2[11] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.npc2_11);
		playerLeft[0] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.aplayerwalk1);
		playerLeft[1] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.aplayerwalk2);
		playerLeft[2] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.aplayerwalk3);
		playerLeft[3] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.aplayerwalk4);
		playerLeft[4] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.aplayerwalk5);
		playerRight[0] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.playerwalk1);
		playerRight[1] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.playerwalk2);
		playerRight[2] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.playerwalk3);
		playerRight[3] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.playerwalk4);
		playerRight[4] = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.playerwalk5);
		key = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.key);
		lock = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.lock);
		map = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.map1);
		shadow = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.shadow);
		fire = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.fire);
		fire1 = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.fire1);
		fire2 = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.fire2);
		elevator1 = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.elevator1);
		elevator2 = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.elevator2);
		blood1 = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.blood1);
		blood2 = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.blood2);
		elevator3 = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.elevator3);
		elevator4 = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.elevator4);
		eLight1 = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.elight1);
		eLight2 = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.elight2);
		eLight3 = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.elight3);
		eLight4 = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.elight4);
		bossImg = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.boss);
		playerImg = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.player);
		panel = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.panel);
		bar1 = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.bar1);
	}

	/**
	 * Resets the player, timers and messages to room 0 and picks one of three key layouts at
	 * random. room must be set before npcStart, which reads the NPC code of the current room. The
	 * countdown starts at 2, 0, 0 and box at 0, so message 0 shows as soon as play begins.
	 */
	public void gameStart() {
		playerX = 20;
		bossCount = 0;
		playerY = 205;
		playerAct = 0;
		bgx = 0;
		gameOverCount = 0;
		room = 0;
		manMap = 0;
		isElevator = 0;
		isStart = false;
		gameWin = false;
		gameOver = false;
		count = 0;
		timeCount = 0;
		box = 0;
		gameTime1 = 2;
		gameTime2 = 0;
		gameTime3 = 0;
		playerLife = PLAYERLIFE;
		boxCount = 0;
		fireCount = 0;
		isFire = 0;
		npcStart();
		// nextInt() % 3 lies in -2..2, so Math.abs gives 0, 1 or 2 and one case always runs. Each
		// case places the three keys in different rooms and records gameSign alongside them.
		switch (Math.abs(random.nextInt() % 3)) {
		case 0:
			key1 = 401;
			key2 = 308;
			key3 = 605;
			gameSign = 0;
			break;
		case 1:
			key1 = 302;
			key2 = 309;
			key3 = 705;
			gameSign = 1;
			break;
		case 2:
			key1 = 402;
			key2 = 409;
			key3 = 706;
			gameSign = 0;
			break;
		}
	}

	/**
	 * Draws one frame of the baton thrown right on each call, chosen by batonCountRight. The
	 * frames move right by CS.screenWidth / 8 per frame from baton_x plus a growing margin, and
	 * sit 20 to 60 px below baton_y. For example, frame index 3 on a 480 px screen is drawn at
	 * baton_x + 25 + 50 + 240.
	 */
	public void drawBatonRight(Canvas canvas, int baton_x, int baton_y) {
		if (isShowBatonRight) {
			if (batonCountRight < 1) {
				canvas.drawBitmap(batonRight[0], baton_x + 10 + 50
						+ CS.screenWidth / 8, baton_y - 22 + version_dy + 1
						+ 20, paint);
			} else if (batonCountRight >= 1 && batonCountRight < 2) {
				canvas.drawBitmap(batonRight[1], baton_x + 15 + 50
						+ CS.screenWidth / 8 * 2, baton_y - 22 + version_dy + 1
						+ 30, paint);
			} else if (batonCountRight >= 2 && batonCountRight < 3) {
				canvas.drawBitmap(batonRight[2], baton_x + 20 + 50
						+ CS.screenWidth / 8 * 3, baton_y - 22 + version_dy + 1
						+ 40, paint);
			} else if (batonCountRight >= 3 && batonCountRight < 4) {
				canvas.drawBitmap(batonRight[3], baton_x + 25 + 50
						+ CS.screenWidth / 8 * 4, baton_y - 22 + version_dy + 1
						+ 50, paint);
			} else if (batonCountRight >= 4 && batonCountRight < 5) {
				canvas.drawBitmap(batonRight[4], baton_x + 30 + 50
						+ CS.screenWidth / 8 * 5, baton_y - 22 + version_dy + 1
						+ 50, paint);
			} else if (batonCountRight >= 5 && batonCountRight < 6) {
				canvas.drawBitmap(batonRight[5], baton_x + 45 + 50
						+ CS.screenWidth / 8 * 6, baton_y - 22 + version_dy + 1
						+ 60, paint);
			} else if (batonCountRight >= 6 && batonCountRight < 7) {
				canvas.drawBitmap(batonRight[6], baton_x + 50 + 50
						+ CS.screenWidth / 8 * 7, baton_y - 22 + version_dy + 1
						+ 60, paint);
			} else if (batonCountRight >= 7 && batonCountRight < 8) {
				canvas.drawBitmap(batonRight[7], baton_x + 70 + 50
						+ CS.screenWidth, baton_y - 22 + version_dy + 1 + 60,
						paint);
			}
			// onDraw calls this only while fireCount is above 2. The counter resets on reaching 7,
			// so one throw shows seven frames.
			batonCountRight++;
			// The reset clears the counts, isFire, fireCount and the show flag together. Clearing
			// isFire also ends the projectile step in animate_2, usually before fireCount reaches
			// 10 there.
			if (batonCountRight == 7) {
				batonCountRight = 0;
				throwCountRight = 0;
				isFire = 0;
				playerCount = 0;
				fireCount = 0;
				isShowBatonRight = false;
			}
		}
	}

	/**
	 * Mirrors drawBatonRight: the baton moves left from baton_x by CS.screenWidth / 8 per frame
	 * with its own margins, and the same reset happens at 7.
	 */
	public void drawBatonLeft(Canvas canvas, int baton_x, int baton_y) {
		if (isShowBatonLeft) {
			if (batonCountLeft < 1) {
				canvas.drawBitmap(batonLeft[0], baton_x - 5 - 50
						- CS.screenWidth / 8, baton_y - 22 + version_dy + 1 + 20,
						paint);
			} else if (batonCountLeft >= 1 && batonCountLeft < 2) {
				canvas.drawBitmap(batonLeft[1], baton_x - 10 - 50
						- CS.screenWidth / 8 * 2, baton_y - 22 + version_dy + 1
						+ 30, paint);
			} else if (batonCountLeft >= 2 && batonCountLeft < 3) {
				canvas.drawBitmap(batonLeft[2], baton_x - 15 - 50
						- CS.screenWidth / 8 * 3, baton_y - 22 + version_dy + 1
						+ 40, paint);
			} else if (batonCountLeft >= 3 && batonCountLeft < 4) {
				canvas.drawBitmap(batonLeft[3], baton_x - 20 - 50
						- CS.screenWidth / 8 * 4, baton_y - 22 + version_dy + 1
						+ 50, paint);
			} else if (batonCountLeft >= 4 && batonCountLeft < 5) {
				canvas.drawBitmap(batonLeft[4], baton_x - 25 - 50
						- CS.screenWidth / 8 * 5, baton_y - 22 + version_dy + 1
						+ 50, paint);
			} else if (batonCountLeft >= 5 && batonCountLeft < 6) {
				canvas.drawBitmap(batonLeft[5], baton_x - 40 - 50
						- CS.screenWidth / 8 * 6, baton_y - 22 + version_dy + 1
						+ 60, paint);
			} else if (batonCountLeft >= 6 && batonCountLeft < 7) {
				canvas.drawBitmap(batonLeft[6], baton_x - 45 - 50
						- CS.screenWidth / 8 * 7, baton_y - 22 + version_dy + 1
						+ 60, paint);
			} else if (batonCountLeft >= 7 && batonCountLeft < 8) {
				canvas.drawBitmap(batonLeft[7], baton_x - 55 - 50
						- CS.screenWidth, baton_y - 22 + version_dy + 1 + 60,
						paint);
			}
			batonCountLeft++;
			if (batonCountLeft == 7) {
				batonCountLeft = 0;
				throwCountLeft = 0;
				isFire = 0;
				playerCount = 0;
				fireCount = 0;
				isShowBatonLeft = false;
			}
		}
	}

	/**
	 * Draws one character in pose act at room x manX, shifted by bgx and version_dy. part 0 is the
	 * player, drawn from the player bitmap fields. part 1 and up are NPCs, drawn from manImage
	 * with offsets per part. For throwing poses it also records the projectile's direction and
	 * start point, so drawing and hit state are coupled. The isFire and fireCount parameters
	 * shadow the fields of the same name and carry the caller's values.
	 */
	public void paintMan(Canvas c, int act, int manX, int manY,
			Bitmap[] manImage, int count, int isFire, int fireCount, int part) {
		// Poses 0 to 4 use the Right bitmaps and poses 5 to 9 the Left ones, in this order: stand
		// or throw, walk, bend, fall with blood, dead.
		switch (act) {
		case 0:
			if (part == 0) {
				// The shadow's y does not depend on manY, so it stays at the same height while the
				// sprite moves.
				c.drawBitmap(shadow, bgx + manX - 6, version_dy + 274, paint);
				if (isFire == 0) {
					c.drawBitmap(playerRight[0], bgx + manX, manY - 7 - 13
							+ version_dy, paint);
				} else {
					// Throw frames follow throwCountRight at two ticks each: 0-1, 2-3, 4-5, then
					// 6. The 4-5 frame is drawn 35 px left and 15 px higher.
					if (throwCountRight < 2) {
						c.drawBitmap(playerThrowRight[0], bgx + manX, manY - 7
								- 15 + version_dy + 1, paint);
					} else if (throwCountRight >= 2 && throwCountRight < 4) {
						c.drawBitmap(playerThrowRight[1], bgx + manX, manY - 7
								- 15 + version_dy + 1, paint);
					} else if (throwCountRight >= 4 && throwCountRight < 6) {
						c.drawBitmap(playerThrowRight[2], bgx + manX - 35, manY
								- 7 - 15 + version_dy - 15, paint);
						// Reaching 5 makes the baton visible, which is also what lets animate_2
						// start moving the projectile.
						if (throwCountRight == 5) {
							isShowBatonRight = true;
						}
					} else {
						c.drawBitmap(playerThrowRight[3], bgx + manX, manY - 7
								- 15 + version_dy + 1, paint);
					}
				}
			} else {
				c.drawBitmap(shadow, bgx + manX, version_dy + 277 - 3, paint);
				c.drawBitmap(manImage[1], bgx + manX, version_dy + manY - 10,
						paint);
			}
			// For NPCs the muzzle image fire2 shows while fireCount is 1 to 4. For the player only
			// the direction fireAct = 0 (rightward) is recorded.
			if (isFire != 0) {
				if (fireCount > 0 && fireCount < 5) {
					if (part == 0) {
						fireAct = 0;
					} else if (part == 1) {
						c.drawBitmap(fire2, manX + 35 + bgx, manY + 17
								+ version_dy - 10, paint);
					} else if (part == 2) {
						c.drawBitmap(fire2, manX + 35 + bgx, manY + 17
								+ version_dy - 10, paint);
					} else {
						c.drawBitmap(fire2, manX + 35 + bgx, manY + 20
								+ version_dy - 10, paint);
					}
				}
				// fireCount 2 is the single frame where the projectile start is set. All three
				// trailing positions share one origin at manX + 35, with fireY taken from manY.
				// For example, the player at x 300 and manY 205 gets fireX 335 and fireY 207.
				if (fireCount == 2) {
					switch (part) {
					case 0:
						fireX = manX + 35;
						fireX1 = fireX;
						fireX2 = fireX;
						fireY = manY + 25 - 10 - 13;
						break;
					case 1:
						this.npc1Info.fireX = manX + 35;
						this.npc1Info.fireX1 = this.npc1Info.fireX;
						this.npc1Info.fireX2 = this.npc1Info.fireX;
						this.npc1Info.fireY = manY + 20 - 10;
						this.npc1Info.fireAct = 0;
						break;
					case 2:
						this.npc2Info.fireX = manX + 35;
						this.npc2Info.fireX1 = this.npc2Info.fireX;
						this.npc2Info.fireX2 = this.npc2Info.fireX;
						this.npc2Info.fireY = manY + 20 - 10;
						this.npc2Info.fireAct = 0;
						break;
					case 3:
						this.npc1Info.fireX = manX + 35;
						this.npc1Info.fireX1 = this.npc1Info.fireX;
						this.npc1Info.fireX2 = this.npc1Info.fireX;
						this.npc1Info.fireY = manY + 22 - 10;
						this.npc1Info.fireAct = 0;
						break;
					}
				}
			}
			break;
		case 1:
			if (part == 0) {
				c.drawBitmap(shadow, bgx + manX - 6, version_dy + 274, paint);
				// playerCount cycles from 0 to 9 in animate_2, giving five walk frames of two
				// ticks each. The NPC branch uses count 0 to 11 at three ticks per frame and
				// cycles images 0, 1, 2, 1.
				if (count < 2) {
					c.drawBitmap(playerRight[0], bgx + manX, manY - 7 - 13
							+ version_dy, paint);
				} else if (count >= 2 && count < 4) {
					c.drawBitmap(playerRight[1], bgx + manX, manY - 7 - 13
							+ version_dy, paint);
				} else if (count >= 4 && count < 6) {
					c.drawBitmap(playerRight[2], bgx + manX, manY - 7 - 13
							+ version_dy, paint);
				} else if (count >= 6 && count < 8) {
					c.drawBitmap(playerRight[3], bgx + manX, manY - 7 - 13
							+ version_dy, paint);
				} else if (count >= 8 && count < 10) {
					c.drawBitmap(playerRight[4], bgx + manX, manY - 7 - 13
							+ version_dy, paint);
				}
			} else {
				c.drawBitmap(shadow, bgx + manX, version_dy + 277 - 3, paint);
				if (count < 3) {
					c.drawBitmap(manImage[0], bgx + manX, version_dy + manY
							- 10, paint);
				} else if (count >= 3 && count < 6) {
					c.drawBitmap(manImage[1], bgx + manX, version_dy + manY
							- 10, paint);
				} else if (count >= 6 && count < 9) {
					c.drawBitmap(manImage[2], bgx + manX, version_dy + manY
							- 10, paint);
				} else if (count >= 9 && count < 12) {
					c.drawBitmap(manImage[1], bgx + manX, version_dy + manY
							- 10, paint);
				}
			}
			break;
		// Bend pose. A throw from here uses the same throw frames as standing, but the projectile
		// starts lower, and NPC muzzle images are shifted 10 px right.
		case 2:
			if (part == 0) {
				c.drawBitmap(shadow, bgx + manX, version_dy + 274, paint);
				if (isFire == 0) {
					c.drawBitmap(playerBendRight, bgx + manX, manY + 30 - 10
							- 13 + version_dy, paint);
				} else {
					if (throwCountRight < 2) {
						c.drawBitmap(playerThrowRight[0], bgx + manX, manY - 7
								- 15 + version_dy + 1, paint);
					} else if (throwCountRight >= 2 && throwCountRight < 4) {
						c.drawBitmap(playerThrowRight[1], bgx + manX, manY - 7
								- 15 + version_dy + 1, paint);
					} else if (throwCountRight >= 4 && throwCountRight < 6) {
						c.drawBitmap(playerThrowRight[2], bgx + manX - 35, manY
								- 7 - 15 + version_dy - 15, paint);
						if (throwCountRight == 5) {
							isShowBatonRight = true;
						}
					} else {
						c.drawBitmap(playerThrowRight[3], bgx + manX, manY - 7
								- 15 + version_dy + 1, paint);
					}
				}
			} else {
				c.drawBitmap(shadow, bgx + manX, version_dy + 277 - 3, paint);
				c.drawBitmap(manImage[3], bgx + manX, manY + 28 + version_dy
						- 10, paint);
			}
			if (isFire != 0) {
				if (fireCount > 0 && fireCount < 5) {
					switch (part) {
					case 0:
						fireAct = 0;
						break;
					case 1:
						c.drawBitmap(fire2, manX + 35 + bgx + 10, manY + 47
								+ version_dy - 10, paint);
						break;
					case 2:
						c.drawBitmap(fire2, manX + 32 + bgx + 10, manY + 47
								+ version_dy - 10, paint);
						break;
					case 3:
						c.drawBitmap(fire2, manX + 35 + bgx + 10, manY + 50
								+ version_dy - 10, paint);
						break;
					}
				}
				// From a bend the player's projectile starts at fireX = manX + 33 and fireY = manY
				// + 21, which is 226 at manY 205, compared with 207 when standing.
				if (fireCount == 2) {
					switch (part) {
					case 0:
						fireX = manX + 33;
						fireX1 = fireX;
						fireX2 = fireX;
						fireY = manY + 60 - 11 - 15 - 13;
						break;
					case 1:
						this.npc1Info.fireX = manX + 33 + 10;
						this.npc1Info.fireX1 = this.npc1Info.fireX;
						this.npc1Info.fireX2 = this.npc1Info.fireX;
						this.npc1Info.fireY = manY + 50 - 10;
						this.npc1Info.fireAct = 0;
						break;
					case 2:
						this.npc2Info.fireX = manX + 33 + 10;
						this.npc2Info.fireX1 = this.npc2Info.fireX;
						this.npc2Info.fireX2 = this.npc2Info.fireX;
						this.npc2Info.fireY = manY + 50 - 10;
						this.npc2Info.fireAct = 0;
						break;
					case 3:
						this.npc1Info.fireX = manX + 33 + 10;
						this.npc1Info.fireX1 = this.npc1Info.fireX;
						this.npc1Info.fireX2 = this.npc1Info.fireX;
						this.npc1Info.fireY = manY + 52 - 10;
						this.npc1Info.fireAct = 0;
						break;
					}
					// Debug output of the projectile heights, printed each time a right-side bend
					// throw starts.
					System.out.println(" npc1Info.fireY======you=="
							+ this.npc1Info.fireY);
					System.out.println(" npc2Info.fireY=========you="
							+ this.npc2Info.fireY);
					System.out.println(" fireY==" + fireY);
				}
			}

			break;
		// Hit pose. For the player, where blood1 is drawn depends on whether either NPC is in act
		// 5 or act 7. NPCs use fixed offsets for each part.
		case 3:
			c.drawBitmap(shadow, bgx + manX, version_dy + 274, paint);
			if (part == 0) {
				c.drawBitmap(playerFallRight, bgx + manX - 12 - 20, manY + 10
						- 7 - 7 + version_dy - 7, paint);
				if (npc1Info.npcAct == 5 || npc2Info.npcAct == 5) {

					c.drawBitmap(blood1, manX + 8 + bgx + 5 - 15, manY
							+ 22 + version_dy - 13, paint);

				} else if (npc1Info.npcAct == 7 || npc2Info.npcAct == 7) {
					c.drawBitmap(blood1, manX + 15 + bgx + 10 - 20, manY
							+ 38 + version_dy - 13, paint);
				}
			} else if (part == 1) {
				c.drawBitmap(manImage[4], bgx + manX, manY + 10 + version_dy
						- 3, paint);
				c.drawBitmap(blood1, manX + 13 + bgx, manY + 32
						+ version_dy - 10, paint);
			} else if (part == 3) {
				c.drawBitmap(manImage[4], bgx + manX, manY + 10 + version_dy
						- 3, paint);
				c.drawBitmap(blood1, manX + 13 + bgx, manY + 29
						+ version_dy - 10, paint);
			} else {
				c.drawBitmap(manImage[4], bgx + manX, manY + 10 + version_dy
						- 3, paint);
				c.drawBitmap(blood1, manX + 13 + bgx, manY + 32
						+ version_dy - 10, paint);
			}

			break;
		// Dead pose, drawn about 50 px below manY and without a shadow.
		case 4:
			if (part == 0) {
				c.drawBitmap(playerDeadRight, bgx + manX - 40, manY + 41 + 10
						+ version_dy, paint);
			} else {
				c.drawBitmap(manImage[5], bgx + manX, manY + 41 + 15
						+ version_dy - 10, paint);
			}
			break;
		// Left-facing stand or throw. fireAct = 1 sends the projectile left, and the start point
		// is manX - 9 instead of manX + 35.
		case 5:
			if (part == 0) {
				c.drawBitmap(shadow, bgx + manX + 4, version_dy + 274, paint);
				if (isFire == 0) {
					c.drawBitmap(playerLeft[0], bgx + manX, manY - 7 - 13
							+ version_dy, paint);
				} else {
					// Left throw frames keep the same two-tick timing as the right side, but each
					// frame has its own x offset: +1, -30, +4 and -14.
					if (throwCountLeft < 2) {
						c.drawBitmap(playerThrowLeft[0], bgx + manX + 1, manY
								- 7 - 15 + version_dy + 1, paint);
					} else if (throwCountLeft >= 2 && throwCountLeft < 4) {
						c.drawBitmap(playerThrowLeft[1], bgx + manX - 30, manY
								- 7 - 15 + version_dy, paint);
					} else if (throwCountLeft >= 4 && throwCountLeft < 6) {
						c.drawBitmap(playerThrowLeft[2], bgx + manX + 4, manY
								- 7 - 15 + version_dy - 16, paint);
						if (throwCountLeft == 5) {
							isShowBatonLeft = true;
						}
					} else {
						c.drawBitmap(playerThrowLeft[3], bgx + manX - 14, manY
								- 7 - 15 + version_dy + 1, paint);
					}
				}
			} else if (part == 3) {
				c.drawBitmap(shadow, bgx + manX + 8, version_dy + 274, paint);
				c.drawBitmap(manImage[7], bgx + manX, manY - 3 - 15
						+ version_dy, paint);
			} else {
				c.drawBitmap(shadow, bgx + manX + 8, version_dy + 274, paint);
				c.drawBitmap(manImage[7], bgx + manX, version_dy + manY - 10,
						paint);
			}
			if (isFire != 0) {
				if (fireCount > 0 && fireCount < 5) {
					if (part == 0) {
						fireAct = 1;
					} else if (part == 2) {
						c.drawBitmap(fire1, manX - 8 + bgx, manY + 32 - 15
								+ version_dy - 10, paint);
					} else if (part == 3) {
						c.drawBitmap(fire1, manX - 8 + bgx, manY + 32 - 14
								+ version_dy - 10, paint);
					} else {
						c.drawBitmap(fire1, manX - 8 + bgx, manY + 32 - 13
								+ version_dy - 10, paint);
					}
				}
				if (fireCount == 2) {
					switch (part) {
					case 0:
						fireX = manX - 9;
						fireX1 = fireX;
						fireX2 = fireX;
						fireY = manY + 24 - 10 - 13;
						break;
					case 1:
						this.npc1Info.fireX = manX - 9;
						this.npc1Info.fireX1 = this.npc1Info.fireX;
						this.npc1Info.fireX2 = this.npc1Info.fireX;
						this.npc1Info.fireY = manY + 33 - 10 - 10;
						this.npc1Info.fireAct = 1;
						break;
					case 2:
						this.npc2Info.fireX = manX - 9;
						this.npc2Info.fireX1 = this.npc2Info.fireX;
						this.npc2Info.fireX2 = this.npc2Info.fireX;
						this.npc2Info.fireY = manY + 32 - 12 - 10;
						this.npc2Info.fireAct = 1;
						break;
					case 3:
						this.npc1Info.fireX = manX - 9;
						this.npc1Info.fireX1 = this.npc1Info.fireX;
						this.npc1Info.fireX2 = this.npc1Info.fireX;
						this.npc1Info.fireY = manY + 33 - 14 - 10;
						this.npc1Info.fireAct = 1;
						break;
					}
				}
			}
			break;
		// Walk left. It mirrors case 1, using playerLeft for the player and manImage 6 to 8 for
		// NPCs.
		case 6:
			if (part == 0) {
				c.drawBitmap(shadow, bgx + manX + 4, version_dy + 274, paint);
				if (count < 2) {
					c.drawBitmap(playerLeft[0], bgx + manX, manY - 7 - 13
							+ version_dy, paint);
				} else if (count >= 2 && count < 4) {
					c.drawBitmap(playerLeft[1], bgx + manX, manY - 7 - 13
							+ version_dy, paint);
				} else if (count >= 4 && count < 6) {
					c.drawBitmap(playerLeft[2], bgx + manX, manY - 7 - 13
							+ version_dy, paint);
				} else if (count >= 6 && count < 8) {
					c.drawBitmap(playerLeft[3], bgx + manX, manY - 7 - 13
							+ version_dy, paint);
				} else if (count >= 8 && count < 10) {
					c.drawBitmap(playerLeft[4], bgx + manX, manY - 7 - 13
							+ version_dy, paint);
				}
			} else {
				c.drawBitmap(shadow, bgx + manX + 8, version_dy + 274, paint);
				if (count < 3) {
					c.drawBitmap(manImage[6], bgx + manX, version_dy + manY
							- 10, paint);
				} else if (count >= 3 && count < 6) {
					c.drawBitmap(manImage[7], bgx + manX, version_dy + manY
							- 10, paint);
				} else if (count >= 6 && count < 9) {
					c.drawBitmap(manImage[8], bgx + manX, version_dy + manY
							- 10, paint);
				} else if (count >= 9 && count < 12) {
					c.drawBitmap(manImage[7], bgx + manX, version_dy + manY
							- 10, paint);
				}
			}
			break;
		// Bend left. The player's image is drawn 20 px left of manX, and a throw from here starts
		// the projectile at fireY = manY + 49, which is 254 at manY 205.
		case 7:
			if (part == 0) {
				c.drawBitmap(shadow, bgx + manX + 4, version_dy + 274, paint);
				if (isFire == 0) {
					c.drawBitmap(playerBendLeft, bgx + manX - 20, manY + 30
							- 9 - 13 + version_dy, paint);
				} else {
					if (throwCountLeft < 2) {
						c.drawBitmap(playerThrowLeft[0], bgx + manX + 1, manY
								- 7 - 15 + version_dy + 1, paint);
					} else if (throwCountLeft >= 2 && throwCountLeft < 4) {
						c.drawBitmap(playerThrowLeft[1], bgx + manX - 30, manY
								- 7 - 15 + version_dy, paint);
					} else if (throwCountLeft >= 4 && throwCountLeft < 6) {
						c.drawBitmap(playerThrowLeft[2], bgx + manX + 4, manY
								- 7 - 15 + version_dy - 16, paint);
						if (throwCountLeft == 5) {
							isShowBatonLeft = true;
						}
					} else {
						c.drawBitmap(playerThrowLeft[3], bgx + manX - 14, manY
								- 7 - 15 + version_dy + 1, paint);
					}
				}
			} else if (part == 2) {
				c.drawBitmap(shadow, bgx + manX + 8, version_dy + 276 - 3, paint);
				c.drawBitmap(manImage[9], bgx + manX, manY + 27 + version_dy
						- 10, paint);
			} else if (part == 3) {
				c.drawBitmap(shadow, bgx + manX + 8, version_dy + 277 - 3, paint);
				c.drawBitmap(manImage[9], bgx + manX, manY + 26 + version_dy
						- 10, paint);
			} else {
				c.drawBitmap(shadow, bgx + manX + 8, version_dy + 277 - 3, paint);
				c.drawBitmap(manImage[9], bgx + manX, manY + 28 + version_dy
						- 10, paint);
			}
			if (isFire != 0) {
				if (fireCount > 0 && fireCount < 5) {
					if (part == 0) {
						fireAct = 1;
					} else if (part == 2) {
						c.drawBitmap(fire1, manX - 9 + bgx, manY + 45
								+ version_dy - 10, paint);
					} else if (part == 3) {
						c.drawBitmap(fire1, manX - 9 + bgx, manY + 47
								+ version_dy - 10, paint);
					} else {
						c.drawBitmap(fire1, manX - 9 + bgx, manY + 47
								+ version_dy - 10, paint);
					}
				}
				if (fireCount == 2) {
					switch (part) {
					case 0:
						fireX = manX - 9;
						fireX1 = fireX;
						fireX2 = fireX;
						fireY = manY + 62 - 13;
						break;
					case 1:
						this.npc1Info.fireX = manX - 9;
						this.npc1Info.fireX1 = this.npc1Info.fireX;
						this.npc1Info.fireX2 = this.npc1Info.fireX;
						this.npc1Info.fireY = manY + 42 + 7 - 10;
						this.npc1Info.fireAct = 1;
						break;
					case 2:
						this.npc2Info.fireX = manX - 9;
						this.npc2Info.fireX1 = this.npc2Info.fireX;
						this.npc2Info.fireX2 = this.npc2Info.fireX;
						this.npc2Info.fireY = manY + 47 - 10;
						this.npc2Info.fireAct = 1;
						break;
					case 3:
						this.npc1Info.fireX = manX - 9;
						this.npc1Info.fireX1 = this.npc1Info.fireX;
						this.npc1Info.fireX2 = this.npc1Info.fireX;
						this.npc1Info.fireY = manY + 50 - 10;
						this.npc1Info.fireAct = 1;
						break;
					}
				}
				System.out.println("npc2Info.fireY===" + this.npc2Info.fireY);
				System.out.println("npc1Info.fireY===" + this.npc1Info.fireY);
			}
			break;
		// Left hit pose. The player's blood2 position depends on whether either NPC is in act 0 or
		// act 2, and NPCs use fixed offsets.
		case 8:
			if (part == 0) {
				c.drawBitmap(shadow, bgx + manX, version_dy + 274, paint);
				c.drawBitmap(playerFallLeft, bgx + manX, manY + 10 - 14
						+ version_dy - 7, paint);
			} else if (part == 1) {
				c.drawBitmap(shadow, bgx + manX - 5, version_dy + 277, paint);
				c.drawBitmap(manImage[10], bgx + manX, version_dy + manY - 7,
						paint);
			} else {
				c.drawBitmap(shadow, bgx + manX - 5, version_dy + 277, paint);
				c.drawBitmap(manImage[10], bgx + manX, manY + 10 + version_dy
						- 10, paint);
			}
			if (part == 0) {
				if (npc1Info.npcAct == 0 || npc2Info.npcAct == 0) {
					c.drawBitmap(blood2, manX + 15 + bgx + 15, manY + 23
							+ version_dy - 15, paint);

				} else if (npc1Info.npcAct == 2 || npc2Info.npcAct == 2) {
					c.drawBitmap(blood2, manX + 10 + bgx + 15, manY + 40
							+ version_dy - 15, paint);
				}
			} else if (part == 1) {
				c.drawBitmap(blood2, manX + 22 + bgx, manY + 31
						+ version_dy, paint);
			} else if (part == 3) {
				c.drawBitmap(blood2, manX + 22 + bgx, manY + 31
						+ version_dy, paint);
			} else {
				c.drawBitmap(blood2, manX + 18 + bgx, manY + 28
						+ version_dy, paint);
			}
			break;
		// Dead pose facing left, drawn about 51 px below manY and without a shadow.
		case 9:
			if (part == 0) {
				c.drawBitmap(playerDeadLeft, bgx + manX + 10, manY + 51
						+ version_dy, paint);
			} else {
				c.drawBitmap(manImage[11], bgx + manX, manY + 51
						+ version_dy - 10, paint);
			}
			break;
		}
	}

	/**
	 * Tiles the wall image every 240 px, and the floor strip at its own width, across mapW plus
	 * one tile, offset by bgx so both scroll with the room. For mapW 700 that is 700 / 240 + 1 = 3
	 * wall tiles, at x 0, 240 and 480.
	 */
	public void paintRoom_bg_ground(Canvas c) {
		int i = 0;
		int count = mapW / 240 + 1;
		for (i = 0; i < count; i++) {
			c.drawBitmap(roombg, i * 240 + bgx, version_dy + -30, paint);
		}

		count = mapW / ground1.getWidth() + 1;
		for (i = 0; i < count; i++) {
			c.drawBitmap(ground1, ground1.getWidth() * i + bgx, mapH
					- ground1.getHeight() + version_dy, paint);
		}
	}

	/**
	 * Draws two pillars in the listed rooms, then the top strip tiled like the wall. onDraw calls
	 * this after the player and the elevator car, so the strip overlaps both.
	 */
	public void paintRoom_top2(Canvas c) {
		switch (room) {
		case 100:
		case 203:
		case 304:
		case 402:
		case 409:
		case 608:
			c.drawBitmap(img_3column, 60 + bgx, 0 + version_dy, paint);
			c.drawBitmap(img_3column, 539 + bgx, 0 + version_dy, paint);
			break;
		}
		int i = 0;
		int count = mapW / 240 + 1;
		for (i = 0; i < count; i++) {
			c.drawBitmap(top2, i * 240 + bgx, 0 + version_dy, paint);
		}
	}

	/**
	 * Draws fixed scenery for each room. Rooms share one of several layouts, grouped by the case
	 * lists, and a room number not listed draws no scenery here. The room parameter shadows the
	 * field, and onDraw passes the field.
	 */
	void paintRoom1(Canvas c, int room) {
		switch (room) {
		case 0:
		case 106:
		case 208:
		case 300:
		case 405:
		case 604:

			c.drawBitmap(bgwall, 0 + bgx, 74 + version_dy, paint);
			c.drawBitmap(bgwall, 120 + bgx, 74 + version_dy, paint);

			c.drawBitmap(bgwall, 240 + bgx, 74 + version_dy, paint);
			c.drawBitmap(lightBox, 368 + bgx, 30 + version_dy, paint);

			c.drawBitmap(img_3vent2, 375 + bgx, 203 + version_dy, paint);

			c.drawBitmap(door, 469 + bgx, 74 + version_dy, paint);

			c.drawBitmap(img_3vent, 581 + bgx, 84 + version_dy, paint);
			break;

		case 1:
		case 107:
		case 209:
		case 301:
		case 404:
		case 406:
		case 605:
			c.drawBitmap(hose, 26 + bgx, 33 + version_dy, paint);
			c.drawBitmap(hose, 54 + bgx, 33 + version_dy, paint);

			c.drawBitmap(img_3vent, 88 + bgx, 85 + version_dy, paint);

			c.drawBitmap(door2, 193 + bgx, 189 + version_dy, paint);

			c.drawBitmap(lightBox, 267 + bgx, 32 + version_dy, paint);
			c.drawBitmap(lightBox, 587 + bgx, 32 + version_dy, paint);

			c.drawBitmap(conduit, 319 + bgx, 220 + version_dy, paint);
			c.drawBitmap(conduit, 339 + bgx, 220 + version_dy, paint);

			c.drawBitmap(door, 413 + bgx, 74 + version_dy, paint);

			c.drawBitmap(img_3vent2, 558 + bgx, 203 + version_dy, paint);

			break;

		case 2:
		case 108:
		case 210:
		case 302:
		case 407:
		case 606:

			c.drawBitmap(bgwall, 0 + bgx, 74 + version_dy, paint);
			c.drawBitmap(bgwall, 120 + bgx, 74 + version_dy, paint);

			c.drawBitmap(bgwall, 564 + bgx, 74 + version_dy, paint);

			c.drawBitmap(img_3vent, 270 + bgx, 85 + version_dy, paint);

			c.drawBitmap(conduit, 319 + bgx, 220 + version_dy, paint);
			c.drawBitmap(conduit, 339 + bgx, 220 + version_dy, paint);

			c.drawBitmap(door1, 398 + bgx, 170 + version_dy, paint);

			c.drawBitmap(lightBox, 465 + bgx, 32 + version_dy, paint);
			c.drawBitmap(img_3vent2, 476 + bgx, 218 + version_dy, paint);
			break;
		case 3:
		case 200:
		case 303:
		case 403:
		case 408:
		case 607:

			c.drawBitmap(bgwall, 0 + bgx, 74 + version_dy, paint);
			c.drawBitmap(bgwall, 120 + bgx, 74 + version_dy, paint);
			c.drawBitmap(bgwall, 240 + bgx, 74 + version_dy, paint);
			c.drawBitmap(bgwall, 360 + bgx, 74 + version_dy, paint);
			c.drawBitmap(bgwall, 480 + bgx, 74 + version_dy, paint);
			c.drawBitmap(bgwall, 600 + bgx, 74 + version_dy, paint);
			break;

		case 100:
		case 203:
		case 304:
		case 402:
		case 409:
		case 608:
			c.drawBitmap(door1, 32 + bgx, 170 + version_dy, paint);
			c.drawBitmap(door, 137 + bgx, 74 + version_dy, paint);

			c.drawBitmap(bgwall, 242 + bgx, 74 + version_dy, paint);
			c.drawBitmap(bgwall, 362 + bgx, 74 + version_dy, paint);

			c.drawBitmap(hose, 501 + bgx, 33 + version_dy, paint);
			c.drawBitmap(hose, 530 + bgx, 33 + version_dy, paint);

			c.drawBitmap(conduit, 627 + bgx, 220 + version_dy, paint);
			c.drawBitmap(conduit, 649 + bgx, 220 + version_dy, paint);
			break;

		case 101:
		case 204:
		case 305:
		case 401:
		case 410:
		case 702:
		case 706:

			c.drawBitmap(door1, 18 + bgx, 170 + version_dy, paint);
			c.drawBitmap(lightBox, 80 + bgx, 32 + version_dy, paint);
			c.drawBitmap(lightBox, 578 + bgx, 32 + version_dy, paint);

			c.drawBitmap(hose, 135 + bgx, 33 + version_dy, paint);
			c.drawBitmap(hose, 164 + bgx, 33 + version_dy, paint);

			c.drawBitmap(img_3vent, 215 + bgx, 91 + version_dy, paint);

			c.drawBitmap(conduit, 282 + bgx, 220 + version_dy, paint);
			c.drawBitmap(conduit, 302 + bgx, 220 + version_dy, paint);

			c.drawBitmap(img_3vent2, 382 + bgx, 218 + version_dy, paint);

			c.drawBitmap(door2, 509 + bgx, 189 + version_dy, paint);

			break;

		case 102:
		case 205:
		case 307:
		case 400:
		case 502:
		case 703:
		case 707:

			c.drawBitmap(door, 0 + bgx, 74 + version_dy, paint);
			c.drawBitmap(door, 459 + bgx, 74 + version_dy, paint);

			c.drawBitmap(bgwall, 105 + bgx, 74 + version_dy, paint);
			c.drawBitmap(bgwall, 565 + bgx, 74 + version_dy, paint);

			c.drawBitmap(img_3vent, 273 + bgx, 91 + version_dy, paint);

			c.drawBitmap(conduit, 307 + bgx, 220 + version_dy, paint);
			c.drawBitmap(conduit, 332 + bgx, 220 + version_dy, paint);

			c.drawBitmap(lightBox, 406 + bgx, 32 + version_dy, paint);
			break;

		case 103:
		case 206:
		case 308:
		case 310:
		case 602:
		case 704:

			c.drawBitmap(door, 0 + bgx, 74 + version_dy, paint);
			c.drawBitmap(door, 346 + bgx, 74 + version_dy, paint);

			c.drawBitmap(bgwall, 105 + bgx, 74 + version_dy, paint);
			c.drawBitmap(bgwall, 228 + bgx, 74 + version_dy, paint);
			c.drawBitmap(bgwall, 452 + bgx, 74 + version_dy, paint);
			c.drawBitmap(bgwall, 569 + bgx, 74 + version_dy, paint);

			break;

		case 104:
		case 207:
		case 306:
		case 309:
		case 603:
		case 705:

			c.drawBitmap(bgwall, 0 + bgx, 74 + version_dy, paint);
			c.drawBitmap(bgwall, 569 + bgx, 74 + version_dy, paint);

			c.drawBitmap(hose, 207 + bgx, 33 + version_dy, paint);
			c.drawBitmap(hose, 231 + bgx, 33 + version_dy, paint);

			c.drawBitmap(door2, 303 + bgx, 189 + version_dy, paint);

			c.drawBitmap(conduit, 419 + bgx, 220 + version_dy, paint);
			c.drawBitmap(conduit, 441 + bgx, 220 + version_dy, paint);

			c.drawBitmap(img_3vent, 415 + bgx, 91 + version_dy, paint);

			break;

		}
		// The partition at the right edge (x 686 and 692) is drawn in every room except those
		// listed.
		if (!(room == 3 || room == 104 || room == 200 || room == 203 || room == 108
				|| room == 210 || room == 304 || room == 310 || room == 404
				|| room == 410 || room == 502 || room == 602 || room == 603
				|| room == 608 || room == 707)) {
			c.drawBitmap(partition1, 686 + bgx, -5 + version_dy, paint);
			c.drawBitmap(partition2, 692 + bgx, 177 + version_dy, paint);
		}
	}

	/**
	 * Draws the elevator car and its cable in rooms with a shaft. onDraw calls this after the
	 * player, so the car images overlap the sprite. The car's y follows playerY in every shaft
	 * room, whether or not the player is riding. elevatorCount steps on each frame and wraps at 8,
	 * so the indicator lights alternate every four frames.
	 */
	public void paintRoom2(Canvas c, int room) {
		switch (room) {
		case 2:
			c.drawBitmap(elevator2, 493 + bgx, playerY - 21 + version_dy - 22,
					paint);
			// One cable segment per 5 px below y 204. At playerY 300 that is (300 - 204) / 5 = 19
			// segments, and at 205 it is none.
			for (int i = 0; i < (playerY - 204) / 5; i++) {
				c.drawBitmap(elevator4, 517 + bgx, i * 5 + 204 - 5 + version_dy
						- 22, paint);
			}
			c.drawBitmap(elevator1, 487 + bgx, 0 + 200 - 24 + version_dy - 22,
					paint);
			elevatorCount++;
			if (elevatorCount < 4) {
				c.drawBitmap(eLight3, 513 + bgx, 0 + 214 - 24 + version_dy
						- 22, paint);
			} else {
				c.drawBitmap(eLight4, 513 + bgx, 0 + 214 - 24 + version_dy
						- 22, paint);
			}
			if (elevatorCount >= 8) {
				elevatorCount = 0;
			}
			break;
		case 100:
		case 103:
		case 107:
		case 305:
		case 402:
			c.drawBitmap(elevator2, 318 + bgx, playerY - 21 + version_dy - 22,
					paint);
			for (int i = 0; i < (playerY - 204) / 5; i++) {
				c.drawBitmap(elevator4, 342 + bgx, i * 5 + 204 - 5 + version_dy
						- 22, paint);
			}
			c.drawBitmap(elevator1, 312 + bgx, 0 + 200 - 24 + version_dy - 22,
					paint);
			elevatorCount++;
			if (elevatorCount < 4) {
				c.drawBitmap(eLight3, 338 + bgx, 0 + 214 - 24 + version_dy
						- 22, paint);
			} else {
				c.drawBitmap(eLight4, 338 + bgx, 0 + 214 - 24 + version_dy
						- 22, paint);
			}
			if (elevatorCount >= 8) {
				elevatorCount = 0;
			}
			break;
		// Full-height shaft. The cable runs from the top, drawing (playerY - 10) / 5 segments from
		// y -34, which is 39 at playerY 205, and three landing frames are drawn instead of one.
		case 102:
			c.drawBitmap(elevator2, 493 + bgx, playerY - 21 + version_dy - 22
					- 12, paint);
			for (int i = 0; i < (playerY - 10) / 5; i++) {
				c.drawBitmap(elevator4, 517 + bgx, i * 5 + version_dy - 22
						- 12, paint);
			}
			c.drawBitmap(elevator1, 487 + bgx, 0 + 200 - 24 + version_dy - 22,
					paint);
			c.drawBitmap(elevator1, 487 + bgx, 0 + 78 + version_dy - 22
					- 22, paint);
			c.drawBitmap(elevator1, 487 + bgx, 0 - 20 + version_dy - 22
					- 44, paint);
			break;
		case 200:
		case 203:
		case 502:
			c.drawBitmap(elevator2, 318 + bgx, playerY - 21 + version_dy - 22
					- 12, paint);
			for (int i = 0; i < (playerY - 10) / 5; i++) {
				c.drawBitmap(elevator4, 342 + bgx, i * 5 + version_dy - 22
						- 12, paint);
			}
			c.drawBitmap(elevator1, 312 + bgx, 0 + 200 - 24 + version_dy - 22,
					paint);
			c.drawBitmap(elevator1, 312 + bgx, 0 + 78 + version_dy - 22
					- 22, paint);
			c.drawBitmap(elevator1, 312 + bgx, 0 - 20 + version_dy - 22
					- 44, paint);
			elevatorCount++;
			// The lit indicator follows the ride mode: 1 or 3 blinks the eLight3/eLight4 pair, 2
			// or 4 blinks the eLight1/eLight2 pair, and with no ride both pairs blink.
			if (isElevator == 1 || isElevator == 3) {
				if (elevatorCount < 4) {
					c.drawBitmap(eLight3, 338 + bgx, 0 + 185 + version_dy
							- 22, paint);
				} else {
					c.drawBitmap(eLight4, 338 + bgx, 0 + 185 + version_dy
							- 22, paint);
				}
			} else if (isElevator == 2 || isElevator == 4) {
				if (elevatorCount < 4) {
					c.drawBitmap(eLight1, 338 + bgx, 0 + 200 - 20 + version_dy
							- 22, paint);
				} else {
					c.drawBitmap(eLight2, 338 + bgx, 0 + 200 - 20 + version_dy
							- 22, paint);
				}
			} else {
				if (elevatorCount < 4) {
					c.drawBitmap(eLight1, 338 + bgx, 0 + 200 - 20 + version_dy
							- 22, paint);
					c.drawBitmap(eLight3, 338 + bgx, 0 + 185 + version_dy
							- 22, paint);
				} else {
					c.drawBitmap(eLight2, 338 + bgx, 0 + 200 - 20 + version_dy
							- 22, paint);
					c.drawBitmap(eLight4, 338 + bgx, 0 + 185 + version_dy
							- 22, paint);
				}
			}

			if (elevatorCount >= 8) {
				elevatorCount = 0;
			}

			break;
		case 204:
		case 210:
		case 603:
		case 605:
			c.drawBitmap(elevator2, 493 + bgx, playerY - 21 + version_dy - 22,
					paint);
			for (int i = 0; i < (playerY - 204) / 5; i++) {
				c.drawBitmap(elevator4, 517 + bgx, i * 5 + 204 - 5 + version_dy
						- 22, paint);
			}
			c.drawBitmap(elevator1, 487 + bgx, 0 + 200 - 24 + version_dy - 22,
					paint);

			elevatorCount++;
			if (elevatorCount < 4) {
				c.drawBitmap(eLight3, 513 + bgx, 0 + 214 - 24 + version_dy
						- 22, paint);
			} else {
				c.drawBitmap(eLight4, 513 + bgx, 0 + 214 - 24 + version_dy
						- 22, paint);
			}
			if (elevatorCount >= 8) {
				elevatorCount = 0;
			}
			break;
		case 207:
		case 300:
		case 303:
		case 405:
		case 602:
			c.drawBitmap(elevator2, 318 + bgx, playerY - 21 + version_dy - 22
					- 12, paint);
			for (int i = 0; i < (playerY - 10) / 5; i++) {
				c.drawBitmap(elevator4, 342 + bgx, i * 5 + version_dy - 22
						- 12, paint);
			}
			c.drawBitmap(elevator1, 312 + bgx, 0 + 200 - 24 + version_dy - 22,
					paint);
			c.drawBitmap(elevator1, 312 + bgx, 0 + 78 + version_dy - 22
					- 22, paint);
			c.drawBitmap(elevator1, 312 + bgx, 0 - 20 + version_dy - 22
					- 44, paint);
			elevatorCount++;
			if (elevatorCount < 4) {
				c.drawBitmap(eLight1, 338 + bgx, 0 + 200 - 20 + version_dy
						- 22, paint);
			} else {
				c.drawBitmap(eLight2, 338 + bgx, 0 + 200 - 20 + version_dy
						- 22, paint);
			}
			if (elevatorCount >= 8) {
				elevatorCount = 0;
			}
			break;
		case 304:
			c.drawBitmap(elevator2, 493 + bgx, playerY - 21 + version_dy - 22
					- 12, paint);
			for (int i = 0; i < (playerY - 10) / 5; i++) {
				c.drawBitmap(elevator4, 517 + bgx, i * 5 + version_dy - 22
						- 12, paint);
			}
			c.drawBitmap(elevator1, 487 + bgx, 0 + 200 - 24 + version_dy - 22,
					paint);
			c.drawBitmap(elevator1, 487 + bgx, 0 + 78 + version_dy - 22
					- 22, paint);
			c.drawBitmap(elevator1, 487 + bgx, 0 - 20 + version_dy - 22
					- 44, paint);
			elevatorCount++;
			// Same scheme as rooms 200, 203 and 502, but here only modes 1 and 2 pick a single
			// pair.
			if (isElevator == 1) {
				if (elevatorCount < 4) {
					c.drawBitmap(eLight3, 513 + bgx, 0 + 185 + version_dy
							- 22, paint);
				} else {
					c.drawBitmap(eLight4, 513 + bgx, 0 + 185 + version_dy
							- 22, paint);
				}
			} else if (isElevator == 2) {
				if (elevatorCount < 4) {
					c.drawBitmap(eLight1, 513 + bgx, 0 + 200 - 20 + version_dy
							- 22, paint);
				} else {
					c.drawBitmap(eLight2, 513 + bgx, 0 + 200 - 20 + version_dy
							- 22, paint);
				}
			} else {
				if (elevatorCount < 4) {
					c.drawBitmap(eLight1, 513 + bgx, 0 + 200 - 20 + version_dy
							- 22, paint);
					c.drawBitmap(eLight3, 513 + bgx, 0 + 185 + version_dy
							- 22, paint);
				} else {
					c.drawBitmap(eLight2, 513 + bgx, 0 + 200 - 20 + version_dy
							- 22, paint);
					c.drawBitmap(eLight4, 513 + bgx, 0 + 185 + version_dy
							- 22, paint);
				}
			}
			if (elevatorCount >= 8) {
				elevatorCount = 0;
			}
			break;
		case 310:
		case 404:
		case 410:
		case 703:
		case 705:
			c.drawBitmap(elevator2, 493 + bgx, playerY - 21 + version_dy - 22
					- 12, paint);
			for (int i = 0; i < (playerY - 10) / 5; i++) {
				c.drawBitmap(elevator4, 517 + bgx, i * 5 + version_dy - 22
						- 12, paint);
			}
			c.drawBitmap(elevator1, 487 + bgx, 0 + 200 - 24 + version_dy - 22,
					paint);
			c.drawBitmap(elevator1, 487 + bgx, 0 + 78 + version_dy - 22
					- 22, paint);
			c.drawBitmap(elevator1, 487 + bgx, 0 - 20 + version_dy - 22
					- 44, paint);
			elevatorCount++;
			if (elevatorCount < 4) {
				c.drawBitmap(eLight1, 513 + bgx, 0 + 200 - 20 + version_dy
						- 22, paint);
			} else {
				c.drawBitmap(eLight2, 513 + bgx, 0 + 200 - 20 + version_dy
						- 22, paint);
			}
			if (elevatorCount >= 8) {
				elevatorCount = 0;
			}
			break;
		}

	}

	/**
	 * Draws the elevator frames behind the characters, because onDraw calls this before paintMan.
	 * Single-landing shafts get one frame at y 177, and full-height shafts get three, at 177, 79
	 * and -19.
	 */
	public void paintRoom3(Canvas c, int room) {
		switch (room) {
		case 2:
		case 204:
		case 210:
		case 603:
		case 605:
			c.drawBitmap(elevator3, 497 + bgx, 0 + 199 - 22 + version_dy, paint);
			break;
		case 100:
		case 103:
		case 107:
		case 305:
		case 402:
			c.drawBitmap(elevator3, 322 + bgx, 0 + 199 - 22 + version_dy, paint);
			break;
		case 102:
		case 304:
		case 310:
		case 404:
		case 410:
		case 703:
		case 705:
			c.drawBitmap(elevator3, 497 + bgx, 0 + 199 - 22 + version_dy, paint);
			c.drawBitmap(elevator3, 497 + bgx, 0 + 101 - 22 + version_dy, paint);
			c.drawBitmap(elevator3, 497 + bgx, 0 + 3 - 22 + version_dy, paint);
			break;
		case 200:
		case 203:
		case 207:
		case 300:
		case 303:
		case 405:
		case 502:
		case 602:
			c.drawBitmap(elevator3, 322 + bgx, 0 + 199 - 22 + version_dy, paint);
			c.drawBitmap(elevator3, 322 + bgx, 0 + 101 - 22 + version_dy, paint);
			c.drawBitmap(elevator3, 322 + bgx, 0 + 3 - 22 + version_dy, paint);
			break;
		}
	}

	/**
	 * Draws the map overlay: the map bitmap, a blue 18 px square on the current room, grey cells
	 * and a lock over each area whose key is still uncollected, and three hint markers. Cells are
	 * 19 px apart, so a room's square sits at x 16 + 19 * (room % 100) and y 66 + 19 * (room /
	 * 100); room 305 gives 111 and 123. A room with no case gets no square.
	 */
	private void paintMap(Canvas canvas, int room) {
		// handNo 0 draws the map 60 px lower than the rest of its layout, which is shifted up by
		// version_dy of -80.
		int version_dy_temp = 0;
		switch (CS.handNo) {
		case 0:
			version_dy_temp = version_dy + 60;
			break;
		case 1:
			version_dy_temp = version_dy;
			break;

		}
		canvas.drawBitmap(map, version_dx + 15, version_dy_temp + 65, paint);
		paint.setColor(Color.BLUE);
		paint.setStyle(Paint.Style.FILL);
		switch (room) {
		case 0:
			canvas.drawRect(version_dx + 16, version_dy_temp + 66, version_dx + 16
					+ 18, version_dy_temp + 66 + 18, paint);
			break;
		case 1:
			canvas.drawRect(version_dx + 35, version_dy_temp + 66, version_dx + 35
					+ 18, version_dy_temp + 66 + 18, paint);
			break;
		case 2:
			canvas.drawRect(version_dx + 54, version_dy_temp + 66, version_dx + 54 + 18,
					version_dy_temp + 66 + 18, paint);
			break;

		case 3:
			canvas.drawRect(version_dx + 73, version_dy_temp + 66, version_dx + 73 + 18,
					version_dy_temp + 66 + 18, paint);
			break;
		case 100:
			canvas.drawRect(version_dx + 16, version_dy_temp + 85, version_dx + 16 + 18,
					version_dy_temp + 85 + 18, paint);
			break;
		case 101:
			canvas.drawRect(version_dx + 35, version_dy_temp + 85, version_dx + 35 + 18,
					version_dy_temp + 85 + 18, paint);
			break;
		case 102:
			canvas.drawRect(version_dx + 54, version_dy_temp + 85, version_dx + 54 + 18,
					version_dy_temp + 85 + 18, paint);
			break;
		case 103:
			canvas.drawRect(version_dx + 73, version_dy_temp + 85, version_dx + 73 + 18,
					version_dy_temp + 85 + 18, paint);
			break;
		case 104:
			canvas.drawRect(version_dx + 92, version_dy_temp + 85, version_dx + 92 + 18,
					version_dy_temp + 85 + 18, paint);
			break;
		case 106:
			canvas.drawRect(version_dx + 130, version_dy_temp + 85, version_dx + 130 + 18,
					version_dy_temp + 85 + 18, paint);
			break;
		case 107:
			canvas.drawRect(version_dx + 149, version_dy_temp + 85, version_dx + 149 + 18,
					version_dy_temp + 85 + 18, paint);
			break;
		case 108:
			canvas.drawRect(version_dx + 168, version_dy_temp + 85, version_dx + 168 + 18,
					version_dy_temp + 85 + 18, paint);
			break;
		case 200:
			canvas.drawRect(version_dx + 16, version_dy_temp + 104, version_dx + 16 + 18,
					version_dy_temp + 104 + 18, paint);
			break;
		case 201:
			canvas.drawRect(version_dx + 35, version_dy_temp + 104, version_dx + 35 + 18,
					version_dy_temp + 104 + 18, paint);
			break;
		case 202:
			canvas.drawRect(version_dx + 54, version_dy_temp + 104, version_dx + 54 + 18,
					version_dy_temp + 104 + 18, paint);
			break;
		case 203:
			canvas.drawRect(version_dx + 73, version_dy_temp + 104, version_dx + 73 + 18,
					version_dy_temp + 104 + 18, paint);
			break;
		case 204:
			canvas.drawRect(version_dx + 92, version_dy_temp + 104, version_dx + 92 + 18,
					version_dy_temp + 104 + 18, paint);
			break;
		case 205:
			canvas.drawRect(version_dx + 111, version_dy_temp + 104, version_dx + 111 + 18,
					version_dy_temp + 104 + 18, paint);
			break;
		case 206:
			canvas.drawRect(version_dx + 130, version_dy_temp + 104, version_dx + 130 + 18,
					version_dy_temp + 104 + 18, paint);
			break;
		case 207:
			canvas.drawRect(version_dx + 149, version_dy_temp + 104, version_dx + 149 + 18,
					version_dy_temp + 104 + 18, paint);
			break;
		case 208:
			canvas.drawRect(version_dx + 168, version_dy_temp + 104, version_dx + 168 + 18,
					version_dy_temp + 104 + 18, paint);
			break;
		case 209:
			canvas.drawRect(version_dx + 187, version_dy_temp + 104, version_dx + 187 + 18,
					version_dy_temp + 104 + 18, paint);
			break;
		case 210:
			canvas.drawRect(version_dx + 206, version_dy_temp + 104, version_dx + 206 + 18,
					version_dy_temp + 104 + 18, paint);
			break;
		case 300:
			canvas.drawRect(version_dx + 16, version_dy_temp + 123, version_dx + 16 + 18,
					version_dy_temp + 123 + 18, paint);
			break;
		case 301:
			canvas.drawRect(version_dx + 35, version_dy_temp + 123, version_dx + 35 + 18,
					version_dy_temp + 123 + 18, paint);
			break;
		case 302:
			canvas.drawRect(version_dx + 54, version_dy_temp + 123, version_dx + 54 + 18,
					version_dy_temp + 123 + 18, paint);
			break;
		case 303:
			canvas.drawRect(version_dx + 73, version_dy_temp + 123, version_dx + 73 + 18,
					version_dy_temp + 123 + 18, paint);
			break;
		case 304:
			canvas.drawRect(version_dx + 92, version_dy_temp + 123, version_dx + 92 + 18,
					version_dy_temp + 123 + 18, paint);
			break;
		case 305:
			canvas.drawRect(version_dx + 111, version_dy_temp + 123, version_dx + 111 + 18,
					version_dy_temp + 123 + 18, paint);
			break;
		case 306:
			canvas.drawRect(version_dx + 130, version_dy_temp + 123, version_dx + 130 + 18,
					version_dy_temp + 123 + 18, paint);
			break;
		case 307:
			canvas.drawRect(version_dx + 149, version_dy_temp + 123, version_dx + 149 + 18,
					version_dy_temp + 123 + 18, paint);
			break;
		case 308:
			canvas.drawRect(version_dx + 168, version_dy_temp + 123, version_dx + 168 + 18,
					version_dy_temp + 123 + 18, paint);
			break;
		case 309:
			canvas.drawRect(version_dx + 187, version_dy_temp + 123, version_dx + 187 + 18,
					version_dy_temp + 123 + 18, paint);
			break;
		case 310:
			canvas.drawRect(version_dx + 206, version_dy_temp + 123, version_dx + 206 + 18,
					version_dy_temp + 123 + 18, paint);
			break;
		case 400:
			canvas.drawRect(version_dx + 16, version_dy_temp + 142, version_dx + 16 + 18,
					version_dy_temp + 142 + 18, paint);
			break;
		case 401:
			canvas.drawRect(version_dx + 35, version_dy_temp + 142, version_dx + 35 + 18,
					version_dy_temp + 142 + 18, paint);
			break;
		case 402:
			canvas.drawRect(version_dx + 54, version_dy_temp + 142, version_dx + 54 + 18,
					version_dy_temp + 142 + 18, paint);
			break;
		case 403:
			canvas.drawRect(version_dx + 73, version_dy_temp + 142, version_dx + 73 + 18,
					version_dy_temp + 142 + 18, paint);
			break;
		case 404:
			canvas.drawRect(version_dx + 92, version_dy_temp + 142, version_dx + 92 + 18,
					version_dy_temp + 142 + 18, paint);
			break;
		case 405:
			canvas.drawRect(version_dx + 111, version_dy_temp + 142, version_dx + 111 + 18,
					version_dy_temp + 142 + 18, paint);
			break;
		case 406:
			canvas.drawRect(version_dx + 130, version_dy_temp + 142, version_dx + 130 + 18,
					version_dy_temp + 142 + 18, paint);
			break;
		case 407:
			canvas.drawRect(version_dx + 149, version_dy_temp + 142, version_dx + 149 + 18,
					version_dy_temp + 142 + 18, paint);
			break;
		case 408:
			canvas.drawRect(version_dx + 168, version_dy_temp + 142, version_dx + 168 + 18,
					version_dy_temp + 142 + 18, paint);
			break;
		case 409:
			canvas.drawRect(version_dx + 187, version_dy_temp + 142, version_dx + 187 + 18,
					version_dy_temp + 142 + 18, paint);
			break;
		case 410:
			canvas.drawRect(version_dx + 206, version_dy_temp + 142, version_dx + 206 + 18,
					version_dy_temp + 142 + 18, paint);
			break;
		case 502:
			canvas.drawRect(version_dx + 54, version_dy_temp + 161, version_dx + 54 + 18,
					version_dy_temp + 161 + 18, paint);
			break;
		case 602:
			canvas.drawRect(version_dx + 54, version_dy_temp + 180, version_dx + 54 + 18,
					version_dy_temp + 180 + 18, paint);
			break;
		case 603:
			canvas.drawRect(version_dx + 73, version_dy_temp + 180, version_dx + 73 + 18,
					version_dy_temp + 180 + 18, paint);
			break;
		case 604:
			canvas.drawRect(version_dx + 92, version_dy_temp + 180, version_dx + 92 + 18,
					version_dy_temp + 180 + 18, paint);
			break;
		case 605:
			canvas.drawRect(version_dx + 111, version_dy_temp + 180, version_dx + 111 + 18,
					version_dy_temp + 180 + 18, paint);
			break;
		case 606:
			canvas.drawRect(version_dx + 130, version_dy_temp + 180, version_dx + 130 + 18,
					version_dy_temp + 180 + 18, paint);
			break;
		case 607:
			canvas.drawRect(version_dx + 149, version_dy_temp + 180, version_dx + 149 + 18,
					version_dy_temp + 180 + 18, paint);
			break;
		case 608:
			canvas.drawRect(version_dx + 168, version_dy_temp + 180, version_dx + 168 + 18,
					version_dy_temp + 180 + 18, paint);
			break;
		case 702:
			canvas.drawRect(version_dx + 54, version_dy_temp + 199, version_dx + 54 + 18,
					version_dy_temp + 199 + 18, paint);
			break;
		case 703:
			canvas.drawRect(version_dx + 73, version_dy_temp + 199, version_dx + 73 + 18,
					version_dy_temp + 199 + 18, paint);
			break;
		case 704:
			canvas.drawRect(version_dx + 92, version_dy_temp + 199, version_dx + 92 + 18,
					version_dy_temp + 199 + 18, paint);
			break;
		case 705:
			canvas.drawRect(version_dx + 111, version_dy_temp + 199, version_dx + 111 + 18,
					version_dy_temp + 199 + 18, paint);
			break;
		case 706:
			canvas.drawRect(version_dx + 130, version_dy_temp + 199, version_dx + 130 + 18,
					version_dy_temp + 199 + 18, paint);
			break;
		case 707:
			canvas.drawRect(version_dx + 149, version_dy_temp + 199, version_dx + 149 + 18,
					version_dy_temp + 199 + 18, paint);
			break;
		}
		// While key1 is uncollected, grey cells cover these rooms and a lock is drawn. The cells
		// are painted after the blue square, so they cover it when the player stands in one of
		// them.
		if (key1 != 0) {
			paint.setColor(GetColor.RGB(102, 102, 102));
			canvas.drawRect(version_dx + 130, version_dy_temp + 85, version_dx + 130 + 18,
					version_dy_temp + 85 + 18, paint);
			canvas.drawRect(version_dx + 149, version_dy_temp + 85, version_dx + 149 + 18,
					version_dy_temp + 85 + 18, paint);
			canvas.drawRect(version_dx + 168, version_dy_temp + 85, version_dx + 168 + 18,
					version_dy_temp + 85 + 18, paint);
			canvas.drawRect(version_dx + 130, version_dy_temp + 104, version_dx + 130 + 18,
					version_dy_temp + 104 + 18, paint);
			canvas.drawRect(version_dx + 149, version_dy_temp + 104, version_dx + 149 + 18,
					version_dy_temp + 104 + 18, paint);
			canvas.drawRect(version_dx + 168, version_dy_temp + 104, version_dx + 168 + 18,
					version_dy_temp + 104 + 18, paint);
			canvas.drawRect(version_dx + 187, version_dy_temp + 104, version_dx + 187 + 18,
					version_dy_temp + 104 + 18, paint);
			canvas.drawRect(version_dx + 206, version_dy_temp + 104, version_dx + 206 + 18,
					version_dy_temp + 104 + 18, paint);
			canvas.drawRect(version_dx + 111, version_dy_temp + 123, version_dx + 111 + 18,
					version_dy_temp + 123 + 18, paint);
			canvas.drawRect(version_dx + 130, version_dy_temp + 123, version_dx + 130 + 18,
					version_dy_temp + 123 + 18, paint);
			canvas.drawRect(version_dx + 149, version_dy_temp + 123, version_dx + 149 + 18,
					version_dy_temp + 123 + 18, paint);
			canvas.drawRect(version_dx + 168, version_dy_temp + 123, version_dx + 168 + 18,
					version_dy_temp + 123 + 18, paint);
			canvas.drawRect(version_dx + 187, version_dy_temp + 123, version_dx + 187 + 18,
					version_dy_temp + 123 + 18, paint);
			canvas.drawRect(version_dx + 206, version_dy_temp + 123, version_dx + 206 + 18,
					version_dy_temp + 123 + 18, paint);
			canvas.drawRect(version_dx + 111, version_dy_temp + 142, version_dx + 111 + 18,
					version_dy_temp + 142 + 18, paint);
			canvas.drawRect(version_dx + 130, version_dy_temp + 142, version_dx + 130 + 18,
					version_dy_temp + 142 + 18, paint);
			canvas.drawRect(version_dx + 149, version_dy_temp + 142, version_dx + 149 + 18,
					version_dy_temp + 142 + 18, paint);
			canvas.drawRect(version_dx + 168, version_dy_temp + 142, version_dx + 168 + 18,
					version_dy_temp + 142 + 18, paint);
			canvas.drawRect(version_dx + 187, version_dy_temp + 142, version_dx + 187 + 18,
					version_dy_temp + 142 + 18, paint);
			canvas.drawRect(version_dx + 206, version_dy_temp + 142, version_dx + 206 + 18,
					version_dy_temp + 142 + 18, paint);
			canvas.drawBitmap(lock, version_dx + 124, version_dy_temp + 105, paint);
		}
		// While key2 is uncollected, grey cells cover these rooms on the two lowest rows of the
		// map, and a lock is drawn at the first of them.
		if (key2 != 0) {
			paint.setColor(GetColor.RGB(102, 102, 102));
			canvas.drawRect(version_dx + 73, version_dy_temp + 180, version_dx + 73 + 18,
					version_dy_temp + 180 + 18, paint);
			canvas.drawRect(version_dx + 92, version_dy_temp + 180, version_dx + 92 + 18,
					version_dy_temp + 180 + 18, paint);
			canvas.drawRect(version_dx + 111, version_dy_temp + 180, version_dx + 111 + 18,
					version_dy_temp + 180 + 18, paint);
			canvas.drawRect(version_dx + 130, version_dy_temp + 180, version_dx + 130 + 18,
					version_dy_temp + 180 + 18, paint);
			canvas.drawRect(version_dx + 149, version_dy_temp + 180, version_dx + 149 + 18,
					version_dy_temp + 180 + 18, paint);
			canvas.drawRect(version_dx + 54, version_dy_temp + 199, version_dx + 54 + 18,
					version_dy_temp + 199 + 18, paint);
			canvas.drawRect(version_dx + 73, version_dy_temp + 199, version_dx + 73 + 18,
					version_dy_temp + 199 + 18, paint);
			canvas.drawRect(version_dx + 92, version_dy_temp + 199, version_dx + 92 + 18,
					version_dy_temp + 199 + 18, paint);
			canvas.drawRect(version_dx + 111, version_dy_temp + 199, version_dx + 111 + 18,
					version_dy_temp + 199 + 18, paint);
			canvas.drawRect(version_dx + 130, version_dy_temp + 199, version_dx + 130 + 18,
					version_dy_temp + 199 + 18, paint);
			canvas.drawRect(version_dx + 149, version_dy_temp + 199, version_dx + 149 + 18,
					version_dy_temp + 199 + 18, paint);
			canvas.drawBitmap(lock, version_dx + 67, version_dy_temp + 181, paint);

		}
		// While key3 is uncollected, only room 608 is greyed and locked.
		if (key3 != 0) {
			paint.setColor(GetColor.RGB(102, 102, 102));
			canvas.drawRect(version_dx + 168, version_dy_temp + 180, version_dx + 168 + 18,
					version_dy_temp + 180 + 18, paint);
			canvas.drawBitmap(lock, version_dx + 162, version_dy_temp + 181, paint);

		}
		// Three hint markers at fixed map positions, drawn last so they sit above the cells.
		canvas.drawBitmap(hint, version_dx + 15, version_dy_temp + 105, paint);
		canvas.drawBitmap(hint, version_dx + 146, version_dy_temp + 107, paint);
		canvas.drawBitmap(hint, version_dx + 80, version_dy_temp + 154, paint);
	}

	/**
	 * Reads the room's NPC code from Map_480 index 21, and x positions from indexes 22 and 23.
	 * Code 51 sets up one NPC with 1 life, 52 two NPCs with 1 life each, and 53 one NPC with 10
	 * lives. Any other code leaves both Npc_480 objects as they were, and the switches on npcNub
	 * in animate_2, onDraw and checkFire then skip them.
	 */
	public void npcStart() {
		npcNub = myMap.getRoom(room, 21);
		switch (npcNub) {
		case 51:
			npc1Info.rest();
			npc1Info.npcX = myMap.getRoom(room, 22);
			npc1Info.npcLife = 1;
			break;
		case 52:
			npc1Info.rest();
			npc1Info.npcX = myMap.getRoom(room, 22);
			npc1Info.npcLife = 1;
			npc2Info.rest();
			// In layout 1 the second NPC starts 100 px further left than the room data gives.
			if (CS.handNo == 1)
				npc2Info.npcX = myMap.getRoom(room, 23) - 100;
			else
				npc2Info.npcX = myMap.getRoom(room, 23);
			npc2Info.npcLife = 1;
			break;
		case 53:
			npc1Info.rest();
			npc1Info.npcX = myMap.getRoom(room, 22);
			npc1Info.npcLife = 10;
			break;
		}
	}

	/**
	 * Shows message number boxType in a black bar at version_dy + 270 for 69 frames, counting in
	 * boxCount. It then sets box to 100, which matches no case, so the bar stops being drawn.
	 * Assigning a new box together with boxCount 0 restarts the count.
	 */
	public void paintBox(Canvas canvas, int boxType) {
		switch (boxType) {
		case 0:
			boxCount++;
			if (boxCount < 70) {
				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawRect(0, version_dy + 270, CS.screenWidth, version_dy
						+ 270 + 50, paint);
				paint.setColor(Color.GRAY);
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawRect(0, version_dy + 270, CS.screenWidth, version_dy
						+ 270 + 50, paint);
				canvas.drawBitmap(playerImg, 10, version_dy + 285, paint);
				paint.setColor(Color.WHITE);
				paint.setTextSize(CS.fontSize_box[CS.handNo]);

				// The line breaks differ per CS.handNo, so the same text is split to fit each
				// layout.
				switch (CS.handNo) {
				case 0:
					canvas.drawText(
							"Agent X has safely entered the inner perimeter of "
									+ " ", 40, version_dy + 290, paint);
					canvas.drawText("the prison cell.", 40, version_dy + 310,
							paint);
					break;
				case 1:
					canvas.drawText(
							"Agent X has safely entered the inner perimeter of the ",
							40, version_dy + 290, paint);
					canvas.drawText("prison cell.", 40, version_dy + 310, paint);
					break;
				}
			} else {
				box = 100;
				boxCount = 0;
			}
			break;
		case 1:
			boxCount++;
			if (boxCount < 70) {
				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawRect(0, version_dy + 270, CS.screenWidth, version_dy
						+ 270 + 50, paint);
				paint.setColor(Color.GRAY);
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawRect(0, version_dy + 270, CS.screenWidth, version_dy
						+ 270 + 50, paint);
				canvas.drawBitmap(playerImg, 10, version_dy + 285, paint);
				paint.setColor(Color.WHITE);
				paint.setTextSize(CS.fontSize_box[CS.handNo]);

				switch (CS.handNo) {
				case 0:
					canvas.drawText(
							"Agent X runs out of energy and is captured and put ",
							40, version_dy + 290, paint);
					canvas.drawText("into a holding cell.", 40, version_dy + 310,
							paint);
					break;
				case 1:
					canvas.drawText(
							"Agent X runs out of energy and is captured and put ",
							40, version_dy + 290, paint);
					canvas.drawText("into a holding cell.", 40, version_dy + 310,
							paint);
					break;
				}
			} else {
				box = 100;
				boxCount = 0;
			}
			break;
		case 2:
			boxCount++;
			if (boxCount < 70) {
				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawRect(0, version_dy + 270, CS.screenWidth, version_dy
						+ 270 + 50, paint);
				paint.setColor(Color.GRAY);
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawRect(0, version_dy + 270, CS.screenWidth, version_dy
						+ 270 + 50, paint);
				paint.setColor(Color.WHITE);
				paint.setTextSize(CS.fontSize_box[CS.handNo]);
				canvas.drawBitmap(playerImg, 10, version_dy + 285, paint);
				canvas.drawText(
						"Pick key to unlock the door to the next sector.", 40,
						version_dy + 300, paint);
			} else {
				box = 100;
				boxCount = 0;
			}
			break;
		case 3:
			boxCount++;
			if (boxCount < 70) {
				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawRect(0, version_dy + 270, CS.screenWidth, version_dy
						+ 270 + 50, paint);
				paint.setColor(Color.GRAY);
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawRect(0, version_dy + 270, CS.screenWidth, version_dy
						+ 270 + 50, paint);
				paint.setColor(Color.WHITE);
				paint.setTextSize(CS.fontSize_box[CS.handNo]);
				canvas.drawBitmap(playerImg, 8, version_dy + 285, paint);
				switch (CS.handNo) {
				case 0:
					canvas.drawText(
							"The key has opened the door. Now you can go to  ",
							38, version_dy + 290, paint);
					canvas.drawText("the next sector.", 38, version_dy + 310,
							paint);
					break;
				case 1:
					canvas.drawText(
							"The key has opened the door. Now you can go to the next ",
							38, version_dy + 290, paint);
					canvas.drawText("sector.", 38, version_dy + 310, paint);
					break;
				}
			} else {
				box = 100;
				boxCount = 0;
			}
			break;
		case 4:
			boxCount++;
			if (boxCount < 70) {
				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawRect(0, version_dy + 270, CS.screenWidth, version_dy
						+ 270 + 50, paint);
				paint.setColor(Color.GRAY);
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawRect(0, version_dy + 270, CS.screenWidth, version_dy
						+ 270 + 50, paint);
				paint.setColor(Color.WHITE);
				paint.setTextSize(CS.fontSize_box[CS.handNo]);
				canvas.drawBitmap(playerImg, 10, version_dy + 285, paint);
				switch (CS.handNo) {
				case 0:
					canvas.drawText(
							"Access to the door is barred. U dont have the key  ",
							40, version_dy + 290, paint);
					canvas.drawText("with you yet.", 40, version_dy + 310, paint);
					break;
				case 1:
					canvas.drawText(
							"Access to the door is barred. U dont have the key with ",
							40, version_dy + 290, paint);
					canvas.drawText("you yet.", 40, version_dy + 310, paint);
					break;
				}
			} else {
				box = 100;
				boxCount = 0;
			}
			break;
		case 5:
			boxCount++;
			if (boxCount < 70) {
				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawRect(0, version_dy + 270, CS.screenWidth, version_dy
						+ 270 + 50, paint);
				paint.setColor(Color.GRAY);
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawRect(0, version_dy + 270, CS.screenWidth, version_dy
						+ 270 + 50, paint);
				paint.setColor(Color.WHITE);
				paint.setTextSize(CS.fontSize_box[CS.handNo]);
				// Messages 5 and 6 show the boss portrait instead of the player's. animate_2 picks
				// one of them at random from time to time.
				canvas.drawBitmap(bossImg, 10, version_dy + 285, paint);
				canvas.drawText("Halt! Turn around before I shoot you!", 40,
						version_dy + 300, paint);
			} else {
				box = 100;
				boxCount = 0;
			}
			break;

		case 6:
			boxCount++;
			if (boxCount < 70) {
				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawRect(0, version_dy + 270, CS.screenWidth, version_dy
						+ 270 + 50, paint);
				paint.setColor(Color.GRAY);
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawRect(0, version_dy + 270, CS.screenWidth, version_dy
						+ 270 + 50, paint);
				paint.setColor(Color.WHITE);
				paint.setTextSize(CS.fontSize_box[CS.handNo]);
				canvas.drawBitmap(bossImg, 10, version_dy + 285, paint);
				canvas.drawText("You cannot succeed,we will find you.", 40,
						version_dy + 300, paint);
			} else {
				box = 100;
				boxCount = 0;
			}
			break;

		case 7:
			boxCount++;
			if (boxCount < 70) {
				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawRect(0, version_dy + 270, CS.screenWidth, version_dy
						+ 270 + 50, paint);
				paint.setColor(Color.GRAY);
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawRect(0, version_dy + 270, CS.screenWidth, version_dy
						+ 270 + 50, paint);
				paint.setColor(Color.WHITE);
				paint.setTextSize(CS.fontSize_box[CS.handNo]);
				canvas.drawBitmap(playerImg, 10, version_dy + 285, paint);
				switch (CS.handNo) {
				case 0:
					canvas.drawText(
							"The key has opened the door,get ready for the final",
							40, version_dy + 290, paint);
					canvas.drawText("act.", 40, version_dy + 310, paint);
					break;
				case 1:
					canvas.drawText(
							"The key has opened the door,get ready for the final act.",
							40, version_dy + 300, paint);
					break;
				}
			} else {
				box = 100;
				boxCount = 0;
			}
			break;

		case 8:
			boxCount++;
			if (boxCount < 70) {
				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawRect(0, version_dy + 270, CS.screenWidth, version_dy
						+ 270 + 50, paint);
				paint.setColor(Color.GRAY);
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawRect(0, version_dy + 270, CS.screenWidth, version_dy
						+ 270 + 50, paint);
				paint.setColor(Color.WHITE);
				paint.setTextSize(CS.fontSize_box[CS.handNo]);
				canvas.drawBitmap(playerImg, 10, version_dy + 285, paint);
				canvas.drawText("Hurry Agent X, you are running out of time!",
						40, version_dy + 300, paint);
			} else {
				box = 100;
				boxCount = 0;
			}
			break;
		case 9:
			boxCount++;
			if (boxCount < 70) {
				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.FILL);
				canvas.drawRect(0, version_dy + 270, CS.screenWidth, version_dy
						+ 270 + 50, paint);
				paint.setColor(Color.GRAY);
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawRect(0, version_dy + 270, CS.screenWidth, version_dy
						+ 270 + 50, paint);
				canvas.drawBitmap(playerImg, 10, version_dy + 285, paint);
				paint.setColor(Color.WHITE);
				paint.setTextSize(CS.fontSize_box[CS.handNo]);
				canvas.drawText("Pick up the key to unlock the final door.",
						40, version_dy + 300, paint);
			} else {
				box = 100;
				boxCount = 0;
			}
			break;
		}
	}

	/**
	 * Applies hits from the player's projectile to the NPCs of the current code. NPCs in act 4 or
	 * 9 cannot be hit. A hit costs the NPC one life and ends the whole throw. It sets the NPC's
	 * act to 8 when the throw went right (fireAct 0) and to 3 otherwise, and zeroes its npcCount
	 * so that pose animates from its start.
	 */
	public void checkFire() {
		switch (npcNub) {
		case 51:
		case 53:
				if (((npc1Info.npcAct != 4) && (npc1Info.npcAct != 9))) {
					// The projectile hits when fireX lies in [npcX, npcX + 51], since fireX + 1 >
					// npcX and fireX + 8 < npcX + 60. For npcX 300 that is fireX 300 to 351.
					if (((fireX + 1 > npc1Info.npcX)
							&& (fireX + 8 < npc1Info.npcX + 60))
							&& ((npc1Info.npcAct != 4) && (npc1Info.npcAct != 9))) {
						npc1Info.npcLife--;
						isShowBatonLeft = false;
						isShowBatonRight = false;
						batonCountLeft = 0;
						batonCountRight = 0;
						throwCountLeft = 0;
						throwCountRight = 0;
						isFire = 0;
						npc1Info.npcCount = 0;
						if (fireAct == 0) {
							npc1Info.npcAct = 8;
						} else {
							npc1Info.npcAct = 3;
						}
					}
					// A separate test by distance: while fireInDisCount1 is 0, a player within 60
					// px of the NPC also costs it a life, in the same call as the projectile test.
					if (Math.abs(playerX - npc1Info.npcX) < 60
							&& fireInDisCount1 == 0) {
						npc1Info.npcLife--;
						isShowBatonLeft = false;
						isShowBatonRight = false;
						batonCountLeft = 0;
						batonCountRight = 0;
						throwCountLeft = 0;
						throwCountRight = 0;
						isFire = 0; 
						npc1Info.npcCount = 0;
						if (fireAct == 0) {
							npc1Info.npcAct = 8;
						} else {
							npc1Info.npcAct = 3;
						}
					}
				}

			break;
		case 52:
			// With two NPCs the projectile hits at most one. npc1 is tested first, and npc2 only
			// when npc1 was not hit.
			if (((fireX + 1 > npc1Info.npcX) && (fireX + 8 < npc1Info.npcX + 60))
					&& ((npc1Info.npcAct != 4) && (npc1Info.npcAct != 9))) {
				npc1Info.npcLife--;
				isShowBatonLeft = false;
				isShowBatonRight = false;
				batonCountLeft = 0;
				batonCountRight = 0;
				throwCountLeft = 0;
				throwCountRight = 0;
				isFire = 0;
				npc1Info.npcCount = 0;
				if (fireAct == 0) {
					npc1Info.npcAct = 8;
				} else {
					npc1Info.npcAct = 3;
				}
			} else if (((fireX + 1 > npc2Info.npcX) && (fireX + 8 < npc2Info.npcX + 60))
					&& ((npc2Info.npcAct != 4) && (npc2Info.npcAct != 9))) {
				npc2Info.npcLife--;
				isShowBatonLeft = false;
				isShowBatonRight = false;
				batonCountLeft = 0;
				batonCountRight = 0;
				throwCountLeft = 0;
				throwCountRight = 0;
				isFire = 0;
				npc2Info.npcCount = 0;
				if (fireAct == 0) {
					npc2Info.npcAct = 8;
				} else {
					npc2Info.npcAct = 3;
				}
			}

			// The distance tests run for each NPC on every call, after the projectile test, each
			// gated by its own static counter.
			if ((npc1Info.npcAct != 4) && (npc1Info.npcAct != 9)) {
				if (Math.abs(playerX - npc1Info.npcX) < 60
						&& fireInDisCount3 == 0) {
					npc1Info.npcLife--;
					isShowBatonLeft = false;
					isShowBatonRight = false;
					batonCountLeft = 0;
					batonCountRight = 0;
					throwCountLeft = 0;
					throwCountRight = 0;
					isFire = 0;
					npc1Info.npcCount = 0;
					if (fireAct == 0) {
						npc1Info.npcAct = 8;
					} else {
						npc1Info.npcAct = 3;
					}
				}
			}
			if ((npc2Info.npcAct != 4) && (npc2Info.npcAct != 9)) {
				if (Math.abs(playerX - npc2Info.npcX) < 60
						&& fireInDisCount4 == 0) {
					npc2Info.npcLife--;
					isShowBatonLeft = false;
					isShowBatonRight = false;
					batonCountLeft = 0;
					batonCountRight = 0;
					throwCountLeft = 0;
					throwCountRight = 0;
					isFire = 0;
					npc2Info.npcCount = 0;
					if (fireAct == 0) {
						npc2Info.npcAct = 8;
					} else {
						npc2Info.npcAct = 3;
					}
				}
			}
			break;
		}
	}

	/**
	 * Static, so shared by every GameView_480 instance. checkFire reads counters 1, 3 and 4 to
	 * allow the distance hits.
	 */
	static int fireInDisCount1, fireInDisCount2, fireInDisCount3,
			fireInDisCount4;

	/**
	 * Advances one frame of game logic. The draw loop calls it before onDraw unless the game is
	 * paused. gameOver, gameWin and isStart each take over the frame, tested in that order.
	 * Otherwise it runs boss messages, the countdown, key pickup, the projectile and NPC steps,
	 * and then either the elevator ride or walking, pose timers and room exits.
	 */
	public void animate_2() {
		
		// Logs life and pose on every frame.
		Log.v("GameView_480", "playerLife=" + playerLife);
		Log.v("GameView_480", "playerAct=" + playerAct);
		if (gameOver) {
			gameOverCount++;
			// Twenty frames after gameOver, a restart costs 10 units of gameTime2, borrowing from
			// gameTime1 when fewer than 10 are left. For example, 1, 5 becomes 0, 55 and 1, 30
			// becomes 1, 20. With no time left to pay, the score screen is requested.
			if (gameOverCount == 20) {
				if (gameTime1 == 0 && gameTime2 == 0 && gameTime3 == 0) {
					nextToShowScore();
				} else {
					if (gameTime2 < 10 && gameTime1 != 0) {
						gameTime1--;
						gameTime2 += 50;
						gameOver = false;
						gameOverCount = 0;
					} else if (gameTime2 >= 10) {
						gameTime2 -= 10;
						gameOver = false;
						gameOverCount = 0;
					} else {
						nextToShowScore();
					}
					// The restart point depends on manMap. The room-change code sets it to 1 on
					// entering room 206 and to 2 on entering 603, and back to 0 or 1 on walking
					// left into 205 or 602.
					switch (manMap) {
					case 0:
						// Restart at the first checkpoint puts the player at room 104's right end,
						// at playerX 620 facing left with bgx scrolled to CS.screenWidth - mapW,
						// and shows message 1. The other checkpoints start at x 20 facing right.
						room = 104;
						playerX = 620;
						bgx = CS.screenWidth - mapW;
						playerY = 205;
						npcStart();
						playerLife = PLAYERLIFE;
						isFire = 0;
						playerAct = 5;
						box = 1;
						boxCount = 0;
						bossCount = 0;
						break;
					case 1:
						room = 106;
						playerX = 20;
						bgx = 0;
						playerY = 205;
						npcStart();
						playerLife = PLAYERLIFE;
						isFire = 0;
						playerAct = 0;
						box = 1;
						boxCount = 0;
						bossCount = 0;
						break;
					case 2:
						room = 702;
						playerX = 20;
						bgx = 0;
						playerY = 205;
						npcStart();
						playerLife = PLAYERLIFE;
						isFire = 0;
						playerAct = 0;
						box = 1;
						boxCount = 0;
						bossCount = 0;
						break;
					}
				}
			}
		} else if (gameWin) {
			// The score weights the remaining countdown. For example, 1, 30, 10 gives 1000 + 600 +
			// 20 = 1620. This branch repeats on every frame, and the guard in nextToShowScore
			// keeps the request to one.
			gameScore = gameTime1 * 1000 + gameTime2 * 20 + gameTime3 * 2;
			CS.allscores = gameScore;
			nextToShowScore();
		} else if (isStart) {
			// After a room change the screen stays black for six frames, and no movement or ride
			// happens meanwhile. npcStart then loads the new room's NPCs.
			count++;
			if (count == 6) {
				npcStart();
				count = 0;
				isStart = false;
			}
		} else {
			// At 601 frames a random draw shows boss message 5 or 6, or nothing on 0. Room changes
			// that show a message reset bossCount, which puts the next boss message at least 601
			// frames away.
			bossCount++;
			if (bossCount > 600) {
				bossCount = 0;
				switch (Math.abs(random.nextInt() % 3)) {
				case 1:
					box = 5;
					boxCount = 0;
					break;
				case 2:
					box = 6;
					boxCount = 0;
					break;
				}
			}
			// The countdown steps every 10 frames. gameTime3 runs from 59 to 0, then gameTime2
			// drops by one, and when both are 0 gameTime1 drops. From 2, 0, 0 the first step gives
			// 1, 59, 59. Reaching all zero raises gameOver, and the game-over branch then finds no
			// time to pay.
			timeCount++;
			if (timeCount == 10) {
				if (gameTime3 == 0) {
					if (gameTime2 == 0) {
						gameTime1--;
						gameTime2 = 59;
						gameTime3 = 59;
					} else {
						gameTime2--;
						gameTime3 = 59;
					}
				} else {
					gameTime3--;
				}
				if (gameTime1 <= 0 && gameTime2 <= 0 && gameTime3 <= 0) {
					gameOver = true;
				}
				timeCount = 0;
			}
			// A key is picked up at playerX 30 to 50 in its room. Picking it up rewrites columns
			// 19 and 20 of the matching door room (205, 602 or 607). Column 20 covers playerX 700
			// to 734, and code 1 there is what the exit check below needs to leave right past x
			// 700.
			if (room == key1 && key1 != 0) {
				if (playerX >= 30 && playerX <= 50) {
					key1 = 0;
					box = 3;
					boxCount = 0;
					myMap.setRoom(205, 19, 0);
					myMap.setRoom(205, 20, 1);
				}
			} else if (room == key2 && key2 != 0) {
				if (playerX >= 30 && playerX <= 50) {
					key2 = 0;
					box = 3;
					boxCount = 0;
					myMap.setRoom(602, 19, 0);
					myMap.setRoom(602, 20, 1);
				}
			} else if (room == key3 && key3 != 0) {
				if (playerX >= 30 && playerX <= 50) {
					key3 = 0;
					box = 7;
					boxCount = 0;
					myMap.setRoom(607, 19, 0);
					myMap.setRoom(607, 20, 1);
				}
			}

			// The projectile moves only once the baton is visible. Three positions advance by
			// CS.screenWidth / 9 per frame in fireAct's direction: fireCount starts the second at
			// 4, and the second starts the third at 3. They are updated third-first, so a position
			// started in this frame first moves on the next. Each stops at 10.
			if ((isFire != 0) && (isShowBatonLeft || isShowBatonRight)) {
				if (fireCount3 > 0) {
					fireCount3++;
					if (fireAct == 0) {
						fireX2 += CS.screenWidth / 9;
					} else {
						fireX2 -= CS.screenWidth / 9;
					}
					if (fireCount3 == 10) {
						fireCount3 = 0;
						fireX2 = 0;
					}
				}
				if (fireCount2 > 0) {
					fireCount2++;
					if (fireCount2 == 3) {
						fireCount3++;
					}
					if (fireAct == 0) {
						fireX1 += CS.screenWidth / 9;
					} else {
						fireX1 -= CS.screenWidth / 9;
					}
					if (fireCount2 == 10) {
						fireCount2 = 0;
						fireX1 = 0;
					}
				}
				if (fireCount > 0) {
					fireCount++;
					if (fireCount == 4) {
						fireCount2++;
					}
					if (fireAct == 0) {
						fireX += CS.screenWidth / 9;
					} else {
						fireX -= CS.screenWidth / 9;
					}
					// paintMan sets the start point on fireCount 2, after this first step.
					if (fireCount > 2) {
						checkFire();
					}
					if (fireCount == 10) {
						fireCount = 0;
						fireX = 0;
						isFire = 0;
					}
				}
			}
			// NPC behaviour lives in Npc_480.animate, and only the NPCs set up for the current
			// code step.
			switch (npcNub) {
			case 51:
			case 53:
				npc1Info.animate();
				break;
			case 52:
				npc1Info.animate();
				npc2Info.animate();
				break;
			}
			// Elevator ride at 5 px per frame. Mode 1 goes down: past playerY 300 the room number
			// rises by 100 and the player re-enters at -70. Mode 2 goes up, wrapping from -80 to
			// 300 with the room number lowered by 100. The stop test for 205 comes after the step,
			// so a ride starting at 205 does not end at once.
			if (isElevator != 0) {
				switch (isElevator) {
				case 1:
					playerY += 5;
					if (playerY >= 300) {
						room += 100;
						playerY = -70;
						isStart = true;
						count = 0;
					}
					if (playerY == 205) {
						isElevator = 0;
						// On stopping, the column code is read for the new room, and the
						// locked-door or key message is shown if it applies.
						tempNub = myMap.getRoom(room, playerX / 35);
						if ((room == 205 && key1 != 0)|| (room == 602 && key2 != 0)||(room == 607 && key3 != 0)) {
							box = 4;
							boxCount = 0;
							bossCount = 0;
						} else if ((room == key1 && key1 != 0)|| (room == key2&& key2 != 0)) {
							
							box = 2;
							boxCount = 0;
							bossCount = 0;
						} else if (room == key3&& key3 != 0) {
							
							box = 9;
							boxCount = 0;
							bossCount = 0;
						}
					}
					break;
				case 2:
					playerY -= 5;
					if (playerY <= -80) {
						room -= 100;
						playerY = 300;
						isStart = true;
						count = 0;
					}
					if (playerY == 205) {
						isElevator = 0;
						tempNub = myMap.getRoom(room, playerX / 35);
						if ((room == 205 && key1 != 0)|| (room == 602 && key2 != 0)||(room == 607 && key3 != 0)) {
							box = 4;
							boxCount = 0;
							bossCount = 0;
						} else if ((room == key1 && key1 != 0)|| (room == key2&& key2 != 0)) {
							
							box = 2;
							boxCount = 0;
							bossCount = 0;
						} else if (room == key3&& key3 != 0) {
							
							box = 9;
							boxCount = 0;
							bossCount = 0;
						}
					}
					break;
				// Mode 3 rides two rooms down. On reaching 205 after the first wrap it switches to
				// mode 1, which carries on to the next wrap before stopping. Mode 4 does the same
				// upward through mode 2. Unlike modes 1 and 2, these clear any throw whenever the
				// room changes.
				case 3:
					playerY += 5;
					if (playerY >= 300) {
						room += 100;
						isShowBatonLeft = false;
						isShowBatonRight = false;
						batonCountLeft = 0;
						batonCountRight = 0;
						throwCountLeft = 0;
						throwCountRight = 0;
						isFire = 0;
						playerY = -70;
						isStart = true;
						count = 0;
					}
					if (playerY == 205) {
						isElevator = 1;
					}
					break;
				case 4:
					playerY -= 5;
					if (playerY <= -80) {
						room -= 100;
						isShowBatonLeft = false;
						isShowBatonRight = false;
						batonCountLeft = 0;
						batonCountRight = 0;
						throwCountLeft = 0;
						throwCountRight = 0;
						isFire = 0;
						playerY = 300;
						isStart = true;
						count = 0;
					}
					if (playerY == 205) {
						isElevator = 2;
					}
					break;
				}
				// A hit pose is cancelled to standing on the same side while riding.
				if (playerAct == 3) {
					playerAct = 0;
				}
				if (playerAct == 8) {
					playerAct = 5;
				}
			} else {
				// A throw count that has reached 6 is released once its baton is gone, so the next
				// throw starts again from 0.
				if ((throwCountRight == 6) && (isShowBatonRight == false)) {
					throwCountRight = 0;
				}
				if ((throwCountLeft == 6) && (isShowBatonLeft == false)) {
					throwCountLeft = 0;
				}
				// While a throw is active, the throw count for the facing side steps up to 6: the
				// right count for poses 0 to 3, the left count for poses 5 to 8.
				if (isFire != 0) {
					if (playerAct == 0 || playerAct == 1 || playerAct == 2
							|| playerAct == 3) {
						if (throwCountRight < 6) {
							throwCountRight++;
						} else {
							throwCountRight = 6;
						}
					}
					if (playerAct == 5 || playerAct == 6 || playerAct == 7
							|| playerAct == 8) {
						if (throwCountLeft < 6) {
							throwCountLeft++;
						} else {
							throwCountLeft = 6;
						}
					}
				}
				// Walking moves 5 px per frame and re-reads the column code after each step. Code
				// -2 under the player caps rightward walking at x 600, and code -1 caps leftward
				// walking at x 5. Any other code lets the player walk past the room edge, where
				// the exit check below acts.
				if (playerAct == 1 || playerAct == 6) {
					playerCount++;
					if (playerCount == 10) {
						playerCount = 0;
					}
					if (playerAct == 1) {
						if (tempNub != -2) {
							playerX += 5;
							tempNub = myMap.getRoom(room, playerX / 35);
							if (playerX > player_right_min_x && playerX <= player_right_max_x) {
								bgx -= 5;
							}
						} else {
							if (playerX < 600) {
								playerX += 5;
								tempNub = myMap.getRoom(room, playerX / 35);
								if (playerX > player_right_min_x && playerX <= player_right_max_x) {
									bgx -= 5;
								}
							}
						}
					} else {
						if (tempNub != -1) {
							playerX -= 5;
							tempNub = myMap.getRoom(room, playerX / 35);
							if (playerX >= player_left_min_x && playerX < player_left_max_x) {
								bgx += 5;
							}
						} else {
							if (playerX > 5) {
								playerX -= 5;
								tempNub = myMap.getRoom(room, playerX / 35);
								if (playerX >= player_left_min_x && playerX < player_left_max_x) {
									bgx += 5;
								}
							}
						}
					}
				} else if ((playerAct == 3) || (playerAct == 8)) {
					throwCountLeft = 0;
					throwCountRight = 0;
					playerCount++;
					if (playerCount == 5) {
						if (playerLife <= 0) {
							if (playerAct == 3) {
								playerAct = 4;
							} else {
								playerAct = 9;
							}
						} else {
							if (playerAct == 3) {
								playerAct = 0;
							} else {
								playerAct = 5;
							}
						}
						playerCount = 0;
					}
				} else if (playerAct == 4 || playerAct == 9) {
					if (gameoverCount == 1) {
						MediaPlay.playFailSound(activity);
					}
					gameoverCount++;
					if (gameoverCount == 40) {
						MediaPlay.stopFailSound();
						gameOver = true;
						gameoverCount = 0;
					}
				}
				// Room exits depend on the column code. Code 1 with playerX past mapW moves one
				// room right and enters at x 20. Code 2 with playerX below 0 moves one room left
				// and enters at x 620 with the view scrolled to its right end. At playerX -5 the
				// column is still 0, because -5 / 35 truncates to 0.
				switch (tempNub) {
				case 1:
					if (playerX > (mapW)) {
						room++;
						isShowBatonLeft = false;
						isShowBatonRight = false;
						batonCountLeft = 0;
						batonCountRight = 0;
						throwCountLeft = 0;
						throwCountRight = 0;
						isFire = 0;
						// Entering a locked door room shows message 4, and entering a room holding
						// key1 or key2 shows 2, or 9 for key3.
						if ((room == 205 && key1 != 0)|| (room == 602 && key2 != 0)||(room == 607 && key3 != 0)) {
							box = 4;
							boxCount = 0;
							bossCount = 0;
						} else if ((room == key1 && key1 != 0)|| (room == key2&& key2 != 0)) {
							box = 2;
							boxCount = 0;
							bossCount = 0;
						} else if (room == key3&& key3 != 0) {
							box = 9;
							boxCount = 0;
							bossCount = 0;
						}
						playerX = 20;
						bgx = 0;
						isStart = true;
						count = 0;
						if (room == 206) {
							manMap = 1;
						} else if (room == 603) {
							manMap = 2;
						}
					}
					break;
				case 2:
					if (playerX < 0) {
						room--;
						isShowBatonLeft = false;
						isShowBatonRight = false;
						batonCountLeft = 0;
						batonCountRight = 0;
						throwCountLeft = 0;
						throwCountRight = 0;
						isFire = 0;
						if ((room == 205 && key1 != 0)|| (room == 602 && key2 != 0)||(room == 607 && key3 != 0)) {
							box = 4;
							boxCount = 0;
							bossCount = 0;
						} else if ((room == key1 && key1 != 0)|| (room == key2&& key2 != 0)) {
							
							box = 2;
							boxCount = 0;
							bossCount = 0;
						} else if (room == key3&& key3 != 0) {
							
							box = 9;
							boxCount = 0;
							bossCount = 0;
						}
						playerX = 620;
						bgx = CS.screenWidth - mapW;
						isStart = true;
						count = 0;
						if (room == 205) {
							manMap = 0;
						} else if (room == 602) {
							manMap = 1;
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * Paints one frame: the pause bar, the map overlay, a black screen during isStart, or the
	 * room. The room is painted back to front: wall and floor, scenery, elevator frames, NPCs and
	 * their projectiles, the baton, the player, the elevator car, the top strip and the key. The
	 * HUD follows: black strip, panel, life bar, countdown, message bar and fire button.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		if (isPause) {
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRect(5, CS.screenHeight / 2 - 15, CS.screenWidth + 5 - 10,
					CS.screenHeight / 2 - 15 + 30, paint);
			paint.setColor(Color.WHITE);
			TextAlign.drawText_HV(canvas, "-----Pause----",
					CS.screenWidth / 2 - 40, CS.screenHeight / 2 + 15, paint,
					CS.fontSize[CS.handNo] - 3);
		} else {
			if (isMap) {
				paintMap(canvas, room);
			} else {
				if (isStart) {
					paint.setColor(GetColor.RGB(0, 0, 0));
					paint.setStyle(Paint.Style.FILL);
					canvas.drawRect(0, 0, CS.screenWidth, CS.screenHeight, paint);
				} else {
					paintRoom_bg_ground(canvas);
					paintRoom1(canvas, room);
					paintRoom3(canvas, room);
					switch (npcNub) {
					case 51:
						paintMan(canvas, npc1Info.npcAct, npc1Info.npcX, 205,
								boss, npc1Info.npcCount, npc1Info.isFire,
								npc1Info.fireCount, 1);
						// NPC projectiles are drawn at the three positions Npc_480 tracks, the
						// first from fireCount 3 on and the others while their own counters run.
						if (npc1Info.isFire != 0) {
							if (npc1Info.fireCount > 2) {
								canvas.drawBitmap(fire, npc1Info.fireX + bgx,
										npc1Info.fireY + version_dy, paint);
							}
							if (npc1Info.fireCount2 > 0) {
								canvas.drawBitmap(fire, npc1Info.fireX1 + bgx,
										npc1Info.fireY + version_dy, paint);
							}
							if (npc1Info.fireCount3 > 0) {
								canvas.drawBitmap(fire, npc1Info.fireX2 + bgx,
										npc1Info.fireY + version_dy, paint);
							}
						}

						break;
					case 52:
						paintMan(canvas, npc1Info.npcAct, npc1Info.npcX, 205,
								npc1, npc1Info.npcCount, npc1Info.isFire,
								npc1Info.fireCount, 1);
						paintMan(canvas, npc2Info.npcAct, npc2Info.npcX, 205,
								npc2, npc2Info.npcCount, npc2Info.isFire,
								npc2Info.fireCount, 2);
						// With two NPCs their projectiles are skipped while gameOver is set.
						if ((npc1Info.isFire != 0) && (!gameOver)) {
							if (npc1Info.fireCount > 2) {
								canvas.drawBitmap(fire, npc1Info.fireX + bgx,
										npc1Info.fireY + version_dy, paint);
							}
							if (npc1Info.fireCount2 > 0) {
								canvas.drawBitmap(fire, npc1Info.fireX1 + bgx,
										npc1Info.fireY + version_dy, paint);
							}
							if (npc1Info.fireCount3 > 0) {
								canvas.drawBitmap(fire, npc1Info.fireX2 + bgx,
										npc1Info.fireY + version_dy, paint);
							}
						}
						if ((npc2Info.isFire != 0) && (!gameOver)) {
							if (npc2Info.fireCount > 2) {
								canvas.drawBitmap(fire, npc2Info.fireX + bgx,
										npc2Info.fireY + version_dy, paint);
							}
							if (npc2Info.fireCount2 > 0) {
								canvas.drawBitmap(fire, npc2Info.fireX1 + bgx,
										npc2Info.fireY + version_dy, paint);
							}
							if (npc2Info.fireCount3 > 0) {
								canvas.drawBitmap(fire, npc2Info.fireX2 + bgx,
										npc2Info.fireY + version_dy, paint);
							}
						}
						break;
					// Code 53 draws a fixed image at room x 300 with a shadow, instead of going
					// through paintMan.
					case 53:
						canvas.drawBitmap(shadow, bgx + 325, version_dy + 275,
								paint);
						canvas.drawBitmap(boss1, bgx + 300, version_dy + 170,
								paint);
						break;
					}
					// The baton is drawn on the side the player's pose faces, and only from
					// fireCount 3, after the start point has been set.
					if (isFire != 0) {
						if (fireCount > 2) {
							if (playerAct == 0 || playerAct == 1
									|| playerAct == 2 || playerAct == 3) {
								drawBatonRight(canvas, baton_x, baton_y);
							} else if (playerAct == 5 || playerAct == 6
									|| playerAct == 7 || playerAct == 8) {
								drawBatonLeft(canvas, baton_x, baton_y);
							}
						}
					}
					paintMan(canvas, playerAct, playerX, playerY, null,
							playerCount, isFire, fireCount, 0);
					paintRoom2(canvas, room);
					paintRoom_top2(canvas);
					// While uncollected, the key is drawn at room x 50, close to the pickup range
					// of playerX 30 to 50 in animate_2.
					if ((room == key1&& key1 != 0)|| (room == key2&& key2 != 0)||(room == key3&& key3 != 0) ) {
						canvas.drawBitmap(key, bgx + 50, version_dy + 244, paint);
					}
					paint.setColor(GetColor.RGB(0, 0, 0));
					paint.setStyle(Paint.Style.FILL);
					canvas.drawRect(0, version_dy + 288, CS.screenWidth, version_dy
							+ 288 + 62, paint);
					canvas.drawBitmap(panel, 0, CS.screenHeight - panel.getHeight(), paint);
					// the life bar is clipped to the remaining life
					canvas.save();
					// The clip width grows 6 px per life in layout 0 and 13 px in layout 1. At
					// full life of 29 the right edges are 197 and 400.
					switch (CS.handNo) {
					case 0:
						canvas.clipRect(22, version_dy + 298, 23 + playerLife *6,
								version_dy + 297 + 12);
						break;
					case 1:
						canvas.clipRect(22, version_dy + 298, 23 + playerLife * 13,
								version_dy + 297 + 12);
						break;
					}

					// restore ends the clip before the text and buttons that follow.
					canvas.drawBitmap(bar1, 22, version_dy + 298, paint);
					canvas.restore();
					paint.setAntiAlias(true);
					paint.setColor(Color.GRAY);
					paint.setTextSize(CS.fontSize_time[CS.handNo]);

					// Shows a 0, then gameTime1, a colon and two digits of gameTime2; gameTime3 is
					// not shown. A gameTime2 of 10 or more is split by characters, so 45 draws 4
					// and 5 at the two digit positions, and one below 10 gets a leading 0.
					switch (CS.handNo) {
					case 0:
						canvas.drawText("0", 225, (version_dy + 295 + 17),
								paint);
						if (gameTime1 >= 0
								&& gameTime1 < 10) {
							canvas.drawText(""
									+ gameTime1, 243,
									(version_dy + 295 + 17), paint);
							canvas.drawText(":", 267, (version_dy + 294 + 17),
									paint);
						}
						if (gameTime2 >= 0
								&& gameTime2 < 10) {
							canvas.drawText("0", 277, (version_dy + 295 + 17),
									paint);
							canvas.drawText(""
									+ gameTime2, 296,
									(version_dy + 295 + 17), paint);
						} else if (gameTime2 >= 10
								&& gameTime2 < 100) {
							String temp1 = "" + gameTime2;
							canvas.drawText(temp1.substring(0, 1), 277,
									(version_dy + 295 + 17), paint);
							canvas.drawText(temp1.substring(1), 296,
									(version_dy + 295 + 17), paint);
						}
						break;
					case 1:
						canvas.drawText("0", 390, (version_dy + 295 + 20),
								paint);
						if (gameTime1 >= 0
								&& gameTime1 < 10) {
							canvas.drawText(""
									+ gameTime1, 408,
									(version_dy + 295 + 20), paint);
							canvas.drawText(":", 432, (version_dy + 294 + 20),
									paint);
						}
						if (gameTime2 >= 0
								&& gameTime2 < 10) {
							canvas.drawText("0", 442, (version_dy + 295 + 20),
									paint);
							canvas.drawText(""
									+ gameTime2, 461,
									(version_dy + 295 + 20), paint);
						} else if (gameTime2 >= 10
								&& gameTime2 < 100) {
							String temp1 = "" + gameTime2;
							canvas.drawText(temp1.substring(0, 1), 442,
									(version_dy + 295 + 20), paint);
							canvas.drawText(temp1.substring(1), 461,
									(version_dy + 295 + 20), paint);
						}
						break;
					}

					// paintBox draws nothing once box is 100.
					paintBox(canvas, box);

					canvas.drawBitmap(btn_fire[fireButtonCount], btn_fire_x,
							btn_fire_y, paint);
				}
			}
		}
		// These buttons are drawn in every state, so menu, pause and sound stay visible while
		// paused or on the map.
		canvas.drawBitmap(menu[menu_id], menu_x, menu_y, paint);
		// While paused, the run image takes the pause button's slot.
		if (isPause) {
			canvas.drawBitmap(run[pause_id], run_x, run_y, paint);
		} else {
			canvas.drawBitmap(pause[play_id], run_x, run_y, paint);
		}
		if (MediaPlay.isPlaySound)
		{
			canvas.drawBitmap(sound[sound_id], sound_x, sound_y, paint);
		} else {
			canvas.drawBitmap(noSound[noSound_id], sound_x, sound_y, paint);

		}
		canvas.drawBitmap(btn_map, btn_fire_x + btn_fire[0].getWidth(), 0,
				paint);
	}

	/**
	 * Asks the activity, through its handler, to move on by sending a message with arg1 set to 1.
	 * countNextActivity lets this happen only once, although the win and game-over paths can call
	 * it on more than one frame.
	 */
	public void nextToShowScore() {
		if (countNextActivity == 0) {
			Message ms = new Message();
			ms.arg1 = 1;
			activity.handler.sendMessage(ms);
			countNextActivity = 1;
		}
	}

	/**
	 * Size changes are ignored. Layout comes from CS.screenWidth and CS.screenHeight.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A new ThreadDraw starts each time the surface is created. surfaceDestroyed clears its run
		// flag and waits for it to end.
		thread = new ThreadDraw();
		thread.setIsRun(true);
		thread.start();
	}

	/**
	 * Clears the run flag and waits for the loop to end, so no frame is drawn after this returns.
	 * An interrupt while waiting is ignored.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		thread.setIsRun(false);
		try {
			thread.join();
		} catch (InterruptedException e) {
		}
		if (thread != null)
			thread = null;
	}

	/**
	 * Returns false; the other gesture callbacks below also return false or do nothing.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * Handles vertical swipes of more than 40 px. Swiping up on column code 4 or 5 starts an up
	 * ride (mode 2), on 7 a two-room up ride (mode 4), and elsewhere rises from a bend. Swiping
	 * down on 3 or 5 starts a down ride (mode 1), on 6 a two-room down ride (mode 3), and
	 * elsewhere bends. Starting a ride first turns walking, bend or hit poses to standing on the
	 * same side.
	 */
	@Override
	public synchronized boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int y1 = (int) e1.getY();
		int y2 = (int) e2.getY();
		if (y1 - y2 > 40) {
			if ((tempNub == 5) || (tempNub == 4)) {
				switch (playerAct) {
				case 1:
				case 2:
				case 3:
					playerAct = 0;
					break;
				case 6:
				case 7:
				case 8:
					playerAct = 5;
					break;
				}
				isElevator = 2;
			} else if (tempNub == 7) {
				switch (playerAct) {
				case 1:
				case 2:
				case 3:
					playerAct = 0;
					break;
				case 6:
				case 7:
				case 8:
					playerAct = 5;
					break;
				}
				isElevator = 4;
			} else {
				if (playerAct == 2) {
					playerAct = 0;
				} else if (playerAct == 7) {
					playerAct = 5;
				}
			}
		}
		if (y2 - y1 > 40) {
			Log.v("GameView_480", "tempNub=" + tempNub);
			if ((tempNub == 3) || (tempNub == 5)) {
				if (playerAct == 1 || playerAct == 2 || playerAct == 3) {
					playerAct = 0;
				} else if (playerAct == 6 || playerAct == 7 || playerAct == 8) {
					playerAct = 5;
				}
				isElevator = 1;
			} else if (tempNub == 6) {
				if (playerAct == 1 || playerAct == 2 || playerAct == 3) {
					playerAct = 0;
				} else if (playerAct == 6 || playerAct == 7 || playerAct == 8) {
					playerAct = 5;
				}
				isElevator = 3;
			} else {
				if (playerAct == 0 || playerAct == 1) {
					playerAct = 2;
				} else if (playerAct == 5 || playerAct == 6) {
					playerAct = 7;
				}
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * ACTION_DOWN marks pressed buttons and starts actions, and ACTION_UP runs the button actions
	 * and stops walking. Both hand the event to the GestureDetector afterwards. Runs under the
	 * view's monitor, like the draw loop.
	 */
	@Override
	public synchronized boolean onTouch(View v, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (x > menu_x && x < menu_x + menu[0].getWidth() && y > menu_y
					&& y < menu_y + menu[0].getHeight()) {
				menu_id = 1;
			}
			else if (x > run_x && x < run_x + run[0].getWidth() && y > run_y
					&& y < run_y + run[0].getHeight()) {
				if (isPause) {
					pause_id = 1;
				} else {
					play_id = 1;
				}
			}
			else if (x > sound_x && x < sound_x + sound[0].getWidth()
					&& y > sound_y && y < sound[0].getHeight()) {
				if (MediaPlay.isPlaySound) {
					sound_id = 1;
				} else {
					noSound_id = 1;
				}
			}
			// The map toggle is tested separately from the button chain above and acts on press,
			// so each press flips the view once.
			if (x > (btn_fire[0].getWidth() + 20)
					&& x < (btn_fire[0].getWidth() + 20 + btn_map.getWidth())
					&& y > 0 && y < btn_map.getHeight() + 10) {
				isMap = !isMap;
			}
			if (!isPause && playerLife > 0) {
				if (isElevator == 0) {
					// Below the fire button's height the screen halves steer. The left half starts
					// walking left (6) and the right half walking right (1). Neither works in a
					// hit or dead pose, or while a baton from the other side's throw is still
					// counting.
					if (x < CS.screenWidth / 2
							&& y > btn_fire_y + btn_fire[0].getHeight()) {
						if (playerAct == 3 || playerAct == 4 || playerAct == 8
								|| playerAct == 9
								|| (playerAct == 11 || playerAct == 10)) {
						} else {
							if (isElevator == 0 && batonCountRight == 0) {
								playerAct = 6;
							}
						}
					} else if (x > CS.screenWidth / 2
							&& y > btn_fire_y + btn_fire[0].getHeight()) {
						if (playerAct == 3 || playerAct == 4 || playerAct == 8
								|| playerAct == 9
								|| (playerAct == 11 || playerAct == 10)) {
						} else {
							if (isElevator == 0 && batonCountLeft == 0) {
								playerAct = 1;
							}
						}
					} else if (x > 0
							&& x < btn_fire_x + btn_fire[0].getWidth() + 20
							&& y > 0
							&& y < btn_fire_y + btn_fire[0].getHeight() + 20) {
						// A throw starts only when not riding, not already throwing and not in a
						// hit or dead pose. It records the baton's screen origin, zeroes the three
						// projectile positions and sets fireCount to 1 for animate_2.
						fireButtonCount = 1;
						if (isElevator == 0 && isFire == 0 && playerAct != 3
								&& playerAct != 4 && playerAct != 8
								&& playerAct != 9) {
							if (!isPause) {
								baton_x = playerX + bgx;
								baton_y = playerY;
								fireX = 0;
								fireX1 = 0;
								fireX2 = 0;
								isFire = 1;
								fireCount = 1;
							}
						}
					}
				}
			}
		}
		// Release runs the action of the button under the finger.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (x > menu_x && x < menu_x + menu[0].getWidth() && y > menu_y
					&& y < menu_y + menu[0].getHeight()) {
				activity.showExitToMenuDialog();
			}
			else if (x > run_x && x < run_x + run[0].getWidth() && y > run_y
					&& y < run_y + run[0].getHeight()) {
				// Pausing stops animate_2 in the draw loop, while onDraw keeps running to show the
				// pause bar.
				if (isPause) {
					isPause = false;
				} else {
					isPause = true;
				}
			}
			else if (x > sound_x && x < sound_x + sound[0].getWidth()
					&& y > sound_y && y < sound[0].getHeight()) {

				// This only flips MediaPlay.isPlaySound, and onDraw picks the sound or mute image
				// from it.
				if (MediaPlay.isPlaySound) {
					MediaPlay.isPlaySound = false;
				} else {
					MediaPlay.isPlaySound = true;
				}
			}

			// Release clears the pressed images wherever it lands.
			menu_id = 0;

			if (isPause) {
				pause_id = 0;
			} else {
				play_id = 0;
			}

			if (MediaPlay.isPlaySound)
			{
				sound_id = 0;
			} else {
				noSound_id = 0;
			}

			// While paused, the fire button keeps its pressed image.
			if (!isPause)
			{
				fireButtonCount = 0;

			}
			// Lifting a finger in either lower half stops walking, facing that half's side.
			if (!isPause && playerLife > 0) {

				if (x > CS.screenWidth / 2
						&& y > btn_fire_y + btn_fire[0].getHeight()) {
					playerAct = 0;
				} else if (x < CS.screenWidth / 2
						&& y > btn_fire_y + btn_fire[0].getHeight()) {
					playerAct = 5;
				}
			}
		}
		return gd.onTouchEvent(event);
	}

	/**
	 * Render loop. Each pass locks the canvas, updates and draws, posts the canvas in finally so
	 * it is released even if a step throws, then sleeps 16 ms.
	 */
	class ThreadDraw extends Thread {
		/**
		 * volatile so that the stop request made by surfaceDestroyed on the UI thread is seen by
		 * this loop.
		 */
		private volatile boolean isRun;

		public void setIsRun(boolean isRun) {
			this.isRun = isRun;
		}

		@Override
		public void run() {
			while (isRun) {
				Canvas canvas = null;
				try {
					// lockCanvas can return null when the surface is not available. The update
					// still runs then, and only drawing is skipped.
					canvas = getHolder().lockCanvas(null);
					// animate_2 and onDraw run while holding the view's monitor, which onTouch and
					// onFling take on the UI thread.
					synchronized (GameView_480.this) {
						if (!isPause) {
							animate_2();
						}
						if (canvas != null) {
							onDraw(canvas);
						}
					}
				} finally {
					if (canvas != null) {
						getHolder().unlockCanvasAndPost(canvas);
					}
				}
				try {
					// The sleep adds to the time each frame takes, so the frame rate, and every
					// timer counted in frames, varies with device speed.
					Thread.sleep(16);
				} catch (Exception e) {
				}
			}
		}
	}
}
