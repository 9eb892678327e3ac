import com.nokia.mid.ui.DirectGraphics;

import java.util.Random;

import javax.microedition.lcdui.Image;

//*********************************************************************************
//	SnowMen.java
//		
//		Controls the Snowmen.
//		Snowmen can spawn from left, right and the bottom of the screen
//		Snowmen use the AnimSprite class
//*********************************************************************************

class SnowMen extends AnimSprite
{
	int SnowMenSpeed;			  // Movement Speed of the Snowmen
	int ScreenWidth        = 128; // Screen Width
	int ScreenHeight       = 128; // Screen Height
	
//---------------------------------------------------------------------------------
//	SnowMen()
//		
//		Constructor, calls the AnimSprite constructor
//---------------------------------------------------------------------------------
	SnowMen(int frames, int width, int height)
	{
		super(frames, width, height);
	}

//---------------------------------------------------------------------------------
//	Initialize()
//		
//		Initializes some of the Snowmens variables when they are first being spawned
//---------------------------------------------------------------------------------
	public void Initialize(int i, int max, Random ran) 
	{
		int column = i%max;
		int row    = i/max;
		// Grid spawn as in Rock. % binds before /, so the jitter is (r % 128)/max, and max must
		// not be zero.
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
		// Default respawn stall of 2 frames.
		SnowMenSpeed = 2;
	}

//---------------------------------------------------------------------------------
//	DrawSnowMen()
//		
//		Draws the Snowmen and adjusts its X,Y coordinates when neccessary.
//		If the Snowman does not need to be scrolled with the screen, its X,Y
//		coordinates wont be adjusted.
//---------------------------------------------------------------------------------
	public void DrawSnowMen(DirectGraphics g, Image[] Sprites, 
												 int direction,int shake,int speed,int blink)
	{
		// Death animation runs while DeadFrames is 1..9, then resets to 0.
		if(DeadFrames>=1&&DeadFrames<=8)
			DeadFrames++;
		else if(DeadFrames>8)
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

		// Only the left and top edges are checked, since the world only scrolls up or sideways. A
		// snowman past the right or bottom edge stays alive.
		if((X+Width<0 || Y+Height<0) && Alive==true) // Object has fell off the screen
		{
			Alive  = false;
			Moving = 0;
			Frames = 1;
			setFrame(0);
		}
	}

//---------------------------------------------------------------------------------
//	setSnowMenSpeed()
//
//	Sets the spawning delay of the Snowmen, the higher the number the longer you
//		have to wait for the Snowman to spawn back into the game
//---------------------------------------------------------------------------------
	public void setSnowMenSpeed(int x)
	{
		SnowMenSpeed = x;
	}

//---------------------------------------------------------------------------------
//	Regenerate2()
//		
//		Spawning controller outside of the screen
//---------------------------------------------------------------------------------
	public void Regenerate2(int i, Random ran, int direction)
	{
		if(Alive==false && Moving==0)     // Object has fell off the screen, now reset it
		{
			if(Frames>=1&&Frames<=SnowMenSpeed) // Spawning Delay Check...stalls the Snowmen script for awhile
				Frames++;
			else if(Frames>SnowMenSpeed)        // Done Stalling
			{
				// direction picks the side as in Rock: 0 is left, 1 is below, 2 is right. Lanes 2
				// to 4 on the left and right sides enter at the bottom edge.
				switch(direction)
				{
					case 0 : 
							 // Lanes 2, 3 and 4 overwrite this X with a bottom-edge column.
							 X=-Width;
							 switch(i)
							 {
								case 0 : Y = 52 + (ran.nextInt() >>> 1) % 11;
										 break;
										 
								case 1 : Y = 5 + (ran.nextInt() >>> 1) % 13;
										 break;
								case 2 : X = 48 + (ran.nextInt() >>> 1) % 13;
										 Y = ScreenHeight;
										 break;
								case 3 : X = 33 + (ran.nextInt() >>> 1) % 13;
										 Y = ScreenHeight;
										 break;
								case 4 : X = 68 + (ran.nextInt() >>> 1) % 13;
										 Y = ScreenHeight;
										 break;
							 }
							 break;

					case 1 : 
							 switch(i)
							 {
								case 0 : X = 4 + (ran.nextInt() >>> 1) % 11;
										 break;
										 
								case 1 : X = 31 + (ran.nextInt() >>> 1) % 11;
										 break;
								case 2 : X = 56 + (ran.nextInt() >>> 1) % 11;
										 break;
								case 3 : X = 21 + (ran.nextInt() >>> 1) % 11;
										 break;
								case 4 : X = 55 + (ran.nextInt() >>> 1) % 11;
										 break;
							 }
							 switch(i)
							 {
								// Each lane starts a few pixels under the bottom edge, e.g. lane 0
								// at 135..148.
								case 0 : Y = 7 + (ran.nextInt() >>> 1) % 14 + ScreenHeight;
										 break;
										 
								case 1 : Y = 9 + (ran.nextInt() >>> 1) % 9 + ScreenHeight;
										 break;
								case 2 : Y = 13 + (ran.nextInt() >>> 1) % 4 + ScreenHeight;
										 break;
								case 3 : Y = 0 + (ran.nextInt() >>> 1) % 6 + ScreenHeight;
										 break;
								case 4 : Y = 0 + (ran.nextInt() >>> 1) % 10 + ScreenHeight;
										 break;
							 }
							 break;
							 
					case 2 : 
							 X=ScreenWidth;
							 switch(i)
							 {
								case 0 : Y = 52 + (ran.nextInt() >>> 1) % 10;
										 break;
										 
								case 1 : Y = 4 + (ran.nextInt() >>> 1) % 13;
										 break;
								case 2 : X = 53 + (ran.nextInt() >>> 1) % 30;
										 Y = ScreenHeight;
										 break;
								case 3 : X = 33 + (ran.nextInt() >>> 1) % 13;
										 Y = ScreenHeight;
										 break;
								// % binds before /, so X = 64 + (r % 128)/2, that is 64..127.
								case 4 : X = ScreenWidth/2 + (ran.nextInt() >>> 1) % ScreenWidth/2;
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
			else if(Frames<=0) // Stalling...dont spawn anything just yet
				Frames++;
		}
	}

}
