package selrivo.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The one connection to the game's server. A message on the socket is its command (one byte),
 * the payload's length (two bytes) and the payload.
 */
public final class Session {
	/** The game's server: this machine. */
	static final String ADDRESS = "socket://localhost:7070";
	private static final Session instance = new Session();
	private StreamConnection connection;
	DataInputStream in;
	private DataOutputStream out;

	public static Session getInstance() {
		return instance;
	}

	public boolean isActive() {
		return connection != null;
	}

	void open() throws IOException {
		StreamConnection c = (StreamConnection) Connector.open(ADDRESS);
		in = c.openDataInputStream();
		out = c.openDataOutputStream();
		connection = c;
	}

	void close() {
		try {
			connection.close();
		} catch(IOException e) {
		}
		connection = null;
	}

	synchronized void send(int command, byte[] payload) throws IOException {
		out.writeByte(command);
		out.writeShort(payload.length);
		out.write(payload);
		out.flush();
	}
}
