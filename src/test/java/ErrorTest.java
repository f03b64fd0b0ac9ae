/*
 * Opens the about screen, then clears all five background frames on the event thread, and expects
 * the failed draw to end in an error alert shown by DanceMaster.handleError.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import org.junit.Test;

/** Job 12: a screen that fails to draw is reported by DanceMaster.handleError. */
public class ErrorTest
{
	@Test
	public void failedDrawIsReported()
	{
		Host.startToMenu(-7);
		Host.choose(4);
		Host.run(() -> DanceCanvas.bgFrame1 = DanceCanvas.bgFrame2 = DanceCanvas.bgFrame3 = DanceCanvas.bgFrame4 =
			DanceCanvas.bgFrame5 = null);
		Host.waitFor("the error alert", () -> Host.display().getCurrent() instanceof Alert);
		assertEquals(AlertType.ERROR, ((Alert) Host.display().getCurrent()).getType());
	}
}
