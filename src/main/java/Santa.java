/*
 * Draws the sprite each call and steps its animation frame. With shake at zero, bounce flips on
 * every call, so frames 0 to 2 swap between a plain draw and a 2-pixel nudge, while frames 3 to 5
 * play through to frame 0. A nonzero shake steps frames 0 to 2 and then clears itself.
 */
import com.nokia.mid.ui.DirectGraphics;

import javax.microedition.lcdui.Image;

//*********************************************************************************
//	Santa.java
//		
//		Controls the Santa.
//*********************************************************************************

class Santa extends AnimSprite
{
	/**
	 * Flipped at the end of every call made while shake is zero, so nudged draws happen on every
	 * second call.
	 */
	boolean bounce = false;
	/**
	 * At frame 2, a value of 1 returns to frame 0 and 2 holds frame 2; either way it is then reset
	 * to 0.
	 */
	int shake      = 0;

//---------------------------------------------------------------------------------
//	Santa()
//		
//		Constructor, calls the AnimSprite constructor
//---------------------------------------------------------------------------------
    Santa (int frames, int width, int height)
	{
		super(frames, width, height);
		bounce = false;
	}

//---------------------------------------------------------------------------------
//	DrawSanta()
//		
//		Draws the Santa
//---------------------------------------------------------------------------------
	public void DrawSanta(DirectGraphics g, Image[] Sprites)
	{
		if(shake==0)
		{
			if(bounce==true)
			{
				Draw(g, Sprites);

				// Frames 0 to 2 stay as they are here; only 3 to 5 step on.
				if(AnimFrame==3)
					AnimFrame=4;
				else if(AnimFrame==4)
					AnimFrame=5;
				else if(AnimFrame==5)
					AnimFrame=0;
			}
			else
			{
				if(AnimFrame==0)
				{
					// The offset lasts only for this draw; restoring it leaves the stored X
					// unchanged.
					int origX = getX();
					setX(origX+2);
					Draw(g, Sprites);
					setX(origX);
				}
				else if(AnimFrame==1)
				{
					int origY = getY();
					setY(origY-2);
					Draw(g, Sprites);
					setY(origY);
				}
				else if(AnimFrame==2)
				{
					int origX = getX();
					setX(origX-2);
					Draw(g, Sprites);
					setX(origX);
				}
				else if(AnimFrame==3)
				{
					Draw(g, Sprites);
					AnimFrame=4;
				}
				else if(AnimFrame==4)
				{
					Draw(g, Sprites);
					AnimFrame=5;
				}
				else if(AnimFrame==5)
				{
					Draw(g, Sprites);
					AnimFrame=0;
				}
			}

			if(bounce==true)
				bounce=false;
			else
				bounce=true;
		}
		else
		{
			Draw(g, Sprites);

			if(AnimFrame==0)
				AnimFrame=1;
			else if(AnimFrame==1)
				AnimFrame=2;
			else if(AnimFrame==2)
			{
				if(shake==1)
					AnimFrame=0;
				else if(shake==2)
					AnimFrame=2;
				shake=0;
			}
		}
	}

}
