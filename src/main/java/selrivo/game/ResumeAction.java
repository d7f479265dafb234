package selrivo.game;

import game.main.GameCanvas;

public final class ResumeAction implements CommandListener {
	private GameView target;
	ResumeAction(GameView target) {
		this.target = target;
	}
	/**
	 * The cast requires target to be a GameScreen; otherwise ClassCastException.
	 */
	public void perform() {
		((GameScreen)target).activate();
		GameCanvas.updateDisplay();
	}
}
