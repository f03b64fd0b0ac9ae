import static org.junit.Assert.*;

import org.junit.Test;

/** Job 2: the menu highlight wraps within Start..Exit, and within Resume..Exit after a pause. */
public class MenuTest
{
	@Test
	public void menuMovesWrapWithinItsEntries()
	{
		// Moves the menu highlight with keys and digits, checking that it wraps within Start to
		// Exit, then within Resume to Exit once a game is paused.
		DanceCanvas canvas = Host.startToMenu(-7);
		// Digit 8 moves down like -2, so 1 goes to 2, 3, 4 and 5.
		Host.keys(-2, 56, -2, -2);
		assertEquals(5, DanceCanvas.menuCursor);
		Host.keys(-2);
		assertEquals(1, DanceCanvas.menuCursor);
		// Digit 2 moves up, wrapping from Start, 1, to Exit, 5.
		Host.keys(50);
		assertEquals(5, DanceCanvas.menuCursor);
		Host.keys(-1, -1, -1, -1);
		assertEquals(1, DanceCanvas.menuCursor);

		// Digit 5 selects Start.
		Host.keys(53);
		assertEquals(5, canvas.screenState);
		Host.waitFor("play", () -> DanceCanvas.subState == 2);
		Host.keys(-7);
		assertEquals(4, canvas.screenState);
		assertEquals(0, DanceCanvas.menuCursor);
		Host.keys(-1);
		assertEquals(5, DanceCanvas.menuCursor);
		Host.keys(-2);
		assertEquals(0, DanceCanvas.menuCursor);
		// Four steps down from Resume reach entry 4, and -5 selects it.
		Host.keys(-2, -2, -2, -2, -5);
		assertEquals(7, canvas.screenState);
	}
}
