import com.nokia.mid.ui.DirectGraphics;

import java.util.Random;

import javax.microedition.lcdui.Image;

//*********************************************************************************
//	Gift.java
//		
//		Controls the Gift.
//		Gifts are spawned and then toggles between moving in with the screen and 
//		stopping when they reach the bottom of the screen.
//*********************************************************************************

class Gift extends AnimSprite
{
	int GiftSpeed;					// Movement Speed of the Gifts
	int ScreenWidth        = 128;	// Screen Width
	int ScreenHeight       = 128;	// Screen Height
	int NextX              = 0;		// Next X Position of the Gift when it moves in
	int NextY              = 0;		// Next Y Position of the Gift when it moves in
	int toggle             = 0;		// Toggles Spawning Animation when on 0 and the Gift Spawning Animation when on 1
	int ArrowDirection     = 0;		// Direction the Arrow should point
	int ringerFrames       = 1;		// Ringer Animation Counter and toggler for the Gift Animation
	
//---------------------------------------------------------------------------------
//	Gift()
//		
//		Constructor, calls the AnimSprite constructor
//---------------------------------------------------------------------------------
	Gift(int frames, int width, int height)
	{
		super(frames, width, height);
	}

//---------------------------------------------------------------------------------
//	Initialize()
//		
//		Initializes some of the Gift's variables when they are first being spawned
//---------------------------------------------------------------------------------
	public void Initialize(int i, int max, Random ran) 
	{
		// Slot i is laid out in a grid max cells wide, e.g. i=5, max=4 gives column 1, row 1. max
		// must not be zero.
		int column = i%max;
		int row    = i/max;
		// The shift clears the sign bit so the random part is never negative. % binds before /, so
		// the jitter is (r % 128)/max, e.g. 0..31 when max is 4.
		X = (ScreenWidth/max)*column + (ran.nextInt() >>> 1) % (ScreenWidth)/max;
		Y = (ScreenHeight/max)*row   + (ran.nextInt() >>> 1) % (ScreenHeight)/max;

		// A spawn at exactly 0 or on the far edge counts as off screen and starts dead, so it
		// waits for Regenerate.
		if(X>0 && X<ScreenWidth && Y>0 && Y<ScreenHeight)
			Alive = true;
		else
			Alive = false;
			
		Moving = 0;
		setFrame(0);
		// Starts the respawn stall at 1..25 so gifts killed together do not all reappear on the
		// same frame.
		Frames = (ran.nextInt() >>> 1) % 25+1;
		Dir = 0;
		GiftSpeed = 5;
		// Zero keeps the ringer counter idle until something else sets it to 1.
		ringerFrames = 0;
		DeadFrames = 0;
	}

//---------------------------------------------------------------------------------
//	DrawGift()
//		
//		Draws the Gift and adjusts its X,Y coordinates when neccessary.
//		If the Gift does not need to be scrolled with the screen, its X,Y
//		coordinates wont be adjusted.
//---------------------------------------------------------------------------------
	public void DrawGift(DirectGraphics g, Image[] Sprites, int direction,
													 int shake, int speed,int blink)
	{
		// Death animation runs while DeadFrames is 1..9; once it passes 8 it resets to 0. A value
		// of 0 stays idle.
		if(DeadFrames>=1&&DeadFrames<=8)       // Gift Death Animation
			DeadFrames++;
		else if(DeadFrames>8)
			DeadFrames=0;

		// No scrolling while blink is non-zero, so objects hold still while Santa blinks.
		if(blink==0)
		{
			if(shake==0)
			{
				switch(direction)
				{
					// Objects move opposite to the view, so moving up and right shifts them
					// left-up in screen terms by adding to X and subtracting from Y.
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
					// Sideways and idle directions still scroll the world upward by speed.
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

		// Only the left and top edges are checked. An object pushed past the right or bottom edge
		// stays alive.
		if((X+Width<0 || Y+Height<0) && Alive==true) // Object has fell off the screen
		{
			Alive  = false;
			Moving = 0;
			// Frames=1 starts the respawn stall in Regenerate, which counts up to GiftSpeed.
			Frames = 1;
			setFrame(0);
		}

		// Once started at 1, the ringer counts to 31 and then resets to 0, about 30 draws of
		// ringing.
		if(ringerFrames>=1)
		{
			ringerFrames++;
			if(ringerFrames>30)
				ringerFrames=0;
		}
	}
	
//---------------------------------------------------------------------------------
//	setGiftSpeed()
//
//	Sets the spawning delay of the Gift, the higher the number the longer you
//		have to wait for the Gift to spawn back into the game
//---------------------------------------------------------------------------------
	public void setGiftSpeed(int x)
	{
		GiftSpeed = x;
	}

//---------------------------------------------------------------------------------
//	Regenerate()
//		
//		Main spawning controller.
//		Spawns the Gift from off the screen and then moves it onto the screen.
//		Gift will spawn from the left, right, or middle.
//---------------------------------------------------------------------------------
	public void Regenerate(int i, Random ran, int direction, int level)
	{
		// Only dead, parked gifts respawn. Moving is set to 1 on spawn and back to 0 only when the
		// gift leaves the screen.
		if(Alive==false && Moving==0) // Object has fell off the screen, now reset it
		{
			// Frames 1..GiftSpeed counts the respawn delay. With GiftSpeed 5 a gift killed at
			// Frames=1 reappears on the sixth call.
			if(Frames>=1&&Frames<=GiftSpeed) // Spawning Delay Check...stalls the Gift script for awhile
				Frames++;
			else if(Frames>GiftSpeed)        // Done Stalling
			{
				// With toggle 0 this only picks the entry point into NextX/NextY. X and Y are
				// copied over only when RegenerateNext has already set toggle to 1.
				if(toggle==0)
				{
					// Chooses the entry side: 0 starts left of the screen, 1 starts below it, 2
					// starts right of it.
					int myDir1 = (ran.nextInt() >>> 1) % 3;
					
					// level picks the Y band and X spread for the entry point. Values outside 1..5
					// leave NextX/NextY unchanged.
					if(level==3)
					{
						switch(myDir1)
						{
							case 0: // Direction_UP_RIGHT
									NextX = -(Width);
									// Gives a Y of 67..108 on the left edge, with X at -Width so
									// the sprite starts just out of view.
									NextY = 67 + (ran.nextInt()>>>1) % 42;
								break;
							case 1: // Direction_UP
									NextX = 11 + (ran.nextInt()>>>1) % 61;
									// Starts 5..9 pixels below the 128-pixel screen.
									NextY = ScreenHeight+5 + ((ran.nextInt()>>>1) % 5);
								break;
							case 2: // Direction_UP_LEFT
									NextX = ScreenWidth;
									NextY = 67 + (ran.nextInt()>>>1) % 42;
								break;
							default:
									break;
						}
					}
					else if(level==4 || level==5)
					{
						switch(myDir1)
						{
							case 0: // Direction_UP_RIGHT
									NextX = -(Width);
									NextY = 64 + (ran.nextInt()>>>1) % 42;
								break;
							case 1: // Direction_UP
									NextX = 11 + (ran.nextInt()>>>1) % 61;
									NextY = ScreenHeight+5 + ((ran.nextInt()>>>1) % 8);
								break;
							case 2: // Direction_UP_LEFT
									NextX = ScreenWidth;
									NextY = 64 + (ran.nextInt()>>>1) % 42;
								break;
							default:
									break;
						}
					}
					else if(level==1 || level==2)
					{
						switch(myDir1)
						{
							case 0: // Direction_UP_RIGHT
									NextX = -(Width);
									NextY = 60 + (ran.nextInt()>>>1) % 48;
								break;
							case 1: // Direction_UP
									NextX = 5 + (ran.nextInt()>>>1) % 86;
									NextY = ScreenHeight+5 + ((ran.nextInt()>>>1) % 8);
								break;
							case 2: // Direction_UP_LEFT
									NextX = ScreenWidth;
									NextY = 60 + (ran.nextInt()>>>1) % 42;
								break;
							default:
									break;
						}
					}
				}
				else if(toggle==1)
				{
					X      = NextX;
					Y      = NextY;
					toggle = 0;
				}

				// The gift is marked alive in both toggle branches, so with toggle 0 it comes back
				// at its old X,Y.
				Alive  = true;
				Moving = 1;
				Frames = 0;
				setFrame(0);
				
			}
			else if(Frames<=0) // Stalling...dont spawn anything just yet
				Frames++;
		}
	}

//---------------------------------------------------------------------------------
//	DecideArrowDirection()
//		
//		Determines what way the Red Arrow going to point depending on where
//				the Gift is located at currently and where it is spawning.
//---------------------------------------------------------------------------------
	public int DecideArrowDirection(int X2, int Y2)
	{
		// While a spawn is pending, the arrow points at the coming entry point and not at the
		// current position. 1 means X2 is right of it, 2 means left or equal.
		if(toggle==1)
		{
			if(NextX+Width<X2)
				ArrowDirection=1;
			else
				ArrowDirection=2;
		}
		else
		{
			if(X<X2)
				ArrowDirection=1;
			else
				ArrowDirection=2;
		}
		return ArrowDirection;
	}
	
//---------------------------------------------------------------------------------
//	RegenerateNext()
//		
//		Determines the next Gift spawning location from off the screen and onto
//				the screen
//---------------------------------------------------------------------------------
	public void RegenerateNext(int i, int topBorder, Random ran, int level)
	{
		// Only plans a new entry once the gift is wholly above topBorder and none is pending.
		// toggle=1 blocks replanning until Regenerate uses it.
		if(toggle==0 && topBorder>Y+Height) // Gift 2 is at the top of the screen and needs to spawn
		{
			int myDir1 = (ran.nextInt() >>> 1) % 3;
					
			if(level==3)
			{
				switch(myDir1)
				{
					case 0: // Direction_UP_RIGHT
							NextX = -(Width);
							NextY = 67 + (ran.nextInt()>>>1) % 42;
							break;
					case 1: // Direction_UP
							NextX = 11 + (ran.nextInt()>>>1) % 61;
							NextY = ScreenHeight+5 + ((ran.nextInt()>>>1) % 5);
							break;
					case 2: // Direction_UP_LEFT
							NextX = ScreenWidth;
							NextY = 67 + (ran.nextInt()>>>1) % 42;
							break;
					default: // Direction_NONE
						    break;
				}
			}
			else if(level==4 || level==5)
			{
				switch(myDir1)
				{
					case 0: // Direction_UP_RIGHT
							NextX = -(Width);
							NextY = 64 + (ran.nextInt()>>>1) % 42;
							break;
					case 1: // Direction_UP
							NextX = 11 + (ran.nextInt()>>>1) % 61;
							NextY = ScreenHeight+5 + ((ran.nextInt()>>>1) % 8);
							break;
					case 2: // Direction_UP_LEFT
							NextX = ScreenWidth;
							NextY = 64 + (ran.nextInt()>>>1) % 42;
							break;
					default: // Direction_NONE
						    break;
				}
			}
			else if(level==1 || level==2)
			{
				switch(myDir1)
				{
					case 0: // Direction_UP_RIGHT
							NextX = -(Width);
							NextY = 60 + (ran.nextInt()>>>1) % 48;
							break;
					case 1: // Direction_UP
							NextX = 5 + (ran.nextInt()>>>1) % 86;
							NextY = ScreenHeight+5 + ((ran.nextInt()>>>1) % 8);
							break;
					case 2: // Direction_UP_LEFT
							NextX = ScreenWidth;
							NextY = 60 + (ran.nextInt()>>>1) % 42;
							break;
					default: // Direction_NONE
						    break;
				}
			}

         toggle=1;
		}
	}

}
