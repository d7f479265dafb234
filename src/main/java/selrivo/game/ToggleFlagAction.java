package selrivo.game;

/**
 * Command that inverts the flag on the LobbyScreen it was built with.
 */
public final class ToggleFlagAction implements CommandListener {
	// toggles the owner's flag
	private LobbyScreen owner;
	ToggleFlagAction(LobbyScreen owner) {
		this.owner = owner;
	}
	/**
	 * Each call inverts owner.flag, so two calls restore its value.
	 */
	public void perform() {
		if(owner.flag) {
			owner.flag = false;
		} else {
			owner.flag = true;
		}
	}
}
