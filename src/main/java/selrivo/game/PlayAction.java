/*
 * Plays the board's raised cards: it gathers the raisedCards entries that are not -1, in slot
 * order, clears both soft keys and sends the cards.
 */
package selrivo.game;

import game.main.GameCanvas;

public final class PlayAction implements CommandListener {
	private BoardScreen board;
	PlayAction(BoardScreen board) {
		this.board = board;
	}

	public void perform() {
		// send the raised cards; play and pass come back when the server answers
		int i, count = 0;
		// The first pass only counts, to size the array: raisedCards {-1, 4, -1, 8} gives {4, 8}.
		for(i = 0; i < board.raisedCards.length; i++) {
			if(board.raisedCards[i] != -1) {
				count++;
			}
		}
		byte[] cards = new byte[count];
		for(i = 0, count = 0; i < board.raisedCards.length; i++) {
			if(board.raisedCards[i] != -1) {
				cards[count++] = board.raisedCards[i];
			}
		}
		board.leftCommand = null;
		board.rightCommand = null;
		GameService.getInstance().sendPlay(GameScreen.roomId, GameScreen.tableId, cards);
		GameCanvas.updateDisplay();
	}
}
