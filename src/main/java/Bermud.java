/*
 * Entry point: startApp creates a GameScreen and shows it only when nothing is displayed yet.
 * Because of that check, a later startApp after pauseApp keeps the existing screen and loop.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Bermud extends MIDlet {
    private GameScreen screen;
    public Bermud() { }
    public void destroyApp(boolean unconditional) { }
    public void pauseApp() { }
    public void startApp() throws MIDletStateChangeException {
        if(Display.getDisplay(this).getCurrent()==null)
        {
            screen = new GameScreen(this);
            Display.getDisplay(this).setCurrent(screen);
        }
    }
}
