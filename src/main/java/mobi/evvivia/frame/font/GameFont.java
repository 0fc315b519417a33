package mobi.evvivia.frame.font;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typeface that all the game's text uses.
 */
public class GameFont {
	public static Typeface createFont(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "fonts/game.ttf");
	}
}
