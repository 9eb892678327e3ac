/*
 * Runs the game's main loop for a sleigh-steering game: it loads the sprites, builds pools of
 * obstacles, gifts, bonuses and goblins, and advances and draws one frame each time paint is
 * called. The canvas must call initializeGame once after construction, then call paint each frame
 * and forward key events. paint branches first on StartIntro, which walks the story screens 1, 3,
 * 4 and 5, and then on Start, which moves between the level banner, play, level complete, lose and
 * win. newGame and RestartLevel reset the shared counters and place objects on a random grid
 * through CreateArray and ReturnIndex. MyArray does double duty as the placement grid and as
 * storage for the falling intro items.
 */
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * Game logic
 */

class PlayGame {
	/**
	 * Owning canvas; supplies screen size, key codes, sounds, score records and the page switch.
	 */
	GameCanvas canvas;

	int WIDTH;							// Width of screen
	int HEIGHT;							// Height of screen

	int fireKey, leftKey, rightKey, downKey, upKey;	// Key codes
	int keyTemp;						// A Temp Key variable (toggles)
	private Random random;				// Random Number generator

	// The Game Objects:
	GameMidlet midlet;

	/**
	 * Created here, but the sound calls below go through canvas.sp or the static SoundPlayer.play.
	 */
	SoundPlayer sp;

	/**
	 * Pool sizes; initializeGame allocates each array at this length, so no level count may exceed
	 * it.
	 */
	private static int MAX_TREES = 6;
	private static int MAX_ROCKS = 6;
	private static int MAX_MEN = 6;
	private static int MAX_GOBLIN = 2;

	/**
	 * Counts actually used by the current level; every per-frame loop runs only up to these and
	 * never over the full pools.
	 */
	int LevelTrees = MAX_TREES, LevelRocks = MAX_ROCKS, LevelMen = MAX_MEN, LevelGoblin = MAX_GOBLIN;
	/**
	 * LevelGifts is the target for the level; CurrentGifts counts pickups and RestartLevel resets
	 * it to zero.
	 */
	int LevelGifts = 0, LevelBonus = 0, CurrentGifts = 0;

	Santa santa;								// Santa
	Tree tree[];								// Trees
	Rock rock[];								// Rocks
	SnowMen snowmen[];							// SnowMen
	Gift gift[];								// Christmas present
	Bonus bonus[];
	Goblin goblin[];

	public Image santaImgs[];
	public Image treeImg[];
	public Image rockImg[];
	public Image snowmenImg[];
	public Image giftImg[];
	public Image arrowImg[];
	public Image bonusImg[];
	public Image goblinImg[];

	public Image clockIcon;
	public Image Sleigh1, Sleigh2;
	public Image LBlink1, LBlink2, RBlink1, RBlink2, SBlink1, SBlink2;

	/**
	 * Leaderboard slot chosen by CheckForInsert and read back through wheretoinsert.
	 */
	int number = 0;

	/**
	 * Start is the in-level state: 1 level banner, 0 playing, 2 level completed, 3 out of time, 4
	 * game won. frames counts paint calls within the current state, and OSpeed is passed to every
	 * obstacle's draw call.
	 */
	int Start = 1, frames = 1, OSpeed = 5;
	/**
	 * Score starts at 10 and is clamped at zero after penalties.
	 */
	int Score = 10, GameOver = 0;

	/**
	 * Stage 1 to 4 of the expanding ring drawn where a gift or bonus was taken; 0 means no ring.
	 */
	int giftAnimation = 0, giftAnimationX = 0, giftAnimationY = 0;
	/**
	 * Story screen index; 0 means gameplay is running, and case 2 in paint draws nothing.
	 */
	int StartIntro = 0;

	/**
	 * Seconds allowed per level, indexed by TimerCurrent 0 to 4 for levels 1 to 5.
	 */
	int[] TimerLimit;
	/**
	 * TimerSec counts elapsed seconds up, while TimerMin and TimerSecTemp hold the remaining
	 * minutes and seconds that are shown.
	 */
	int TimerCurrent = 0, TimerMin = 0, TimerSec = 0;
	/**
	 * TimerFrame counts paint calls; every fourth one counts as a second.
	 */
	int TimerSecTemp = 0, TimerFrame = 0;

	// Maintaining levels (and restarting same level)
	int currentLevel = 0;

	// Maintaining array positions
	int[] MyArray;
	/**
	 * MaxArrayIndex is the side of the square placement grid, so ReturnIndex picks from
	 * MaxArrayIndex * MaxArrayIndex cells of MyArray.
	 */
	int TotalElements = 0, MaxArrayIndex = 0;
	/**
	 * Set true only by InitLevel5 and false by the other levels.
	 */
	boolean LevelBlack = false;

	/**
	 * santaBlink runs 1 to 14 after a goblin hit and skips collisions while it is nonzero;
	 * santaStartBlink counts banner frames so Santa flashes during the level banner.
	 */
	int santaBlink = 0, santaStartBlink = 0;
	/**
	 * Floating text: ttrs is the number shown and drawing is skipped when it is zero, ttrx and
	 * ttry are its position, and ttr counts 0 to 10 frames while it rises.
	 */
	int ttrs, ttrx, ttry, ttr = 30;
	/**
	 * Caption drawn with the floating text, built from ttrs at each event.
	 */
	String ttrsString = "";
	/**
	 * Horizontal sleigh position, shared by the intro screens and the win screen.
	 */
	int SleighX;
	/**
	 * Movement direction 0 to 7 for each of the nine falling items in the last intro screen.
	 */
	int[] tempArray = new int[9];
	/**
	 * Vertical sleigh position for the storm screen; startIntro3 sets it to 10 before that screen
	 * starts.
	 */
	int SleighY = 55;

	/**
	 * Copies screen size and key codes from the canvas, so the canvas must have them set before it
	 * creates this object; images load right away.
	 */
	public PlayGame(GameCanvas canvas) {

		this.canvas = canvas;
		midlet = this.canvas.midlet;
		sp = new SoundPlayer();

		WIDTH = GameCanvas.WIDTH;
		HEIGHT = GameCanvas.HEIGHT;

		fireKey = canvas.fireKey;
		leftKey = canvas.leftKey;
		rightKey = canvas.rightKey;
		upKey = canvas.upKey;
		downKey = canvas.downKey;

		random = new Random();
		LoadImages();

		TimerLimit = new int[5];
		MyArray = new int[30];
	}

	/**
	 * Loads every sprite from the jar root and bumps GameCanvas.loadCtr six times, repainting each
	 * time so the canvas can show loading progress. An exception stops loading at that point,
	 * leaving the later images unassigned and loadCtr short of six.
	 */
	private void LoadImages() {
		try {
			santaImgs = new Image[6];
			for (int i = 0; i < 6; i++) santaImgs[i] = Image.createImage("/santa" + i + ".png");
			GameCanvas.loadCtr++;
			canvas.repaint();
			treeImg = new Image[1];
			treeImg[0] = Image.createImage("/tree.png");
			rockImg = new Image[1];
			rockImg[0] = Image.createImage("/rock.png");
			GameCanvas.loadCtr++;
			canvas.repaint();
			snowmenImg = new Image[1];
			snowmenImg[0] = Image.createImage("/snowmen.png");
			giftImg = new Image[1];
			giftImg[0] = Image.createImage("/gift.png");
			GameCanvas.loadCtr++;
			canvas.repaint();
			arrowImg = new Image[2];
			arrowImg[0] = Image.createImage("/left.png");
			arrowImg[1] = Image.createImage("/right.png");
			bonusImg = new Image[1];
			bonusImg[0] = Image.createImage("/bonus.png");
			GameCanvas.loadCtr++;
			canvas.repaint();
			goblinImg = new Image[1];
			goblinImg[0] = Image.createImage("/goblin.png");
			LBlink1 = Image.createImage("/lblink1.png");
			LBlink2 = Image.createImage("/lblink2.png");
			RBlink1 = Image.createImage("/rblink1.png");
			RBlink2 = Image.createImage("/rblink2.png");
			SBlink1 = Image.createImage("/sblink1.png");
			SBlink2 = Image.createImage("/sblink2.png");
			GameCanvas.loadCtr++;
			canvas.repaint();
			clockIcon = Image.createImage("/clockicon.png");
			Sleigh1 = Image.createImage("/sleigh1.png");
			Sleigh2 = Image.createImage("/sleigh1.png");
			GameCanvas.loadCtr++;
			canvas.repaint();
		} catch (Exception e) {
			// Only logged; initializeGame reads the image sizes, so it depends on these loads
			// having succeeded.
			System.out.println("ERROR LOADING IMAGES");
		}
	}

