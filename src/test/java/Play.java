import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;

/**
 * Starts the MIDlet in MicroEmulator's headless mode and drives its GameScreen with key codes,
 * as the emulator's default device sends them. One MIDlet runs per JVM.
 */
public class Play {
	/**
	 * The game keys are negative codes; digit keys are sent as their characters, such as '7'.
	 */
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT1 = -6, SOFT2 = -7;

	public final GameScreen gs;

	private Play(GameScreen gs) {
		this.gs = gs;
	}

	/** Starts the MIDlet; the intro is running when this returns. */
	public static Play start() {
		Headless.main(new String[] {"--usesystemclassloader", "Bermud"});
		// A one-slot array, since the lambda cannot assign a local.
		final Object[] screen = new Object[1];
		waitFor("the MIDlet shows its GameScreen", () -> {
			// getCurrent may be null or another displayable until the screen is set; instanceof is
			// false for both.
			screen[0] = Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
			return screen[0] instanceof GameScreen;
		});
		return new Play((GameScreen) screen[0]);
	}

	/** Starts the MIDlet and skips the intro with a key. */
	public static Play toMainMenu() {
		Play p = start();
		// Any key skips the intro.
		p.press(FIRE);
		p.waitFor("the main menu", () -> p.gs.mn.type == Menu.TYPE_MAIN);
		return p;
	}

	/** Selects New Games, the first item of the main menu, and waits for the first story page. */
	public Game newGame() {
		press(FIRE);
		// gs.gm may still be null here; waitFor treats the NullPointerException as not yet.
		waitFor("story page 1", () -> gs.gm.State == Game.GS_TEXT && gs.stranicas == 1);
		return gs.gm;
	}

	/** Begins a minigame from a new game's first story page, as a buoy does but without its message. */
	public Game minigame(int number) {
		return minigame(newGame(), number);
	}

	/** Begins a minigame from the story page that gm shows. */
	public Game minigame(Game gm, int number) {
		gm.minigame = (byte) number;
		// Mode game starts play without the buoy's message, unlike fraza.
		gm.mode = Game.game;
		gm.State = Game.GS_LEVEL;
		waitFor("minigame " + number, () -> gm.State == Game.GS_PLAYING && gm.mozhno);
		return gm;
	}

	/**
	 * In a shooting gallery, puts the sight on each pirate in turn that is out and fires until it
	 * is hit, one pirate at a time and each shot tested before the next, until the condition holds.
	 * The last needed hit ends the gallery only while exactly two pirates are hidden, so no pirate
	 * is shot while three are.
	 */
	public void shootPirates(String what, BooleanSupplier until) {
		Game gm = gs.gm;
		waitFor(what, () -> {
			boolean[] alive = (boolean[]) get(gm, "alive"), dying = (boolean[]) get(gm, "dying");
			// The loop stops between pirates as soon as the condition holds.
			for (int k = 0; k < alive.length && !until.getAsBoolean(); k++) {
				// While a pirate is dying, this poll aims at nothing and the next one tries again.
				if (dying[0] || dying[1] || dying[2] || dying[dying.length - 1])
					return false;
				int hidden = 0;
				for (boolean a : alive)
					hidden += a ? 0 : 1;
				// A hidden pirate is skipped, and so is every pirate while three or more are
				// hidden.
				if (!alive[k] || hidden > 2)
					continue;
				// Worked: posX 50 and offX 2 put playerX at 50 + 2 + 16 − 12 = 56.
				int[] posX = (int[]) get(gm, "posX"), posY = (int[]) get(gm, "posY");
				byte[] offX = (byte[]) get(gm, "enemyOffsetX"), offY = (byte[]) get(gm, "enemyOffsetY");
				set(gm, "playerX", posX[k] + offX[k] + 16 - 12);
				set(gm, "playerY", posY[k] - offY[k] + 20 - 12);
				press(FIRE);
				// shot1 clears once the shot is tested, so each shot resolves before the next.
				waitFor("the shot to be tested", () -> !(Boolean) get(gm, "shot1"));
			}
			return until.getAsBoolean();
		});
	}

	/** Presses a key, waits until the loop thread has handled it, and releases it. */
	public void press(int key) {
		gs.keyPressed(key);
		// pendingKey is 0 once the loop thread has taken the key; releasing sooner could lose it.
		waitFor("key " + key + " handled", () -> ((Integer) get(gs, "pendingKey")) == 0);
		gs.keyReleased(key);
	}

	public void press(int key, int times) {
		for (int i = 0; i < times; i++)
			press(key);
	}

	/** Presses a key and keeps it held until the condition holds. */
	public void hold(int key, String what, BooleanSupplier until) {
		// This does not wait on pendingKey; the condition alone decides how long the key is held.
		gs.keyPressed(key);
		try {
			waitFor(what, until);
		} finally {
			// Released even on a timeout, so the key is not left held.
			gs.keyReleased(key);
		}
	}

	public static void waitFor(String what, BooleanSupplier condition) {
		// Each wait fails after 30 seconds.
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			try {
				// Only RuntimeException means not yet. The AssertionError from get or set, such as
				// for a missing field, fails the test at once.
				if (condition.getAsBoolean())
					return;
			} catch (RuntimeException e) {
				// not ready yet
			}
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			sleep(20);
		}
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Reads a field that the program keeps private. */
	public static Object get(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static int getInt(Object o, String name) {
		// Number covers byte, short and int fields alike.
		return ((Number) get(o, name)).intValue();
	}

	/** Sets a private field, to begin a job where a player would reach it only after long play. */
	public static void set(Object o, String name, Object value) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			// An Integer into a byte field throws an IllegalArgumentException, which is not caught
			// here, so callers pass (byte) values.
			f.set(o, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The colour of a placeholder image, which is one plain colour. */
	public static int colour(String image) {
		int[] rgb = new int[1];
		try {
			Image.createImage(image).getRGB(rgb, 0, 1, 0, 0, 1, 1);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
		// Masking drops alpha so the result compares with pixel.
		return rgb[0] & 0xFFFFFF;
	}

	/** The colour of the off-screen buffer at (x, y). */
	public int pixel(int x, int y) {
		int[] rgb = new int[1];
		// Reads the off-screen buffer that the game draws into.
		gs.scrImg.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}
}
