package selrivo.game;

import game.main.GameCanvas;
import game.main.SkyGardenMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Four-seat table: handCards is the local hand, and playedCards holds the cards played to the
 * centre.
 */
public final class BoardScreen extends GameScreen {
	public boolean forceTurn;
	public Command nextButton;
	private Command
	playButton,
	cancelButton;

	private Vector
	playedCards,
	handCards;

	/**
	 * raisedCards[i] is the value of raised hand card i, or -1 when not raised.
	 */
	public byte[] raisedCards, pendingCards;
	/**
	 * Cards left per seat, shown as badges; set to 13 on each deal.
	 */
	private byte[] cardsLeft;
	private int[] badgeX, badgeY;

	public int selectedIndex;

	/**
	 * Turn length; updateButtons copies it into timeLeft on every turn change.
	 */
	private int savedTime = 40;

	private int
	cardWidth,
	cardMinWidth,
	cardSpacing,
	cardsPerRow = 13,
	highlightOffset = 5,
	blinkCounter = 0,
	clockX, clockY;
	/**
	 * Lowest card value laid out so far; layoutCards only ever lowers it.
	 */
	int lowestCard = 99;

	private static BoardScreen instance;

	static {
		Static.regClass(32);
		initStatics();
	}

	private BoardScreen(int slots) {
		super(4);
		playedCards = new Vector();
		handCards = new Vector();

		// bottom and left
		super.slots[0] = new Slot(GameCanvas.centerX - 20, GameCanvas.height - GameCanvas.barHeight - 60);
		// Seat 0 sits at the bottom. side values 0-3 index badgeX and badgeY.
		super.slots[0].side = 0;
		super.slots[1] = new Slot(10, GameCanvas.centerY - 50);
		super.slots[1].side = 1;		
		// top and right
		super.slots[2] = new Slot(super.slots[0].x, 10);
		super.slots[2].side = 2;
		super.slots[3] = new Slot(GameCanvas.width - 60, super.slots[1].y);
		super.slots[3].side = 3;

		selectedIndex = -1;
		cardsLeft = new byte[4];
		badgeX = new int[4];
		badgeY = new int[4];
		// Side 0 places its badge at -100, off screen.
		badgeY[0] = -100;
		badgeY[1] = GameCanvas.centerY - 35 + (SkyGardenMidlet.account.screen.toolbar.height + 10);
		badgeY[3] = badgeY[1];
		badgeY[2] = 35;
		badgeX[0] = -100;
		badgeX[1] = 10;
		badgeX[2] = GameCanvas.centerX - Resources.instance.cardImage.getWidth() - 25;
		badgeX[3] = GameCanvas.width - 25 - Resources.instance.cardImage.getWidth();

		this.playButton = new Command("Đánh",
												new PlayAction(this));
		this.cancelButton = new Command("Bỏ lượt",
												new CancelTurnAction(this));
		this.nextButton = new Command("Tiếp tục",
												new ContinueAction(this));
		
		// Hand cards overlap by a 3/4-width step, with 1/4 width as the minimum; a 40px image
		// gives 30 and 10.
		cardWidth = Resources.instance.cardImage.getWidth()*3/4;
		cardMinWidth = Resources.instance.cardImage.getWidth()/4;
		
		cardSpacing = cardWidth;
		// If 13 full steps overflow, the step becomes width/13, but not below the minimum: width
		// 176 gives 13.
		if(GameCanvas.width < (cardWidth * cardsPerRow)) {
			// compress the spaceBetweenCards
			cardSpacing = GameCanvas.width / cardsPerRow;
			if(cardSpacing < cardMinWidth) {
				cardSpacing = cardMinWidth;
			}
		}

		raisedCards = new byte[13];
		clearRaisedCards();
	}


	public static BoardScreen getInstance() {
		if(instance == null) {
			instance = new BoardScreen(4);
		}
		return instance;
	}

	public void clearRaisedCards() {
		int i;
		for(i = 0; i < 13; i++) {
			raisedCards[i] = -1;
		}
	}

