/*
 * Opens help from the main menu's third item, checks the first page's scroll limits, then switches
 * between the two pages in both directions.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Help's two pages; left and right switch them, up and down scroll, fire goes back. */
public class HelpTest {
	private final Play p = Play.toMainMenu();

	@Test
	public void pagesSwitchScrollAndGoBack() {
		p.press(Play.DOWN, 2);
		p.press(Play.FIRE);
		Play.waitFor("help", () -> p.gs.mn.type == Menu.TYPE_HELP_0);
		p.press(Play.UP);
		assertEquals("no scrolling above the top", 0, Play.getInt(p.gs.mn, "selected"));
		p.press(Play.DOWN, 3);
		p.press(Play.UP);
		assertEquals(2, Play.getInt(p.gs.mn, "selected"));
		// Forty presses run well past the end, so stopping at 29 shows the limit rather than the
		// count.
		p.press(Play.DOWN, 40);
		assertEquals("no scrolling past the rules' end", 29, Play.getInt(p.gs.mn, "selected"));

		p.press(Play.RIGHT);
		assertEquals(Menu.TYPE_HELP_1, p.gs.mn.type);
		assertEquals(0, Play.getInt(p.gs.mn, "selected"));
		p.press(Play.RIGHT);
		assertEquals(Menu.TYPE_HELP_0, p.gs.mn.type);
		p.press(Play.LEFT);
		assertEquals(Menu.TYPE_HELP_1, p.gs.mn.type);
		p.press(Play.FIRE);
		Play.waitFor("the main menu", () -> p.gs.mn.type == Menu.TYPE_MAIN);
	}
}
