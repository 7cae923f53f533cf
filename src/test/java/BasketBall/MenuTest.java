/*
 * Tests the main menu of a game started up to the menu: the rate-me prompt, the ad banners, items
 * one to five and their back buttons. The tests run in name order on the shared game and menu, and
 * e ends the MIDlet, so it must come last. Taps reach the menu directly on the test thread, not
 * through Host's event-thread tap.
 */
package BasketBall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.ScreenNavigator;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
    static ApplicationMidlet game;
    static MenuScreen menu;

    @BeforeClass
    public static void startGame() {
        game = Host.startToMenu(320, 240);
        menu = (MenuScreen) Host.current();
    }

    /**
     * Press then release at one point, which the menu takes as a tap.
     */
    private static void tap(int x, int y) {
        menu.pointerPressed(x, y);
        menu.pointerReleased(x, y);
    }

    /**
     * Throws if no URL has been recorded yet.
     */
    private static String lastRequest() {
        return Host.requests.get(Host.requests.size() - 1);
    }

    @Test
    public void a_theThirdStartAsksForARatingAndCancelClearsTheCount() {
        game.startMainApp();
        Host.await("the menu", () -> Host.current() == menu);
        assertFalse(Host.current() instanceof Alert);
        // Per the test's name, this second call here is the game's third start, and it brings the
        // prompt.
        game.startMainApp();
        Host.await("the rate-me prompt", () -> Host.current() instanceof Alert);
        assertEquals("[Rate now, Cancel]", Host.labels(Host.current()).toString());
        Host.press(Host.current(), "Cancel");
        // Cancel writes 0 as the first byte of the record named "RameMyAppBasketball".
        assertEquals(0, AboutScreen.readFirstRecord("RameMyAppBasketball")[0]);
        Host.await("the menu again", () -> Host.current() == menu);

        // A screen shown over a prompt goes back to what lay beneath the prompt.
        ScreenNavigator prompts = (ScreenNavigator) Host.field(ApplicationMidlet.class, game, "rateMeView");
        Alert prompt = new Alert("prompt");
        prompt.setTimeout(Alert.FOREVER);
        Host.inEvents(() -> prompts.show(prompt));
        Host.await("the prompt", () -> Host.current() == prompt);
        Form form = new Form("form");
        Host.inEvents(() -> prompts.show(form));
        Host.await("the form", () -> Host.current() == form);
        Host.inEvents(prompts::back);
        // Running an empty action lets the screen set by back become current before the check.
        Host.inEvents(() -> { }); // the screen set by back shows
        assertSame(menu, Host.current());
    }

    @Test
    public void b_theBannersShowTheReceivedAdAndOpenItsLink() {
        // Waits until the received ad has replaced the default image and set the bottom banner's
        // link.
        Host.await("the banner ad", () -> MenuScreen.topAdImage != MenuScreen.defaultAdImage
            && MenuScreen.bottomAdUrl.equals("http://localhost/ad"));
        assertEquals(50, MenuScreen.topAdImage.getHeight());
        // Taps on the top banner, then on the bottom one, each hand the ad link to
        // platformRequest.
        tap(160, 20);
        assertEquals("http://localhost/ad", lastRequest());
        tap(160, 230);
        assertEquals("http://localhost/ad", lastRequest());
        int opened = Host.requests.size();
        tap(160, 50); // below the top banner, above item 6: no item, no link
        assertEquals(opened, Host.requests.size());
    }

    @Test
    public void c_itemsOneToThreeOpenDisclaimerAboutAndHelpAndTheirButtonsGoBack() {
        // Items sit in a row at y 135: one at 50, two at 110, three at 170, and 310,230 is the
        // back button on each page.
        tap(50, 135);
        assertEquals(MenuScreen.STATE_DISCLAIMER, MenuScreen.currentState);
        // The top banner still opens the ad link on the disclaimer page.
        tap(100, 20);
        assertEquals("http://localhost/ad", lastRequest());
        tap(310, 230);
        assertEquals(MenuScreen.STATE_MAIN, MenuScreen.currentState);

        tap(110, 135);
        assertEquals(MenuScreen.STATE_ABOUT, MenuScreen.currentState);
        // On the About page this tap opens the privacy link.
        tap(160, 185);
        assertEquals(Links.privacyUrl, lastRequest());
        tap(310, 230);
        assertEquals(MenuScreen.STATE_MAIN, MenuScreen.currentState);

        tap(170, 135);
        assertEquals(MenuScreen.STATE_HELP, MenuScreen.currentState);
        tap(310, 230);
        assertEquals(MenuScreen.STATE_MAIN, MenuScreen.currentState);
    }

    @Test
    public void d_itemFourTogglesTheSound() {
        // The volume button is only tapped once the sound is known to be on.
        Host.await("the volume button", () -> MenuScreen.soundOn);
        tap(215, 135);
        assertFalse(MenuScreen.soundOn);
        tap(215, 135);
        assertTrue(MenuScreen.soundOn);
    }

    @Test
    public void e_itemFiveShowsTheInterstitialAndItsExitEndsTheGame() {
        // Item five at 290,135 shows the interstitial, and its Exit sets Host.destroyed through
        // notifyDestroyed.
        tap(290, 135);
        Host.await("the exit interstitial", () -> Host.current() instanceof SplashScreen
            && Host.labels(Host.current()).contains("Option"));
        Host.press(Host.current(), "Option");
        Host.press(Host.current(), "Exit");
        assertTrue(Host.destroyed);
    }
}
