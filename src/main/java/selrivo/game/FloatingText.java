package selrivo.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Text that floats up from a point over the table for 30 frames, then is gone.
 */
public final class FloatingText {
	static final Vector shown = new Vector();
	String text;
	private int x, y, color, age;

	public void show(String text, int x, int y, int color, int delay) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.color = color;
		age = -delay;
		shown.addElement(this);
	}

	public static void paintAll(Graphics g) {
		for(int i = shown.size() - 1; i >= 0; i--) {
			FloatingText t = (FloatingText) shown.elementAt(i);
			if(++t.age > 30) {
				shown.removeElementAt(i);
			} else if(t.age > 0) {
				TextPainter.drawText(g, t.text, t.x, t.y - t.age, t.color, Graphics.LEFT);
			}
		}
	}
}
