/*
 * Shows a full-screen picture stretched to the screen size, with a "Touch to continue" caption.
 * Any pointer release or key press hands control to the midlet's menu. The constructor fills the
 * public static icons; an IOException stops the loads that remain and only prints its trace. scale
 * does nearest-neighbour resampling, and IntroScreen uses it too.
 */
package BasketBall;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The info screen that the main app shows first: a tap or a key opens the main menu. It also
 * holds the image scaling every screen uses and the buttons several screens share.
 */
public final class ImageScaler extends Canvas {

    public static Image backImage;
    public static Image closeIcon;
    public static Image adButtonImage;
    private static Image infoImage;
    private ApplicationMidlet midlet;

    public ImageScaler(ApplicationMidlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
        try {
            backImage = Image.createImage("/res/back.png");
            closeIcon = Image.createImage("/res/close.png");
            adButtonImage = Image.createImage("/res/adbutton.png");
            infoImage = scale(Image.createImage("/res/info.png"), Links.width, Links.height);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    protected final void paint(Graphics g) {
        g.drawImage(infoImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.setColor(255, 255, 255);
        g.drawString("Touch to continue", Links.width / 2, Links.height - 5, Graphics.BOTTOM | Graphics.HCENTER);
    }

    protected final void pointerReleased(int x, int y) {
        midlet.StartMenuScreen();
    }

    protected final void keyPressed(int keyCode) {
        midlet.StartMenuScreen();
    }

    public static Image scale(Image src, int destWidth, int destHeight) {
        // Keeps destHeight at least 1 so that the scaleY division cannot be by zero.
        if (destHeight <= 1) {
            destHeight = 1;
        }

        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();

        int[] srcImage = new int[srcWidth * srcHeight];
        int[] destImage = new int[destWidth * destHeight];

        src.getRGB(srcImage, 0, srcWidth, 0, 0, srcWidth, srcHeight);

        // The source-to-destination ratios are in 16.16 fixed point. For example, with 100 source
        // columns and 200 destination columns, scaleX is 32768, and column 3 reads source column
        // (3*32768)>>16 = 1, so each source column appears twice.
        int scaleX = (srcWidth << 16) / destWidth;
        int scaleY = (srcHeight << 16) / destHeight;

        int destIndex = 0;

        for (int i = 0; i < destHeight; ++i) {
            for (int j = 0; j < destWidth; ++j) {
                destImage[destIndex++] = srcImage[srcWidth * ((i * scaleY) >> 16) + ((j * scaleX) >> 16)];
            }
        }

        // Passing true keeps each pixel's alpha, so transparent areas stay transparent.
        return Image.createRGBImage(destImage, destWidth, destHeight, true);
    }
}
