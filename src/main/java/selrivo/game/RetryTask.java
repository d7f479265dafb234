/*
 * Reconnects the lobby when run; an IOException is printed, not rethrown, and owner is ignored.
 */
package selrivo.game;

import java.io.IOException;

public final class RetryTask implements Runnable {
	RetryTask(ConnectingScreen owner) {
		
	}
	public void run() {
		try {
			LobbyScreen.connect();
		} catch (IOException e) {
		    e.printStackTrace();
        }
	}
}
