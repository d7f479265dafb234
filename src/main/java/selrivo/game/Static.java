package selrivo.game;

/**
 * Classes register their number as their static blocks run.
 */
public final class Static {
	static void regClass(int id) {
	}
}