	// RENDER, ANIMATE & CONTROL METHODS

	// update slot order starting from the master's slot
	public void updateSeatOrder() {
		int i, idx;
		int length = super.players.length;

		// update master's
		super.slots[super.masterIndex].setOrder(0);

		// Numbers seats from masterIndex: with 4 seats and master 2, seats 2,3,0,1 get orders 0-3.
		// Empty seats keep their old order.
		for(i = 0; i < length; i++) {
			idx = (super.masterIndex + i) % length;

			PlayerInfo player;
			if(((player=super.players[idx]) != null) &&
			   player.name.length() > 0 && player.userId != -1) {
				// update other players
				super.slots[idx].setOrder(i);
			}
		}

	}

	/**
	 * Starts a new deal: counts back to 13, centre and raised marks cleared, hand laid out, auto
	 * play requested when checkHand accepts.
	 */
	public void showCards(int playerID, byte turnTime, Vector cards) {
		// show 13 secret cards
		GameCanvas.updateDisplay();
		this.resetBoard();
		
		// reset board
        cardsLeft[3] =
		cardsLeft[2] =
		cardsLeft[1] =
		cardsLeft[0] = 13;
		pendingCards = null;
		clearRaisedCards();
		
		playedCards.removeAllElements();
		handCards = cards;
		layoutCards();
		

		// check the dealt hand
		if(Utils.checkHand(cards, forceTurn)) {
			GameService.getInstance().sendAutoPlay(GameScreen.roomId, GameScreen.tableId);
		}

		updateButtons(playerID);

		// forceTurn is read by checkHand before this clears it.
		if(playerID != SkyGardenMidlet.account.userId) {
			if(forceTurn) {
				forceTurn = false;
			}
		}

		// The dealt turn time becomes the value restored on every later turn change.
		super.timeLeft = turnTime;
		savedTime = turnTime;

		selectedIndex = 0;
	}
	
	private void layoutCards() {
        int i = 0;

		// Centres the hand by step: 13 cards at 13px from centre 88 start at x 4.
		int start_x = GameCanvas.centerX - ((handCards.size() * cardSpacing) / 2);
		int start_y = GameCanvas.height - GameCanvas.barHeight - Resources.instance.cardImage.getHeight()*3/4;
		
		Card aCard;
		// show board
		int length = handCards.size();
		while (i < length) {
			aCard = (Card) handCards.elementAt(i);
			if(aCard.value != -1) {
				aCard.targetY = start_y;
				aCard.targetX = start_x;
				start_x += cardSpacing;
				// keep the lowest card value
				if(lowestCard > aCard.value) {
					lowestCard = aCard.value;
				}
			}
			i++;
		}
					
	}

	/**
	 * Play and pass are offered only on the local player's turn. The clock restarts from savedTime
	 * either way.
	 */
	private void updateButtons(int playerID) {
		super.currentTurn = playerID;

		if(super.currentTurn == SkyGardenMidlet.account.userId) {
			// passed to you
			this.leftCommand = playButton;
			this.rightCommand = cancelButton;
		} else {
			// passed to opponent
			this.leftCommand = null;
			this.rightCommand = null;
		}

		// update time
		super.timeLeft = savedTime;

		// move the clock to the current player
		int idx = this.indexOfPlayer(super.currentTurn);
		// Side 3 puts the clock 20px left of the slot, other sides 40px right. Unknown players
		// leave it unchanged.
		if(idx != -1) {
			
			if(super.slots[idx].side == 3) {
				clockX = super.slots[idx].x - 20;
				clockY = super.slots[idx].y;
			} else {
				clockX = super.slots[idx].x + 40;
				clockY = super.slots[idx].y;
			}
		}
	}

	public void showPlayedCards(int playerID, byte[] cards) {
		if(!super.extended) {
			super.extended = true;
		}
		// updateButtons(-1) removes play and pass, then Continue is set on the left.
		this.showOpponentCards(playerID, cards, -1, (byte)cards.length);
		this.leftCommand = this.nextButton;
		
		this.refresh();	
	}

