import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The intro scrolls the logo up, and a key skips it to the main menu. */
public class StartTest {
	@Test
	public void theLogoScrollsUpAndAKeyOpensTheMainMenu() {
		Play p = Play.start();
		assertEquals(Menu.TYPE_LOGO, p.gs.mn.type);
		int logo = Play.colour("/images/logo.png");
		int[] top = new int[1];
		// 220 stands for no logo row found in the scanned height.
		Play.waitFor("the logo on screen", () -> (top[0] = logoTop(p, logo)) < 220);
		int firstTop = top[0];
		// A rise of more than 10 pixels shows the logo scrolling.
		Play.waitFor("the logo higher up", () -> logoTop(p, logo) < firstTop - 10);

		p.press(Play.FIRE);
		Play.waitFor("the main menu", () -> p.gs.mn.type == Menu.TYPE_MAIN);
		// New Games, Options, Help, HI-Scores, About, Exit; no Continue on a first start
		assertEquals(6, Play.getInt(p.gs.mn, "itemLength"));
		byte[] items = (byte[]) Play.get(p.gs.mn, "items");
		// Only the first six are compared, since the array may be longer than itemLength.
		assertArrayEquals(new byte[] {6, 2, 1, 13, 3, 4}, java.util.Arrays.copyOf(items, 6));
		assertTrue(p.gs.sea != null);
	}

	private static int logoTop(Play p, int colour) {
		// Scans column x 88 from the top for the first logo pixel.
		for (int y = 0; y < 220; y++)
			if (p.pixel(88, y) == colour)
				return y;
		return 220;
	}
}