	/**
	 * Allocates the full object pools once, each object sized from the first frame of its image,
	 * then starts a new game through newGame.
	 */
	public void initializeGame() {
		// Santa is built with 6 frames, matching the six santa images.
		santa = new Santa(6, santaImgs[0].getWidth(), santaImgs[0].getHeight());
		tree = new Tree[MAX_TREES];
		for (int i = 0; i < MAX_TREES; i++) tree[i] = new Tree(1, treeImg[0].getWidth(), treeImg[0].getHeight());
		rock = new Rock[MAX_ROCKS];
		for (int i = 0; i < MAX_ROCKS; i++) rock[i] = new Rock(1, rockImg[0].getWidth(), rockImg[0].getHeight());
		snowmen = new SnowMen[MAX_MEN];
		for (int i = 0; i < MAX_MEN; i++) snowmen[i] = new SnowMen(1, snowmenImg[0].getWidth(), snowmenImg[0].getHeight());
		gift = new Gift[1];
		for (int i = 0; i < 1; i++) gift[i] = new Gift(1, giftImg[0].getWidth(), giftImg[0].getHeight());
		bonus = new Bonus[1];
		for (int i = 0; i < 1; i++) bonus[i] = new Bonus(1, bonusImg[0].getWidth(), bonusImg[0].getHeight());
		goblin = new Goblin[MAX_GOBLIN];
		for (int i = 0; i < MAX_GOBLIN; i++) goblin[i] = new Goblin(1, goblinImg[0].getWidth(), goblinImg[0].getHeight());

		// Marks every grid cell free; CreateArray repeats this before each level's placement.
		for (int i = 0; i < 30; i++) MyArray[i] = -1;
		newGame();
	}

	/**
	 * Resets Santa, the timer, speed and score, fills the per-level time limits, and starts from
	 * level 1: currentLevel is set to 0 and RestartLevel then increments it. StartIntro = 1
	 * afterwards means the story screens play before level 1, except when called from the skip key
	 * or the end of the intro, where the caller resets StartIntro to 0.
	 */
	public void newGame() {

		santa.X = WIDTH / 2 - santa.Width / 2;
		santa.Y = santa.Height;
		santa.setFrame(1);

		// InitLevel1, which RestartLevel calls next, overwrites these counts.
		LevelTrees = 4;
		LevelRocks = 3;
		LevelMen = 2;

		TimerFrame = 0;
		TimerMin = 0;
		TimerSec = 0;
		TimerSecTemp = 0;
		Start = 1;
		frames = 0;
		OSpeed = 5;
		Score = 10;
		giftAnimation = 0;

		// Example: 90 seconds for level 3 becomes TimerMin 1 and TimerSecTemp 29 in InitLevel3.
		TimerLimit[0] = 60;
		TimerLimit[1] = 60;
		TimerLimit[2] = 90;
		TimerLimit[3] = 120;
		TimerLimit[4] = 120;

		currentLevel = 0;
		RestartLevel();
		StartIntro = 1;
	}

	/**
	 * Clears the grid and sizes it from the level's object count. Example for level 1: 3 trees + 1
	 * rock + 0 + 0 + 0 + 0 goblins + 1 = 5, which gives a side of 3 and 9 cells for the 5 placed
	 * objects. For level 5 the sum is 14, so the side is 4 and there are 16 cells.
	 */
	public void CreateArray() {
		for (int i = 0; i < 30; i++) MyArray[i] = -1;
		TotalElements = LevelTrees + LevelRocks + LevelMen + LevelBonus + LevelMen + LevelGoblin + 1;
		// Counts up to 25 map to a side of 2 to 5, so at most 25 of MyArray's 30 entries are used;
		// larger counts leave MaxArrayIndex unchanged.
		switch (TotalElements) {
		case 1:
		case 2:
		case 3:
		case 4: MaxArrayIndex = 2; break;
		case 5:
		case 6:
		case 7:
		case 8:
		case 9: MaxArrayIndex = 3; break;
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16: MaxArrayIndex = 4; break;
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25: MaxArrayIndex = 5; break;
		default:
		}
	}

	/**
	 * Returns a random free cell index in 0 to MaxArrayIndex² - 1 and marks it taken. The loop
	 * keeps drawing until it hits a free cell, so callers must not request more cells than the
	 * grid holds.
	 */
	public int ReturnIndex() {
		int index = -1;
		int temp = 0;
		while (temp == 0) {
			// Shifting right by one clears the sign bit, so the remainder is never negative.
			index = (random.nextInt() >>> 1) % (MaxArrayIndex * MaxArrayIndex);
			if (MyArray[index] == -1) {
				MyArray[index] = 1;
				temp = 1;
				break;
			}
		}

		// temp is always 1 once the loop exits, so the first return is the one taken.
		if (temp == 1)
			return index;

		else {
			index = (random.nextInt() >>> 1) % ((MaxArrayIndex * MaxArrayIndex) + 1);
			MyArray[index] = 1;
			return index;
		}
	}

	/**
	 * Starts the next level: it resets the timer, floating text and gift count, increments
	 * currentLevel, applies that level's settings, and then places trees, rocks, snowmen, the gift
	 * and the bonus on distinct grid cells. Callers that replay from level 1 must set currentLevel
	 * to 0 first, as newGame does.
	 */
	public void RestartLevel() {
		frames = 0;
		TimerFrame = 0;
		TimerMin = 0;
		TimerSec = 0;
		TimerSecTemp = 0;
		giftAnimation = 0;
		GameOver = 1;
		CurrentGifts = 0;
		santaBlink = 0;
		santaStartBlink = 0;
		ttrs = 0;
		ttrx = 0;
		ttry = 0;
		ttr = 30;
		ttrsString = "more to go";
		Start = 1;

		// After level 5, currentLevel 6 enters the win state; the sleigh starts one screen width
		// off the left edge, and the objects are still placed using level 5's counts.
		currentLevel++;
		switch (currentLevel) {
		case 1: InitLevel1(); break;
		case 2: InitLevel2(); break;
		case 3: InitLevel3(); break;
		case 4: InitLevel4(); break;
		case 5: InitLevel5(); break;
		case 6: SleighX = -WIDTH; frames = 1; Start = 4; break;
		default:
		}

		// Santa sits 10 pixels lower than in newGame, facing straight (frame 1), and Alive is
		// restored.
		santa.X = WIDTH / 2 - santa.Width / 2;
		santa.Y = santa.Height + 10;
		santa.setFrame(1);
		santa.Alive = true;

		int index;
		// Must run before the ReturnIndex calls so cell marks from the previous level or the intro
		// data are cleared.
		CreateArray();
		for (int i = 0; i < LevelTrees; i++) {
			index = ReturnIndex();
			tree[i].Initialize(index, MaxArrayIndex, random);
		}

		for (int i = 0; i < LevelRocks; i++) {
			index = ReturnIndex();
			rock[i].Initialize(index, MaxArrayIndex, random);
		}

		for (int i = 0; i < LevelMen; i++) {
			index = ReturnIndex();
			snowmen[i].Initialize(index, MaxArrayIndex, random);
		}

		for (int i = 0; i < 1; i++) {
			index = ReturnIndex();
			gift[i].Initialize(index, MaxArrayIndex, random);
		}

		for (int i = 0; i < LevelBonus; i++) {
			index = ReturnIndex();
			bonus[i].Initialize(index, MaxArrayIndex, random);
		}

		// Goblins are not placed on the grid; they take their slot number and the generator.
		for (int i = 0; i < LevelGoblin; i++) goblin[i].Initialize(i, random);
	}

	/**
	 * Level 1 also resets Score to 10, while levels 2 to 5 carry the score forward.
	 */
	public void InitLevel1() {
		LevelTrees = 3;
		LevelRocks = 1;
		LevelMen = 0;
		LevelGifts = 5;
		LevelBonus = 0;
		OSpeed = 4;
		TimerCurrent = 0;
		LevelBlack = false;
		LevelGoblin = 0;
		Score = 10;
		// Turns the limit into a countdown display. For 60 seconds: 60 % 60 == 0, so TimerSecTemp
		// = 59 and TimerMin = 0, shown as "0 : 59".
		if (TimerLimit[TimerCurrent] % 60 == 0) {
			TimerSecTemp = 59;
			TimerMin = TimerLimit[TimerCurrent] / 60 - 1;
		} else {
			TimerMin = TimerLimit[TimerCurrent] / 60;
			TimerSecTemp = TimerLimit[TimerCurrent] - (TimerMin * 60) - 1;
		}
	}