	public void showRejection(int playerID, int nextID, boolean clear) {
		if(!super.extended) {
			super.extended = true;
		}
		
		if(playerID == SkyGardenMidlet.account.userId) {
			// your turn
			forceTurn = false;
		}
		
		// clear empties the centre for a new round.
		if(clear) {
			playedCards.removeAllElements();
			pendingCards = null;
		}
		
		Player player;
		if((player=this.findPlayer(playerID)) != null) {
			player.say("bỏ lượt");
		}
		updateButtons(nextID);
	}

	public void showOpponentCards(int playerID, byte[] cards, 
												int nextID,
												byte cardRemain) {
		if(!super.extended) {
			super.extended = true;
		}
		
		// update board
		updateButtons(nextID);
		
		// distance between played cards
		int distance = this.cardWidth;
		int startX, totalWidth, cardsY;
		int idx = this.indexOfPlayer(playerID);

		// assign number of remain cards
		cardsLeft[idx] = cardRemain;

		// caculate position of cards
        totalWidth = (cards.length * this.cardWidth) + (this.cardWidth);
		startX = GameCanvas.centerX - (totalWidth / 2) +
							Utils.random(-5, 5);
		cardsY = (GameCanvas.height - GameCanvas.barHeight)/2 - 10 +
						Utils.random(-5, 5);

		// if interval of cards is too much
		if(cards.length >= 9) {
			distance = cardSpacing;
			startX = GameCanvas.centerX
				-
				((cards.length * distance) / 2);
		}


		int j;
		Card aCard;
		Card ownCard;
		// show played cards
		for(j = 0; j < cards.length; j++) {			
			aCard = new Card(cards[j]);
			aCard.x = super.slots[idx].x;
			aCard.y = super.slots[idx].y;
			aCard.targetX = startX + (j * distance);
			aCard.targetY = cardsY;

			if(playerID == SkyGardenMidlet.account.userId) {
				// remove played cards from own hand
				for(int i = 0; i < handCards.size(); i++) {
					ownCard = (Card) handCards.elementAt(i);
					if(ownCard.value == cards[j]) {
						handCards.removeElement(ownCard);
						break;
					}
				}
			}
			
			playedCards.addElement(aCard);
		}

		// Local play: relay the hand, clear raised marks and refocus; an empty hand leaves focus
		// at -1.
		if(playerID == SkyGardenMidlet.account.userId) {
			layoutCards();
			
			clearRaisedCards();
			selectedIndex = 0;
			if(handCards.size() == 0) {
				selectedIndex = -1;
			}
		} else {
			// your opponent hit pile onto board
			pendingCards = cards;
		}
	}

	public static void release() {
		// Nulls the arrays; the next getInstance builds a new screen.
		if(instance != null) {
			instance.players = null;
			instance.slots = null;
			instance.raisedCards = null;
			instance.playedCards = null;
			instance.handCards = null;
		}
		instance = null;
	}

