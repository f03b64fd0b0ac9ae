/*
 * Checks that -6 and digits are ignored during the demonstration, that entry cannot be checked too
 * early, and that digits stop counting at ten and once checking starts.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** The play rules: when -6 moves the course on, and when digits are taken. */
public class PlayRulesTest
{
	@Test
	public void keysAreTakenOnlyWhenThePlayAllowsThem()
	{
		DanceCanvas canvas = Host.startToMenu(-7);
		Host.choose(1);
		Host.waitFor("play", () -> DanceCanvas.subState == 2);
		// During the demonstration, -6 and digit 1 change nothing.
		Host.keys(-6, 49, -6);
		assertTrue(canvas.leftStepIndex < DanceCanvas.totalSteps);
		assertFalse(DanceCanvas.stepsEntryOpen);
		assertEquals(0, DanceCanvas.enteredCount);

		Host.waitFor("the demonstration", () -> canvas.leftStepIndex >= DanceCanvas.totalSteps);
		Host.keys(-6);
		assertTrue(DanceCanvas.stepsEntryOpen);
		// With one entry, -6 does not start checking.
		Host.keys(50, -6);
		assertFalse(DanceCanvas.stepsChecking);
		// Eleven presses after one entry still leave the count at ten.
		for (int i = 0; i < 11; i++)
		{
			Host.keys(56);
		}
		assertEquals(10, DanceCanvas.enteredCount);
		assertEquals(9, DanceCanvas.enteredSteps[10]);
		// Once checking starts, digit 3 changes neither the count nor the last entry.
		Host.keys(-6, 51);
		assertTrue(DanceCanvas.stepsChecking);
		assertEquals(10, DanceCanvas.enteredCount);
		assertEquals(9, DanceCanvas.enteredSteps[10]);
	}
}
