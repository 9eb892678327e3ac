/*
 * Draws each screen outside gameplay onto a Graphics passed in by GameCanvas: the loader, menu,
 * settings, help, controls, about and high scores. Most screens start with DrawBGS for the blue
 * background and red border, and every screen ends with snowFall.draw so falling snow covers it.
 * Which row is highlighted and which page shows come from selRectPos, cpage, helppage and
 * GameCanvas.paused, which this class only reads. The constructor records the screen size once in
 * static WIDTH and HEIGHT, then loads the about text and the gift image.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class GameInterface {
	/**
	 * Up to 10 about lines filled by readAbout; entries that are not filled stay null and
	 * showCredits skips them.
	 */
	String abtTextarr[] = new String[10];
	static int WIDTH = 0, HEIGHT = 0;
	/**
	 * Index of the highlighted row on screen. When not paused this is one less than its index in
	 * MenuItems (see showMenu).
	 */
	static int selRectPos = 0;
	GameCanvas gameCanvas;
	Image gift[];
	static boolean logoLoaded = false;
	int blinkCtr = 0;
	static String MenuItems[] = { "Continue", "New game", "Game controls",
			"High scores", "Settings", "About", "Exit" };
	/**
	 * Menu layout in pixels: row i starts at i * 14 + 7, plus a small offset that differs by
	 * screen.
	 */
	int menuStartx = 25, menuStarty = 7, menuItemGap = 14;
	/**
	 * Flips between 0 and 1 on each menu or settings repaint to choose a gift image; both entries
	 * load the same file.
	 */
	int giftFrame = 0;
	alcsnow snowFall;
	/**
	 * 0 shows the about text; any other value shows the licence text.
	 */
	static int cpage = 0;
	/**
	 * Values 0 to 4 pick one of the five help pages; any other value draws only the background and
	 * snow.
	 */
	int helppage = 0;

	public GameInterface(GameCanvas gameCanvas) {
		this.gameCanvas = gameCanvas;
		WIDTH = gameCanvas.getWidth();
		HEIGHT = gameCanvas.getHeight();
		gift = new Image[2];
		// readAbout runs before the image loads, and an exception that escapes it skips those
		// loads and leaves logoLoaded false.
		try {
			readAbout();
			gift[0] = Image.createImage("/gift.png");
			gift[1] = Image.createImage("/gift.png");
			logoLoaded = true;

		} catch (Exception e) {
			System.out.println("error in GameInterface" + e);
		}
		// Created in all cases, because every show method ends with snowFall.draw.
		snowFall = new alcsnow(this.gameCanvas);
		snowFall.init();
	}

	public void showLoader(Graphics g) {

		g.setColor(0, 0, 0);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		g.setColor(255, 255, 255);
		g.drawString("Loading", WIDTH / 2 - 20, 40, 20);

		g.fillRect(10, 70, 100, 6);
		g.setColor(255, 0, 0);
		// Integer division: with totalgameData at 6, each step adds 100 / 6 = 16 px, so 6 steps
		// fill 96 of the 100 px bar. totalgameData must not be zero, and above 100 the step
		// becomes 0 px and the bar stays empty.
		g.fillRect(10, 70, (100 / GameCanvas.totalgameData)
				* GameCanvas.loadCtr, 6);
		g.setColor(252, 255, 0);
		g.drawRect(10, 70, 100, 6);
		snowFall.draw(g);
	}

	public void showSnow(Graphics g) {
		snowFall.draw(g);
	}

	/**
	 * Paints the screen blue, draws four nested red rectangles as a 4 px border, and leaves the
	 * colour set to gold for the caller's title.
	 */
	public void DrawBGS(Graphics g) {
		g.setColor(0, 0, 0);
		g.setColor(5, 79, 157);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		g.setColor(255, 0, 0);
		g.drawRect(3, 3, WIDTH - 6, HEIGHT - 6);
		g.drawRect(2, 2, WIDTH - 4, HEIGHT - 4);
		g.drawRect(1, 1, WIDTH - 2, HEIGHT - 2);
		g.drawRect(0, 0, WIDTH, HEIGHT);
		g.setColor(255, 204, 0);
	}

	public void showMenu(Graphics g) {

		DrawBGS(g);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		// "Continue" is only listed while a game is paused
		int loopStart = (!GameCanvas.paused) ? 1 : 0;
		g.setColor(0, 0, 0);
		// When not paused, item i is drawn on row i - 1, so "New game" takes the top row.
		for (int i = loopStart; i < MenuItems.length; i++) {
			if (GameCanvas.paused) {
				g.drawString(MenuItems[i], menuStartx, i * menuItemGap
						+ menuStarty + 6, Graphics.TOP | Graphics.LEFT);

			} else {
				g.drawString(MenuItems[i], menuStartx, (i - 1) * menuItemGap
						+ menuStarty + 6, Graphics.TOP | Graphics.LEFT);
			}
		}
		giftFrame = (giftFrame == 0) ? 1 : 0;
		// The gift sits left of the highlighted row, its own width plus 10 px before the text
		// column.
		g.drawImage(gift[giftFrame], menuStartx - gift[0].getWidth() - 10,
				(selRectPos) * menuItemGap + menuStarty + 6, Graphics.TOP
						| Graphics.LEFT);
		g.setColor(255, 204, 0);
		// The selected item is drawn again in gold over its black copy. When not paused, row
		// selRectPos shows MenuItems[selRectPos + 1], so row 0 is "New game".
		if (GameCanvas.paused) {
			g.drawString(MenuItems[selRectPos], menuStartx, (selRectPos)
					* menuItemGap + menuStarty + 6, Graphics.TOP
					| Graphics.LEFT);
		} else {
			g.drawString(MenuItems[selRectPos + 1], menuStartx,
					(selRectPos) * menuItemGap + menuStarty + 6, Graphics.TOP
							| Graphics.LEFT);

		}
		g.setColor(255, 204, 0);
		g.drawString("Select", 21, HEIGHT - 8, Graphics.BOTTOM
				| Graphics.HCENTER);
		snowFall.draw(g);
	}

	public void showSettings(Graphics g) {
		DrawBGS(g);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		int i = 0;

		g.drawString("Settings", WIDTH / 2, 20, Graphics.BOTTOM
				| Graphics.HCENTER);

		g.setColor(0, 0, 0);
		giftFrame = (giftFrame == 0) ? 1 : 0;
		// The gift marks row selRectPos + 1 on the menu grid, which lines up with the text rows
		// below: for selRectPos 0 the gift is at 14 + 7 + 2 + 5 = 28 and "Sound on" is at 15 + 0 +
		// 7 + 5 = 27. Rows 0 to 3 are sound, vibra, reset and menu.
		g.drawImage(gift[giftFrame], menuStartx - gift[0].getWidth() - 10,
				(selRectPos + 1) * menuItemGap + menuStarty + 2 + 5,
				Graphics.TOP | Graphics.LEFT);
		// soundOn is an int where 1 means on; any other value is shown as "Sound off".
		if (GameCanvas.soundOn == 1) {
			g.drawString("Sound on", menuStartx, 15 + i * menuItemGap
					+ menuStarty + 5, Graphics.TOP | Graphics.LEFT);

		} else {
			g.drawString("Sound off", menuStartx, 15 + i * menuItemGap
					+ menuStarty + 5, Graphics.TOP | Graphics.LEFT);
		}
		i++;
		if (GameCanvas.vibEnable) {
			g.drawString("Vibra on", menuStartx, 15 + i * menuItemGap
					+ menuStarty + 5, Graphics.TOP | Graphics.LEFT);

		} else {
			g.drawString("Vibra off", menuStartx, 15 + i * menuItemGap
					+ menuStarty + 5, Graphics.TOP | Graphics.LEFT);
		}
		i++;
		g.drawString("Reset High scores", menuStartx, 15 + i * menuItemGap
				+ menuStarty + 5, Graphics.TOP | Graphics.LEFT);

		i++;
		g.drawString("Menu", menuStartx, 15 + i * menuItemGap + menuStarty + 5,
				Graphics.TOP | Graphics.LEFT);
		g.setColor(255, 0, 0);
		g.setColor(255, 204, 0);
		g.drawString("Select", 21, HEIGHT - 8, Graphics.BOTTOM
				| Graphics.HCENTER);
		snowFall.draw(g);
	}

	public void showHelp(Graphics g) {
		DrawBGS(g);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.drawString("Help", WIDTH / 2, 15, Graphics.BOTTOM | Graphics.HCENTER);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.setColor(0, 0, 0);
		int dist = 13;
		int x = 5;
		int y = 5;
		// Pages 0 to 3 carry the story and end with "Next", and page 4 ends with "Menu". Lines
		// start at y 18 and step 13 px.
		if (helppage == 0) {
			g.drawString("It's Christmas & Santa", x, y + dist * 1,
					Graphics.TOP | Graphics.LEFT);
			g.drawString("is on his way to deliver", x, y + dist * 2,
					Graphics.TOP | Graphics.LEFT);
			g.drawString("his gifts. But a ", x, y + dist * 3, Graphics.TOP
					| Graphics.LEFT);
			g.drawString("snowstorm topples ", x, y + dist * 4,
					Graphics.TOP | Graphics.LEFT);
			g.drawString("Santa's Sled, scattering", x, y + dist * 5,
					Graphics.TOP | Graphics.LEFT);
			g.drawString("all the gifts across ", x, y + dist * 6,
					Graphics.TOP | Graphics.LEFT);
			g.drawString("Snowman's Land. With ", x, y + dist * 7,
					Graphics.TOP | Graphics.LEFT);
			g.setColor(255, 204, 0);
			g.drawString("Next", 18, HEIGHT - 8, Graphics.BOTTOM
					| Graphics.HCENTER);
		} else if (helppage == 1) {
			g.drawString("the sled damaged, the ", x, y + dist * 1,
					Graphics.TOP | Graphics.LEFT);
			g.drawString("only way Santa can  ", x, y + dist * 2, Graphics.TOP
					| Graphics.LEFT);
			g.drawString("collect all his gifts  ", x, y + dist * 3,
					Graphics.TOP | Graphics.LEFT);
			g.drawString("is by sliding down the ", x, y + dist * 4,
					Graphics.TOP | Graphics.LEFT);
			g.drawString("snowy mountains and  ", x, y + dist * 5,
					Graphics.TOP | Graphics.LEFT);
			g.drawString("collecting the gifts on", x, y + dist * 6,
					Graphics.TOP | Graphics.LEFT);
			g.drawString("his way down. But it ", x, y + dist * 7,
					Graphics.TOP | Graphics.LEFT);
			g.setColor(255, 204, 0);
			g.drawString("Next", 18, HEIGHT - 8, Graphics.BOTTOM
					| Graphics.HCENTER);

		} else if (helppage == 2) {
			g.drawString("ain't as easy as it  ", x, y + dist * 1,
					Graphics.TOP | Graphics.LEFT);
			g.drawString("sounds for there are  ", x, y + dist * 2,
					Graphics.TOP | Graphics.LEFT);
			g.drawString("obstacles blocking  ", x, y + dist * 3, Graphics.TOP
					| Graphics.LEFT);
			g.drawString("Santa's path. Help ", x, y + dist * 4, Graphics.TOP
					| Graphics.LEFT);
			g.drawString("Santa navigate his way   ", x, y + dist * 5,
					Graphics.TOP | Graphics.LEFT);
			g.drawString("through all the ", x, y + dist * 6, Graphics.TOP
					| Graphics.LEFT);
			g.drawString("obstacles & collect the  ", x, y + dist * 7,
					Graphics.TOP | Graphics.LEFT);
			g.setColor(255, 204, 0);
			g.drawString("Next", 18, HEIGHT - 8, Graphics.BOTTOM
					| Graphics.HCENTER);

		} else if (helppage == 3) {
			g.drawString("gifts. Avoid the rocks  ", x, y + dist * 1,
					Graphics.TOP | Graphics.LEFT);
			g.drawString("& the trees or you ", x, y + dist * 2, Graphics.TOP
					| Graphics.LEFT);
			g.drawString("lose points. Snowmen ", x, y + dist * 3,
					Graphics.TOP | Graphics.LEFT);
			g.drawString("affect Santa's direction ", x, y + dist * 4,
					Graphics.TOP | Graphics.LEFT);
			g.drawString("but not the score. Help ", x, y + dist * 5,
					Graphics.TOP | Graphics.LEFT);
			g.drawString("Santa gather all the ", x, y + dist * 6,
					Graphics.TOP | Graphics.LEFT);
			g.drawString("gifts scattered over ", x, y + dist * 7,
					Graphics.TOP | Graphics.LEFT);
			g.setColor(255, 204, 0);
			g.drawString("Next", 18, HEIGHT - 8, Graphics.BOTTOM
					| Graphics.HCENTER);

		} else if (helppage == 4) {
			g.drawString("Snowman's land.", x, y + dist * 1, Graphics.TOP
					| Graphics.LEFT);
			g.setColor(255, 204, 0);
			g.drawString("Menu", 9, HEIGHT - 9, Graphics.BOTTOM
					| Graphics.HCENTER);
		}
		snowFall.draw(g);
	}

	/**
	 * Lists the key bindings on a fixed layout.
	 */
	public void showControls(Graphics g) {
		DrawBGS(g);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.drawString("Game controls", WIDTH / 2, 15, Graphics.BOTTOM
				| Graphics.HCENTER);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.setColor(0, 0, 0);
		g.drawString("Key        Action", 5, 30, Graphics.TOP
				| Graphics.LEFT);
		g.drawString("4    Move santa left", 5, 45, Graphics.TOP
				| Graphics.LEFT);
		g.drawString("6    Move santa right", 5, 57, Graphics.TOP
				| Graphics.LEFT);
		g.drawString("5    Move santa straight", 5, 69, Graphics.TOP
				| Graphics.LEFT);
		g.setColor(255, 204, 0);
		g.drawString("Menu", 18, HEIGHT - 8, Graphics.BOTTOM | Graphics.HCENTER);
		snowFall.draw(g);
	}

	public void showCredits(Graphics g) {
		DrawBGS(g);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.drawString("About", 54, 5, Graphics.TOP | Graphics.LEFT);
		g.setColor(0, 0, 0);
		int dist = 13;
		int x = 5;
		int y = 5;
		int lineY = 19;
		int lineGap = 12;
		// Page 0 draws the non-null about lines from y 19 in steps of 12 px, so null entries leave
		// no gap.
		if (cpage == 0) {
			for (int i = 0; i < abtTextarr.length; i++) {
				if (abtTextarr[i] != null) {
					g.drawString(abtTextarr[i], 8, lineY, Graphics.TOP
							| Graphics.LEFT);
					lineY = lineY + lineGap;
				}

			}
			g.setColor(255, 204, 0);
			g.drawString("Menu", 19, HEIGHT - 5, Graphics.BOTTOM
					| Graphics.HCENTER);
		} else {
			g.drawString("All rights reserved. By", x, y + dist * 1,
					Graphics.TOP | Graphics.LEFT);
			g.drawString("downloading this game", x, y + dist * 2,
					Graphics.TOP | Graphics.LEFT);
			g.drawString("you have accepted", x, y + dist * 3, Graphics.TOP
					| Graphics.LEFT);
			g.drawString("all terms & conditions", x, y + dist * 4,
					Graphics.TOP | Graphics.LEFT);
			g.drawString("of the END-USER ", x, y + dist * 5, Graphics.TOP
					| Graphics.LEFT);
			g.drawString("LICENSE AGREEMENT", x, y + dist * 6, Graphics.TOP
					| Graphics.LEFT);
			g.drawString("studio.example/", x, y + dist * 7, Graphics.TOP
					| Graphics.LEFT);
			g.drawString("eula.asp", x, y + dist * 8, Graphics.TOP
					| Graphics.LEFT);
			g.setColor(255, 204, 0);
			g.drawString("Menu", 18, HEIGHT - 9, Graphics.BOTTOM
					| Graphics.HCENTER);

		}
		snowFall.draw(g);
	}

	// Reads about.txt byte by byte; '~' ends a line of the about text.
	public void readAbout() {
		// Only text ending in '~' is stored, and the file may hold at most 10 such lines to fit
		// abtTextarr. If the file is missing, getResourceAsStream returns null and the resulting
		// exception is not an IOException, so it reaches the constructor's catch.
		String str = "";
		String result = "";
		int i = 0;
		byte b[] = new byte[1];
		try {
			InputStream in = this.getClass().getResourceAsStream("/about.txt");
			while (in.read(b) != -1) {
				str = new String(b);
				if (str.equals("~")) {
					abtTextarr[i] = result;
					result = "";
					i = i + 1;
				} else {
					result = result + str;
				}

			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void showHiScore(Graphics g) {
		DrawBGS(g);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		g.drawString("High scores", WIDTH / 2, 15, Graphics.BOTTOM
				| Graphics.HCENTER);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.setColor(0, 0, 0);
		g.drawString("Name         Score", 15, 22, Graphics.TOP
				| Graphics.LEFT);
		// Row i is drawn at y 35 + 20 * i, with the name at x 15 and the score at x 70.
		// Concatenating with "" turns each value into text.
		for (int i = 0; i < GameCanvas.MAX_GAME_RECORDS; i++) {
			g.drawString("" + gameCanvas.rmsNames[i], 15, 35 + i * 20,
					Graphics.TOP | Graphics.LEFT);
			g.drawString("" + gameCanvas.rmsScores[i], 70, 35 + i * 20,
					Graphics.TOP | Graphics.LEFT);
		}
		g.setColor(255, 204, 0);
		g.drawString("Menu", 18, HEIGHT - 9, Graphics.BOTTOM | Graphics.HCENTER);
		snowFall.draw(g);
	}

}
