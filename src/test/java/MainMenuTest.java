import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Up and down move the buoy marker over the main menu's items, and fire selects. */
public class MainMenuTest {
	private final Play p = Play.toMainMenu();

	@Test
	public void theBuoyFollowsUpAndDownAndFireSelects() {
		int buoy = Play.colour("/images/buj.png");
		assertBuoyAt(0, buoy);
		// Seven presses over six items stop at the last item, Exit.
		p.press(Play.DOWN, 7);
		assertBuoyAt(5, buoy); // stops at Exit
		p.press(Play.UP, 3);
		assertBuoyAt(2, buoy);
		p.press(Play.FIRE);
		Play.waitFor("help", () -> p.gs.mn.type == Menu.TYPE_HELP_0);
	}

	/** The marker stands left of item row, which is drawn 12 pixels above the next one, the last at y 200. */
	private void assertBuoyAt(int row, int colour) {
		assertEquals(row, Play.getInt(p.gs.mn, "selected"));
		// Worked: row 0 is at y 140 and row 5 is at y 200.
		int y = 200 - 12 * (5 - row);
		// x 28 is left of the item text, where the marker stands.
		Play.waitFor("the buoy at row " + row, () -> p.pixel(28, y) == colour);
	}
}
