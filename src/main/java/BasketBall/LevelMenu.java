/*
 * Draws and handles the three-row round selection menu. The constructor loads images before
 * updateLayout, which takes the row height from the scaled button image, centres the block of rows
 * vertically and marks round 1 unlocked when currentLevel is 1. Unlocked rounds are stored in
 * KeyValueStore as "Level<n>" = "true"; paintMenu reads them to pick the ball frame, and
 * handlePointer reads them to decide whether a chosen round starts play. The ad strips above and
 * below the rows link to MenuScreen.topAdUrl.
 */
package BasketBall;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Settings;

public final class LevelMenu {

    /**
     * One-based round number shared with the rest of the game; handlePointer sets it from the
     * tapped row.
     */
    public static int currentLevel = 1;
    private BasketBallCanvas mainScreen;
    /**
     * 0 means the top ad strip, 1 to itemCount a row, and itemCount + 1 the bottom ad strip;
     * paintMenu draws a highlight bar for the two strip values.
     */
    private int selectedItem = 1;
    private static int menuWidth = Links.width;
    private static int menuHeight = Links.height;
    private int itemCount = 3;
    private Sprite levelSprite;//ball sprites for level selection screen
    /**
     * Every entry refers to the same Sprite, so frame and position are set just before each row
     * paints it.
     */
    private Sprite[] levelSprites = new Sprite[itemCount];
    private Image button1Image;
    private Image button1SelectedImage;
    private Image ballImage;
    private Image[] normalButtons = new Image[itemCount];
    private Image[] selectedButtons = new Image[itemCount];
    private int itemHeight = 30;
    private int itemGap = 10;
    private Image roundOneBadge;
    private Image roundTwoBadge;
    private Image roundThreeBadge;
    private Image[] roundBadges = new Image[itemCount];
    private Font labelFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    private static boolean[] adVisible = {true, true};
    private String[][] roundLabels = {{"Round 1", "Round 2", "Round 3"}};
    /**
     * Provisional value from the default 30 px row height; updateLayout recomputes it once the
     * images are loaded.
     */
    private int firstItemY = menuHeight / 2 - (itemHeight * itemCount + itemGap * (itemCount - 1)) / 2;

    public LevelMenu(BasketBallCanvas mainScreen) {
        this.mainScreen = mainScreen;
        loadImages();
        loadBallSprite();
        updateLayout();
    }

    private void loadImages() {
        try {
            // Buttons are 0.554… of the screen height wide and an eighth of it high, badges a
            // quarter wide and an eighth high; on a 320 px screen that is 177×40 and 80×40. A load
            // failure prints the trace and returns before the arrays are filled.
            this.button1Image = ImageScaler.scale(Image.createImage("/res/menu/1.png"), (int) (0.5541666666666667 * menuHeight), (int) (menuHeight / 8.0f));
            this.button1SelectedImage = ImageScaler.scale(Image.createImage("/res/menu/1s.png"), (int) (0.5541666666666667 * menuHeight), (int) (menuHeight / 8.0f));
            this.roundOneBadge = ImageScaler.scale(Image.createImage("/res/menu/1v.png"), (int) (menuHeight / 4.0f), (int) (menuHeight / 8.0f));
            this.roundTwoBadge = ImageScaler.scale(Image.createImage("/res/menu/2v.png"), (int) (menuHeight / 4.0f), (int) (menuHeight / 8.0f));
            this.roundThreeBadge = ImageScaler.scale(Image.createImage("/res/menu/3v.png"), (int) (menuHeight / 4.0f), (int) (menuHeight / 8.0f));
        } catch (IOException ex) {
            ex.printStackTrace();
            return;
        }
        // Every row uses the same pair of button images; only the badge differs by row.
        for (int i = 0; i < itemCount; i++) {
            System.out.println("Loading " + i);
            this.normalButtons[i] = button1Image;
            this.selectedButtons[i] = button1SelectedImage;
            if (i == 0) {//Round 1
                this.roundBadges[i] = roundOneBadge;
            } else if (i == 1) {
                this.roundBadges[i] = roundTwoBadge;
            } else if (i == 2) {
                this.roundBadges[i] = roundThreeBadge;
            }
        }
    }