	public void paintBoard(Graphics g) {
		// reset graphics translate
		g.translate(-g.getTranslateX(),
							 -g.getTranslateY());		
		g.setClip(0, 0, GameCanvas.width, GameCanvas.height);

		// paint repetitive background, every other column shifted by half a tile
		int x, y, y_offset = 0,
				width = Resources.instance.backgroundImage.getWidth(),
				height = Resources.instance.backgroundImage.getHeight();
		for(x = 0; x < GameCanvas.width; x = x + width) {
				// Rows run one tile past the bottom because alternate columns start half a tile
				// higher.
				for(y = 0; y < GameCanvas.height + height; y = y + height) {
					g.drawImage(Resources.instance.backgroundImage,
							x,
							y - (height / 2) + y_offset,
							0);
				}
				// Alternates 0 and height/2: a 32px tile gives 0, 16, 0, ...
				y_offset = (height / 2) - y_offset;
		}
		
		// paint master's information
		Painter.paintHeader(g);
		TextPainter.drawText(g,
								super.headerText, 10, 5,
								0x3a001e, Graphics.TOP | Graphics.LEFT);
		TextPainter.drawText(g,
								super.headerValue + "", GameCanvas.width - 10, 5,
								0xffff00, Graphics.RIGHT);

		Player player;
		int i, length = super.players.length;
		for(i = 0; i < length; i++) {
			if(((player=super.players[i]) != null) &&
				player.userId != -1) {
				// paint player
				player.paint(g, super.slots[i].x,
								   super.slots[i].y,
									super.slots[i].side);
					
				// paint cards remaining
				if(player.userId != SkyGardenMidlet.account.userId &&
							(player.playing || player.waiting)) {					
					// paint number above slot
					if(super.extended &&
								cardsLeft[i] > 0) {
						g.drawImage(Resources.instance.badgeImage, badgeX[super.slots[i].side], badgeY[super.slots[i].side],
									0);
						TextPainter.drawText(g,
												cardsLeft[i] + "",
												badgeX[super.slots[i].side] + 2, badgeY[super.slots[i].side] + 2,
												0x3a001e, Graphics.LEFT);
					}
				}
			}
		}

		// now paint the board
		if(super.extended) {
			// clock
			if(!super.timerHidden) {
				// timeLeft reaches -1 on expiry; the clock shows 0 instead of negatives.
				if(super.timeLeft > 0) {
					Painter.paintClock(g,
									clockX, clockY,
									super.timeLeft + "");
				} else {
					Painter.paintClock(g,
									clockX, clockY,
									"0");
				}
			}

			Card aCard;
			// show board
			int j = 0, length2 = handCards.size();
			while(j < length2) {
				aCard = (Card) handCards.elementAt(j);
				if(aCard.value != -1) {
					aCard.paint(g);
				}
				j++;
			}

			// highlight at focused card
			if(selectedIndex != -1) {				
				aCard = (Card) handCards.elementAt(selectedIndex);
				Resources.instance.arrowSprite.paint(0,
										  aCard.x,
										  aCard.y - 25 - highlightOffset,
										  0,
										  g);

				// On the local turn the arrow offset is 5 for one frame in three, otherwise 0.
				blinkCounter++;
				if(blinkCounter > 2 && super.currentTurn == SkyGardenMidlet.account.userId) {
					highlightOffset = 5 - highlightOffset;
					blinkCounter = 0;
				} else {
					highlightOffset = 0;
				}
			}


			// show played cards
			for(j = 0; j < playedCards.size(); j++) {
				aCard = (Card) playedCards.elementAt(j);
				if(aCard.value != -1) {
					aCard.paint(g);
				}
			}
		}

		// reset graphics translate
		g.translate(-g.getTranslateX(),
							 -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.width, GameCanvas.height);

		// paint popup action or commands
		if(Popup.getInstance().visible) {
			Painter.paintCommands(g, Popup.getInstance().centerCommand,
								   Popup.getInstance().leftCommand,
								   Popup.getInstance().rightCommand);
		} else {
			if(!GameCanvas.textBox.open ||
					!GameCanvas.textBox.focused) {
				Painter.paintCommands(g,
									this.centerCommand,
									this.leftCommand,
									this.rightCommand);
			}
		}
	}

	public void showMessage(int playerID, String msg) {
		Player player;
		if(((player=this.findPlayer(playerID)) != null) && player.userId != -1) {
			player.say(msg);
		}
	}

