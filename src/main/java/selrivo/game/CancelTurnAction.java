/*
 * Pass command for the board: hides both soft buttons, sends a pass for the current room and
 * table, then redraws the display.
 */
package selrivo.game;

import game.main.GameCanvas;

public final class CancelTurnAction implements CommandListener {
	private BoardScreen board;
	CancelTurnAction(BoardScreen board) {
		this.board = board;
	}

	public void perform() {
		// remove buttons and pass the turn
		board.leftCommand = null;
		board.rightCommand = null;
		GameService.getInstance().sendPass(GameScreen.roomId, GameScreen.tableId);
		GameCanvas.updateDisplay();
	}
}
