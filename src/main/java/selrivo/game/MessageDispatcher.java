package selrivo.game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Reads the session's messages on a thread of its own; the game loop hands them to the handler.
 */
public final class MessageDispatcher implements Runnable {
	private static final MessageDispatcher instance = new MessageDispatcher();
	public BaseMessageHandler handler = new BaseMessageHandler();
	private final Vector queue = new Vector();

	public static MessageDispatcher getInstance() {
		return instance;
	}

	void start() {
		new Thread(this).start();
	}

	public void run() {
		Session session = Session.getInstance();
		DataInputStream in = session.in;
		try {
			while(true) {
				int command = in.readUnsignedByte();
				byte[] payload = new byte[in.readUnsignedShort()];
				in.readFully(payload);
				queue.addElement(new Message(command, payload));
			}
		} catch(IOException e) {
			// a later connection is not this reader's to close
			if(session.in == in) {
				session.close();
			}
		}
	}

	/** On the game loop: each waiting message, in order. */
	public void dispatch() {
		while(!queue.isEmpty()) {
			Message message = (Message) queue.firstElement();
			queue.removeElementAt(0);
			handler.handle(message);
		}
	}
}
