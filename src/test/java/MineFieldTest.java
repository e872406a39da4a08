import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * In the mine field up and down steer the ship, left and right move the sight, fire shoots
 * the mine under the sight while ammo lasts, mines cost energy and none left loses, and crossing
 * gives 50 points and the next story page.
 */
public class MineFieldTest {
	private final Play p = Play.toMainMenu();

	@Test
	public void steerShootAndCross() {
		Game gm = p.minigame(1);
		// Clears columns 0 to 73, so only later columns can hold a mine.
		for (int c = 0; c < 74; c++)
			gm.mini[c] = new int[5]; // no mine on the way but the last column's
		int y = Play.getInt(gm, "playerY");
		p.press(Play.DOWN);
		// The check needs more than 8 pixels, so the ship has surely steered.
		Play.waitFor("the ship steering down", () -> Play.getInt(gm, "playerY") > y + 8);
		p.press(Play.UP);
		Play.waitFor("the ship steering up", () -> Play.getInt(gm, "playerY") < y);
		int aim = Play.getInt(gm, "aimX");
		p.hold(Play.RIGHT, "the sight moving right", () -> Play.getInt(gm, "aimX") >= aim + 8);
		int held = Play.getInt(gm, "aimX");
		Play.sleep(300);
		assertEquals("the sight stops with the key", held, Play.getInt(gm, "aimX"));

		// a mine under the sight: row and column from the sight's point, as the shot takes them
		Play.waitFor("the field under the sight", () -> Play.getInt(gm, "mineFieldX") < held - 64);
		// Worked: aimY 82 gives row (82 + 10 − 60) / 32 = 1; aim 100 with the field at 20 gives
		// column 2.
		int row = (Play.getInt(gm, "aimY") + 10 - 60) / 32, col = (held - Play.getInt(gm, "mineFieldX")) / 32;
		// Two neighbouring columns are mined, since the field may scroll a column between reading
		// and firing.
		gm.mini[col][row] = gm.mini[col + 1][row] = 1;
		p.press(Play.FIRE);
		assertTrue("the mine is hit", gm.mini[col][row] != 1 || gm.mini[col + 1][row] != 1);
		// The field starts with 20 rounds, and one was used.
		assertEquals(19, Play.getInt(gm, "ammo"));
		p.press(Play.FIRE, 19);
		// The 21st fire finds no ammo and does not reload.
		p.press(Play.FIRE);
		assertEquals("no reload in the mine field", 0, Play.getInt(gm, "ammo"));

		// the field's last column reaches the ship
		Play.set(gm, "mineFieldX", -74 * 32 + 120);
		Play.waitFor("the next story page", () -> gm.State == Game.GS_TEXT && p.gs.stranicas == 2);
		// Exactly 50, so the mine shot above added no points.
		assertEquals(50, p.gs.plScores);
	}

	@Test
	public void eachMineCostsEnergyAndNoneLeftLoses() {
		Game gm = p.minigame(1);
		// The mine field starts with energy 3.
		assertEquals(3, p.gs.energy);
		// a mine in every column of the ship's row and none elsewhere, so they come one at a time
		for (int c = 0; c < gm.mini.length; c++) {
			gm.mini[c] = new int[5];
			// Row 2 is the ship's row.
			gm.mini[c][2] = 1;
		}
		Play.waitFor("a mine hit", () -> p.gs.energy < 3);
		assertEquals(2, p.gs.energy);
		// One mine hit costs energy without ending the game.
		assertEquals(Game.GS_PLAYING, gm.State);
		Play.waitFor("the loss", () -> gm.State == Game.GS_LOSE);
		assertEquals(0, p.gs.energy);
		// A game over with no points goes to the score table.
		Play.waitFor("game over", () -> p.gs.gm == null && p.gs.mn.type == Menu.TYPE_SCORES);
	}
}
