import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * From page 8 on, gallery 4 leads to gallery 5, and gallery 5 to the medal screen and game over.
 * Energy carries over from page 8 on, so gallery 4 may start with less energy than it has pirates.
 */
public class VictoryTest {
	private final Play p = Play.toMainMenu();

	@Test
	public void fromPage8TheGalleriesLeadToTheMedal() {
		Game gm = p.newGame();
		// Page 8 and phase 6 are where energy starts to carry over.
		p.gs.stranicas = 8;
		p.gs.evenfazas = 6;
		// Energy 2 is below gallery 4's four pirates.
		p.gs.energy = 2;
		gm.minigame = 4;
		gm.mode = Game.fraza;
		gm.State = Game.GS_LEVEL;
		Play.waitFor("gallery 4's message", () -> gm.State == Game.GS_VSTAVKA);
		p.press(Play.FIRE);
		Play.waitFor("gallery 4", () -> gm.State == Game.GS_PLAYING && gm.mozhno);
		assertEquals(4, ((boolean[]) Play.get(gm, "alive")).length);
		// Energy is kept, not reset to the 8 a gallery gets before page 8.
		assertEquals(2, p.gs.energy);
		p.shootPirates("a pirate hit", () -> p.gs.plScores > 0);

		// Full energy keeps pirate shots from ending the run before the medal.
		p.gs.energy = 8;
		// With one needed hit left, the next hit ends gallery 4.
		Play.set(gm, "remaining", (byte) 1);
		// From page 8 on, gallery 4 leads to minigame 5.
		p.shootPirates("gallery 5's message", () -> gm.minigame == 5);
		Play.waitFor("gallery 5's message", () -> gm.State == Game.GS_VSTAVKA);
		p.press(Play.FIRE);
		Play.waitFor("gallery 5", () -> gm.State == Game.GS_PLAYING && gm.mozhno);
		Play.set(gm, "remaining", (byte) 1);
		p.shootPirates("victory", () -> gm.State == Game.GS_COMPLETE);

		int medal = Play.colour("/images/medalj.png");
		Play.waitFor("the medal", () -> p.pixel(88, 60) == medal);
		Play.waitFor("name entry", () -> p.gs.mn.type == Menu.TYPE_ENTER_NAME);
		// After the medal the progress resets, as after any game over.
		assertTrue(p.gs.newgame);
		assertEquals(0, p.gs.stranicas);
	}
}
