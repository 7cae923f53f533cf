/*
 * A MIDlet that shows a form with three commands and fills it with ads through an AdView it
 * creates, passing itself in as both the MIDlet and the listener. Get New Ads clears the form and
 * asks the AdView for ads. adsReceived, the AdListener callback, replaces the form content with
 * the ad. Click hands the click URL stored from the last received ad back to the AdView.
 */
package src.com.moonglabs;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.AdView;
import unnamed.AdListener;

public class MoonglabsAdsTest extends MIDlet implements CommandListener,	AdListener {

	private Display display;
	private AdView adView = null;
	public Form form;
	private Command getAdsCommand;
	private Command clickCommand;
	private Command exitCommand;
	private String adClickUrl = null;

	public MoonglabsAdsTest() {
		// The ad view is sized for a fixed 240 by 320 area, not the actual display.
		adView=new AdView(this, "YOUR_APP_ID", 240, 320,
				 this, "Other","true");
		form = new Form("Get Ads");
		
		getAdsCommand = new Command("Get New Ads", Command.OK, 2);
		clickCommand = new Command("Click", Command.ITEM, 2);
		exitCommand = new Command("exit", Command.EXIT, 2);

	}

	public void startApp() {
		display = Display.getDisplay(this);
		form.append("Moonglabs");

		form.addCommand(getAdsCommand);
		form.addCommand(clickCommand);
		form.addCommand(exitCommand);
		form.setCommandListener(this);
		display.setCurrent(form);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}

	public void commandAction(Command c, Displayable s) {
		if (c == getAdsCommand) {
		
			form.deleteAll();

			// The form is cleared first, so the previous ad is gone while the new request is
			// pending.
			adView.requestAds();

		} else if (c == clickCommand) {
		// Until an ad has been received, adClickUrl is still null and is passed as such.
		adView.handleClick(adClickUrl);
		}

		else if (c == exitCommand) {
		
			destroyApp(true);
		}
	}

	public void adsReceived(Vector response) {
		try {

			// The response is read by position: element 0 is the image or null, element 1 the
			// click URL, element 3 the text; a short vector or a wrong type throws and is caught
			// below, leaving the form unchanged.
			Image img = (Image) response.elementAt(0);

			String adText = (String) response.elementAt(3);

			form.deleteAll();

			if (img != null) {
				
				form.append(img);	
				
				
			} else {
				
				form.append(adText);
			}
			// Stored for the Click command, so each new ad replaces the URL of the one before.
			adClickUrl = (String) response.elementAt(1);
			form.append(AdView.status);

			
			// A text ad has no image to give a size.
			if (img != null)
				form.append("image size "+img.getHeight());
					
			display.setCurrent(form); 
			return;

		} catch (Exception e) {

			return;

		}

	}

	public void adsReceivedError(int code) {
		
}
}
