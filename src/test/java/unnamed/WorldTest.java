/*
 * Tests the physics engine directly, without the emulator: levels are read from .phy resources
 * through DataReader into ArrayUtil worlds and advanced one step at a time. Bodies are found by
 * shape type, with 0 used as the ball and 1 as the pole. Lengths are fixed point with 12 fraction
 * bits, so 4096 is one unit. The tests also cover the collider, reuse of pooled contacts, short
 * stream reads and copied worlds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;

import org.junit.Test;

public class WorldTest {
    /**
     * Each row holds the two screen dimensions and then the names of the levels for that size.
     */
    static final String[][] LEVELS = {
        {"320", "240", "level1", "random2", "random3", "random4", "random5", "random6"},
        {"400", "240", "level1240x400", "random2240x400", "random3240x400", "random4240x400", "random5240x400",
            "random6240x400"},
        {"360", "640", "random1_360x640", "random2_360x640", "random3_360x640", "random4_360x640", "random5_360x640",
            "random6_360x640"}};

    static ArrayUtil level(String name) {
        // The loaded world is passed through the copy constructor before use.
        return new ArrayUtil(ArrayUtil.load(new DataReader("/BasketBallResources/" + name + ".phy")));
    }

    /**
     * Returns the first body whose shape has the given type, or null.
     */
    static Body ofType(ArrayUtil world, int type) {
        for (int i = 0; i < world.getBodyCount(); i++) {
            if (world.getBodies()[i].getShape().getType() == type) {
                return world.getBodies()[i];
            }
        }
        return null;
    }

    // The launch BasketBallCanvas gives: strength 128 plus 4 a drag step, at the arrow's angle.
    static void launch(Body ball, int degrees, int steps) {
        // -524288 is -128 units and each step adds -4 units, so 20 steps give -208 units.
        float strength = -524288f - steps * 16384f;
        ball.activate(true);
        // The strength is negative, so the launch points left and up: at 60 degrees with 20 steps,
        // x is about -104 units and y about -180.
        ball.addVelocity(new Vec2((int) (strength * Math.cos(degrees * 0.0174532925)),
            (int) (strength * Math.sin(degrees * 0.0174532925))));
    }

    static Body circle(int x, int y, int radius) {
        // A single vertex at the origin gives a circle of the set radius.
        Shape shape = new Shape(new Vec2[] {new Vec2()});
        shape.radius = radius << 12;
        shape.computeBounds();
        Body body = new Body(0, 0, shape, false);
        body.getOrigin().set(x << 12, y << 12);
        return body;
    }

    @Test
    public void everyLevelAtEverySizeHasAWaitingBallRightOfAStandingPoleOverTheGround() {
        for (String[] size : LEVELS) {
            // The ball scales with the smaller side: at 320x240 the width is 240, the diameter
            // (int)(240*0.125) is 30 and the radius is 15.
            int width = Math.min(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
            // The 360x640 levels are laid out 640 wide.
            int screenWidth = size[0].equals("360") ? 640 : Integer.parseInt(size[0]);
            // Index 2 is the first level name, after the two dimensions.
            for (int n = 2; n < size.length; n++) {
                ArrayUtil world = level(size[n]);
                Body ball = ofType(world, 0);
                Body pole = ofType(world, 1);
                assertEquals(2, world.getBodyCount());
                // The level name is the message, so a failure names the level.
                assertFalse(size[n], ball.isActive() || pole.isActive());
                assertEquals(size[n], (int) (width * 0.125) / 2.0, ball.getShape().radius / 4096.0, 0.01);
                assertTrue(size[n], ball.getOrigin().getIntX() > pole.getOrigin().getIntX());
                // The ball's x plus two diameters, 60 at 320x240, must stay on screen.
                assertTrue(size[n], ball.getOrigin().getIntX() + 2 * (int) (width * 0.125) < screenWidth);
                // At least one segment is needed for the ground.
                assertTrue(size[n], world.getContactGraph().getCount() >= 1);
            }
        }
    }

    @Test
    public void aLaunchRisesFallsLandsAndComesToRestInsideTheScreen() {
        ArrayUtil world = level("level1");
        Body ball = ofType(world, 0);
        int startY = ball.getOrigin().y;
        launch(ball, 60, 20);
        int highest = startY;
        for (int step = 0; step < 400; step++) {
            world.advance();
            highest = Math.min(highest, ball.getOrigin().y);
        }
        // The ball must rise more than 20 units above its start.
        assertTrue(highest < startY - (20 << 12));
        Vec2 rest = new Vec2(ball.getOrigin());
        // One more step that leaves x unchanged shows the ball is at rest.
        world.advance();
        assertEquals(rest.getIntX(), ball.getOrigin().getIntX());
        // 240 - 2 - 15 = 223, which is one radius above y 238, allowed to be off by 1.
        assertEquals(240 - 2 - 15, ball.getOrigin().getIntY(), 1);
        assertTrue(rest.getIntX() > 15 && rest.getIntX() < 320 - 15);
    }

    @Test
    public void theBallBouncesOffThePoleInsteadOfPassingThroughIt() {
        ArrayUtil world = level("level1");
        Body ball = ofType(world, 0);
        Body pole = ofType(world, 1);
        // At 0 degrees, 40 steps give -288 units straight to the left, towards the pole.
        launch(ball, 0, 40);
        boolean bounced = false;
        for (int step = 0; step < 60; step++) {
            world.advance();
            assertTrue(ball.getOrigin().getIntX() > pole.getOrigin().getIntX());
            // A positive x velocity means the ball has turned back to the right after meeting the
            // pole.
            bounced |= ball.velocity.x > 0;
        }
        assertTrue(bounced);
        assertEquals(0, pole.velocity.x);
    }

    @Test
    public void aCircleTouchesAOneSidedSegmentFromItsFaceAndIsPushedBackWhenBehind() {
        ContactGraph ground = new ContactGraph();
        // A segment along y 100 from x 0 to 200, with flag 1.
        ground.add(new Vec2(0, 100 << 12), new Vec2(200 << 12, 100 << 12), (short) 1);
        // The centre is 5 above the segment with radius 10, so the depth is 5 and the normal is
        // -4096, pointing up.
        Contact touching = Collider.collide(circle(50, 95, 10), ground, 0);
        assertEquals(5 << 12, touching.depth, 8);
        assertEquals(0, touching.normal.x);
        assertEquals(-4096, touching.normal.y);
        // The centre is 3 behind the face: the depth is 10 + 3 = 13, and the normal still points
        // to the face.
        Contact behind = Collider.collide(circle(50, 103, 10), ground, 0);
        assertEquals(13 << 12, behind.depth, 8);
        assertEquals(-4096, behind.normal.y);
        // The centre is 60 away, farther than the radius, so there is no contact.
        assertNull(Collider.collide(circle(50, 40, 10), ground, 0));

        ContactGraph wall = new ContactGraph();
        wall.add(new Vec2(0, 100 << 12), new Vec2(200 << 12, 100 << 12), (short) 0);
        // With flag 0 the circle behind is pushed to the other side, and the normal becomes +4096.
        assertEquals(4096, Collider.collide(circle(50, 103, 10), wall, 0).normal.y);
    }

    @Test
    public void aCircleAgainstAPolygonGetsTheNormalOutOfItsNearestSide() {
        // A 20 by 20 box: placed at 100,100, its sides are at x 90 and 110.
        Shape box = new Shape(new Vec2[] {new Vec2(-10 << 12, -10 << 12), new Vec2(10 << 12, -10 << 12),
            new Vec2(10 << 12, 10 << 12), new Vec2(-10 << 12, 10 << 12)});
        Body pole = new Body(0, 0, box, false);
        pole.getOrigin().set(100 << 12, 100 << 12);
        // The circle's left edge at 107 overlaps the side at 110 by 3, with the normal along +x.
        Contact outside = Collider.collide(circle(112, 100, 5), pole);
        assertEquals(3 << 12, outside.depth, 8);
        assertEquals(4096, outside.normal.x);
        // With the arguments swapped, a circle centred 5 inside the right side gets a depth of 5 +
        // 5 = 10, still along +x.
        Contact inside = Collider.collide(pole, circle(105, 100, 5));
        assertEquals(10 << 12, inside.depth, 8);
        assertEquals(4096, inside.normal.x);
        // At 118 the gap is 3, so a contact comes back with a negative depth, while at 160 there
        // is none.
        assertTrue(Collider.collide(circle(118, 100, 5), pole).depth < 0);
        assertNull(Collider.collide(circle(160, 100, 5), pole));
    }

    @Test
    public void contactsGoBackToThePoolAndAreTakenFromItAgain() {
        ArrayUtil world = level("level1");
        ofType(world, 0).activate(true);
        for (int step = 0; step < 100; step++) {
            world.advance();
        }
        // After 100 steps the ball rests on the ground and holds the first contact slot.
        Contact resting = world.contacts[0];
        assertNotNull(resting);
        world.advance();
        // The next step must take that same object back from the pool and mark it as not recycled.
        assertSame(resting, world.contacts[0]);
        assertFalse(resting.recycled);
    }

    @Test
    public void aStringIsReadWholeWhenTheStreamGivesItsBytesOneAtATime() throws Exception {
        DataReader reader = new DataReader("/none");
        Field stream = DataReader.class.getDeclaredField("stream");
        stream.setAccessible(true);
        // A 4-byte length of 3, the bytes abc, then a 4-byte 7.
        stream.set(reader, new ByteArrayInputStream(new byte[] {0, 0, 0, 3, 'a', 'b', 'c', 0, 0, 0, 7}) {
            public synchronized int read(byte[] b, int off, int len) {
                // Each read gives at most one byte, so the reader must loop until the whole string
                // has arrived.
                return super.read(b, off, Math.min(len, 1));
            }
        });
        assertEquals("abc", reader.readUtf8String());
        assertEquals(7, reader.readHeaderInt());
    }

    @Test
    public void aCopiedWorldMovesWithoutItsSource() {
        ArrayUtil source = level("random3");
        // The copy constructor builds an independent world from the source.
        ArrayUtil copy = new ArrayUtil(source);
        int startY = ofType(source, 0).getOrigin().y;
        ofType(copy, 0).activate(true);
        for (int step = 0; step < 20; step++) {
            copy.advance();
        }
        assertEquals(startY, ofType(source, 0).getOrigin().y);
        assertTrue(ofType(copy, 0).getOrigin().y > startY);
        // The copy has its own segment points but shares the bodies' shapes.
        assertTrue(source.getContactGraph().getPointA(0) != copy.getContactGraph().getPointA(0));
        assertSame(ofType(source, 0).getShape(), ofType(copy, 0).getShape());
    }
}
