/*
 * Three wrong steps out of ten score 70 percent, which is game over (subState 3); -7 then returns
 * to the menu, where -6 on Start begins again at course 1.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Job 5: under 80% is game over; -7 goes back to the menu and course 1. */
public class FailTest
{
	@Test
	public void failingShowsGameOverThenMenuAtCourseOne()
	{
		DanceCanvas canvas = Host.startToMenu(-7);
		Host.choose(1);
		Host.playCourse(3);
		assertEquals(3, DanceCanvas.subState);
		Host.waitFor("the percentage", () -> DanceCanvas.scorePercent == 70);
		Host.keys(-7);
		assertEquals(4, canvas.screenState);
		assertFalse(DanceCanvas.returnedToMenu);
		assertEquals(1, DanceCanvas.menuCursor);
		Host.keys(-6);
		assertEquals(0, DanceCanvas.subState);
		assertEquals(1, DanceCanvas.courseNumber);
	}
}
