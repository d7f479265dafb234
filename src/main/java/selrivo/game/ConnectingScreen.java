/*
 * Fills the screen with a connecting message over a bottom bar whose right soft key retries.
 */
package selrivo.game;

import game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * Shown while connecting, and left showing when the server cannot be reached.
 */
public final class ConnectingScreen extends GameView implements CommandListener {
	ConnectingScreen() {
		rightCommand = new Command("Thử lại", this);
	}

	/**
	 * Called from the game loop, so the retry runs on a new thread and the loop keeps painting
	 * meanwhile.
	 */
	public void perform() {
		new Thread(new RetryTask(this)).start();
	}

	public void paintBoard(Graphics g) {
		g.setColor(0x004020);
		g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
		TextPainter.drawText(g, "Đang kết nối...", GameCanvas.centerX, GameCanvas.centerY, 0xffffff, Graphics.HCENTER);
		Painter.paintCommands(g, null, null, rightCommand);
	}
}
