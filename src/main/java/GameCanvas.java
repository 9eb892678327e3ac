/*
 * Drives the game's screens as a state machine on the static page number. paint draws the screen
 * for the current page, and keyPressed moves the menu cursor GameInterface.selRectPos or changes
 * page. The constructor reads the screen size and key codes, schedules a GameTimer and starts the
 * inner GameDataLoader thread. That thread fills gdm, the sounds, playGame and the title images,
 * then moves page from 0 to 1. On page 6 key events go to playGame; other pages share the keyTemp
 * latch, and sounds play through sp only while soundOn is 1.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class GameCanvas extends FullCanvas
{
	public int fireKey, leftKey, rightKey, upKey, downKey, oneKey;
	/**
	 * Static, and set from the canvas size in the constructor.
	 */
	static int WIDTH = 0, HEIGHT = 0;
	Image offscreen;
	GameInterface gameinterface;
	GameMidlet midlet;
	/**
	 * Chooses what paint draws and how keys act; the key handlers, hideNotify and the loader
	 * thread all change it.
	 */
	static int page = 0;
	static boolean paused = false;
	/**
	 * Latch: a menu key press sets it to 1, further presses are ignored while it is 1, and
	 * keyReleased clears it, so each press acts once.
	 */
	static int keyTemp = 0;
	static int loadCtr = 0;
	static int totalgameData = 10;
	
	GameDataManager gdm;
	static int MAX_GAME_RECORDS = 3;
	String[] rmsNames;
	int[] rmsScores;
	PlayGame playGame;	
	Thread runner;
	Sound titleSound;
	Sound hallSound;
	Sound hiScore;
	Sound storyLine = null;
	Sound Suddenly = null;
	Sound giftSound = null;
	Sound tumbleSound = null;
	Sound LevelComplete = null;
	Sound goblinCol = null;
		
	static int soundOn = 0; //settings
	static boolean vibEnable=false;
	int check1 = 0;
	int music = 0;
	int music1 = 0;
	SoundPlayer sp;
	Image titleImg;
	Image IndiaGames;
	int frames = 1;
	public Timer timer;
	public GameTimer task = new GameTimer(this);

	public GameCanvas(GameMidlet midlet1)
	{
		super();
		timer = new Timer();
		// Runs the GameTimer task every 180 ms, starting now, on the Timer's own thread.
		timer.schedule(task, 0, 180);
		sp = new SoundPlayer();
		offscreen = null;
		gameinterface = null;
		gdm = null;
		runner = null;
		titleSound = null;
		hallSound = null;
		hiScore = null;
		midlet = midlet1;
		WIDTH = getWidth();
		HEIGHT = getHeight();
		fireKey = getKeyCode (FIRE);
		leftKey = getKeyCode (LEFT);
		rightKey = getKeyCode (RIGHT);
		upKey = getKeyCode (UP);
		downKey = getKeyCode (DOWN);
		
		// Without hardware double buffering, paint draws into this image and copies it to the
		// screen at the end.
		if (!isDoubleBuffered())
		{
			offscreen = Image.createImage(WIDTH, HEIGHT);
		}
		
		// Must exist before the loader starts, because the loader's repaint calls reach paint,
		// which reads gameinterface on page 0.
		gameinterface = new GameInterface(this);
		runner = new Thread(new GameDataLoader());		
		runner.start();
	}
	
	public void paint(Graphics graphics)
	{
		Graphics g = graphics;
		if (offscreen != null)
			g = offscreen.getGraphics();
		switch(page)
		{
			case 0: // Loading screen
				if(gameinterface.logoLoaded == true)
					gameinterface.showLoader(g);
				break;
			case 1:
				if(soundOn == 1)
				{
					sp.play(titleSound);
				}	
				// Drops the canvas's reference to the finished loader thread.
				if(runner != null) 
					runner = null;												
				showTitle(g);
				break;
			case 2:
				gameinterface.showMenu(g);																		
				break;		
			case 3:
				gameinterface.showHelp(g);			
				break;
			case 4:
				gameinterface.showControls(g);						
				break;
			case 5:
				gameinterface.showCredits(g);						
				break;
			case 6:
				playGame.paint(g);
				break;
			case 7:
				gameinterface.showMenu(g);
				break;
			case 8:
				gameinterface.showSettings(g);
				break;				
			case 9:
				// paint runs repeatedly, so music1 caps the tune at two starts per visit, and
				// leaving page 9 resets it. Page 10 uses music the same way, and music is reset
				// when a game starts.
				if(soundOn == 1 && music1 < 2)
				{
					sp.stopSounds();
					sp.play(hallSound);
					music1++;
				}					
				gameinterface.showHiScore(g);
				break;
			case 10:
				midlet.ShowForm();

				if(soundOn == 1 && music < 2)
				{
					sp.stopSounds();
					sp.play(hiScore);
					music++;
				}	
				break;
		}
		// Anchor 20 is TOP|LEFT, placing the buffer at the screen origin.
		if (g != graphics)
			graphics.drawImage(offscreen, 0, 0, 20);
	}
	public void showTitle(Graphics g)
	{
		g.setColor(0x00054F9D);
		g.fillRect(0,0,WIDTH,HEIGHT);
		g.setColor(0x00FF0000);
		Font f = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL);
		g.setFont(f);
		g.drawImage(titleImg,15,15,20);
		g.drawImage(IndiaGames , 2 , 4, 20);
		// Alternates the two sleigh images on successive paints. playGame is already built here
		// because the loader creates it before page becomes 1.
		frames++;
		if(frames%2 == 0)
			g.drawImage(playGame.Sleigh1 , 5 , 60, 0);
		else
			g.drawImage(playGame.Sleigh2 , 5 , 60, 0);
		g.drawString("Next",12,HEIGHT - 2,Graphics.BOTTOM|Graphics.HCENTER);
	}
	protected void keyPressed(int keyCode)
	{
		// On the gameplay page every key goes to playGame, and the latch is left untouched.
		if(page == 6) // Handle events only in main screen				
		{
			playGame.keyPressed(keyCode);
			return;
		}
		if(keyTemp == 0)
		{
			// Menus wrap: the main menu has entries 0..5, the pause menu 0..6 and settings 0..3.
			// For example, up on main-menu entry 0 selects 5.
			if( keyCode == upKey || keyCode == '2' || keyCode == -1)
			{
				switch(page)
				{
					case 2:
						if(GameInterface.selRectPos > 0)
							GameInterface.selRectPos--;
						else
							GameInterface.selRectPos = 5;
						break;
					case 7:
						if(GameInterface.selRectPos > 0)
							GameInterface.selRectPos--;
						else
							GameInterface.selRectPos = 6;
						break;
					case 8:		// Settings		
						if(GameInterface.selRectPos > 0)
							GameInterface.selRectPos--;
						else
							GameInterface.selRectPos = 3;
						break;
				}
			}	
			else if(keyCode==downKey || keyCode == '8' || keyCode == -2)
			{
				switch(page)
				{
					case 2:
						if(GameInterface.selRectPos < 5)
							GameInterface.selRectPos++;
						else
							GameInterface.selRectPos = 0;
						break;
					case 7:
						if(GameInterface.selRectPos < 6)
							GameInterface.selRectPos++;
						else
							GameInterface.selRectPos = 0;
						break;
					case 8:		// Settings	
						if(GameInterface.selRectPos < 3)
							GameInterface.selRectPos++;
						else
							GameInterface.selRectPos = 0;
						break;
				}			
			}
			else if(keyCode==-6 || keyCode == fireKey)
			{
				switch(page)
				{
					case 1:							
						sp.stopSounds();
						page = 2;
						break;					
					case 9:
						sp.stopSounds();	
						music1 = 0;
						// Screens reached from the pause menu return there while paused is true,
						// and otherwise return to the main menu.
						if(paused == false)
							page = 2;
						else
							page = 7;
						break;		
					case 8:		// Settings	
						switch(GameInterface.selRectPos)
						{
							case 0: // Enable and disable sound
								// Persists the choice under "snowsettings" as 1 or 0, only once
								// the loader has created gdm.
								if(soundOn == 0)
								{
									soundOn = 1;
									if(gdm != null)
									{
										gdm.saveSettings("snowsettings",1);
									}
								}	
								else if(soundOn == 1)
								{
									soundOn = 0;
									if(gdm != null)
									{
										gdm.saveSettings("snowsettings",0);
									}
								}								
								break;
							case 1:
								vibEnable = !vibEnable;								
								if(vibEnable)
									gdm.saveSettings("snowsettingsVB",1);
								else
									gdm.saveSettings("snowsettingsVB",0);
								break;								
							case 2:
								gdm.resetHiScores();
								gdm.getRecords();								
								page = 9;
								break;								
							// Returns with the cursor on the entry that opens settings: 3 in the
							// main menu, 4 in the pause menu.
							case 3:
								if(paused == false)
								{
									GameInterface.selRectPos = 3;
									page = 2;
								}

								else								
								{
									GameInterface.selRectPos = 4;
									page = 7;
								}
								break;	
						}				
						break;
					case 2:	// Main Menu
						switch(GameInterface.selRectPos)
						{
							case 0:
								// Starting a game reinitialises playGame and resets music so the
								// page 10 tune can play again.
								playGame.initializeGame();
								page = 6;
								music = 0;
								break;
							case 1:
								page = 4;
								break;							
							case 2:
								page = 9;	
								if(soundOn != 1)
								{

								}
								break;
							case 3:
								GameInterface.selRectPos = 0;
								page = 8;
								break;								
							case 4:
								page = 5;
								break;								
							case 5:								
								midlet.exitMIDlet();
								break;
						}
						break;
					case 7:	// Pause Menu
						switch(GameInterface.selRectPos)
						{
							case 0:
								page = 6;
								break;	
							case 1:
								playGame.initializeGame();
								page = 6;
								music = 0;								
								break;					
							case 2:
								page = 4;
								break;							
							case 3:
								page = 9;		
								if(soundOn != 1)
								{

								}
								break;
							case 4:
								GameInterface.selRectPos = 0;
								page = 8;
								break;								
							case 5:
								page = 5;
								break;								
							case 6:								
								midlet.exitMIDlet();
								break;
						}
						break;					
					case 3:
						// Each press shows the next help page, and the menu returns once helppage
						// passes 4; helppage is not reset here.
						gameinterface.helppage ++;
						if(gameinterface.helppage > 4)
						{
							if(!paused)
								page = 2;
							else
								page = 7;
						}						
						break;
					case 4:
					case 5:
						// Leaving page 5 resets GameInterface.cpage.
						if(page == 5) GameInterface.cpage = 0;	
						if(!paused)
							page = 2;
						else
							page = 7;
						break;
				}
			}
			else if (keyCode == -7 && page == 6)
			{
				paused = true;
				page = 7;
			}
			keyTemp = 1;
		}
	}
	protected void hideNotify()
	{
		// Losing the screen mid-game switches to the pause menu instead of continuing play.
		if(page == 6)
		{
			paused = true;
			page = 7;
		}
	}
	protected void keyReleased(int keyCode)
	{
		if(page == 6) // Handle events only in main screen				
		{
			playGame.keyReleased(keyCode);
			return;
		}
		if(keyTemp == 1)
		{
			keyTemp = 0;
		}
	}


