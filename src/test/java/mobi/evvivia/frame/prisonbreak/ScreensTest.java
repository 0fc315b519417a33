/*
 * Builds the logo, sound, intro and menu activities under Robolectric once per landscape screen
 * size. The logo screen must leave the expected index in the static CS.handNo. The menu is built
 * twice around the static CS.isShowScoreCard flag: with it true, s7 must be visible; with it
 * false, s5 must be visible after the three buttons are clicked.
 */
package mobi.evvivia.frame.prisonbreak;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import mobi.evvivia.frame.R;
import mobi.evvivia.frame.cs.CS;
import mobi.evvivia.frame.menu.MenuActivity;

/** Every screen outside the game opens at each width, with every view and resource it uses. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreensTest {
	@ParameterizedRobolectricTestRunner.Parameters(name = "{0} px")
	public static List<Object[]> widths() {
		// Each row is width, height and the handNo the logo screen should store; 800 by 480
		// expects 2.
		return Arrays.asList(new Object[][] { { 320, 240, 0 }, { 480, 320, 1 }, { 800, 480, 2 }, { 854, 480, 3 } });
	}

	private final int width, height, handNo;

	public ScreensTest(int width, int height, int handNo) {
		this.width = width;
		this.height = height;
		this.handNo = handNo;
	}

	@Test
	public void everyScreenOpens() {
		// Qualifiers must be set before any activity is built so that setup picks up resources for
		// this size.
		RuntimeEnvironment.setQualifiers("w" + width + "dp-h" + height + "dp-land");
		Robolectric.buildActivity(LogoActivity.class).setup();
		assertEquals(handNo, CS.handNo);
		Robolectric.buildActivity(SoundActivity.class).setup();
		Robolectric.buildActivity(IntroActivity.class).setup();
		// The flag is static, so it must be set before each menu build and carries over into later
		// tests.
		CS.isShowScoreCard = true;
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.s7).getVisibility());
		CS.isShowScoreCard = false;
		menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		for (int button : new int[] { R.id.tv_ins, R.id.tv_top, R.id.tv_about }) {
			menu.findViewById(button).performClick();
		}
		assertEquals(View.VISIBLE, menu.findViewById(R.id.s5).getVisibility());
		// No assertion follows, so this step fails only if opening the ENTERNAME dialog throws.
		menu.showDialog(MenuActivity.ENTERNAME);
	}
}
