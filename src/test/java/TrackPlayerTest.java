/*
 * Builds a TrackPlayer from the shipped data, checks that its frames wrap, then draws one frame
 * both ways and compares the two images column by column.
 */
import static org.junit.Assert.*;

import java.io.IOException;
import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** TrackPlayer wraps its frames and mirrors the dancer for direction -1. */
public class TrackPlayerTest
{
	@Test
	public void framesWrapAndDirectionMinusOneMirrors()
	{
		DanceCanvas canvas = Host.startToMenu(-7);
		Host.run(() ->
		{
			TrackPlayer track;
			try
			{
				// false leaves GameSettings.initialized as it is.
				track = new TrackPlayer(ResourceLoader.load("/dance.anu", false, GameSettings.getDefault()), canvas);
			} catch (IOException e)
			{
				throw new AssertionError(e);
			}
			track.setAnimation(1);
			// Stepping frame count times wraps back to frame 0; one more step leaves frame 1 to be
			// drawn.
			for (int i = 0; i < track.getFrameCount(); i++)
			{
				track.nextFrame();
			}
			assertEquals(0, track.getFrame());
			track.nextFrame();

			// Camera x 64 is the middle of the 128-pixel image, so mirroring about the foot point
			// moves column c to 127 - c.
			canvas.cameraX = 64;
			int plain[] = new int[128 * 160], mirrored[] = new int[128 * 160];
			Image image = Image.createImage(128, 160);
			track.paint(image.getGraphics());
			image.getRGB(plain, 0, 128, 0, 0, 128, 160);
			image = Image.createImage(128, 160);
			track.setDirection(-1);
			track.paint(image.getGraphics());
			image.getRGB(mirrored, 0, 128, 0, 0, 128, 160);
			assertFalse(Arrays.equals(plain, mirrored));
			for (int i = 0; i < plain.length; i++)
			{
				// i - i % 128 is the start of the row, and 127 - i % 128 the mirrored column.
				assertEquals(plain[i], mirrored[i - i % 128 + 127 - i % 128]);
			}
		});
	}
}
