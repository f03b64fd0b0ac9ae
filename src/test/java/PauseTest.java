import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;

import org.junit.Test;

/** Job 6: -7 during play, or the canvas being hidden, pauses to the menu; Resume goes back. */
public class PauseTest
{
	@Test
	public void pauseByKeyOrHidingThenResumeSameCourse()
	{
		DanceCanvas canvas = Host.startToMenu(-7);
		Host.choose(1);
		Host.run(() -> DanceCanvas.courseNumber = 3);
		Host.waitFor("play", () -> DanceCanvas.subState == 2);
		Host.keys(-6, -7);
		assertEquals(4, canvas.screenState);
		assertEquals(0, DanceCanvas.menuCursor);
		Host.keys(-6);
		assertEquals(5, canvas.screenState);
		assertEquals(0, DanceCanvas.subState);
		assertEquals(3, DanceCanvas.courseNumber);

		Host.waitFor("play", () -> DanceCanvas.subState == 2);
		Host.run(() -> Host.display().setCurrent(new Form("Call")));
		Host.waitFor("the pause", () -> canvas.screenState == 4);
		Host.run(() -> Host.display().setCurrent(canvas));
		assertEquals(0, DanceCanvas.menuCursor);
		Host.keys(-5);
		assertEquals(0, DanceCanvas.subState);
		assertEquals(3, DanceCanvas.courseNumber);

		// Hiding a screen opened from the paused game's menu leaves that screen as it is.
		Host.waitFor("play", () -> DanceCanvas.subState == 2);
		Host.keys(-7);
		Host.choose(2);
		Host.run(() -> Host.display().setCurrent(new Form("Call")));
		Host.run(() -> Host.display().setCurrent(canvas));
		assertEquals(6, canvas.screenState);
	}
}
