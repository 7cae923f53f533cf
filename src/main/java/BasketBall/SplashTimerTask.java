package BasketBall;

import java.util.TimerTask;

final class SplashTimerTask extends TimerTask {

    private SplashScreen splash;

    public SplashTimerTask(SplashScreen splash) {
        this.splash = splash;
    }

    /**
     * Each tick advances the logo frame and moves it up by slideDistance/12. After 30 ticks it
     * starts or stops the app per launchMain and ends the splash. serviceRepaints blocks until the
     * frame is drawn.
     */
    public final void run() {
        splash.logoSprite.nextFrame();
        splash.frameCount++;
        splash.logoY = splash.logoY - splash.slideDistance / 12;

        if (splash.frameCount >= 30) {
            if (splash.launchMain) 
                {splash.midlet.startMainApp();}
            else 
                {splash.midlet.midpStop();}

            splash.finishSplash();
        }
        splash.repaint();
        splash.serviceRepaints();
    }
}
