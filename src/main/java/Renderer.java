/**
 * Paces frames by sleeping off whatever remains of animPeriod since the previous call, in whole
 * milliseconds, never negative.
 */
public final class Renderer
{
	private final long animPeriod;
	private long last = System.nanoTime();

	public Renderer(long animPeriod)
	{
		this.animPeriod = animPeriod;
	}

	public final void render() throws InterruptedException
	{
		Thread.sleep(Math.max(last + animPeriod - System.nanoTime(), 0) / 1000000L);
		last = System.nanoTime();
	}
}
