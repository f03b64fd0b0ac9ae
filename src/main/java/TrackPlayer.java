import javax.microedition.lcdui.Graphics;

/**
 * Plays one animation of a DanceSequence frame by frame, drawn from the canvas's camera point
 * (the dancer's foot point).
 */
public class TrackPlayer implements StepTrack
{
	private DanceSequence sequence;
	private DanceCanvas canvas;
	int animation = 0;
	private int frame = 0;
	private int direction = 1;

	/**
	 * The sequence may be null for a track that is never played.
	 */
	public TrackPlayer(DanceSequence sequence, DanceCanvas canvas)
	{
		this.sequence = sequence;
		this.canvas = canvas;
	}

	public void setAnimation(int animation)
	{
		this.animation = animation;
		frame = 0;
	}

	public void setDirection(int direction)
	{
		this.direction = direction;
	}

	public int getFrameCount()
	{
		return sequence.frames[animation].length;
	}

	public int getFrame()
	{
		return frame;
	}

	public void nextFrame()
	{
		frame = (frame + 1) % getFrameCount();
	}

	/**
	 * With direction -1 each rectangle is mirrored about the vertical line through the foot point.
	 */
	public void paint(Graphics g)
	{
		int rects[] = sequence.frames[animation][frame];
		int x = canvas.getCameraX();
		int y = canvas.getCameraY();
		for (int i = 0; i < rects.length; i += 5)
		{
			int left = rects[i];
			if (direction == -1)
			{
				left = -left - rects[i + 2];
			}
			g.setColor(rects[i + 4]);
			g.fillRect(x + left, y + rects[i + 1], rects[i + 2], rects[i + 3]);
		}
	}
}
