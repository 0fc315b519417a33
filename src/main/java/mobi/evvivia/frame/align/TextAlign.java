package mobi.evvivia.frame.align;

import android.graphics.Canvas;
import android.graphics.Paint;

public class TextAlign {
	/** Draws text with its baseline starting at x, y, in the given size. */
	public static void drawText_HV(Canvas canvas, String text, int x, int y, Paint paint, int size) {
		paint.setTextSize(size);
		canvas.drawText(text, x, y, paint);
	}
}
