/*
 * Runs a singleton MIDP canvas that drives the game. initialize() reads the screen size, loads the
 * asset pack and builds the world stepper and renderer, so it must run before start(). start()
 * then launches one loop thread, plus a low-priority thread that preloads sprite images. Each pass
 * of the loop steps the world, hands buffered key events to Game.game, updates, requests a repaint
 * and waits on the canvas monitor until paint() notifies it. start(), pause() and stop() share the
 * paused flag and thread field under that same monitor.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas
{
	public static final GameCanvas INSTANCE = new GameCanvas();
	public static final Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static final Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	public static final Font titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

	private static final long stepPeriod = MathUtil.period(0, 300);
	private static final long animPeriod = MathUtil.period(24);
	public static int width, height;

	private World world;
	private Renderer renderer;
	private Thread thread;
	private boolean paused;
	private volatile boolean keyPressedPending, keyReleasedPending;
	private int pressedKeyCode, releasedKeyCode;
	private AssetLoader assetLoader;
	private boolean suspended;

	public final synchronized void initialize()
	{
		width = getWidth();
		height = getHeight();

		// A load failure is swallowed, so Game.game.init() still runs even when the asset pack did
		// not load.
		assetLoader = new AssetLoader("ys_part7", Assets.get("yeti"), null);
		try
		{
			assetLoader.load();
		}
		catch (Exception ignored)
		{
		}

		Game.game.init();

		world = new World(stepPeriod);
		renderer = new Renderer(animPeriod);
	}

	public final synchronized void start()
	{
		Game.game.start();
		paused = false;
		// An existing loop is reused rather than duplicated, and notify() wakes it if it is
		// blocked in the paused wait.
		if (thread == null)
		{
			thread = new Thread(this::gameLoop);
			thread.setPriority(Thread.MAX_PRIORITY);
			thread.start();
		}
		else
		{
			notify();
		}

		// Preload the sprite images in the background
		Thread assetThread = new Thread(() ->
		{
			String[] frames = {
					"jump_00.png",
					"jump_01.png",
					"pingu_center.png",
					"pingu_jump.png",
					"pingu_stuck.png",
					"slope.png",
					"tree.png",
					"yeti_bad_landing_00.png",
					"yeti_bad_landing_01.png",
					"yeti_bad_landing_02.png",
					"yeti_center.png",
					"yeti_good_landing.png",
					"yeti_jump_00.png",
					"yeti_jump_01.png",
					"yeti_jump_02.png",
					"yeti_jump_03.png",
					"yeti_jump_04.png",
					"yeti_left.png",
					"yeti_right.png"
			};

			for (int i = 0; i < frames.length; i++)
			{
				try
				{
					Images.instance.load(frames[i]);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		assetThread.setPriority(Thread.MIN_PRIORITY);
		assetThread.start();
	}

	public final synchronized void pause()
	{
		Game.game.pause();
		paused = true;
	}

	public final synchronized void stop()
	{
		paused = true;
		// The loop ends at its next check of thread, paused or not.
		thread = null;

		notify();
		Game.game.stop();
	}

	public final void toggleSuspended()
	{
		suspended = !suspended;
	}

	public final AssetLoader getAssetLoader()
	{
		return assetLoader;
	}

	/**
	 * While suspended, game state stays frozen and paint() draws nothing, but it still notifies,
	 * so the loop keeps cycling.
	 */
	public final void update(long frameNanos)
	{
		if (suspended)
		{
			return;
		}

		Game.game.update(frameNanos);
	}

	public final void paint(Graphics g)
	{
		if (!suspended)
		{
			Game.game.render(g);
		}
		try
		{
			// This notify releases the loop's wait after repaint(); without it, an unpaused loop
			// would block indefinitely.
			synchronized (this)
			{
				notifyAll();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	protected final void keyRepeated(int keyCode)
	{
	}

	/**
	 * Only the latest code is kept, so with two presses between loop passes only the second
	 * reaches the game.
	 */
	protected final void keyPressed(int keyCode)
	{
		pressedKeyCode = keyCode;
		keyPressedPending = true;
	}

	protected final void keyReleased(int keyCode)
	{
		releasedKeyCode = keyCode;
		keyReleasedPending = true;
	}

	private void gameLoop()
	{
		// The loop exits once stop() nulls thread or a later start() installs a different thread.
		while (thread == Thread.currentThread())
		{
			world.update();

			// Within one pass, a pending release is delivered before a pending press.
			if (keyReleasedPending)
			{
				keyReleasedPending = false;
				Game.game.keyReleased(releasedKeyCode);
			}

			if (keyPressedPending)
			{
				keyPressedPending = false;
				Game.game.keyPressed(pressedKeyCode);
			}

			update(world.nextDelta());

			try
			{
				synchronized (this)
				{
					repaint();
					// Block while paused; otherwise wait until paint() has run
					if (paused)
					{
						// Only start() clears paused, so a paused loop stays here until resumed or stopped.
						while (paused && thread == Thread.currentThread())
						{
							wait();
						}
					}
					else
					{
						// renderer.render() runs only after paint() has notified, so it follows
						// the drawn frame.
						wait();
						renderer.render();
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private GameCanvas()
	{
	}
}
