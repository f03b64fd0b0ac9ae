import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;

/** Job 7: the options screen toggles sound; turning it on starts the background music. */
public class OptionsTest
{
	@Test
	public void optionsToggleSound()
	{
		DanceCanvas canvas = Host.startToMenu(-7);
		Host.choose(2);
		assertEquals(6, canvas.screenState);
		Host.keys(-6);
		assertTrue(DanceCanvas.soundOn);
		assertEquals(Player.STARTED, canvas.bgPlayer.getState());
		Host.keys(-6);
		assertFalse(DanceCanvas.soundOn);
		assertTrue(canvas.bgPlayer.getState() != Player.STARTED);
		Host.keys(-7);
		assertEquals(4, canvas.screenState);
	}
}