    private void loadBallSprite() {
        try {
            int imageWidth = (int) (BasketBallCanvas.shorterSide * 0.10416666666666669);
            int imageHeight = (int) (BasketBallCanvas.shorterSide * 0.10416666666666669);
            // The image holds two frames side by side, hence the doubled width: frame 0 is the
            // empty ball and frame 1 the full ball. For example, a shorter side of 240 gives 25 px
            // frames in a 50×25 strip.
            ballImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/l2.png"), imageWidth << 1, imageHeight);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // The frame width is half the scaled strip, so the sprite has two frames.
        this.levelSprite = new Sprite(ballImage, ballImage.getWidth() / 2, ballImage.getHeight());
        for (int i = 0; i < itemCount; i++) {
            this.levelSprites[i] = levelSprite;
        }
    }

    public final void updateLayout() {
        // Example on a 320 px screen: 40 px rows with 10 px gaps make a 140 px block, so
        // firstItemY = 160 − 70 = 90 and the rows start at 90, 140 and 190.
        this.itemHeight = normalButtons[0].getHeight();
        this.firstItemY = menuHeight / 2 - (itemHeight * itemCount + itemGap * (itemCount - 1)) / 2;
        if (currentLevel == 1) {//Round 1
            unlockLevel(currentLevel);
        }
    }

    public static void unlockLevel(int levelNumber) {
        KeyValueStore.setValue("Level" + levelNumber, "true");
    }

    private static boolean isLevelUnlocked(int levelNumber) {
        String value = KeyValueStore.getValue("Level" + levelNumber);
        // Only the exact string "true" counts; a missing, empty, "false" or any other value means
        // locked.
        if (value == null || value.length() == 0 || value.equals("false")) {
            return false;
        } else if (value.equals("true")) {
            return true;
        } else {
            return false;
        }
    }

    public final void paintMenu(Graphics g) {
        int y = firstItemY;

        for (int i = 0; i < itemCount; i++) {
            if (selectedItem == i + 1) {
                // The button's right edge and the ball's right edge sit on the vertical centre
                // line, and the badge starts half a badge width right of it; the label is centred
                // on the button and on its middle height.
                g.drawImage(selectedButtons[i], menuWidth / 2 - this.selectedButtons[i].getWidth(), y, Graphics.TOP | Graphics.LEFT);
                g.drawImage(roundBadges[i], menuWidth / 2 + roundOneBadge.getWidth() / 2, y, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawImage(normalButtons[i], menuWidth / 2 - this.selectedButtons[i].getWidth(), y, Graphics.TOP | Graphics.LEFT);
                g.drawImage(roundBadges[i], menuWidth / 2 + roundOneBadge.getWidth() / 2, y, Graphics.TOP | Graphics.LEFT);
            }

            if (isLevelUnlocked(i + 1)) {//I'm unlocked
                levelSprites[i].setFrame(1);//full ball
            } else {//I'm locked
                levelSprites[i].setFrame(0);//empty ball
            }

            levelSprites[i].setPosition(menuWidth / 2 - levelSprites[i].getWidth(), y);
            levelSprites[i].paint(g);

            g.setFont(labelFont);
            g.setColor(0);
            g.drawString(roundLabels[0][i], menuWidth / 2 - (normalButtons[0].getWidth() / 2), y + normalButtons[0].getHeight() / 2 - (labelFont.getHeight() / 2), Graphics.TOP | Graphics.HCENTER);

            y += itemHeight + itemGap;
        }

        // Any exception in this block, such as from an ad image that is still null, is swallowed
        // so the rows already drawn stay on screen.
        try {
            if (selectedItem == 0) {//Top Ads
                g.setColor(0xF6EA2E);
                g.fillRect((menuWidth / 2) - (MenuScreen.bottomAdImage.getWidth() / 2), 50 - MenuScreen.adOffset, MenuScreen.bottomAdImage.getWidth(), 2);
            }

            if (selectedItem == itemCount + 1) {//Bottom Ads
                g.setColor(0xF6EA2E);
                g.fillRect((menuWidth / 2) - (MenuScreen.bottomAdImage.getWidth() / 2), menuHeight - 50 - 2 + MenuScreen.adOffset, MenuScreen.bottomAdImage.getWidth(), 2);
            }

            if (adVisible[0]) {//Top Ads
                // The top ad hangs with its bottom edge at 50 − adOffset, the bottom ad with its
                // top edge at height − 50 + adOffset.
                g.drawImage(MenuScreen.topAdImage, menuWidth / 2, 50 - MenuScreen.adOffset, Graphics.BOTTOM | Graphics.HCENTER);
            }
            if (adVisible[1]) {//Bottom Ads
                g.drawImage(MenuScreen.bottomAdImage, menuWidth / 2, menuHeight - 50 + MenuScreen.adOffset, Graphics.TOP | Graphics.HCENTER);
            }
        } catch (Exception ex) {
            
        }
    }

    /**
     * Taps above the top strip (outside the close icon's column) or below the bottom strip open
     * the more-games link. A tap on the rows picks a row from y; any other tap does nothing here.
     */
    final void handlePointer(int x, int y) {
        // The top band leaves out the close icon's column on the right.
        if (y < 50 - MenuScreen.adOffset && x < menuWidth - ImageScaler.closeIcon.getWidth()) {//Top ADS
            System.out.println("Top ADS");
            selectedItem = 0;
            openAdLink();
        } else if (y >= menuHeight - 50 + MenuScreen.adOffset) {//Bottom ADS
            System.out.println("Bottum ADS");
            openAdLink();
            selectedItem = itemCount + 1;
        } else if (y >= firstItemY && y < firstItemY + itemCount * (itemHeight + itemGap)) {//Level sprite levels
            // A tapped row always resets the game and starts the level; the mode switches to play
            // only when that round is unlocked, so a locked round leaves the current mode
            // unchanged.
            mainScreen.resetGame();
            if (Settings.launchCount > 0) {
                BasketBallCanvas.readyShowing = true;
            }
            selectedItem = (y - firstItemY) / (itemHeight + itemGap) + 1;
            currentLevel = selectedItem;
            mainScreen.midlet.startLevel();
            mainScreen.resetPending = false;

            if (isLevelUnlocked(currentLevel)) {//level is unlocked so goto Game
                BasketBallCanvas.mode = BasketBallCanvas.MODE_PLAY;
            }
        }
    }

    private void openAdLink() {
        try {
            mainScreen.midlet.platformRequest(MenuScreen.topAdUrl);

        } catch (Exception ex) {
            
        }
    }
}
