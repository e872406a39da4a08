import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The loss screen, then game over: name entry for a score that makes the table, else the table. */
public class LoseTest {
	private final Play p = Play.toMainMenu();

	@Test
	public void aLossOpensNameEntryForATableScoreAndTheTableForAnyOther() {
		// The placeholder image is one colour, so one pixel identifies it.
		int looser = Play.colour("/images/looser.png");

		lose(500);
		// Point (88, 110) falls inside the loss picture.
		Play.waitFor("the loss picture", () -> p.pixel(88, 110) == looser);
		Play.waitFor("name entry", () -> p.gs.mn.type == Menu.TYPE_ENTER_NAME);
		assertEquals(null, p.gs.gm);
		// Page 1 is below page 8, so the progress resets.
		assertTrue("a game over before page 8 resets the progress", p.gs.newgame);
		assertEquals(0, p.gs.stranicas);
		p.press('2');
		// Keys are multi-tap: a second press of the same key steps to the next letter.
		p.press('2'); // A, then B
		p.press('3'); // another key moves on: D
		p.press(Play.FIRE);
		Play.waitFor("the main menu", () -> p.gs.mn.type == Menu.TYPE_MAIN);
		// Places left unwritten show as dashes.
		assertEquals("BD---", row(0));

		// a lower score takes the second row; the top row keeps its name
		lose(100);
		Play.waitFor("name entry", () -> p.gs.mn.type == Menu.TYPE_ENTER_NAME);
		assertEquals("-----", row(1));
		p.press('8'); // T
		// Worked: T at 0, right twice to 2 for W, then left to 1 for A, which gives TAW--.
		p.press(Play.RIGHT, 2); // the cursor moves two letters on
		p.press('9'); // W
		p.press(Play.LEFT); // and one back
		p.press('2'); // A
		p.press(Play.FIRE);
		Play.waitFor("the main menu", () -> p.gs.mn.type == Menu.TYPE_MAIN);
		assertEquals("BD---", row(0));
		assertEquals("TAW--", row(1));
		int[] scores = (int[]) Play.get(p.gs, "scores");
		assertEquals(500, scores[0]);
		assertEquals(100, scores[1]);

		// a tie ranks below the score it ties
		lose(100);
		Play.waitFor("name entry", () -> p.gs.mn.type == Menu.TYPE_ENTER_NAME);
		// Row 2 is the new 100, just below the 100 in row 1.
		assertEquals(2, Play.getInt(p.gs.mn, "row"));
		assertEquals("TAW--", row(1));
		p.press(Play.FIRE);
		Play.waitFor("the main menu", () -> p.gs.mn.type == Menu.TYPE_MAIN);

		// no points: the table, and fire goes back to the main menu
		lose(0);
		Play.waitFor("the score table", () -> p.gs.mn.type == Menu.TYPE_SCORES);
		p.press(Play.FIRE);
		Play.waitFor("the main menu", () -> p.gs.mn.type == Menu.TYPE_MAIN);
		// Rows 0 to 2 hold 500, 100 and 100; a zero score adds no row.
		assertEquals(0, scores[3]);
	}

	private void lose(int points) {
		// Sets the points and the loss state directly, with no play.
		Game gm = p.newGame();
		p.gs.plScores = points;
		gm.State = Game.GS_LOSE;
	}

	private String row(int i) {
		// Each row of Names is five characters.
		return new String(p.gs.Names, i * 5, 5);
	}
}
