/*
 * Puts 420 points and a name in the top row, opens the table from the main menu's fourth item and
 * checks it by pixels.
 */
import org.junit.Test;

/** The table of ten scores with their names; fire goes back. */
public class ScoresTest {
	private final Play p = Play.toMainMenu();

	@Test
	public void theTableShowsTenRowsAndFireGoesBack() {
		p.gs.plScores = 420;
		p.gs.addRecord();
		"ABCDE".getChars(0, 5, p.gs.Names, 0);
		p.press(Play.DOWN, 3);
		p.press(Play.FIRE);
		Play.waitFor("the table", () -> p.gs.mn.type == Menu.TYPE_SCORES);
		int digits = Play.colour("/images/numbers_7x7.png"), letters = Play.colour("/images/letters_7x7.png");
		for (int row = 0; row < 10; row++) {
			// Rows lie 11 pixels apart from y 37; x 15 tests the rank and x 36 the score.
			int y = 37 + 11 * row;
			Play.waitFor("rank and score in row " + row, () -> p.pixel(15, y) == digits && p.pixel(36, y) == digits);
		}
		Play.waitFor("the name in the first row", () -> p.pixel(83, 37) == letters);
		p.press(Play.FIRE);
		Play.waitFor("the main menu", () -> p.gs.mn.type == Menu.TYPE_MAIN);
	}
}
