/*
 * Starts with sound on, makes an early save during play, then pauses, moves to Exit and presses
 * it, checking the menu tune, the saved record and the MIDlet's end.
 */
import static org.junit.Assert.*;

import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 10: Exit saves a started game as "course#sound#subState#" in gameRMS, stops the sounds and ends. */
public class ExitTest
{
	@Test
	public void exitSavesTheGameAndEndsTheMIDlet() throws Exception
	{
		DanceCanvas canvas = Host.startToMenu(-6);
		Host.choose(1);
		Host.waitFor("play", () -> DanceCanvas.subState == 2);
		// A save with course 3 comes first, so one record holding course 2 afterwards shows that
		// Exit replaces the earlier save instead of adding one.
		Host.run(() ->
		{
			DanceCanvas.courseNumber = 3;
			canvas.saveGame();
			DanceCanvas.courseNumber = 2;
		});
		// After the pause the highlight is on Resume, 0, and -1 wraps it to Exit, 5.
		Host.keys(-7, -1);
		assertEquals(5, DanceCanvas.menuCursor);
		assertEquals(Player.STARTED, canvas.upDownPlayer.getState());
		Host.keys(-6);
		assertNotSame(Host.midlet, MIDletBridge.getCurrentMIDlet());
		assertTrue(canvas.upDownPlayer.getState() != Player.STARTED);
		RecordStore store = RecordStore.openRecordStore("gameRMS", false);
		assertEquals(1, store.getNumRecords());
		// Course 2, sound 1 because the prompt was answered with -6, and subState 2 for play.
		assertEquals("2#1#2#", new String(store.getRecord(1)));
	}
}
