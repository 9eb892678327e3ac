/*
 * Boots the game once in MicroEmulator's headless host on a 128 by 128 screen, stops its frame
 * timer, and then drives it by calling the canvas's key handlers and paint directly on one
 * offscreen Graphics. GameCanvas.page, keyTemp, selRectPos, the settings and the PlayGame object
 * are static or shared, so they carry over from test to test. Helpers such as menu, level, clear
 * and table set up what each test reads before it acts. The score table lives in the host's record
 * stores and is rewritten through table wherever a test depends on it.
 */
import static org.junit.Assert.*;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectUtils;

import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the game in MicroEmulator's headless host, once for all tests, and plays it through its
 * keys and frames. Exit runs last, as it ends the MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
	static GameMidlet midlet;
	static GameCanvas canvas;
	static PlayGame game;
	/**
	 * Every paint in the tests draws here; nothing drawn is read back.
	 */
	static Graphics g;
	/**
	 * Frames the title counted in one second while GameTimer still ran.
	 */
	static int titleFrames;

	@BeforeClass
	public static void start() throws Exception {
		// The host keeps record stores in memory, so settings and scores saved by the tests, and
		// the store deleted in test14, stay in this run.
		Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "--resizableDevice", "128", "128", "GameMidlet" });
		midlet = (GameMidlet) MIDletBridge.getCurrentMIDlet();
		canvas = midlet.canvas;
		g = Image.createImage(128, 128).getGraphics();
		// Polls up to 100 times at 100 ms, ten seconds at most, for loading to move page off 0.
		for (int i = 0; i < 100 && GameCanvas.page == 0; i++)
			Thread.sleep(100);
		// The title counts its own frames, so this shows whether GameTimer drives the painting.
		settle();
		int frames = canvas.frames;
		Thread.sleep(1000);
		titleFrames = canvas.frames - frames;
		// With the timer cancelled, frames advance only through paint calls, so the frame counts
		// the tests assert come out exact; the sleep lets a run already underway finish first.
		canvas.timer.cancel();
		Thread.sleep(300);
		game = canvas.playGame;
	}

	static void press(int key) {
		canvas.keyPressed(key);
		canvas.keyReleased(key);
	}

	static void paint(int frames) {
		for (int i = 0; i < frames; i++)
			canvas.paint(g);
	}

	/** The host shows, hides and paints screens on its own thread; this waits for what it queued. */
	static void settle() throws InterruptedException {
		// A callSerially runnable runs after the events already queued; the second round also
		// waits for work those events queued in turn. Each wait is capped at two seconds, and a
		// timeout goes unreported.
		for (int i = 0; i < 2; i++) {
			CountDownLatch done = new CountDownLatch(1);
			midlet.display.callSerially(done::countDown);
			done.await(2, TimeUnit.SECONDS);
		}
	}

	/**
	 * Page 7 is the pause menu, so paused follows the page; keyTemp is zeroed so an earlier press
	 * does not carry into the next.
	 */
	static void menu(int page, int pos) {
		GameCanvas.page = page;
		GameCanvas.paused = page == 7;
		GameCanvas.keyTemp = 0;
		GameInterface.selRectPos = pos;
	}

	/** New game from the menu, the intro skipped, and the "Level 1" banner played out. */
	static void level() throws InterruptedException {
		// The host paints a canvas it shows, so the menu is put in place first: a late paint of
		// page 10 would show the name form and pause the game.
		menu(2, 0);
		settle();
		// If the host has switched to another screen, such as the name Form, the canvas is shown
		// again so it takes keys and the host's paints.
		if (!canvas.isShown()) {
			midlet.display.setCurrent(canvas);
			settle();
		}
		// Fire on item 0 starts a new game, -6 skips the intro as in test03, and 15 frames play
		// out the banner, which leaves Start at 0.
		press(canvas.fireKey);
		press(-6);
		paint(15);
		assertEquals(0, game.Start);
	}

	/** Leaves only Santa and a gift parked far off the screen. */
	static void clear() {
		// With every Level count at zero, a test raises just the one count it needs to bring in
		// the sprite it hits. 300,300 lies well off the 128 by 128 screen.
		game.LevelTrees = game.LevelRocks = game.LevelMen = game.LevelBonus = game.LevelGoblin = 0;
		put(game.gift[0], 300, 300);
		// santaBlink 0 lets the next hit count; frame 1 is the middle steering frame.
		game.santaBlink = 0;
		game.santa.setFrame(1);
	}

	static void put(AnimSprite s, int x, int y) {
		s.X = x;
		s.Y = y;
		s.Alive = true;
		s.Moving = 1;
		s.DeadFrames = 0;
	}

	/** Puts a sprite where Santa meets it and plays one frame. */
	static void hit(AnimSprite s, int dx, int dy) {
		// Offsets run from Santa's X and Y; +5,+9 is the spot every test uses to collect a gift.
		put(s, game.santa.X + dx, game.santa.Y + dy);
		paint(1);
	}

	static void table(int... scores) {
		// The records are read again after the reset because a slot is only saved once they have
		// been read (test15). Scores fill slots from the top: table(50, 30) gives P0 50 and P1 30,
		// and the other slots keep "***" and 0.
		canvas.gdm.resetHiScores();
		canvas.gdm.getRecords();
		for (int i = 0; i < scores.length; i++)
			canvas.gdm.saveRecords(scores[i], i, "P" + i);
		canvas.gdm.getRecords();
	}

	@Test
	public void test01Start() {
		assertEquals(1, GameCanvas.page);
		assertEquals(GameCanvas.totalgameData, GameCanvas.loadCtr);
		assertEquals("***", canvas.rmsNames[0]);
		assertEquals(1, GameCanvas.soundOn);
		assertNotNull(canvas.titleImg);
		assertNotNull(game.Sleigh1);
		assertNotNull(canvas.goblinCol);
		assertTrue(titleFrames > 0);
		assertEquals(Sound.SOUND_PLAYING, canvas.titleSound.getState());
	}

	@Test
	public void test02Menus() {
		menu(1, 0);
		press(canvas.fireKey);
		assertEquals(2, GameCanvas.page);
		// Up from item 0 wraps to the last item: the main menu has items 0 to 5, the pause menu 0
		// to 6, the settings 0 to 3. Down from there wraps back to 0.
		int[][] wraps = { { 2, 5 }, { 7, 6 }, { 8, 3 } };
		for (int[] w : wraps) {
			menu(w[0], 0);
			press(canvas.upKey);
			assertEquals(w[1], GameInterface.selRectPos);
			press(canvas.downKey);
			assertEquals(0, GameInterface.selRectPos);
		}
		// Main-menu items 0 to 4 lead to pages 6, 4, 9, 8 and 5; item 5 exits and is left to
		// test99.
		int[] pages = { 6, 4, 9, 8, 5 };
		for (int i = 0; i < pages.length; i++) {
			menu(2, i);
			press(canvas.fireKey);
			assertEquals(pages[i], GameCanvas.page);
		}
	}

	@Test
	public void test03NewGame() {
		menu(2, 0);
		press(canvas.fireKey);
		assertEquals(1, game.StartIntro);
		paint(10);
		assertEquals(3, game.StartIntro);
		assertEquals(Sound.SOUND_PLAYING, canvas.storyLine.getState());
		press(-6);
		paint(1);
		assertEquals(0, game.StartIntro);
		assertEquals(1, game.Start);
		assertEquals(1, game.currentLevel);
		// After 14 more frames the banner is done and the clock shows 59. The next 8 frames take
		// it to 57, two seconds, so four frames make a second.
		paint(14);
		assertEquals(0, game.Start);
		assertEquals(59, game.TimerSecTemp);
		paint(8);
		assertEquals(57, game.TimerSecTemp);
	}

	@Test
	public void test04Steering() throws Exception {
		level();
		game.santa.setFrame(1);
		// Left steps one frame toward 0 and stops there, right steps toward 2, and '5' or down
		// goes back to 1: from 1, '6' gives 2, a second '6' stays at 2, and '5' gives 1.
		int[][] steps = { { '4', 0 }, { '4', 0 }, { '6', 1 }, { '6', 2 }, { '6', 2 }, { '5', 1 },
				{ canvas.leftKey, 0 }, { canvas.rightKey, 1 }, { canvas.rightKey, 2 }, { canvas.downKey, 1 } };
		for (int[] s : steps) {
			press(s[0]);
			assertEquals(s[1], game.santa.AnimFrame);
		}
		// Frames 3 and up are the crash frames set by rocks and trees (test05Play), and steering
		// keys leave them alone.
		game.santa.setFrame(3);
		press('4');
		assertEquals(3, game.santa.AnimFrame);
	}

	@Test
	public void test05Play() throws Exception {
		level();
		clear();
		hit(game.gift[0], 5, 9);
		// Worked scores: a gift adds 20; a snowman takes 3 (20 to 17); a goblin takes 10 (17 to
		// 7); a second goblin ends at 0, not -3.
		assertEquals(20, game.Score);
		assertEquals(1, game.CurrentGifts);

		game.LevelMen = 1;
		hit(game.snowmen[0], 0, 0);
		assertEquals(17, game.Score);

		game.LevelMen = 0;
		game.LevelGoblin = 1;
		hit(game.goblin[0], 0, 0);
		assertEquals(7, game.Score);
		// Cleared so the second goblin touch is counted.
		game.santaBlink = 0;
		hit(game.goblin[0], 0, 0);
		assertEquals(0, game.Score);

		game.LevelGoblin = 0;
		game.LevelRocks = 1;
		game.santaBlink = 0;
		game.santa.setFrame(1);
		hit(game.rock[0], 0, 0);
		assertTrue(game.santa.AnimFrame >= 3);

		game.LevelRocks = 0;
		game.LevelTrees = 1;
		game.santa.setFrame(1);
		hit(game.tree[0], 2, -4);
		assertTrue(game.santa.AnimFrame >= 3);

		// A collected gift comes back alive where it was parked and scrolls into view from there.
		Gift gf = game.gift[0];
		hit(gf, 5, 9);
		Random r = new Random();
		// GiftSpeed + 1 calls bring the gift back at the bottom-right corner, WIDTH and HEIGHT,
		// and one DrawGift step moves it up above HEIGHT.
		for (int i = 0; i <= gf.GiftSpeed; i++)
			gf.Regenerate(0, r, 1, 1);
		assertTrue(gf.Alive);
		assertEquals(game.WIDTH, gf.X);
		assertEquals(game.HEIGHT, gf.Y);
		gf.DrawGift(DirectUtils.getDirectGraphics(g), game.giftImg, 1, 0, game.OSpeed, 0);
		assertTrue(gf.Alive && gf.Y < game.HEIGHT);

		// A bonus of the fifth kind that left the top comes back below the screen.
		Bonus b = game.bonus[0];
		put(b, 20, -30);
		b.Alive = false;
		b.Moving = 0;
		// Frames past BonusSpeed lets Regenerate2 bring this dead bonus back; the kind index 4 is
		// the fifth kind.
		b.Frames = b.BonusSpeed + 1;
		b.Regenerate2(4, r, 1);
		assertTrue(b.Y >= game.HEIGHT);

		// The game snow turns its wind after 150 frames.
		alcsnowGame snow = new alcsnowGame(game);
		snow.init();
		for (int i = 0; i < 151; i++)
			snow.draw(g);
		assertEquals(-1, snow.wind);
	}

	@Test
	public void test05GoblinWalks() throws Exception {
		level();
		clear();
		game.LevelGoblin = 1;
		Goblin gb = game.goblin[0];
		// Direction is drawn again only inside the turning bands, here 14 < X < 21.
		boolean turned = false;
		// The new direction is random and may come out 0 again, hence twenty tries. At X 30,
		// outside the band, Direction must stay 0.
		for (int i = 0; i < 20; i++) {
			put(gb, 30, 80);
			gb.StartDir = 0;
			gb.Direction = 0;
			paint(1);
			assertEquals(0, gb.Direction);
			put(gb, 12, 80);
			gb.Direction = 0;
			paint(1);
			turned |= gb.Direction != 0;
		}
		assertTrue(turned);

		// A goblin from the right that walks off the left edge is gone, and its slot respawns.
		put(gb, -60, 10);
		gb.StartDir = 2;
		gb.Direction = 0;
		paint(1);
		assertFalse(gb.Alive);
		paint(gb.GoblinSpeed + 1);
		assertTrue(gb.Alive);
	}

	@Test
	public void test06Levels() throws Exception {
		level();
		clear();
		// One gift short of LevelGifts, so collecting it ends the level: Start 2, and 15 frames
		// later the level 2 banner, Start 1.
		game.CurrentGifts = game.LevelGifts - 1;
		hit(game.gift[0], 5, 9);
		assertEquals(2, game.Start);
		paint(15);
		assertEquals(2, game.currentLevel);
		assertEquals(1, game.Start);

		// Finishing at level 5 gives Start 4 instead of 2, and 30 frames later play has left page
		// 6.
		game.currentLevel = 5;
		paint(15);
		clear();
		game.CurrentGifts = game.LevelGifts - 1;
		hit(game.gift[0], 5, 9);
		paint(15);
		assertEquals(4, game.Start);
		paint(30);
		assertTrue(GameCanvas.page != 6);
	}

	@Test
	public void test07TimeOut() throws Exception {
		table();
		level();
		clear();
		// Two seconds below the limit, the time runs out within four frames, Start 3. With the
		// table empty the run reaches page 10 and the host shows the name Form; with three 500s it
		// returns to the main menu, page 2.
		game.TimerSec = game.TimerLimit[game.TimerCurrent] - 2;
		paint(4);
		assertEquals(3, game.Start);
		paint(20);
		assertEquals(10, GameCanvas.page);
		settle();
		assertTrue(midlet.display.getCurrent() instanceof Form);

		table(500, 500, 500);
		level();
		clear();
		game.TimerSec = game.TimerLimit[game.TimerCurrent] - 2;
		paint(24);
		assertEquals(2, GameCanvas.page);
	}

	@Test
	public void test08NameEntry() {
		table(50, 30);
		game.Score = 40;
		// 40 falls between 50 and 30, so it takes slot 1 and pushes P1 down.
		assertEquals(1, game.CheckForInsert());
		midlet.highScoreName_TF.setString("Cy");
		// The Save command stores the name and opens the score page, 9.
		midlet.commandAction(new Command("Save", Command.BACK, 1), midlet.display.getCurrent());
		assertEquals(9, GameCanvas.page);
		assertArrayEquals(new String[] { "P0", "Cy", "P1" }, canvas.rmsNames);
		assertArrayEquals(new int[] { 50, 40, 30 }, canvas.rmsScores);
		paint(1);
	}

	@Test
	public void test09Pause() throws Exception {
		level();
		int score = game.Score, sec = game.TimerSec;
		// -7 pauses. Eight paused frames leave the score and the clock as they were, and fire on
		// item 0 resumes on page 6.
		press(-7);
		assertEquals(7, GameCanvas.page);
		assertTrue(GameCanvas.paused);
		paint(8);
		GameCanvas.keyTemp = 0;
		GameInterface.selRectPos = 0;
		press(canvas.fireKey);
		assertEquals(6, GameCanvas.page);
		assertEquals(score, game.Score);
		assertEquals(sec, game.TimerSec);

		// Hiding the canvas during play pauses it.
		canvas.hideNotify();
		assertEquals(7, GameCanvas.page);
	}

	@Test
	public void test10Settings() {
		GameCanvas.soundOn = 1;
		// Settings item 0 toggles sound and saves it to "snowsettings"; item 1 toggles vibra into
		// "snowsettingsVB"; item 2 clears the scores and opens page 9.
		menu(8, 0);
		press(canvas.fireKey);
		assertEquals(0, GameCanvas.soundOn);
		GameCanvas.soundOn = 1;
		canvas.gdm.getSettings("snowsettings");
		assertEquals(0, GameCanvas.soundOn);

		GameCanvas.vibEnable = false;
		menu(8, 1);
		press(canvas.fireKey);
		assertTrue(GameCanvas.vibEnable);
		GameCanvas.vibEnable = false;
		canvas.gdm.getSettings("snowsettingsVB");
		assertTrue(GameCanvas.vibEnable);
		// The sound store read under another casing still sets the sound.
		canvas.gdm.getSettings("SnowSettings");
		canvas.gdm.saveSettings("SnowSettings", 0);
		GameCanvas.soundOn = 1;
		canvas.gdm.getSettings("SnowSettings");
		assertEquals(0, GameCanvas.soundOn);
		assertTrue(GameCanvas.vibEnable);

		table(70);
		menu(8, 2);
		press(canvas.fireKey);
		assertEquals(9, GameCanvas.page);
		assertEquals("***", canvas.rmsNames[0]);
		assertEquals(0, canvas.rmsScores[0]);
	}

	@Test
	public void test11Screens() {
		// Each screen returns on fire to the menu it came from: help to 2, about and scores to 7.
		menu(2, 1);
		press(canvas.fireKey);
		assertEquals(4, GameCanvas.page);
		paint(1);
		GameCanvas.keyTemp = 0;
		press(canvas.fireKey);
		assertEquals(2, GameCanvas.page);

		menu(7, 5);
		press(canvas.fireKey);
		assertEquals(5, GameCanvas.page);
		paint(1);
		assertEquals("Santa slides down", canvas.gameinterface.abtTextarr[0]);
		GameCanvas.keyTemp = 0;
		press(canvas.fireKey);
		assertEquals(7, GameCanvas.page);

		menu(7, 3);
		press(canvas.fireKey);
		assertEquals(9, GameCanvas.page);
		paint(1);
		GameCanvas.keyTemp = 0;
		press(canvas.fireKey);
		assertEquals(7, GameCanvas.page);
	}

	@Test
	public void test12ResumeAfterPhonePause() throws Exception {
		level();
		clear();
		game.Score = 30;
		MIDletAccess host = MIDletBridge.getMIDletAccess(midlet);
		// The host pause, hide and restart keep the same canvas and game, so resuming goes on with
		// score 30 at level 1.
		host.pauseApp();
		canvas.hideNotify();
		host.startApp();
		settle();
		assertSame(canvas, midlet.canvas);
		GameCanvas.keyTemp = 0;
		GameInterface.selRectPos = 0;
		midlet.canvas.keyPressed(canvas.fireKey);
		midlet.canvas.keyReleased(canvas.fireKey);
		midlet.canvas.paint(g);
		assertEquals(6, GameCanvas.page);
		assertEquals(30, midlet.canvas.playGame.Score);
		assertEquals(1, midlet.canvas.playGame.currentLevel);
	}

	@Test
	public void test13GiftTuneFollowsSound() throws Exception {
		level();
		clear();
		// All tunes are stopped first, so the gift tune's state shows only what this hit did.
		canvas.sp.stopAllSounds();
		GameCanvas.soundOn = 0;
		hit(game.gift[0], 5, 9);
		assertEquals(Sound.SOUND_STOPPED, canvas.giftSound.getState());
		GameCanvas.soundOn = 1;
		hit(game.gift[0], 5, 9);
		assertEquals(Sound.SOUND_PLAYING, canvas.giftSound.getState());
	}

	@Test
	public void test14SoundOffKeptWithoutVibraRecord() throws Exception {
		// Sound is saved off and the vibra store removed, so reading a missing vibra store must
		// not turn sound back on.
		canvas.gdm.saveSettings("snowsettings", 0);
		RecordStore.deleteRecordStore("snowsettingsVB");
		GameCanvas.soundOn = 1;
		canvas.gdm.getSettings("snowsettings");
		canvas.gdm.getSettings("snowsettingsVB");
		assertEquals(0, GameCanvas.soundOn);
	}

	@Test
	public void test15RecordsSaveAndLoad() {
		table(40);
		canvas.gdm.saveRecords(60, 0, "Dee");
		canvas.gdm.getRecords();
		assertEquals("Dee", canvas.rmsNames[0]);
		assertEquals(60, canvas.rmsScores[0]);

		// A slot without a store is not saved.
		canvas.gdm.resetHiScores();
		canvas.gdm.saveRecords(60, 0, "Dee");
		canvas.gdm.getRecords();
		assertEquals("***", canvas.rmsNames[0]);
	}

	@Test
	public void test16InsertSlot() {
		// Each case is score, return and slot: with 50 and 30, a tie of 30 goes in above at slot
		// 1, 10 goes to slot 2, and 0 is refused with slot -1. A full 50, 30, 20 refuses 10.
		int[][] cases = { { 30, 1, 1 }, { 10, 1, 2 }, { 0, 0, -1 } };
		for (int[] c : cases) {
			table(50, 30);
			game.number = -1;
			game.Score = c[0];
			assertEquals(c[1], game.CheckForInsert());
			assertEquals(c[2], game.number);
		}
		table(50, 30, 20);
		game.Score = 10;
		assertEquals(0, game.CheckForInsert());
	}

	@Test
	public void test17Collide() {
		AnimSprite s = new AnimSprite(1, 10, 10);
		// Arguments read as two boxes, x, y, width and height each. Boxes that touch at a corner
		// collide, a gap of one does not, and a box inside the other does.
		assertTrue(s.Collide(0, 0, 10, 10, 10, 10, 5, 5));
		assertFalse(s.Collide(0, 0, 10, 10, 11, 0, 5, 5));
		assertTrue(s.Collide(0, 0, 20, 20, 8, 8, 2, 2));
	}

	@Test
	public void test99Exit() {
		// Main-menu item 5 exits, and the host no longer holds this MIDlet as current.
		menu(2, 5);
		press(canvas.fireKey);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
