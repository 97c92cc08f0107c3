/**
 * Measures time between update calls, capping the reported delta at stepPeriod so a stall yields
 * one step.
 */
public final class World
{
	private final long stepPeriod;
	private long last, now = System.nanoTime();

	public World(long stepPeriod)
	{
		this.stepPeriod = stepPeriod;
	}

	public final void update()
	{
		last = now;
		now = System.nanoTime();
	}

	public final long nextDelta()
	{
		return Math.min(now - last, stepPeriod);
	}
}
