package BasketBall;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;

import unnamed.BallView;

import static org.junit.Assert.assertTrue;

/**
 * Runs one MIDlet of the suite in headless MicroEmulator inside the test's JVM, records the URLs
 * it hands to platformRequest and whether it asked to be destroyed, and presses its commands.
 */
public final class Host {
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    public static volatile boolean destroyed = false;
    public static MIDlet midlet;

    private Host() {
    }

    public static MIDlet start(String midletClass, String jad, int width, int height) {
        Headless.main(new String[] {"--appclassloader", "system", "--rms", "memory", "--propertiesjad", jad,
            "--resizableDevice", "" + width, "" + height, midletClass});
        final MicroEmulator real = MIDletBridge.getMicroEmulator();
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(Host.class.getClassLoader(),
            new Class[] {MicroEmulator.class}, (proxy, method, args) -> {
                if (method.getName().equals("platformRequest")) {
                    requests.add((String) args[0]);
                    return Boolean.FALSE;
                }
                if (method.getName().equals("notifyDestroyed")) {
                    destroyed = true;
                    return null;
                }
                return method.invoke(real, args);
            }));
        midlet = MIDletBridge.getCurrentMIDlet();
        return midlet;
    }

    // Starts the game and goes the player's way to the main menu: Option, Skip, a tap.
    public static ApplicationMidlet startToMenu(int width, int height) {
        start("BasketBall.ApplicationMidlet", "BasketBall.jad", width, height);
        await("the interstitial's ad", () -> current() instanceof SplashScreen && labels(current()).contains("Option"));
        Displayable splash = current();
        press(splash, "Option");
        press(splash, "Skip");
        await("the info screen", () -> current() instanceof ImageScaler);
        ((ImageScaler) current()).pointerReleased(10, 100);
        await("the menu", () -> current() instanceof MenuScreen);
        return (ApplicationMidlet) midlet;
    }

    // A basket for each level at 320x240: the arrow's angle and the drag steps of power.
    public static final int[][] BASKETS = {{18, 56}, {11, 56}, {23, 55}, {5, 48}, {17, 53}, {13, 52}};

    public static BallView court() {
        return (BallView) field(BasketBallCanvas.class, null, "court");
    }

    // From the menu: item 6, then a tap on the intro.
    public static BasketBallCanvas startPlay(ApplicationMidlet game) {
        ((MenuScreen) current()).pointerReleased(160, 90);
        await("the game", () -> current() == game.gameCanvas);
        assertTrue(BasketBallCanvas.mode == BasketBallCanvas.MODE_INTRO);
        awaitPause();
        tap(game.gameCanvas, 160, 100);
        assertTrue(BasketBallCanvas.mode == BasketBallCanvas.MODE_PLAY);
        return game.gameCanvas;
    }

    /**
     * MicroEmulator hides a canvas that is set current again, as starting a game or a new level
     * does, and hiding pauses play. The pause comes later through MicroEmulator's event queue;
     * waiting for it keeps it from landing in the middle of what the test does next.
     */
    public static void awaitPause() {
        await("the pause", () -> BasketBallCanvas.paused);
    }

    /**
     * One shot as a player makes it: a tap while the arrow sweeps past the angle, a drag down and
     * right for the power, a second tap to shoot. A paused game is resumed with a tap once the
     * ready image has gone. Returns once the outcome is applied.
     */
    public static void shoot(BasketBallCanvas canvas, int angle, int steps) {
        await("the arrow at " + angle, () -> resumed(canvas) && court() != null && BasketBallCanvas.phase == 0
            && court().aimAngle == angle);
        tap(canvas, 160, 100);
        BallView court = court();
        float power = court.power - steps * 16384f;
        for (int i = 1; court.power > power && i < 60; i++) {
            drag(canvas, BasketBallCanvas.arrowX + i, BasketBallCanvas.arrowY + i);
        }
        assertTrue(court.power == power);
        await("the shot", () -> {
            if (resumed(canvas)) {
                tap(canvas, 160, 100);
            }
            return BasketBallCanvas.phase == 2;
        });
        await("the outcome", () -> {
            if (BasketBallCanvas.phase == 2) {
                resumed(canvas);
            }
            return BasketBallCanvas.phase == 0 || BasketBallCanvas.mode == BasketBallCanvas.MODE_WIN;
        });
        if (BasketBallCanvas.mode == BasketBallCanvas.MODE_PLAY) {
            awaitPause();
        }
    }

    // Taps a paused game to resume it; true once play runs, past the countdown.
    private static boolean resumed(BasketBallCanvas canvas) {
        if (BasketBallCanvas.paused && !BasketBallCanvas.readyShowing) {
            tap(canvas, 160, 100);
        }
        return !BasketBallCanvas.paused && field(BasketBallCanvas.class, null, "countdownFlag").equals(0);
    }

    // The colour at x, y of a frame the canvas paints between its own frames.
    public static int pixel(final BasketBallCanvas canvas, final int x, final int y) {
        final int[] rgb = new int[1];
        inEvents(() -> {
            Image frame = Image.createImage(Links.width, Links.height);
            canvas.paint(frame.getGraphics());
            frame.getRGB(rgb, 0, 1, x, y, 1, 1);
        });
        return rgb[0] & 0xFFFFFF;
    }

    /**
     * Runs the action on MicroEmulator's event thread, between two frames, as the host delivers a
     * touch, and waits until it has run.
     */
    public static void inEvents(final Runnable action) {
        final AtomicBoolean done = new AtomicBoolean();
        Display.getDisplay(midlet).callSerially(() -> {
            action.run();
            done.set(true);
        });
        await("the event thread", done::get);
    }

    // A touch on the canvas: pressed, then released at the same place.
    public static void tap(final BasketBallCanvas canvas, final int x, final int y) {
        inEvents(() -> {
            canvas.pointerPressed(x, y);
            canvas.pointerReleased(x, y);
        });
    }

    public static void drag(final BasketBallCanvas canvas, final int x, final int y) {
        inEvents(() -> canvas.pointerDragged(x, y));
    }

    public static Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            sleep(2);
        }
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public static List<String> labels(Displayable screen) {
        List<String> labels = new ArrayList<String>();
        for (Object command : (Vector) call(screen, Displayable.class, "getCommands")) {
            labels.add(((Command) command).getLabel());
        }
        return labels;
    }

    // Hands the command with this label to the screen's listener, as the soft key does.
    public static void press(Displayable screen, String label) {
        // The program adds its commands before it sets their listener.
        await("the command listener", () -> call(screen, Displayable.class, "getCommandListener") != null);
        for (Object command : (Vector) call(screen, Displayable.class, "getCommands")) {
            if (((Command) command).getLabel().equals(label)) {
                ((CommandListener) call(screen, Displayable.class, "getCommandListener"))
                    .commandAction((Command) command, screen);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + screen);
    }

    // Reads a field that the program keeps private.
    public static Object field(Class<?> owner, Object target, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object call(Object target, Class<?> owner, String name) {
        try {
            Method method = owner.getDeclaredMethod(name);
            method.setAccessible(true);
            return method.invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
