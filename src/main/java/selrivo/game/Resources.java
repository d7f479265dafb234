package selrivo.game;

import javax.microedition.lcdui.Image;

/**
 * The art; a missing image is a blank one of its size.
 */
public final class Resources {
	public static final Resources instance = new Resources();
	public final Image cardImage = load("/card.png", 40, 54),
			backgroundImage = load("/background.png", 32, 32),
			badgeImage = load("/badge.png", 20, 16);
	public final FrameSprite arrowSprite = new FrameSprite(load("/arrow.png", 12, 10), 12);

	private static Image load(String name, int width, int height) {
		try {
			return Image.createImage(name);
		} catch(Exception e) {
			return Image.createImage(width, height);
		}
	}
}
