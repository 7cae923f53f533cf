/*
 * MenuScreen runs this timer task every 500 ms. It repaints the menu, puts the default image and
 * URL back into any empty banner slot, and every 25th run asks for a new ad.
 */
package BasketBall;

import java.util.TimerTask;

final class AdsRefreshTask extends TimerTask {
	private MenuScreen screen;

	private int tick = 1;

	public AdsRefreshTask(MenuScreen menuScreen) {
		screen = menuScreen;
	}

	public final void run() {
		screen.refresh();
		if(MenuScreen.topAdImage==null){
			MenuScreen.topAdImage = MenuScreen.defaultAdImage;
			MenuScreen.topAdUrl = "http://www.samplestudio.example/";
		}
		if(MenuScreen.bottomAdImage==null){
			MenuScreen.bottomAdImage = MenuScreen.defaultAdImage;
			MenuScreen.bottomAdUrl ="http://www.samplestudio.example/";
		}
		 

		// tick starts at 1, so the first request comes on run 25. Resetting tick to 0 before the
		// increment keeps a 25-run cycle.
		if (tick % (25) == 0) {
			screen.requestAds();
			tick = 0;
		}
		tick++;
	}
}
