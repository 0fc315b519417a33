package mobi.evvivia.frame.color;

import android.graphics.Color;

public class GetColor {
	/** The opaque colour of these red, green and blue components, each 0 to 255. */
	public static int RGB(int red, int green, int blue) {
		return Color.rgb(red, green, blue);
	}
}
