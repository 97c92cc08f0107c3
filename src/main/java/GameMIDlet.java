/*
 * Forwards the MIDlet lifecycle to the canvas singleton: start shows and resumes it, while pause
 * and destroy pass straight through.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class GameMIDlet extends MIDlet
{
	protected final void startApp()
	{
		Display.getDisplay(this).setCurrent(GameCanvas.INSTANCE);
		// Only the first start initializes; later resumes already have an asset loader.
		if (GameCanvas.INSTANCE.getAssetLoader() == null)
		{
			GameCanvas.INSTANCE.initialize();
		}
		GameCanvas.INSTANCE.start();
	}

	protected final void pauseApp()
	{
		GameCanvas.INSTANCE.pause();
	}

	protected final void destroyApp(boolean unconditional)
	{
		GameCanvas.INSTANCE.stop();
	}
}
