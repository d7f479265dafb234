/*
 * The action a Command runs from the game loop's input handling.
 */
package selrivo.game;

public interface CommandListener {
	void perform();
}