	/**
	 * Adds one snowman and one bonus; 60 seconds for 6 gifts.
	 */
	public void InitLevel2() {
		LevelTrees = 4;
		LevelRocks = 2;
		LevelMen = 1;
		LevelGifts = 6;
		LevelBonus = 1;
		OSpeed = 4;
		TimerCurrent = 1;
		LevelBlack = false;
		LevelGoblin = 0;
		if (TimerLimit[TimerCurrent] % 60 == 0) {
			TimerSecTemp = 59;
			TimerMin = TimerLimit[TimerCurrent] / 60 - 1;
		} else {
			TimerMin = TimerLimit[TimerCurrent] / 60;
			TimerSecTemp = TimerLimit[TimerCurrent] - (TimerMin * 60) - 1;
		}
	}

	/**
	 * First level with a goblin; 90 seconds for 8 gifts at speed 5.
	 */
	public void InitLevel3() {
		LevelTrees = 3;
		LevelRocks = 2;
		LevelMen = 2;
		LevelGifts = 8;
		LevelBonus = 1;
		OSpeed = 5;
		TimerCurrent = 2;
		LevelBlack = false;
		LevelGoblin = 1;
		if (TimerLimit[TimerCurrent] % 60 == 0) {
			TimerSecTemp = 59;
			TimerMin = TimerLimit[TimerCurrent] / 60 - 1;
		} else {
			TimerMin = TimerLimit[TimerCurrent] / 60;
			TimerSecTemp = TimerLimit[TimerCurrent] - (TimerMin * 60) - 1;
		}
	}

	/**
	 * Two goblins; 120 seconds for 12 gifts.
	 */
	public void InitLevel4() {
		LevelTrees = 4;
		LevelRocks = 2;
		LevelMen = 2;
		LevelGifts = 12;
		LevelBonus = 1;
		OSpeed = 5;
		TimerCurrent = 3;
		LevelGoblin = 2;
		LevelBlack = false;
		if (TimerLimit[TimerCurrent] % 60 == 0) {
			TimerSecTemp = 59;
			TimerMin = TimerLimit[TimerCurrent] / 60 - 1;
		} else {
			TimerMin = TimerLimit[TimerCurrent] / 60;
			TimerSecTemp = TimerLimit[TimerCurrent] - (TimerMin * 60) - 1;
		}
	}

	/**
	 * Same layout as level 4 but with 15 gifts, and LevelBlack is set.
	 */
	public void InitLevel5() {
		LevelTrees = 4;
		LevelRocks = 2;
		LevelMen = 2;
		LevelGifts = 15;
		LevelBonus = 1;
		OSpeed = 5;
		TimerCurrent = 4;
		LevelGoblin = 2;
		LevelBlack = true;
		if (TimerLimit[TimerCurrent] % 60 == 0) {
			TimerSecTemp = 59;
			TimerMin = TimerLimit[TimerCurrent] / 60 - 1;
		} else {
			TimerMin = TimerLimit[TimerCurrent] / 60;
			TimerSecTemp = TimerLimit[TimerCurrent] - (TimerMin * 60) - 1;
		}
	}

	/**
	 * Draws one frame and advances all game state. The call order matters: obstacles update and
	 * test collisions before the goblin AI, Santa is drawn over them, and the status bar and
	 * banners come last. The gift ring is drawn at the very end because its early returns skip
	 * nothing else.
	 */
	public void paint(Graphics g) {

		g.setColor(207, 222, 235);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);

