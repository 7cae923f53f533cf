package BasketBall;

import java.util.TimerTask;

final class SplashTimerTask extends TimerTask {

    private SplashScreen splash;

    public SplashTimerTask(SplashScreen splash) {
        this.splash = splash;
    }

    /**
     * Each tick advances the loading frame and scrolls the message left by slideDistance/12.
     * After 30 ticks it starts or stops the app per isFirstRun and ends the splash. serviceRepaints blocks until the
     * frame is drawn.
     */
    public final void run() {
        splash.loadingSprite.nextFrame();
        splash.counter++;
        splash.textX = splash.textX - splash.slideDistance / 12;

        if (splash.counter >= 30) {
            if (splash.isFirstRun) 
                {splash.midlet.startMainApp();}
            else 
                {splash.midlet.midpStop();}

            splash.stopTimer();
        }
        splash.repaint();
        splash.serviceRepaints();
    }
}
