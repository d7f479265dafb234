package selrivo.game;

import game.main.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * A screen: GameCanvas ticks, hands input to and paints the current one.
 */
public abstract class GameView {
	public Command leftCommand, rightCommand, centerCommand;

	public abstract void paintBoard(Graphics g);

	public void tick() {
	}

	/**
	 * Makes this the current screen and hides the Popup.
	 */
	public void activate() {
		GameCanvas.current = this;
		Popup.getInstance().visible = false;
		GameCanvas.updateDisplay();
	}

	/**
	 * Soft keys and fire perform this screen's commands, or the Popup's while it is visible.
	 */
	public void handleInput() {
		Popup popup = Popup.getInstance();
		boolean[] keys = GameCanvas.keys;
		Command command = keys[10] ? (popup.visible ? popup.leftCommand : leftCommand)
				: keys[11] ? (popup.visible ? popup.rightCommand : rightCommand)
				: keys[5] ? (popup.visible ? popup.centerCommand : centerCommand) : null;
		keys[10] = keys[11] = keys[5] = false;
		if(command != null) {
			command.listener.perform();
		}
	}
}
