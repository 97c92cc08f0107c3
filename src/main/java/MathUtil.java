/**
 * Converts to nanoseconds: period(2, 0) is 2,000,000,000 and period(50) is 20,000,000.
 */
public final class MathUtil
{
	public static final long period(int seconds, int millis)
	{
		return seconds * 1000000000L + millis * 1000000L;
	}

	public static final long period(int perSecond)
	{
		return 1000000000L / perSecond;
	}
}
