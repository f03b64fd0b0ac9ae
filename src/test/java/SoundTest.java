import static org.junit.Assert.*;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Player;

import org.junit.Test;

/** Job 11: with sound on, the players for the shipped MIDI files start and stop as the game asks. */
public class SoundTest
{
	@Test
	public void playersStartAndStopWithTheGame()
	{
		DanceCanvas canvas = Host.startToMenu(-6);
		Host.keys(-2);
		assertEquals(Player.STARTED, canvas.upDownPlayer.getState());
		Host.keys(-1, -6);
		Host.waitFor("the course tune", () -> canvas.levelCompletePlayer != null
			&& canvas.levelCompletePlayer.getState() == Player.STARTED);
		Host.waitFor("play", () -> DanceCanvas.subState == 2);
		Host.keys(-6);
		Host.waitFor("the music", () -> canvas.bgPlayer != null && canvas.bgPlayer.getState() == Player.STARTED);
		Player music = canvas.bgPlayer;
		InputStream tune = canvas.bgStream;
		Host.waitFor("the demonstration", () -> canvas.leftStepIndex >= DanceCanvas.totalSteps);
		Host.waitFor("the music to stop", () -> music.getState() != Player.STARTED);
		// A stopped sound is rebuilt by the next playSound: the old player and its stream are closed.
		assertEquals(Player.CLOSED, music.getState());
		assertThrows(IOException.class, tune::read);
		Host.keys(-6);
		for (int i = 0; i < DanceCanvas.totalSteps; i++)
		{
			Host.keys(48 + (DanceCanvas.expectedSteps[i] + 1) % 9);
		}
		Host.keys(-6);
		Host.waitFor("the replay", () -> canvas.rightStepIndex == 40);
		Host.keys(-6);
		Host.waitFor("the game over tune", () -> canvas.gameOverPlayer != null
			&& canvas.gameOverPlayer.getState() == Player.STARTED);
		assertTrue(canvas.bgPlayer.getState() != Player.STARTED);
	}
}
