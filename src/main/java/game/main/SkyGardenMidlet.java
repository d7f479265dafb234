package game.main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import selrivo.game.BoardScreen;
import selrivo.game.LobbyScreen;
import selrivo.game.MessageHandler;
import selrivo.game.Popup;

public final class SkyGardenMidlet extends MIDlet {
	public static final Account account = new Account();
	private GameCanvas canvas;

	public static final class Account {
		/** The user, from the server's greeting. */
		public int userId = -1;
		public final Screen screen = new Screen();
	}

	public static final class Screen {
		/** The header bar; Painter.paintHeader fills its height. */
		public final Toolbar toolbar = new Toolbar();
	}

	public static final class Toolbar {
		public int height = 20;
	}

	protected void startApp() {
		// a later startApp, after a pause, goes on where it was
		if(canvas != null) {
			return;
		}
		canvas = new GameCanvas();
		Display.getDisplay(this).setCurrent(canvas);
		new Thread(canvas).start();
		LobbyScreen.getInstance().start();
	}

	protected void pauseApp() {
		Popup.getInstance().pause(GameCanvas.current);
	}

	protected void destroyApp(boolean unconditional) {
		GameCanvas.running = false;
		BoardScreen.release();
		BoardScreen.clearStatics();
		MessageHandler.clearStatics();
	}
}
