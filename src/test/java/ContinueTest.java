/*
 * Loses a game after setting page 9, phase 7 and 70 points by hand, then takes the main menu's
 * first item and follows the continued game to the map and its buoy.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** After a game over from page 8 on, Continue plays on from page 8 with the progress kept. */
public class ContinueTest {
	private final Play p = Play.toMainMenu();

	@Test
	public void continuePlaysOnFromPage8() {
		Game gm = p.newGame();
		p.gs.stranicas = 9;
		p.gs.evenfazas = 7;
		p.gs.plScores = 70;
		gm.State = Game.GS_LOSE;
		Play.waitFor("name entry", () -> p.gs.mn.type == Menu.TYPE_ENTER_NAME);
		assertFalse(p.gs.newgame);
		p.press(Play.FIRE);
		Play.waitFor("the main menu", () -> p.gs.mn.type == Menu.TYPE_MAIN);
		// Seven items, one more than the six of a first start.
		assertEquals("Continue comes first", 7, Play.getInt(p.gs.mn, "itemLength"));

		p.press(Play.FIRE);
		Play.waitFor("story page 9", () -> p.gs.gm != null && p.gs.gm.State == Game.GS_TEXT);
		Game next = p.gs.gm;
		assertEquals(9, p.gs.stranicas);
		// Continuing keeps the page and score but steps the phase back by one, from 7 to 6.
		assertEquals(6, p.gs.evenfazas);
		assertEquals(70, p.gs.plScores);
		p.press(Play.FIRE);
		Play.waitFor("the map", () -> next.State == Game.GS_PLAYING && next.mode == Game.map);
		p.press(Play.UP);
		Play.waitFor("the buoy's message", () -> next.State == Game.GS_VSTAVKA);
		assertEquals("from page 8 on the buoy is the mine field", 1, next.minigame);
	}
}
