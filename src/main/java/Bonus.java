/*
 * A bonus sprite that drifts up the screen and reappears after a pause. Initialize parks it dead
 * just off the right edge, with a random wait in Frames. Each frame, DrawBonus moves it by a
 * direction code, draws it and kills it once it leaves the top or left. Regenerate2 counts Frames
 * while it is dead, then respawns it at an edge chosen by dirnum and ATYPE. DeadFrames and
 * ringerFrames are short timers that run once another caller sets them to 1.
 */
import com.nokia.mid.ui.DirectGraphics;

import java.util.Random;

import javax.microedition.lcdui.Image;

class Bonus extends AnimSprite
{
	int BonusSpeed;
	int ScreenWidth = 128;
	int ScreenHeight = 128;
	int ringerFrames = 0;
	Bonus(int anim, int w, int h)
	{
		super(anim,w,h);
	}	
	public void Initialize(int x, int MAXSPRITES,Random rand)
	{

		// The shift clears the sign bit, so each remainder is 0..n-1; here X becomes 128..152 and
		// Y 13..81.
		X = ScreenWidth + ((rand.nextInt() >>> 1) % 25);
		Y = 13 + ((rand.nextInt() >>> 1) % 69);
		Alive = false;
		Moving = 0;
		setFrame(0);
		// Frames of 1..25 is the wait that Regenerate2 counts up before the first spawn.
		Frames = ((rand.nextInt() >>> 1) % 25) + 1;
		Dir = 0;
		ringerFrames = 0;
		BonusSpeed = 25;
		DeadFrames = 0;
	}	
	
	public void DrawBonus(DirectGraphics dg, Image[] img, int direction, int shake,int speed, int blink)
	{
		// Once set to 1, DeadFrames steps to 9 over eight calls and drops to 0 on the next.
		if(DeadFrames >= 1 && DeadFrames <= 8)
			DeadFrames++;
		else if(DeadFrames > 8)
			DeadFrames = 0;
		// For moving the sprite on the screen
		if(blink == 0 && shake == 0)
		{
			// Every handled direction moves the sprite up by speed, also shifting it right for 0,
			// 6 and 7 and left for 2, 10 and 11. Other codes leave it still, as do a nonzero blink
			// or shake.
			switch(direction)
			{
				case 0:
					X += speed;
					Y -= speed;
					break;
				case 1:
				case 3:
				case 4:
				case 5:
				case 8:
				case 9:
					Y -= speed;
					break;
				case 2:
				case 10:
				case 11:
					X -= speed;
					Y -= speed;
					break;
				case 6:
				case 7:
					X += speed;
					Y -= speed;
					break;
			}
		}	
		// Draw the sprite on the screen
		Draw(dg, img);
		
		// See if the sprite has moved totally off the screen
		if((X + Width < 0 || Y + Height < 0) && Alive == true)
		{
			Alive = false;		
			Moving = 0;
			Frames = 1;
			setFrame(0);
		}
		// Once set to 1, ringerFrames counts to 21 and then resets to 0.
		if(ringerFrames >= 1)
		{
			ringerFrames++;
			if(ringerFrames > 20)
				ringerFrames = 0;
		}
	}
	
	public void setBonusSpeed(int value)
	{
		BonusSpeed = value;
	}	

	// Regeneration of a dead sprite from the left, the bottom or the
	// right of the screen.
	public void Regenerate2(int ATYPE, Random rand, int dirnum)
	{
		// Waits for a while before starting regeneration
		if(Alive == false && Moving == 0 )
		{
			// With Frames 1 and BonusSpeed 25, twenty-five calls raise Frames to 26 and the next
			// call spawns; a Frames of 0 or less first climbs to 1.
			if(Frames >= 1 && Frames <= BonusSpeed)
				Frames++;
			else if(Frames > BonusSpeed)
			{
				// Generate a start position depending on dirnum
				// and the bonus type.
				switch(dirnum)
				{
					// dirnum 0 starts just off the left edge, except that ATYPE 2 and 3 start at
					// the bottom edge with a random X. dirnum 2 mirrors this from the right edge,
					// and any other dirnum keeps the old position.
					case 0:
						X = -Width;
						switch(ATYPE)
						{
							case 0:
								Y =  42 + ((rand.nextInt() >>> 1) % 42);
								break;
							case 1:
								Y =  23 + ((rand.nextInt() >>> 1) % 24);
								break;
							case 2:
								X =  48 + ((rand.nextInt() >>> 1) % 18);
								Y =  ScreenHeight;
								break;
							case 3:
								X =  108 + ((rand.nextInt() >>> 1) % 11);
								Y =  ScreenHeight;
								break;
						}
						break;
					// Spawns below the bottom edge.
					case 1:
						switch(ATYPE)
						{
							case 0:
								X =  25 + ((rand.nextInt() >>> 1) % 18);
								break;
							case 1:
								X =  89 + ((rand.nextInt() >>> 1) % 25);
								break;
							case 2:
								X =  48 + ((rand.nextInt() >>> 1) % 18);
								break;
							case 3:
								X =  89 + ((rand.nextInt() >>> 1) % 11);
								break;
							case 4:
								X =  14 + ((rand.nextInt() >>> 1) % 18);
								break;																								
						}	
						// Example: ATYPE 1 gives X in 89..113 and Y in 132..148, fully below the
						// 128-pixel screen.
						switch(ATYPE)
						{
							case 0:
								Y =  ((rand.nextInt() >>> 1)%11 + ScreenHeight);
								break;
							case 1:
								Y =  ((rand.nextInt() >>> 1)%17 + ScreenHeight) + 4;
								break;
							case 2:
								Y =  ((rand.nextInt() >>> 1)%20 + ScreenHeight) + 5;
								break;
							case 3:
								Y =  ((rand.nextInt() >>> 1)%12 + ScreenHeight);
								break;
							case 4:
								Y =  ((rand.nextInt() >>> 1)%11 + ScreenHeight);
								break;
						}
						break;
					case 2:
						X = ScreenWidth;
						switch(ATYPE)
						{
							case 0:
								Y =  40 + ((rand.nextInt() >>> 1) % 42);
								break;
							case 1:
							Y =  24 + ((rand.nextInt() >>> 1) % 29);
							break;
							case 2:
								X =  41 + ((rand.nextInt() >>> 1) % 18);
								Y =  ScreenHeight;
								break;
							case 3:
								X =  89 + ((rand.nextInt() >>> 1) % 11);
								Y =  ScreenHeight;
								break;
						}
						break;
				}
				// The sprite revives even when dirnum or ATYPE matched no case, keeping whatever
				// position those switches left.
				Alive = true;
				Moving = 1;
				Frames = 0;
				setFrame(0);
			}
			else if(Frames <= 0)
				Frames++;
		}
	}

}
