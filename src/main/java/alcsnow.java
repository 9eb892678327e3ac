/*
 * Animates 70 two-pixel snowflakes over the GameCanvas area, moving each flake inside draw, so the
 * motion advances once per painted frame. init must run before draw because it creates the
 * position arrays. start and stop only manage a companion thread, which sleeps in
 * threadSleep-millisecond steps until stop clears mainThread.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;

//snow rendering class

class alcsnow implements Runnable
{
 
 GameCanvas canvas;
 
 
 volatile Thread mainThread;
 
 Random rand;
 
 int stopFlag;
 long stopTime;
 
 int[] snowX;
 int[] snowY;
 int snows;
 int wind;
 int wind1;
 int threadSleep;
 int dirCtr=0;
 

 public alcsnow( GameCanvas canvas )
 {
  this.canvas = canvas;
 }
 

 public void init( )
 {
 
  rand = new Random( );
  
  snows = 70;
  threadSleep = 5;
  
  snowX = new int[ snows ];
  snowY  = new int[ snows ];
  
  
  for( int i=0 ; i < snows; i++ )  
  {
   // nextInt()%(WIDTH/2) can be negative, so adding WIDTH/2 spreads the starting flakes over
   // 1..WIDTH-1 (and likewise the height), not just the right half.
   snowX[ i ] = rand.nextInt( ) % ( GameCanvas.WIDTH/2 ) + ( GameCanvas.WIDTH/2 );
   snowY[ i ] = rand.nextInt( ) % ( GameCanvas.HEIGHT/2 ) + ( GameCanvas.HEIGHT/2 );
  }
  
  
  
  stopFlag = 0;
 
 }
 
 
 public void start( )
 {
  if( mainThread == null )
  {
   mainThread = new Thread( this );
   mainThread.start( );
  }
 }
 
 
 public void stop( )
 {
  mainThread = null;
 }
  
 
 public void run( )
 {
  
  while( mainThread != null )
  {  
   try
   {
    Thread.sleep( threadSleep );    
   }
   catch( InterruptedException e ){ return; }
  }
   
 }
 
 
 public void draw(Graphics g )
 {

  g.setColor( 255, 255, 255 );
  
  
  for( int i=0; i< snows; i++ )
  {
   
	  g.drawArc(  snowX[ i ], snowY[ i ] , 2, 2, 0,360);
	  snowX[i] += (rand.nextInt()%2)+wind;
	  // nextInt()%6 gives -5..5, so the fall step is 1, 2 or 3 pixels; the sideways step is -1..1
	  // plus wind.
	  snowY[i] += (((rand.nextInt()%6)+5)/5)+1;

   if( snowX[ i ] >= GameCanvas.WIDTH)
    snowX[ i ] = 0;
   
   if( snowX[ i ] < 0 )
    snowX[ i ] = GameCanvas.WIDTH - 1;
   
   // A flake that goes off the top or bottom restarts on row 0 at a random column from 0 to
   // WIDTH-1.
   if( snowY[ i ] >= GameCanvas.HEIGHT || snowY[i] < 0 )
   {
    snowX[ i ] = Math.abs( rand.nextInt( ) % GameCanvas.WIDTH);
    snowY[ i ] = 0;
   }
   
  }
  
  
  //pick a random wind strength for the next frame
  switch((rand.nextInt()>>1) % 3)
  {
   // (nextInt()>>1)%3 gives -2..2, so every case can occur and the wind may change each frame.
   // wind1 is set alongside wind, but draw reads only wind.
   case -2: wind = -2; wind1 = -6; break;
   case -1: wind = -1; wind1 = -4; break;
   case 0: wind = 0; wind1 = 0; break;
   case 1: wind = 1; wind1 = 4; break;
   case 2: wind = 2; wind1 = 6; break;
  }
 
 
 }

}
