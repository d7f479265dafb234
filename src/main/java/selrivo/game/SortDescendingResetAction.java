package selrivo.game;

public final class SortDescendingResetAction implements CommandListener {
	// to reset sorting in descending order
	private LobbyScreen owner;
	SortDescendingResetAction(LobbyScreen owner) {
		this.owner = owner;
	}
	
	public void perform() {
		// reset sort in descending order
		owner.descending = false;
		owner.ascending = false;
		// show only the current item
		owner.extraItem.visible = false;
		owner.alternateItem.visible = false;
		owner.currentItem.visible = true;
		
		owner.rightCommand = owner.currentItem.command;
		
		// As in the descending action, currentItem ends with the smaller y.
		if(owner.currentItem.y > owner.alternateItem.y) {
			int swap = owner.alternateItem.y;
			owner.alternateItem.y = owner.currentItem.y;
			owner.currentItem.y = swap;
		}
		owner.sort();
	}
}
