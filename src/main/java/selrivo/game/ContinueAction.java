/*
 * Continue command: drops raised-card marks, reactivates the board and clears card focus so
 * paintBoard draws no arrow.
 */
package selrivo.game;

public final class ContinueAction implements CommandListener {
	private BoardScreen board;
	ContinueAction(BoardScreen board) {
		this.board = board;
	}
	
	public void perform() {
		board.clearRaisedCards();
		board.activate();
		// clear selected index
		board.selectedIndex = -1;	
	}
}
