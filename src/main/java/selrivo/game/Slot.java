package selrivo.game;

public final class Slot {
	public int x, y, side, order;

	public Slot(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/** The seat's place in the turn order, 0 at the master's seat. */
	public void setOrder(int order) {
		this.order = order;
	}
}
