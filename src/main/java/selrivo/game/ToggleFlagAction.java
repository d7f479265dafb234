package selrivo.game;

/**
 * Command that inverts freeSeatsOnly on the LobbyScreen it was built with.
 */
public final class ToggleFlagAction implements CommandListener {
	// toggles the owner's freeSeatsOnly
	private LobbyScreen owner;
	ToggleFlagAction(LobbyScreen owner) {
		this.owner = owner;
	}
	/**
	 * Each call inverts owner.freeSeatsOnly, so two calls restore its value.
	 */
	public void perform() {
		if(owner.freeSeatsOnly) {
			owner.freeSeatsOnly = false;
		} else {
			owner.freeSeatsOnly = true;
		}
	}
}
