import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a DanceSequence from an animation file (dance.anu). Layout, read with DataInputStream: an
 * int animation count; for each animation a byte frame count; for each frame a byte rectangle
 * count; for each rectangle x and y as signed bytes from the foot point, width and height as
 * unsigned bytes, and an int RGB colour.
 */
public class ResourceLoader
{
	/**
	 * Throws when the resource is missing or ends early. When initialize is true, a complete load
	 * sets GameSettings.initialized.
	 */
	public static DanceSequence load(String path, boolean initialize, GameSettings settings)
		throws IOException
	{
		InputStream in = ResourceLoader.class.getResourceAsStream(path);
		if (in == null)
		{
			throw new IOException("No resource " + path);
		}
		DataInputStream is = new DataInputStream(in);
		try
		{
			DanceSequence sequence = new DanceSequence(is.readInt());
			for (int a = 0; a < sequence.frames.length; a++)
			{
				sequence.frames[a] = new int[is.readUnsignedByte()][];
				for (int f = 0; f < sequence.frames[a].length; f++)
				{
					int rects[] = new int[is.readUnsignedByte() * 5];
					for (int i = 0; i < rects.length; i += 5)
					{
						rects[i] = is.readByte();
						rects[i + 1] = is.readByte();
						rects[i + 2] = is.readUnsignedByte();
						rects[i + 3] = is.readUnsignedByte();
						rects[i + 4] = is.readInt();
					}
					sequence.frames[a][f] = rects;
				}
			}
			if (initialize)
			{
				GameSettings.initialized = true;
			}
			return sequence;
		} finally
		{
			is.close();
		}
	}
}
