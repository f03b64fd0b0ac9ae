import javax.microedition.lcdui.Graphics;

/**
 * One dancer on the game screen: plays a chosen dance animation frame by frame.
 */
public interface StepTrack
{
	/**
	 * Selects the animation and restarts it at its first frame.
	 */
	void setAnimation(int animation);

	/**
	 * 1 draws the dancer as stored, -1 mirrors it left-right.
	 */
	void setDirection(int direction);

	void paint(Graphics g);

	/**
	 * Steps to the next frame, wrapping to the first after the last.
	 */
	void nextFrame();

	int getFrameCount();

	int getFrame();
}
