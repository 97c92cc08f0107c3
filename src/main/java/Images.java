/*
 * Caches images by name, loading each from the current folder once; unloaded names look up as
 * null.
 */
import java.io.IOException;
import java.util.Hashtable;
import javax.microedition.lcdui.Image;

public final class Images
{
	public static final Images instance = new Images();

	private final Hashtable<String, Image> images = new Hashtable<>();
	private String folder;

	public final void setFolder(String folder)
	{
		this.folder = folder;
	}

	public final void load(String name) throws IOException
	{
		// A cached name is not reloaded, even if the folder changed since.
		if (get(name) == null)
		{
			images.put(name, Image.createImage(folder + name));
		}
	}

	public final Image get(String name)
	{
		return images.get(name);
	}
}
