package selrivo.game;

import game.main.SkyGardenMidlet;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The messages that are not table commands: 1 greeting, 2 table list, 20 join reply.
 */
public class BaseMessageHandler {
	public void handle(Message message) {
		DataInputStream data = message.getData();
		try {
			switch(message.command) {
				case 1:
					SkyGardenMidlet.account.userId = data.readInt();
					break;
				case 2: {
					// room, count, then each table's id, seated players and stake
					LobbyScreen lobby = LobbyScreen.getInstance();
					lobby.room = data.readByte();
					lobby.tables.removeAllElements();
					for(int i = data.readByte(); i > 0; i--) {
						lobby.tables.addElement(new int[] {data.readByte(), data.readByte(), data.readInt()});
					}
					lobby.sort();
					lobby.activate();
					break;
				}
				case 20: {
					// room, table, stake, master's seat, forceTurn, then the four seats from the
					// user's round the table: id, name, money
					GameScreen.roomId = data.readByte();
					GameScreen.tableId = data.readByte();
					BoardScreen board = BoardScreen.getInstance();
					board.headerText = "Bàn " + GameScreen.tableId;
					board.headerValue = data.readInt();
					board.masterIndex = data.readByte();
					board.forceTurn = data.readBoolean();
					for(int i = 0; i < 4; i++) {
						Player player = new Player();
						player.userId = data.readInt();
						player.name = data.readUTF();
						player.stats[0] = data.readInt();
						board.players[i] = player;
					}
					board.updateSeatOrder();
					MessageHandler.attach();
					board.activate();
					break;
				}
			}
		} catch(IOException e) {
			e.printStackTrace();
		}
	}
}
