import org.junit.Test;

/** About plays the intro again, which ends in the main menu by itself. */
public class AboutTest {
	private final Play p = Play.toMainMenu();

	@Test
	public void aboutPlaysTheIntroThenTheMainMenu() {
		// About is the fifth item when there is no Continue above New Games.
		p.press(Play.DOWN, 4);
		p.press(Play.FIRE);
		Play.waitFor("the intro", () -> p.gs.mn.type == Menu.TYPE_LOGO);
		Play.waitFor("the splash", () -> Play.getInt(p.gs.mn, "selected") == 5);
		Play.waitFor("the main menu", () -> p.gs.mn.type == Menu.TYPE_MAIN);
	}
}
