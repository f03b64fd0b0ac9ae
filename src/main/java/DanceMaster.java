import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows the game screen, DanceCanvas, and ends the game.
 */
public class DanceMaster extends MIDlet
{
	DanceCanvas canvas = new DanceCanvas(this);

	protected void startApp()
	{
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp()
	{
	}

	/**
	 * The menu's Exit calls this directly, so it ends the MIDlet itself.
	 */
	protected void destroyApp(boolean unconditional)
	{
		notifyDestroyed();
	}

	/**
	 * Called when a screen fails to draw: an error alert tells the user, then the game screen
	 * returns.
	 */
	public void handleError()
	{
		Display.getDisplay(this).setCurrent(
			new Alert("Error", "This screen could not be shown.", null, AlertType.ERROR), canvas);
	}
}
