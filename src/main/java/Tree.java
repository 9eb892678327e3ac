/*
 * Positions, moves and respawns one tree sprite on a 128x128 screen, using AnimSprite's X, Y,
 * Alive, Moving, Frames, DeadFrames and Draw. Initialize scatters a tree into one cell of a grid.
 * DrawTree shifts the tree each frame by the scroll direction and kills it once it has passed the
 * left or top edge. Regenerate2 then waits a few calls and places the tree again just outside an
 * edge, chosen by mapType and pos. Alive, Moving and Frames are the shared state: a tree killed by
 * DrawTree has Moving 0 and uses Frames as a respawn delay counter, and a revived tree has Moving
 * 1.
 */
import com.nokia.mid.ui.DirectGraphics;

import java.util.Random;

import javax.microedition.lcdui.Image;

class Tree extends AnimSprite
{
	/**
	 * Respawn delay, counted in Regenerate2 calls; Initialize resets it to 2.
	 */
	int TreeSpeed;
    int ScreenWidth = 128;
    int ScreenHeight = 128;
	//constructor
	Tree(int totalFrames,int width,int height)
	{
		super(totalFrames,width,height);
	}
	
	 //**** Initialize method ********//
    //**** places the tree in a cell of a grid over the screen ********//
    public void Initialize(int index,int gridSize, Random r)
    {
    	int column = index%gridSize; //grid column of tree
    	int row = index/gridSize; //grid row of tree
    	// (nextInt()>>>1) is never negative, and % and / bind left to right, so the offset is
    	// (n%128)/gridSize. With gridSize 4 and index 6 (column 2, row 1), X lands in 64..95 and Y
    	// in 32..63.
    	X = ScreenWidth/gridSize*column+(r.nextInt()>>>1)%ScreenWidth/gridSize;
        Y = ScreenHeight/gridSize*row+(r.nextInt()>>>1)%ScreenHeight/gridSize;
        // Positions can reach 0 but not 128, so this test only rules out a tree sitting on the 0
        // row or column.
        if (X > 0 && X < ScreenWidth && Y > 0 && Y<ScreenHeight) {
            Alive = true;
        }
        else Alive = false;

        Moving = 1;
        this.setFrame(0);
        // Random starting count from 1 to 25.
        Frames = (r.nextInt()>>>1) % 25 + 1;
        Dir=0;
	    DeadFrames=0;
	    TreeSpeed = 2;
        
    }
	//**** DrawTree method *********//
    //**** for drawing tree    ********//
    public void DrawTree(DirectGraphics dg,Image[] treeGraphic, int dir,int shake
    		,int speed,int blink) {
        // Once DeadFrames has been set to 1 elsewhere, it steps up to 9 over the following frames
        // and then drops back to 0; at 0 it stays 0.
        if (DeadFrames >= 1 && DeadFrames <= 8) {
            DeadFrames++;
        } else if (DeadFrames > 8) {
            DeadFrames = 0;
        }

        // Trees move only when blink is 0 and shake is 0; otherwise they are drawn in place.
        if (blink==0 && shake== 0) {
            // Every handled direction moves the tree up by speed; only 0 also shifts it right, and
            // only 2 shifts it left.
            switch (dir) {
            case 1://up
                Y = Y - speed;
                break;
            case 0://right
                X = X + speed;
                Y = Y - speed;
                break;
            case 2://left
                X = X - speed;
                Y = Y - speed;
                break;
            case 3://down
            	Y = Y - speed;
                break;
            case 4://x shaped
            	Y = Y - speed;
                break;
            case 5://horizontal
            	Y = Y - speed;
                break;
            default:
                break;
            }
        }
        
        Draw(dg, treeGraphic);
        //tree left the screen: mark it dead so it can be regenerated
        if ((X + Width) < 0 || (Y + Height)<0 )
         if (this.Alive) {
        	this.Alive = false;
        	this.Moving = 0;
        	this.Frames = 1;
        	this.setFrame(0);
               
         }

    }
    public void setTreeSpeed(int s)
    {
    	this.TreeSpeed = s;
    }