class GameDataLoader implements Runnable
{
	public void run()
	{
		// Each pass raises loadCtr four times and repaints so the loading screen updates. An
		// exception restarts the pass with loadCtr kept: failing twice after four steps leaves 8,
		// and the next full pass reaches 12. Both branches below then end the loop and move page 0
		// to 1.
		while(loadCtr < totalgameData)
		{
			try
			{
				rmsNames = new String[MAX_GAME_RECORDS];
				rmsScores = new int[MAX_GAME_RECORDS];
				gdm = new GameDataManager(GameCanvas.this);
				gdm.getRecords();
				gdm.getSettings("snowsettings");	
				gdm.getSettings("snowsettingsVB");					
				loadCtr++;
				repaint();
				titleSound = SoundPlayer.CreateGameSound(midlet,"/bg.ott");								
				loadCtr++;
				repaint();
				hallSound = SoundPlayer.CreateGameSound(midlet,"/hall.ott");
				loadCtr++;
				repaint();
				playGame = new PlayGame(GameCanvas.this);
				loadCtr++;
				repaint();
				hiScore = SoundPlayer.CreateGameSound(midlet,"/hiscore.ott");
				storyLine = SoundPlayer.CreateGameSound(midlet,"/storyline.ott");
				Suddenly = SoundPlayer.CreateGameSound(midlet,"/suddenly.ott");
				giftSound = SoundPlayer.CreateGameSound(midlet,"/giftsound.ott");
				tumbleSound = SoundPlayer.CreateGameSound(midlet,"/tumblesound.ott");
				LevelComplete = SoundPlayer.CreateGameSound(midlet,"/levelcomplete.ott");
				goblinCol = SoundPlayer.CreateGameSound(midlet,"/goblin.ott");
				// A failed image load is ignored, leaving titleImg or IndiaGames null.
				try
				{
					titleImg = Image.createImage("/title.png");
					IndiaGames = Image.createImage("/indiagames.png");
				}	
				catch(Exception e)
				{
	
				}								
				if(loadCtr > totalgameData)
				{
					if(page == 0)
					{
						page = 1;
					}
				}
				else
				{
					loadCtr = totalgameData;
					if(page == 0)
					{
						page = 1;
					}
				}
			}	
			catch(Exception e1)
			{
				System.out.println("Exceptiokn inloading other data" + e1);				
			}
		}				
	}
	}
}
