package selrivo.game;

import java.util.Random;
import java.util.Vector;

public final class Utils {
	private static final Random random = new Random();

	/**
	 * Whether the 13 dealt cards win at once: four 2s, six pairs, or one card of each rank
	 * from 3 to A; with forceTurn, four 3s as well.
	 */
	public static boolean checkHand(Vector cards, boolean forceTurn) {
		int[] count = new int[13];
		for(int i = 0; i < cards.size(); i++) {
			count[((Card) cards.elementAt(i)).value / 4]++;
		}
		int pairs = 0, ranks = 0;
		for(int i = 0; i < 13; i++) {
			pairs += count[i] / 2;
			if(i < 12 && count[i] > 0) {
				ranks++;
			}
		}
		return count[12] == 4 || pairs == 6 || ranks == 12 || (forceTurn && count[0] == 4);
	}

	/** A number from min to max, both included. */
	public static int random(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}
}
