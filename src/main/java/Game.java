/*
 * Runs a one-button ski jump: holding FIRE charges, releasing launches a timed flight, and a
 * landing screen shows the distance. Key handlers move the state machine through READY, CHARGING,
 * FLYING and LANDED, update advances a shared nanosecond clock that key and landing transitions
 * reset, and render derives the bar, frames and arc from that clock and the state.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Game
{
	public static final Game game = new Game();
	static final int READY = 0, CHARGING = 1, FLYING = 2, LANDED = 3;
	/**
	 * Both in nanoseconds: two seconds of charge and one second of flight.
	 */
	static final long fullCharge = MathUtil.period(2, 0), flightTime = MathUtil.period(1, 0);
	private static final String[] jumpFrames = Assets.get("yeti");

	int state, distance;
	long time;
	boolean good, paused;

	public final void init()
	{
		state = READY;
	}

	public final void start()
	{
		paused = false;
	}

	public final void pause()
	{
		paused = true;
	}

	public final void stop()
	{
		init();
	}

	public final void keyPressed(int keyCode)
	{
		if (GameCanvas.INSTANCE.getGameAction(keyCode) == Canvas.FIRE && (state == READY || state == LANDED))
		{
			state = state == READY ? CHARGING : READY;
			time = 0;
		}
	}

	public final void keyReleased(int keyCode)
	{
		if (state == CHARGING && GameCanvas.INSTANCE.getGameAction(keyCode) == Canvas.FIRE)
		{
			// Releasing within the two seconds is a good jump; distance scales linearly and caps
			// at 120, so one second of charge gives 60.
			good = time <= fullCharge;
			distance = (int) (120 * Math.min(time, fullCharge) / fullCharge);
			state = FLYING;
			time = 0;
		}
	}

	public final void update(long frameNanos)
	{
		time += frameNanos;
		if (state == FLYING && time >= flightTime)
		{
			state = LANDED;
			time = 0;
		}
	}

	public final void render(Graphics g)
	{
		// f is flight progress in percent: half of flightTime gives 50.
		int w = GameCanvas.width, h = GameCanvas.height, f = (int) (time * 100 / flightTime), x = 0, lift = 0;
		String yeti = "yeti_center.png", text = "Hold FIRE to jump";
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, w, h);
		draw(g, "slope.png", w / 2, h);
		g.setColor(0);
		g.setFont(GameCanvas.smallFont);
		if (state == CHARGING)
		{
			g.fillRect(0, 0, (int) (w * Math.min(time, fullCharge) / fullCharge), 4);
			text = "";
		}
		else if (state == FLYING)
		{
			yeti = jumpFrames[f / 20];
			x = distance * f / 100;
			// Parabolic arc: zero at take-off and landing, peaking at f = 50 with h/8.
			lift = h * f * (100 - f) / 20000;
			text = "";
		}
		else if (state == LANDED)
		{
			// The clock keeps running after landing, so the bad landing frame index is clamped at
			// 2.
			yeti = good ? "yeti_good_landing.png" : "yeti_bad_landing_0" + Math.min(f / 20, 2) + ".png";
			x = distance;
			text = distance + " m";
			draw(g, good ? "pingu_jump.png" : "pingu_stuck.png", w / 8 + x + 16, h / 4 + x / 2);
		}
		g.drawString(text, w / 2, 0, Graphics.TOP | Graphics.HCENTER);
		draw(g, yeti, w / 8 + x, h / 4 + x / 2 - lift);
		if (paused)
		{
			g.setFont(GameCanvas.boldFont);
			g.drawString("Paused", w / 2, h / 2, Graphics.TOP | Graphics.HCENTER);
		}
	}

	private static void draw(Graphics g, String name, int x, int y)
	{
		Image image = Images.instance.get(name);
		if (image != null)
		{
			g.drawImage(image, x, y, Graphics.BOTTOM | Graphics.HCENTER);
		}
	}
}
