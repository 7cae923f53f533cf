package BasketBall;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.ArrayUtil;
import unnamed.Background;
import unnamed.BallView;
import unnamed.DataReader;
import unnamed.LocaleStrings;
import unnamed.ScreenNavigator;

/**
 * Top-level MIDlet: reads the JAD properties, builds every screen once, and routes between them by
 * the static ScreenNo (0 splash/info, 1 menu, 2 game).
 */
public class ApplicationMidlet extends MIDlet implements CommandListener {

    private SplashScreen splashScreen;
    private ImageScaler infoScreen;
    private MenuScreen menuScreen;
    BasketBallCanvas gameCanvas;
    public static String store;
    public static boolean sound_on;
    public static String App_ID = "";
    public static ApplicationMidlet instance;
    public static int ScreenNo;
    public static boolean isSoundOn;
    private BallView world;


    //contentNumber is used for rate my apps
    private static String contentNumber = "";

    private static String commentsUrl = "";
    public static Command RATEME_NOW, RATEME_LATER, RATEME_CANCEL;
    private LocaleStrings strings;
    private Form mainForm = null;
    private int rateCount;
    private ScreenNavigator rateMeView = null;

    public ApplicationMidlet() {
        App_ID = getAppProperty("App-ID");
        store=getAppProperty("store");
        // getAppProperty returns null when the attribute is absent, so a descriptor without
        // IsSoundon makes this constructor throw a NullPointerException.
        if(getAppProperty("IsSoundon").equals("true")) {
            isSoundOn = true;
        }
        else {
            isSoundOn = false;
        }
        ScreenNo=0;
        // Published statically so other classes can reach this MIDlet instance; it is assigned
        // before the screens are built so their constructors can already use it.
        instance=this;
        splashScreen = new SplashScreen(this);
        infoScreen = new ImageScaler(this);
        menuScreen = new MenuScreen(this);
        gameCanvas = new BasketBallCanvas(this);
       
        // loadWorld runs after gameCanvas is assigned because createObjectWorld reads
        // gameCanvas.level.
        loadWorld();
        Display.getDisplay(this);

    }

    

    public void loadWorld() {
        world = new BallView(createObjectWorld());
    }

    /**
     * Picks the layout file by gameCanvas.level (0 to 5) and exact screen size; only 320x240,
     * 400x240 and 640x360 are matched. Any other level or size returns the empty ArrayUtil created
     * first.
     */
    public ArrayUtil createObjectWorld() {
        // Load the layout for the current level and screen size
        ArrayUtil objectWorld = new ArrayUtil();
        // Level 0 uses level1 file names while levels 1 to 5 use randomN, so level n loads
        // randomN+1, for example level 3 loads random4.
        if (gameCanvas.level == 0) {
            if (BasketBallCanvas.screenWidth == 320 && BasketBallCanvas.screenHeight == 240) {
                objectWorld = new BallView(ArrayUtil.load(new DataReader("/BasketBallResources/level1.phy")));
            } else if (BasketBallCanvas.screenWidth == 400 && BasketBallCanvas.screenHeight == 240) {
                objectWorld = new BallView(ArrayUtil.load(new DataReader("/BasketBallResources/level1240x400.phy")));
            } else if (BasketBallCanvas.screenWidth == 640 && BasketBallCanvas.screenHeight == 360) {
                objectWorld = new BallView(ArrayUtil.load(new DataReader("/BasketBallResources/random1_360x640.phy")));
            }

        } else if (gameCanvas.level == 1) {
            if (BasketBallCanvas.screenWidth == 320 && BasketBallCanvas.screenHeight == 240) {
                objectWorld = new BallView(ArrayUtil.load(new DataReader("/BasketBallResources/random2.phy")));
            } else if (BasketBallCanvas.screenWidth == 400 && BasketBallCanvas.screenHeight == 240) {
                objectWorld = new BallView(ArrayUtil.load(new DataReader("/BasketBallResources/random2240x400.phy")));
            } else if (BasketBallCanvas.screenWidth == 640 && BasketBallCanvas.screenHeight == 360) {
                objectWorld = new BallView(ArrayUtil.load(new DataReader("/BasketBallResources/random2_360x640.phy")));
            }

        } else if (gameCanvas.level == 2) {
            if (BasketBallCanvas.screenWidth == 320 && BasketBallCanvas.screenHeight == 240) {
                objectWorld = new BallView(ArrayUtil.load(new DataReader("/BasketBallResources/random3.phy")));
            } else if (BasketBallCanvas.screenWidth == 400 && BasketBallCanvas.screenHeight == 240) {
                objectWorld = new BallView(ArrayUtil.load(new DataReader("/BasketBallResources/random3240x400.phy")));
            } else if (BasketBallCanvas.screenWidth == 640 && BasketBallCanvas.screenHeight == 360) {
                objectWorld = new BallView(ArrayUtil.load(new DataReader("/BasketBallResources/random3_360x640.phy")));
            }

        } else if (gameCanvas.level == 3) {
            if (BasketBallCanvas.screenWidth == 320 && BasketBallCanvas.screenHeight == 240) {
                objectWorld = new BallView(ArrayUtil.load(new DataReader("/BasketBallResources/random4.phy")));
            } else if (BasketBallCanvas.screenWidth == 400 && BasketBallCanvas.screenHeight == 240) {
                objectWorld = new BallView(ArrayUtil.load(new DataReader("/BasketBallResources/random4240x400.phy")));
            } else if (BasketBallCanvas.screenWidth == 640 && BasketBallCanvas.screenHeight == 360) {
                objectWorld = new BallView(ArrayUtil.load(new DataReader("/BasketBallResources/random4_360x640.phy")));
            }

        } else if (gameCanvas.level == 4) {
            if (BasketBallCanvas.screenWidth == 320 && BasketBallCanvas.screenHeight == 240) {
                objectWorld = new BallView(ArrayUtil.load(new DataReader("/BasketBallResources/random5.phy")));
            } else if (BasketBallCanvas.screenWidth == 400 && BasketBallCanvas.screenHeight == 240) {
                objectWorld = new BallView(ArrayUtil.load(new DataReader("/BasketBallResources/random5240x400.phy")));
            } else if (BasketBallCanvas.screenWidth == 640 && BasketBallCanvas.screenHeight == 360) {
                objectWorld = new BallView(ArrayUtil.load(new DataReader("/BasketBallResources/random5_360x640.phy")));
            }

        } else if (gameCanvas.level == 5) {
            if (BasketBallCanvas.screenWidth == 320 && BasketBallCanvas.screenHeight == 240) {
                objectWorld = new BallView(ArrayUtil.load(new DataReader("/BasketBallResources/random6.phy")));
            } else if (BasketBallCanvas.screenWidth == 400 && BasketBallCanvas.screenHeight == 240) {
                objectWorld = new BallView(ArrayUtil.load(new DataReader("/BasketBallResources/random6240x400.phy")));
            } else if (BasketBallCanvas.screenWidth == 640 && BasketBallCanvas.screenHeight == 360) {
                objectWorld = new BallView(ArrayUtil.load(new DataReader("/BasketBallResources/random6_360x640.phy")));
            }

        }
        return objectWorld;

    }

