/*
 * Checks that ResourceLoader fails on a truncated copy and on a missing file without setting
 * GameSettings.initialized, then loads the shipped file and checks its shape.
 */
import static org.junit.Assert.*;

import java.io.EOFException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

/** ResourceLoader reads the shipped dance.anu and refuses a missing or truncated file. */
public class ResourceLoaderTest
{
	@Test
	public void readsDanceDataAndFailsOnBrokenFiles() throws Exception
	{
		byte all[] = Files.readAllBytes(Paths.get(ResourceLoader.class.getResource("/dance.anu").toURI()));
		// cut.anu is written next to the compiled test classes so that it loads as the resource
		// /cut.anu.
		Path cut = Paths.get(ResourceLoaderTest.class.getResource("/Host.class").toURI()).resolveSibling("cut.anu");
		// Dropping the last byte makes a read run out of data, which DataInputStream reports as
		// EOFException.
		Files.write(cut, Arrays.copyOf(all, all.length - 1));
		try
		{
			ResourceLoader.load("/cut.anu", true, GameSettings.getDefault());
			fail("a truncated file loaded");
		} catch (EOFException expected)
		{
		}
		try
		{
			ResourceLoader.load("/none.anu", true, GameSettings.getDefault());
			fail("a missing file loaded");
		} catch (IOException expected)
		{
		}
		// Neither failed load set the flag, because it is set only after a complete read.
		assertFalse(GameSettings.initialized);

		DanceSequence dance = ResourceLoader.load("/dance.anu", true, GameSettings.getDefault());
		assertTrue(GameSettings.initialized);
		assertEquals(10, dance.frames.length);
		for (int a = 0; a < 10; a++)
		{
			// Each of the ten animations has two to four frames, and each first frame holds whole
			// rectangles of five values.
			assertTrue(dance.frames[a].length >= 2 && dance.frames[a].length <= 4);
			assertTrue(dance.frames[a][0].length > 0 && dance.frames[a][0].length % 5 == 0);
		}
		assertFalse(Arrays.deepEquals(dance.frames[1], dance.frames[2]));
	}
}
