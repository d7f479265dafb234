package selrivo.game;

import javax.microedition.lcdui.Graphics;

public final class TextPainter {
	/**
	 * An anchor without a vertical part is taken from the top.
	 */
	public static void drawText(Graphics g, String text, int x, int y, int color, int anchor) {
		if((anchor & (Graphics.TOP | Graphics.BOTTOM | Graphics.BASELINE)) == 0) {
			anchor |= Graphics.TOP;
		}
		g.setColor(color);
		g.drawString(text, x, y, anchor);
	}
}
