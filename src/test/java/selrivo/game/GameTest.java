/*
 * The test acts as the game's server on a socket of its own. listen binds before the MIDlet
 * starts, and greet accepts the connection and sends the greeting and the table list. send and
 * read frame messages the way Session does. press injects a key and returns once the loop has
 * cleared it.
 */
package selrivo.game;

import static org.junit.Assert.*;

import game.main.GameCanvas;
import game.main.SkyGardenMidlet;

import java.io.*;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The real MIDlet in MicroEmulator, against a server socket of the test's own; the tests run
 * in name order, one table session.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
	/**
	 * A long, so send writes it as an int, which is how the greeting's user id is read.
	 */
	static final long USER = 77;
	static ServerSocket server;
	static DataInputStream in;
	static DataOutputStream out;
	static Socket socket;

	@BeforeClass
	public static void startMidlet() throws Exception {
		listen();
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "game.main.SkyGardenMidlet"});
	}

	static void listen() throws IOException {
		server = new ServerSocket();
		// Lets listen bind the port again soon after it was closed.
		server.setReuseAddress(true);
		server.bind(new java.net.InetSocketAddress(7070));
	}

	static void greet() throws Exception {
		socket = server.accept();
		socket.setSoTimeout(5000);
		in = new DataInputStream(socket.getInputStream());
		out = new DataOutputStream(socket.getOutputStream());
		send(1, USER);
		// room 1; tables: id, seated, stake
		send(2, 1, 4, 1, 4, 300L, 2, 1, 100L, 3, 2, 500L, 4, 0, 200L);
		waitFor(() -> GameCanvas.current instanceof LobbyScreen);
	}

	/** Longs are written as ints, ints as bytes, strings as UTF. */
	static void send(int command, Object... fields) throws IOException {
		// Fields go to a buffer first, so the payload's length can be written ahead of it, as the
		// client's reader expects: command byte, unsigned short length, payload. A value of any
		// other type fails the Integer cast.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(bytes);
		for(Object f : fields) {
			if(f instanceof String) data.writeUTF((String) f);
			else if(f instanceof Boolean) data.writeBoolean((Boolean) f);
			else if(f instanceof Long) data.writeInt(((Long) f).intValue());
			else data.writeByte((Integer) f);
		}
		out.writeByte(command);
		out.writeShort(bytes.size());
		bytes.writeTo(out);
	}

	static String read(int command) throws IOException {
		// Fails if the client's next message has another command; the payload comes back as text,
		// such as "[1, 3]".
		assertEquals(command, in.readUnsignedByte());
		byte[] payload = new byte[in.readUnsignedShort()];
		in.readFully(payload);
		return java.util.Arrays.toString(payload);
	}

	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Up to 200 polls 50 ms apart, about 10 seconds; the last check asserts.
		for(int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.call());
	}

	/** A key press as the device gives it (on its event thread); returns once the game loop has taken it. */
	static void press(int keyCode) throws Exception {
		access().getDisplayAccess().keyPressed(keyCode);
		// Gives the loop, which passes every 50 ms, time to see the key. The wait below does not
		// check index 6, so for the right key only these sleeps hold the test back.
		Thread.sleep(150);
		waitFor(() -> !GameCanvas.keys[2] && !GameCanvas.keys[4] && !GameCanvas.keys[5] && !GameCanvas.keys[8] && !GameCanvas.keys[10] && !GameCanvas.keys[11]);
		Thread.sleep(60);
	}

	static MIDletAccess access() {
		return MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet());
	}

	static Object field(Object owner, String name) throws Exception {
		// Always looks in BoardScreen, whatever owner is; setAccessible opens private fields such
		// as handCards.
		Field f = BoardScreen.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	static String stakes() {
		String s = "";
		Vector rows = LobbyScreen.getInstance().rows();
		for(int i = 0; i < rows.size(); i++) s += ((int[]) rows.elementAt(i))[2] + " ";
		return s;
	}

	static BoardScreen board() {
		return BoardScreen.getInstance();
	}

	@Test
	public void a_startConnectsAndListsTables() throws Exception {
		greet();
		assertEquals(USER, SkyGardenMidlet.account.userId);
		assertEquals("300 100 500 200 ", stakes());
	}

	@Test
	public void b_retryConnectsAgain() throws Exception {
		socket.close();
		server.close();
		waitFor(() -> !Session.getInstance().isActive());
		// Runs on the test thread, so it is done before the check. With the server socket closed,
		// it ends on the connecting screen.
		new StartupTask(LobbyScreen.getInstance()).run();
		assertTrue(GameCanvas.current instanceof ConnectingScreen);
		listen();
		// The right soft key runs the connecting screen's retry, and greet then accepts the new
		// connection.
		press(-7);
		greet();
	}

	@Test
	public void c_sortMenu() throws Exception {
		LobbyScreen lobby = LobbyScreen.getInstance();
		// The right soft key opens the menu on its lowest item. Up, then fire, runs the middle
		// item: descending. Opening the menu and pressing the right soft key again runs the lowest
		// item: ascending. Two ups reach the top item, which restores the server's order.
		press(-7);
		assertTrue(lobby.extraItem.visible);
		press('2');
		press('5');
		assertEquals("500 300 200 100 ", stakes());
		assertFalse(lobby.extraItem.visible);
		press(-7);
		press(-7);
		assertEquals("100 200 300 500 ", stakes());
		press(-7);
		press('2');
		press('2');
		press('5');
		assertEquals("300 100 500 200 ", stakes());
	}

	@Test
	public void d_freeSeatsOnlyHidesFullTables() throws Exception {
		// The left soft key turns the free-seat filter on, hiding table 1 with its 4 players; the
		// second press turns it off.
		press(-6);
		assertEquals("100 500 200 ", stakes());
		press(-6);
		assertEquals("300 100 500 200 ", stakes());
	}

	@Test
	public void e_joinSeatsFourPlayers() throws Exception {
		// Selection moves to row 2, table 3 with stake 500. The menu presses did not move it,
		// since the list ignores up and down while the menu is open.
		press('8');
		press('8');
		press('5');
		assertEquals("[1, 3]", read(20));
		// Join reply: room 1, table 3, stake 500, master's seat 2, forceTurn set, then four seats
		// of id, name and money, the user's first.
		send(20, 1, 3, 500L, 2, true, USER, "An", 1000L, 5L, "Bình", 1000L, 6L, "Chi", 1000L, 8L, "Dũng", 1000L);
		waitFor(() -> GameCanvas.current instanceof BoardScreen);
		assertEquals("Dũng", board().players[3].name);
		assertTrue(MessageDispatcher.getInstance().handler instanceof MessageHandler);
		assertEquals(0, board().slots[2].order);
		// Turn order counts from the master's seat: seat 2 gets 0 and seat 0 gets 2.
		assertEquals(2, board().slots[0].order);
	}

	@Test
	public void f_dealOffersPlayAndPass() throws Exception {
		// a dragon (3 to A and a 2) wins at once: the client asks for auto play
		send(7, 1, 3, 20, 0, 5, 9, 13, 17, 21, 25, 30, 34, 38, 42, 46, 51, 5L);
		assertEquals("[1, 3]", read(31));
		// This hand has two 3s, one card of each rank from 4 to K and a 2. It wins nothing, so no
		// auto play is sent, and the play and pass commands appear.
		send(7, 1, 3, 20, 0, 1, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 51, USER);
		waitFor(() -> board().leftCommand != null);
		assertEquals("Đánh", board().leftCommand.label);
		assertEquals("Bỏ lượt", board().rightCommand.label);
		assertEquals(13, ((byte[]) field(board(), "cardsLeft"))[1]);
	}

	@Test
	public void g_chooseCardsByKeysAndTaps() throws Exception {
		waitFor(() -> ((Vector) field(board(), "handCards")).size() == 13 && board().selectedIndex == 0);
		// Right focuses card 1, and up raises it, storing its value 1 in its slot; down then
		// lowers it back to -1.
		press('6');
		press('2');
		assertEquals(1, board().raisedCards[1]);
		press('8');
		assertEquals(-1, board().raisedCards[1]);
		Card card = (Card) ((Vector) field(board(), "handCards")).elementAt(3);
		waitFor(() -> card.x == card.targetX && card.y == card.targetY);
		access().getDisplayAccess().pointerPressed(card.x + 2, card.y + 2);
		waitFor(() -> board().selectedIndex == 3);
		// A first tap focuses a card and a second raises it; card 3's value is 8.
		access().getDisplayAccess().pointerPressed(card.x + 2, card.y + 2);
		waitFor(() -> board().raisedCards[3] == 8);
		press('4');
		press('2');
	}

	@Test
	public void h_playRaisedCards() throws Exception {
		// The left soft key plays: room 1, table 3, two cards, 4 and 8, in slot order.
		press(-6);
		assertEquals("[1, 3, 2, 4, 8]", read(25));
		assertNull(board().leftCommand);
		send(25, 1, 3, USER, 2, 4, 8, 5L, 11);
		waitFor(() -> ((Vector) field(board(), "handCards")).size() == 11);
		assertEquals(2, ((Vector) field(board(), "playedCards")).size());
	}

	@Test
	public void i_passByCommandAndByClock() throws Exception {
		send(12, 1, 3, 5L, USER, false);
		waitFor(() -> "bỏ lượt".equals(board().players[1].said) && board().rightCommand != null);
		press(-7);
		assertEquals("[1, 3]", read(12));
		assertNull(board().rightCommand);
		send(12, 1, 3, 6L, USER, false);
		waitFor(() -> board().rightCommand != null);
		// Running the clock out makes the client pass by itself: the next message read is another
		// pass.
		board().timeLeft = 0;
		assertEquals("[1, 3]", read(12));
		assertNull(board().leftCommand);
	}

	@Test
	public void j_opponentPlayCountsDown() throws Exception {
		send(25, 1, 3, 8L, 1, 44, USER, 12);
		waitFor(() -> ((byte[]) field(board(), "cardsLeft"))[3] == 12);
		assertEquals(44, board().pendingCards[0]);
		assertEquals("Đánh", board().leftCommand.label);
	}

	@Test
	public void k_endOfDealAndContinue() throws Exception {
		send(26, 1, 3, 5L, 2, 48, 49);
		send(27, 1, 3, USER, 0, 300L, 1300L);
		waitFor(() -> board().players[0].stats[0] == 1300);
		assertEquals("tới 1", ((FloatingText) FloatingText.shown.lastElement()).text);
		assertEquals("Tiếp tục", board().leftCommand.label);
		board().paintBoard(Image.createImage(GameCanvas.width, GameCanvas.height).getGraphics());
		press(-6);
		assertEquals(-1, board().selectedIndex);
		// with no focused card, up does nothing and left wraps to the last card
		GameCanvas.keys[2] = GameCanvas.keys[4] = true;
		// Down arrives in the same pass as up and left. Focus ends on index 10, the last of the 11
		// cards, and nothing is raised.
		press('8');
		assertEquals(10, board().selectedIndex);
		assertEquals(-1, board().raisedCards[10]);
	}

	@Test
	public void l_instantWinShowsTheHand() throws Exception {
		press('2');
		assertEquals(51, board().raisedCards[10]);
		send(31, 1, 3, 6L, 0, 5, 9, 13, 17, 21, 25, 30, 34, 38, 42, 46, 51);
		waitFor(() -> "Tới trắng".equals(board().players[2].said));
		assertEquals(18, ((Vector) field(board(), "playedCards")).size());
		// a card raised when the deal ended is not raised in the next one
		send(7, 1, 3, 20, 0, 1, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 51, USER);
		waitFor(() -> ((Vector) field(board(), "handCards")).size() == 13);
		assertEquals(-1, board().raisedCards[10]);
	}

	@Test
	public void m_pauseOffersResume() throws Exception {
		// Pausing over a table shows the Popup. Fire then runs its resume command, which hides it
		// and leaves the board current.
		access().pauseApp();
		assertTrue(Popup.getInstance().visible);
		press('5');
		assertFalse(Popup.getInstance().visible);
		assertSame(board(), GameCanvas.current);
	}

	@Test
	public void rulesOfAnInstantWin() {
		// Two 3s, 4 to K and a 2 make one pair and 11 ranks from 3 to A, so the hand does not win.
		assertFalse(hand(false, 0, 1, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 51));
		assertTrue(hand(false, 48, 49, 50, 51, 0, 1, 4, 8, 12, 16, 20, 24, 28));
		assertTrue(hand(false, 0, 1, 4, 5, 8, 9, 12, 13, 16, 17, 20, 21, 24));
		assertTrue(hand(false, 0, 5, 9, 13, 17, 21, 25, 30, 34, 38, 42, 46, 51));
		// Four 3s win only with forceTurn; otherwise they are just two pairs among 9 ranks.
		assertFalse(hand(false, 0, 1, 2, 3, 4, 8, 12, 16, 20, 24, 28, 32, 36));
		assertTrue(hand(true, 0, 1, 2, 3, 4, 8, 12, 16, 20, 24, 28, 32, 36));
	}

	static boolean hand(boolean forceTurn, int... values) {
		Vector cards = new Vector();
		for(int v : values) cards.addElement(new Card((byte) v));
		return Utils.checkHand(cards, forceTurn);
	}
}