    protected void destroyApp(boolean unconditional) {
    }

    /**
     * Dropping the world here lets the loaded world be collected while the menu is showing;
     * startLevel rebuilds it.
     */
    public void StartMenuScreen() {
        world = null;
        ScreenNo = 1;
        Display.getDisplay(this).setCurrent(menuScreen);
    }

    /**
     * The game state must be set before startLevel and resetGame so the canvas starts in intro
     * when the backgrounds are loaded, otherwise in the level menu.
     */
    public void StartGameScreen() {
        ScreenNo = 2;
        if (Background.firstBackground != null) {
            BasketBallCanvas.mode = BasketBallCanvas.MODE_INTRO;
        } else {
            BasketBallCanvas.mode = BasketBallCanvas.MODE_LEVEL_MENU;
        }
        startLevel();
        gameCanvas.resetGame();
        Display.getDisplay(this).setCurrent(gameCanvas);
    }

    public void ResumeMenu() {
        ScreenNo = 1;
        Display.getDisplay(this).setCurrent(menuScreen);
    }

    /**
     * Order matters: the reset request comes first, then loadWorld reloads the world for
     * the current gameCanvas.level, then the canvas receives that world.
     */
    public void startLevel() {
        gameCanvas.requestReset();
        loadWorld();
        gameCanvas.setCourt(world);
        Display.getDisplay(this).setCurrent(gameCanvas);
    }

    /**
     * Any failure from platformRequest is swallowed, so the caller never learns that the URL did
     * not open.
     */
    public void openUrl(String publisherUrl) {
        System.out.println("oepn URL" + publisherUrl);
        try {
            platformRequest(publisherUrl);
        } catch (Exception error) {
        }

    }

