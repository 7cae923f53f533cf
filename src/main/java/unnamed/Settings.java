package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import BasketBall.BasketBallCanvas;

/**
 * The shot state of a game: the balls left (a shot takes one, a basket gives it back), whether
 * the arrow and the ball are hidden, and how many games were started.
 */
public final class Settings {
	public static int ballsLeft;
	public static boolean arrowHidden = false;
	public static boolean ballHidden = false;
	public static boolean firstRun = true;
	public static int launchCount = 0;
	private static final int startBalls = 10;

	public Settings(BasketBallCanvas canvas) {
		reset();
	}

	// A new game: all balls back, arrow and ball shown.
	public static void reset() {
		ballsLeft = startBalls;
		arrowHidden = false;
		ballHidden = false;
		launchCount++;
	}

	// One dot per ball left, from the left end of the strip.
	public final void paint(Graphics g) {
		Image dot = BasketBallCanvas.balls[0];
		int x = BasketBallCanvas.screenWidth - BasketBallCanvas.stripImage.getWidth() + 4;
		int y = BasketBallCanvas.screenHeight - (BasketBallCanvas.stripImage.getHeight() + dot.getHeight()) / 2;
		for (int i = 0; i < ballsLeft; i++) {
			g.drawImage(dot, x + i * (dot.getWidth() + 3), y, Graphics.TOP | Graphics.LEFT);
		}
	}
}
