/*
 * Asks the session for an ad every ten seconds, forever; any exception, interrupts included, is
 * swallowed and the loop goes on.
 */
package BasketBall;

final class AdRefreshLoop implements Runnable {

    private final GameSession session;

    AdRefreshLoop(GameSession session) {
        this.session = session;
    }

    public final void run() {
        do {
            try {
                session.requestAd();
                Thread.sleep(10000);
            } catch (Exception ex) {
            }
        } while (true);
    }
}
