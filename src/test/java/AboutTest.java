/*
 * Opens the about entry from the menu and waits until credit lines exist with the canvas still
 * showing, then checks that -7 returns to the menu.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Job 9: the about screen and back. */
public class AboutTest
{
	@Test
	public void aboutShowsCreditsAndGoesBack()
	{
		DanceCanvas canvas = Host.startToMenu(-7);
		Host.choose(4);
		assertEquals(7, canvas.screenState);
		Host.waitFor("the credits", () -> DanceCanvas.maxLineCount > 0);
		assertSame(canvas, Host.display().getCurrent());
		Host.keys(-7);
		assertEquals(4, canvas.screenState);
	}
}
