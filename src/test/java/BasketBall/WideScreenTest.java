/*
 * At 640x360 the level loads with its two bodies, and a missed shot at angle 85 costs one ball.
 */
package BasketBall;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.Settings;

public class WideScreenTest {
    @Test
    public void at640x360TheGameLoadsItsLevelAndAShotPlays() {
        ApplicationMidlet game = Host.startToMenu(640, 360);
        BasketBallCanvas canvas = Host.startPlay(game);
        assertEquals(2, Host.court().getBodyCount());
        Host.shoot(canvas, 85, 0);
        assertEquals(9, Settings.ballsLeft);
    }
}
