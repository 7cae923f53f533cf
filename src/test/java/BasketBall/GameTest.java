/*
 * Plays one game through the headless emulator, from the menu into play and back, checking balls,
 * score, the smiley, sounds, pausing and screen changes. The tests run in name order and share the
 * static game, canvas and list of played sounds, and each test starts from the state the one
 * before it left. startGame swaps the two sound players for proxies, so a sound's start adds its
 * name to the list instead of making a sound.
 */
package BasketBall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.Settings;

/**
 * Name order is required: b shoots on the canvas that a opened, c expects the "fail" that b
 * recorded, and g starts from the menu that e left current.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
    static ApplicationMidlet game;
    static BasketBallCanvas canvas;
    /**
     * Synchronized because the proxies' start may run on a game thread while the test thread reads
     * the list.
     */
    static final List<String> played = Collections.synchronizedList(new ArrayList<String>());

    @BeforeClass
    public static void startGame() {
        game = Host.startToMenu(320, 240);
        // soundEffects is static, so the field is read with a null target.
        SoundEffects sounds = (SoundEffects) Host.field(BasketBallCanvas.class, null, "soundEffects");
        sounds.giftPlayer = recorder("gift");
        sounds.failPlayer = recorder("fail");
    }

    // A player that notes each start instead of sounding.
    private static Player recorder(final String name) {
        // The proxy returns null for any call on the player; only start has an effect, adding the
        // name.
        return (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[] {Player.class},
            (proxy, method, args) -> {
                if (method.getName().equals("start")) {
                    played.add(name);
                }
                return null;
            });
    }

    @Test
    public void a_itemSixStartsAGameAtTheIntroAndATapStartsPlay() {
        canvas = Host.startPlay(game);
        // A game starts with 10 balls.
        assertEquals(10, Settings.ballsLeft);
    }

    @Test
    public void b_aMissTakesABallShowsTheSadSmileyPlaysTheFailSoundAndLoadsAnotherLevel() {
        Object world = Host.court();
        // Angle 85 with no power added misses the basket, as this test needs.
        Host.shoot(canvas, 85, 0);
        assertEquals(9, Settings.ballsLeft);
        assertEquals(0, ScoreBoard.score);
        assertEquals(1, BasketBallCanvas.smileySprite.getFrame());
        // A new level gives the canvas a different court object.
        assertTrue(Host.court() != world);
        assertEquals("[fail]", played.toString());
    }

    /**
     * Runs after b, so the level is the one loaded by the miss and the list already holds "fail".
     */
    @Test
    public void c_aBasketScoresFiftyKeepsTheBallPlaysTheGiftSoundAndStoresTheHighScore() {
        // The basket values are chosen by the current level, because b's miss may have changed it.
        Host.shoot(canvas, Host.BASKETS[canvas.level][0], Host.BASKETS[canvas.level][1]);
        assertEquals(50, ScoreBoard.score);
        // A basket keeps the ball, so the count stays at the 9 that b left.
        assertEquals(9, Settings.ballsLeft);
        assertEquals(0, BasketBallCanvas.smileySprite.getFrame());
        assertTrue((Integer) Host.field(BasketBallCanvas.class, canvas, "arrowWidth") <= 2 * BasketBallCanvas.circleImage.getWidth());
        // The high score is stored as the text "50".
        assertEquals("50", KeyValueStore.getValue("HighScore"));
        assertEquals("[fail, gift]", played.toString());
    }

    @Test
    public void d_hidingPausesAndATapResumesAfterTheCountdown() {
        // Phase 0 with a court means the arrow is waiting for the next shot.
        Host.await("the next shot", () -> BasketBallCanvas.phase == 0 && Host.court() != null);
        // Run on the event thread, as the emulator would hide the canvas.
        Host.inEvents(() -> canvas.hideNotify());
        assertTrue(BasketBallCanvas.paused);
        int angle = Host.court().aimAngle;
        Host.sleep(300);
        // An unchanged angle after 300 ms shows the arrow stops sweeping while paused.
        assertEquals(angle, Host.court().aimAngle);
        Host.tap(canvas, 160, 100);
        assertFalse(BasketBallCanvas.paused);
        // The tap only starts the countdown, and play resumes when the flag returns to 0.
        assertEquals(1, Host.field(BasketBallCanvas.class, null, "countdownFlag"));
        Host.await("the countdown", () -> ((Integer) Host.field(BasketBallCanvas.class, null, "countdownFlag")) == 0);
        assertEquals(0, BasketBallCanvas.phase);
    }

    @Test
    public void e_resumingAPausedMidletReturnsToTheGameOrTheMenu() {
        game.ResumeMenu();
        Host.await("the menu", () -> Host.current() instanceof MenuScreen);
        // ScreenNo decides where startApp goes: 2 returns to the game canvas and 1 to the menu.
        ApplicationMidlet.ScreenNo = 2;
        game.startApp();
        Host.await("the game", () -> Host.current() == canvas);
        ApplicationMidlet.ScreenNo = 1;
        game.startApp();
        Host.await("the menu", () -> Host.current() instanceof MenuScreen);
    }

    @Test
    public void f_anotherScreenSizeShowsTheOrientationWarning() {
        // The landscape colour at this point is kept so that the restored frame can be compared
        // with it.
        int played = Host.pixel(canvas, 5, 100);
        canvas.sizeChanged(240, 320);
        // A 240x320 size paints the warning colour 0x191919 at the same point.
        assertEquals(0x191919, Host.pixel(canvas, 5, 100));
        canvas.sizeChanged(320, 240);
        assertEquals(played, Host.pixel(canvas, 5, 100));
    }

    @Test
    public void g_withTheSoundToggledOffNoSoundPlays() {
        MenuScreen menu = (MenuScreen) Host.current();
        // Item four at 215,135 turns the sound off, from the menu that e left current.
        menu.pointerReleased(215, 135);
        assertFalse(MenuScreen.soundOn);
        Host.startPlay(game);
        Host.shoot(canvas, 85, 0);
        Host.shoot(canvas, Host.BASKETS[canvas.level][0], Host.BASKETS[canvas.level][1]);
        assertEquals(50, ScoreBoard.score);
        // The wait gives a late sound time to be recorded, and the list must still hold only c's
        // two names.
        Host.sleep(500);
        assertEquals("[fail, gift]", played.toString());
    }
}
