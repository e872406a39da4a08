/*
 * Follows a new game from its first story page through the second, the map sliding in and steering
 * on it, to the first buoy's message and its torpedo duel.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A new game's two story pages, the map sliding in, the boat sailing, and the first
 * buoy's mission.
 */
public class StoryAndMapTest {
	private final Play p = Play.toMainMenu();

	@Test
	public void storyThenMapThenTheFirstBuoysMission() {
		Game gm = p.newGame();
		p.press(Play.FIRE);
		Play.waitFor("story page 2", () -> gm.State == Game.GS_TEXT && p.gs.stranicas == 2);
		// Keys wait until the page is fully drawn, when textlen equals the length of
		// Strings.history2[0].
		Play.waitFor("page 2 drawn", () -> gm.textlen == Strings.history2[0].length);
		p.press(Play.DOWN, 2);
		// Two downs give 3 and one up gives 2, so each key moves one line and the page starts at
		// 1.
		assertEquals(3, Play.getInt(gm, "textScroll"));
		p.press(Play.UP);
		assertEquals(2, Play.getInt(gm, "textScroll"));
		p.press(Play.FIRE);
		Play.waitFor("the map sliding in", () -> gm.State == Game.GS_SDVIG);
		Play.waitFor("the map", () -> gm.State == Game.GS_PLAYING && gm.mode == Game.map);

		// the boat sails right by itself; up, and 7 (down and left) change its course
		p.press(Play.UP);
		int x = Play.getInt(gm, "mapPlayerX"), y = Play.getInt(gm, "mapPlayerY");
		Play.waitFor("the boat sailing up", () -> Play.getInt(gm, "mapPlayerY") < y - 4);
		// Up turns the course straight up, so x stays put while y falls.
		assertEquals(x, Play.getInt(gm, "mapPlayerX"));
		p.press('7');
		int x7 = Play.getInt(gm, "mapPlayerX");
		Play.waitFor("the boat sailing down and left", () -> Play.getInt(gm, "mapPlayerX") < x7 - 4
				&& Play.getInt(gm, "mapPlayerY") > y);
		p.press(Play.RIGHT);
		Play.waitFor("the first buoy's radio message", () -> gm.State == Game.GS_VSTAVKA);
		assertEquals("the first buoy is the torpedo duel", 3, gm.minigame);
		assertEquals("the message starts at its first line", 1, Play.getInt(gm, "textScroll"));
		p.press(Play.FIRE);
		Play.waitFor("the torpedo duel", () -> gm.State == Game.GS_PLAYING && gm.mode == Game.game);
		assertTrue(Play.get(gm, "shipBackImage") != null);
	}
}
