/*
 * Shared drawing for screens: a header bar as high as the account's toolbar height, a small
 * rounded clock box with centred text, and the bottom soft-key bar.
 */
package selrivo.game;

import game.main.GameCanvas;
import game.main.SkyGardenMidlet;

import javax.microedition.lcdui.Graphics;

public final class Painter {
	public static void paintHeader(Graphics g) {
		g.setColor(0xf0a040);
		g.fillRect(0, 0, GameCanvas.width, SkyGardenMidlet.account.screen.toolbar.height);
	}

	public static void paintClock(Graphics g, int x, int y, String text) {
		g.setColor(0xffffff);
		g.fillRoundRect(x, y, 20, 16, 6, 6);
		TextPainter.drawText(g, text, x + 10, y + 1, 0xcc0000, Graphics.HCENTER);
	}

	/**
	 * The soft-key labels in the bottom bar.
	 */
	public static void paintCommands(Graphics g, Command center, Command left, Command right) {
		// Arguments run center, left, right. Each label sits 3 pixels into the bar at its edge or
		// at the centre, and a null command leaves its place empty.
		int y = GameCanvas.height - GameCanvas.barHeight;
		g.setColor(0x3a001e);
		g.fillRect(0, y, GameCanvas.width, GameCanvas.barHeight);
		if(left != null) {
			TextPainter.drawText(g, left.label, 2, y + 3, 0xffffff, Graphics.LEFT);
		}
		if(center != null) {
			TextPainter.drawText(g, center.label, GameCanvas.centerX, y + 3, 0xffffff, Graphics.HCENTER);
		}
		if(right != null) {
			TextPainter.drawText(g, right.label, GameCanvas.width - 2, y + 3, 0xffffff, Graphics.RIGHT);
		}
	}
}
