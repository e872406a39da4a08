import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The gallery's sight moves while a key is held, fire shoots pirates for 10 points and
 * reloads six when empty, pirates shoot back, and the needed hits lead to the firing squad and the
 * next story page.
 */
public class GalleryTest {
	private final Play p = Play.toMainMenu();

	@Test
	public void theSightShootsPiratesUntilTheFiringSquad() {
		Game gm = p.newGame();
		// Mode fraza shows the gallery's message first, where Play.minigame goes straight into
		// play.
		gm.minigame = 4;
		gm.mode = Game.fraza;
		gm.State = Game.GS_LEVEL;
		Play.waitFor("gallery 4's message", () -> gm.State == Game.GS_VSTAVKA);
		p.press(Play.FIRE);
		Play.waitFor("the gallery", () -> gm.State == Game.GS_PLAYING && gm.mozhno);
		// The gallery starts with energy 8 below page 8.
		assertEquals(8, p.gs.energy);

		int x = Play.getInt(gm, "playerX"), y = Play.getInt(gm, "playerY");
		// hold releases the key in its finally, so the sight should stop.
		p.hold(Play.RIGHT, "the sight to move right", () -> Play.getInt(gm, "playerX") >= x + 32);
		// The first pause lets the last move finish before the position is taken.
		Play.sleep(300);
		int held = Play.getInt(gm, "playerX");
		Play.sleep(300);
		assertEquals("the sight stops when the key is released", held, Play.getInt(gm, "playerX"));
		// On the keypad 7 is down and left.
		p.hold('7', "the sight to move down and left", () -> Play.getInt(gm, "playerX") < held);
		assertTrue(Play.getInt(gm, "playerY") > y);

		// Six shots empty the gun.
		p.press(Play.FIRE, 6);
		assertEquals(0, Play.getInt(gm, "ammo"));
		// Fire with no ammo reloads and does not shoot.
		p.press(Play.FIRE);
		assertEquals("fire with no ammo reloads", 6, Play.getInt(gm, "ammo"));

		int remaining = Play.getInt(gm, "remaining");
		p.shootPirates("a pirate hit", () -> p.gs.plScores > 0);
		assertEquals(10, p.gs.plScores);
		assertEquals(remaining - 1, Play.getInt(gm, "remaining"));
		Play.waitFor("a pirate's shot", () -> p.gs.energy < 8);

		// With one needed hit left, the next hit ends the gallery.
		Play.set(gm, "remaining", (byte) 1);
		p.shootPirates("the firing squad", () -> gm.State == Game.GS_RASSTREL);
		Play.waitFor("the next story page", () -> gm.State == Game.GS_TEXT && p.gs.stranicas == 2);
	}
}
