/**
 * Builds the five jump frame names for a sprite, e.g. yeti_jump_00.png to yeti_jump_04.png.
 */
public final class Assets
{
	public static final String[] get(String sprite)
	{
		String[] names = new String[5];
		for (int i = 0; i < names.length; i++)
		{
			names[i] = sprite + "_jump_0" + i + ".png";
		}
		return names;
	}
}
