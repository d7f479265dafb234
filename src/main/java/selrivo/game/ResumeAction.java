/*
 * Command that reactivates the view it was built with, then requests a display update.
 */
package selrivo.game;

import game.main.GameCanvas;

public final class ResumeAction implements CommandListener {
	private GameView target;
	ResumeAction(GameView target) {
		this.target = target;
	}
	public void perform() {
		target.activate();
		GameCanvas.updateDisplay();
	}
}
