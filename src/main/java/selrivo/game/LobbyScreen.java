/*
 * Shows the server's tables: tables keeps them as received, sort builds an ordered copy, and rows
 * filters that copy for painting, moving the selection and joining. The base handler fills tables,
 * then calls sort and activate. A three-item sort menu sits above the bottom bar. Only its lowest
 * item shows until the right soft key opens the other two, and while the menu is open, up and down
 * go to the menu instead of the list.
 */
package selrivo.game;

import game.main.GameCanvas;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The server's tables. The right soft key opens the sort menu; while it is open, up and down
 * move among its items and fire or the right soft key performs one. While freeSeatsOnly is set,
 * only tables with a free seat are listed.
 */
public final class LobbyScreen extends GameView implements CommandListener {
	private static LobbyScreen instance;
	public boolean ascending, descending, freeSeatsOnly;
	public final Item extraItem, alternateItem, currentItem;
	private final Item[] items;
	/** The tables in the server's order: {id, seated players, stake}. */
	final Vector tables = new Vector();
	private Vector sorted = new Vector();
	int room, selected;
	private Item focus;

	public static final class Item {
		public boolean visible;
		public int y;
		public final Command command;

		Item(String label, CommandListener listener, int y) {
			command = new Command(label, listener);
			this.y = y;
		}
	}

	private LobbyScreen() {
		// Items stack upward in 18-pixel rows from just above the bar: at height 320 they sit at
		// 282, 264 and 246. GameCanvas must be built first, since its height is read here.
		int y = GameCanvas.height - GameCanvas.barHeight - 18;
		currentItem = new Item("Tăng dần", new SortAscendingAction(this), y);
		alternateItem = new Item("Giảm dần", new SortDescendingAction(this), y - 18);
		extraItem = new Item("Mặc định", new SortDescendingResetAction(this), y - 36);
		items = new Item[] {extraItem, alternateItem, currentItem};
		currentItem.visible = true;
		rightCommand = currentItem.command;
		leftCommand = new Command("Còn chỗ", new ToggleFlagAction(this));
		centerCommand = new Command("Vào bàn", this);
	}

	public static LobbyScreen getInstance() {
		if(instance == null) {
			instance = new LobbyScreen();
		}
		return instance;
	}

	/** Shows the lobby and connects on a thread of its own. */
	public void start() {
		activate();
		new Thread(new StartupTask(this)).start();
	}

	/**
	 * A ConnectingScreen is shown first, so it stays current if open throws. The reader starts
	 * only after open, since it reads the session's stream at once.
	 */
	public static void connect() throws IOException {
		new ConnectingScreen().activate();
		Session.getInstance().open();
		MessageDispatcher.getInstance().start();
	}

	/** Orders the tables by stake as the flags say; with neither, the server's order. */
	public void sort() {
		// Insertion into a new list: each table moves left past strictly greater stakes when
		// ascending, or strictly smaller ones when descending. Equal stakes therefore keep the
		// server's order, and with neither flag nothing moves. Ascending, 300, 100, 500, 200 gives
		// 100, 200, 300, 500.
		sorted = new Vector();
		for(int i = 0; i < tables.size(); i++) {
			int[] table = (int[]) tables.elementAt(i);
			int j = sorted.size();
			while(j > 0 && (ascending && stake(j - 1) > table[2] || descending && stake(j - 1) < table[2])) {
				j--;
			}
			sorted.insertElementAt(table, j);
		}
	}

	private int stake(int i) {
		return ((int[]) sorted.elementAt(i))[2];
	}

	/** The tables listed now. */
	Vector rows() {
		Vector rows = new Vector();
		for(int i = 0; i < sorted.size(); i++) {
			int[] table = (int[]) sorted.elementAt(i);
			if(!freeSeatsOnly || table[1] < 4) {
				rows.addElement(table);
			}
		}
		return rows;
	}

	/** Joins the chosen table. */
	public void perform() {
		// selected indexes the filtered rows, so the same index picks another table when the
		// filter changes; with no row at that index, nothing is sent.
		Vector rows = rows();
		if(selected < rows.size()) {
			GameService.getInstance().sendJoin(room, ((int[]) rows.elementAt(selected))[0]);
		}
	}

	public void handleInput() {
		boolean[] keys = GameCanvas.keys;
		if(extraItem.visible) {
			Item next = focus;
			// Down picks the nearest item below focus, up the nearest above; with none that way,
			// focus stays. From the lowest item, up picks the middle one. focus is set whenever
			// the menu opens, so it is not null here.
			for(int i = 0; i < 3; i++) {
				Item item = items[i];
				if(keys[8] && item.y > focus.y && (next == focus || item.y < next.y)
						|| keys[2] && item.y < focus.y && (next == focus || item.y > next.y)) {
					next = item;
				}
			}
			focus = next;
			if(keys[5] || keys[11]) {
				// Cleared before super.handleInput, which would otherwise also run the right
				// command or the join.
				keys[5] = keys[11] = false;
				focus.command.listener.perform();
			}
		} else {
			if(keys[11]) {
				keys[11] = false;
				extraItem.visible = alternateItem.visible = true;
				focus = currentItem;
			}
			// Moves one row per pass, held between 0 and rows-1. With no rows, min gives -1 and
			// max brings it back to 0.
			selected = Math.max(0, Math.min(selected + (keys[8] ? 1 : 0) - (keys[2] ? 1 : 0), rows().size() - 1));
		}
		keys[2] = keys[8] = false;
		super.handleInput();
	}

	public void paintBoard(Graphics g) {
		g.setColor(0x004020);
		g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
		Painter.paintHeader(g);
		TextPainter.drawText(g, freeSeatsOnly ? "Bàn còn chỗ" : "Danh sách bàn", 10, 3, 0x3a001e, Graphics.LEFT);
		Vector rows = rows();
		for(int i = 0; i < rows.size(); i++) {
			int[] table = (int[]) rows.elementAt(i);
			int y = 24 + i * 18;
			if(i == selected) {
				g.setColor(0x008040);
				g.fillRect(0, y, GameCanvas.width, 18);
			}
			TextPainter.drawText(g, "Bàn " + table[0], 6, y + 2, 0xffffff, Graphics.LEFT);
			TextPainter.drawText(g, table[1] + "/4", GameCanvas.centerX, y + 2, 0xffffff, Graphics.HCENTER);
			TextPainter.drawText(g, table[2] + "", GameCanvas.width - 6, y + 2, 0xffff00, Graphics.RIGHT);
		}
		for(int i = 0; i < 3; i++) {
			if(items[i].visible) {
				g.setColor(items[i] == focus && extraItem.visible ? 0xf0a040 : 0xffffff);
				g.fillRect(GameCanvas.width - 80, items[i].y, 80, 18);
				TextPainter.drawText(g, items[i].command.label, GameCanvas.width - 4, items[i].y + 2, 0x3a001e, Graphics.RIGHT);
			}
		}
		Painter.paintCommands(g, centerCommand, leftCommand, rightCommand);
	}
}
