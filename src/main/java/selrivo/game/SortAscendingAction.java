package selrivo.game;

public final class SortAscendingAction implements CommandListener {
	// to activate sorting in ascending order
	private LobbyScreen owner;
	SortAscendingAction(LobbyScreen owner) {
		this.owner = owner;
	}
	
	public void perform() {
		// sort in ascending order
		owner.ascending = true;
		owner.descending = false;
		// show only the current item
		owner.extraItem.visible = false;
		owner.alternateItem.visible = false;
		owner.currentItem.visible = true;
		
		owner.rightCommand = owner.currentItem.command;
		
		// Ensures currentItem ends with the larger y before sorting.
		if(owner.currentItem.y < owner.alternateItem.y) {
			int swap = owner.alternateItem.y;
			owner.alternateItem.y = owner.currentItem.y;
			owner.currentItem.y = swap;
		}
		owner.sort();
	}
}
