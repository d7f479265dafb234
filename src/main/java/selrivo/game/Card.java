package selrivo.game;

import javax.microedition.lcdui.Graphics;

/**
 * value 0-51: value/4 is the rank from 3 up to 2, value%4 the suit; a higher value beats a
 * lower one.
 */
public final class Card {
	private static final String[] RANKS = {"3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2"};
	private static final String SUITS = "\u2660\u2663\u2666\u2665";
	public int value, x, y, targetX, targetY;

	public Card(byte value) {
		this.value = value;
	}

	public void paint(Graphics g) {
		g.drawImage(Resources.instance.cardImage, x, y, 0);
		int color = value % 4 < 2 ? 0x000000 : 0xcc0000;
		TextPainter.drawText(g, RANKS[value / 4], x + 2, y + 1, color, Graphics.LEFT);
		TextPainter.drawText(g, SUITS.substring(value % 4, value % 4 + 1), x + 2, y + 14, color, Graphics.LEFT);
	}

	/** Moves a third of the way to the target, the last pixels at once. */
	public void update() {
		x += (targetX - x) / 3 != 0 ? (targetX - x) / 3 : targetX - x;
		y += (targetY - y) / 3 != 0 ? (targetY - y) / 3 : targetY - y;
	}
}
