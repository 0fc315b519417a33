/*
 * Runs a side-scrolling escape level drawn on a SurfaceView. The constructor decodes the bitmaps
 * and calls gameStart; after that, each frame animate_2 moves the player, enemies, projectiles and
 * elevators, runs the countdown and message banner, and onDraw paints the result in fixed layers.
 * A room is an int whose hundreds give the map row and whose units give the column, so walking off
 * an edge adds or subtracts 1 and an elevator ride adds or subtracts 100. Cells read from myMap
 * decide walls, exits, elevators and enemies, and picking up a key rewrites cells to open a door.
 * When a death leaves too little time, or gameWin is set, nextToShowScore hands control back to
 * the activity once.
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
 * Game screen. ThreadDraw calls animate_2 and then onDraw about every 16 ms. The UI thread changes
 * the same fields from onTouch and onFling, under the same lock, so input takes effect on whichever
 * frame comes next.
 */
public class GameView_800 extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener,
		GestureDetector.OnGestureListener {
	/**
	 * Tag for the Log.v calls: onDraw logs playerX on every frame and onFling logs tempNub on each
	 * downward swipe.
	 */
	private final String LOG = "gameView_800";
	/**
	 * Set to 1 by the first nextToShowScore call and not reset in this class, so later calls send
	 * no further message. animate_2 calls nextToShowScore on every frame while gameWin holds.
	 */
	public int countNextActivity = 0;
	/**
	 * Drawing thread. surfaceCreated starts a new one each time. surfaceDestroyed stops it, waits
	 * for it to finish and drops the reference.
	 */
	ThreadDraw thread;
	private GameScreenActivity activity;
	/**
	 * btn_fire_x and btn_fire_y stay 0, so the fire button is drawn at the top-left corner and
	 * onTouch's fire box starts there. fireButtonCount, play_id, noSound_id and sound_id are frame
	 * indexes into the two-frame button arrays: onTouch sets them to 1 on ACTION_DOWN over a
	 * button and back to 0 on ACTION_UP.
	 */
	private int btn_fire_x = 0, btn_fire_y = 0, fireButtonCount, play_id, noSound_id, sound_id;
	/**
	 * menu_id and pause_id use the same 0/1 pressed-frame scheme. The x and y positions are fixed
	 * in the constructor from the width of menu[0].
	 */
	public int menu_id, pause_id, run_x, run_y, menu_x, menu_y;
	/**
	 * Offsets added to drawn coordinates. With version_dy at its starting 0, vertical positions
	 * are used as written. version_dx shifts only the map overlay in paintMap.
	 */
	public int version_dx = 120, version_dy = 0;
	/**
	 * Each button array holds the normal frame at index 0 and the pressed frame at index 1.
	 * btn_map is a single frame drawn just right of the fire button.
	 */
	public Bitmap btn_fire[], menu[], run[], sound[], noSound[], pause[], btn_map;
	private GestureDetector gd;
	Paint paint;
	/**
	 * Assigned by the constructor from GameFont. Because it is static, each new view replaces the
	 * value for every instance.
	 */
	public static Typeface tf; // 设置字体
	/**
	 * Screen position saved when the fire button is pressed, as playerX + bgx and playerY.
	 * drawBatonLeft and drawBatonRight draw the whole flight from this point without adding bgx,
	 * so the baton does not follow any scrolling that happens during the throw.
	 */
	public int baton_x, baton_y;// 飞针的左上角坐标
	public int sound_x, sound_y;// 音乐按钮坐标
	/**
	 * Scroll window: bgx moves only while playerX is more than half a screen from the left end of
	 * the 1000-px room and no more than half a screen from the right end. On an 800-px screen that
	 * is 400 to 600, and the 200 px of walking between them take bgx from 0 to -200. That equals
	 * CS.screenWidth - mapW, the value used when the player enters a room from the right. The
	 * initializers run once, when the view is built.
	 */
	public int player_right_min_x = CS.screenWidth / 2, player_right_max_x = 1000 - CS.screenWidth / 2,
			player_left_min_x = player_right_min_x, player_left_max_x = player_right_max_x;
	/**
	 * Scenery bitmaps shared by all rooms. The paintRoom methods place them at fixed world offsets
	 * plus bgx.
	 */
	Bitmap bgwall, hint, lightBox, conduit, partition1, partition2, hose, door1, door2, img_3column, img_3vent2,
			img_3vent, door, roombg, top2, ground1, fire, fire1, fire2, key, lock, map, shadow, blood1, blood2,
			panel; // 游戏场景中元素图像声明
	/**
	 * Animation frame arrays. They are filled in loadingGameCanvas and indexed by paintMan and the
	 * baton drawers.
	 */
	Bitmap[] batonLeft, batonRight, boss, playerRight, playerLeft, playerThrowLeft, playerThrowRight;// 人物走动以及攻击动作图像声明
	Bitmap elevator1, elevator2, elevator3, elevator4, eLight1, eLight2, eLight3, eLight4; // 电梯元素图像声明
	Bitmap playerBendRight, playerBendLeft, playerFallLeft, playerFallRight, playerDeadLeft, playerDeadRight, bossImg,
			playerImg, bar1; // 人物趴下、被打中、死亡的动作
	Bitmap boss1;
	Bitmap npc1[], npc2[]; // 小兵图像声明
	/**
	 * Full life. gameStart and each checkpoint restart restore it. onDraw clips the health bar to
	 * 13 px per point, so 29 points show 377 px starting at x 35.
	 */
	public int PLAYERLIFE = 29; // 人物的生命值

	/**
	 * Room size in world pixels. bgx runs from 0 down to CS.screenWidth - mapW, and the tile loops
	 * in paintRoom_bg_ground take their copy count from mapW. The ground row is placed so that its
	 * bottom edge sits at mapH.
	 */
	public int mapW = 1000, mapH = 436; // 游戏场景大小
	/**
	 * Countdown in three levels. animate_2 lowers gameTime3 every 10 frames. When a level is
	 * already 0, it borrows from the next level up and refills the lower levels to 59, so 2,0,0
	 * becomes 1,59,59 on the first step. onDraw shows only gameTime1 and gameTime2.
	 */
	int gameTime1, gameTime2, gameTime3; // 剩余时间
	/**
	 * playerX is the player's x inside the room in world pixels and is drawn at playerX + bgx.
	 * playerY is 272 on the floor, and animate_2 changes it only during elevator rides. room is
	 * the map row times 100 plus the column. key1 to key3 hold the rooms where the keys lie and
	 * become 0 once picked up, which is the test used by the map, the doors and the key drawing.
	 */
	int playerX, playerY, playerAct, playerCount, playerLife, room, key1, key2, key3, bgx;
	/**
	 * Cell value under the player, read as myMap.getRoom(room, playerX / 50). A 1000-px room spans
	 * cells 0 to 19, and playerX 1000 or more reads cell 20. animate_2 treats 1 as a right exit, 2
	 * as a left exit, and -2 and -1 as right and left walls. onFling treats 3, 5 and 6 as downward
	 * elevators and 4, 5 and 7 as upward ones.
	 */
	int tempNub; // 玩家所在位置的地图标记
	/**
	 * Copied from cell 21 of the room by npcStart. 51 is one enemy drawn with the boss frames. 52
	 * is two enemies drawn with the npc1 and npc2 frames. 53 is one enemy with 10 life, shown as
	 * the fixed boss1 image. With any other value, the enemy switches in animate_2, onDraw and
	 * checkFire do nothing.
	 */
	int npcNub; // 当前房间的敌人类型
	/**
	 * Blink counter advanced by paintRoom2 on each drawn frame. Values 1 to 3 show the first light
	 * image and 4 to 8 the second, then the counter returns to 0, so one blink takes 8 frames.
	 */
	int elevatorCount; // 电梯灯闪烁计数
	/**
	 * 0 means no ride. 1 rides down and 2 rides up until playerY is back at 272 on the next floor.
	 * 3 and 4 also ride down or up, but on reaching 272 they switch to 1 or 2, so they stop one
	 * floor further. onFling sets it; while it is non-zero, onTouch ignores the movement and fire
	 * controls.
	 */
	int isElevator; // 电梯运行状态
	/**
	 * isStart blacks out the screen for six frames after a room change, before npcStart loads the
	 * new room's enemies. isMap is toggled by the map button and replaces the room view with the
	 * map overlay.
	 */
	boolean gameWin, gameOver, isStart, isMap, isContinue;
	/**
	 * ThreadDraw reads it to skip animate_2, and onDraw reads it to show the pause band. onTouch
	 * toggles it on ACTION_UP over the run button.
	 */
	public boolean isPause;
	/**
	 * Per-room cell data. npcStart, the walking and elevator code and the key pickup read it with
	 * getRoom and write it with setRoom.
	 */
	Map_480 myMap;
	/**
	 * State of the first and second enemy. paintMan writes their shot start points, and checkFire
	 * lowers their life and sets their hit pose.
	 */
	Npc_800 npc1Info;
	Npc_800 npc2Info;
	/**
	 * bossCount counts frames toward a random taunt after 600 frames and is zeroed whenever a room
	 * change raises a message. box selects the paintBox message; 100 matches no case and hides the
	 * banner. boxCount counts the frames a message has been on screen.
	 */
	int bossCount, box, boxCount;

	/**
	 * manMap picks the restart point after a death: 0 is room 104, 1 is room 106, 2 is room 702.
	 * It moves forward on entering room 206 or 603 from the left, and back on entering 205 or 602
	 * from the right. gameOverCount counts frames after gameOver is set, and the restart or score
	 * decision happens at 20. gameSign is set alongside the key rooms in gameStart.
	 */
	int manMap, gameOverCount, gameSign;
	/**
	 * Frames spent in a death pose. animate_2 plays the fail sound when it reads 1, then stops the
	 * sound and sets gameOver at 40.
	 */
	public int gameoverCount;
	Random r;
	/**
	 * Set by paintMan on the release frame of a throw. While either flag is true, the baton flight
	 * is drawn and animate_2 moves the shot.
	 */
	public boolean isShowBatonLeft, isShowBatonRight;
	/**
	 * throwCountLeft and throwCountRight step the throw pose from 0 up to 6, one per frame.
	 * batonCountLeft and batonCountRight step the flight frames, and the throw ends when they
	 * reach 7.
	 */
	public int batonCountRight, throwCountRight, batonCountLeft, throwCountLeft; // 飞针的移动
	/**
	 * fireX, fireX1 and fireX2 are the world x of three staggered shots, and fireY is their
	 * height. fireAct is 0 for a throw to the right and 1 for one to the left. fireCount,
	 * fireCount2 and fireCount3 count frames for each shot, with 0 meaning not moving. isFire is
	 * non-zero while a throw is running. count times the isStart blackout, and timeCount times the
	 * 10-frame countdown step.
	 */
	int gameScore, fireAct, count, timeCount, jump, fireX, fireX1, fireX2, fireY, fireCount, isFire, fireCount2,
			fireCount3;
	Intent intent;

	/**
	 * Tested against 0 by checkFire before allowing a close-range hit: fireInDisCount1 for a
	 * single enemy, fireInDisCount3 and fireInDisCount4 for the first and second of a pair.
	 * Because they are static, every instance shares them.
	 */
	static int fireInDisCount1;
	static int fireInDisCount2;
	static int fireInDisCount3;
	static int fireInDisCount4;

	/**
	 * Order matters here. The button bitmaps are decoded before menu[0]'s width is used to place
	 * the right-hand buttons. myMap, both enemy objects and r are built before gameStart, which
	 * reads the map through npcStart and picks the key rooms with r.
	 */
	public GameView_800(GameScreenActivity activity) {
		super(activity);
		this.activity = activity;
		tf = GameFont.createFont(activity);
		setKeepScreenOn(true);
		// Registering the callback routes surfaceCreated and surfaceDestroyed to this view, and
		// those start and stop ThreadDraw.
		getHolder().addCallback(this);
		setLongClickable(true);// 为了监听长按事件，必须将其设置为可点击的
		setFocusableInTouchMode(true);
		setOnTouchListener(this); // 设置 触摸屏幕监听事件
		// The view is its own gesture listener. onTouch passes every event to gd, which is how
		// onFling gets called.
		gd = new GestureDetector(this);// 手势
		gd.setIsLongpressEnabled(true);// 启动长按
		paint = new Paint();
		paint.setAntiAlias(true);
		loadingButtonImage();// 加载按钮图像
		setFocusableInTouchMode(true);
		// The three buttons share menu[0]'s width w and are right-aligned along the top edge: menu
		// at width - 3w, run/pause at width - 2w and sound at width - w. On an 800-px screen with
		// 60-px buttons that gives 620, 680 and 740. onTouch hit-tests these same positions.
		menu_x = CS.screenWidth - menu[0].getWidth() - menu[0].getWidth() - menu[0].getWidth();
		menu_y = 0;
		run_x = CS.screenWidth - menu[0].getWidth() - menu[0].getWidth();
		run_y = 0;
		sound_x = CS.screenWidth - menu[0].getWidth();
		sound_y = 0;
		// Scenery and character bitmaps are all decoded here, so the draw methods only read
		// fields.
		loadingLevelImage();// 加载关卡图像
		loadingGameCanvas(); // 加载游戏中各个元素
		myMap = new Map_480();
		npc1Info = new Npc_800(activity);
		npc2Info = new Npc_800(activity);
		r = new Random();
		// gameStart must run last, because it calls npcStart, which reads myMap and writes
		// npc1Info and npc2Info.
		gameStart();
	}

	// 加载按钮图像
	public void loadingButtonImage() {
		// onDraw indexes each pair with its *_id field or fireButtonCount, so index 0 must be the
		// normal frame and index 1 the pressed frame.
		btn_fire = new Bitmap[2];
		btn_fire[0] = BitmapFactory.decodeResource(getResources(), R.drawable.btn_fire0);
		btn_fire[1] = BitmapFactory.decodeResource(getResources(), R.drawable.btn_fire1);
		menu = new Bitmap[2];// 退出按钮
		menu[0] = BitmapFactory.decodeResource(getResources(), R.drawable.btn_menu0);
		menu[1] = BitmapFactory.decodeResource(getResources(), R.drawable.btn_menu1);
		run = new Bitmap[2]; // 开始按钮
		run[0] = BitmapFactory.decodeResource(getResources(), R.drawable.btn_play0);
		run[1] = BitmapFactory.decodeResource(getResources(), R.drawable.btn_play1);
		pause = new Bitmap[2];// 暂停按钮
		pause[0] = BitmapFactory.decodeResource(getResources(), R.drawable.btn_pause0);
		pause[1] = BitmapFactory.decodeResource(getResources(), R.drawable.btn_pause1);
		sound = new Bitmap[2]; // 音量按钮
		sound[0] = BitmapFactory.decodeResource(getResources(), R.drawable.btn_sound0);
		sound[1] = BitmapFactory.decodeResource(getResources(), R.drawable.btn_sound1);
		noSound = new Bitmap[2];// 静音按钮
		noSound[0] = BitmapFactory.decodeResource(getResources(), R.drawable.btn_mute0);
		noSound[1] = BitmapFactory.decodeResource(getResources(), R.drawable.btn_mute1);
	}

	/**
	 * 加载关卡图像（屏幕场景元素）
	 */
	public void loadingLevelImage() {
		// All of these are drawn at fixed world offsets plus bgx by paintRoom1,
		// paintRoom_bg_ground and paintRoom_top2.
		bgwall = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bgwall);
		lightBox = BitmapFactory.decodeResource(activity.getResources(), R.drawable.lightbox);
		conduit = BitmapFactory.decodeResource(activity.getResources(), R.drawable.conduit);
		partition1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.partition1);
		// 屏幕右侧厚墙
		partition2 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.partition2);
		hose = BitmapFactory.decodeResource(activity.getResources(), R.drawable.hose);// 水管
		door1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.door1);
		door2 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.door2);
		img_3column = BitmapFactory.decodeResource(activity.getResources(), R.drawable.a3column);
		img_3vent2 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.a3vent2);
		img_3vent = BitmapFactory.decodeResource(activity.getResources(), R.drawable.a3vent);
		door = BitmapFactory.decodeResource(activity.getResources(), R.drawable.door);
		roombg = BitmapFactory.decodeResource(activity.getResources(), R.drawable.roombg);
		top2 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.top2);
		ground1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ground1);
	}

	// 加载游戏中各个元素
	public void loadingGameCanvas() {
		// paintMan's player walk cycle reads indexes 0 to 4 of playerLeft and playerRight. The
		// 12-frame enemy arrays follow the order paintMan expects: 0 to 2 walk right, 1 stands
		// right, 3 prone right, 4 hit right, 5 dead right, 6 to 8 walk left, 7 stands left, 9
		// prone left, 10 hit left, 11 dead left.
		playerLeft = new Bitmap[6];
		playerRight = new Bitmap[6];
		playerThrowLeft = new Bitmap[4];
		playerThrowRight = new Bitmap[4];
		batonLeft = new Bitmap[8];
		batonRight = new Bitmap[8];
		boss = new Bitmap[12];
		npc1 = new Bitmap[12];
		npc2 = new Bitmap[12];

		btn_map = BitmapFactory.decodeResource(activity.getResources(), R.drawable.btn_map0);// 地图
		playerBendLeft = BitmapFactory.decodeResource(activity.getResources(), R.drawable.abend);
		// 人物趴着向左
		playerBendRight = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bend);
		// 人物趴着向右
		playerFallLeft = BitmapFactory.decodeResource(activity.getResources(), R.drawable.afall1);
		// 被打中
		playerFallRight = BitmapFactory.decodeResource(activity.getResources(), R.drawable.fall1);

		playerDeadLeft = BitmapFactory.decodeResource(activity.getResources(), R.drawable.afall2);
		// 死亡动作
		playerDeadRight = BitmapFactory.decodeResource(activity.getResources(), R.drawable.fall2);

		// Eight flight frames each way, picked by batonCountLeft or batonCountRight in the baton
		// drawers.
		batonLeft[0] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.abaton1);
		batonLeft[1] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.abaton2);
		batonLeft[2] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.abaton3);
		batonLeft[3] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.abaton4);
		batonLeft[4] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.abaton5);
		batonLeft[5] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.abaton6);
		batonLeft[6] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.abaton7);
		batonLeft[7] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.abaton8);

		batonRight[0] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.baton1);
		batonRight[1] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.baton2);
		batonRight[2] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.baton3);
		batonRight[3] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.baton4);
		batonRight[4] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.baton5);
		batonRight[5] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.baton6);
		batonRight[6] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.baton7);
		batonRight[7] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.baton8);

		// Four throw poses, chosen in paintMan by the throw counter: below 2, 2 to 3, 4 to 5 (the
		// release pose, where the baton appears) and 6.
		playerThrowLeft[0] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.aplayerthrow1);
		playerThrowLeft[1] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.aplayerthrow2);
		playerThrowLeft[2] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.aplayerthrow3);
		playerThrowLeft[3] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.aplayerthrow4);

		playerThrowRight[0] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.playerthrow1);
		playerThrowRight[1] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.playerthrow2);
		playerThrowRight[2] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.playerthrow3);
		playerThrowRight[3] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.playerthrow4);

		hint = BitmapFactory.decodeResource(activity.getResources(), R.drawable.hint);
		boss1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pwk1);
		boss[0] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.boss0);
		boss[1] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.boss1);
		boss[2] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.boss2);
		boss[3] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.boss3);
		boss[4] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.boss4);
		boss[5] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.boss5);
		boss[6] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.boss6);
		boss[7] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.boss7);
		boss[8] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.boss8);
		boss[9] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.boss9);
		boss[10] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.boss10);
		boss[11] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.boss11);

		npc1[0] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.npc1_0);
		npc1[1] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.npc1_1);
		npc1[2] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.npc1_2);
		npc1[3] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.npc1_3);
		npc1[4] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.npc1_4);
		npc1[5] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.npc1_5);
		npc1[6] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.npc1_6);
		npc1[7] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.npc1_7);
		npc1[8] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.npc1_8);
		npc1[9] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.npc1_9);
		npc1[10] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.npc1_10);
		npc1[11] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.npc1_11);

		npc2[0] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.npc2_0);
		npc2[1] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.npc2_1);
		npc2[2] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.npc2_2);
		npc2[3] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.npc2_3);
		npc2[4] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.npc2_4);
		npc2[5] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.npc2_5);
		npc2[6] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.npc2_6);
		npc2[7] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.npc2_7);
		npc2[8] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.npc2_8);
		npc2[9] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.npc2_9);
		npc2[10] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.npc2_10);
		npc2[11] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.npc2_11);
		// 人物走路
		playerLeft[0] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.aplayerwalk1);
		playerLeft[1] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.aplayerwalk2);
		playerLeft[2] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.aplayerwalk3);
		playerLeft[3] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.aplayerwalk4);
		playerLeft[4] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.aplayerwalk5);

		playerRight[0] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.playerwalk1);
		playerRight[1] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.playerwalk2);
		playerRight[2] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.playerwalk3);
		playerRight[3] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.playerwalk4);
		playerRight[4] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.playerwalk5);

		// The key is drawn at world x 50 in a room that still holds one, and animate_2 picks it up
		// when playerX is between 30 and 50. paintMap places the lock image on greyed map regions.
		key = BitmapFactory.decodeResource(activity.getResources(), R.drawable.key);
		lock = BitmapFactory.decodeResource(activity.getResources(), R.drawable.lock);

		map = BitmapFactory.decodeResource(activity.getResources(), R.drawable.map1);
		shadow = BitmapFactory.decodeResource(activity.getResources(), R.drawable.shadow);
		// onDraw draws fire at each enemy shot position. paintMan draws fire2 as a flash on the
		// right side of a firing enemy and fire1 as a flash on the left side.
		fire = BitmapFactory.decodeResource(activity.getResources(), R.drawable.fire);// 喷火
		fire1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.fire1);// 喷火
		fire2 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.fire2);// 喷火
		// elevator2 is drawn at playerY - 92, so it moves with the rider. elevator4 is repeated
		// every 5 px above it. elevator1 and elevator3 stay fixed at each shaft, and eLight1 to
		// eLight4 are the blinking lights.
		elevator1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.elevator1);
		elevator2 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.elevator2);
		blood1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.blood1);
		blood2 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.blood2);

		elevator3 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.elevator3);
		elevator4 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.elevator4);
		eLight1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.elight1);
		eLight2 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.elight2);
		eLight3 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.elight3);
		eLight4 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.elight4);
		// bossImg and playerImg are the speaker portraits in paintBox. panel and bar1 form the
		// bottom bar and health bar.
		bossImg = BitmapFactory.decodeResource(activity.getResources(), R.drawable.boss);
		playerImg = BitmapFactory.decodeResource(activity.getResources(), R.drawable.player);
		panel = BitmapFactory.decodeResource(activity.getResources(), R.drawable.panel);
		bar1 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.bar1);
	}

	// 游戏开始时的初始化
	public void gameStart() {

		// playerX 20 with bgx 0 puts the player at the left end of the room, and playerY 272 is
		// the floor height that elevator rides must return to.
		playerX = 20;
		bossCount = 0;
		playerY = 272;
		playerAct = 0;
		bgx = 0;
		gameOverCount = 0;
		room = 0;
		manMap = 0;// 起始地图为0
		isElevator = 0;// 都没有动
		isStart = false;
		gameWin = false;// 胜利
		gameOver = false;// 结束
		count = 0;
		timeCount = 0;
		box = 0;
		// The countdown starts at 2,0,0, which onDraw shows as 02:00.
		gameTime1 = 2;
		gameTime2 = 0;
		gameTime3 = 0;
		playerLife = PLAYERLIFE;// 人物的生命值
		boxCount = 0;
		fireCount = 0;
		isFire = 0;
		// Uses the room just set to 0. With isStart false, the enemies for room 0 are loaded here
		// rather than after a blackout.
		npcStart(); // 调用小兵的开始函数
		// 随机选择三把钥匙所在的房间
		switch (Math.abs(r.nextInt() % 3)) {
		// r.nextInt() can be negative and % keeps its sign, so Math.abs folds the result into 0 to
		// 2. Each case names one room per key. Picking up key1, key2 or key3 in animate_2 opens
		// room 205, 602 or 607 in turn.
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
	 * 绘制飞针
	 * 
	 * @param g
	 * @param x
	 * @param y
	 */
	public void drawBatonRight(Canvas g, int x, int y) {
		// Draws one flight frame per call, chosen by batonCountRight, then advances the counter,
		// so the flight moves one step per drawn frame. x and y are the screen point saved at the
		// throw, so bgx is not added. On an 800-px screen the first three frames land at x + 160,
		// x + 179 and x + 203, and the frame at count 6 lands at x + 500, dropping from y + 9 to y
		// + 59.
		if (isShowBatonRight) {
			if (batonCountRight < 1) {
				g.drawBitmap(batonRight[0], x + 10 + 50 + CS.screenWidth / 8,
						y - 22 + version_dy + 1 + 30, paint);

			} else if (batonCountRight >= 1 && batonCountRight < 2) {
				g.drawBitmap(batonRight[1], x + 15 + 50 + CS.screenWidth / 7,
						y - 22 + version_dy + 1 + 40, paint);
			} else if (batonCountRight >= 2 && batonCountRight < 3) {
				g.drawBitmap(batonRight[2], x + 20 + 50 + CS.screenWidth / 6,
						y - 22 + version_dy + 1 + 50, paint);
			} else if (batonCountRight >= 3 && batonCountRight < 4) {
				g.drawBitmap(batonRight[3], x + 25 + 50 + CS.screenWidth / 5,
						y - 22 + version_dy + 1 + 60, paint);
			} else if (batonCountRight >= 4 && batonCountRight < 5) {
				g.drawBitmap(batonRight[4], x + 30 + 50 + CS.screenWidth / 4,
						y - 22 + version_dy + 1 + 70, paint);
			} else if (batonCountRight >= 5 && batonCountRight < 6) {
				g.drawBitmap(batonRight[5], x + 45 + 50 + CS.screenWidth / 3,
						y - 22 + version_dy + 1 + 80, paint);

			} else if (batonCountRight >= 6 && batonCountRight < 7) {
				g.drawBitmap(batonRight[6], x + 50 + 50 + CS.screenWidth / 2,
						y - 22 + version_dy + 1 + 80, paint);
			} else if (batonCountRight >= 7 && batonCountRight < 8) {
				g.drawBitmap(batonRight[7], x + 70 + 50 + CS.screenWidth,
						y - 22 + version_dy + 1 + 80, paint);
			}
			batonCountRight++;
			// When the counter reaches 7 the throw is over. The counters, isFire and fireCount go
			// back to 0, so onDraw stops calling this method and onTouch accepts a new fire press.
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
	 * Mirror of drawBatonRight for a throw to the left: each offset is subtracted. On an 800-px
	 * screen the first frame lands at x - 155 and the frame at count 6 at x - 495.
	 */
	public void drawBatonLeft(Canvas g, int x, int y) {
		if (isShowBatonLeft) {
			if (batonCountLeft < 1) {
				g.drawBitmap(batonLeft[0], x - 5 - 50 - CS.screenWidth / 8,
						y - 22 + version_dy + 1 + 30, paint);
			} else if (batonCountLeft >= 1 && batonCountLeft < 2) {
				g.drawBitmap(batonLeft[1], x - 10 - 50 - CS.screenWidth / 7,
						y - 22 + version_dy + 1 + 40, paint);
			} else if (batonCountLeft >= 2 && batonCountLeft < 3) {
				g.drawBitmap(batonLeft[2], x - 15 - 50 - CS.screenWidth / 6,
						y - 22 + version_dy + 1 + 50, paint);
			} else if (batonCountLeft >= 3 && batonCountLeft < 4) {
				g.drawBitmap(batonLeft[3], x - 20 - 50 - CS.screenWidth / 5,
						y - 22 + version_dy + 1 + 60, paint);
			} else if (batonCountLeft >= 4 && batonCountLeft < 5) {
				g.drawBitmap(batonLeft[4], x - 25 - 50 - CS.screenWidth / 4,
						y - 22 + version_dy + 1 + 70, paint);
			} else if (batonCountLeft >= 5 && batonCountLeft < 6) {
				g.drawBitmap(batonLeft[5], x - 40 - 50 - CS.screenWidth / 3,
						y - 22 + version_dy + 1 + 80, paint);
			} else if (batonCountLeft >= 6 && batonCountLeft < 7) {
				g.drawBitmap(batonLeft[6], x - 45 - 50 - CS.screenWidth / 2,
						y - 22 + version_dy + 1 + 80, paint);
			} else if (batonCountLeft >= 7 && batonCountLeft < 8) {
				g.drawBitmap(batonLeft[7], x - 55 - 50 - CS.screenWidth,
						y - 22 + version_dy + 1 + 80, paint);
			}
			batonCountLeft++;
			// Same end-of-flight reset as the right throw. While batonCountLeft is non-zero,
			// onTouch also refuses to start walking right.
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
	 * 绘制人物
	 * 
	 * @param g
	 * @param act
	 *            动作
	 * @param x
	 * @param y
	 * @param imgs
	 * @param count
	 *            动画计数
	 * @param isFire
	 *            是否开枪
	 * @param fireCount
	 *            开枪计数
	 * @param s
	 *            0,玩家；1、2、3，敌人
	 */
	public void paintMan(Canvas g, int act, int x, int y, Bitmap[] imgs, int count, int isFire, int fireCount, int s) {
		// Shadows use a fixed height of about version_dy + 409 instead of y, so they stay on the
		// floor while the character rides an elevator. Every x drawn here is a world x with bgx
		// added.
		int shadow_offset = 135;
		// act 0 to 4 face right and 5 to 9 mirror them facing left, in the order stand, walk,
		// prone, hit, dead. For s 0 the player bitmaps are used and imgs is ignored (onDraw passes
		// null). For s 1 to 3 an enemy is drawn from imgs. With isFire set, fireCount 1 to 4 is
		// the muzzle phase, and fireCount 2 is the frame that records the shot's start point.
		switch (act) {
		case 0:// 面向右站立
			if (s == 0) {
				g.drawBitmap(shadow, bgx + x - 6, version_dy + 274 + shadow_offset, paint);
				// With no throw running, the first walk frame serves as the idle pose. During a
				// throw the pose follows throwCountRight, which animate_2 raises by one per frame
				// up to 6.
				if (isFire == 0) {
					g.drawBitmap(playerRight[0], bgx + x, y - 7 - 13 + version_dy, paint);
				} else {
					if (throwCountRight < 2) {
						g.drawBitmap(playerThrowRight[0], bgx + x, y - 7 - 15 + version_dy + 1, paint);
					} else if (throwCountRight >= 2 && throwCountRight < 4) {
						g.drawBitmap(playerThrowRight[1], bgx + x, y - 7 - 15 + version_dy + 1, paint);
					} else if (throwCountRight >= 4 && throwCountRight < 6) {
						g.drawBitmap(playerThrowRight[2], bgx + x - 35, y - 7 - 15 + version_dy - 15, paint);
						// At throwCountRight 5, the release pose turns the baton on. From then on
						// animate_2 moves the shot and onDraw draws the flight.
						if (throwCountRight == 5) {
							isShowBatonRight = true;
						}
					} else {
						g.drawBitmap(playerThrowRight[3], bgx + x, y - 7 - 15 + version_dy + 1, paint);
					}
				}
			} else {
				g.drawBitmap(shadow, bgx + x, version_dy + 277 - 3 + shadow_offset, paint);
				g.drawBitmap(imgs[1], bgx + x, y + version_dy - 10, paint);
			}
			// For the player, the muzzle phase only records the direction in fireAct. animate_2
			// uses it to move fireX left or right, and checkFire uses it to choose the enemy's hit
			// pose. Enemies get a fire2 flash instead.
			if (isFire != 0) {
				if (fireCount > 0 && fireCount < 5) {
					if (s == 0) {
						fireAct = 0;
					} else if (s == 1) {
						g.drawBitmap(fire2, x + 35 + bgx, y + 17 + version_dy - 10 + 20 + 40, paint);
					} else if (s == 2) {
						g.drawBitmap(fire2, x + 35 + bgx, y + 17 + version_dy - 10 + 20 + 40, paint);
					} else {
						g.drawBitmap(fire2, x + 35 + bgx, y + 20 + version_dy - 10 + 20 + 40, paint);
					}
				}
				// For the player, fireCount 2 is the first frame after animate_2 has started
				// moving the shot, so the start point set here overwrites that first step. s 1 and
				// 3 write into npc1Info and s 2 into npc2Info. A player standing at x 400, y 272
				// gets a shot starting at 435, 274.
				if (fireCount == 2) {

					switch (s) {
					case 0:
						fireX = fireX2 = fireX1 = x + 35; // 开枪的坐标点
						fireY = y + 25 - 10 - 13;
						break;
					case 1:
						npc1Info.fireX = npc1Info.fireX2 = npc1Info.fireX1 = x + 35 + 40; // 开枪的坐标点
						npc1Info.fireY = y + 20 - 10 + 20;
						npc1Info.fireAct = 0;
						break;
					case 2:
						npc2Info.fireX = npc2Info.fireX2 = npc2Info.fireX1 = x + 35 + 40; // 开枪的坐标点
						npc2Info.fireY = y + 20 - 10 + 20;
						npc2Info.fireAct = 0;
						break;
					case 3:
						npc1Info.fireX = npc1Info.fireX2 = npc1Info.fireX1 = x + 35 + 40; // 开枪的坐标点
						npc1Info.fireY = y + 22 - 10 + 20;
						npc1Info.fireAct = 0;
						break;
					}

				}
			}
			break;
		case 1:// 往右走

			if (s == 0) {

				g.drawBitmap(shadow, bgx + x - 6, version_dy + 274 + shadow_offset, paint);
				// playerCount runs from 0 to 9, and each walk image stays on screen for two
				// frames.
				if (count < 2) {
					g.drawBitmap(playerRight[0], bgx + x, y - 7 - 13 + version_dy, paint);
				} else if (count >= 2 && count < 4) {
					g.drawBitmap(playerRight[1], bgx + x + 10, y - 7 - 13 + version_dy, paint);
				} else if (count >= 4 && count < 6) {
					g.drawBitmap(playerRight[2], bgx + x, y - 7 - 13 + version_dy, paint);
				} else if (count >= 6 && count < 8) {
					g.drawBitmap(playerRight[3], bgx + x + 4, y - 7 - 13 + version_dy, paint);
				} else if (count >= 8 && count < 10) {
					g.drawBitmap(playerRight[4], bgx + x + 15, y - 7 - 13 + version_dy, paint);
				}
			} else {
				g.drawBitmap(shadow, bgx + x, version_dy + 277 - 3 + shadow_offset, paint);
				// The enemy walk cycle shows each image for three frames over counts 0 to 11 and
				// ends on frame 1, the right-facing standing image.
				if (count < 3) {
					g.drawBitmap(imgs[0], bgx + x, version_dy + y - 10, paint);
				} else if (count >= 3 && count < 6) {
					g.drawBitmap(imgs[1], bgx + x, version_dy + y - 10, paint);
				} else if (count >= 6 && count < 9) {
					g.drawBitmap(imgs[2], bgx + x, version_dy + y - 10, paint);
				} else if (count >= 9 && count < 12) {
					g.drawBitmap(imgs[1], bgx + x, version_dy + y - 10, paint);
				}
			}
			break;
		case 2:// 向右趴下

			if (s == 0) {
				g.drawBitmap(shadow, bgx + x, version_dy + 274 + shadow_offset, paint);
				if (isFire == 0) {
					// The prone sprite is drawn at y + 37, and a prone shot starts at fireY = y +
					// 21. For a player at 272 that is 293, against 274 when standing.
					g.drawBitmap(playerBendRight, bgx + x, y + 30 - 10 - 13 + version_dy + 30, paint);
				} else {
					if (throwCountRight < 2) {

						g.drawBitmap(playerThrowRight[0], bgx + x, y - 7 - 15 + version_dy + 1, paint);

					} else if (throwCountRight >= 2 && throwCountRight < 4) {
						g.drawBitmap(playerThrowRight[1], bgx + x, y - 7 - 15 + version_dy + 1, paint);
					} else if (throwCountRight >= 4 && throwCountRight < 6) {
						g.drawBitmap(playerThrowRight[2], bgx + x - 35, y - 7 - 15 + version_dy - 15, paint);
						if (throwCountRight == 5) {
							isShowBatonRight = true;
						}
					} else {
						g.drawBitmap(playerThrowRight[3], bgx + x, y - 7 - 15 + version_dy + 1, paint);
					}
				}
			} else {
				g.drawBitmap(shadow, bgx + x, version_dy + 277 - 3 + shadow_offset, paint);
				g.drawBitmap(imgs[3], bgx + x, y + 28 + version_dy - 10 + 20, paint);
			}
			if (isFire != 0) {
				if (fireCount > 0 && fireCount < 5) {
					switch (s) {
					case 0:
						fireAct = 0;
						break;
					case 1:
						g.drawBitmap(fire2, x + 35 + bgx + 10 + 40, y + 47 + version_dy - 10 + 40, paint);
						break;
					case 2:
						g.drawBitmap(fire2, x + 32 + bgx + 10 + 40, y + 47 + version_dy - 10 + 40, paint);
						break;
					case 3:
						g.drawBitmap(fire2, x + 35 + bgx + 10 + 40, y + 50 + version_dy - 10 + 40, paint);
						break;
					}
				}
				if (fireCount == 2) {
					switch (s) {
					case 0:
						fireX = fireX2 = fireX1 = x + 33; // 开枪的坐标点
						fireY = y + 60 - 11 - 15 - 13;
						break;
					case 1:
						npc1Info.fireX = npc1Info.fireX2 = npc1Info.fireX1 = x + 33 + 10 + 40; // 开枪的坐标点
						npc1Info.fireY = y + 50 - 10 + 40;
						npc1Info.fireAct = 0;
						break;
					case 2:
						npc2Info.fireX = npc2Info.fireX2 = npc2Info.fireX1 = x + 33 + 10 + 40; // 开枪的坐标点
						npc2Info.fireY = y + 50 - 10 + 40;
						npc2Info.fireAct = 0;

						break;
					case 3:
						npc1Info.fireX = npc1Info.fireX2 = npc1Info.fireX1 = x + 33 + 10 + 40; // 开枪的坐标点
						npc1Info.fireY = y + 52 - 10 + 40;
						npc1Info.fireAct = 0;
						break;
					}
					System.out.println(" npc1Info.fireY======you==" + npc1Info.fireY);
					System.out.println(" npc2Info.fireY=========you=" + npc2Info.fireY);
					System.out.println(" fireY==" + fireY);
				}
			}
			break;
		case 3:// 向右被打中
			// Hit facing right. The player's blood splash is placed at y + 9 when an enemy is in
			// act 5 (standing left) and at y + 25 when one is in act 7 (prone left).
			g.drawBitmap(shadow, bgx + x, version_dy + 274 + shadow_offset, paint);
			if (s == 0) {
				g.drawBitmap(playerFallRight, bgx + x - 12 - 20, y + 10 - 7 - 7 + version_dy - 7, paint);
				if (npc1Info.npcAct == 5 || npc2Info.npcAct == 5) {
					g.drawBitmap(blood1, x + 8 + bgx + 5 - 15, y + 22 + version_dy - 13, paint);
				} else if (npc1Info.npcAct == 7 || npc2Info.npcAct == 7) {
					g.drawBitmap(blood1, x + 15 + bgx + 10 - 20, y + 38 + version_dy - 13, paint);
				}
			} else if (s == 1) {
				g.drawBitmap(imgs[4], bgx + x, y + 10 + version_dy - 3, paint);
				g.drawBitmap(blood1, x + 13 + bgx, y + 32 + version_dy - 10, paint);
			} else if (s == 3) {
				g.drawBitmap(imgs[4], bgx + x, y + 10 + version_dy - 3, paint);
				g.drawBitmap(blood1, x + 13 + bgx, y + 29 + version_dy - 10, paint);
			} else {
				g.drawBitmap(imgs[4], bgx + x, y + 10 + version_dy - 3, paint);
				g.drawBitmap(blood1, x + 13 + bgx, y + 32 + version_dy - 10, paint);
			}
			break;
		case 4:// 死
			// Death poses are drawn without a shadow. The player's is placed 111 px below y.
			if (s == 0) {
				g.drawBitmap(playerDeadRight, bgx + x - 40, y + 41 + 10 + version_dy + 60, paint);
			} else {
				g.drawBitmap(imgs[5], bgx + x, y + 41 + 15 + version_dy - 10 + 40, paint);
			}
			break;
		case 5:// 面向左站立
			if (s == 0) {
				g.drawBitmap(shadow, bgx + x + 4, version_dy + 274 + shadow_offset, paint);
				if (isFire == 0) {
					g.drawBitmap(playerLeft[0], bgx + x, y - 7 - 13 + version_dy, paint);
				} else {
					if (throwCountLeft < 2) {
						g.drawBitmap(playerThrowLeft[0], bgx + x + 1, y - 7 - 15 + version_dy + 1, paint);
					} else if (throwCountLeft >= 2 && throwCountLeft < 4) {
						g.drawBitmap(playerThrowLeft[1], bgx + x - 30, y - 7 - 15 + version_dy, paint);
					} else if (throwCountLeft >= 4 && throwCountLeft < 6) {
						g.drawBitmap(playerThrowLeft[2], bgx + x + 4, y - 7 - 15 + version_dy - 16, paint);
						if (throwCountLeft == 5) {
							isShowBatonLeft = true;
						}
					} else {
						g.drawBitmap(playerThrowLeft[3], bgx + x - 14, y - 7 - 15 + version_dy + 1, paint);
					}
				}
			} else if (s == 3) {
				g.drawBitmap(shadow, bgx + x + 8, version_dy + 274 + shadow_offset, paint);
				g.drawBitmap(imgs[7], bgx + x, y - 3 - 15 + version_dy, paint);
			} else {
				g.drawBitmap(shadow, bgx + x + 8, version_dy + 274 + shadow_offset, paint);
				g.drawBitmap(imgs[7], bgx + x, y + version_dy - 10, paint);
			}
			// A left shot sets fireAct 1, so animate_2 moves it toward smaller x. A left-facing
			// player at x 400 starts the shot at 391.
			if (isFire != 0) {
				if (fireCount > 0 && fireCount < 5) {
					if (s == 0) {
						fireAct = 1;
					} else if (s == 2) {
						g.drawBitmap(fire1, x - 8 + bgx, y + 32 - 15 + version_dy - 10 + 20, paint);
					} else if (s == 3) {
						g.drawBitmap(fire1, x - 8 + bgx, y + 32 - 14 + version_dy - 10 + 20, paint);
					} else {
						g.drawBitmap(fire1, x - 8 + bgx, y + 32 - 13 + version_dy - 10 + 20, paint);
					}
				}
				if (fireCount == 2) {
					switch (s) {
					case 0:
						fireX = fireX2 = fireX1 = x - 9; // 开枪的坐标点
						fireY = y + 24 - 10 - 13;
						break;
					case 1:
						npc1Info.fireX = npc1Info.fireX2 = npc1Info.fireX1 = x - 9;
						npc1Info.fireY = y + 33 - 10 - 10 + 20;// 手开枪的时候的高度
						npc1Info.fireAct = 1;
						break;
					case 2:
						npc2Info.fireX = npc2Info.fireX2 = npc2Info.fireX1 = x - 9;
						npc2Info.fireY = y + 32 - 12 - 10 + 20;// 手开枪的时候的高度
						npc2Info.fireAct = 1;
						break;
					case 3:
						npc1Info.fireX = npc1Info.fireX2 = npc1Info.fireX1 = x - 9;
						npc1Info.fireY = y + 33 - 14 - 10 + 20;// 手开枪的时候的高度
						npc1Info.fireAct = 1;
						break;
					}
				}
			}
			break;
		case 6:// 往左走
			if (s == 0) {
				g.drawBitmap(shadow, bgx + x + 4, version_dy + 274 + shadow_offset, paint);
				if (count < 2) {
					g.drawBitmap(playerLeft[0], bgx + x, y - 7 - 13 + version_dy, paint);
				} else if (count >= 2 && count < 4) {
					g.drawBitmap(playerLeft[1], bgx + x + 3, y - 7 - 13 + version_dy, paint);
				} else if (count >= 4 && count < 6) {
					g.drawBitmap(playerLeft[2], bgx + x - 11, y - 7 - 13 + version_dy, paint);
				} else if (count >= 6 && count < 8) {
					g.drawBitmap(playerLeft[3], bgx + x, y - 7 - 13 + version_dy, paint);
				} else if (count >= 8 && count < 10) {
					g.drawBitmap(playerLeft[4], bgx + x, y - 7 - 13 + version_dy, paint);
				}
			} else {
				g.drawBitmap(shadow, bgx + x + 8, version_dy + 274 + shadow_offset, paint);
				// The enemy walk to the left uses imgs 6 to 8 and ends on 7, the left-facing
				// standing image.
				if (count < 3) {
					g.drawBitmap(imgs[6], bgx + x, version_dy + y - 10, paint);
				} else if (count >= 3 && count < 6) {
					g.drawBitmap(imgs[7], bgx + x, version_dy + y - 10, paint);
				} else if (count >= 6 && count < 9) {
					g.drawBitmap(imgs[8], bgx + x, version_dy + y - 10, paint);
				} else if (count >= 9 && count < 12) {
					g.drawBitmap(imgs[7], bgx + x, version_dy + y - 10, paint);
				}
			}
			break;
		case 7:// 向左趴下
			if (s == 0) {
				g.drawBitmap(shadow, bgx + x + 4, version_dy + 274 + shadow_offset, paint);
				if (isFire == 0) {
					g.drawBitmap(playerBendLeft, bgx + x - 20, y + 30 - 9 - 13 + version_dy + 20, paint);
				} else {
					if (throwCountLeft < 2) {
						g.drawBitmap(playerThrowLeft[0], bgx + x + 1, y - 7 - 15 + version_dy + 1, paint);
					} else if (throwCountLeft >= 2 && throwCountLeft < 4) {
						g.drawBitmap(playerThrowLeft[1], bgx + x - 30, y - 7 - 15 + version_dy, paint);
					} else if (throwCountLeft >= 4 && throwCountLeft < 6) {
						g.drawBitmap(playerThrowLeft[2], bgx + x + 4, y - 7 - 15 + version_dy - 16, paint);
						if (throwCountLeft == 5) {
							isShowBatonLeft = true;
						}
					} else {
						g.drawBitmap(playerThrowLeft[3], bgx + x - 14, y - 7 - 15 + version_dy + 1, paint);
					}
				}
			} else {
				if (s == 2) {
					g.drawBitmap(shadow, bgx + x + 8, version_dy + 276 - 3 + shadow_offset, paint);
					g.drawBitmap(imgs[9], bgx + x, y + 27 + version_dy - 10 + 20, paint);
				} else if (s == 3) {
					g.drawBitmap(shadow, bgx + x + 8, version_dy + 277 - 3 + shadow_offset, paint);
					g.drawBitmap(imgs[9], bgx + x, y + 26 + version_dy - 10 + 20, paint);
				} else {
					g.drawBitmap(shadow, bgx + x + 8, version_dy + 277 - 3 + shadow_offset, paint);
					g.drawBitmap(imgs[9], bgx + x, y + 28 + version_dy - 10 + 20, paint);
				}
			}
			// A prone shot to the left starts at y + 49 for the player, which is 321 at the floor
			// height of 272.
			if (isFire != 0) {
				if (fireCount > 0 && fireCount < 5) { // 视觉效果
					if (s == 0) {
						fireAct = 1;
					} else if (s == 2) {
						g.drawBitmap(fire1, x - 9 + bgx, y + 45 + version_dy - 10 + 40, paint);
					} else if (s == 3) {
						g.drawBitmap(fire1, x - 9 + bgx, y + 47 + version_dy - 10 + 40, paint);
					} else {
						g.drawBitmap(fire1, x - 9 + bgx, y + 47 + version_dy - 10 + 40, paint);
					}
				}
				if (fireCount == 2) {
					switch (s) {
					case 0:
						fireX = fireX2 = fireX1 = x - 9; // 开枪的坐标点
						fireY = y + 62 - 13;
						break;
					case 1:
						npc1Info.fireX = npc1Info.fireX2 = npc1Info.fireX1 = x - 9;
						npc1Info.fireY = y + 42 + 7 - 10 + 40;
						npc1Info.fireAct = 1;
						break;
					case 2:
						npc2Info.fireX = npc2Info.fireX2 = npc2Info.fireX1 = x - 9;
						npc2Info.fireY = y + 47 - 10 + 40;
						npc2Info.fireAct = 1;
						break;
					case 3:
						npc1Info.fireX = npc1Info.fireX2 = npc1Info.fireX1 = x - 9;
						npc1Info.fireY = y + 50 - 10 + 40;
						npc1Info.fireAct = 1;
						break;
					}
				}
				System.out.println("npc2Info.fireY===" + npc2Info.fireY);
				System.out.println("npc1Info.fireY===" + npc1Info.fireY);
			}
			break;
		case 8:// 向左被打中
			// Mirror of act 3. The player's splash height depends on whether an enemy is in act 0
			// (standing right) or act 2 (prone right).
			if (s == 0) {
				g.drawBitmap(shadow, bgx + x, version_dy + 274 + shadow_offset, paint);
				g.drawBitmap(playerFallLeft, bgx + x, y + 10 - 14 + version_dy - 7, paint);
			} else if (s == 1) {
				g.drawBitmap(shadow, bgx + x - 5, version_dy + 277 + shadow_offset, paint);
				g.drawBitmap(imgs[10], bgx + x, y - 7 + version_dy, paint);
			} else {
				g.drawBitmap(shadow, bgx + x - 5, version_dy + 277 + shadow_offset, paint);
				g.drawBitmap(imgs[10], bgx + x, y + 10 + version_dy - 10, paint);
			}
			if (s == 0) {
				if (npc1Info.npcAct == 0 || npc2Info.npcAct == 0) {
					g.drawBitmap(blood2, x + 15 + bgx + 15, y + 23 + version_dy - 15, paint);
				} else if (npc1Info.npcAct == 2 || npc2Info.npcAct == 2) {
					g.drawBitmap(blood2, x + 10 + bgx + 15, y + 40 + version_dy - 15, paint);
				}
			} else if (s == 1) {
				g.drawBitmap(blood2, x + 22 + bgx, y + 31 + version_dy, paint);
			} else if (s == 3) {
				g.drawBitmap(blood2, x + 22 + bgx, y + 31 + version_dy, paint);
			} else {
				g.drawBitmap(blood2, x + 18 + bgx, y + 28 + version_dy, paint);
			}
			break;
		case 9:// 向左死亡
			if (s == 0) {
				g.drawBitmap(playerDeadLeft, bgx + x + 10, y + 51 + version_dy + 60, paint);
			} else {
				g.drawBitmap(imgs[11], bgx + x, y + 51 + version_dy - 10 + 40, paint);
			}
			break;
		}
	}

	/**
	 * 绘制背景
	 * 
	 * @param g
	 */
	public void paintRoom_bg_ground(Canvas g) {
		// Tiles each layer from world x 0 using mapW / width + 1 copies, so a width that does not
		// divide 1000 still covers the room. A 300-px tile gives 4 copies, or 1200 px. The ground
		// row is placed with its bottom edge at mapH.
		int i;
		for (i = 0; i < mapW / roombg.getWidth() + 1; i++) {
			g.drawBitmap(roombg, roombg.getWidth() * i + bgx, version_dy + 0, paint);
		}
		for (i = 0; i < mapW / ground1.getWidth() + 1; i++) {
			g.drawBitmap(ground1, ground1.getWidth() * i + bgx, mapH - ground1.getHeight() + version_dy, paint);
		}
	}

	/**
	 * 绘制头顶
	 * 
	 * @param g
	 */
	public void paintRoom_top2(Canvas g) {

		// These rooms get a column drawn before the ceiling tiles, so the ceiling is painted over
		// its top. They are the same rooms as one of paintRoom1's layout groups.
		switch (room) {
		case 100:
		case 203:
		case 304:
		case 402:
		case 409:
		case 608:
			g.drawBitmap(img_3column, bgx + 201, version_dy + 4, paint);
			break;
		}
		for (int i = 0; i < mapW / top2.getWidth() + 1; i++) {
			g.drawBitmap(top2, top2.getWidth() * i + bgx, version_dy + 0, paint);
		}
	}

	/**
	 * Rooms share nine layouts, one per case group, and every x is a world x plus bgx. A room with
	 * no case gets only the background and the partition test below.
	 */
	void paintRoom1(Canvas g, int room) { // 当前房间场景的绘制
		switch (room) {
		case 0:
		case 106:
		case 208:
		case 300:
		case 405:
		case 604:
			g.drawBitmap(bgwall, bgx + 0, version_dy + 134, paint);
			g.drawBitmap(bgwall, bgx + 161, version_dy + 134, paint);
			g.drawBitmap(bgwall, bgx + 324, version_dy + 134, paint);
			g.drawBitmap(lightBox, bgx + 860, version_dy + 38, paint);
			g.drawBitmap(img_3vent2, bgx + 545, version_dy + 301, paint);
			g.drawBitmap(door, bgx + 701, version_dy + 132, paint);
			g.drawBitmap(img_3vent, bgx + 550, version_dy + 153, paint);
			break;
		case 1:
		case 107:
		case 209:
		case 301:
		case 404:
		case 406:
		case 605:
			g.drawBitmap(hose, bgx + 13, version_dy + 40, paint);
			g.drawBitmap(hose, bgx + 54, version_dy + 40, paint);
			g.drawBitmap(img_3vent, bgx + 168, version_dy + 148, paint);
			g.drawBitmap(door2, bgx + 293, version_dy + 189, paint);
			g.drawBitmap(lightBox, bgx + 494, version_dy + 39, paint);
			g.drawBitmap(lightBox, bgx + 861, version_dy + 41, paint);
			g.drawBitmap(conduit, bgx + 551, version_dy + 347, paint);
			g.drawBitmap(conduit, bgx + 578, version_dy + 347, paint);
			g.drawBitmap(door, bgx + 640, version_dy + 132, paint);
			g.drawBitmap(img_3vent2, bgx + 815, version_dy + 295, paint);
			break;
		case 2:
		case 108:
		case 210:
		case 302:
		case 407:
		case 606:
			g.drawBitmap(bgwall, bgx + 1, version_dy + 134, paint);
			g.drawBitmap(bgwall, bgx + 164, version_dy + 134, paint);
			g.drawBitmap(bgwall, bgx + 809, version_dy + 134, paint);
			g.drawBitmap(img_3vent, bgx + 373, version_dy + 153, paint);
			g.drawBitmap(conduit, bgx + 381, version_dy + 347, paint);
			g.drawBitmap(conduit, bgx + 403, version_dy + 347, paint);
			g.drawBitmap(door1, bgx + 517, version_dy + 195, paint);
			g.drawBitmap(lightBox, bgx + 642, version_dy + 37, paint);
			g.drawBitmap(img_3vent2, bgx + 666, version_dy + 318, paint);
			break;
		case 3:
		case 200:
		case 303:
		case 403:
		case 408:
		case 607:
			g.drawBitmap(bgwall, bgx + 0, version_dy + 132, paint);
			g.drawBitmap(bgwall, bgx + 164, version_dy + 132, paint);
			g.drawBitmap(bgwall, bgx + 327, version_dy + 132, paint);
			g.drawBitmap(bgwall, bgx + 491, version_dy + 132, paint);
			g.drawBitmap(bgwall, bgx + 655, version_dy + 132, paint);
			g.drawBitmap(bgwall, bgx + 818, version_dy + 132, paint);
			break;
		case 100:
		case 203:
		case 304:
		case 402:
		case 409:
		case 608:
			g.drawBitmap(door1, bgx + 50, version_dy + 191, paint);
			g.drawBitmap(door, bgx + 228, version_dy + 131, paint);
			g.drawBitmap(bgwall, bgx + 372, version_dy + 132, paint);
			g.drawBitmap(bgwall, bgx + 534, version_dy + 132, paint);
			g.drawBitmap(hose, bgx + 797, version_dy + 40, paint);
			g.drawBitmap(hose, bgx + 837, version_dy + 40, paint);
			g.drawBitmap(conduit, bgx + 896, version_dy + 349, paint);
			g.drawBitmap(conduit, bgx + 920, version_dy + 349, paint);
			break;
		case 101:
		case 204:
		case 305:
		case 401:
		case 410:
		case 702:
		case 706:
			g.drawBitmap(door1, bgx + 50, version_dy + 191, paint);
			g.drawBitmap(lightBox, bgx + 396, version_dy + 40, paint);
			g.drawBitmap(lightBox, bgx + 816, version_dy + 40, paint);
			g.drawBitmap(hose, bgx + 238, version_dy + 40, paint);
			g.drawBitmap(hose, bgx + 278, version_dy + 40, paint);
			g.drawBitmap(img_3vent, bgx + 558, version_dy + 154, paint);
			g.drawBitmap(conduit, bgx + 445, version_dy + 349, paint);
			g.drawBitmap(conduit, bgx + 470, version_dy + 349, paint);
			g.drawBitmap(img_3vent2, bgx + 562, version_dy + 307, paint);
			g.drawBitmap(door2, bgx + 738, version_dy + 188, paint);
			break;
		case 102:
		case 205:
		case 307:
		case 400:
		case 502:
		case 703:
		case 707:
			g.drawBitmap(door, bgx + 0, version_dy + 132, paint);
			g.drawBitmap(door, bgx + 625, version_dy + 133, paint);
			g.drawBitmap(bgwall, bgx + 143, version_dy + 132, paint);
			g.drawBitmap(bgwall, bgx + 768, version_dy + 132, paint);
			g.drawBitmap(img_3vent, bgx + 375, version_dy + 154, paint);
			g.drawBitmap(conduit, bgx + 398, version_dy + 348, paint);
			g.drawBitmap(conduit, bgx + 424, version_dy + 348, paint);
			g.drawBitmap(lightBox, bgx + 550, version_dy + 41, paint);
			break;
		case 103:
		case 206:
		case 308:
		case 310:
		case 602:
		case 704:
			g.drawBitmap(door, bgx + 0, version_dy + 131, paint);
			g.drawBitmap(door, bgx + 500, version_dy + 131, paint);
			g.drawBitmap(bgwall, bgx + 144, version_dy + 131, paint);
			g.drawBitmap(bgwall, bgx + 307, version_dy + 131, paint);
			g.drawBitmap(bgwall, bgx + 644, version_dy + 131, paint);
			g.drawBitmap(bgwall, bgx + 810, version_dy + 131, paint);
			break;
		case 104:
		case 207:
		case 306:
		case 309:
		case 603:
		case 705:
			g.drawBitmap(bgwall, bgx + 0, version_dy + 131, paint);
			g.drawBitmap(bgwall, bgx + 777, version_dy + 131, paint);
			g.drawBitmap(hose, bgx + 254, version_dy + 39, paint);
			g.drawBitmap(hose, bgx + 294, version_dy + 39, paint);
			g.drawBitmap(door2, bgx + 415, version_dy + 189, paint);
			g.drawBitmap(conduit, bgx + 658, version_dy + 347, paint);
			g.drawBitmap(conduit, bgx + 683, version_dy + 347, paint);
			g.drawBitmap(img_3vent, bgx + 647, version_dy + 142, paint);
			break;
		}
		// The two partition images sit at world x 981 and 986, the right end of the room, and are
		// drawn in every room except those listed.
		if (room != 3 && room != 104 && room != 200 && room != 203 && room != 108 && room != 210 && room != 304 && room != 310
				&& room != 404 && room != 410 && room != 502 && room != 602 && room != 603 && room != 608 && room != 707) {
			g.drawBitmap(partition1, bgx + 981, version_dy + 12, paint);
			g.drawBitmap(partition2, bgx + 986, version_dy + 194, paint);
		}
	}

	/**
	 * Draws the elevator parts that appear in front of the player, because onDraw calls this after
	 * paintMan. The car is drawn at playerY - 92, and the cable loop repeats a segment every 5 px,
	 * with a count tied to playerY. In room 2, a player at 272 gets (272 - 264) / 5 = 1 segment;
	 * higher positions give 0 or a negative count, and the loop then draws nothing.
	 */
	public void paintRoom2(Canvas g, int room) { // 电梯
		switch (room) {
		case 2:
			g.drawBitmap(elevator2, bgx + 504 - 22 + 220, playerY - 92 + version_dy, paint);
			for (int i = 0; i < (playerY - 264) / 5; i++) {
				g.drawBitmap(elevator4, bgx + 522 + 220 + 4, i * 5 + 184 + version_dy, paint);
			}
			g.drawBitmap(elevator1, bgx + 487 - 20 + 220, version_dy + 171, paint);
			// elevatorCount advances here, during drawing, so the blink rate follows the rate of
			// drawn frames.
			elevatorCount++;
			if (elevatorCount < 4) {
				g.drawBitmap(eLight3, bgx + 536 - 20 + 220, version_dy + 187, paint);
			} else {
				g.drawBitmap(eLight4, bgx + 536 - 20 + 220, version_dy + 187, paint);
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
			g.drawBitmap(elevator2, bgx + 328 + 120, playerY - 92 + version_dy, paint);
			for (int i = 0; i < (playerY - 250) / 5; i++) {
				g.drawBitmap(elevator4, bgx + 372 + 120, i * 5 + 199 + version_dy - 20, paint);
			}
			g.drawBitmap(elevator1, bgx + 312 + 120, version_dy + 172, paint);
			elevatorCount++;
			if (elevatorCount < 4) {
				g.drawBitmap(eLight3, bgx + 361 + 120, version_dy + 190, paint);
			} else {
				g.drawBitmap(eLight4, bgx + 361 + 120, version_dy + 190, paint);
			}
			if (elevatorCount >= 8) {
				elevatorCount = 0;
			}
			break;
		case 102:
			g.drawBitmap(elevator2, bgx + 486 + 200, playerY - 92 + version_dy, paint);
			// Room 102's cable loop counts from y 0, so a player at 272 gets (272 - 70) / 5 = 40
			// segments, and a second shaft frame is drawn at y -65. This case leaves elevatorCount
			// unchanged.
			for (int i = 0; i < (playerY - 70) / 5; i++) {
				g.drawBitmap(elevator4, bgx + 527 + 200, i * 5 + version_dy, paint);
			}
			g.drawBitmap(elevator1, bgx + 472 + 200, version_dy + 172, paint);
			g.drawBitmap(elevator1, bgx + 472 + 200, version_dy - 65, paint);
			break;
		case 200:
		case 203:
		case 502:
			g.drawBitmap(elevator2, bgx + 328 + 120, playerY - 92 + version_dy, paint);
			for (int i = 0; i < (playerY - 40) / 5; i++) {
				g.drawBitmap(elevator4, bgx + 370 + 120, i * 5 + version_dy - 22 - 12 - 18, paint);
			}
			g.drawBitmap(elevator1, bgx + 312 + 120, version_dy + 172, paint);
			g.drawBitmap(elevator1, bgx + 312 + 120, version_dy - 65, paint);
			elevatorCount++;
			// In these rooms the light at y 203 blinks alone during rides 1 and 3, and the light
			// at y 190 blinks alone during rides 2 and 4. With no ride, both blink together.
			if (isElevator == 1 || isElevator == 3) {
				if (elevatorCount < 4) {
					g.drawBitmap(eLight3, bgx + 358 + 120, version_dy + 203, paint);
				} else {
					g.drawBitmap(eLight4, bgx + 358 + 120, version_dy + 203, paint);
				}
			} else if (isElevator == 2 || isElevator == 4) {
				if (elevatorCount < 4) {
					g.drawBitmap(eLight1, bgx + 358 + 120, version_dy + 190, paint);
				} else {
					g.drawBitmap(eLight2, bgx + 358 + 120, version_dy + 190, paint);
				}
			} else {
				if (elevatorCount < 4) {
					g.drawBitmap(eLight1, bgx + 358 + 120, version_dy + 190, paint);
					g.drawBitmap(eLight3, bgx + 358 + 120, version_dy + 203, paint);
				} else {
					g.drawBitmap(eLight2, bgx + 358 + 120, version_dy + 190, paint);
					g.drawBitmap(eLight4, bgx + 358 + 120, version_dy + 203, paint);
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
			g.drawBitmap(elevator2, bgx + 485 + 220, playerY - 92 + version_dy, paint);
			for (int i = 0; i < (playerY - 244) / 5; i++) {
				g.drawBitmap(elevator4, bgx + 528 + 220, i * 5 + 176 + version_dy, paint);
			}
			g.drawBitmap(elevator1, bgx + 469 + 220, version_dy + 172, paint);
			elevatorCount++;
			if (elevatorCount < 4) {
				g.drawBitmap(eLight3, bgx + 518 + 220, version_dy + 202, paint);
			} else {
				g.drawBitmap(eLight4, bgx + 518 + 220, version_dy + 202, paint);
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
			g.drawBitmap(elevator2, bgx + 328 + 120, playerY - 92 + version_dy, paint);
			for (int i = 0; i < (playerY - 40) / 5; i++) {
				g.drawBitmap(elevator4, bgx + 370 + 120, i * 5 + version_dy - 22 - 12, paint);
			}
			g.drawBitmap(elevator1, bgx + 312 + 120, version_dy + 172, paint);
			g.drawBitmap(elevator1, bgx + 312 + 120, version_dy - 65, paint);
			elevatorCount++;
			if (elevatorCount < 4) {
				g.drawBitmap(eLight1, bgx + 358 + 120, version_dy + 190, paint);
			} else {
				g.drawBitmap(eLight2, bgx + 358 + 120, version_dy + 190, paint);
			}
			if (elevatorCount >= 8) {
				elevatorCount = 0;
			}
			break;
		case 304:
			g.drawBitmap(elevator2, bgx + 502 + 200, playerY + version_dy - 92, paint);
			for (int i = 0; i < (playerY - 40) / 5; i++) {
				g.drawBitmap(elevator4, bgx + 547 + 200, i * 5 + version_dy - 22 - 12, paint);
			}
			g.drawBitmap(elevator1, bgx + 487 + 200, version_dy + 172, paint);
			g.drawBitmap(elevator1, bgx + 487 + 200, version_dy - 65, paint);
			elevatorCount++;
			// Same split for room 304, except only rides 1 and 2 pick a single light. Rides 3 and
			// 4 fall through to the branch that blinks both.
			if (isElevator == 1) {
				if (elevatorCount < 4) {
					g.drawBitmap(eLight3, bgx + 535 + 200, version_dy + 203, paint);

				} else {
					g.drawBitmap(eLight4, bgx + 535 + 200, version_dy + 203, paint);
				}
			} else if (isElevator == 2) {
				if (elevatorCount < 4) {
					g.drawBitmap(eLight1, bgx + 535 + 200, version_dy + 190, paint);

				} else {
					g.drawBitmap(eLight2, bgx + 535 + 200, version_dy + 190, paint);
				}
			} else {
				if (elevatorCount < 4) {
					g.drawBitmap(eLight1, bgx + 535 + 200, version_dy + 190, paint);
					g.drawBitmap(eLight3, bgx + 535 + 200, version_dy + 203, paint);
				} else {
					g.drawBitmap(eLight2, bgx + 535 + 200, version_dy + 190, paint);
					g.drawBitmap(eLight4, bgx + 535 + 200, version_dy + 203, paint);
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
			g.drawBitmap(elevator2, bgx + 493 + 220, playerY - 92 + version_dy, paint);
			for (int i = 0; i < (playerY - 50) / 5; i++) {
				g.drawBitmap(elevator4, bgx + 525 + 13 + 220, i * 5 + version_dy - 22 - 12, paint);
			}
			g.drawBitmap(elevator1, bgx + 487 + 220, version_dy + 172, paint);
			g.drawBitmap(elevator1, bgx + 487 + 220, version_dy - 65, paint);
			elevatorCount++;
			if (elevatorCount < 4) {
				g.drawBitmap(eLight1, bgx + 535 + 220, version_dy + 190, paint);
			} else {
				g.drawBitmap(eLight2, bgx + 535 + 220, version_dy + 190, paint);
			}
			if (elevatorCount >= 8) {
				elevatorCount = 0;
			}
			break;
		}
	}

	/**
	 * Elevator parts drawn behind characters, because onDraw calls this before the enemies and the
	 * player. The rooms that get a second frame at y -35 are the rooms where paintRoom2 also draws
	 * a shaft frame at y -65.
	 */
	public void paintRoom3(Canvas g, int room) {
		switch (room) {
		case 2:
		case 204:
		case 210:
		case 603:
		case 605:
			g.drawBitmap(elevator3, bgx + 500 - 23 + 220, version_dy + 199, paint);
			break;
		case 100:
		case 103:
		case 107:
		case 305:
		case 402:
			g.drawBitmap(elevator3, bgx + 323 + 120, version_dy + 206, paint);
			break;
		case 102:
		case 410:
			g.drawBitmap(elevator3, bgx + 482 + 200, version_dy + 206, paint);
			g.drawBitmap(elevator3, bgx + 482 + 200, version_dy - 35, paint);
			break;
		case 200:
		case 203:
		case 207:
		case 300:
		case 303:
		case 405:
		case 502:
		case 602:
			g.drawBitmap(elevator3, bgx + 322 + 120, version_dy + 206, paint);
			g.drawBitmap(elevator3, bgx + 322 + 120, version_dy - 35, paint);
			break;
		case 304:
			g.drawBitmap(elevator3, bgx + 482 + 220, version_dy + 206, paint);
			g.drawBitmap(elevator3, bgx + 482 + 220, version_dy - 35, paint);
			break;
		case 310:
		case 703:
		case 705:
			g.drawBitmap(elevator3, bgx + 482 + 235, version_dy + 206, paint);
			g.drawBitmap(elevator3, bgx + 482 + 235, version_dy - 35, paint);
			break;
		case 404:
			g.drawBitmap(elevator3, bgx + 497 + 220, version_dy + 206, paint);
			g.drawBitmap(elevator3, bgx + 497 + 220, version_dy - 35, paint);
			break;
		}
	}

	// 绘制地图：标出当前房间，并把未解锁的区域涂灰
	private void paintMap(Canvas g, int room) {
		// Each room has a 28 x 29 cell on a 29-px grid, at x = 16 + 29 * (room % 100) and y = 66 +
		// 29 * (room / 100), plus version_dx + 150 and version_dy + 20. Room 305 therefore fills x
		// 161 to 189 and y 153 to 182 before the offsets. The current room is filled blue first,
		// and then each key still in play greys a fixed group of cells and adds a lock image.
		int version_dy1 = version_dy + 20;
		int dx = 150;
		g.drawBitmap(map, version_dx + 14 + dx, version_dy1 + 65, paint);

		// paint is shared by every drawing step, so the colour and FILL style set here remain on
		// it after the map is drawn.
		paint.setColor(Color.BLUE);
		paint.setStyle(Paint.Style.FILL);
		switch (room) {
		case 0:
			g.drawRect(version_dx + 16 + dx, version_dy1 + 66, version_dx + 16 + dx + 28, version_dy1 + 66 + 29, paint);
			break;
		case 1:
			g.drawRect(version_dx + 45 + dx, version_dy1 + 66, version_dx + 45 + dx + 28, version_dy1 + 66 + 29, paint);
			break;
		case 2:
			g.drawRect(version_dx + 74 + dx, version_dy1 + 66, version_dx + 74 + dx + 28, version_dy1 + 66 + 29, paint);
			break;
		case 3:
			g.drawRect(version_dx + 103 + dx, version_dy1 + 66, version_dx + 103 + dx + 28, version_dy1 + 66 + 29, paint);
			break;
		case 100:
			g.drawRect(version_dx + 16 + dx, version_dy1 + 95, version_dx + 16 + dx + 28, version_dy1 + 95 + 29, paint);
			break;
		case 101:
			g.drawRect(version_dx + 45 + dx, version_dy1 + 95, version_dx + 45 + dx + 28, version_dy1 + 95 + 29, paint);
			break;
		case 102:
			g.drawRect(version_dx + 74 + dx, version_dy1 + 95, version_dx + 74 + dx + 28, version_dy1 + 95 + 29, paint);
			break;
		case 103:
			g.drawRect(version_dx + 103 + dx, version_dy1 + 95, version_dx + 103 + dx + 28, version_dy1 + 95 + 29, paint);
			break;
		case 104:
			g.drawRect(version_dx + 132 + dx, version_dy1 + 95, version_dx + 132 + dx + 28, version_dy1 + 95 + 29, paint);
			break;
		case 106:
			g.drawRect(version_dx + 190 + dx, version_dy1 + 95, version_dx + 190 + dx + 28, version_dy1 + 95 + 29, paint);
			break;
		case 107:
			g.drawRect(version_dx + 219 + dx, version_dy1 + 95, version_dx + 219 + dx + 28, version_dy1 + 95 + 29, paint);
			break;
		case 108:
			g.drawRect(version_dx + 248 + dx, version_dy1 + 95, version_dx + 248 + dx + 28, version_dy1 + 95 + 29, paint);
			break;
		case 200:
			g.drawRect(version_dx + 16 + dx, version_dy1 + 124, version_dx + 16 + dx + 28, version_dy1 + 124 + 29, paint);
			break;
		case 201:
			g.drawRect(version_dx + 45 + dx, version_dy1 + 124, version_dx + 45 + dx + 28, version_dy1 + 124 + 29, paint);
			break;
		case 202:
			g.drawRect(version_dx + 74 + dx, version_dy1 + 124, version_dx + 74 + dx + 28, version_dy1 + 124 + 29, paint);
			break;
		case 203:
			g.drawRect(version_dx + 103 + dx, version_dy1 + 124, version_dx + 103 + dx + 28, version_dy1 + 124 + 29, paint);
			break;
		case 204:
			g.drawRect(version_dx + 132 + dx, version_dy1 + 124, version_dx + 132 + dx + 28, version_dy1 + 124 + 29, paint);
			break;
		case 205:
			g.drawRect(version_dx + 161 + dx, version_dy1 + 124, version_dx + 161 + dx + 28, version_dy1 + 124 + 29, paint);
			break;
		case 206:
			g.drawRect(version_dx + 190 + dx, version_dy1 + 124, version_dx + 190 + dx + 28, version_dy1 + 124 + 29, paint);
			break;
		case 207:
			g.drawRect(version_dx + 219 + dx, version_dy1 + 124, version_dx + 219 + dx + 28, version_dy1 + 124 + 29, paint);
			break;
		case 208:
			g.drawRect(version_dx + 248 + dx, version_dy1 + 124, version_dx + 248 + dx + 28, version_dy1 + 124 + 29, paint);
			break;
		case 209:
			g.drawRect(version_dx + 277 + dx, version_dy1 + 124, version_dx + 277 + dx + 28, version_dy1 + 124 + 29, paint);
			break;
		case 210:
			g.drawRect(version_dx + 306 + dx, version_dy1 + 124, version_dx + 306 + dx + 28, version_dy1 + 124 + 29, paint);
			break;
		case 300:
			g.drawRect(version_dx + 16 + dx, version_dy1 + 153, version_dx + 16 + dx + 28, version_dy1 + 153 + 29, paint);
			break;
		case 301:
			g.drawRect(version_dx + 45 + dx, version_dy1 + 153, version_dx + 45 + dx + 28, version_dy1 + 153 + 29, paint);
			break;
		case 302:
			g.drawRect(version_dx + 74 + dx, version_dy1 + 153, version_dx + 74 + dx + 28, version_dy1 + 153 + 29, paint);
			break;
		case 303:
			g.drawRect(version_dx + 103 + dx, version_dy1 + 153, version_dx + 103 + dx + 28, version_dy1 + 153 + 29, paint);
			break;
		case 304:
			g.drawRect(version_dx + 132 + dx, version_dy1 + 153, version_dx + 132 + dx + 28, version_dy1 + 153 + 29, paint);
			break;
		case 305:
			g.drawRect(version_dx + 161 + dx, version_dy1 + 153, version_dx + 161 + dx + 28, version_dy1 + 153 + 29, paint);
			break;
		case 306:
			g.drawRect(version_dx + 190 + dx, version_dy1 + 153, version_dx + 190 + dx + 28, version_dy1 + 153 + 29, paint);
			break;
		case 307:
			g.drawRect(version_dx + 219 + dx, version_dy1 + 153, version_dx + 219 + dx + 28, version_dy1 + 153 + 29, paint);
			break;
		case 308:
			g.drawRect(version_dx + 248 + dx, version_dy1 + 153, version_dx + 248 + dx + 28, version_dy1 + 153 + 29, paint);
			break;
		case 309:
			g.drawRect(version_dx + 277 + dx, version_dy1 + 153, version_dx + 277 + dx + 28, version_dy1 + 153 + 29, paint);
			break;
		case 310:
			g.drawRect(version_dx + 306 + dx, version_dy1 + 153, version_dx + 306 + dx + 28, version_dy1 + 153 + 29, paint);
			break;
		case 400:
			g.drawRect(version_dx + 16 + dx, version_dy1 + 182, version_dx + 16 + dx + 28, version_dy1 + 182 + 29, paint);
			break;
		case 401:
			g.drawRect(version_dx + 45 + dx, version_dy1 + 182, version_dx + 45 + dx + 28, version_dy1 + 182 + 29, paint);
			break;
		case 402:
			g.drawRect(version_dx + 74 + dx, version_dy1 + 182, version_dx + 74 + dx + 28, version_dy1 + 182 + 29, paint);
			break;
		case 403:
			g.drawRect(version_dx + 103 + dx, version_dy1 + 182, version_dx + 103 + dx + 28, version_dy1 + 182 + 29, paint);
			break;
		case 404:
			g.drawRect(version_dx + 132 + dx, version_dy1 + 182, version_dx + 132 + dx + 28, version_dy1 + 182 + 29, paint);
			break;
		case 405:
			g.drawRect(version_dx + 161 + dx, version_dy1 + 182, version_dx + 161 + dx + 28, version_dy1 + 182 + 29, paint);
			break;
		case 406:
			g.drawRect(version_dx + 190 + dx, version_dy1 + 182, version_dx + 190 + dx + 28, version_dy1 + 182 + 29, paint);
			break;
		case 407:
			g.drawRect(version_dx + 219 + dx, version_dy1 + 182, version_dx + 219 + dx + 28, version_dy1 + 182 + 29, paint);
			break;
		case 408:
			g.drawRect(version_dx + 248 + dx, version_dy1 + 182, version_dx + 248 + dx + 28, version_dy1 + 182 + 29, paint);
			break;
		case 409:
			g.drawRect(version_dx + 277 + dx, version_dy1 + 182, version_dx + 277 + dx + 28, version_dy1 + 182 + 29, paint);
			break;
		case 410:
			g.drawRect(version_dx + 306 + dx, version_dy1 + 182, version_dx + 306 + dx + 28, version_dy1 + 182 + 29, paint);
			break;
		case 502:
			g.drawRect(version_dx + 74 + dx, version_dy1 + 211, version_dx + 74 + dx + 28, version_dy1 + 211 + 29, paint);
			break;
		case 602:
			g.drawRect(version_dx + 74 + dx, version_dy1 + 240, version_dx + 74 + dx + 28, version_dy1 + 240 + 29, paint);
			break;
		case 603:
			g.drawRect(version_dx + 103 + dx, version_dy1 + 240, version_dx + 103 + dx + 28, version_dy1 + 240 + 29, paint);
			break;
		case 604:
			g.drawRect(version_dx + 132 + dx, version_dy1 + 240, version_dx + 132 + dx + 28, version_dy1 + 240 + 29, paint);
			break;
		case 605:
			g.drawRect(version_dx + 161 + dx, version_dy1 + 240, version_dx + 161 + dx + 28, version_dy1 + 240 + 29, paint);
			break;
		case 606:
			g.drawRect(version_dx + 190 + dx, version_dy1 + 240, version_dx + 190 + dx + 28, version_dy1 + 240 + 29, paint);
			break;
		case 607:
			g.drawRect(version_dx + 219 + dx, version_dy1 + 240, version_dx + 219 + dx + 28, version_dy1 + 240 + 29, paint);
			break;
		case 608:
			g.drawRect(version_dx + 248 + dx, version_dy1 + 240, version_dx + 248 + dx + 28, version_dy1 + 240 + 29, paint);
			break;
		case 702:
			g.drawRect(version_dx + 74 + dx, version_dy1 + 269, version_dx + 74 + dx + 28, version_dy1 + 269 + 29, paint);
			break;
		case 703:
			g.drawRect(version_dx + 103 + dx, version_dy1 + 269, version_dx + 103 + dx + 28, version_dy1 + 269 + 29, paint);
			break;
		case 704:
			g.drawRect(version_dx + 132 + dx, version_dy1 + 269, version_dx + 132 + dx + 28, version_dy1 + 269 + 29, paint);
			break;
		case 705:
			g.drawRect(version_dx + 161 + dx, version_dy1 + 269, version_dx + 161 + dx + 28, version_dy1 + 269 + 29, paint);
			break;
		case 706:
			g.drawRect(version_dx + 190 + dx, version_dy1 + 269, version_dx + 190 + dx + 28, version_dy1 + 269 + 29, paint);
			break;
		case 707:
			g.drawRect(version_dx + 219 + dx, version_dy1 + 269, version_dx + 219 + dx + 28, version_dy1 + 269 + 29, paint);
			break;
		}
		// While key1 is still in play, greys the listed cells in rows 1 to 4. Most of them are
		// inset by 1 px at the top and bottom.
		if ((key1 != 0)) {
			paint.setColor(GetColor.RGB(102, 102, 102));
			g.drawRect(version_dx + 190 + dx, version_dy1 + 95, version_dx + 190 + dx + 28, version_dy1 + 95 + 29 - 1, paint);
			g.drawRect(version_dx + 219 + dx, version_dy1 + 95, version_dx + 219 + dx + 28, version_dy1 + 95 + 29 - 1, paint);
			g.drawRect(version_dx + 248 + dx, version_dy1 + 95, version_dx + 248 + dx + 28, version_dy1 + 95 + 29 - 1, paint);
			g.drawRect(version_dx + 190 + dx, version_dy1 + 124 + 1, version_dx + 190 + dx + 28, version_dy1 + 124 + 29 - 1, paint);
			g.drawRect(version_dx + 219 + dx, version_dy1 + 124 + 1, version_dx + 219 + dx + 28, version_dy1 + 124 + 29 - 1, paint);
			g.drawRect(version_dx + 248 + dx, version_dy1 + 124 + 1, version_dx + 248 + dx + 28, version_dy1 + 124 + 29 - 1, paint);
			g.drawRect(version_dx + 277 + dx, version_dy1 + 124 + 1, version_dx + 277 + dx + 28, version_dy1 + 124 + 29 - 1, paint);
			g.drawRect(version_dx + 306 + dx, version_dy1 + 124 + 1, version_dx + 306 + dx + 28, version_dy1 + 124 + 29 - 1, paint);
			g.drawRect(version_dx + 161 + dx, version_dy1 + 153 + 1, version_dx + 161 + dx + 28, version_dy1 + 153 + 29 - 1, paint);
			g.drawRect(version_dx + 190 + dx, version_dy1 + 153 + 1, version_dx + 190 + dx + 28, version_dy1 + 153 + 29 - 1, paint);
			g.drawRect(version_dx + 219 + dx, version_dy1 + 153 + 1, version_dx + 219 + dx + 28, version_dy1 + 153 + 29 - 1, paint);
			g.drawRect(version_dx + 248 + dx, version_dy1 + 153 + 1, version_dx + 248 + dx + 28, version_dy1 + 153 + 29 - 1, paint);
			g.drawRect(version_dx + 277 + dx, version_dy1 + 153 + 1, version_dx + 277 + dx + 28, version_dy1 + 153 + 29 - 1, paint);
			g.drawRect(version_dx + 306 + dx, version_dy1 + 153 + 1, version_dx + 306 + dx + 28, version_dy1 + 153 + 29 - 1, paint);
			g.drawRect(version_dx + 161 + dx, version_dy1 + 182 + 1, version_dx + 161 + dx + 28, version_dy1 + 182 + 29 - 1, paint);
			g.drawRect(version_dx + 190 + dx, version_dy1 + 182 + 1, version_dx + 190 + dx + 28, version_dy1 + 182 + 29 - 1, paint);
			g.drawRect(version_dx + 219 + dx, version_dy1 + 182 + 1, version_dx + 219 + dx + 28, version_dy1 + 182 + 29 - 1, paint);
			g.drawRect(version_dx + 248 + dx, version_dy1 + 182 + 1, version_dx + 248 + dx + 28, version_dy1 + 182 + 29 - 1, paint);
			g.drawRect(version_dx + 277 + dx, version_dy1 + 182 + 1, version_dx + 277 + dx + 28, version_dy1 + 182 + 29 - 1, paint);
			g.drawRect(version_dx + 306 + dx, version_dy1 + 182 + 1, version_dx + 306 + dx + 28, version_dy1 + 182 + 29 - 1, paint);
			// The lock image is centred on map x 190, the left edge of column 6.
			g.drawBitmap(lock, 190 - lock.getWidth() / 2 + version_dx + dx, version_dy1 + 124, paint);
		}
		if (key2 != 0) {
			paint.setColor(GetColor.RGB(102, 102, 102));
			g.drawRect(version_dx + 103 + dx, version_dy1 + 240 + 1, version_dx + 103 + dx + 28, version_dy1 + 240 + 29 - 1, paint);
			g.drawRect(version_dx + 132 + dx, version_dy1 + 240 + 1, version_dx + 132 + dx + 28, version_dy1 + 240 + 29 - 1, paint);
			g.drawRect(version_dx + 161 + dx, version_dy1 + 240 + 1, version_dx + 161 + dx + 28, version_dy1 + 240 + 29 - 1, paint);
			g.drawRect(version_dx + 190 + dx, version_dy1 + 240 + 1, version_dx + 190 + dx + 28, version_dy1 + 240 + 29 - 1, paint);
			g.drawRect(version_dx + 219 + dx, version_dy1 + 240 + 1, version_dx + 219 + dx + 28, version_dy1 + 240 + 29 - 1, paint);
			g.drawRect(version_dx + 74 + dx, version_dy1 + 269 + 1, version_dx + 74 + dx + 28, version_dy1 + 269 + 29 - 1, paint);
			g.drawRect(version_dx + 103 + dx, version_dy1 + 269 + 1, version_dx + 103 + dx + 28, version_dy1 + 269 + 29 - 1, paint);
			g.drawRect(version_dx + 132 + dx, version_dy1 + 269 + 1, version_dx + 132 + dx + 28, version_dy1 + 269 + 29 - 1, paint);
			g.drawRect(version_dx + 161 + dx, version_dy1 + 269 + 1, version_dx + 161 + dx + 28, version_dy1 + 269 + 29 - 1, paint);
			g.drawRect(version_dx + 190 + dx, version_dy1 + 269 + 1, version_dx + 190 + dx + 28, version_dy1 + 269 + 29 - 1, paint);
			g.drawRect(version_dx + 219 + dx, version_dy1 + 269 + 1, version_dx + 219 + dx + 28, version_dy1 + 269 + 29 - 1, paint);

			g.drawBitmap(lock, 103 - lock.getWidth() / 2 + version_dx + dx, version_dy1 + 240, paint);
		}
		if (key3 != 0) {
			paint.setColor(GetColor.RGB(102, 102, 102));
			g.drawRect(version_dx + 248 + dx, version_dy1 + 240 + 1, version_dx + 248 + dx + 28, version_dy1 + 240 + 29 - 1, paint);
			g.drawBitmap(lock, 248 - lock.getWidth() / 2 + version_dx + dx, version_dy1 + 240, paint);
		}

		// Three hint markers at fixed map positions, drawn every time the map is shown.
		g.drawBitmap(hint, version_dx + 15 + dx, version_dy1 + 105 + 20, paint);
		g.drawBitmap(hint, version_dx + 146 + dx + 80, version_dy1 + 107 + 20, paint);
		g.drawBitmap(hint, version_dx + 80 + dx + 60, version_dy1 + 154 + 50, paint);
	}

	// 按当前房间初始化敌人
	public void npcStart() {

		// Cell 21 of the current room gives the enemy type, and cells 22 and 23 give the start x
		// of the first and second enemy; the second is placed 250 px right of its cell value. Each
		// enemy in use is reset with rest() and then given its start x and life. For any other
		// type, both enemy objects are left as they were.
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
			npc2Info.npcX = myMap.getRoom(room, 23) + 250;
			npc2Info.npcLife = 1;

			break;
		case 53:
			npc1Info.rest();
			npc1Info.npcX = myMap.getRoom(room, 22);
			npc1Info.npcLife = 10;// 10次
			break;

		}
	}

	/**
	 * Shows message t in a banner across y 430 to 480. boxCount rises by one per drawn frame, so a
	 * message stays up for 69 frames; at 70, box is set to 100, which matches no case and hides
	 * the banner. To start a message, a caller sets box and zeroes boxCount.
	 */
	public void paintBox(Canvas g, int t) {
		switch (t) {
		// Message 0 is set by gameStart when the level opens.
		case 0:

			boxCount++;
			if (boxCount < 70) {
				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.FILL);
				g.drawRect(0, 430, CS.screenWidth, 480, paint);
				paint.setColor(Color.GRAY);
				paint.setStyle(Paint.Style.STROKE);
				g.drawRect(0, 430, CS.screenWidth, 480, paint);
				g.drawBitmap(playerImg, 10, 445, paint);
				paint.setColor(0xFFFFFFFF);
				paint.setTextSize(CS.fontSize_box[CS.handNo]);// 设置文字的大小
				g.drawText("Agent X has safely entered the inner perimeter of the prison cell.", 40, 460, paint);// 绘制游戏中信息描述
			} else {
				box = 100;
				boxCount = 0;
			}
			break;
		// Message 1 is raised by each checkpoint restart in animate_2.
		case 1:
			boxCount++;
			if (boxCount < 70) {
				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.FILL);
				g.drawRect(0, 430, CS.screenWidth, 480, paint);
				paint.setColor(Color.GRAY);
				paint.setStyle(Paint.Style.STROKE);
				g.drawRect(0, 430, CS.screenWidth, 480, paint);
				g.drawBitmap(playerImg, 10, 445, paint);
				paint.setColor(0xFFFFFFFF);
				paint.setTextSize(CS.fontSize_box[CS.handNo]);
				g.drawText("Agent X runs out of energy and is captured and put into a holding cell.", 40, 460, paint);
			} else {
				box = 100;
				boxCount = 0;
			}
			break;
		// Message 2 is raised on entering the room of key1 or key2 while that key is still there.
		case 2:
			boxCount++;
			if (boxCount < 70) {
				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.FILL);
				g.drawRect(0, 430, CS.screenWidth, 480, paint);
				paint.setColor(Color.GRAY);
				paint.setStyle(Paint.Style.STROKE);
				g.drawRect(0, 430, CS.screenWidth, 480, paint);
				paint.setColor(0xFFFFFFFF);
				paint.setTextSize(CS.fontSize_box[CS.handNo]);
				g.drawBitmap(playerImg, 10, 445, paint);
				g.drawText("Pick key to unlock the door to the next sector.", 40, 460, paint);
			} else {
				box = 100;
				boxCount = 0;
			}
			break;

		// Message 3 follows picking up key1 or key2.
		case 3:// 打开门锁
			boxCount++;
			if (boxCount < 70) {
				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.FILL);
				g.drawRect(0, 430, CS.screenWidth, 480, paint);
				paint.setColor(Color.GRAY);
				paint.setStyle(Paint.Style.STROKE);
				g.drawRect(0, 430, CS.screenWidth, 480, paint);
				paint.setColor(0xFFFFFFFF);
				paint.setTextSize(CS.fontSize_box[CS.handNo]);
				g.drawBitmap(playerImg, 8, 445, paint);
				g.drawText("The key has opened the door. Now you can go to the next sector. ", 38, 460, paint);
			} else {
				box = 100;
				boxCount = 0;
			}
			break;
		// Message 4 is raised on entering room 205, 602 or 607 while the matching key is still in
		// play.
		case 4:// 没拿到钥匙
			boxCount++;
			if (boxCount < 70) {
				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.FILL);
				g.drawRect(0, 430, CS.screenWidth, 480, paint);
				paint.setColor(Color.GRAY);
				paint.setStyle(Paint.Style.STROKE);
				g.drawRect(0, 430, CS.screenWidth, 480, paint);
				paint.setColor(0xFFFFFFFF);
				paint.setTextSize(CS.fontSize_box[CS.handNo]);
				g.drawBitmap(playerImg, 10, 445, paint);
				g.drawText("Access to the door is barred. U dont have the key with you yet.", 40, 460, paint);
			} else {
				box = 100;
				boxCount = 0;
			}
			break;
		// Messages 5 and 6 are the random taunts from animate_2, drawn with bossImg instead of
		// playerImg.
		case 5:
			boxCount++;
			if (boxCount < 70) {
				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.FILL);
				g.drawRect(0, 430, CS.screenWidth, 480, paint);
				paint.setColor(Color.GRAY);
				paint.setStyle(Paint.Style.STROKE);
				g.drawRect(0, 430, CS.screenWidth, 480, paint);
				paint.setColor(0xFFFFFFFF);
				paint.setTextSize(CS.fontSize_box[CS.handNo]);
				g.drawBitmap(bossImg, 10, 445, paint);
				g.drawText("Halt! Turn around before I shoot you!", 40, 460, paint);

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
				g.drawRect(0, 430, CS.screenWidth, 480, paint);
				paint.setColor(Color.GRAY);
				paint.setStyle(Paint.Style.STROKE);
				g.drawRect(0, 430, CS.screenWidth, 480, paint);
				paint.setColor(0xFFFFFFFF);
				paint.setTextSize(CS.fontSize_box[CS.handNo]);
				g.drawBitmap(bossImg, 10, 445, paint);
				g.drawText("You cannot succeed,we will find you.", 40, 460, paint);
			} else {
				box = 100;
				boxCount = 0;
			}
			break;
		// Message 7 follows picking up key3.
		case 7:// 用钥匙打开最后一道门
			boxCount++;
			if (boxCount < 70) {
				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.FILL);
				g.drawRect(0, 430, CS.screenWidth, 480, paint);
				paint.setColor(Color.GRAY);
				paint.setStyle(Paint.Style.STROKE);
				g.drawRect(0, 430, CS.screenWidth, 480, paint);
				paint.setColor(0xFFFFFFFF);
				paint.setTextSize(CS.fontSize_box[CS.handNo]);
				g.drawBitmap(playerImg, 10, 445, paint);
				g.drawText("The key has opened the door,get ready for the final act.", 40, 460, paint);
			} else {
				box = 100;
				boxCount = 0;
			}
			break;
		case 8:// 时间快到了
			boxCount++;
			if (boxCount < 70) {
				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.FILL);
				g.drawRect(0, 430, CS.screenWidth, 480, paint);
				paint.setColor(Color.GRAY);
				paint.setStyle(Paint.Style.STROKE);
				g.drawRect(0, 430, CS.screenWidth, 480, paint);
				paint.setColor(0xFFFFFFFF);
				paint.setTextSize(CS.fontSize_box[CS.handNo]);
				g.drawBitmap(playerImg, 10, 445, paint);
				g.drawText("Hurry Agent X, you are running out of time!", 40, 460, paint);
			} else {
				box = 100;
				boxCount = 0;
			}
			break;
		// Message 9 is raised on entering key3's room while the key is still there.
		case 9:
			boxCount++;
			if (boxCount < 70) {
				paint.setColor(Color.BLACK);
				paint.setStyle(Paint.Style.FILL);
				g.drawRect(0, 430, CS.screenWidth, 480, paint);
				paint.setColor(Color.GRAY);
				paint.setStyle(Paint.Style.STROKE);
				g.drawRect(0, 430, CS.screenWidth, 480, paint);
				g.drawBitmap(playerImg, 10, 445, paint);
				paint.setColor(0xFFFFFFFF);
				paint.setTextSize(CS.fontSize_box[CS.handNo]);
				g.drawText("Pick up the key to unlock the final door.", 40, 460, paint);
			} else {
				box = 100;
				boxCount = 0;
			}

			break;

		}
	}

	/**
	 * 飞针命中判断
	 */
	public void checkFire() {
		// animate_2 calls this on each frame once the player's shot is past its start frame.
		// Enemies in act 4 or 9 are skipped. A hit takes one life point and ends the throw: the
		// baton flags, throw counters and isFire are all cleared. It also sets the enemy's hit
		// pose from fireAct: 8 for a shot moving right, 3 for one moving left.
		switch (npcNub) {
		case 51:
		case 53:
			if (npc1Info.npcAct != 4 && npc1Info.npcAct != 9) {
				// Projectile test: fireX + 5 must lie strictly inside the 120-px span that starts
				// at npcX. With npcX 600, fireX 600 gives 605 and hits, while fireX 595 gives 600,
				// which is not greater than 600, so it misses.
				if (fireX + 5 > npc1Info.npcX && fireX + 5 < npc1Info.npcX + 120) {
					if (npc1Info.npcAct != 4 && npc1Info.npcAct != 9) {
						npc1Info.npcLife--;
						isShowBatonLeft = false;
						isShowBatonRight = false;
						batonCountLeft = 0;
						batonCountRight = 0;
						throwCountLeft = 0;// 飞针投掷次数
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
				// Close-range test, separate from the projectile test: an enemy within 120 px of
				// playerX is hit while fireInDisCount1 is 0.
				if (Math.abs(playerX - npc1Info.npcX) < 120 && fireInDisCount1 == 0) {
					{
						npc1Info.npcLife--;
						isShowBatonLeft = false;
						isShowBatonRight = false;
						batonCountLeft = 0;
						batonCountRight = 0;
						throwCountLeft = 0;// 飞针投掷次数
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
			}
			break;
		case 52:
			// With two enemies the projectile test is an if/else-if, so one frame hits at most one
			// enemy, and npc1Info is checked first. The span test fireX + 1 > npcX and fireX + 8 <
			// npcX + 120 accepts fireX from npcX to npcX + 111.
			if (fireX + 1 > npc1Info.npcX && fireX + 8 < npc1Info.npcX + 120 && npc1Info.npcAct != 4
					&& npc1Info.npcAct != 9) {
				npc1Info.npcLife--;
				isShowBatonLeft = false;
				isShowBatonRight = false;
				batonCountLeft = 0;
				batonCountRight = 0;
				throwCountLeft = 0;// 飞针投掷次数
				throwCountRight = 0;
				isFire = 0;
				npc1Info.npcCount = 0;
				if (fireAct == 0) {
					npc1Info.npcAct = 8;
				} else {
					npc1Info.npcAct = 3;
				}
			} else if (fireX + 1 > npc2Info.npcX && fireX + 8 < npc2Info.npcX + 120 && npc2Info.npcAct != 4
					&& npc2Info.npcAct != 9) {
				npc2Info.npcLife--;
				isShowBatonLeft = false;
				isShowBatonRight = false;
				batonCountLeft = 0;
				batonCountRight = 0;
				throwCountLeft = 0;// 飞针投掷次数
				throwCountRight = 0;
				isFire = 0;
				npc2Info.npcCount = 0;
				if (fireAct == 0) {
					npc2Info.npcAct = 8;
				} else {
					npc2Info.npcAct = 3;
				}
			}
			// Close-range hits are tested for each enemy separately: fireInDisCount3 for the first
			// and fireInDisCount4 for the second.
			if ((npc1Info.npcAct != 4 && npc1Info.npcAct != 9)) {// 打到人
				if (Math.abs(playerX - npc1Info.npcX) < 120 && fireInDisCount3 == 0) {
					{
						npc1Info.npcLife--;
						isShowBatonLeft = false;
						isShowBatonRight = false;
						batonCountLeft = 0;
						batonCountRight = 0;
						throwCountLeft = 0;// 飞针投掷次数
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
			}
			if ((npc2Info.npcAct != 4 && npc2Info.npcAct != 9)) {// 打到人
				if (Math.abs(playerX - npc2Info.npcX) < 120 && fireInDisCount4 == 0) {
					{
						npc2Info.npcLife--;
						isShowBatonLeft = false;
						isShowBatonRight = false;
						batonCountLeft = 0;
						batonCountRight = 0;
						throwCountLeft = 0;// 飞针投掷次数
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
			}
			break;
		}
	}

	/*******************************************************************************************************************
	 * 游戏的动画效果
	 ******************************************************************************************************************/
	public void animate_2() {
		// Advances one frame of state. The first branch that applies wins: the game-over
		// countdown, the win handler, the six-frame room-entry pause, or normal play.
		if (gameOver) {
			gameOverCount++;
			// Twenty frames after gameOver, the game either ends or restarts at a checkpoint at a
			// cost of 10 from gameTime2. If gameTime2 is below 10, it borrows from gameTime1, so
			// 1,5 becomes 0,55 (5 plus a borrowed 60, minus the 10). If gameTime1 is already 0 and
			// gameTime2 is below 10, the score screen is requested instead.
			if (gameOverCount == 20) {
				if (gameTime1 == 0 && gameTime2 == 0 && gameTime3 == 0) {
					nextToShowScore();
				} else{
					// 扣除时间后从检查点重新开始
					if (gameTime2 < 10 && gameTime1 != 0) {
						gameTime1--;
						gameTime2 += 50;
						gameOver = false;
						gameOverCount = 0;

					}
					else if (gameTime2 >= 10) {
						gameTime2 -= 10;
						gameOver = false;
						gameOverCount = 0;
					}
					else{
						nextToShowScore();
					}
					// This reset runs after every path through the else above. It sets room,
					// position, enemies, life and message 1. The room-104 restart puts the player
					// at 920 with bgx = CS.screenWidth - mapW so the scroll matches the right end;
					// the other two start at the left end with bgx 0.
					switch (manMap) {
					case 0:
						room = 104;
						playerX = 920;// 重新开始时人的坐标
						bgx = CS.screenWidth - mapW;
						playerY = 272;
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
						playerX = 20;// 重新开始时人的坐标
						bgx = 0;
						playerY = 272;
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
						playerX = 20;// 重新开始时人的坐标
						bgx = 0;
						playerY = 272;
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
			// Score from the time left: each unit of gameTime1 is worth 1000, gameTime2 20 and
			// gameTime3 2, so 1,30,10 scores 1000 + 600 + 20 = 1620. This branch runs on every
			// frame while gameWin holds, and countNextActivity keeps the message to one.
			CS.allscores = gameTime1 * 1000 + gameTime2 * 20 + gameTime3 * 2;
			nextToShowScore();

		} else if (isStart) {

			// After a room change, isStart holds for six frames while onDraw paints black.
			// npcStart then loads the new room's enemies and play resumes.
			count++;
			if (count == 6) {
				npcStart();
				count = 0;
				isStart = false;
			}
		} else {

			// After 601 frames of play, a random draw of 0 to 2 raises taunt 5 or 6; a draw of 0
			// shows nothing. Room changes that raise a message zero bossCount, which restarts this
			// wait.
			bossCount++;
			if (bossCount > 600) {
				bossCount = 0;
				switch (Math.abs(r.nextInt() % 3)) {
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
			// One countdown step every 10 frames. When all three levels reach 0, gameOver is set,
			// and the game-over branch then finds the timer at zero and requests the score screen.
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
			// 拾取钥匙
			if (room == key1 && key1 != 0) {
				// Pickup window for each key: standing in its room with playerX from 30 to 50,
				// near the key drawn at world x 50. Only one key can be taken per frame because of
				// the else-if chain. Taking a key zeroes it and rewrites cells 19 and 20 of room
				// 205, 602 or 607: 19 becomes 0, and 20 becomes 1, the value the exit switch
				// treats as a right-hand exit.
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
			// Shots move only while the baton is shown. fireCount moves fireX by a ninth of the
			// screen width per frame (88 px on an 800-px screen). At fireCount 4 it starts
			// fireCount2, which moves fireX1, and at fireCount2 3 that starts fireCount3, which
			// moves fireX2. Because the blocks run in reverse order, a counter started on this
			// frame first moves on the next frame.
			if (isFire != 0 && (isShowBatonLeft || isShowBatonRight)) { // 飞针的移动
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
					// At fireCount 10 the shot ends and isFire is cleared, which lets onTouch
					// start a new throw.
					if (fireCount == 10) {
						fireCount = 0;
						fireX = 0;
						isFire = 0;
					}
				}
			}
			// Enemies animate only during normal play, so they stay still during the room-entry
			// pause and after game over.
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
			/*---------------------------------坐电梯--------------------------------*/
			if (isElevator != 0) {
				// Rides move 5 px per frame. Landing tests playerY == 272 exactly, so every value
				// playerY is reset to during a ride must differ from 272 by a multiple of 5. -68
				// takes 68 steps down to 272, and 452 takes 36 steps up.
				switch (isElevator) {
				case 1:
					playerY += 5;
					// Passing 450 moves the player to the floor below (room + 100), re-entering
					// from y -68 behind the six-frame blackout.
					if (playerY >= 450) {
						room += 100;
						playerY = -68;
						isStart = true;
						count = 0;
					}
					if (playerY == 272) {
						isElevator = 0;
						// On landing, tempNub is refreshed for the new floor, and the same door
						// and key messages as for walking in are raised.
						tempNub = myMap.getRoom(room, playerX / 50);

						if (((room == 205) && (key1 != 0)) || ((room == 602) && (key2 != 0))
								|| ((room == 607) && (key3 != 0))) {
							box = 4;
							boxCount = 0;
							bossCount = 0;
						} else {
							if (((room == key1) && (key1 != 0)) || ((room == key2) && (key2 != 0))) {
								box = 2;
								boxCount = 0;
								bossCount = 0;
							} else if ((room == key3) && (key3 != 0)) {
								box = 9;
								boxCount = 0;
								bossCount = 0;
							}
						}
					}
					break;
				case 2:
					playerY -= 5;
					if (playerY <= -80) {
						room -= 100;
						playerY = 452;
						isStart = true;
						count = 0;
					}
					if (playerY == 272) {
						isElevator = 0;
						tempNub = myMap.getRoom(room, playerX / 50);
						if (((room == 205) && (key1 != 0)) || ((room == 602) && (key2 != 0))
								|| ((room == 607) && (key3 != 0))) {
							box = 4;
							boxCount = 0;
							bossCount = 0;
						} else {
							if (((room == key1) && (key1 != 0)) || ((room == key2) && (key2 != 0))) {
								box = 2;
								boxCount = 0;
								bossCount = 0;
							} else if ((room == key3) && (key3 != 0)) {
								box = 9;
								boxCount = 0;
								bossCount = 0;
							}
						}
					}
					break;
				// Ride 3 clears any throw when it crosses into the next room. On reaching 272
				// there it becomes ride 1, which carries on down one more floor.
				case 3:
					playerY += 5;
					if (playerY >= 450) {
						room += 100;
						isShowBatonLeft = false;
						isShowBatonRight = false;
						batonCountLeft = 0;
						batonCountRight = 0;
						throwCountLeft = 0;
						throwCountRight = 0;
						isFire = 0;
						playerY = -68;
						isStart = true;
						count = 0;
					}
					if (playerY == 272) {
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
						playerY = 452;
						isStart = true;
						count = 0;
					}
					if (playerY == 272) {
						isElevator = 2;
					}
					break;
				}
				// During a ride, a hit pose goes back to standing in the same direction, because
				// the hit-recovery code in the else branch does not run while riding.
				if (playerAct == 3) {
					playerAct = 0;
				}
				if (playerAct == 8) {
					playerAct = 5;
				}
			} else {
				// Once a throw pose has reached 6 and its baton is gone, the pose counter is reset
				// for the next throw.
				if ((throwCountRight == 6) && !isShowBatonRight) {
					throwCountRight = 0;
				}

				if ((throwCountLeft == 6) && !isShowBatonLeft) {
					throwCountLeft = 0;
				}
				// The throw pose counter for the direction playerAct faces rises by one per frame,
				// up to 6. paintMan turns count 5 into the baton release.
				if (isFire != 0) {
					if ((playerAct == 0) || (playerAct == 1) || (playerAct == 2) || (playerAct == 3)) {
						if (throwCountRight < 6) {
							throwCountRight++;
						} else {
							throwCountRight = 6;
						}
					}
					if ((playerAct == 5) || (playerAct == 6) || (playerAct == 7) || (playerAct == 8)) {
						if (throwCountLeft < 6) {
							throwCountLeft++;
						} else {
							throwCountLeft = 6;
						}
					}
				}
				// Walking: playerCount loops 0 to 9 for the walk frames. Before each 5-px step,
				// the previous tempNub is checked. -2 when walking right or -1 when walking left
				// marks a wall cell, and walking is then allowed only up to playerX 935 or down to
				// playerX 5. bgx follows by 5 px only inside the scroll window, so near the room
				// ends the player moves across the screen instead of the scenery.
				if ((playerAct == 1) || (playerAct == 6)) {
					playerCount++;
					if (playerCount == 10) {
						playerCount = 0;
					}

					if (playerAct == 1) {
						if (tempNub != -2) {
							playerX += 5;
							tempNub = myMap.getRoom(room, playerX / 50);

							if (playerX > player_right_min_x && playerX <= player_right_max_x)
								bgx -= 5;
						} else {
							if (playerX < 935) {
								playerX += 5;
								tempNub = myMap.getRoom(room, playerX / 50);
								if (playerX > player_right_min_x && playerX <= player_right_max_x) {
									bgx -= 5;
								}
							}
						}
					} else {
						if (tempNub != -1) {
							playerX -= 5;
							tempNub = myMap.getRoom(room, playerX / 50);
							if ((playerX >= player_left_min_x) && (playerX < player_left_max_x))
								bgx += 5;
						} else {
							if (playerX > 5) {
								playerX -= 5;
								tempNub = myMap.getRoom(room, playerX / 50);
								if ((playerX >= player_left_min_x) && (playerX < player_left_max_x))
									bgx += 5;
							}
						}
					}
				} else if ((playerAct == 3) || (playerAct == 8)) {
					// A hit clears both throw counters and holds the hit pose for 5 frames. The
					// player then dies if life is 0 or less, and otherwise stands facing the same
					// way.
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
				} else if ((playerAct == 4) || (playerAct == 9)) {
					// Death pose: 40 frames before gameOver is set. The counter starts at 0, so
					// the fail sound plays on the second frame, when it reads 1.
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

				// Exits trigger only beyond the room edge. Cell 1 with playerX past mapW moves one
				// room right, and cell 2 with playerX below 0 moves one room left. Either way the
				// throw is cleared, a door or key message may be raised, the player is placed at
				// the matching end (20 with bgx 0, or 920 with bgx at its far end) and the
				// blackout starts.
				switch (tempNub) {
				case 1:
					if (playerX > mapW) {
						room++;
						isShowBatonLeft = false;
						isShowBatonRight = false;
						batonCountLeft = 0;
						batonCountRight = 0;
						throwCountLeft = 0;
						throwCountRight = 0;
						isFire = 0;
						if (((room == 205) && (key1 != 0)) || ((room == 602) && (key2 != 0))
								|| ((room == 607) && (key3 != 0))) {
							box = 4;
							boxCount = 0;
							bossCount = 0;
						} else {
							if (((room == key1) && (key1 != 0)) || ((room == key2) && (key2 != 0))) {
								box = 2;
								boxCount = 0;
								bossCount = 0;
							} else if ((room == key3) && (key3 != 0)) {
								box = 9;
								boxCount = 0;
								bossCount = 0;
							}
						}
						playerX = 20;
						bgx = 0;
						isStart = true;
						count = 0;
						// Entering 206 or 603 from the left moves the restart point forward. The
						// left-exit branch below moves it back on entering 205 or 602.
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
						if (((room == 205) && (key1 != 0)) || ((room == 602) && (key2 != 0))
								|| ((room == 607) && (key3 != 0))) {
							box = 4;
							boxCount = 0;
							bossCount = 0;
						} else {
							if (((room == key1) && (key1 != 0)) || ((room == key2) && (key2 != 0))) {
								box = 2;
								boxCount = 0;
								bossCount = 0;
							} else if ((room == key3) && (key3 != 0)) {
								box = 9;
								boxCount = 0;
								bossCount = 0;
							}
						}
						playerX = 920;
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

	// 通知Activity显示分数界面
	public void nextToShowScore() {
		// Sends one Message with arg1 set to 1 to activity.handler. countNextActivity blocks
		// repeats, because animate_2 can call this on many frames.
		if (countNextActivity == 0) {
			Message ms = new Message();
			ms.arg1 = 1;
			activity.handler.sendMessage(ms);
			countNextActivity = 1;
		}

	}

	@Override
	public void onDraw(Canvas g) {
		// ThreadDraw calls this with the view lock held. It paints either the pause band, the map,
		// a black room-entry screen or the full scene. After that, the menu, pause/run, sound and
		// map buttons are drawn on top in every case.
		Log.v(LOG, "playerX="+playerX);
		if (isPause) {// 暂停画面
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.FILL);
			g.drawRect(5, CS.screenHeight / 2 - 30, CS.screenWidth + 5 - 10, CS.screenHeight / 2 - 30 + 60, paint);
			paint.setColor(0xFFFFFFFF);
			TextAlign.drawText_HV(g, "-----Pause----", CS.screenWidth / 2 - 90, CS.screenHeight / 2 + 20, paint,
					CS.fontSize[CS.handNo] - 3);
		} else {
			if (isMap) { // 游戏地图
				paintMap(g, room);
			} else {
				// During the six-frame room-entry pause the whole screen is black, with no
				// scenery, HUD or banner.
				if (isStart) {
					paint.setColor(GetColor.RGB(0, 0, 0));
					paint.setStyle(Paint.Style.FILL);
					g.drawRect(0, 0, CS.screenWidth, CS.screenHeight, paint);
				} else {
					// The layer order decides what covers what: background, room scenery, rear
					// elevator parts, enemies and their shots, the flying baton, the player, front
					// elevator parts and ceiling, then the key and the HUD.
					paintRoom_bg_ground(g);// 游戏背景显示
					paintRoom1(g, room);// 当前房间场景显示
					paintRoom3(g, room);
					/*-----------------------------绘制敌人-------------------------------*/
					switch (npcNub) {
					// A single enemy is drawn with the boss frames. Each of its three shots is
					// drawn while its counter runs, at world x plus bgx.
					case 51:
						paintMan(g, npc1Info.npcAct, npc1Info.npcX, 282, boss, npc1Info.npcCount, npc1Info.isFire,
								npc1Info.fireCount, 1);

						if (npc1Info.isFire != 0) {
							if (npc1Info.fireCount > 2) {
								g.drawBitmap(fire, npc1Info.fireX + bgx, npc1Info.fireY + version_dy, paint);
							}

							if (npc1Info.fireCount2 > 0) {
								g.drawBitmap(fire, npc1Info.fireX1 + bgx, npc1Info.fireY + version_dy, paint);
							}
							if (npc1Info.fireCount3 > 0) {
								g.drawBitmap(fire, npc1Info.fireX2 + bgx, npc1Info.fireY + version_dy, paint);
							}

						}

						break;
					case 52:
						paintMan(g, npc1Info.npcAct, npc1Info.npcX, 282, npc1, npc1Info.npcCount, npc1Info.isFire,
								npc1Info.fireCount, 1);
						paintMan(g, npc2Info.npcAct, npc2Info.npcX, 282, npc2, npc2Info.npcCount, npc2Info.isFire,
								npc2Info.fireCount, 2);

						// Shots from a pair of enemies are hidden once gameOver is set.
						if (npc1Info.isFire != 0 && !gameOver) {
							if (npc1Info.fireCount > 2) {
								g.drawBitmap(fire, npc1Info.fireX + bgx, npc1Info.fireY + version_dy, paint);
							}

							if (npc1Info.fireCount2 > 0) {
								g.drawBitmap(fire, npc1Info.fireX1 + bgx, npc1Info.fireY + version_dy, paint);
							}
							if (npc1Info.fireCount3 > 0) {
								g.drawBitmap(fire, npc1Info.fireX2 + bgx, npc1Info.fireY + version_dy, paint);
							}

						}

						if (npc2Info.isFire != 0 && !gameOver) {
							if (npc2Info.fireCount > 2) {
								g.drawBitmap(fire, npc2Info.fireX + bgx, npc2Info.fireY + version_dy, paint);
							}

							if (npc2Info.fireCount2 > 0) {
								g.drawBitmap(fire, npc2Info.fireX1 + bgx, npc2Info.fireY + version_dy, paint);
							}
							if (npc2Info.fireCount3 > 0) {
								g.drawBitmap(fire, npc2Info.fireX2 + bgx, npc2Info.fireY + version_dy, paint);
							}

						}

						break;
					case 53:
						// Type 53 draws the fixed boss1 image at world x 300 with its shadow
						// instead of going through paintMan.
						g.drawBitmap(shadow, bgx + 325, version_dy + 407, paint);// Boss的影子
						g.drawBitmap(boss1, bgx + 300, version_dy + 252, paint);
						break;
					}
					/*-------------------------------给人物画上飞针-----------------------------*/
					if (isFire != 0 && fireCount > 2) {
						// The flight appears only after fireCount passes 2, the frame at which
						// paintMan records the shot start. Acts 0 to 3 throw right and 5 to 8
						// throw left.
						if (playerAct == 0| playerAct == 1| playerAct == 2 | playerAct == 3)// 飞针运动的效果
						{
							drawBatonRight(g, baton_x, baton_y);
						} else if (playerAct == 5 || playerAct == 6 || playerAct == 7 || playerAct == 8) {
							drawBatonLeft(g, baton_x, baton_y);
						}
					}
					/*-----------------------------绘制玩家-------------------------------*/
					paintMan(g, playerAct, playerX, playerY, null, playerCount, isFire, fireCount, 0);
					paintRoom2(g, room);
					paintRoom_top2(g);// 头上绘制
					/*-----------------------------绘制钥匙-------------------------------*/
					if (((room == key1) && (key1 != 0)) || ((room == key2) && (key2 != 0))
							|| ((room == key3) && (key3 != 0))) {
						// The key is drawn at world x 50 whenever the current room still holds one
						// of the three keys.
						g.drawBitmap(key, bgx + 50, version_dy + 362, paint);
					}
					/*-------------------------------绘制屏幕下方的黑色背景条和血条----------------------*/
					paint.setColor(GetColor.RGB(0, 0, 0));
					paint.setStyle(Paint.Style.FILL);
					g.drawRect(0, version_dy + 447, CS.screenWidth, version_dy + 477 + 24, paint);
					g.drawBitmap(panel, 0, CS.screenHeight - panel.getHeight(), paint);
					// 血条按生命值裁剪
					g.save();
					// clipRect limits the full bar image to 13 px per life point: 29 points show
					// 377 px, 10 show 130 px, and 0 or less shows nothing.
					g.clipRect(35, version_dy + 447, 35 + 13 * playerLife, version_dy + 447 + 24);
					g.drawBitmap(bar1, 35, version_dy + 447, paint);
					g.restore();

					paint.setAntiAlias(true);
					paint.setColor(Color.GRAY);
					paint.setTextSize(CS.fontSize_time[CS.handNo]);
					// Timer text: a fixed leading 0, then gameTime1 when it is a single digit, a
					// colon, and gameTime2 as two digits. A gameTime2 of 7 is drawn as 0 and 7,
					// and 45 is split into 4 and 5 at the same two x positions.
					g.drawText("0", 625, version_dy + 295 + 17 + 160, paint);
					if ((gameTime1 >= 0) && (gameTime1 < 10)) {
						g.drawText(gameTime1 + "", 643, version_dy + 295 + 17 + 160, paint);
						g.drawText(":", 667, version_dy + 294 + 17 + 160, paint);
					}
					if ((gameTime2 >= 0) && (gameTime2 < 10)) {
						g.drawText("0", 677, version_dy + 295 + 17 + 160, paint);
						g.drawText("" + gameTime2, 696, version_dy + 295 + 17 + 160, paint);
					} else if ((gameTime2 >= 10) && (gameTime2 < 100)) {
						String temp1 = gameTime2 + "";
						g.drawText(temp1.substring(0, 1), 677, version_dy + 295 + 17 + 160, paint);
						g.drawText(temp1.substring(1), 696, version_dy + 295 + 17 + 160, paint);
					}
					// The banner is drawn after the HUD, so it covers the bottom bar while a
					// message is up.
					paintBox(g, box);// 游戏文本框中的文字绘制
					g.drawBitmap(btn_fire[fireButtonCount], btn_fire_x, btn_fire_y, paint);// 攻击按钮的绘制
				}

			}

		}

		g.drawBitmap(menu[menu_id], menu_x, menu_y, paint);

		if (isPause) { // 暂停时显示继续按钮，否则显示暂停按钮
			g.drawBitmap(run[pause_id], run_x, run_y, paint);
		} else {
			g.drawBitmap(pause[play_id], run_x, run_y, paint);
		}
		if (MediaPlay.isPlaySound) { // 绘制音乐图片
			g.drawBitmap(sound[sound_id], sound_x, sound_y, paint);
		} else {
			g.drawBitmap(noSound[noSound_id], sound_x, sound_y, paint);
		}

		// --------------地图按钮的绘制-------------------------------------------------------
		g.drawBitmap(btn_map, btn_fire[0].getWidth() + 20, 10, paint);

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A new thread starts each time the surface is created. surfaceDestroyed stops the old one
		// and waits for it to end.
		thread = new ThreadDraw();// 创建绘画线程
		// isRun is set before start, so the loop's first check sees true.
		thread.setIsRun(true);
		thread.start();// 线程启动
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// join returns only after the loop has exited, including any frame that was in progress.
		// An interrupt while waiting is ignored.
		thread.setIsRun(false);
		try {
			thread.join();
		} catch (InterruptedException e) {
		}
		if (thread != null) {
			thread = null;
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public synchronized boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Only vertical swipes longer than 40 px are acted on. Upward: cell 4 or 5 starts ride 2,
		// cell 7 starts ride 4, and anywhere else the player stands up from prone. Downward: cell
		// 3 or 5 starts ride 1, cell 6 starts ride 3, and anywhere else the player goes prone.
		// Before a ride, walking, prone or hit acts become standing in the same direction.
		int y1 = (int) e1.getY();
		int y2 = (int) e2.getY();
		if (y1 - y2 > 40) {// 代表向上滑动
			if (tempNub == 5 || tempNub == 4) {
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
				isElevator = 4;// 坐进电梯
			} else {
				if (playerAct == 2) {// 站起来
					playerAct = 0;
				} else if (playerAct == 7) {
					playerAct = 5;
				}
			}
		}
		if (y2 - y1 > 40) {// 代表向下滑动
			Log.v(LOG, "tempNub="+tempNub);
			if (tempNub == 3 || tempNub == 5) {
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
				isElevator = 1; // 乘电梯向下
			} else if (tempNub == 6) {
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
				isElevator = 3;
			} else {
				// Going prone works only from standing or walking; hit and dead acts are left
				// unchanged.
				if ((playerAct == 0) || (playerAct == 1)) {
					playerAct = 2;// 趴下的动作
				} else if ((playerAct == 5) || (playerAct == 6)) {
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
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public synchronized boolean onTouch(View v, MotionEvent event) {
		// ACTION_DOWN shows pressed frames and handles movement and firing. The button actions run
		// on ACTION_UP, and only when the release point is inside the button.
		int x = (int) event.getX();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (x > menu_x && x < menu_x + menu[0].getWidth() && y > menu_y && y < menu_y + menu[0].getHeight()) {
				menu_id = 1;// 退出
			} else if (x > run_x && x < run_x + run[0].getWidth() && y > run_y && y < run_y + run[0].getHeight()) {
				if (isPause) {
					pause_id = 1;// 开始本游戏
				} else {
					play_id = 1;// 停止本游戏
				}

			} else if (x > sound_x && x < sound_x + sound[0].getWidth() && y > sound_y
					&& y < sound[0].getHeight()) {
				if (MediaPlay.isPlaySound) {
					sound_id = 1;// 撤销音乐
				} else {
					noSound_id = 1;// 开始音乐
				}
			}
			/*-----------------------地图开关-------------------------*/
			if ((x > btn_fire[0].getWidth() + 20 && x < btn_fire[0].getWidth() + 20 + btn_map.getWidth())
					&& (y > 0 && y < btn_map.getHeight() + 10)) {
				// The map toggle is tested on its own, outside the pause check below, so it also
				// works while paused.
				this.isMap = !this.isMap;
			}

			// Movement and fire are ignored while paused, dead or riding. Below the fire button
			// row the screen is split at the middle: the left half walks left and the right half
			// walks right. Walking is refused while the player is hit or dead, or while a baton
			// thrown the other way is still flying.
			if (!isPause && playerLife > 0 && isElevator == 0) // 控制箭头方向
			{
				if (x < CS.screenWidth / 2 && y > btn_fire_y + btn_fire[0].getHeight()) {

					if (playerAct != 3 && playerAct != 4 && playerAct != 8 && playerAct != 9 && playerAct != 11
							&& playerAct != 10 && isElevator == 0 && batonCountRight == 0) {
						playerAct = 6;
					}
				} else if (x > CS.screenWidth / 2 && y > btn_fire_y + btn_fire[0].getHeight()) {
					if (playerAct != 3 && playerAct != 4 && playerAct != 8 && playerAct != 9 && playerAct != 11
							&& playerAct != 10 && isElevator == 0 && batonCountLeft == 0) {
						playerAct = 1;
					}
				} else if (x > 0 && x < btn_fire_x + btn_fire[0].getWidth() + 20 && y > 0
						&& y < btn_fire_y + btn_fire[0].getHeight() + 20) {
					// The fire area runs from the top-left corner to the fire button's size plus
					// 20 px. A throw starts only when none is running and the player is neither
					// hit nor dead. The shot positions are zeroed and fireCount is set to 1;
					// paintMan replaces the start point when fireCount reaches 2.
					fireButtonCount = 1;
					if (isElevator == 0 && isFire == 0 && playerAct != 3 && playerAct != 4 && playerAct != 8
							&& playerAct != 9 && !isPause) { // 人物不动给他开枪
						// Stored as a screen position for drawBatonLeft and drawBatonRight, which
						// do not add bgx.
						baton_x = playerX + bgx;
						baton_y = playerY;
						fireX = fireX1 = fireX2 = 0;
						isFire = 1;
						fireCount = 1;
					}
				}
			}

		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Release handling: the menu button opens the exit dialog, the run button flips
			// isPause, and the sound button flips MediaPlay.isPlaySound. The pressed frames are
			// then cleared for the buttons now on screen.
			if (x > menu_x && x < menu_x + menu[0].getWidth() && y > menu_y && y < menu_y + menu[0].getHeight()) {
				// 显示返回主菜单的对话框
				activity.showExitToMenuDialog();
			} else if ((x > run_x && x < run_x + run[0].getWidth()) && (y > run_y && y < run_y + run[0].getHeight())) {
				if (isPause) {
					isPause = false;// 游戏继续
				} else {
					isPause = true;// 游戏暂停
				}

			} else if (x > sound_x && x < sound_x + sound[0].getWidth() && y > sound_y
					&& y < sound[0].getHeight()) {

				if (MediaPlay.isPlaySound) {
					MediaPlay.isPlaySound = false;// 关闭音乐
				} else {
					MediaPlay.isPlaySound = true; // 开启音乐
				}

			}
			menu_id = 0;
			if (isPause) {
				pause_id = 0;
			} else {
				play_id = 0;
			}
			if (MediaPlay.isPlaySound) {
				sound_id = 0;
			} else {
				noSound_id = 0;
			}
			if (!isPause) {
				fireButtonCount = 0;
			}
			// Lifting the finger in the lower half stops walking. The player is left standing,
			// facing right on the right half and left on the left half.
			if (!isPause && playerLife > 0) {
				if (x > CS.screenWidth / 2 && y > btn_fire_y + btn_fire[0].getHeight()) {
					playerAct = 0;
				} else if (x < CS.screenWidth / 2 && y > btn_fire_y + btn_fire[0].getHeight()) {
					playerAct = 5;
				}
			}

		}

		// gd.onTouchEvent can call onFling on this thread while onTouch still holds the view lock.
		// Java locks are reentrant, so the nested synchronized call goes ahead.
		return gd.onTouchEvent(event);
	}

	/**
	 * Frame loop: lock the canvas, update and draw under the view lock, post the canvas, then
	 * sleep 16 ms. Each frame therefore takes 16 ms plus its own work.
	 */
	class ThreadDraw extends Thread {
		/**
		 * volatile, so the false written from the UI thread by surfaceDestroyed is seen by the
		 * loop.
		 */
		private volatile boolean isRun;

		public void setIsRun(boolean isRun) {
			this.isRun = isRun;
		}

		@Override
		public void run() {
			while (isRun) {
				Canvas c = null;
				try {
					// The view is also the lock, held by onTouch and onFling too, so state updates
					// and drawing happen together within one frame.
					c = getHolder().lockCanvas(null);
					synchronized (GameView_800.this) {
						if (!isPause) {
							animate_2();
						}
						// lockCanvas can return null, for example while the surface is not ready.
						// The game still advances on that frame, but nothing is drawn or posted.
						if (c != null) {
							onDraw(c);
						}
					}

				} finally {
					// Posting in finally releases the canvas even if animate_2 or onDraw throws.
					if (c != null) {
						getHolder().unlockCanvasAndPost(c);
					}
				}
				try {
					// A failed sleep is ignored, and the loop simply checks isRun again.
					Thread.sleep(16);
				} catch (Exception e) {
				}
			}
		}

	}

}
