package selrivo.game;

import javax.microedition.lcdui.Graphics;

public final class Player extends PlayerInfo {
	public boolean playing, waiting;
	String said;
	private int sayTicks;

	/**
	 * Name and money at the seat; what was said shows for 40 frames below them.
	 */
	public void paint(Graphics g, int x, int y, int side) {
		int anchor = side == 3 ? Graphics.RIGHT : Graphics.LEFT;
		x = side == 3 ? x + 50 : x;
		TextPainter.drawText(g, name, x, y, 0xffffff, anchor);
		TextPainter.drawText(g, stats[0] + "", x, y + 14, 0xffff00, anchor);
		if(sayTicks > 0) {
			sayTicks--;
			TextPainter.drawText(g, said, x, y + 28, 0x00ffff, anchor);
		}
	}

	public void say(String text) {
		said = text;
		sayTicks = 40;
	}
}
