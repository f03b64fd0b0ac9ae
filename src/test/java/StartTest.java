/*
 * Starts the MIDlet and follows the splash to the sound prompt, checking that -6 turns sound on
 * and -7 turns it off, each leaving the menu at Start.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Job 1: logo, splash, the sound prompt that loads the dance data, then the menu. */
public class StartTest
{
	@Test
	public void startShowsLogoSplashAndSoundPromptThenMenu()
	{
		DanceCanvas canvas = Host.start();
		Host.waitFor("the splash", () -> canvas.screenState == 1);
		Host.waitFor("the sound prompt", () -> canvas.screenState == 9 && GameSettings.initialized);
		assertEquals(4, canvas.leftTrack.getFrameCount());
		Host.keys(-6);
		assertEquals(4, canvas.screenState);
		assertTrue(DanceCanvas.soundOn);
		assertEquals(1, DanceCanvas.menuCursor);

		// Forcing the prompt back shows that -7 answers it with sound off and the highlight still
		// on Start.
		Host.run(() -> canvas.screenState = 9);
		Host.keys(-7);
		assertEquals(4, canvas.screenState);
		assertFalse(DanceCanvas.soundOn);
		assertEquals(1, DanceCanvas.menuCursor);
	}
}
