/*
 * Decodes table messages by command number and hands each to the BoardScreen singleton, sending
 * any other command to the base handler. Every payload handled here starts with two bytes that are
 * read and thrown away before the fields that are used. attach() installs the shared instance on
 * the dispatcher. An exception while reading any message is printed and swallowed, so a short or
 * bad payload drops only that message.
 */
package selrivo.game;

import game.main.GameCanvas;

import java.util.Vector;

public final class MessageHandler extends BaseMessageHandler {
	// singleton implementation of message handler
	private static MessageHandler instance;

	static {
		Static.regClass(23);
		initStatics();
	}

	public static void initStatics() {
		instance = new MessageHandler();
	}

	/**
	 * Reinstalls the shared handler on the dispatcher, rebuilding it if clearStatics() dropped it.
	 */
	public static void attach() {
		if(instance == null) {
			instance = new MessageHandler();
		}
		MessageDispatcher.getInstance().handler = instance;
	}

	public void handle(Message message) {
		try {
			switch(message.command) {
				case 7: {
					// own cards dealt
					message.getData().readByte();
					message.getData().readByte();
					// Layout: two skipped bytes, the turn time, exactly 13 card bytes, then the id
					// of the player whose turn it is.
					byte turnTime = message.getData().readByte();
					Vector cards = new Vector();
					for(int i = 0; i < 13; i++) {
						Card aCard = new Card(message.getData().readByte());
						// Each card starts at screen centre; layoutCards inside showCards then
						// sets its target position in the hand.
						aCard.x = GameCanvas.centerX;
						aCard.y = GameCanvas.centerY;
						cards.addElement(aCard);
					}
					int playerID = message.getData().readInt();
					GameCanvas.updateDisplay();
					BoardScreen.getInstance().showCards(playerID, turnTime, cards);
					break;
				}
				case 12: {
					// a player passed the turn
					message.getData().readByte();
					message.getData().readByte();
                    int rejectedID = message.getData().readInt();
                    int nextID = message.getData().readInt();
                    // When true, showRejection also empties the centre pile and the pending cards.
                    boolean clearBoard = message.getData().readBoolean();
				    BoardScreen.getInstance().showRejection(rejectedID, nextID, clearBoard);
					break;
				}
				case 25: {
					// a player put cards onto the board
					message.getData().readByte();
					message.getData().readByte();
					int playerID = message.getData().readInt();
					byte count = message.getData().readByte();
					// count is a signed byte, so a value above 127 is negative and the allocation
					// throws, ending this message in the outer catch.
					byte[] cards = new byte[count];
					for(int i = 0; i < count; i++) {
						cards[i] = message.getData().readByte();
					}
					int nextID = message.getData().readInt();
					// Stored as cardsLeft for that player's seat, which paintBoard shows as a
					// badge for opponents.
					byte remainCard = message.getData().readByte();
					BoardScreen.getInstance().showOpponentCards(playerID, cards, nextID, remainCard);
					break;
				}
				case 26: {
					message.getData().readByte();
					message.getData().readByte();
					BoardScreen board = BoardScreen.getInstance();
					// The continue button is set even when no played cards follow.
					board.leftCommand = board.nextButton;
					// The player id and cards are optional and are read only when bytes remain
					// after the two header bytes.
					if(message.getData().available() > 0) {
						int playerID = message.getData().readInt();
						byte count = message.getData().readByte();
						byte[] cards = new byte[count];
						for(int i = 0; i < count; i++) {
							cards[i] = message.getData().readByte();
						}
						BoardScreen.getInstance().showPlayedCards(playerID, cards);
					}
					break;
				}
				case 27: {
					message.getData().readByte();
					message.getData().readByte();
					int playerID = message.getData().readInt();
					// rank is zero-based: the floating text adds one, so rank 0 shows "tới 1".
					byte rank = message.getData().readByte();
					int amount = message.getData().readInt();
					// Reads the last int of the payload without keeping it.
					message.getData().readInt();

					BoardScreen brd = BoardScreen.getInstance();
					if(!brd.extended) {
						brd.extended = true;
					}

					int idx = brd.indexOfPlayer(playerID);
					// amount is added to stats[0] of the winner's seat.
					brd.players[idx].stats[0] = brd.players[idx].stats[0] + amount;
					FloatingText adder = new FloatingText();
					adder.show("tới " + (rank + 1),
										  brd.slots[idx].x,
										 brd.slots[idx].y,
										 0xffff00, 0);
					break;
				}
				case 31: {
					message.getData().readByte();
					message.getData().readByte();
					int playerID = message.getData().readInt();

					byte[] cards = new byte[13];
					// A payload shorter than 13 cards leaves cards null, so only the message
					// below is shown.
					try {
						for(int i = 0; i < 13; i++) {
						    cards[i] = message.getData().readByte();
						}
					} catch (Exception ex) {
					    cards = null;
					}
					GameCanvas.updateDisplay();
					// The board is activated before the cards are shown, and the message below is
					// shown whether or not the cards were read.
					BoardScreen.getInstance().activate();
					if(cards != null) {
						BoardScreen.getInstance().showPlayedCards(playerID, cards);
					}
                    BoardScreen.getInstance().showMessage(playerID, "Tới trắng");
					break;
				}
				default:
					super.handle(message);
			}
		} catch(Exception e) {
            e.printStackTrace();
        }

	}
    
    public static void clearStatics()
    {
        instance = null;
    }
}
