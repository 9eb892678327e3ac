/*
 * Draws 50 one-pixel snowflakes for PlayGame and moves them on each draw call, with a drift that
 * follows a fixed wind schedule instead of random gusts. The constructor must supply game before
 * init runs, because init sizes the start area from game.WIDTH and game.HEIGHT, and init must run
 * before draw. The start, stop and run methods only keep a thread sleeping in
 * threadSleep-millisecond steps until stop clears mainThread.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;

//snow rendering class

class alcsnowGame implements Runnable
{
 
 PlayGame game;
 
 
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
 /**
  * Current wind step, one of -2..2, changed only by the dirCtr schedule in draw.
  */
 int windState = 0;
 

 public void init( )
 {
 
  rand = new Random( );
  
  snows = 50;
  threadSleep = 10;
  
  snowX = new int[ snows ];
  snowY  = new int[ snows ];
  
  
  for( int i=0 ; i < snows; i++ )
  {
   snowX[ i ] = rand.nextInt( ) % ( game.WIDTH/2 ) + ( game.WIDTH/2 );
   snowY[ i ] = rand.nextInt( ) % ( game.HEIGHT/2 ) + ( game.HEIGHT/2 );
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
   
  g.fillRect(  snowX[ i ], snowY[ i ] , 1, 1);
  snowX[i] += (rand.nextInt()%2)+wind;
  // Each call a flake falls 1 to 3 pixels and drifts -1..1 plus wind; flakes wrap sideways and
  // restart at the top after leaving vertically.
  snowY[i] += (((rand.nextInt()%6)+5)/5)+1;

   if( snowX[ i ] >= game.WIDTH )
    snowX[ i ] = 0;
   
   if( snowX[ i ] < 0 )
    snowX[ i ] = game.WIDTH - 1;
   
   if( snowY[ i ] >= game.HEIGHT || snowY[i] < 0 )
   {
    snowX[ i ] = Math.abs( rand.nextInt( ) % game.WIDTH);
    snowY[ i ] = 0;
   }
   
  }
  
  //step through the wind states as dirCtr advances
  dirCtr++;
  // The wind is calm for the first 150 calls, then -1 until 300, 1 until 550, -2 until 800, 2
  // until 1050, and 0 until 1300. The later checks use ==, so they rely on dirCtr rising by
  // exactly one per call.
  if(windState == 0 && dirCtr >= 150)
  {
   windState = -1;
   
  }
  if(windState == -1 && dirCtr == 300)
  {
   windState = 1;
  }
  if(windState == 1 && dirCtr == 550)
  {
   windState = -2;
  }
  if(windState == -2 && dirCtr == 800)
  {
   windState = 2;
  }
  if(windState == 2 && dirCtr == 1050)
  {
   windState = 0;
  }
  // Rewinding to 150 instead of 0 skips the calm start: the next call sets windState back to -1,
  // and the cycle repeats every 1150 calls.
  if(dirCtr == 1300)
  {
   dirCtr = 150;
  }
  switch(windState)
  {
   case -2: wind = -2; wind1 = -6; break;
   case -1: wind = -1; wind1 = -4; break;
   case 0: wind = 0; wind1 = 0; break;
   case 1: wind = 1; wind1 = 4; break;
   case 2: wind = 2; wind1 = 6; break;
  }
  
 }


 public alcsnowGame( PlayGame game )
 {
  this.game = game;
 }

}
