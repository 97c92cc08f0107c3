/*
 * Loads each listed image name from one resource folder into an Images cache, using the shared
 * cache when none is given.
 */
import java.io.IOException;

public final class AssetLoader
{
	private final String folder;
	private final String[] names;
	private final Images images;

	public AssetLoader(String folder, String[] names, Images images)
	{
		this.folder = folder;
		this.names = names;
		this.images = images == null ? Images.instance : images;
	}

	public final void load() throws IOException
	{
		images.setFolder("/" + folder + "/");
		for (String name : names)
		{
			images.load(name);
		}
	}
}
