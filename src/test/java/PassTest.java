/*
 * Two wrong steps score 80 percent and pass to course 2; course 10, played with no wrong steps,
 * has 40 steps and ends in subState 5, after which -7 returns to the menu.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Job 4: 80% passes to the next course; passing course 10 completes the game. */
public class PassTest
{
	@Test
	public void passingOpensNextCourseAndCourseTenCompletesTheGame()
	{
		DanceCanvas canvas = Host.startToMenu(-7);
		Host.choose(1);
		Host.playCourse(2);
		assertEquals(4, DanceCanvas.subState);
		Host.waitFor("the percentage", () -> DanceCanvas.scorePercent == 80);
		Host.keys(-6);
		assertEquals(0, DanceCanvas.subState);
		assertEquals(2, DanceCanvas.courseNumber);

		Host.run(() -> DanceCanvas.courseNumber = 10);
		Host.playCourse(0);
		assertEquals(40, DanceCanvas.totalSteps);
		assertEquals(5, DanceCanvas.subState);
		Host.keys(-7);
		assertEquals(4, canvas.screenState);
	}
}
