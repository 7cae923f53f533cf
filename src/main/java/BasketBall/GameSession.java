/*
 * Shows a full-screen interstitial ad with a close icon at its left edge. The constructor starts
 * an AdRefreshLoop thread that calls requestAd every ten seconds; requestAd loads an AdView sized
 * to the canvas with this object as listener, and adsReceived then stores the delivered image and
 * click URL. setSize must run before painting or taps, since it sets the canvas size and loads the
 * icons they read. A tap on or right of the icon leaves the ad according to MenuScreen.returnMode.
 */
package BasketBall;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdListener;
import unnamed.AdView;
import unnamed.Settings;

public final class GameSession implements AdListener {

    private AdView adView;
    public static Image adImage = null;
    private static Image pendingAdImage = null;
    private static Image closeIconNormal;
    private static Image closeIconSelected;
    private String pendingClickUrl = "";
    private String clickUrl = "";
    private ApplicationMidlet midlet;
    private int closeButtonState = 1;
    private int canvasWidth;
    private int canvasHeight;
    private static int adLayoutMode = 3;

    public GameSession(ApplicationMidlet midlet) {
        this.midlet = midlet;
        new Thread(new AdRefreshLoop(this)).start();//Ads code

    }

    public final void requestAd() {
        // A new AdView is built and loaded unless both adImage and pendingAdImage hold images.
        if (adImage == null || pendingAdImage == null) {
            adView = new AdView(midlet, ApplicationMidlet.App_ID, canvasWidth, canvasHeight, this, ApplicationMidlet.store, "true");
            adView.load();

        }
    }

    public final void setSize(int w, int h) {


        canvasHeight = h;
        canvasWidth = w;

        try {
            // Icons are scaled to 25×25; a failure is printed and leaves them null.
            closeIconNormal = ImageScaler.scale(Image.createImage("/res/FullAdIcon/close.png"), 25, 25);
            closeIconSelected = ImageScaler.scale(Image.createImage("/res/FullAdIcon/close1.png"), 25, 25);
        } catch (Exception e) {
            System.out.println("Full Screen Ad Image Load Error " + e);
        }

    }

    public final void paintAd(Graphics g) {
        try {
            g.drawImage(adImage, canvasWidth / 2, canvasHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            // State 1 draws the highlighted icon, any other value the plain one; exceptions, such
            // as a null ad before the first delivery, are printed.
            if (closeButtonState == 1) {
                // Bottom-anchored at (canvasHeight − adHeight + iconHeight)/2: with a 320 px
                // canvas, a 200 px ad and a 25 px icon, the ad's top is at 60 and the icon spans y
                // 47 to 72.
                g.drawImage(closeIconSelected, 0, (canvasHeight - adImage.getHeight() + closeIconNormal.getHeight()) / 2, Graphics.BOTTOM | Graphics.LEFT);
            } else {
                g.drawImage(closeIconNormal, 0, (canvasHeight - adImage.getHeight() + closeIconNormal.getHeight()) / 2, Graphics.BOTTOM | Graphics.LEFT);
            }
        } catch (Exception e) {
            System.out.println("Exception in drawing full screen ads  - -  " + e);
        }
    }

    public final void handlePointer(int x, int y) {

        // Close hit box: icon-wide in x and, in that example, 47 < y < 85. returnMode 6 goes to
        // the win screen on first run, clearing Settings.firstRun, else to the level menu; 1, 3
        // and 2 set MenuScreen's state to screenIntro, screenGame or STATE_ABOUT and resume the
        // menu; other values change nothing.
        if (x < closeIconSelected.getWidth() && x > 0 && y > (canvasHeight - adImage.getHeight() - closeIconNormal.getHeight()) / 2 && y < (canvasHeight - adImage.getHeight()) / 2 + closeIconNormal.getHeight()) {
            if ((MenuScreen.returnMode == 6) && (Settings.firstRun)) {
                Settings.firstRun = false;
                BasketBallCanvas.mode = BasketBallCanvas.MODE_WIN;
            } else if (MenuScreen.returnMode == 6 && !Settings.firstRun) {
                BasketBallCanvas.mode = BasketBallCanvas.MODE_LEVEL_MENU;

            } else if (MenuScreen.returnMode == 1) {//from IntroMenu
                MenuScreen.currentState = MenuScreen.screenIntro;
                midlet.ResumeMenu();

            } else if (MenuScreen.returnMode == 3) {//from MainMenu
                MenuScreen.currentState = MenuScreen.screenGame;
                midlet.ResumeMenu();

            } else if (MenuScreen.returnMode == 2) {//From About
                MenuScreen.currentState = MenuScreen.STATE_ABOUT;
                midlet.ResumeMenu();
            }

        } else if (x > closeIconSelected.getWidth()) {
            try {


                if ((MenuScreen.returnMode == 6) && (Settings.firstRun)) {
                    Settings.firstRun = false;
                    BasketBallCanvas.mode = BasketBallCanvas.MODE_WIN;
                } else if (MenuScreen.returnMode == 6 && !Settings.firstRun) {
                    BasketBallCanvas.mode = BasketBallCanvas.MODE_LEVEL_MENU;

                } else if (MenuScreen.returnMode == 1) {//from IntroMenu
                    MenuScreen.currentState = MenuScreen.screenIntro;
                    midlet.ResumeMenu();

                } else if (MenuScreen.returnMode == 3) {//from MainMenu
                    MenuScreen.currentState = MenuScreen.screenGame;
                    midlet.ResumeMenu();

                } else if (MenuScreen.returnMode == 2) {//From About
                    MenuScreen.currentState = MenuScreen.STATE_ABOUT;
                    midlet.ResumeMenu();
                }
                midlet.platformRequest(clickUrl);
            } catch (ConnectionNotFoundException ex) {
                ex.printStackTrace();
            }
        }



    }

    public final void adsReceived(Vector params) {
        if (pendingAdImage == null) {
            pendingAdImage = (Image) params.elementAt(0);
            pendingClickUrl = (String) params.elementAt(1);
        }

        // A null delivered image keeps the current ad; otherwise the image and URL replace it and
        // the staging slot is emptied.
        if ((pendingAdImage == null) && (adImage != null)) {
        } else {
            adImage = pendingAdImage;
            clickUrl = pendingClickUrl;
            pendingAdImage = null;
            pendingClickUrl = "";
        }

    }

    /**
     * Errors are ignored; the refresh loop asks again after ten seconds.
     */
    public final void adsReceivedError(int err) {
    }
}
