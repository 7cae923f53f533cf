/*
 * Loads two short sound clips from the application's resources once, in the constructor, and plays
 * them on demand through playGift and playFail. Each player is created, set to play once, realized
 * and prefetched. Any failure is printed and leaves that player null or not prefetched. The play
 * methods skip a null player, so the game runs without sound rather than failing.
 */
package BasketBall;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class SoundEffects {
	
	/**
	 * Either player stays null when its resource could not be opened as media.
	 */
	Player giftPlayer, failPlayer;
	
	public SoundEffects() {
		
		try {
			giftPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/gift.wav"), "audio/x-wav");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (MediaException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			// A missing resource gives a null stream.
			e.printStackTrace();
		}
		// If createPlayer failed, giftPlayer is still null and the game goes on without it.
		if (giftPlayer != null) {
			giftPlayer.setLoopCount(1);
			try {
				giftPlayer.realize();
			} catch (MediaException e) {
				e.printStackTrace();
			}
			try {
				giftPlayer.prefetch();
			} catch (MediaException e) {
				e.printStackTrace();
			}
		}

		try {
			failPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/fail.mp3"), "audio/mpeg");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (MediaException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		if (failPlayer != null) {
			failPlayer.setLoopCount(1);
			try {
				failPlayer.realize();
			} catch (MediaException e) {
				e.printStackTrace();
			}
			try {
				failPlayer.prefetch();
			} catch (MediaException e) {
				e.printStackTrace();
			}
		}
				
	}

    /**
     * Calling start on a player that is already playing returns at once, so a clip is not
     * restarted mid-play.
     */
    public final void playFail() {
    	try {
			if (failPlayer != null)
				failPlayer.start();
		} catch (MediaException e) {
			e.printStackTrace();
		}
    }

    public final void playGift() {
    	
    	try {
    		if (giftPlayer != null)
    			giftPlayer.start();
		} catch (MediaException e) {
			e.printStackTrace();
		}

    }
}
