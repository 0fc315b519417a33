/*
 * Walks the screens before the menu: the logo measures the screen and opens the sound question
 * after two seconds, and Yes or No there sets the music before the intro opens. The intro opens
 * the menu. Back on each screen leads out or back one step. ShadowMediaPlayer is given each
 * sound's length before a test, and the static player state is reset after it.
 */
package mobi.evvivia.frame.prisonbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import mobi.evvivia.frame.R;
import mobi.evvivia.frame.cs.CS;
import mobi.evvivia.frame.media.MediaPlay;
import mobi.evvivia.frame.menu.MenuActivity;

/** The way in: logo, sound question, intro, and Back on each. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Before
	public void describeTheSounds() {
		// ShadowMediaPlayer fails to prepare a data source it has no info for. Each raw sound is
		// registered as 1000 ms long with no preparation delay.
		for (int sound : new int[] { R.raw.bgsound, R.raw.fall, R.raw.win }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://mobi.evvivia.frame/" + sound),
					new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
	}

	/** The players are statics that outlive a test: leave the sound off for the next one. */
	@After
	public void silence() {
		MediaPlay.isPlaySound = false;
		MediaPlay.bgSound = null;
	}

	/**
	 * It throws if no activity was started, so it is only called where one must have been.
	 */
	static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void logoAt320SetsHandNo0AndOpensTheSoundQuestionAfterTwoSeconds() {
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		assertEquals(320, CS.screenWidth);
		assertEquals(0, CS.handNo);
		// After one second nothing has been started; the second second brings the sound question.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNull(shadowOf(logo).getNextStartedActivity());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(SoundActivity.class.getName(), next(logo));
		assertTrue(logo.isFinishing());
	}

	@Test
	@Config(qualifiers = "w480dp-h320dp-land")
	public void logoAt480SetsHandNo1() {
		Robolectric.buildActivity(LogoActivity.class).setup();
		assertEquals(480, CS.screenWidth);
		assertEquals(1, CS.handNo);
	}

	@Test
	public void yesPlaysTheMusicAndOpensTheIntro() {
		SoundActivity sound = Robolectric.buildActivity(SoundActivity.class).setup().get();
		sound.findViewById(R.id.textyes).performClick();
		assertTrue(MediaPlay.isPlaySound);
		assertTrue(MediaPlay.bgSound.isPlaying());
		assertTrue(MediaPlay.bgSound.isLooping());
		assertEquals(IntroActivity.class.getName(), next(sound));
	}

	@Test
	public void noTurnsTheMusicOffAndOpensTheIntro() {
		// Sound starts on, and the first Yes creates a player. No on a fresh screen then has to
		// stop the player and drop it.
		MediaPlay.isPlaySound = true;
		SoundActivity sound = Robolectric.buildActivity(SoundActivity.class).setup().get();
		sound.findViewById(R.id.textyes).performClick();
		sound = Robolectric.buildActivity(SoundActivity.class).setup().get();
		sound.findViewById(R.id.textno).performClick();
		assertFalse(MediaPlay.isPlaySound);
		assertNull(MediaPlay.bgSound);
		assertEquals(IntroActivity.class.getName(), next(sound));
	}

	@Test
	public void backOnTheSoundQuestionAsksToExitAndOkCloses() {
		SoundActivity sound = Robolectric.buildActivity(SoundActivity.class).setup().get();
		// Back returns false and only asks. The screen finishes after OK, once the looper runs the
		// posted finish.
		assertFalse(sound.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(sound.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(sound.isFinishing());
	}

	@Test
	public void aTapOnTheIntroOpensTheMenuAndBackReturnsToTheSoundQuestion() {
		// The flag is set beforehand to show that tapping the intro clears it, so the menu does
		// not reopen on the scorecard.
		CS.isShowScoreCard = true;
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		intro.findViewById(R.id.img_intro).performClick();
		assertFalse(CS.isShowScoreCard);
		assertEquals(MenuActivity.class.getName(), next(intro));

		intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		intro.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(SoundActivity.class.getName(), next(intro));
		assertTrue(intro.isFinishing());
	}
}
