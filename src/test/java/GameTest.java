/*
 * Integration tests boot the MIDlet in a headless emulator and drive the shared canvas and game
 * singletons through key presses, pause, suspend and stop, polling shared fields for the expected
 * state. One test builds a private Game and steps its clock by hand instead.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.Canvas;
import org.junit.Test;

public class GameTest
{
	static
	{
		// Starting the emulator here runs startApp before any test, so the singletons below are
		// live.
		org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "GameMIDlet"});
	}
	static final GameCanvas canvas = GameCanvas.INSTANCE;
	static final Game game = Game.game;
	static final int fire = canvas.getKeyCode(Canvas.FIRE);

	static void await(BooleanSupplier condition) throws Exception
	{
		// Polls every 50 ms and fails after 100 tries, about five seconds.
		for (int i = 0; !condition.getAsBoolean(); i++)
		{
			assertTrue(i < 100);
			Thread.sleep(50);
		}
	}

	static Thread loop() throws Exception
	{
		// Reads the canvas's private loop thread by reflection so tests can check its identity and
		// liveness.
		Field thread = GameCanvas.class.getDeclaredField("thread");
		thread.setAccessible(true);
		return (Thread) thread.get(canvas);
	}

	static void assertFrozenUntil(Runnable hold, Runnable release) throws Exception
	{
		hold.run();
		// The first wait lets the hold take effect before sampling the clock.
		Thread.sleep(500);
		long time = game.time;
		Thread.sleep(200);
		assertEquals(time, game.time);
		release.run();
		await(() -> game.time > time);
	}

	@Test
	public void startLoadsFramesWithItsAssetLoaderAndRunsLoop() throws Exception
	{
		assertNotNull(Images.instance.get("yeti_jump_04.png"));
		await(() -> Images.instance.get("yeti_right.png") != null);
		assertTrue(loop().isAlive());
	}

	@Test
	public void jumpLandsWithDistanceThenFireReadies() throws Exception
	{
		canvas.keyPressed(fire);
		Thread.sleep(500);
		canvas.keyReleased(fire);
		await(() -> game.state == Game.LANDED);
		assertTrue(game.good);
		assertTrue(game.distance > 20);
		canvas.keyPressed(fire);
		await(() -> game.state == Game.READY);
	}

	@Test
	public void chargeOver2SecondsLandsBadly()
	{
		Game jump = new Game();
		jump.keyPressed(fire);
		// One nanosecond past full charge makes the jump bad and clamps distance at 120.
		jump.update(Game.fullCharge + 1);
		jump.keyReleased(fire);
		jump.update(Game.flightTime);
		assertEquals(Game.LANDED, jump.state);
		assertEquals(120, jump.distance);
		assertFalse(jump.good);
	}

	@Test
	public void pauseFreezesAndStartWakesSameLoop() throws Exception
	{
		Thread loop = loop();
		assertFrozenUntil(canvas::pause, canvas::start);
		assertSame(loop, loop());
	}

	@Test
	public void suspendedGameGoesOnWhenToggledBack() throws Exception
	{
		assertFrozenUntil(canvas::toggleSuspended, canvas::toggleSuspended);
	}

	@Test
	public void stopEndsLoopAlsoWhenRestartedOrPaused() throws Exception
	{
		Thread loop = loop();
		canvas.stop();
		canvas.start();
		loop.join(1000);
		assertFalse(loop.isAlive());
		loop = loop();
		canvas.pause();
		Thread.sleep(200);
		canvas.stop();
		loop.join(1000);
		assertFalse(loop.isAlive());
		canvas.start();
	}
}
