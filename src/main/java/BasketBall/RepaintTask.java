package BasketBall;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {

    private BasketBallCanvas canvas;

    public RepaintTask(BasketBallCanvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Repaints and waits for the paint to finish, so each tick yields one complete frame. The
     * tick also counts down the ready image.
     */
    public final void run() {
        BasketBallCanvas.tickReadyImage();
        canvas.repaint();
        canvas.serviceRepaints();
    }
}
