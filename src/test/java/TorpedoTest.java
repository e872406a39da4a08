import javax.microedition.lcdui.Display;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * In the torpedo duel left and right steer, fire launches a torpedo, each hit gives 30
 * points, sinking every target leads to gallery 4's message, and enemy torpedoes cost energy until
 * none is left and the duel is lost.
 */
public class TorpedoTest {
	private final Play p = Play.toMainMenu();

	@Test
	public void steerLaunchAndSinkEveryTarget() {
		Game gm = p.minigame(3);
		// The duel starts with energy 2; 8 keeps enemy torpedoes from ending it first.
		p.gs.energy = 8;
		int x = Play.getInt(gm, "playerX");
		p.press(Play.RIGHT);
		Play.waitFor("steering right", () -> Play.getInt(gm, "playerX") >= x + 20);
		p.press(Play.LEFT);
		// Going back below x + 14 after the move right shows that left reverses.
		Play.waitFor("steering left", () -> Play.getInt(gm, "playerX") <= x + 14);
		// Up holds the course.
		p.press(Play.UP); // holds the course, with the enemy ship in the torpedo's way

		int targets = Play.getInt(gm, "targetCount");
		for (int sunk = 1; sunk <= targets; sunk++) {
			p.press(Play.FIRE);
			assertTrue("a torpedo runs", (Boolean) Play.get(gm, "fired"));
			// Points add 30 per hit, so the third hit makes 90.
			int points = 30 * sunk;
			Play.waitFor("hit " + sunk, () -> p.gs.plScores == points);
		}
		Play.waitFor("gallery 4's message", () -> gm.State == Game.GS_VSTAVKA && gm.minigame == 4);
		assertTrue("enemy torpedoes hit", p.gs.energy < 8);
	}

	@Test
	public void aSecondEnemyTorpedoAfterTwoMinigames() {
		Game gm = p.newGame();
		// Phase 2 means two minigames done, which brings a second enemy torpedo.
		p.gs.evenfazas = 2;
		p.minigame(gm, 3);
		p.gs.energy = 8;
		Play.waitFor("the second enemy torpedo", () -> (Boolean) Play.get(gm, "shot2"));
		Play.sleep(300);
		// An Alert in place of the screen would show an error while drawing.
		assertSame("the duel is drawn, no error alert", p.gs, Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent());
	}

	@Test
	public void enemyTorpedoesCostEnergyUntilTheDuelIsLost() {
		Game gm = p.minigame(3);
		// The duel starts with energy 2.
		assertEquals(2, p.gs.energy);
		Play.waitFor("an enemy torpedo's hit", () -> p.gs.energy == 1);
		Play.waitFor("the loss", () -> gm.State == Game.GS_LOSE);
		assertEquals(0, p.gs.energy);
	}
}
