/*
 * Starts gallery 4 through Play, then walks the in-game menu from top to bottom with the right
 * soft key, checking that each toggle changes its setting and that help returns to the paused
 * game.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The right soft key pauses play with Return, Sounds, Vibrate, Help and Exit, and help works
 * during a game too; the left soft key fires.
 */
public class InGameMenuTest {
	private final Play p = Play.toMainMenu();

	@Test
	public void theMenuPausesPlayAndExitEndsTheGame() {
		Game gm = p.minigame(4);
		p.press(Play.SOFT1);
		// Six shots fill the gallery, so one shot leaves five.
		assertEquals("the left soft key fires", 5, Play.getInt(gm, "ammo"));

		p.press(Play.SOFT2);
		assertEquals(Menu.TYPE_INGAME, p.gs.mn.type);
		assertFalse(p.gs.inGame);
		int ammo = Play.getInt(gm, "ammo");
		p.press(Play.FIRE);
		assertTrue("Return resumes the game", p.gs.inGame);
		// Fire in the menu picks Return without a shot reaching the game, so ammo is unchanged.
		assertEquals(ammo, Play.getInt(gm, "ammo"));

		p.press(Play.SOFT2);
		p.press(Play.DOWN);
		p.press(Play.FIRE);
		assertFalse(p.gs.Sounds);
		p.press(Play.DOWN);
		p.press(Play.FIRE);
		assertFalse(p.gs.Vibrate);
		p.press(Play.DOWN);
		p.press(Play.FIRE);
		assertEquals(Menu.TYPE_HELP_0, p.gs.mn.type);
		p.press(Play.FIRE);
		assertEquals("help goes back to the in-game menu", Menu.TYPE_INGAME, p.gs.mn.type);
		assertFalse(p.gs.inGame);

		p.press(Play.DOWN, 4);
		p.press(Play.FIRE);
		assertNull(p.gs.gm);
		assertFalse(p.gs.inGame);
		Play.waitFor("the main menu, through the intro", () -> p.gs.mn.type == Menu.TYPE_MAIN);
	}
}
