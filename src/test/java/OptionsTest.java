import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Options toggles Melody, Sounds and Vibrate, and Back returns to the main menu. */
public class OptionsTest {
	private final Play p = Play.toMainMenu();

	@Test
	public void eachItemTogglesItsSetting() {
		// Options is the second item.
		p.press(Play.DOWN);
		p.press(Play.FIRE);
		Play.waitFor("options", () -> p.gs.mn.type == Menu.TYPE_OPTIONS);
		// Melody is on at the start.
		assertTrue(p.gs.Melody);
		p.press(Play.FIRE);
		assertFalse(p.gs.Melody);
		// Turning Melody off drops the theme player.
		assertNull("the theme is stopped", p.gs.sndSplash);
		p.press(Play.FIRE);
		assertTrue(p.gs.Melody);

		p.press(Play.DOWN);
		p.press(Play.FIRE);
		assertFalse(p.gs.Sounds);
		p.press(Play.DOWN);
		p.press(Play.FIRE);
		assertFalse(p.gs.Vibrate);
		p.press(Play.DOWN);
		p.press(Play.FIRE);
		Play.waitFor("the main menu", () -> p.gs.mn.type == Menu.TYPE_MAIN);
		// Back returns with the first item selected.
		assertEquals(0, Play.getInt(p.gs.mn, "selected"));
		assertFalse(p.gs.Sounds);

		// with Sounds off a shot in the game makes no sound
		Game gm = p.minigame(4);
		p.press(Play.FIRE);
		// Six rounds less one shot.
		assertEquals(5, Play.getInt(gm, "ammo"));
		// With Sounds off no shot player is made.
		assertNull(gm.sndShoot0);
	}
}
