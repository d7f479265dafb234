/*
 * Runs the game loop and takes the device's input for the current GameView. The loop thread holds
 * the canvas lock while it dispatches queued server messages, lets the view handle input and tick,
 * and clears the tap flag. It then repaints and waits for the paint, which takes the same lock.
 * Key and pointer callbacks only record into static fields, which views read and clear on the
 * loop.
 */
package game.main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import selrivo.game.FloatingText;
import selrivo.game.GameView;
import selrivo.game.MessageDispatcher;

/**
 * Full-screen canvas: 20 ticks a second it hands messages, input and the tick to the current
 * screen, then paints it.
 */
public final class GameCanvas extends Canvas implements Runnable {
	public static int width, height, centerX, centerY, barHeight = 20;
	/**
	 * 2 up, 4 left, 6 right, 8 down, 5 fire, 10 left soft key, 11 right soft key.
	 */
	public static boolean[] keys = new boolean[12];
	public static boolean pointerPressed;
	public static final TextBox textBox = new TextBox();
	public static GameView current;
	static boolean running = true;
	private static GameCanvas instance;
	private static int pointerX, pointerY;

	public static final class TextBox {
		public boolean open, focused;
	}

	GameCanvas() {
		setFullScreenMode(true);
		instance = this;
		width = getWidth();
		height = getHeight();
		centerX = width / 2;
		centerY = height / 2;
	}

	/**
	 * Half-open box: with x 10 and w 20, a pointer x from 10 to 29 is inside.
	 */
	public static boolean isPointerIn(int x, int y, int w, int h) {
		return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
	}

	public static void updateDisplay() {
		instance.repaint();
	}

	public void run() {
		while(running) {
			// messages, input and the tick never run during a paint
			synchronized(this) {
				try {
					MessageDispatcher.getInstance().dispatch();
					if(current != null) {
						current.handleInput();
						current.tick();
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
				// Cleared after the tick, even when it threw, so one tap counts on one pass only.
				pointerPressed = false;
			}
			repaint();
			serviceRepaints();
			try {
				Thread.sleep(50);
			} catch(InterruptedException e) {
			}
		}
	}

	protected synchronized void paint(Graphics g) {
		try {
			if(current != null) {
				current.paintBoard(g);
			}
			FloatingText.paintAll(g);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	protected void keyPressed(int keyCode) {
		// Soft keys map to 10 and 11, digits to their own index and other codes to 0. A game
		// action then overrides, so arrows and fire land on 2, 4, 6, 8 or 5.
		int i = keyCode == -6 ? 10 : keyCode == -7 ? 11 : keyCode >= '0' && keyCode <= '9' ? keyCode - '0' : 0;
		switch(getGameAction(keyCode)) {
			case UP: i = 2; break;
			case LEFT: i = 4; break;
			case RIGHT: i = 6; break;
			case DOWN: i = 8; break;
			case FIRE: i = 5; break;
		}
		keys[i] = true;
	}

	protected void pointerPressed(int x, int y) {
		pointerX = x;
		pointerY = y;
		pointerPressed = true;
	}
}
