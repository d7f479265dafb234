package selrivo.game;

public final class Popup {
	private static final Popup instance = new Popup();
	public boolean visible;
	public Command centerCommand, leftCommand, rightCommand;

	public static Popup getInstance() {
		return instance;
	}

	/**
	 * Paused over a table: offers the way back to it.
	 */
	public void pause(GameView screen) {
		if(screen instanceof GameScreen) {
			centerCommand = new Command("Quay lại", new ResumeAction(screen));
			visible = true;
		}
	}
}
