package selrivo.game;

public class PlayerInfo {
	public String name = "";
	public int userId = -1;
	/** stats[0] is the money. */
	public int[] stats = new int[1];
}
