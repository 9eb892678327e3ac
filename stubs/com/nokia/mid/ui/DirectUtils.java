// Stand-in for the Nokia UI API's DirectUtils, which no registry serves: a DirectGraphics that
// draws through MIDP 2.0 Graphics.drawRegion, whose transforms do the manipulation.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectUtils {
	public static DirectGraphics getDirectGraphics(final Graphics g) {
		return new DirectGraphics() {
			public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
				// A combined flip and rotation draws unturned here, unlike Nokia's, which applies
				// both.
				int transform = Sprite.TRANS_NONE;
				// The rotations turn counter-clockwise; MIDP's turn clockwise.
				if (manipulation == FLIP_VERTICAL)
					transform = Sprite.TRANS_MIRROR_ROT180;
				else if (manipulation == ROTATE_90)
					transform = Sprite.TRANS_ROT270;
				else if (manipulation == ROTATE_270)
					transform = Sprite.TRANS_ROT90;
				g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y,
						anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
			}
		};
	}
}
