/*
 * Encodes the client's table requests and sends each as one framed message through the Session. A
 * failed send is only printed, so callers never learn of it.
 */
package selrivo.game;

/**
 * Each send writes one message to the session; the table ones start with room and table.
 */
public final class GameService {
	private static final GameService instance = new GameService();

	public static GameService getInstance() {
		return instance;
	}

	public void sendJoin(int roomId, int tableId) {
		send(20, new byte[] {(byte) roomId, (byte) tableId});
	}

	public void sendPlay(int roomId, int tableId, byte[] cards) {
		// Room, table, card count, then the cards: cards {4, 8} at room 1, table 3 give [1, 3, 2,
		// 4, 8].
		byte[] payload = new byte[cards.length + 3];
		payload[0] = (byte) roomId;
		payload[1] = (byte) tableId;
		payload[2] = (byte) cards.length;
		System.arraycopy(cards, 0, payload, 3, cards.length);
		send(25, payload);
	}

	public void sendPass(int roomId, int tableId) {
		send(12, new byte[] {(byte) roomId, (byte) tableId});
	}

	public void sendAutoPlay(int roomId, int tableId) {
		send(31, new byte[] {(byte) roomId, (byte) tableId});
	}

	private void send(int command, byte[] payload) {
		try {
			Session.getInstance().send(command, payload);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
