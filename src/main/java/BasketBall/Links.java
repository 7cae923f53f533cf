package BasketBall;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The full-screen canvas size, read once when the class loads; the screens lay out by it and the
 * orientation checks compare against it. Also the privacy policy link of the About screen.
 */
public final class Links {
    public static int width;
    public static int height;
    public static String privacyUrl = "http://www.samplestudio.example/privacy";

    static {
        Canvas probe = new Canvas() {
            protected void paint(Graphics g) {
            }
        };
        probe.setFullScreenMode(true);
        width = probe.getWidth();
        height = probe.getHeight();
    }

    private Links() {
    }
}
