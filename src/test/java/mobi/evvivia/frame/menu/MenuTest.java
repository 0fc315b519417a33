/*
 * Checks the menu's panels and its Back key on a menu opened without the scorecard.
 * assertOnlyVisible is shared with ScoresTest.
 */
package mobi.evvivia.frame.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mobi.evvivia.frame.R;
import mobi.evvivia.frame.cs.CS;
import mobi.evvivia.frame.prisonbreak.IntroActivity;

/** The menu's own panels and its Back key. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	static MenuActivity menu() {
		// The flag is static, and when it is true the menu opens on the scorecard panel.
		CS.isShowScoreCard = false;
		return Robolectric.buildActivity(MenuActivity.class).setup().get();
	}

	static void assertOnlyVisible(MenuActivity menu, int panel) {
		// These six ids are every panel the menu switches between. Hidden ones must be GONE, not
		// INVISIBLE.
		for (int id : new int[] { R.id.next1, R.id.s2, R.id.s3, R.id.s4, R.id.s5, R.id.s7 }) {
			assertEquals(id == panel ? View.VISIBLE : View.GONE, menu.findViewById(id).getVisibility());
		}
	}

	@Test
	public void instructionsAndAboutShowTheirPanels() {
		MenuActivity menu = menu();
		assertOnlyVisible(menu, R.id.next1);
		menu.findViewById(R.id.tv_about).performClick();
		assertOnlyVisible(menu, R.id.s5);
		menu.findViewById(R.id.tv_ins).performClick();
		assertOnlyVisible(menu, R.id.s2);
	}

	@Test
	public void backReturnsToTheIntro() {
		MenuActivity menu = menu();
		// onKeyDown is called directly, so no dispatch or other key handling is involved.
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(IntroActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertTrue(menu.isFinishing());
	}
}
