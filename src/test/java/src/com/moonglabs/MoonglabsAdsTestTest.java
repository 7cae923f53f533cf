/*
 * Starts the ad demo MIDlet in portrait, asks it for new ads and checks the form's image, status
 * and size lines. It then checks that Click hands the ad link to Host's recorder and that exit
 * ends the MIDlet.
 */
package src.com.moonglabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

import BasketBall.Host;

public class MoonglabsAdsTestTest {
    @Test
    public void getNewAdsShowsTheAdItsStatusAndSizeAndClickOpensItsLink() {
        MoonglabsAdsTest midlet = (MoonglabsAdsTest) Host.start("src.com.moonglabs.MoonglabsAdsTest", "BasketBall.jad", 240, 320);
        Host.await("the form", () -> Host.current() == midlet.form);
        Host.press(midlet.form, "Get New Ads");
        // Three items arrive: the image, the status text and the size text.
        Host.await("the ad", () -> midlet.form.size() == 3);
        Image ad = ((ImageItem) midlet.form.get(0)).getImage();
        // The ad image is 240 wide, the screen's width.
        assertEquals(240, ad.getWidth());
        assertEquals("ok", ((StringItem) midlet.form.get(1)).getText());
        assertEquals("image size 320", ((StringItem) midlet.form.get(2)).getText());
        Host.press(midlet.form, "Click");
        assertTrue(Host.requests.contains("http://localhost/ad"));
        Host.press(midlet.form, "exit");
        assertTrue(Host.destroyed);
    }
}
