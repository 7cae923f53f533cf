package BasketBall;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Two tappable sprites drawn at mid-height, the left one opening the level menu and the right one
 * the game-over summary.
 */
public final class LevelSelector {
    private BasketBallCanvas game;
    private Image summaryImage;
    private Image levelMenuImage;
    private Sprite levelMenuSprite;
    private Sprite summarySprite;
    
    // Screen dimensions
    private static int screenWidth = Links.width;
    private static int screenHeight = Links.height;
    
    // Position variables
    private int leftX;
    private int spriteY;

    public LevelSelector(BasketBallCanvas game) {
        this.game = game;
        
        try {
            // Calculate target size (29.16% of the shorter side, BasketBallCanvas.shorterSide)
            int spriteSize = (int)(BasketBallCanvas.shorterSide * 0.2916666666666667);

            // Load and resize both images using ImageScaler
            levelMenuImage = ImageScaler.scale(Image.createImage("/res/item/decorator/b2.png"), spriteSize, spriteSize);
            summaryImage = ImageScaler.scale(Image.createImage("/res/item/decorator/b1.png"), spriteSize, spriteSize);

        } catch (IOException e) {
            // A failed load leaves summaryImage or levelMenuImage null, and the Sprite constructors
            // below then receive null.
            e.printStackTrace();
        }

        // Initialize sprites
        levelMenuSprite = new Sprite(levelMenuImage);
        summarySprite = new Sprite(summaryImage);
        
        // Left sprite offset by half its width, centered vertically
        leftX = levelMenuSprite.getWidth()/2;
        // With a 320 high screen and a 70 high sprite this gives 160 - 35 = 125.
        spriteY = screenHeight/2 - levelMenuSprite.getHeight()/2;  // Center vertically
    }

    public final void paint(Graphics g) {
        // Draw both sprites at calculated positions
        levelMenuSprite.setPosition(leftX, spriteY);
        levelMenuSprite.paint(g);
        
        // The right sprite sits one and a half widths in from the right edge, mirroring the
        // half-width inset on the left.
        summarySprite.setPosition(screenWidth - summarySprite.getWidth()/2 - summarySprite.getWidth(), spriteY);
        summarySprite.paint(g);
    }

    /**
     * Bounds are exclusive, so a press exactly on a sprite edge hits nothing; the vertical extent
     * uses the width, which matches the height only because both images are scaled square.
     */
    public final void handlePress(int x, int y) {
        // Check left sprite (level menu)
        if (x > levelMenuSprite.getX() && x < levelMenuSprite.getX() + levelMenuSprite.getWidth() &&
            y > levelMenuSprite.getY() && y < levelMenuSprite.getY() + levelMenuSprite.getWidth()) {
              game.midlet.startLevel();
              // resetPending is cleared before resetGame runs, and the state is switched to the
              // menu only after the reset.
              game.resetPending = false;
              game.resetGame();
              BasketBallCanvas.mode = BasketBallCanvas.MODE_LEVEL_MENU;
            return;
        }

        // Check right sprite (game-over summary)
        if (x > summarySprite.getX() && x < summarySprite.getX() + levelMenuSprite.getWidth() &&
            y > summarySprite.getY() && y < summarySprite.getY() + summarySprite.getWidth()) {
            ScoreBoard.isGameOver = true;
           
            BasketBallCanvas.mode = BasketBallCanvas.MODE_PLAY;
        }
        
       
    }
}
