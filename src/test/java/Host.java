import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;

import org.junit.Assert;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs DanceMaster in MicroEmulator without a window, as the host does: keys and checks run on the
 * host's event thread, and the game advances on its own repaint thread. Every test class runs in
 * a JVM of its own (see pom.xml) and starts the MIDlet once.
 */
public class Host
{
	interface Check
	{
		boolean met() throws Exception;
	}

	static DanceMaster midlet;
	static DanceCanvas canvas;

	static DanceCanvas start()
	{
		new Thread(() -> Headless.main(new String[] { "--appclassloader", "system", "DanceMaster" })).start();
		// Display.getDisplay is not thread-safe: ask for it only once the MIDlet has made its own.
		waitFor("the MIDlet", () -> MIDletBridge.getCurrentMIDlet() instanceof DanceMaster
			&& MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet()).getDisplayAccess() != null);
		midlet = (DanceMaster) MIDletBridge.getCurrentMIDlet();
		canvas = midlet.canvas;
		waitFor("the game screen", () -> display().getCurrent() == canvas);
		return canvas;
	}

	/**
	 * Starts the game and answers the sound prompt, once the dance data is loaded, with soundKey.
	 */
	static DanceCanvas startToMenu(int soundKey)
	{
		start();
		waitFor("the sound prompt", () -> canvas.screenState == 9 && GameSettings.initialized);
		keys(soundKey);
		Assert.assertEquals(4, canvas.screenState);
		return canvas;
	}

	static Display display()
	{
		return Display.getDisplay(midlet);
	}

	/**
	 * Runs the check on the event thread and waits for it; what it throws fails the test.
	 */
	static boolean onEventThread(Check check)
	{
		final Object result[] = new Object[1];
		final CountDownLatch done = new CountDownLatch(1);
		display().callSerially(() ->
		{
			try
			{
				result[0] = check.met();
			} catch (Throwable t)
			{
				result[0] = t;
			}
			done.countDown();
		});
		try
		{
			Assert.assertTrue("the event thread answers", done.await(30, TimeUnit.SECONDS));
		} catch (InterruptedException e)
		{
			throw new AssertionError(e);
		}
		if (result[0] instanceof Error)
		{
			throw (Error) result[0];
		}
		if (result[0] instanceof Throwable)
		{
			throw new AssertionError((Throwable) result[0]);
		}
		return ((Boolean) result[0]).booleanValue();
	}

	static void run(Runnable action)
	{
		onEventThread(() ->
		{
			action.run();
			return true;
		});
	}

	/** Presses the keys one after another, as the host delivers them. */
	static void keys(int... codes)
	{
		for (int code : codes)
		{
			run(() -> canvas.keyPressed(code));
		}
	}

	static void waitFor(String what, Check check)
	{
		long end = System.currentTimeMillis() + 90000;
		while (!(midlet == null ? checkHere(check) : onEventThread(check)))
		{
			Assert.assertTrue("waiting for " + what, System.currentTimeMillis() < end);
			try
			{
				Thread.sleep(20);
			} catch (InterruptedException e)
			{
				throw new AssertionError(e);
			}
		}
	}

	private static boolean checkHere(Check check)
	{
		try
		{
			return check.met();
		} catch (Exception e)
		{
			throw new AssertionError(e);
		}
	}

	/** From the menu, moves the highlight down to the entry and selects it. */
	static void choose(int entry)
	{
		while (DanceCanvas.menuCursor != entry)
		{
			keys(-2);
		}
		keys(-6);
	}

	/**
	 * Plays the course whose intro is showing: waits for play, runs the demonstration, enters the
	 * expected steps with the first wrong ones changed, runs the replay to its last slot and scores
	 * it with -6.
	 */
	static void playCourse(int wrong)
	{
		waitFor("play", () -> DanceCanvas.subState == 2);
		keys(-6);
		waitFor("the demonstration", () -> canvas.leftStepIndex >= DanceCanvas.totalSteps);
		keys(-6);
		for (int i = 0; i < DanceCanvas.totalSteps; i++)
		{
			keys(48 + (DanceCanvas.expectedSteps[i] + (i < wrong ? 1 : 0)) % 9);
		}
		keys(-6);
		waitFor("the replay", () -> canvas.rightStepIndex == 40);
		keys(-6);
	}
}
