import com.nokia.mid.ui.DirectGraphics;

import java.util.Random;

import javax.microedition.lcdui.Image;

//*********************************************************************************
//	Rock.java
//		
//		Controls the Rocks.
//		Rocks can spawn from left, right, bottom(the bottom middle area)
//		Rocks will spawn from off the screen and then scroll with the
//		foreground and background.
//		Rocks use the AnimSprite class
//*********************************************************************************

class Rock extends AnimSprite
{
	int RockSpeed;              // Movement Speed of the Rocks
	int ScreenWidth        = 128; // Screen Width
	int ScreenHeight       = 128; // Screen Height
	
//---------------------------------------------------------------------------------
//	Rock()
//		
//		Constructor, calls the AnimSprite constructor
//---------------------------------------------------------------------------------
	Rock(int frames, int width, int height)
	{
		super(frames, width, height);
	}

//---------------------------------------------------------------------------------
//	Initialize()
//		
//		Initializes some of the Rocks variables when they are first being spawned
//---------------------------------------------------------------------------------
	public void Initialize(int i, int max, Random ran) 
	{
		// Same grid layout as Gift. max must be non-zero and the jitter is (r % 128)/max.
		int column = i%max;
		int row    = i/max;
		X = (ScreenWidth/max)*column + (ran.nextInt() >>> 1) % (ScreenWidth)/max;
		Y = (ScreenHeight/max)*row   + (ran.nextInt() >>> 1) % (ScreenHeight)/max;

		if(X>0 && X<ScreenWidth && Y>0 && Y<ScreenHeight) // On the screen so active
			Alive = true;
		else                                              // Off the screen so dead
			Alive = false;
			
		Moving = 0;
		setFrame(0);
		Frames = (ran.nextInt() >>> 1) % 25+1;
		Dir = 0;
		// Default respawn stall of 2 frames before a rock comes back.
		RockSpeed = 2;
	}

//---------------------------------------------------------------------------------
//	DrawRock()
//		
//		Draws the Rocks and adjusts its X,Y coordinates when neccessary.
//		If the Rock does not need to be scrolled with the screen, its X,Y
//		coordinates wont be adjusted.
//---------------------------------------------------------------------------------
	public void DrawRock(DirectGraphics g, Image[] Sprites, int direction, int shake, int speed,int blink)
	{
		// Death animation runs while DeadFrames is 1..6, then resets to 0.
		if(DeadFrames>=1&&DeadFrames<=5)       // Rock Death Animation
			DeadFrames++;
		else if(DeadFrames>5)
			DeadFrames=0;

		if(blink==0)
		{
			if(shake==0)
			{
				switch(direction)
				{
					case 0: // Direction_UP_RIGHT
							X += speed;
							Y -= speed;
							break;
					case 1: // Direction_UP
							Y -= speed;
							break;
					case 2: // Direction_UP_LEFT
							X -= speed;
							Y -= speed;
							break;
					case 3: // Direction_RIGHT
							Y -= speed;
							break;
					case 4: // Direction_LEFT
							Y -= speed;
							break;
					case 5: // Direction_NONE
							Y -= speed;
							break;
					default:
							break;
				}
			}
		}

		Draw(g, Sprites);

		// Only the left and top edges count as leaving the screen. After that the rock waits
		// Frames 1..RockSpeed to respawn.
		if((X+Width<0 || Y+Height<0) && Alive==true) // Object has fell off the screen
		{
			Alive  = false;
			Moving = 0;
			Frames = 1;
			setFrame(0);
		}
	}

//---------------------------------------------------------------------------------
//	setRockSpeed()
//
//	Sets the spawning delay of the Rock, the higher the number the longer you
//		have to wait for the Rocks to spawn back into the game
//---------------------------------------------------------------------------------
	public void setRockSpeed(int x)
	{
		RockSpeed = x;
	}

//---------------------------------------------------------------------------------
//	Regenerate2()
//		
//		Spawning controller outside of the screen
//---------------------------------------------------------------------------------
	public void Regenerate2(int i, Random ran,int direction)
	{
		if(Alive==false && Moving==0)             // Object has fell off the screen, now reset it
		{
			if(Frames>=1&&Frames<=RockSpeed)      // Spawning Delay Check...stalls the Rock script for awhile
				Frames++;
			else if(Frames>RockSpeed)             // Done Stalling
			{
				// direction picks the entry side: 0 is left, 1 is below, 2 is right. Slot i picks
				// a fixed lane within it.
				switch(direction)
				{
					case 0 : 
							 // Lanes 2 and 3 replace this X and enter from the bottom edge instead
							 // of from the left. Any other i keeps the old Y.
							 X=-Width;
							 switch(i)
							 {
								case 0 : Y = 0 + (ran.nextInt() >>> 1) % 42;
										 break;
										 
								case 1 : Y = 24 + (ran.nextInt() >>> 1) % 30;
										 break;
								case 2 : X = 48 + (ran.nextInt() >>> 1) % 18;
										 Y = ScreenHeight;
										 break;
								case 3 : X = 108 + (ran.nextInt() >>> 1) % 11;
										 Y = ScreenHeight;
										 break;
							 }
							 break;

					case 1 : 
							 // Slot 4 gets an X but no Y case, so it keeps its previous Y.
							 switch(i)
							 {
								case 0 : X = 25 + (ran.nextInt() >>> 1) % 18;
										 break;
										 
								case 1 : X = 89 + (ran.nextInt() >>> 1) % 25;
										 break;
								case 2 : X = 48 + (ran.nextInt() >>> 1) % 18;
										 break;
								case 3 : X = 107 + (ran.nextInt() >>> 1) % 11;
										 break;
								case 4 : X = 13 + (ran.nextInt() >>> 1) % 18;
										 break;
							 }
							 switch(i)
							 {
								// Each lane starts a small random distance under the bottom edge,
								// e.g. lane 1 at 132..152.
								case 0 : Y = 0 + (ran.nextInt() >>> 1) % 11 + ScreenHeight;
										 break;
										 
								case 1 : Y = 4 + (ran.nextInt() >>> 1) % 21 + ScreenHeight;
										 break;
								case 2 : Y = 10 + (ran.nextInt() >>> 1) % 23 + ScreenHeight;
										 break;
								case 3 : Y = 0 + (ran.nextInt() >>> 1) % 19 + ScreenHeight;
										 break;
							 }
							 break;
							 
					case 2 : 
							 X=ScreenWidth;
							 switch(i)
							 {
								case 0 : Y = 0 + (ran.nextInt() >>> 1) % 42;
										 break;
										 
								case 1 : Y = 28 + (ran.nextInt() >>> 1) % 30;
										 break;
								case 2 : X = 48 + (ran.nextInt() >>> 1) % 18;
										 Y = ScreenHeight;
										 break;
								case 3 : X = 108 + (ran.nextInt() >>> 1) % 11;
										 Y = ScreenHeight;
										 break;
							 }
							 break;
					default : break;
				}

				Alive  = true;
				Moving = 1;
				Frames = 0;
				setFrame(0);
			}
			else if(Frames<=0)                    // Stalling...dont spawn anything just yet
				Frames++;
		}
	}

}