    public void midpStop() {
        destroyApp(true);
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    /**
     * Builds the rate-me commands and form, then shows the screen matching ScreenNo; the commands
     * must exist before checkRateMe compares against them.
     */
    public void startMainApp() {
        //get the text for rate my app
        //content Number is allocated at first
        contentNumber = getAppProperty("contentNo");
        System.out.println("contentNo" + contentNumber);
        // The comments URL is built from the contentNo JAD property; a missing property yields the
        // text "null" in the path.
        commentsUrl = "http://store.ovi.mobi/content/" + contentNumber + "/comments/add";

        strings = LocaleStrings.getInstance(null);
        RATEME_NOW = new Command(strings.getString("RATE_ME_NOW"), Command.OK, 2);
        RATEME_LATER = new Command(strings.getString("RATE_ME_LATER"), Command.CANCEL, 3);
        RATEME_CANCEL = new Command(strings.getString("RATE_ME_CANCEL"), Command.CANCEL, 4);
        rateMeView = new ScreenNavigator(this);

        // Instantiate mainForm and its listener
        mainForm = new Form(strings.getString("BasketBallShoot"));
        mainForm.setCommandListener(this);
        StringItem labelItem = new StringItem(strings.getString("LABEL"), strings.getString("CONTENT"));
        mainForm.append(labelItem);
        //set the screen
        rateMeView.show(mainForm);
        // ScreenNo 0 (first start) falls through to the info screen.
        if (ScreenNo == 1) {
            StartMenuScreen();
        } else if (ScreenNo == 2) {
            showGameScreen();
        } else {
            Display.getDisplay(this).setCurrent(infoScreen);
        }
        // setCurrent takes effect later; the prompt waits until the screen above shows, so that
        // it goes over that screen and returns to it.
        Display.getDisplay(this).callSerially(new Runnable() {
            public void run() {
                checkRateMe();
            }
        });
    }

    public void constructorMainApp() {

    }

    /**
     * Called on first start and on every resume; ScreenNo restores the screen that was showing
     * when the app was paused.
     */
    public void startApp() {

        if (ScreenNo == 0) {
            // Shown first: an answer that comes at once, as an error does, moves on from it.
            Display.getDisplay(this).setCurrent(splashScreen);
            splashScreen.startAds(true);
        } else if (ScreenNo == 1) {
            StartMenuScreen();

        } else if (ScreenNo == 2) {
            showGameScreen();
        }
    }

    private void showGameScreen() {
        Display.getDisplay(this).setCurrent(gameCanvas);
    }

    public void commandAction(Command c, Displayable d) {
        // Check the command type and act accordingly
        if (c == RATEME_NOW) {
            // Remove the alert
            rateMeView.back();
            boolean appOpened = false;
            // platformRequest returns true when the MIDlet must exit before the request can be
            // served; in that case it is destroyed, otherwise only paused.
            try {
                // Try to open the comments page
                appOpened = platformRequest(commentsUrl);
                // Set the count past the prompt threshold
                saveRateCount(4);
                if (!appOpened) {
                    notifyPaused();
                } else {
                    notifyDestroyed();
                }
            } catch (Exception e) {
                // Show error message if the request fails
                Alert errorAlert = new Alert(strings.getString("RATE_ERROR_TITLE"));
                errorAlert.setString(strings.getString("RATE_ERROR_MESSAGE"));
                errorAlert.setType(AlertType.ERROR);
                errorAlert.setTimeout(3000);
                Display.getDisplay(this).setCurrent(errorAlert, mainForm);
            }
        } else if (c == RATEME_LATER || c == RATEME_CANCEL) {
            // Clear the sequence number
            rateCount = 0;
            saveRateCount(rateCount);
            rateMeView.back();
        }

    }

    /**
     * Counts sessions in a one-byte RMS record and prompts on exactly the third; counts above 127
     * wrap negative when read back as a byte.
     */
    public void checkRateMe() {
        byte[] record = AboutScreen.readFirstRecord("RameMyAppBasketball");

        if (record != null) {
            // Only the first byte is used; it matches the single-byte record written by
            // saveRateCount.
            rateCount = record[0];
        } else {
            rateCount = 0;
        }
        // Increment the sequence number
        rateCount++;
        // Save the sequence number to the RMS
        saveRateCount(rateCount);
        // Check if a rate request should be made
        if (rateCount == 3) {

            // Create the alert view
            Alert ratemeAlert = new Alert(strings.getString("RATE_ME_TITLE"));
            // Set the texts on the alert
            ratemeAlert.setString(strings.getString("RATE_ME_MESSAGE"));
            // Set the command listener
            ratemeAlert.setCommandListener(this);
            // Add the rate now and cancel commands on the alert
            ratemeAlert.addCommand(RATEME_NOW);
            // RATEME_LATER is never added here, so the prompt can only be accepted or cancelled.
            ratemeAlert.addCommand(RATEME_CANCEL);
            // Set the alert to stay on the screen indefinitely

            ratemeAlert.setTimeout(Alert.FOREVER);
            // Show the alert
            rateMeView.show(ratemeAlert);
        }
    }

    /**
     * Saves the current number of started sessions to a RMS record
     * store. Note that any existing data in the RMS is over written
     * with this method.
     *
     * @param count Specifies the new value for the session count.
     */
    private static void saveRateCount(int count) {
        // The count is handled as a byte so create a new array with
        // one element
        byte[] data = new byte[1];
        // Set the count to the data array
        data[0] = (byte) count;
        String rmsRecord = "RameMyAppBasketball";
        try {
            // Open the RMS, create if not available
            RecordStore rs = RecordStore.openRecordStore(rmsRecord, true);
            // Deleting and recreating the store keeps exactly one record, so readFirstRecord
            // always sees the latest count.
            if (rs.getNumRecords() != 0) {
                rs.closeRecordStore();
                RecordStore.deleteRecordStore(rmsRecord);
                rs = RecordStore.openRecordStore(rmsRecord, true);
            }
            // Append the data
            rs.addRecord(data, 0, data.length);
            // Close the RMS
            rs.closeRecordStore();
        } catch (RecordStoreException e) {
            // On a store failure the whole store is removed, which resets the count to 0 on the
            // next read.
            try {
                RecordStore.deleteRecordStore(rmsRecord);
            } catch (RecordStoreException ex) {
            }
        }

    }
}
