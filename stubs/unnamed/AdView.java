/*
 * Stand-in for the ad service SDK's view (outside code, not shipped with the game). It asks no
 * server: like the SDK it answers on its own thread after the call returns, with a placeholder
 * ad made here, or with an error when the app id is missing.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class AdView {
	// Code given to adsReceivedError when the app id is missing or empty.
	public static final int ERROR_NO_APP_ID = 1;
	// Where the placeholder ad leads: this machine.
	public static final String CLICK_URL = "http://localhost/ad";

	public static String status = "";

	private MIDlet midlet;
	private String appId;
	private int width;
	private int height;
	private AdListener listener;
	private boolean fullScreen;

	public AdView(MIDlet midlet, String appId, int width, int height, AdListener listener, String platform,
			String fullScreen) {
		this.midlet = midlet;
		this.appId = appId;
		this.width = width;
		this.height = height;
		this.listener = listener;
		this.fullScreen = "true".equals(fullScreen);
	}

	// A full-screen ad fills the given size; a banner is as wide and 50 pixels tall.
	public void requestAds() {
		new Thread() {
			public void run() {
				if (appId == null || appId.length() == 0) {
					status = "error: no app id";
					listener.adsReceivedError(ERROR_NO_APP_ID);
					return;
				}
				int[] pixels = new int[Math.max(1, width) * (fullScreen ? Math.max(1, height) : 50)];
				for (int i = 0; i < pixels.length; i++) {
					pixels[i] = 0x2050A0;
				}
				Vector answer = new Vector();
				answer.addElement(Image.createRGBImage(pixels, Math.max(1, width), pixels.length / Math.max(1, width), false));
				answer.addElement(CLICK_URL);
				answer.addElement(appId);
				answer.addElement("Ad for " + appId);
				status = "ok";
				listener.adsReceived(answer);
			}
		}.start();
	}

	public void load() {
		requestAds();
	}

	public void handleClick(String url) {
		try {
			midlet.platformRequest(url);
		} catch (Exception e) {
			status = "error: " + e;
		}
	}
}
