/*
 * Holds the position, size, alive flag, animation frame and facing code of one sprite, and draws
 * it through Nokia DirectGraphics. The fields are package-visible, so subclasses such as Bonus
 * move and revive the sprite by writing X, Y, Alive and the counters directly. Draw reads X, Y,
 * AnimFrame and Dir on each call. Collide uses only its arguments, never the sprite's own fields.
 */
import com.nokia.mid.ui.DirectGraphics;

import javax.microedition.lcdui.Image;

//This class handles each Animated Sprite

class AnimSprite {
	int X;
	int Y;
	int Width;
	int Height;
	boolean Alive;
	int Moving;
	int Frames;
	int AnimFrame;
	int Dir;
	int DeadFrames=0;

	AnimSprite(int anim, int w, int h)
	{

	
		// New sprites start at 128,128 and alive, so subclasses reposition them before use.
		X = Y = 128;	
		Alive = true;
		Width = w;
		Height = h;
  		AnimFrame = 0;		
		Dir = 0;
  		DeadFrames = 0;
	}
	
	void setX(int pos)
	{
		X = pos;
	}
	
	void setY(int pos)
	{
		Y = pos;
	}

	
	int getX()
	{
		return X;
	}
	
	int getY()
	{
		return Y;
	}
	
	boolean isAlive()
	{
		return Alive;
	}

	
	void setFrame(int val)
	{
		AnimFrame = val;
	}
	
	int getFrame()
	{
		return AnimFrame;
	}

	void setDir(int val)
	{
		Dir = val;
	}
	
	int getDir()
	{
		return Dir;
	}	
	//Draw the sprite
	void Draw(DirectGraphics dg, Image imgs[])
	{
		// Dir 0 and 4 draw the frame unchanged, 1 flips it vertically, and 2 and 3 rotate it by
		// 270 and 90 degrees. Any other Dir draws nothing, and AnimFrame must index into imgs.
		switch(Dir) {
		case 0:
  			dg.drawImage(imgs[AnimFrame], X, Y, 0, 0);
			break;
		case 1:
  			dg.drawImage(imgs[AnimFrame], X, Y, 0, DirectGraphics.FLIP_VERTICAL);
			break;
		case 2:
  			dg.drawImage(imgs[AnimFrame], X, Y, 0, DirectGraphics.ROTATE_270);
			break;
    		case 3:
  			dg.drawImage(imgs[AnimFrame], X, Y, 0, DirectGraphics.ROTATE_90);
			break;
		case 4:
  			dg.drawImage(imgs[AnimFrame], X, Y, 0, 0);
			break;
		}
	}
	public boolean Collide(int playerx, int playery, int playerw, int playerh, int enemyx, int enemyy, int enemyw, int enemyh)  
	{
		// Touching edges count as a hit. Example: player 10,10 at 8x8 against enemy 16,5 at 10x10
		// fails the top-left test, but its top-right corner 18,10 lies inside, so the result is
		// true.
		boolean hitflag = false;

		//Four Corners of Player checked if falls within enemy rectangle.
		if(playerx >= enemyx && playerx <= enemyx + enemyw && playery >= enemyy && playery <= enemyy + enemyh)  
		{
	  		hitflag = true;
	  	}
		if(hitflag == false && playerx+playerw >= enemyx && playerx+playerw <= enemyx + enemyw && playery >= enemyy && playery <= enemyy + enemyh)  
			hitflag = true; //top right hit
		if(hitflag == false && playerx >= enemyx && playerx <= enemyx + enemyw && playery+playerh >= enemyy && playery+playerh <= enemyy + enemyh)  
			hitflag = true; //bottom left hit
		if(hitflag == false && playerx+playerw >= enemyx && playerx+playerw <= enemyx + enemyw && playery+playerh >= enemyy && playery+playerh <= enemyy + enemyh)  
			hitflag = true; //bottom right hit
		if(hitflag == false && (playerx+playerw+playerx)/2 >= enemyx && (playerx+playerw+playerx)/2 <= enemyx + enemyw && (playery+playerh+playery)/2 >= enemyy && (playery+playerh+playery)/2 <= enemyy + enemyh)  
			hitflag = true; //center of player inside enemy
		if(hitflag == false && (enemyx+enemyw+enemyx)/2 >= playerx && (enemyx+enemyw+enemyx)/2 <= playerx + playerw && (enemyy+enemyh+enemyy)/2 >= playery && (enemyy+enemyh+enemyy)/2 <= playery + playerh)  
			hitflag = true; //center of enemy inside player
		return hitflag;
	}  
}
