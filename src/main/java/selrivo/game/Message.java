package selrivo.game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * A command number and its payload; getData gives the one stream over the payload.
 */
public final class Message {
	public final int command;
	private final DataInputStream data;

	public Message(int command, byte[] payload) {
		this.command = command;
		data = new DataInputStream(new ByteArrayInputStream(payload));
	}

	public DataInputStream getData() {
		return data;
	}
}
