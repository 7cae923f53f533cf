package BasketBall;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * What the game canvas shows before play (MODE_INTRO): the intro picture at the size setSize gives,
 * centred on the screen. A tap starts play.
 */
public final class IntroScreen {

    private Image introImage;

    public IntroScreen(ApplicationMidlet midlet) {
    }

    public final void setSize(int width, int height) {
        try {
            introImage = ImageScaler.scale(Image.createImage("/res/item/background/intro.png"), width, height);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    public final void paint(Graphics g) {
        g.drawImage(introImage, Links.width / 2, Links.height / 2, Graphics.VCENTER | Graphics.HCENTER);
        g.setColor(255, 255, 255);
        g.drawString("Touch to start", Links.width / 2, Links.height / 2, Graphics.BASELINE | Graphics.HCENTER);
    }

    public final void startPlay(int x, int y) {
        BasketBallCanvas.mode = BasketBallCanvas.MODE_PLAY;
    }
}
