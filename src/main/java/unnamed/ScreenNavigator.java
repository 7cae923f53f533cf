package unnamed;

import java.util.Stack;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Keeps a history stack of displayed screens so back() can return to them in reverse order.
 */
public final class ScreenNavigator {

    private MIDlet midlet;
    private Stack history;
    private Displayable currentScreen;

    
      public ScreenNavigator(MIDlet midlet) {
        this.midlet = midlet;
        this.history = new Stack();
    }

 
    public final void show(Displayable screen) {
        Display display = Display.getDisplay(midlet);
        Displayable oldScreen = display.getCurrent();

        // The current alert is not pushed here, so the history only ever holds the screens beneath
        // alerts.
        if (oldScreen instanceof Alert && screen instanceof Alert) {
            // An alert replacing an alert returns to the screen on top of the history.
            Displayable previous = history.isEmpty() ? null : (Displayable) history.peek();
            display.setCurrent((Alert) screen, previous);
        } else {
            if (oldScreen == null) {
                // Fall back to the last screen shown through this navigator.
                oldScreen = currentScreen;
            }
            // May push null when nothing was shown yet; back() treats a popped null like an empty
            // history. An alert is not pushed: the screen beneath it is already there.
            if (!(oldScreen instanceof Alert)) {
                history.push(oldScreen);
            }
            if (screen instanceof Alert) {
                display.setCurrent((Alert) screen, oldScreen);
            } else {
                display.setCurrent(screen);
            }
        }
        currentScreen = screen;
    }

   
    /**
     * With no earlier screen to return to, going back ends the MIDlet.
     */
    public final void back() {
        Displayable previousScreen = null;
        if (!history.isEmpty()) {
            previousScreen = (Displayable) history.pop();
        }
        if (previousScreen != null) {
            Display.getDisplay(midlet).setCurrent(previousScreen);
        } else {
            midlet.notifyDestroyed();
        }
    }
}
