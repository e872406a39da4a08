import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * Exit asks first; No goes back, Yes saves to the record store and shows the scores, and
 * fire then quits. The next start reads what was saved, and offers Continue only from page 8 on.
 */
public class ExitTest {
	private final Play p = Play.toMainMenu();

	@Test
	public void yesSavesForTheNextStartAndQuits() {
		// Exit is the sixth item, five presses below New Games.
		p.press(Play.DOWN, 5);
		p.press(Play.FIRE);
		Play.waitFor("are you sure", () -> p.gs.mn.type == Menu.TYPE_ASK);
		// Yes is the first answer, so down moves to No, which goes back without saving.
		p.press(Play.DOWN);
		p.press(Play.FIRE);
		Play.waitFor("the main menu", () -> p.gs.mn.type == Menu.TYPE_MAIN);

		// These are set after the No, so only the second Exit's Yes can have saved them.
		p.gs.Sounds = false;
		p.gs.Melody = false;
		p.gs.plScores = 420;
		// Puts 420 in the top row; the top name is then written as the first five characters of
		// Names.
		p.gs.addRecord();
		"SAVED".getChars(0, 5, p.gs.Names, 0);
		p.gs.stranicas = 9;
		p.gs.evenfazas = 7;
		p.gs.energy = 3;
		p.press(Play.DOWN, 5);
		p.press(Play.FIRE);
		// The second fire takes Yes.
		p.press(Play.FIRE);
		Play.waitFor("the scores", () -> p.gs.mn.type == Menu.TYPE_SCORES);

		// the next start: a new screen reads the record store in its constructor
		MIDlet bermud = MIDletBridge.getCurrentMIDlet();
		// The MIDlet is kept to see it change on quit; a second screen reads the record store as a
		// restart would.
		GameScreen next = new GameScreen(p.gs.br);
		assertFalse(next.Sounds);
		assertFalse(next.Melody);
		assertEquals(420, ((int[]) Play.get(next, "scores"))[0]);
		assertEquals("SAVED", new String(next.Names, 0, 5));
		// Page 9 and phase 7 come back as page 8 and phase 6.
		assertEquals("progress from page 8 on is kept at page 8", 8, next.stranicas);
		assertEquals(6, next.evenfazas);
		assertEquals(3, next.energy);
		assertTrue(next.Sgame);
		assertFalse("its main menu offers Continue", next.newgame);

		// Fire on the score table quits.
		p.press(Play.FIRE);
		Play.waitFor("the MIDlet to quit", () -> MIDletBridge.getCurrentMIDlet() != bermud);
		assertNotSame(bermud, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void yesBelowPage8LeavesNoGameToContinue() {
		// Sgame set below page 8 is not kept by the save.
		p.gs.Sgame = true;
		p.gs.stranicas = 5;
		p.press(Play.DOWN, 5);
		p.press(Play.FIRE);
		p.press(Play.FIRE);
		Play.waitFor("the scores", () -> p.gs.mn.type == Menu.TYPE_SCORES);

		GameScreen next = new GameScreen(p.gs.br);
		assertFalse(next.Sgame);
		assertTrue(next.newgame);
		assertEquals(0, next.stranicas);
	}
}
