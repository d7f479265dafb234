package selrivo.game;

import java.io.IOException;

public final class StartupTask implements Runnable {
	StartupTask(LobbyScreen owner) {}
	public void run() {
		try {
			// connect unless a session is already active
			if(!Session.getInstance().isActive()) {
				LobbyScreen.connect();
			}
		} catch (IOException e) {
		    // Connect failures are only printed; run() does not retry or rethrow.
		    e.printStackTrace();
        }
	}
}
