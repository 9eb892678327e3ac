// Stand-in for the Nokia UI API's DirectGraphics, which no registry serves: the image drawing
// with a manipulation that AnimSprite uses.
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

/**
 * Only drawImage; Nokia's interface has many more drawing methods.
 */
public interface DirectGraphics {
	int FLIP_VERTICAL = 0x4000;
	int ROTATE_90 = 90;
	int ROTATE_270 = 270;

	void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
