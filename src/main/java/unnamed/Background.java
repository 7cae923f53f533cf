/*
 * Loads three background images, each scaled to the screen size from Links, into static fields
 * when constructed. The static drawBackground draws the one picked by LevelMenu.currentLevel
 * centered on the screen. It reads those fields, so a Background must have been constructed before
 * the first draw.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import BasketBall.BasketBallCanvas;
import BasketBall.ImageScaler;
import BasketBall.LevelMenu;
import BasketBall.Links;

public final class Background {
    
 
private static Image thirdBackground;
public static Image firstBackground;
private static Image secondBackground;
/**
 * Read once when the class is initialised; later changes to Links do not reach these copies.
 */
private static int screenWidth = Links.width;
private static int screenHeight = Links.height;

public Background(BasketBallCanvas basketBallCanvas) {

    try {

       

        // Load and scale background images
        firstBackground = ImageScaler.scale(
            Image.createImage("/res/item/background/bg1.png"),
            screenWidth, screenHeight);

        secondBackground = ImageScaler.scale(
            Image.createImage("/res/item/background/bg2.png"),
            screenWidth, screenHeight);

        thirdBackground = ImageScaler.scale(
            Image.createImage("/res/item/background/bg3.png"),
            screenWidth, screenHeight);

    } catch (IOException e) {
        // Images assigned before the failing load stay set; that image and any after it stay null.
        e.printStackTrace();
    }
}

    public static void drawBackground(Graphics g) {
    // Any level other than 1, 2 or 3 draws nothing, leaving the previous frame's pixels.
    if (LevelMenu.currentLevel==1) {
        g.drawImage(firstBackground,(screenWidth/2),(screenHeight/2), Graphics.HCENTER | Graphics.VCENTER);
    } else if (LevelMenu.currentLevel==2) {
        g.drawImage(secondBackground, (screenWidth/2),(screenHeight/2), Graphics.HCENTER | Graphics.VCENTER);
    } else if (LevelMenu.currentLevel==3) {
        g.drawImage(thirdBackground, (screenWidth/2),(screenHeight/2), Graphics.HCENTER | Graphics.VCENTER);
    }
    }
}
