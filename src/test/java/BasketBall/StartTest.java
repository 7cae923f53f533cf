/*
 * Walks the launch path: the interstitial, its ad commands, Skip to the info screen, and then a
 * tap that opens the menu. Test b needs the info screen that a leaves current, so the tests run in
 * name order.
 */
package BasketBall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
    static ApplicationMidlet game;

    @BeforeClass
    public static void startGame() {
        // Host.start is used instead of startToMenu, so the interstitial is seen from its first
        // frame.
        game = (ApplicationMidlet) Host.start("BasketBall.ApplicationMidlet", "BasketBall.jad", 320, 240);
    }

    @Test
    public void a_startShowsTheInterstitialThenItsAdAndSkipOpensTheInfoScreen() {
        Host.await("the interstitial", () -> Host.current() instanceof SplashScreen);
        final SplashScreen splash = (SplashScreen) Host.current();
        Host.await("the ad's commands", () -> Host.labels(splash).contains("Option"));
        assertTrue(Host.labels(splash).contains("Click"));
        Host.press(splash, "Click");
        // Click hands the ad link to platformRequest, where Host records it.
        assertEquals("http://localhost/ad", Host.requests.get(Host.requests.size() - 1));
        Host.press(splash, "Option");
        // Option replaces the ad's commands with a single Skip.
        assertEquals("[Skip]", Host.labels(splash).toString());
        Host.press(splash, "Skip");
        Host.await("the info screen", () -> Host.current() instanceof ImageScaler);
    }

    @Test
    public void b_aTapOnTheInfoScreenOpensTheMenu() {
        ((ImageScaler) Host.current()).pointerReleased(100, 100);
        Host.await("the menu", () -> Host.current() instanceof MenuScreen);
        // ScreenNo is 1 while the menu shows.
        assertEquals(1, ApplicationMidlet.ScreenNo);
    }
}
