import java.util.TimerTask;

/**
 * Drives the game: each run repaints the canvas, and painting advances the play.
 */
class GameTimer extends TimerTask
{
	GameCanvas canvas;

	public GameTimer(GameCanvas canvas)
	{
		this.canvas = canvas;
	}

	public void run()
	{
		// Only requests a paint; the host calls paint later, on its own thread.
		canvas.repaint();
	}
}
