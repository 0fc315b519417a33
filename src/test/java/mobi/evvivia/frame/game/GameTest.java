/*
 * Drives the real activity chain at four screen sizes and then plays through the game view by
 * reflection, so the test works whether the 480 or the 800 view was picked. startGame reaches the
 * game as a player would: the logo, then the menu, then the game activity built from the intent
 * the menu fired. The private fields are read and set by name, and frames are run by hand through
 * frames. The tests then check walking, lifts, walls, scrolling, guards, death, doors and keys,
 * winning, the in-game buttons and the draw thread against those fields. Some screens are also
 * checked by the pixels drawn into an off-screen bitmap.
 */
package mobi.evvivia.frame.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import mobi.evvivia.frame.R;
import mobi.evvivia.frame.cs.CS;
import mobi.evvivia.frame.game.activity.GameScreenActivity;
import mobi.evvivia.frame.media.MediaPlay;
import mobi.evvivia.frame.menu.MenuActivity;
import mobi.evvivia.frame.prisonbreak.LogoActivity;

/**
 * The game at each screen width, driven as its draw thread and a player would drive it: a frame
 * is animate_2 (skipped while paused) then onDraw, and input goes to onTouch and onFling.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	/**
	 * Each pair is a width and a height, one for each handNo bucket in CS (320, 480, 800 and 854
	 * wide), so every text-size and layout table index is exercised.
	 */
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0} px")
	public static List<Object[]> widths() {
		return Arrays.asList(new Object[][] { { 320, 240 }, { 480, 320 }, { 800, 480 }, { 854, 480 } });
	}

	private final int width, height;
	private GameScreenActivity activity;
	private View view;
	/**
	 * The bitmap is the whole screen, and canvas draws into it, so shows can read back exactly
	 * what the last onDraw painted.
	 */
	private final Bitmap screen;
	private final Canvas canvas;

	public GameTest(int width, int height) {
		this.width = width;
		this.height = height;
		screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(screen);
	}

	/** Starts as a player does: the logo measures the screen, then Start game on the menu. */
	@Before
	public void startGame() {
		// With Robolectric's default density, dp equals px, so LogoActivity measures the listed
		// width; "land" gives the landscape orientation.
		RuntimeEnvironment.setQualifiers("w" + width + "dp-h" + height + "dp-land");
		Robolectric.buildActivity(LogoActivity.class).setup();
		// The menu opens on the scorecard while this static is true, and a previous test may have
		// left it set.
		CS.isShowScoreCard = false;
		// Sound is turned off so that no media player is started; the sound-toggle test relies on
		// it starting false.
		MediaPlay.isPlaySound = false;
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(R.id.tv_start).performClick();
		// Building the game from the menu's own intent carries over whatever extras the menu put
		// on it.
		Intent game = shadowOf(menu).getNextStartedActivity();
		activity = Robolectric.buildActivity(GameScreenActivity.class, game).setup().get();
		// The 800 view serves 800 and 854 px; everything narrower gets the 480 view.
		view = width < 800 ? activity.gameView_480 : activity.gameView_800;
	}

	/**
	 * getDeclaredField only finds fields declared on the view's own class, so each name used here
	 * must be a field of GameView_480 or GameView_800 themselves.
	 */
	private Field field(String name) throws Exception {
		Field field = view.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	private int get(String name) throws Exception {
		return field(name).getInt(view);
	}

	private Object object(String name) throws Exception {
		return field(name).get(view);
	}

	private void set(String name, Object value) throws Exception {
		field(name).set(view, value);
	}

	/**
	 * isPause is read again before every frame, so a pause taken during a run stops the game logic
	 * from the next frame on. getMethod only finds public methods, so animate_2 and onDraw must
	 * stay public in both views.
	 */
	private void frames(int count) throws Exception {
		for (int i = 0; i < count; i++) {
			if (!(Boolean) object("isPause")) {
				view.getClass().getMethod("animate_2").invoke(view);
			}
			view.getClass().getMethod("onDraw", Canvas.class).invoke(view, canvas);
		}
	}

	/** Runs frames until the int field has the value, failing after the limit. */
	private void until(String name, int value, int limit) throws Exception {
		// No frames run if the field already holds the value; the assert afterwards reports the
		// field name and its last value when the limit runs out.
		for (int i = 0; i < limit && get(name) != value; i++) {
			frames(1);
		}
		assertEquals(name, value, get(name));
	}

	/** Holds the walk-right zone down, pressing again after a hit, until the int field has the value. */
	private void walkRightUntil(String name, int value, int limit) throws Exception {
		// playerAct is 1 while walking (see the check after the first touch in the lift test). A
		// guard's hit changes it, so the walk-right zone is pressed again whenever it is not 1.
		for (int i = 0; i < limit && get(name) != value; i++) {
			if (get("playerAct") != 1) {
				touch(MotionEvent.ACTION_DOWN, width * 3 / 4, height / 2);
			}
			frames(1);
		}
		assertEquals(name, value, get(name));
	}

	/**
	 * These are the tile widths of the 480 and 800 views, so column() * n is the left edge of
	 * column n.
	 */
	private int column() {
		return width < 800 ? 35 : 50;
	}

	/** Puts the player in a room, as a room change leaves it once the blank frames are over. */
	private void enter(int room, int x) throws Exception {
		set("room", room);
		set("playerX", x);
		set("bgx", 0);
		// npcStart runs as it does on a room change. tempNub is the tile under the player: for
		// example, x 300 in the 480 view is column 300 / 35 = 8.
		view.getClass().getMethod("npcStart").invoke(view);
		set("tempNub", ((Map_480) object("myMap")).getRoom(room, x / column()));
	}

	/**
	 * onTouch is called directly, with down and event times of 0 and no meta state, so no gesture
	 * detector or view dispatch sits in between.
	 */
	private void touch(int action, int x, int y) {
		((View.OnTouchListener) view).onTouch(view, MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * The fling is at x 200 with zero velocity. When fromY is less than toY it is a downward
	 * swipe, which rides a lift or crouches; an upward swipe stands the player up.
	 */
	private void swipe(int fromY, int toY) throws Exception {
		view.getClass().getMethod("onFling", MotionEvent.class, MotionEvent.class, float.class, float.class).invoke(view,
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, fromY, 0),
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, toY, 0), 0f, 0f);
	}

	/**
	 * The clock is counted in seconds from hours, minutes and seconds; for example, the starting
	 * 2:00:00 gives 7200.
	 */
	private int clock() throws Exception {
		return (get("gameTime1") * 60 + get("gameTime2")) * 60 + get("gameTime3");
	}

	/**
	 * timeCount is zeroed with the time, so the set time starts from a fresh count.
	 */
	private void setClock(int hours, int minutes, int seconds) throws Exception {
		set("gameTime1", hours);
		set("gameTime2", minutes);
		set("gameTime3", seconds);
		set("timeCount", 0);
	}

	/**
	 * The colour has to match a pixel exactly, so only colours drawn opaque and unblended can be
	 * found.
	 */
	private boolean shows(int color) {
		int[] pixels = new int[width * height];
		screen.getPixels(pixels, 0, width, 0, 0, width, height);
		return Arrays.stream(pixels).anyMatch(pixel -> pixel == color);
	}

	private MenuActivity nextMenu() {
		// The looper is idled first so that any start the game posted has run before the started
		// intent is read.
		ShadowLooper.idleMainLooper();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(MenuActivity.class, next).setup().get();
	}

	@Test
	public void startGameShowsTheViewForTheWidthInRoom0() throws Exception {
		assertEquals(width < 800 ? GameView_480.class : GameView_800.class, view.getClass());
		assertEquals(0, get("room"));
		assertEquals(20, get("playerX"));
		frames(1);
		// After one frame the clock reads 2:00:00, which is 7200 seconds.
		assertEquals(2 * 3600, clock());
	}

	@Test
	public void playWalksIntoTheNextRoomRidesALiftAndCrouches() throws Exception {
		touch(MotionEvent.ACTION_DOWN, width * 3 / 4, height / 2);
		assertEquals(1, get("playerAct"));
		until("room", 1, 300);
		until("room", 2, 300);
		// Column 14 of room 2 is a tile 3 lift. Releasing the touch afterwards stops the player on
		// that tile before the swipe.
		walkRightUntil("playerX", 14 * column(), 300);
		touch(MotionEvent.ACTION_UP, width * 3 / 4, height / 2);
		assertEquals(3, get("tempNub"));
		swipe(100, 200);
		assertEquals(1, get("isElevator"));
		until("isElevator", 0, 200);
		// A tile 3 ride adds 100 to the room, so room 2 leads to 102, whose column 14 holds tile
		// 4.
		assertEquals(102, get("room"));
		assertEquals(4, get("tempNub"));

		// At x 200 the player stands on a plain floor tile in room 101, so a downward swipe
		// crouches instead of riding.
		enter(101, 200);
		swipe(100, 200);
		assertEquals(2, get("playerAct"));
		assertEquals(0, get("isElevator"));
		swipe(200, 100);
		assertEquals(0, get("playerAct"));
	}

	@Test
	public void wallsStopTheWalkAtBothEndsOfAFloor() throws Exception {
		touch(MotionEvent.ACTION_DOWN, width / 4, height / 2);
		frames(20);
		assertEquals(0, get("room"));
		// Room 0 starts with a left wall, so a walk left stops at x 5.
		assertEquals(5, get("playerX"));
		// Room 104 ends its floor with a wall in column 19, so the walk right halts at that
		// column's edge and the room stays the same.
		enter(104, 20 * column() - 100);
		touch(MotionEvent.ACTION_DOWN, width * 3 / 4, height / 2);
		frames(40);
		assertEquals(104, get("room"));
		assertEquals(19 * column(), get("playerX"));
	}

	@Test
	public void walkingBackLeftScrollsTheRoomBackToItsStart() throws Exception {
		walkRightUntil("playerX", 16 * column(), 300);
		// A negative bgx shows that the room scrolled left under the player.
		assertTrue(get("bgx") < 0);
		touch(MotionEvent.ACTION_DOWN, width / 4, height / 2);
		until("playerX", 20, 300);
		assertEquals(0, get("room"));
		assertEquals(0, get("bgx"));
	}

	@Test
	public void theDrawThreadRunsWithoutACanvasAndEndsWithTheSurface() throws Exception {
		// surfaceCreated starts the draw thread. The clock is polled for up to 100 × 20 ms = 2 s
		// to show that the game logic runs even with no canvas to draw on.
		SurfaceHolder holder = ((SurfaceView) view).getHolder();
		((SurfaceHolder.Callback) view).surfaceCreated(holder);
		Thread thread = (Thread) object("thread");
		int clock = clock();
		for (int i = 0; i < 100 && clock() == clock; i++) {
			Thread.sleep(20);
		}
		assertTrue(thread.isAlive());
		assertNotEquals(clock, clock());
		((SurfaceHolder.Callback) view).surfaceDestroyed(holder);
		// The thread has already ended when surfaceDestroyed returns, so that call waits for the
		// thread to finish.
		assertFalse(thread.isAlive());
	}

	@Test
	public void theBatonFellsAGuard() throws Exception {
		// Room 3 has one guard, at x 400, and the player starts 100 px to its left.
		enter(3, 300);
		swipe(100, 200);
		tap(20, 20);
		assertEquals(1, get("isFire"));
		Object guard = object("npc1Info");
		Field act = guard.getClass().getDeclaredField("npcAct");
		for (int i = 0; i < 60 && act.getInt(guard) != 4 && act.getInt(guard) != 9; i++) {
			frames(1);
		}
		// npcAct 4 and 9 are both counted as the guard lying dead.
		assertTrue("the guard lies dead, act " + act.getInt(guard), act.getInt(guard) == 4 || act.getInt(guard) == 9);
	}

	@Test
	public void guardsShootAndDeathContinuesAtTheCheckpointWithLessTime() throws Exception {
		// Lowering playerLife to 3 makes the guard's shots end this life quickly.
		enter(3, 300);
		set("playerLife", 3);
		until("playerLife", 0, 200);
		int before = clock();
		until("room", 104, 100);
		// After death the player continues in room 104, at 620 px in the 480 view or 920 px in the
		// 800 view, with full life. The clock is at least 600 seconds lower, and the game goes on.
		assertEquals(width < 800 ? 620 : 920, get("playerX"));
		assertEquals(get("PLAYERLIFE"), get("playerLife"));
		assertTrue(clock() <= before - 10 * 60);
		assertFalse((Boolean) object("gameOver"));
	}

	@Test
	public void whenTheClockRunsOutTheMenuOpensOnTheScorecard() throws Exception {
		// One second is left; 40 frames are enough for it to run out.
		setClock(0, 0, 1);
		frames(40);
		assertTrue((Boolean) object("gameOver"));
		MenuActivity menu = nextMenu();
		assertTrue(CS.isShowScoreCard);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.s7).getVisibility());
	}

	@Test
	public void key1OpensTheDoorOfRoom205() throws Exception {
		// key1 holds the room where the first key lies. The tests in MapTest check that every
		// layout's key can be reached.
		int key1 = get("key1");
		enter(205, 19 * column() - 60);
		walkRightUntil("playerX", 19 * column(), 40);
		// The door of room 205 is still barred, so ten more frames against it leave the player in
		// 205.
		frames(10);
		assertEquals(205, get("room"));

		enter(key1, 40);
		frames(1);
		// Entering the key room takes the key, which zeroes key1 and sets box to 3.
		assertEquals(0, get("key1"));
		assertEquals(3, get("box"));

		enter(205, 19 * column() - 60);
		// Taking the key opened the door, so the same walk now leads into 206.
		walkRightUntil("room", 206, 100);
	}

	@Test
	public void walkingPastTheBossWinsAndTheScorecardShowsTheScore() throws Exception {
		// The top-score list is cleared so that this win's 1620 takes the first slot, whatever
		// earlier tests saved.
		CS.score = new int[5];
		enter(608, 215);
		touch(MotionEvent.ACTION_DOWN, width * 3 / 4, height / 2);
		// The clock is set after the touch, so the win is reached with 1:30:10 left.
		setClock(1, 30, 10);
		frames(4);
		assertTrue((Boolean) object("gameWin"));
		MenuActivity menu = nextMenu();
		assertEquals("1620", ((TextView) menu.findViewById(R.id.textView2)).getText().toString());
		assertEquals(1620, CS.score[0]);
	}

	@Test
	public void inGameButtonsPauseToggleSoundShowTheMapAndLeaveToTheMenu() throws Exception {
		// Pause sits 60 px from the right edge. While paused, frames skip animate_2, so 30 frames
		// leave the clock unchanged.
		tap(width - 60, 20);
		assertTrue((Boolean) object("isPause"));
		int clock = clock();
		frames(30);
		assertEquals(clock, clock());
		tap(width - 60, 20);
		assertFalse((Boolean) object("isPause"));
		frames(30);
		assertNotEquals(clock, clock());

		// Sound toggles 20 px from the right edge and starts off, as set in startGame.
		tap(width - 20, 20);
		assertTrue(MediaPlay.isPlaySound);
		tap(width - 20, 20);
		assertFalse(MediaPlay.isPlaySound);

		touch(MotionEvent.ACTION_DOWN, 80, 20);
		assertTrue((Boolean) object("isMap"));
		// The screen is cleared first, so the colours found can only come from the map frame.
		screen.eraseColor(Color.TRANSPARENT);
		frames(1);
		assertTrue("room marker", shows(Color.BLUE));
		assertTrue("locked sectors", shows(Color.rgb(102, 102, 102)));

		// Leave sits 100 px from the right edge. Confirming it goes to the menu without the
		// scorecard.
		tap(width - 100, 20);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertFalse(CS.isShowScoreCard);
		nextMenu();
	}

	@Test
	public void framesDrawInEveryRoomOfTheTable() throws Exception {
		// No assertion is made: the test passes when no frame, with or without the map, throws in
		// any room.
		for (int room : MapTest.ROOMS) {
			enter(room, 300);
			frames(3);
			set("isMap", true);
			frames(1);
			set("isMap", false);
		}
	}
}
