/*
 * Stand-in for the ad service SDK's listener (outside code, not shipped with the game): the SDK
 * calls it back with an answer to AdView.requestAds.
 */
package unnamed;

import java.util.Vector;

public interface AdListener {
	// Element 0 is the ad image, 1 its click URL, 3 the ad's text.
	void adsReceived(Vector ad);

	void adsReceivedError(int code);
}
