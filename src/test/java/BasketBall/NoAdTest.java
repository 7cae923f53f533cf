/*
 * Starts from a descriptor without an app id and expects the info screen to follow straight away.
 */
package BasketBall;

import org.junit.Test;

public class NoAdTest {
    @Test
    public void withoutAnAppIdTheAdErrorOpensTheMainAppStraightAway() {
        Host.start("BasketBall.ApplicationMidlet", "src/test/resources/noappid.jad", 320, 240);
        Host.await("the info screen", () -> Host.current() instanceof ImageScaler);
    }
}