	public void handleInput() {
		if(super.extended) {
			int minX, minY, i;
			Card aCard;
			if(GameCanvas.pointerPressed) {
				i = handCards.size() - 1;
				int width = Resources.instance.cardImage.getWidth();
				int height = Resources.instance.cardImage.getHeight()*3/4;

				// found selected card
				minX = -1;

				 // Scans from the last card so the topmost of overlapping cards wins; the hit
				 // height is 3/4 of the image.
				 for(; i >= 0; i--) {
					aCard = (Card) handCards.elementAt(i);
					if(aCard.value != -1) {
						if(GameCanvas.isPointerIn(aCard.x,
									aCard.y,
									width, height)) {
							minX = i;
							break;
						}
					}
				}
				// A second tap on the focused card toggles it by setting the up or down key
				// handled below.
				if(minX != -1) {
					if(minX != selectedIndex) {
						selectedIndex = minX;
					} else if(raisedCards[selectedIndex] == -1) {
						// move up this card
						GameCanvas.keys[2] = true;
					} else {
						// move down this card
						GameCanvas.keys[8] = true;
					}
				}
			}


			// with no focused card, up and down do nothing
			if(selectedIndex == -1) GameCanvas.keys[2] = GameCanvas.keys[8] = false;
			if(GameCanvas.keys[8]) {
				GameCanvas.keys[8] = false;
				// move down this card
				minY = GameCanvas.height - GameCanvas.barHeight - Resources.instance.cardImage.getHeight()*3/4;

				aCard = (Card) handCards.elementAt(selectedIndex);

				if(aCard.y != minY) {
					aCard.targetY = minY;

					// this card is no longer raised
					raisedCards[selectedIndex] = -1;
				}
			}


			if(GameCanvas.keys[2]) {
				GameCanvas.keys[2] = false;
				// move up this card
				minY = GameCanvas.height - GameCanvas.barHeight - Resources.instance.cardImage.getHeight();

				aCard = (Card) handCards.elementAt(selectedIndex);

				if(aCard.y != minY) {
					aCard.targetY = minY;

					// mark this card raised
					raisedCards[selectedIndex] = (byte)aCard.value;
				}
			}

			if(GameCanvas.keys[4]) {
				GameCanvas.keys[4] = false;
				// move focus back one card, skipping removed ones
				i = selectedIndex;
				minY = selectedIndex;

				// Tries at most size steps. If the search returns to the starting card, focus
				// becomes -1.
				for(minX = 0; minX < handCards.size(); minX++) {
					// wrap around at the start
					i--;
					if(i < 0) {
						i = handCards.size()-1;
					}
					aCard = (Card) handCards.elementAt(i);
					if(aCard.value != -1) {
						selectedIndex = i;
						break;
					}
				}
				if(minY == selectedIndex) {
					// nothing else to select
					selectedIndex = -1;
				}
			}

			if(GameCanvas.keys[6]) {
				GameCanvas.keys[6] = false;
				// move focus forth one card, skipping removed ones
				i = selectedIndex;
				minY = selectedIndex;

				// Same search as above in the other direction, with the same -1 result.
				for(minX = 0; minX < handCards.size(); minX++) {
					// wrap around at the end
					i++;
					if(i == handCards.size()) {
						i = 0;
					}
					aCard = (Card) handCards.elementAt(i);
					if(aCard.value != -1) {
						selectedIndex = i;
						break;
					}
				}
				if(minY == selectedIndex) {
					// nothing else to select
					selectedIndex = -1;
				}
			}
		}

		// input handler
		super.handleInput();
	}

	public void tick() {
       // Nothing moves or counts down until extended is set by a deal result or play.
       if(!super.extended) {
           return;
       }

        int i, count;
        Card aCard;
		// show board
		count = handCards.size();
		for(i = 0; i < count; i++) {
			aCard = (Card) handCards.elementAt(i);
			if(aCard.value != -1) {    	
				aCard.update();
			}
		}
		
		// played cards
		count = playedCards.size();
		for(i = 0; i < count; i++) {
			aCard = (Card) playedCards.elementAt(i);
			if(aCard.value != -1) {
				aCard.update();
			}
		}

		super.tickCount++;
		// every 20 ticks
		if(super.tickCount %20 == 0) {
			super.timeLeft--;

			// Matching exactly -1 sends the automatic pass once; later ticks go below -1.
			if(super.timeLeft == -1 && super.currentTurn ==
					SkyGardenMidlet.account.userId) {
				// remove buttons
				this.leftCommand = null;
				this.rightCommand = null;
				// time is up: pass the turn
				GameService.getInstance().sendPass(GameScreen.roomId, GameScreen.tableId);
			}
		}
	}

	public static void initStatics() {}
    
    public static void clearStatics()
    {
        instance = null;
    }
}
