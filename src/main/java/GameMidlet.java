/*
 * MIDlet entry point: on first start it builds the GameCanvas and a name-entry form, then shows
 * the canvas. The form's Save command reads the typed name, gets the score and slot from
 * canvas.playGame, saves them through canvas.gdm, reloads all high scores and returns to the
 * canvas on page 9. When GameCanvas.page is 99, Save skips all of that and returns to page 2.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class GameMidlet extends MIDlet implements CommandListener {
	public Display display;
	public GameCanvas canvas;
	private Form nameEntry_FORM;
	TextField highScoreName_TF;
	private Command cmdBack;
	int tempvar = 0;
	int score = 0;
	int number = 0;

	public GameMidlet() {
		display = Display.getDisplay(this);
	}

	public void CreateGameCanvas() {
		canvas = new GameCanvas(this);
		nameEntry_FORM = new Form("    Enter Name    ");
		nameEntry_FORM.append("Please Enter Name");
		// The name may be up to 10 characters of any input.
		highScoreName_TF = new TextField("", "", 10, TextField.ANY);
		nameEntry_FORM.append(highScoreName_TF);
		// Save has type BACK, and commandAction acts on that type alone.
		cmdBack = new Command("Save", Command.BACK, 1);
		nameEntry_FORM.addCommand(cmdBack);
		nameEntry_FORM.setCommandListener(this);

	}

	/**
	 * The first startApp builds the canvas and form; a resume shows that canvas again.
	 */
	protected void startApp() {
		if (canvas == null)
			CreateGameCanvas();
		display.setCurrent(canvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		// exitMIDlet calls this before notifyDestroyed.
		System.gc();
		display.setCurrent(null);
	}

	public void exitMIDlet() {
		destroyApp(true);
		notifyDestroyed();
	}

	public void ShowForm() {
		display.setCurrent(nameEntry_FORM);
	}

	public void commandAction(Command c, Displayable d) {
		if (c.getCommandType() == Command.BACK) {
			if (GameCanvas.page == 99) {
				GameCanvas.page = 2;
				display.setCurrent(canvas);
			} else {
				GameDataManager.nameStr = highScoreName_TF.getString();
				GameCanvas.paused = false;
				// The score and slot are taken before saveRecords, and getRecords then reloads
				// every slot so the high score screen shows the new entry.
				score = canvas.playGame.ConvertScore();
				canvas.gdm.saveRecords(score, canvas.playGame.wheretoinsert(),
						GameDataManager.nameStr);
				canvas.gdm.getRecords();
				GameCanvas.page = 9;
				display.setCurrent(canvas);
			}

		}

		System.gc();
	}

}
