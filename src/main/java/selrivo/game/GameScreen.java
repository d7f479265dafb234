package selrivo.game;

import game.main.GameCanvas;

/**
 * A table screen with its seats and players.
 */
public abstract class GameScreen extends GameView {
	/** The table joined. */
	public static int roomId, tableId;
	public Slot[] slots;
	public Player[] players;
	public int masterIndex, timeLeft, currentTurn, tickCount;
	public boolean extended, timerHidden;
	public String headerText = "";
	public int headerValue;

	public GameScreen(int seats) {
		slots = new Slot[seats];
		players = new Player[seats];
	}

	/**
	 * Clears the last deal's state; the seated players are dealt in.
	 */
	public void resetBoard() {
		extended = true;
		timerHidden = false;
		tickCount = 0;
		for(int i = 0; i < players.length; i++) {
			if(players[i] != null) {
				players[i].playing = players[i].userId != -1;
				players[i].waiting = false;
			}
		}
	}

	public void refresh() {
		GameCanvas.updateDisplay();
	}

	public int indexOfPlayer(int userId) {
		for(int i = 0; i < players.length; i++) {
			if(players[i] != null && players[i].userId == userId) {
				return i;
			}
		}
		return -1;
	}

	public Player findPlayer(int userId) {
		int i = indexOfPlayer(userId);
		return i == -1 ? null : players[i];
	}
}
