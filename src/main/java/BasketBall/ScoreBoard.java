/*
 * Draws the running score every frame and keeps the stored best score in KeyValueStore under
 * "HighScore", raising it as soon as the score reaches it. When other code sets isGameOver, it
 * also paints the end screen over the game and sets the canvas's ad flags to visible and its
 * selection to 0. score and isGameOver are static and shared with the game code.
 */
package BasketBall;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.Background;

public final class ScoreBoard {

    private static int screenWidth = Links.width;
    private static int screenHeight = Links.height;
    private static Font scoreFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    private static Font highScoreFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public static boolean isGameOver = false;
    private static int highScore = 0;
    public static int score = 0;

    public ScoreBoard() {
        reset();
    }

    public final void reset() {
        isGameOver = false;
        highScore = 0;
        score = 0;
    }

    public final void drawScore(Graphics g) {
        g.setFont(highScoreFont);
        g.setColor(0xFF0000);

        // The score sits in the bottom strip, a quarter of the strip's width plus half a font
        // height in from the right edge.
        g.drawString(score + " ", screenWidth - BasketBallCanvas.stripImage.getWidth() / 4 - (scoreFont.getHeight() / 2),
                screenHeight - BasketBallCanvas.stripImage.getHeight() + (scoreFont.getHeight() / 4), Graphics.TOP | Graphics.LEFT);

        // getValue must return a non-null string; an empty one means no best yet, and an
        // unparsable one keeps the previous highScore.
        String stored = KeyValueStore.getValue("HighScore");

        if (stored.length() == 0) {
            highScore = 0;
        } else {
            try {
                highScore = Integer.parseInt(stored);
            } catch (NumberFormatException e) {
            }
        }

        // Example: stored 12 with a score of 15 stores 15; with no stored best, the current score,
        // even 0, is written.
        if (highScore <= score || highScore == 0) {
            highScore = score;
            KeyValueStore.setValue("HighScore", "" + highScore);
        }

        // At game over both level markers are set and selectedItem returns to 0. The best is drawn
        // below the centre, the current score above it.
        if (isGameOver) {
            if (score > highScore) {
                highScore = score;
                KeyValueStore.setValue("MAXscore", "" + highScore);
            }
            BasketBallCanvas.adVisible[0] = true;
            BasketBallCanvas.adVisible[1] = true;

            g.drawImage(Background.firstBackground, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

            BasketBallCanvas.selectedItem = 0;
            g.setFont(scoreFont);
            g.setColor(0x592D00);
            g.drawImage(BasketBallCanvas.scoreImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            g.drawString("" + highScore, screenWidth / 2, (screenHeight / 2) + (BasketBallCanvas.scoreImage.getHeight() / 4), Graphics.TOP | Graphics.HCENTER);
            g.drawString("" + score, screenWidth / 2, (screenHeight / 2) - (BasketBallCanvas.scoreImage.getHeight() / 9), Graphics.TOP | Graphics.HCENTER);
        }
    }
}
