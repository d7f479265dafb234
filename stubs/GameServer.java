// Stand-in for the game's server, not the real one: lets the client run on this machine.
// Run: java stubs/GameServer.java (port 7070). Each connection is a user with an id of its own
// and a list of tables; the table joined seats the user with three computer players, deals from
// a shuffled deck and plays the computer seats. A message is its command (byte), the payload's
// length (short) and the payload, as the client's Session writes it.
import java.io.*;
import java.net.*;
import java.util.*;

public class GameServer {
	static final Random random = new Random();
	static int users = 1000;

	public static void main(String[] args) throws IOException {
		ServerSocket server = new ServerSocket(7070);
		System.out.println("Game server stand-in on port 7070");
		while(true) {
			Table table = new Table(server.accept(), ++users);
			new Thread(table::read).start();
			new Thread(table::computers).start();
		}
	}

	static class Table {
		final Socket socket;
		final DataOutputStream out;
		final int[] ids, money = {100000, 100000, 100000, 100000}, stakes = new int[6];
		final List<List<Integer>> hands = new ArrayList<>();
		List<Integer> centre = new ArrayList<>();
		int room = 1, table, turn, last, passes, winner = -1;
		boolean dealing, open = true;
		long dealAt;

		Table(Socket socket, int user) throws IOException {
			this.socket = socket;
			out = new DataOutputStream(socket.getOutputStream());
			ids = new int[] {user, user + 1, user + 2, user + 3};
			List<Object> list = new ArrayList<>(List.of((byte) room, (byte) stakes.length));
			for(int i = 0; i < stakes.length; i++) {
				stakes[i] = (1 + random.nextInt(20)) * 100;
				list.addAll(List.of((byte) (i + 1), (byte) random.nextInt(5), stakes[i]));
			}
			send(1, user);
			send(2, list.toArray());
		}

		synchronized void send(int command, Object... fields) throws IOException {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream data = new DataOutputStream(bytes);
			for(Object f : fields) {
				if(f instanceof Byte) data.writeByte((Byte) f);
				else if(f instanceof Integer) data.writeInt((Integer) f);
				else if(f instanceof Boolean) data.writeBoolean((Boolean) f);
				else if(f instanceof String) data.writeUTF((String) f);
				else for(int c : (List<Integer>) f) data.writeByte(c);
			}
			out.writeByte(command);
			out.writeShort(bytes.size());
			bytes.writeTo(out);
			out.flush();
		}

		void read() {
			try(DataInputStream in = new DataInputStream(socket.getInputStream())) {
				while(true) {
					int command = in.readUnsignedByte();
					byte[] payload = new byte[in.readUnsignedShort()];
					in.readFully(payload);
					synchronized(this) {
						handle(command, payload);
					}
				}
			} catch(IOException e) {
				open = false;
			}
		}

		void handle(int command, byte[] p) throws IOException {
			if(command == 20) {
				table = p[1];
				send(20, (byte) room, (byte) table, stakes[(table - 1) % stakes.length], (byte) 0, true,
						ids[0], "Khách " + ids[0], money[0], ids[1], "Máy 1", money[1],
						ids[2], "Máy 2", money[2], ids[3], "Máy 3", money[3]);
				deal();
			} else if(command == 25 && dealing && turn == 0) {
				List<Integer> cards = new ArrayList<>();
				for(int i = 3; i < p.length; i++) cards.add((int) p[i]);
				// a play of no cards, or of cards not held, is a pass
				if(!cards.isEmpty() && hands.get(0).containsAll(cards)) play(0, cards);
				else pass(0);
			} else if(command == 12 && dealing && turn == 0) {
				pass(0);
			} else if(command == 31 && dealing && hands.get(0).size() == 13) {
				send(31, (byte) room, (byte) table, ids[0], hands.get(0));
				end(0);
			}
		}

		void deal() throws IOException {
			List<Integer> deck = new ArrayList<>();
			for(int i = 0; i < 52; i++) deck.add(i);
			Collections.shuffle(deck, random);
			hands.clear();
			for(int s = 0; s < 4; s++) {
				List<Integer> hand = new ArrayList<>(deck.subList(s * 13, s * 13 + 13));
				Collections.sort(hand);
				hands.add(hand);
				// the first deal is opened by the lowest card, later ones by the last winner
				if(winner == -1 ? hand.get(0) == 0 : s == winner) turn = last = s;
			}
			centre = new ArrayList<>();
			passes = 0;
			dealing = true;
			send(7, (byte) room, (byte) table, (byte) 20, hands.get(0), ids[turn]);
		}

		void play(int seat, List<Integer> cards) throws IOException {
			hands.get(seat).removeAll(cards);
			centre = cards;
			last = seat;
			passes = 0;
			turn = (seat + 1) % 4;
			int left = hands.get(seat).size();
			send(25, (byte) room, (byte) table, ids[seat], (byte) cards.size(), cards, left == 0 ? -1 : ids[turn], (byte) left);
			if(left == 0) end(seat);
		}

		void pass(int seat) throws IOException {
			turn = (seat + 1) % 4;
			// when every other player has passed, the last to play opens on a cleared centre
			boolean clear = ++passes == 3;
			if(clear) {
				centre = new ArrayList<>();
				turn = last;
				passes = 0;
			}
			send(12, (byte) room, (byte) table, ids[seat], ids[turn], clear);
		}

		// Fewer cards left ranks higher; each pays the stake times its rank to the first.
		void end(int first) throws IOException {
			dealing = false;
			winner = first;
			Integer[] order = {0, 1, 2, 3};
			Arrays.sort(order, Comparator.comparingInt(s -> s == first ? -1 : hands.get(s).size()));
			int stake = stakes[(table - 1) % stakes.length];
			for(int s = 0; s < 4; s++) {
				if(!hands.get(s).isEmpty() && s != first) {
					send(26, (byte) room, (byte) table, ids[s], (byte) hands.get(s).size(), hands.get(s));
				}
			}
			for(int rank = 0; rank < 4; rank++) {
				int amount = rank == 0 ? 6 * stake : -rank * stake;
				money[order[rank]] += amount;
				send(27, (byte) room, (byte) table, ids[order[rank]], (byte) rank, amount, money[order[rank]]);
			}
			dealAt = System.currentTimeMillis() + 5000;
		}

		// Each second the computer on turn plays its lowest single that beats the centre's
		// single, or passes; a few seconds after a deal ends, the next one is dealt.
		void computers() {
			try {
				while(open) {
					Thread.sleep(1000);
					synchronized(this) {
						if(dealing && turn != 0) {
							Integer card = null;
							for(int c : hands.get(turn)) {
								if(card == null && (centre.isEmpty() || centre.size() == 1 && c > centre.get(0))) card = c;
							}
							if(card != null) play(turn, new ArrayList<>(List.of(card)));
							else pass(turn);
						} else if(!dealing && dealAt > 0 && System.currentTimeMillis() > dealAt) {
							deal();
						}
					}
				}
			} catch(Exception e) {
				open = false;
			}
		}
	}
}
