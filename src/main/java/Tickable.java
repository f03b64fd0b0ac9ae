/**
 * A screen that can be advanced by one step.
 */
public interface Tickable
{
	void tick();
}
