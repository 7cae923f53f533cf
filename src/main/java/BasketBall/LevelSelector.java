package BasketBall;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Two tappable sprites drawn at mid-height, the left one starting a level and the right one
 * returning to play.
 */
public final class LevelSelector {
    private BasketBallCanvas game;
    private Image b1;
    private Image b2;
    private Sprite s1;
    private Sprite s2;
    
    // Screen dimensions
    private static int screenWidth = Links.width;
    private static int screenHeight = Links.height;
    
    // Position variables
    private int leftX;
    private int spriteY;

    public LevelSelector(BasketBallCanvas game) {
        this.game = game;
        
        Image originalLeftImage = null;
        Image originalRightImage = null;
        
        try {
            // Calculate target size (29.16% of the shorter side, BasketBallCanvas.shorterSide)
            int spriteSize = (int)(BasketBallCanvas.shorterSide * 0.2916666666666667);

            // Load and resize both images using ImageScaler
            originalLeftImage = Image.createImage("/res/item/decorator/b2.png");
            b2 = ImageScaler.scale(originalLeftImage, spriteSize, spriteSize);
            originalRightImage = Image.createImage("/res/item/decorator/b1.png");
            b1 = ImageScaler.scale(originalRightImage, spriteSize, spriteSize);

        } catch (IOException e) {
            // A failed load leaves b1 or b2 null, and the Sprite constructors below then receive
            // null.
            e.printStackTrace();
        }

        // Initialize sprites
        s1 = new Sprite(b2);
        s2 = new Sprite(b1);
        
        // Left sprite offset by half its width, centered vertically
        leftX = s1.getWidth()/2;
        // With a 320 high screen and a 70 high sprite this gives 160 - 35 = 125.
        spriteY = screenHeight/2 - s1.getHeight()/2;  // Center vertically
        
        s1.getWidth();
        s1.getWidth();
        s1.getHeight();
    }

    public final void paint(Graphics g) {
        // Draw both sprites at calculated positions
        s1.setPosition(leftX, spriteY);
        s1.paint(g);
        
        // The right sprite sits one and a half widths in from the right edge, mirroring the
        // half-width inset on the left.
        s2.setPosition(screenWidth - s2.getWidth()/2 - s2.getWidth(), spriteY);
        s2.paint(g);
    }

    /**
     * Bounds are exclusive, so a press exactly on a sprite edge hits nothing; the vertical extent
     * uses the width, which matches the height only because both images are scaled square.
     */
    public final void handlePress(int x, int y) {
        // Check left sprite (Level 1)
        if (x > s1.getX() && x < s1.getX() + s1.getWidth() &&
            y > s1.getY() && y < s1.getY() + s1.getWidth()) {
              game.midlet.startLevel();
              // resetPending is cleared before resetGame runs, and the state is switched to the
              // menu only after the reset.
              game.resetPending = false;
              game.resetGame();
              BasketBallCanvas.mode = BasketBallCanvas.MODE_LEVEL_MENU;
            return;
        }

        // Check right sprite (Resume)
        if (x > s2.getX() && x < s2.getX() + s1.getWidth() &&
            y > s2.getY() && y < s2.getY() + s2.getWidth()) {
            ScoreBoard.isGameOver = true;
           
            BasketBallCanvas.mode = BasketBallCanvas.MODE_PLAY;
        }
        
       
    }
}
