package selrivo.game;

public final class SortDescendingAction implements CommandListener {
	// to activate sorting in descending order
	private LobbyScreen owner;
	SortDescendingAction(LobbyScreen owner) {
		this.owner = owner;
	}
	
	public void perform() {
		// sort in descending order
		owner.descending = true;
		// Clears ascending so this action never leaves both flags set.
		owner.ascending = false;
		// show only the current item
		owner.extraItem.visible = false;
		owner.alternateItem.visible = false;
		owner.currentItem.visible = true;
		
		owner.rightCommand = owner.currentItem.command;
		
		// Ensures currentItem ends with the smaller y, the opposite of the ascending action.
		if(owner.currentItem.y > owner.alternateItem.y) {
			int swap = owner.alternateItem.y;
			owner.alternateItem.y = owner.currentItem.y;
			owner.currentItem.y = swap;
		}
			
		owner.sort();	
	}
}
