package selrivo.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image cut into frames side by side, each as high as the image.
 */
public final class FrameSprite {
	private final Image image;
	private final int frameWidth;

	FrameSprite(Image image, int frameWidth) {
		this.image = image;
		this.frameWidth = frameWidth;
	}

	public void paint(int frame, int x, int y, int anchor, Graphics g) {
		g.drawRegion(image, frame * frameWidth, 0, frameWidth, image.getHeight(), 0, x, y, anchor);
	}
}
