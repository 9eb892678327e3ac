import com.nokia.mid.ui.DirectGraphics;

import java.util.Random;

import javax.microedition.lcdui.Image;

//*********************************************************************************
//	Goblin.java
//		
//		Controls the Goblins
//		Goblins spawn from the left, top or right of the screen and walk
//		across or down it.
//*********************************************************************************

class Goblin extends AnimSprite
{
	int GoblinSpeed;				// Movement Speed of the Goblins
	int ScreenWidth        = 128;	// Screen Width
	int ScreenHeight       = 128;	// Screen Height
	int toggle             = 0;		// Not Used
	int Direction          = 0;		// Current movement direction
	int GoblinValue        = 0;		// Goblin Type
	int MyDir              = 0;		// NW Short Wide
	int MyDir1             = 0;		// NW Medium Wide
	int MyDir2             = 0;		// NW Wide
	int MyDir3             = 0;		// NW Short
	int StartDir           = 0;		// Start Direction
	
//---------------------------------------------------------------------------------
//	Goblin()
//		
//		Constructor, calls the AnimSprite constructor
//---------------------------------------------------------------------------------
	Goblin(int frames, int width, int height)
	{
		super(frames, width, height);
	}

//---------------------------------------------------------------------------------
//	Initialize()
//		
//		Initializes some of the Goblins variables when they are first spawning
//---------------------------------------------------------------------------------
	public void Initialize(int i, Random ran) 
	{
		// The random side is drawn but then overwritten, so Initialize always starts from the
		// left. The draw still uses up one random value.
		StartDir = (ran.nextInt() >>> 1) % 3;
		
		StartDir = 0;
		
		switch(StartDir)
		{
		   case 0: // Left
			       // Places the goblin offscreen to the left, further for higher i, e.g. i=0 gives
			       // X from -40 down to -108.
			       X = -(40 * (i+1)) - (ran.nextInt() >>> 1) % 69;
			       // % binds before /, giving Y of (r % 128)/4, that is 0..31.
			       Y = (ran.nextInt() >>> 1) % (ScreenHeight)/4;
			       break;
			case 1: //Top
			       X = (ran.nextInt() >>> 1) % ScreenWidth;
			       Y = -(40 * (i+1)) - (ran.nextInt() >>> 1) % 46;
			       break;
			case 2: // right
			       X = ScreenWidth + (9 * (i+1)) + (ran.nextInt() >>> 1) % 69;
			       Y = (ran.nextInt() >>> 1) % (ScreenHeight)/4;
			       break;
			default:
			       break;
		}
		
		if(X>0 && X<ScreenWidth && Y>0 && Y<ScreenHeight) // On the screen so active
			Alive = true;
		else                                              // Off the screen so dead
			Alive = false;
			
		Moving = 0;
		setFrame(0);
		Frames = (ran.nextInt() >>> 1) % 25+1;
		Dir = 0;
		// Per-slot value, 9, 18, 27, and so on. Regenerate2 uses GoblinSpeed as the respawn stall
		// length. DrawGoblin moves by its speed parameter instead.
		GoblinSpeed = 9*(i+1);
		GoblinValue = 1;
		// Starts going straight (0) or diagonally (1). Value 2 only comes from the random re-rolls
		// in DrawGoblin.
		Direction = (ran.nextInt() >>> 1) % 2;
		MyDir  = 0;
		MyDir1 = 0;
		MyDir2 = 0;
		MyDir3 = 0;
	}

//---------------------------------------------------------------------------------
//	DrawGoblin()
//		
//		Draws the Goblins and adjusts its X,Y coordinates when neccessary.
//		If the Goblins does not need to be scrolled with the screen,
//		its X,Y coordinates wont be adjusted.
//---------------------------------------------------------------------------------
	public void DrawGoblin(DirectGraphics g, Image[] Sprites, int direction, 
											int shake,int speed, Random ran,int blink)
	{
		// Death animation runs while DeadFrames is 1..16, then resets to 0.
		if(DeadFrames>=1&&DeadFrames<=15)     // Goblin Dead Animation
			DeadFrames++;
		else if(DeadFrames>15)
			DeadFrames=0;

		if(blink==0)
		{
			// Direction picks the path and StartDir the side of entry. Each pair gives a fixed X/Y
			// step of the speed parameter.
			if(Direction == 0)
			{
		        if(StartDir==2)
		        X -= speed;
		        else if(StartDir==0)
		        X += speed;
		        else if(StartDir==1)
		        {
                    X -= speed;
                    Y += speed;
				}
			}
			else if(Direction == 1)
			{
		        if(StartDir==2)
		        {
                    X -= speed;
                    Y += speed;
				}
		        else if(StartDir==0)
		        {
                    X += speed;
                    Y += speed;
				}
		        else if(StartDir==1)
		        {
                    Y += speed;
				}
		    }
		    else if(Direction == 2)
		    {
		        if(StartDir==2)
		        Y += speed;
		        else if(StartDir==0)
		        Y += speed;
		        else if(StartDir==1)
		        {
					X += speed;
					Y += speed;
				}
		    }
		}

		Draw(g, Sprites);

		// Offscreen left counts once past the top too, or for a goblin that did not start on the
		// left. Leaving right or bottom uses wide margins of 150 and 100 pixels, so walkers can
		// start far outside the screen.
		if(((X+Width<0 && (Y+Height<0 || StartDir!=0)) || Y>ScreenHeight+100 || X>ScreenWidth+150)
											                           && Alive==true) // Object has fell off the screen
		{
			Alive  = false;
			Moving = 0;
			Frames = 1;
			setFrame(0);
		}

		// Every Direction value from 0 to 2 with StartDir 0 or 2 passes here, and Directions 0 and
		// 1 with StartDir 1 too, so the Y branch is reached only when Direction is 2 and StartDir
		// is 1.
		if(Direction==0 || Direction==1 || (Direction==2 && (StartDir==2 || StartDir==0)))
		{
			// Direction is re-rolled while X is inside one of the four bands.
			if(X>14 && X<21)
			{
				if(MyDir3==0)
				Direction = (ran.nextInt() >>> 1) % 3;
			}
			else if(X>46 && X<53)
			{
				if(MyDir2==0)
				Direction = (ran.nextInt() >>> 1) % 3;
			}
			else if(X>67 && X<85)
			{
				if(MyDir1==0)
				Direction = (ran.nextInt() >>> 1) % 3;
			}
			else if(X>106 && X<113)
			{
				if(MyDir==0)
				Direction = (ran.nextInt() >>> 1) % 3;
			}
		}
		else if(Direction==0 || Direction==1 || (Direction==2 && StartDir==1))
		{
			if(Y>12 && Y<18)
			{
				if(MyDir3==0)
				Direction = (ran.nextInt() >>> 1) % 3;
			}
			else if(Y>39 && Y<45)
			{
				if(MyDir2==0)
				Direction = (ran.nextInt() >>> 1) % 3;
			}
			else if(Y>57 && Y<73)
			{
				if(MyDir1==0)
				Direction = (ran.nextInt() >>> 1) % 3;
			}
			else if(Y>91 && Y<97)
			{
				if(MyDir==0)
				Direction = (ran.nextInt() >>> 1) % 3;
			}
		}
	}
	
//---------------------------------------------------------------------------------
//	setGoblinSpeed()
//
//	Sets the spawning delay of the Goblin, the higher the number the longer you
//		have to wait for the Goblins to spawn back into the game
//---------------------------------------------------------------------------------
	public void setGoblinSpeed(int x)
	{
		GoblinSpeed = x;
	}


//---------------------------------------------------------------------------------
//	Regenerate2()
//		
//		Main spawning controller.
//		Spawns the Goblin on death.
//---------------------------------------------------------------------------------
	public void Regenerate2(int i, Random ran,int direction)
	{
		if(Alive==false && Moving==0) // Object has fell off the screen, now reset it
		{
			if(Frames>=1&&Frames<=GoblinSpeed) // Spawning Delay Check...stalls the Goblins script for awhile
				Frames++;
			else if(Frames>GoblinSpeed)        // Done Stalling
			{
		        // Unlike Initialize, a respawn picks any of the three sides at random.
		        StartDir = (ran.nextInt() >>> 1) % 3;
		        
		        switch(StartDir)
		        {
		           case 0: // Left
				           X = -(40 * (i+1)) - (ran.nextInt() >>> 1) % 69;
				           Y = (ran.nextInt() >>> 1) % (ScreenHeight)/4;
						   break;
				    case 1: //Top
				           X = (ran.nextInt() >>> 1) % ScreenWidth;
				           Y = -(40 * (i+1)) - (ran.nextInt() >>> 1) % 46;
				           break;
				    case 2: // right
				           // The right-side offset uses 13 per slot here, where Initialize uses 9.
				           X = ScreenWidth + (13 * (i+1)) + (ran.nextInt() >>> 1) % 69;
				           Y = (ran.nextInt() >>> 1) % (ScreenHeight)/4;
				           break;
				    default:
				           break;
				}

				Direction = (ran.nextInt() >>> 1) % 2;
	            MyDir  = 0;
	            MyDir1 = 0;
	            MyDir2 = 0;
	            MyDir3 = 0;
		
				Alive     = true;
				Moving    = 1;
				Frames    = 0;
				setFrame(0);
			}
			else if(Frames<=0)          // Stalling...dont spawn anything just yet
				Frames++;
		}
	}

}
