/*
 * Plays course 1 with every step right, checking the demonstration, the ten entries, the replay
 * and a score of 100 percent.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Job 3: a course played through its demonstration, entry, replay and score. */
public class PlayCourseTest
{
	@Test
	public void courseIsDemonstratedEnteredReplayedAndScored()
	{
		DanceCanvas canvas = Host.startToMenu(-7);
		Host.choose(1);
		Host.waitFor("play", () -> DanceCanvas.subState == 2);
		Host.keys(-6);
		assertEquals(10, DanceCanvas.totalSteps);
		// Each poll checks that the left dancer shows the expected step for the current index, so
		// the whole demonstration is checked as it runs.
		Host.waitFor("the demonstration", () ->
		{
			int step = canvas.leftStepIndex;
			if (step >= 0 && step < DanceCanvas.totalSteps)
			{
				assertEquals(DanceCanvas.expectedSteps[step], ((TrackPlayer) canvas.leftTrack).animation);
			}
			return step >= DanceCanvas.totalSteps;
		});
		Host.keys(-6);
		assertTrue(DanceCanvas.stepsEntryOpen);
		for (int i = 0; i < 10; i++)
		{
			Host.keys(48 + DanceCanvas.expectedSteps[i]);
		}
		assertEquals(10, DanceCanvas.enteredCount);
		Host.keys(-6);
		assertTrue(DanceCanvas.stepsChecking);
		// For the first ten indexes the right dancer must show the entered step; the index
		// reaching 40 marks the end of the replay.
		Host.waitFor("the replay", () ->
		{
			int step = canvas.rightStepIndex;
			if (step >= 0 && step < 10)
			{
				assertEquals(DanceCanvas.enteredSteps[step], ((TrackPlayer) canvas.rightTrack).animation);
			}
			return step == 40;
		});
		assertEquals(10, DanceCanvas.correctCount);
		Host.keys(-6);
		assertEquals(4, DanceCanvas.subState);
		Host.waitFor("the score", () -> DanceCanvas.scorePercent == 100);
	}
}
