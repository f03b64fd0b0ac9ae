/**
 * The loaded dance animations. frames[animation][frame] holds the filled rectangles of one frame,
 * five values each: x and y from the dancer's foot point, width, height and colour.
 */
public class DanceSequence
{
	int frames[][][];

	DanceSequence(int animationCount)
	{
		frames = new int[animationCount][][];
	}
}
