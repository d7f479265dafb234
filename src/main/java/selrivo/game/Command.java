/*
 * A soft-key label with the listener that runs when it is chosen.
 */
package selrivo.game;

public final class Command {
	public final String label;
	final CommandListener listener;

	public Command(String label, CommandListener listener) {
		this.label = label;
		this.listener = listener;
	}
}
