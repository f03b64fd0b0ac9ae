/*
 * Opens the instructions from the menu and walks pages 0 to 9 with -3 and -4, checking each page's
 * text and that its dancer loops the matching step.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Job 8: instruction pages 0-9; page n loops the dancer on step n-1. */
public class InstructionsTest
{
	@Test
	public void pagesShowTheirStepLooping()
	{
		DanceCanvas canvas = Host.startToMenu(-7);
		Host.choose(3);
		assertEquals(8, canvas.screenState);
		// -3 on the first page leaves it at page 0.
		Host.keys(-3);
		assertEquals(0, DanceCanvas.instructionIndex);
		for (int page = 1; page <= 9; page++)
		{
			Host.keys(-4);
			assertEquals(page, DanceCanvas.instructionIndex);
			assertEquals("For This step Press " + (page - 1), DanceCanvas.instructionTexts[page]);
			int step = page - 1;
			// Waiting for a later frame and then for frame 0 again shows that the step's animation
			// wraps around and keeps playing.
			Host.waitFor("step " + step, () -> ((TrackPlayer) canvas.instructionTrack).animation == step
				&& canvas.instructionTrack.getFrame() > 0);
			Host.waitFor("the loop of step " + step, () -> ((TrackPlayer) canvas.instructionTrack).animation == step
				&& canvas.instructionTrack.getFrame() == 0);
		}
		// -4 on the last page, 9, keeps it at 9.
		Host.keys(-4);
		assertEquals(9, DanceCanvas.instructionIndex);
		Host.keys(-3);
		assertEquals(8, DanceCanvas.instructionIndex);
		Host.keys(-7);
		assertEquals(4, canvas.screenState);
	}
}