    public void Regenerate2(int pos,Random R,int mapType)
    {
    	// Acts only on trees that DrawTree has killed. Frames rises by one per call while it is in
    	// 1..TreeSpeed, so with TreeSpeed 2 the tree reappears on the third call after dying
    	// (1→2→3, then respawn).
    	if (this.Alive == false && this.Moving == 0) {
    		if (this.Frames >=1 && this.Frames <= this.TreeSpeed)
            {
                this.Frames++;
    		}
            else {
                if (this.Frames > this.TreeSpeed)
                {
                    //set position of map using variable
            		switch(mapType)
            		{
            		// Entering from the left: X starts one Width past the left edge. Positions 1,
            		// 3 and 4 override this with an X across the screen and put Y on the bottom
            		// edge.
            		case 0://left
            			this.X=-Width;
            			switch(pos){
  	            		case 0://TopLeft
	    	            	Y=18+(R.nextInt()>>>1)%42;
	    	            	break;
	            		case 1://TopRight
	    	            	X=94+(R.nextInt() >>> 1) % 18;
	    	            	Y=ScreenHeight;
	            			break;
	            		case 2://BottomLeft
	            			Y=74+(R.nextInt()>>>1)%42;
		            		break;
	            		case 3://BottomMid
	            			X=46+(R.nextInt() >>> 1) % 18;
	            			Y=ScreenHeight;
		            		break;
	            		case 4://BottomRight
	            			X=94+(R.nextInt() >>> 1) % 18;
	            			Y=ScreenHeight;
		            		break;
	            	}
            			break;
            		// Entering from below: X and Y are both picked per pos, with Y between 0 and
            		// 27 pixels under the bottom edge. A pos outside 0..4 keeps the old
            		// coordinates.
            		case 1://up
            			switch(pos){
            			case 0:
	            			X=(R.nextInt() >>> 1) % 18;
		            		break;
            			case 1:
            			X=78+(R.nextInt() >>> 1) % 18;
		            		break;
            			case 2:
            			X=96+(R.nextInt() >>> 1) % 18;
		            		break;
            			case 3:
            			X=46+(R.nextInt() >>> 1) % 18;
		            		break;
            			case 4:
            			X=78+(R.nextInt() >>> 1) % 18;
		            		break;
            			}
            			switch(pos){
                			case 0:
    	            			Y=(3+(R.nextInt() >>> 1) % 21)+ScreenHeight;
    		            		break;
                			case 1:
                			Y=(14+(R.nextInt() >>> 1) % 14)+ScreenHeight;
    		            		break;
                			case 2:
                				Y=((R.nextInt() >>> 1) % 26)+ScreenHeight;
    		            		break;
                			case 3:
                				Y=(16+(R.nextInt() >>> 1) % 11)+ScreenHeight;
    		            		break;
                			case 4:
                			Y=(14+(R.nextInt() >>> 1) % 14)+ScreenHeight;
    		            		break;
                			}
            			break;
            		// Entering from the right edge. For pos 1 and 4, X is ScreenWidth/2 +
            		// (n%128)/2, which gives 64..127, and Y sits on the bottom edge.
            		case 2://right
            			X=ScreenWidth;
            			switch(pos){
  	            		case 0://TopLeft
	    	            	Y=18+(R.nextInt()>>>1)%42;
	    	            	break;
	            		case 1://TopRight
	    	            	X=ScreenWidth/2+(R.nextInt() >>> 1) % ScreenWidth/2;
	    	            	Y=ScreenHeight;
	            			break;
	            		case 2://BottomLeft
	            			Y=89+(R.nextInt()>>>1)%30;
		            		break;
	            		case 3://BottomMid
	            			X=40+(R.nextInt() >>> 1) % 18;
	            			Y=ScreenHeight;
		            		break;
	            		case 4://BottomRight
	            			X=ScreenWidth/2+(R.nextInt() >>> 1) % ScreenWidth/2;
	            			Y=ScreenHeight;
		            		break;
	            	}
            			break;
            		}
            			
                    // Reached for any mapType; for a value the switch does not handle, the tree
                    // revives at its old position.
                    Alive = true;
                    Moving = 1;
                    Frames = 0;
                    this.setFrame(0);
                } else {
                    // A non-positive Frames is stepped toward 1 so that the delay count above can
                    // begin.
                    if (this.Frames <= 0) {
                        this.Frames++;
                    }
           }
    }
}
  }
}