		// A nonzero StartIntro shows only the story screens; none of the level logic below runs.
		if (StartIntro == 0) {

			// The clock runs only while Santa is alive and play is active, so banners and end
			// screens pause it.
			if (santa.Alive && (Start == 0)) {
				TimerFrame++;
				// Every fourth frame is one second; TimerMin is clamped at zero and the seconds
				// wrap back to 59.
				if ((TimerFrame % 4) == 0) {
					TimerSec++;
					TimerSecTemp--;
					if (TimerSecTemp < 0) {
						TimerMin--;
						if (TimerMin <= 0) TimerMin = 0;
						TimerSecTemp = 59;
					}
				}
				// Example: with a 60-second limit, time runs out when TimerSec reaches 59. Santa
				// is then moved to x 45 and HEIGHT / 2 - 35 for the falling animation in
				// LoseScreen.
				if (TimerSec >= TimerLimit[TimerCurrent] - 1) {
					TimerSecTemp = 0;
					frames = 1;
					Start = 3;
					santa.X = 45;
					santa.Y = HEIGHT / 2 - 20 + 5 - 20;
					santa.AnimFrame = 1;
				}
			}

			// Each obstacle loop follows the same pattern: it always regenerates and draws, but
			// tests collisions only during active play when Santa is not blinking.
			for (int i = 0; i < LevelRocks; i++) {
				if (santa.Alive && (Start == 0) && (santaBlink == 0)) {
					rock[i].Regenerate2(i, random, santa.AnimFrame);
					rock[i].DrawRock(dg, rockImg, santa.AnimFrame, santa.shake, OSpeed, santaBlink);
					// Both boxes are inset so that touching edges do not count; DeadFrames limits
					// each obstacle to one hit until its own code clears the value.
					if (santa.Collide(santa.X + 2, santa.Y + 2, santa.Width - 4, santa.Height - 4, rock[i].X + 1, rock[i].Y + 1, rock[i].Width - 2, rock[i].Height - 2)) {
						if (rock[i].DeadFrames == 0) {
							santa.AnimFrame = 3;
							rock[i].DeadFrames = 1;
						}
					}
				} else {
					rock[i].Regenerate2(i, random, santa.AnimFrame);
					rock[i].DrawRock(dg, rockImg, santa.AnimFrame, santa.shake, OSpeed, santaBlink);
				}
			}

			for (int i = 0; i < LevelTrees; i++) {
				if (santa.Alive && (Start == 0) && (santaBlink == 0)) {
					tree[i].Regenerate2(i, random, santa.AnimFrame);
					tree[i].DrawTree(dg, treeImg, santa.AnimFrame, santa.shake, OSpeed, santaBlink);
					// Trees use a fixed 7 by 10 box starting 3 pixels in and 14 pixels down from
					// the sprite corner.
					if (santa.Collide(santa.X + 2, santa.Y + 2, santa.Width - 4, santa.Height - 4, tree[i].X + 3, tree[i].Y + 14, 7, 10)) {
						if (tree[i].DeadFrames == 0) {
							santa.AnimFrame = 3;
							tree[i].DeadFrames = 1;
						}
					}
				} else {
					tree[i].Regenerate2(i, random, santa.AnimFrame);
					tree[i].DrawTree(dg, treeImg, santa.AnimFrame, santa.shake, OSpeed, santaBlink);
				}
			}

			for (int i = 0; i < LevelMen; i++) {
				if (santa.Alive && (Start == 0) && (santaBlink == 0)) {
					snowmen[i].Regenerate2(i, random, santa.AnimFrame);
					snowmen[i].DrawSnowMen(dg, snowmenImg, santa.AnimFrame, santa.shake, OSpeed, santaBlink);
					// Snowmen use full boxes on both sides; a hit sets Santa to a random heading 0
					// to 2, costs 3 points and shows "Oh Ho!".
					if (santa.Collide(santa.X, santa.Y, santa.Width, santa.Height, snowmen[i].X, snowmen[i].Y, snowmen[i].Width, snowmen[i].Height)) {
						if (snowmen[i].DeadFrames == 0) {
							// Frame 3, which rocks and trees set, is not chosen here; the heading
							// is one of the three steering frames.
							santa.AnimFrame = (random.nextInt() >>> 1) % 3;
							snowmen[i].DeadFrames = 1;
							Score = Score - 3;
							if (Score <= 0) Score = 0;
							ttrs = 10;
							ttrx = santa.X;
							ttry = santa.Y;
							ttr = 0;
							ttrsString = "Oh Ho! ";
						}
					}
				} else {
					snowmen[i].Regenerate2(i, random, santa.AnimFrame);
					snowmen[i].DrawSnowMen(dg, snowmenImg, santa.AnimFrame, santa.shake, OSpeed, santaBlink);
				}
			}

			// The gift pool holds one gift. RegenerateNext receives Santa's position and runs only
			// during active play.
			for (int i = 0; i < 1; i++) {
				if (santa.Alive && (Start == 0) && (santaBlink == 0)) {
					gift[i].RegenerateNext(santa.X, santa.Y, random, currentLevel);
					gift[i].Regenerate(i, random, santa.AnimFrame, currentLevel);
					gift[i].DrawGift(dg, giftImg, santa.AnimFrame, santa.shake, OSpeed, santaBlink);
					if (santa.Collide(santa.X + 2, santa.Y + 2, santa.Width - 4, santa.Height - 4, gift[i].X, gift[i].Y, gift[i].Width, gift[i].Height)) {
						if (gift[i].DeadFrames == 0) {
							Score = Score + 10;
							giftAnimation = 1;
							giftAnimationX = gift[i].X;
							giftAnimationY = gift[i].Y;
							CurrentGifts++;
							// ttrs is the number of gifts left; on the last gift it is 0 and the
							// floating text is suppressed.
							ttrs = LevelGifts - CurrentGifts;
							ttrx = gift[i].X;
							ttry = gift[i].Y;
							ttr = 0;
							ttrsString = ttrs + " more to go";
							try {
								if (GameCanvas.soundOn == 1) {
									canvas.sp.stopSounds();
									SoundPlayer.play(canvas.giftSound);
								}
							} catch (Exception e) {
							}
							// The collected gift is parked at the bottom-right corner and marked
							// dead; Regenerate brings it back on later frames.
							gift[i].X = WIDTH;
							gift[i].Y = HEIGHT;
							gift[i].Alive = false;
							gift[i].Moving = 0;
							gift[i].Frames = 1;
							gift[i].setFrame(0);
							gift[i].toggle = 0;
							gift[i].DeadFrames = 1;
							// Collecting the target count switches to the level-complete state,
							// and frames restarts at 1 for its 15-frame banner.
							if (CurrentGifts >= LevelGifts) {
								frames = 1;
								Start = 2;
							}
						}
					}
				} else {
					gift[i].Regenerate(i, random, santa.AnimFrame, currentLevel);
					gift[i].DrawGift(dg, giftImg, santa.AnimFrame, santa.shake, OSpeed, santaBlink);
				}
			}

			// Even at level 1, where LevelBonus is 0, the bonus is never touched here.
			for (int i = 0; i < LevelBonus; i++) {
				if (santa.Alive && (Start == 0) && (santaBlink == 0)) {
					if (santa.Collide(santa.X + 2, santa.Y + 2, santa.Width - 4, santa.Height - 4, bonus[i].X, bonus[i].Y, bonus[i].Width, bonus[i].Height)) {
						// bonus has one slot, so bonus[0] is the same object as bonus[i].
						if (bonus[i].DeadFrames == 0 && bonus[0].ringerFrames == 0) {
							Score = Score + 10;
							giftAnimation = 1;
							giftAnimationX = bonus[i].X;
							giftAnimationY = bonus[i].Y;
							try {
								if (GameCanvas.soundOn == 1) {
									canvas.sp.stopSounds();
									SoundPlayer.play(canvas.giftSound);
								}
							} catch (Exception e) {
							}
							// Together with the 10 added above, a bonus is worth 30 points, while
							// the caption shows 20.
							Score = Score + 20;
							ttrs = 20;
							ttrx = bonus[i].X;
							ttry = bonus[i].Y;
							ttr = 0;
							ttrsString = ttrs + " bonus";
							bonus[i].X = WIDTH;
							bonus[i].Y = HEIGHT;
							bonus[i].Alive = false;
							bonus[i].Moving = 0;
							bonus[i].Frames = 1;
							bonus[i].setFrame(0);
							bonus[i].DeadFrames = 1;
							bonus[i].ringerFrames = 1;
						}
					} bonus[i].Regenerate2(i, random, santa.AnimFrame); bonus[i].DrawBonus(dg, bonusImg, santa.AnimFrame, santa.shake, OSpeed, santaBlink);
				} else {
					bonus[i].Regenerate2(i, random, santa.AnimFrame);
					bonus[i].DrawBonus(dg, bonusImg, santa.AnimFrame, santa.shake, OSpeed, santaBlink);
				}
			}

			// A goblin hit costs 10 points, plays a sound, vibrates if enabled, and starts
			// santaBlink, which suspends all collision tests for the next frames.
			for (int i = 0; i < LevelGoblin; i++) {
				if (santa.Alive && (Start == 0) && (santaBlink == 0)) {
					if ((santa.Collide(santa.X + 2, santa.Y + 2, santa.Width - 4, santa.Height - 4, goblin[i].X, goblin[i].Y, goblin[i].Width, goblin[i].Height))) {
						if (goblin[i].DeadFrames == 0) {
							try {
								if (GameCanvas.soundOn == 1) SoundPlayer.play(canvas.goblinCol);
							} catch (Exception e) {
							}
							try {
								if (GameCanvas.vibEnable) DeviceControl.startVibra(40, 50);
							} catch (Exception e) {
							}

							santa.AnimFrame = 3;

							Score = Score - 10;

							ttrs = 10;
							ttrx = santa.X;
							ttry = santa.Y;
							ttr = 0;
							ttrsString = "Oh Ho! ";
							if (Score < 0) Score = 0;

							goblin[i].DeadFrames = 1;
							// Set last, so the current frame's other goblins have already been
							// checked.
							santaBlink = 1;
						}
					}
					goblin[i].Regenerate2(i, random, santa.AnimFrame);
					goblin[i].DrawGoblin(dg, goblinImg, santa.AnimFrame, santa.shake, OSpeed, random, santaBlink);
				} else {
					goblin[i].Regenerate2(i, random, santa.AnimFrame);
					goblin[i].DrawGoblin(dg, goblinImg, santa.AnimFrame, santa.shake, OSpeed, random, 0);
				}
			}

			// Example: after a hit, santaBlink climbs 1, 2 and so on to 14 over successive frames,
			// then drops to 0, which re-enables collisions.
			if (santaBlink >= 1 && santaBlink < 14) santaBlink++;
			else santaBlink = 0;

			// Goblins steer around obstacles only during unblinking active play.
			if (santa.Alive && (Start == 0) && (santaBlink == 0)) GoblinAI();

			// During the level-complete banner Santa slides down 10 pixels per frame.
			if (Start == 2) {
				santaBlink = 0;
				santa.Y = santa.Y + 10;
			}

			// DecideArrowDirection returns 1 for the left arrow and 2 for the right arrow; other
			// values draw no arrow.
			int arrowDirection = gift[0].DecideArrowDirection(santa.X, santa.Y); // arrow pointing toward the gift
			if (arrowDirection == 1) g.drawImage(arrowImg[0], WIDTH / 2 - arrowImg[0].getWidth(), 7, 0);
			else if (arrowDirection == 2) dg.drawImage(arrowImg[1], WIDTH / 2 - arrowImg[1].getWidth(), 7, 0, 0);

			// Santa is skipped on odd blink frames, which makes him flash; in the lose and win
			// states he is not drawn here at all.
			if (((santaBlink % 2) == 0 && Start == 0) || ((santaStartBlink % 2) == 0 && Start == 1) || (Start == 2)) {
				switch (santa.AnimFrame) {
				// The overlay is chosen by heading, and santa.bounce switches between the two
				// overlay images and their offsets.
				case 0: if (santa.bounce) g.drawImage(LBlink1, santa.X + santa.Width - 8, santa.Y - LBlink1.getHeight() + 8, 0);
				else g.drawImage(LBlink2, santa.X + santa.Width + 2 - 8, santa.Y - LBlink1.getHeight() + 8, 0); break; // AnimFrame: 0 means steering left
				case 1: if (santa.bounce) g.drawImage(SBlink1, santa.X, santa.Y - SBlink1.getHeight() - 3, 0);
				else g.drawImage(SBlink2, santa.X, santa.Y - SBlink1.getHeight() - 2 - 3, 0); break; // AnimFrame: 1 means going straight
				case 2: if (santa.bounce) g.drawImage(RBlink1, santa.X - 8, santa.Y - RBlink1.getHeight() + 10, 0);
				else g.drawImage(RBlink2, santa.X - 2 - 8, santa.Y - RBlink1.getHeight() + 10, 0); break; // AnimFrame: 2 means steering right
				default:
				} santa.DrawSanta(dg, santaImgs);
			}

			// The text rises 8 pixels per frame for 10 frames, so a caption travels 80 pixels
			// before it disappears.
			if (ttr < 10) {
				ttr++;
				ttry -= 8;
				g.setColor(0, 0, 0);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				// A count of zero hides the caption, for example after the last gift.
				if (ttrs != 0) g.drawString(ttrsString, ttrx - 20, ttry, 20);
			}

			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.setColor(187, 214, 1);
			// The bar is a fixed 128 pixels wide at the bottom 15 pixels, whatever WIDTH is.
			g.fillRect(0, HEIGHT - 15, 128, 15);
			g.setColor(13, 132, 64);
			g.drawLine(0, HEIGHT - 15, 128, HEIGHT - 15);
			g.setColor(164, 189, 1);
			g.drawLine(0, HEIGHT - 1, 128, HEIGHT - 1);
			g.setColor(0, 0, 0);
			g.drawImage(clockIcon, 70, HEIGHT - 15, 0);
			g.drawString("Score: " + Score, 5, HEIGHT - 15 + 3, Graphics.LEFT | Graphics.TOP);
			// Seconds are not zero-padded: five seconds left shows "0 : 5".
			g.drawString(" " + TimerMin + " : " + (TimerSecTemp), 90, HEIGHT - 15 + 3, Graphics.LEFT | Graphics.TOP);

			// The level banner lasts until frames reaches 15, then play starts with a "N gifts to
			// collect" caption above Santa.
			if (Start == 1) {
				santaStartBlink++;
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				frames++;
				g.setColor(0, 132, 66);
				g.fillRoundRect(WIDTH / 2 - 30, HEIGHT / 2 - 20, 55, 20, 5, 5);
				g.setColor(0, 0, 0);
				g.drawRoundRect(WIDTH / 2 - 30, HEIGHT / 2 - 20, 55, 20, 5, 5);
				g.drawString("Level " + currentLevel, WIDTH / 2 - 20, HEIGHT / 2 - 14, Graphics.LEFT | Graphics.TOP);
				// frames is reset to 1 so the next state's counter starts fresh.
				if (frames >= 15) {
					frames = 1;
					Start = 0;
					santaStartBlink = 0;
					ttrs = LevelGifts;
					ttrx = santa.X - 20;
					ttry = santa.Y;
					ttr = 0;
					ttrsString = ttrs + " gifts to collect";
				}
			} else if (Start == 2) {
				// Called on every banner frame; any sound failure is swallowed so drawing
				// continues.
				try {
					if (GameCanvas.soundOn == 1) SoundPlayer.play(canvas.LevelComplete);
				} catch (Exception e) {
				}
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				frames++;
				g.setColor(0, 132, 66);
				g.fillRoundRect(WIDTH / 2 - 47, HEIGHT / 2 - 20, 92, 21, 5, 5);
				g.setColor(0, 0, 0);
				g.drawRoundRect(WIDTH / 2 - 47, HEIGHT / 2 - 20, 92, 21, 5, 5);
				g.drawString("Level completed", WIDTH / 2 - 41, HEIGHT / 2 - 14, Graphics.LEFT | Graphics.TOP);
				// After 15 frames it stops sounds and advances the level; RestartLevel sets Start
				// to 1, or to 4 after level 5.
				if (frames >= 15) {
					try {
						if (GameCanvas.vibEnable) DeviceControl.startVibra(40, 50);
					} catch (Exception e) {
					}
					canvas.sp.stopAllSounds();
					frames = 1;
					Start = 1;
					RestartLevel();
				}
			} else if (Start == 3) {
				// The lose animation runs for 20 frames before the leaderboard check.
				frames++;
				LoseScreen(g);
				if (frames > 20) {
					// A return of 1 goes to name entry (page 10) with the slot already chosen; 0
					// goes back to page 2. The check repeats every frame until the canvas leaves
					// this page.
					int check = CheckForInsert();
					if (check == 1) {
						GameDataManager.nameStr = "";
						GameCanvas.page = 10;
						canvas.check1 = 0;
					} else if (check == 0) {
						frames = 0;
						GameOver = 1;
						GameCanvas.paused = false;
						GameCanvas.page = 2;
					}
				}
			} else if (Start == 4) {
				// The win screen ends when the sleigh has crossed the screen at 10 pixels per
				// frame. Starting at -WIDTH, a 128-pixel screen takes 26 frames.
				frames++;
				WinScreen(g);
				// Moving after the draw means the first frame shows the sleigh fully off screen.
				SleighX += 10;
				if (SleighX > WIDTH) {
					try {
						if (GameCanvas.vibEnable) DeviceControl.startVibra(40, 50);
					} catch (Exception e) {
					}
					int check = CheckForInsert();
					if (check == 1) {
						GameDataManager.nameStr = "";
						GameCanvas.page = 10;
						canvas.check1 = 0;
					} else if (check == 0) {
						frames = 0;
						GameOver = 1;
						GameCanvas.paused = false;
						GameCanvas.page = 2;
					}
				}
			}

			// The ring grows 5, 9, 12, 15 pixels over four frames around the pickup point, then
			// stops.
			if (giftAnimation == 1) {
				g.setStrokeStyle(Graphics.DOTTED);
				g.setColor(0xff, 0x00, 0x00);
				g.drawArc(giftAnimationX, giftAnimationY, 5, 5, 0, 360);
				giftAnimation = 2;
				return;
			} else if (giftAnimation == 2) {
				g.setStrokeStyle(Graphics.DOTTED);
				g.setColor(0xff, 0x00, 0x00);
				g.drawArc(giftAnimationX, giftAnimationY, 9, 9, 0, 360);
				giftAnimation = 3;
				return;
			} else if (giftAnimation == 3) {
				g.setStrokeStyle(Graphics.DOTTED);
				g.setColor(0xff, 0x00, 0x00);
				g.drawArc(giftAnimationX, giftAnimationY, 12, 12, 0, 360);
				giftAnimation = 4;
				return;
			} else if (giftAnimation == 4) {
				g.setStrokeStyle(Graphics.DOTTED);
				g.setColor(0xff, 0x00, 0x00);
				g.drawArc(giftAnimationX, giftAnimationY, 15, 15, 0, 360);
				giftAnimation = 0;
			}
		} else {
			// Story sequence: 1 opening text, 3 sleigh crossing, 4 snow storm, 5 tumbling gifts.
			// Each screen sets the next value when it finishes.
			switch (StartIntro) {
			case 1: startIntro1(g); break;
			case 2: break;
			case 3: startIntro3(g); break;
			case 4: startIntro4(g); break;
			case 5: frames = 1; startIntro5(g); break;
			default:
			}
		}
	}

	/**
	 * Pushes goblins 10 pixels away from obstacles they run into and gives them a new direction.
	 * Each later obstacle group is tested only if no goblin hit an earlier group this frame, so
	 * one goblin touching a tree stops the rock, snowman and bonus tests for every goblin.
	 */
	public void GoblinAI() {
		// Shared by all goblins and all groups; it is what produces the tree, rock, snowman, bonus
		// priority.
		boolean anyCollision = false;
		for (int i = 0; i < LevelTrees; i++) {
			for (int j = 0; j < LevelGoblin; j++) {
				// The goblin's box is trimmed by 19 pixels at the top and bottom, so only its
				// middle band collides.
				if (goblin[j].Collide(goblin[j].X + 1, goblin[j].Y + 19, goblin[j].Width - 2, goblin[j].Height - 38, tree[i].X + 4, tree[i].Y + 17, 17, 28)) {

					anyCollision = true;
					// For StartDir 0 or 2 the push is vertical, otherwise horizontal. A goblin
					// below or to the right of the obstacle gets direction 1 or 2 at random;
					// otherwise it gets 0.
					if (goblin[j].StartDir == 0 || goblin[j].StartDir == 2) {
						// Example: goblin at y 50 and tree at y 40 means the goblin is below, so
						// it moves to y 60 and takes direction 1 or 2.
						if (goblin[j].Y > tree[i].Y) {
							goblin[j].Direction = 1 + (random.nextInt() >>> 1) % 2;
							goblin[j].Y = goblin[j].Y + 10;
						} else {
							goblin[j].Direction = 0;
							goblin[j].Y = goblin[j].Y - 10;
						}
					} else {
						if (goblin[j].X > tree[i].X) {
							goblin[j].Direction = 1 + (random.nextInt() >>> 1) % 2;
							goblin[j].X = goblin[j].X + 10;
						} else {
							goblin[j].Direction = 0;
							goblin[j].X = goblin[j].X - 10;
						}
					}
				}
			}
		}

		// Rocks use a fixed 17 by 12 box, inset 3 pixels.
		if (!anyCollision) {
			for (int i = 0; i < LevelRocks; i++) {
				for (int j = 0; j < LevelGoblin; j++) {
					if (goblin[j].Collide(goblin[j].X + 1, goblin[j].Y + 19, goblin[j].Width - 2, goblin[j].Height - 38, rock[i].X + 3, rock[i].Y + 3, 17, 12)) {
						if (santa.AnimFrame >= 0 && santa.AnimFrame <= 5) {
							anyCollision = true;
							if (goblin[j].StartDir == 0 || goblin[j].StartDir == 2) {
								if (goblin[j].Y > rock[i].Y) {
									goblin[j].Direction = 1 + (random.nextInt() >>> 1) % 2;
									goblin[j].Y = goblin[j].Y + 10;
								} else {
									goblin[j].Direction = 0;
									goblin[j].Y = goblin[j].Y - 10;
								}
							} else {
								if (goblin[j].X > rock[i].X) {
									goblin[j].Direction = 1 + (random.nextInt() >>> 1) % 2;
									goblin[j].X = goblin[j].X + 10;
								} else {
									goblin[j].Direction = 0;
									goblin[j].X = goblin[j].X - 10;
								}
							}
						}
					}
				}
			}
		}

		// Snowmen use their full sprite box.
		if (!anyCollision) {
			for (int i = 0; i < LevelMen; i++) {
				for (int j = 0; j < LevelGoblin; j++) {
					if (goblin[j].Collide(goblin[j].X + 1, goblin[j].Y + 19, goblin[j].Width - 2, goblin[j].Height - 38, snowmen[i].X, snowmen[i].Y, snowmen[i].Width, snowmen[i].Height)) {
						anyCollision = true;
						if (goblin[j].StartDir == 0 || goblin[j].StartDir == 2) {
							if (goblin[j].Y > snowmen[i].Y) {
								goblin[j].Direction = 1 + (random.nextInt() >>> 1) % 2;
								goblin[j].Y = goblin[j].Y + 10;
							} else {
								goblin[j].Direction = 0;
								goblin[j].Y = goblin[j].Y - 10;
							}
						} else {
							if (goblin[j].X > snowmen[i].X) {
								goblin[j].Direction = 1 + (random.nextInt() >>> 1) % 2;
								goblin[j].X = goblin[j].X + 10;
							} else {
								goblin[j].Direction = 0;
								goblin[j].X = goblin[j].X - 10;
							}
						}
					}
				}
			}
		}

		// A goblin reaching the bonus removes it with the ring effect but no score change, so the
		// player loses that bonus.
		if (!anyCollision) {
			for (int i = 0; i < LevelBonus; i++) {
				for (int j = 0; j < LevelGoblin; j++) {
					if (goblin[j].Collide(goblin[j].X + 1, goblin[j].Y + 19, goblin[j].Width - 2, goblin[j].Height - 38, bonus[i].X, bonus[i].Y, bonus[i].Width, bonus[i].Height)) {
						// Same guard as Santa's pickup, so the bonus cannot be taken twice.
						if (bonus[i].DeadFrames == 0 && bonus[0].ringerFrames == 0) {
							giftAnimation = 1;
							giftAnimationX = bonus[i].X;
							giftAnimationY = bonus[i].Y;
							bonus[i].X = WIDTH;
							bonus[i].Y = HEIGHT;
							bonus[i].Alive = false;
							bonus[i].Moving = 0;
							bonus[i].Frames = 1;
							bonus[i].setFrame(0);
							bonus[i].DeadFrames = 1;
							bonus[i].ringerFrames = 1;
						}
					}
				}
			}
		}
	}

	/**
	 * First story screen: the opening text over the interface background for 10 frames; newGame
	 * leaves frames at 0 when this starts.
	 */
	public void startIntro1(Graphics g) {

		try {
			if (GameCanvas.soundOn == 1) SoundPlayer.play(canvas.storyLine);
		} catch (Exception e) {
		}

		canvas.gameinterface.DrawBGS(g);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		frames++;
		g.setColor(206, 239, 255);
		g.fillRoundRect(WIDTH / 2 - 55, HEIGHT / 2 - 20, 108, 35, 5, 5);
		g.setColor(0, 66, 156);
		g.drawRoundRect(WIDTH / 2 - 55, HEIGHT / 2 - 20, 108, 35, 5, 5);
		g.drawString("Once upon a", WIDTH / 2 - 35, HEIGHT / 2 - 14, Graphics.LEFT | Graphics.TOP);
		g.drawString("Christmas..", WIDTH / 2 - 35, HEIGHT / 2, Graphics.LEFT | Graphics.TOP);

		g.setColor(206, 239, 255);
		g.drawString("Skip", 12, HEIGHT - 18, Graphics.LEFT | Graphics.TOP);

		// Places the sleigh 30 pixels off the left edge, ready for the next screen.
		if (frames >= 10) {
			frames = 1;
			SleighX = -30;
			StartIntro = 3;
		}
	}

	/**
	 * Shows the sleigh crossing at y 20, 6 pixels per frame, inside a red four-pixel border; it
	 * ends once SleighX passes WIDTH.
	 */
	public void startIntro3(Graphics g) {

		try {
			if (GameCanvas.soundOn == 1) SoundPlayer.play(canvas.storyLine);
		} catch (Exception e) {
		}

		g.setColor(5, 79, 157);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		frames++;
		// The image switches every fourth frame to animate the sleigh.
		if (frames % 4 == 0) g.drawImage(Sleigh1, SleighX, 20, 0);
		else g.drawImage(Sleigh2, SleighX, 20, 0);
		g.setColor(255, 0, 0);
		g.drawRect(3, 3, WIDTH - 6, HEIGHT - 6);
		g.drawRect(2, 2, WIDTH - 4, HEIGHT - 4);
		g.drawRect(1, 1, WIDTH - 2, HEIGHT - 2);
		g.drawRect(0, 0, WIDTH, HEIGHT);
		SleighX += 6;
		g.setColor(206, 239, 255);
		g.fillRoundRect(WIDTH / 2 - 55, HEIGHT / 2 - 20 + 25, 108, 35, 5, 5);
		g.setColor(0, 66, 156);
		g.drawRoundRect(WIDTH / 2 - 55, HEIGHT / 2 - 20 + 25, 108, 35, 5, 5);
		g.drawString("Santa was on his", WIDTH / 2 - 40, HEIGHT / 2 - 14 + 25, Graphics.LEFT | Graphics.TOP);
		g.drawString("way to work...", WIDTH / 2 - 40, HEIGHT / 2 + 25, Graphics.LEFT | Graphics.TOP);

		g.setColor(206, 239, 255);
		g.drawString("Skip", 13, HEIGHT - 18, Graphics.LEFT | Graphics.TOP);

		// Resets the sleigh for the storm screen, which starts at y 10.
		if (SleighX > WIDTH) {
			frames = 1;
			StartIntro = 4;
			SleighX = -30;
			SleighY = 10;
		}
	}

	/**
	 * Text appears first; after 5 frames the snowfall and the sleigh start, moving diagonally 4
	 * right and 6 down per frame. The screen ends when the sleigh is past both the right and
	 * bottom edges; for a 128-pixel width that takes 40 moves from -30.
	 */
	public void startIntro4(Graphics g) {
		g.setColor(5, 79, 157);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		frames++;
		g.setColor(206, 239, 255);
		g.fillRoundRect(WIDTH / 2 - 55, HEIGHT / 2 - 20, 108, 35, 5, 5);
		g.setColor(0, 66, 156);
		g.drawRoundRect(WIDTH / 2 - 55, HEIGHT / 2 - 20, 108, 35, 5, 5);
		g.drawString("S U D D E N L Y", WIDTH / 2 - 35, HEIGHT / 2 - 14, Graphics.LEFT | Graphics.TOP);
		g.drawString("a snow storm...", WIDTH / 2 - 35, HEIGHT / 2, Graphics.LEFT | Graphics.TOP);

		// frames keeps counting, so the sound and snowfall run on every frame after the fifth.
		if (frames > 5) {
			try {
				if (GameCanvas.soundOn == 1) SoundPlayer.play(canvas.Suddenly);
			} catch (Exception e) {
			}
			canvas.gameinterface.snowFall.draw(g);
			if ((frames % 3) == 0) g.drawImage(Sleigh1, SleighX, SleighY, 0);
			else g.drawImage(Sleigh2, SleighX, SleighY, 0);
			SleighX += 4;
			SleighY += 6;
		}
		g.setColor(255, 0, 0);
		g.drawRect(3, 3, WIDTH - 6, HEIGHT - 6);
		g.drawRect(2, 2, WIDTH - 4, HEIGHT - 4);
		g.drawRect(1, 1, WIDTH - 2, HEIGHT - 2);
		g.drawRect(0, 0, WIDTH, HEIGHT);
		// Runs before the Skip label is drawn, so this frame still completes.
		if (SleighX > WIDTH && SleighY > HEIGHT) InitIntro5();

		g.setColor(206, 239, 255);
		g.drawString("Skip", 12, HEIGHT - 18, Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * Builds the last story screen: Santa at the top, a rock just below him so he hits it, nine
	 * falling items and five trees at random. This overwrites MyArray, which RestartLevel's
	 * CreateArray clears again before level placement.
	 */
	public void InitIntro5() {
		frames = 1;
		StartIntro = 5;

		santa.X = WIDTH / 2 - santa.Width / 2;
		santa.Y = santa.Height;
		santa.setFrame(1);

		// The rock is placed 7 to 18 pixels below Santa, so his 5-pixel-per-frame fall reaches it.
		rock[0].X = (santa.X + 6);
		rock[0].Y = (santa.Y + 7 + (random.nextInt() >>> 1) % 12);

		// Entries 0 to 17 are nine x,y pairs laid out as a 3 by 3 pattern: x bands start at 0, 41
		// and 82, y bands at 0, 42 and 84.
		MyArray[0] = (random.nextInt() >>> 1) % 41;
		MyArray[1] = (random.nextInt() >>> 1) % 42;

		MyArray[2] = 41 + (random.nextInt() >>> 1) % 41;
		MyArray[3] = (random.nextInt() >>> 1) % 42;

		MyArray[4] = 82 + (random.nextInt() >>> 1) % 41;
		MyArray[5] = (random.nextInt() >>> 1) % 42;

		MyArray[6] = (random.nextInt() >>> 1) % 41;
		MyArray[7] = 42 + (random.nextInt() >>> 1) % 42;

		MyArray[8] = 41 + (random.nextInt() >>> 1) % 41;
		MyArray[9] = 42 + (random.nextInt() >>> 1) % 42;

		MyArray[10] = 82 + (random.nextInt() >>> 1) % 41;
		MyArray[11] = 42 + (random.nextInt() >>> 1) % 42;

		MyArray[12] = (random.nextInt() >>> 1) % 41;
		MyArray[13] = 84 + (random.nextInt() >>> 1) % 42;

		MyArray[14] = 41 + (random.nextInt() >>> 1) % 41;
		MyArray[15] = 84 + (random.nextInt() >>> 1) % 42;

		MyArray[16] = 82 + (random.nextInt() >>> 1) % 41;
		MyArray[17] = 84 + (random.nextInt() >>> 1) % 42;

		// Entries 18 to 26 choose each item's sprite: 0 is the gift image, 1 or 2 the bonus image.
		MyArray[18] = (random.nextInt() >>> 1) % 3;
		MyArray[19] = (random.nextInt() >>> 1) % 3;
		MyArray[20] = (random.nextInt() >>> 1) % 3;
		MyArray[21] = (random.nextInt() >>> 1) % 3;
		MyArray[22] = (random.nextInt() >>> 1) % 3;
		MyArray[23] = (random.nextInt() >>> 1) % 3;
		MyArray[24] = (random.nextInt() >>> 1) % 3;
		MyArray[25] = (random.nextInt() >>> 1) % 3;
		MyArray[26] = (random.nextInt() >>> 1) % 3;

		// Each item's direction: 0 up, then clockwise in 45-degree steps to 7 up-left.
		for (int i = 0; i < 9; i++) tempArray[i] = (random.nextInt() >>> 1) % 8;

		// Uses tree slots 0 to 4, which exist because the pool holds MAX_TREES = 6.
		tree[0].X = 18 + (random.nextInt() >>> 1) % 41;
		tree[0].Y = 20 + (random.nextInt() >>> 1) % 26;

		tree[1].X = 58 + (random.nextInt() >>> 1) % 41;
		tree[1].Y = 20 + (random.nextInt() >>> 1) % 26;

		tree[2].X = 16 + (random.nextInt() >>> 1) % 41;
		tree[2].Y = 62 + (random.nextInt() >>> 1) % 26;

		tree[3].X = 58 + (random.nextInt() >>> 1) % 48;
		tree[3].Y = 68 + (random.nextInt() >>> 1) % 26;

		tree[4].X = 49 + (random.nextInt() >>> 1) % 48;
		tree[4].Y = 91 + (random.nextInt() >>> 1) % 26;

		// Set here but not read by startIntro5, which draws the trees in place.
		tree[0].Moving = (random.nextInt() >>> 1) % 8;
		tree[1].Moving = (random.nextInt() >>> 1) % 8;
		tree[2].Moving = (random.nextInt() >>> 1) % 8;
		tree[3].Moving = (random.nextInt() >>> 1) % 8;
		tree[4].Moving = (random.nextInt() >>> 1) % 8;
	}

	/**
	 * Animates the tumble: Santa falls 5 pixels per frame, and on touching the rock cycles through
	 * frames 3, 4 and 5 while the items drift 3 pixels per frame. The caption changes once Santa
	 * reaches y 88, and the game starts when he is 20 pixels below the screen.
	 */
	public void startIntro5(Graphics g) {
		DirectUtils.getDirectGraphics(g);
		frames++;
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		canvas.gameinterface.snowFall.draw(g);

		// The frame range test covers every santa image, so any contact sets frame 3 and plays the
		// tumble sound.
		if (santa.Collide(santa.X + 4, santa.Y + 7, santa.Width - 8, santa.Height - 14, rock[0].X + 3, rock[0].Y + 3, 17, 12)) {
			if (santa.AnimFrame >= 0 && santa.AnimFrame <= 5) {
				try {
					if (GameCanvas.soundOn == 1) SoundPlayer.play(canvas.tumbleSound);
				} catch (Exception e) {
				}
				santa.AnimFrame = 3;
			}
		}

		// Rotates 3, 4, 5, 3; frames 0 to 2 are left alone until a hit.
		if (santa.AnimFrame == 3) santa.AnimFrame = 4;
		else if (santa.AnimFrame == 4) santa.AnimFrame = 5;
		else if (santa.AnimFrame == 5) santa.AnimFrame = 3;

		santa.Y += 5;
		// i walks the x,y pairs and x walks the matching kind and direction entries. Example: item
		// 4 uses MyArray[8] and [9], kind MyArray[22] and direction tempArray[4].
		for (int i = 0, x = 0; i < 18; i += 2, x++) {

			if (MyArray[18 + x] == 0) g.drawImage(giftImg[0], MyArray[i], MyArray[i + 1], 0); // gift
			else if (MyArray[18 + x] == 1) g.drawImage(bonusImg[0], MyArray[i], MyArray[i + 1], 0); // bonus
			else if (MyArray[18 + x] == 2) g.drawImage(bonusImg[0], MyArray[i], MyArray[i + 1], 0); // bonus

			// Example: direction 3 moves an item from (50, 60) to (53, 63) each frame.
			switch (tempArray[x]) {
			case 0: MyArray[i + 1] -= 3; break;
			case 1: MyArray[i] += 3; MyArray[i + 1] -= 3; break;
			case 2: MyArray[i] += 3; break;
			case 3: MyArray[i] += 3; MyArray[i + 1] += 3; break;
			case 4: MyArray[i + 1] += 3; break;
			case 5: MyArray[i] -= 3; MyArray[i + 1] += 3; break;
			case 6: MyArray[i] -= 3; break;
			case 7: MyArray[i] -= 3; MyArray[i + 1] -= 3; break;
			default:
			}
		}

		// Five trees, one rock and Santa are drawn over the items, so Santa appears in front of
		// them.
		for (int i = 0; i < 5; i++) g.drawImage(treeImg[0], tree[i].X, tree[i].Y, 0);
		g.drawImage(rockImg[0], rock[0].X, rock[0].Y, 0);
		g.drawImage(santaImgs[santa.AnimFrame], santa.X, santa.Y, 0);

		g.setColor(206, 239, 255);
		g.fillRoundRect(1, HEIGHT - 42, WIDTH - 4, 40, 5, 5);
		g.setColor(0, 66, 156);
		g.drawRoundRect(1, HEIGHT - 42, WIDTH - 4, 40, 5, 5);
		g.setColor(0, 66, 156);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		// With a 5-pixel fall per frame, the caption switches a few frames after the fall begins.
		if (santa.Y >= 88) {
			g.drawString("Collect all the gifts", 6, HEIGHT - 40 + 3, Graphics.LEFT | Graphics.TOP);
			g.drawString("and help Santa save", 6, HEIGHT - 28 + 3, Graphics.LEFT | Graphics.TOP);
			g.drawString("Christmas!", 6, HEIGHT - 15 + 3, Graphics.LEFT | Graphics.TOP);
		} else {
			g.drawString("tumbles Santa's sleigh  ", 6, HEIGHT - 40 + 3, Graphics.LEFT | Graphics.TOP);
			g.drawString("& the gifts across ", 6, HEIGHT - 28 + 3, Graphics.LEFT | Graphics.TOP);
			g.drawString("Snowman's Land", 6, HEIGHT - 15 + 3, Graphics.LEFT | Graphics.TOP);
		}

		frames++;
		// Same exit as the skip key: a fresh game, gameplay mode and sounds stopped.
		if (santa.Y > (HEIGHT + 20)) {
			newGame();
			StartIntro = 0;
			canvas.sp.stopAllSounds();
		}
	}

	/**
	 * Draws the failure text and Santa dropping 10 pixels per frame. The frame sequence runs 3, 4,
	 * 5, then 2, and frames 3 to 5 force frame 3 again so the tumble restarts once.
	 */
	public void LoseScreen(Graphics g) {

		try {
			if (GameCanvas.soundOn == 1) SoundPlayer.play(canvas.Suddenly);
		} catch (Exception e) {
		}

		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		g.setColor(206, 239, 255);
		g.fillRoundRect(5, HEIGHT / 2 - 20, 118, 48, 5, 5);
		g.setColor(0, 66, 156);
		g.drawRoundRect(5, HEIGHT / 2 - 20, 118, 48, 5, 5);
		g.drawString("and so it was that", 10, HEIGHT / 2 - 20 + 5, Graphics.LEFT | Graphics.TOP);
		g.drawString("Santa was unable to", 10, HEIGHT / 2 - 20 + 19, Graphics.LEFT | Graphics.TOP);
		g.drawString("save Christmas.", 10, HEIGHT / 2 - 20 + 33, Graphics.LEFT | Graphics.TOP);

		g.drawImage(santaImgs[santa.AnimFrame], santa.X, santa.Y, 0);
		// Frame 5 leads to 2 instead of 3, so the tumble settles on a steering frame.
		if (santa.AnimFrame == 3) santa.AnimFrame = 4;
		else if (santa.AnimFrame == 4) santa.AnimFrame = 5;
		else if (santa.AnimFrame == 5) santa.AnimFrame = 2;
		santa.Y += 10;
		// Uses the frames value already incremented by paint for this state.
		if (frames > 2 && frames < 6) santa.AnimFrame = 3;
	}

	/**
	 * Draws the win message and the sleigh; paint advances SleighX and decides when to leave.
	 */
	public void WinScreen(Graphics g) {
		try {
			if (GameCanvas.soundOn == 1) SoundPlayer.play(canvas.storyLine);
		} catch (Exception e) {
		}
		g.setColor(5, 79, 157);
		g.fillRect(0, 0, WIDTH, HEIGHT);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
		g.setColor(206, 239, 255);
		g.fillRoundRect(5, HEIGHT / 2 - 25 + 20, 118, 56, 5, 5);
		g.setColor(0, 66, 156);
		g.drawRoundRect(5, HEIGHT / 2 - 25 + 20, 118, 56, 5, 5);
		g.drawString("Ho Ho Ho!! come snow", 10, HEIGHT / 2 - 22 + 5 + 20, Graphics.LEFT | Graphics.TOP);
		g.drawString("sleet or shine Santa", 10, HEIGHT / 2 - 22 + 18 + 20, Graphics.LEFT | Graphics.TOP);
		g.drawString("will always bring", 10, HEIGHT / 2 - 22 + 31 + 20, Graphics.LEFT | Graphics.TOP);
		g.drawString("your gifts in time!", 10, HEIGHT / 2 - 22 + 44 + 20, Graphics.LEFT | Graphics.TOP);

		// Alternates the two sleigh images, switching every third frame.
		if ((frames % 3) == 0) g.drawImage(Sleigh1, SleighX, 15, 0);
		else g.drawImage(Sleigh2, SleighX, 15, 0);
		g.setColor(255, 0, 0);
		g.drawRect(3, 3, WIDTH - 6, HEIGHT - 6);
		g.drawRect(2, 2, WIDTH - 4, HEIGHT - 4);
		g.drawRect(1, 1, WIDTH - 2, HEIGHT - 2);
		g.drawRect(0, 0, WIDTH, HEIGHT);
	}


	/**
	 * Returns the slot chosen by the last CheckForInsert call that returned 1.
	 */
	public int wheretoinsert() {
		return number;
	}

	/**
	 * Logs the current score to the console before returning it.
	 */
	public int ConvertScore() {
		System.out.println(" Score:: " + Score);
		return Score;
	}

	// Records only the top scores (rmsScores)

	public int CheckForInsert() {
		// Scans from the top slot and places the score above the first record it ties or beats, or
		// in the first empty slot. The order is kept only if the records are already sorted from
		// highest to lowest. A score of 0 never qualifies.
		for (int i = 0; i < GameCanvas.MAX_GAME_RECORDS; i++) {
			// An empty slot, stored as 0, means the table is not full and nothing needs to move.
			if (canvas.rmsScores[i] == 0 && Score != 0) {
				number = i;
				return 1; // insert page
			} else if (canvas.rmsScores[i] <= Score && Score != 0) {
				// shift the lower records down one slot
				for (int ind = GameCanvas.MAX_GAME_RECORDS - 2; ind >= i; ind--) {
					// Example with scores 50, 30, 20 and a score of 40: i is 1, so the record at
					// index 1 (30) is saved into slot 2. Going from the bottom upward copies each
					// record before it is overwritten, and the lowest record drops off.
					GameDataManager.number = ind + 1;
					GameDataManager.nameStr = canvas.rmsNames[ind];
					GameDataManager.score = canvas.rmsScores[ind];
					canvas.gdm.saveRecords(GameDataManager.score, GameDataManager.number, GameDataManager.nameStr);
				}
				// The name entry page reads this slot through wheretoinsert.
				number = i;
				return 1; // insert page
			}
		}
		return 0; // main menu
	}

	/**
	 * Handles one key per press: keyTemp blocks further presses until keyReleased clears it. The
	 * negative codes -1 to -4, -6 and -7 are checked next to the configured key fields and number
	 * keys.
	 */
	public void keyPressed(int keyCode) {

		// Santa's heading moves one step per press: left takes 2 to 1 to 0, right takes 0 to 1 to
		// 2. Frames 3 to 5 ignore steering.
		if (keyTemp == 0) {
			keyTemp = 1;

			// Up keys are taken here and do nothing, so they cannot fall through to the other
			// branches.
			if ((keyCode == -1) || (keyCode == upKey || keyCode == Canvas.KEY_NUM2)) {
			} else if ((keyCode == -2) || (keyCode == Canvas.KEY_NUM5)) {
				if (santa.isAlive()) santa.setFrame(1);
			} else if ((keyCode == -3) || (keyCode == Canvas.KEY_NUM4) || (keyCode == leftKey)) {
				// Already at frame 0, a further left press does nothing.
				if (santa.isAlive()) {
					switch (santa.AnimFrame) {
					case 1: santa.setFrame(0); break;
					case 2: santa.setFrame(1); break;
					default:
					}
				}
			} else if ((keyCode == -4) || (keyCode == Canvas.KEY_NUM6) || (keyCode == rightKey)) {
				// Already at frame 2, a further right press does nothing.
				if (santa.isAlive()) {
					switch (santa.AnimFrame) {
					case 0: santa.setFrame(1); break;
					case 1: santa.setFrame(2); break;
					default:
					}
				}
			} else if (keyCode == -6) {
				// Skips the remaining story screens and starts level 1 right away; it does nothing
				// during play.
				if (StartIntro >= 1) {
					newGame();
					StartIntro = 0;
					canvas.sp.stopAllSounds();
				}
			} else if (keyCode == -7) {
				// Pauses and switches the canvas to page 7.
				GameCanvas.paused = true;
				GameCanvas.page = 7;
			}
		}
	}

	/**
	 * Clears the lock for any key, so releasing one key unlocks input even if another key is still
	 * held.
	 */
	public void keyReleased(int keyCode) {
		if (keyTemp == 1) keyTemp = 0;
	}
}
