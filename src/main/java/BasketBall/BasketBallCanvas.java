/*
 * Runs a basketball shooting game on a full-screen MIDP canvas. The constructor scales the images
 * to the screen, builds the helper screens, resets the game and schedules a RepaintTask after 100
 * ms and then every 40 ms. paint switches on the static mode field between the level menu, play,
 * win and intro screens. In play, each paint draws the court through the BallView given to
 * setCourt and moves a shot through phase 0 (the arrow sweeps), phase 1 (power is set by dragging)
 * and phase 2 (the ball flies). Pointer releases move the phases forward and launch the ball. Many
 * fields are static and shared with Settings, ScoreBoard, BallView and LevelMenu.
 */
package BasketBall;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Background;
import unnamed.BallView;
import unnamed.Body;
import unnamed.Settings;
import unnamed.Vec2;

public final class BasketBallCanvas extends Canvas {

    /**
     * Front basket sprite for the pixel collision test in paint; this class only reads its
     * position.
     */
    public static Sprite basketSprite;
    public static Sprite basketBackSprite;
    private Background background;

    public ApplicationMidlet midlet;
    private Timer timer;
    /**
     * Set to a pseudo-random value in 0–5 each time a new level starts after a shot; resetGame
     * puts it back to 0.
     */
    public int level = 0;
    private IntroScreen introScreen; // intro screen
    private LevelSelector winScreen;// win screen
    private static Settings shotState;
    /**
     * Set by requestReset and stops court.advance while set; cleared by resetGame and when the
     * next level starts.
     */
    public boolean resetPending = false;   //Variable for reset the game
    private static Image smileyImage;   //smiley image
    private static Image comboImage;    //combo image
    public static Image circleImage;   //circle image
    public static Image pollImage; //poll Image
    private static Image basketImage1;      //basket image
    private static Image basketImage;  //basket image
    public static Sprite smileySprite; //Sprite for smiley 
    private static Sprite comboSprite;    //Sprite for combo
    private static Font scoreFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);     //Font for score
    public static int arrowX;
    public static int arrowY;
    private static BallView court;
    /**
     * 0 while the arrow sweeps, 1 once the angle is frozen and power can be dragged, 2 while the
     * ball is in flight.
     */
    public static int phase = 0;   //Variable for check the phase of gameplay
    private static SoundEffects soundEffects;
    public static int screenWidth = Links.width;  //Width of the game screen
    public static int screenHeight = Links.height;    //Height of the game screen
    private ScoreBoard scoreBoard;
    /**
     * 15 on screens 400 px tall or less, otherwise 0; it moves down the edge of the bottom strip
     * that pointerPressed treats as play area.
     */
    private static int bottomAdMargin = 0;
    /**
     * drawAdBars highlights the top bar at 0 and the bottom bar at itemCount + 1; resetGame sets
     * 1, which matches neither while itemCount is 1.
     */
    public static int selectedItem = 1;
    /**
     * Most images are sized from this so that they fit in either orientation.
     */
    public static int shorterSide = 0;
    private static int longerSide = 0;
    private int itemCount = 1;
    private static Image readyImage;
    public static Image stripImage;
    private static Image pauseImage;
    private static Image countdownImage;
    private int arrowWidth;
    private int arrowHeight;
    /**
     * screenWidth / 8, so a 240 px wide screen gives 30 entries in balls.
     */
    private int trailLength;
    /**
     * Cleared by sizeChanged when the canvas size stops matching Links; paint then shows a warning
     * and pointerReleased ignores input.
     */
    private static boolean orientationOk = true;

    private Sprite countdownSprite;
    /**
     * Mode values are 1, 3, 4 and 5; paint draws nothing mode-specific for any other value.
     */
    public static int MODE_PLAY = 1;
    public static int MODE_INTRO = 3;
    public static int MODE_LEVEL_MENU = 4;
    public static int MODE_WIN = 5;  //constants for game state
    /**
     * 1 or 0, copied from MenuScreen.soundOn on each reset; sounds need both this and
     * ApplicationMidlet.isSoundOn.
     */
    private static int soundEnabled = 1;
    /**
     * 1 while the resume countdown runs; this blocks the aim sweep, court.advance and shooting.
     */
    private static int countdownFlag = 0;
    public static int mode = MODE_PLAY;
    private boolean comboActive = false;
    /**
     * Counts consecutive scored shots once comboActive is set; a miss puts it back to 1.
     */
    private int combo = 1;
    /**
     * Index 0 is the top bar and index 1 is the bottom bar; a reset shows only the top one.
     */
    public static boolean[] adVisible = new boolean[]{true, false};
    public static Image[] balls;
    /**
     * Set once the ball has touched the basket and then dropped below the basket sprite's top
     * edge.
     */
    private static boolean scored = false;
    private static Image arrow;
    private LevelMenu levelMenu;
    private static boolean playable = false;
    public static boolean paused = false;   //Variable for the pause
    public static boolean readyShowing = false;
    private static boolean touchedBasket = false;
    private static int readyTicks = 0;
    /**
     * Paints the smiley has been shown for after a shot; the outcome is applied when it reaches
     * 50.
     */
    public static int smileyTicks = 0;
    public static Image scoreImage;
    private static Image winImage;
    private static Image soundImage;
    private static Image dotImage;
    private static int countdownStep;
    private static int countdownTicks;
    /**
     * Frame counter shared by the combo banner and the win banner, each shown for 40 paints.
     */
    private static int animation = 0;
    private boolean isWin = false;
    private boolean sweepingBack = false;
    /**
     * Set once a shot's result has been added to the score; it holds until the next level starts,
     * so each shot is scored once.
     */
    private boolean outcomeApplied = false;
    private boolean shotOver = false;
    /**
     * 1 while the end-of-shot sound may still play; it drops to 0 after one play.
     */
    private int soundPending = 1;
    /**
     * Previous drag point inside the power box; pointerDragged compares against it to tell the
     * drag direction.
     */
    private int lastX = 0;
    private int lastY = 0;

    BasketBallCanvas(ApplicationMidlet midlet) {
        setFullScreenMode(true);

        // The trail array is sized from the screen width before loadGameObjectImages fills it.
        trailLength = screenWidth / 8;
        balls = new Image[trailLength];
        this.midlet = midlet;

        if (screenHeight <= 400) {
            bottomAdMargin = 15;
        } else {
            bottomAdMargin = 0;
        }
        // A square screen takes the else branch, which gives the same value for both sides.
        if (screenWidth < screenHeight) {
            shorterSide = screenWidth;
            longerSide = screenHeight;
        } else {
            shorterSide = screenHeight;
            longerSide = screenWidth;
        }

        introScreen = new IntroScreen(midlet);
        // Sound effects exist only if sound was on at construction; each play call also checks
        // isSoundOn before using them.
        if (ApplicationMidlet.isSoundOn) {
            soundEffects = new SoundEffects();
        }
        try {
            // The score panel is shorterSide wide and about 0.817 of that tall, e.g. 240 gives
            // 240×196.
            scoreImage = ImageScaler.scale(Image.createImage("/res/item/background/score.png"), shorterSide, (int) (0.8166666666666667 * shorterSide));
            readyImage = ImageScaler.scale(Image.createImage("/res/item/decorator/ready.png"), (int) (0.9375 * screenWidth), (int) (0.625 * screenHeight));
            pauseImage = ImageScaler.scale(Image.createImage("/res/item/decorator/pause.png"), (int) (0.8333333333333334 * shorterSide), (int) (0.4166666666666667 * shorterSide));

            // The strip has a fixed 240×19 size whatever the screen size.
            stripImage = ImageScaler.scale(Image.createImage("/res/item/decorator/strip.png"), 240, 19);

            winImage = ImageScaler.scale(Image.createImage("/res/item/decorator/gamewin.png"), (int) (0.8333333333333334 * shorterSide), (int) (0.4166666666666667 * shorterSide));

        } catch (IOException ioe) {
            // An IOException skips the rest of this block, so the images after the failing one are
            // not loaded here.
            ioe.printStackTrace();
        }
        introScreen.setSize(shorterSide, longerSide);

        // These loaders, scoreBoard and levelMenu must all exist before resetGame, which calls
        // countdownSprite.setFrame, scoreBoard.reset and levelMenu.updateLayout.
        loadSoundImage();
        loadCountdownImage();
        loadGameObjectImages();
        loadSmileyImage();
        scoreBoard = new ScoreBoard();
        shotState = new Settings(this);
        levelMenu = new LevelMenu(this);
        winScreen = new LevelSelector(this);
        background = new Background(this);

        resetGame();

        if (timer == null) {
            timer = new Timer();

            // The frame counters below (countdown, smiley, banners, ready image) count in these 40
            // ms ticks.
            timer.schedule(new RepaintTask(this), 100L, 40L);
        }

    }

    /**
     * court is static, so the view set last is used by every paint; requestReset clears it, so
     * play needs it set again.
     */
    public final void setCourt(BallView v) {
        court = v;
    }

    /**
     * Returns all per-game state to its starting values: phase 0, combo 1, not paused, ready image
     * hidden, countdown stopped, and score and Settings reset.
     */
    public final void resetGame() {
        soundPending = 1;
        adVisible[0] = true;
        adVisible[1] = false;
        animation = 0;
        isWin = false;
        level = 0;
        smileyTicks = 0;
        sweepingBack = false;
        touchedBasket = false;
        phase = 0;
        resetPending = false;
        scored = false;
        selectedItem = 1;
        countdownStep = 1;
        outcomeApplied = false;
        comboActive = false;
        combo = 1;
        countdownTicks = 1;
        countdownFlag = 0;
        if (MenuScreen.soundOn) {
            soundEnabled = 1;
        } else {
            soundEnabled = 0;
            System.out.println("in oooooo");
        }
        // Allows pausing and shooting until paint finds a bad orientation.
        playable = true;
        // countdownSprite must already exist here, so loadCountdownImage has to run before
        // resetGame.
        countdownSprite.setFrame(2);
        paused = false;
        readyTicks = 0;
        readyShowing = false;
        scoreBoard.reset();
        Settings.reset();
        levelMenu.updateLayout();
        shotOver = false;
    }

    //Override method
    protected final void sizeChanged(int deviceW, int deviceH) {
        if (deviceW == Links.width && deviceH == Links.height) {
            orientationOk = true;
        } else {
            orientationOk = false;
        }
    }

    /**
     * The ball image is 1/8 of the shorter side (30 px square at 240) and the basket images are
     * 1/6 (40 px); the dot is used unscaled. Needs balls and trailLength already set by the
     * constructor.
     */
    private void loadGameObjectImages() {
        int ww, hh;
        ww = hh = (int) (shorterSide * .125);
        try {
            circleImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/circle.png"), ww, hh);
            pollImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/poll.png"), (int) (0.046875 * screenWidth), (int) (0.6041666666666666 * screenHeight));

            ww = hh = (int) (0.16666666666666663 * shorterSide);
            basketImage1 = ImageScaler.scale(Image.createImage("/res/item/gameobject/basket1.png"), ww, hh);
            basketImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/basket.png"), ww, hh);
            dotImage = Image.createImage("/res/item/gameobject/dot.png");
            comboImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/combo.png"), (int) (0.375 * shorterSide), (int) (0.1875 * shorterSide));

        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        basketSprite = new Sprite(basketImage1);
        basketBackSprite = new Sprite(basketImage);
        comboSprite = new Sprite(comboImage);

        // Every trail entry refers to the same dot image.
        for (int a = 0; a < trailLength; a++) {
            balls[a] = dotImage;
        }
        loadArrow();
    }

    /**
     * Resets arrowWidth and arrowHeight to the fresh arrow size, so a new level undoes any growth
     * made by dragging.
     */
    private void loadArrow() {
        try {
            arrow = ImageScaler.scale(Image.createImage("/res/item/gameobject/arrow.png"), (int) (0.125 * shorterSide), (int) (0.125 * shorterSide));
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        arrowWidth = arrow.getWidth();
        arrowHeight = arrow.getHeight();
    }
    
    // load smiley Image
    private static void loadSmileyImage() {
        int ww, hh;
        try {
            ww = (int) (shorterSide * 0.375) * 3;
            hh = (int) (0.375 * shorterSide);
            // keep the strip width divisible by the three frames
            if (ww % 3 != 0) {
                ww = ww - ww % 3;
            }
            smileyImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/smiley.png"), ww, hh);

        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        // Frame width is a third of the scaled strip, e.g. 270 / 3 = 90 at a 240 shorter side.
        smileySprite = new Sprite(smileyImage, smileyImage.getWidth() / 3, smileyImage.getHeight());
    }

    /**
     * Three square countdown frames side by side, each 5/12 of the shorter side, e.g. 100 px
     * frames in a 300×100 strip at 240. Load errors are ignored here.
     */
    private void loadCountdownImage() {
        try {
            int ww, hh;
            ww = hh = (int) (shorterSide * 0.4166666666666667);
            countdownImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/Counter.png"), ww * 3, hh);
        } catch (Exception e) {
        }
        countdownSprite = new Sprite(countdownImage, countdownImage.getWidth() / 3, countdownImage.getHeight());
    }

    //Load the sound icon image
    private void loadSoundImage() {
        try {
            int ww, hh;
            ww = (int) (shorterSide * 0.13333333333333333);
            hh = (int) (shorterSide * 0.13333333333333333);

            soundImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/sound.png"), ww * 2, hh);
        } catch (Exception e) {
        }
        new Sprite(soundImage, soundImage.getWidth() / 2, soundImage.getHeight());
    }

    //Override method
    protected final void hideNotify()
    {
        super.hideNotify();
        // playable is set in resetGame and cleared while the orientation warning shows. Hiding the
        // canvas during play pauses the game.
        if (playable) {
            paused = true;
        }
    }

    //Override Method for core drawing
    protected final void paint(Graphics g) {
        // The warning lines sit at fixed y positions 20 px apart, whatever the canvas size.
        if (!orientationOk) {
            // Clearing playable stops shooting and stops hideNotify and the bar taps from pausing;
            // only resetGame sets it again.
            playable = false;
            int canvasWidth = getWidth();
            int canvasHeight = getHeight();
            g.setColor(25, 25, 25);
            g.fillRect(0, 0, canvasWidth, canvasHeight);
            g.setColor(255, 255, 255);
            g.drawString("screen orientation change", canvasWidth / 2, 55, Graphics.HCENTER | Graphics.TOP);
            g.drawString("is not supported", canvasWidth / 2, 75, Graphics.HCENTER | Graphics.TOP);
            g.drawString("Please switch back to", canvasWidth / 2, 95, Graphics.HCENTER | Graphics.TOP);
            g.drawString("previous screen orientation", canvasWidth / 2, 115, Graphics.HCENTER | Graphics.TOP);
        } else {
            g.setColor(25, 25, 25);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(255, 255, 255);

            g.drawImage(MenuScreen.backgroundImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

            //Draw the level menu
            if (mode == MODE_LEVEL_MENU) {

                levelMenu.paintMenu(g);


                drawAdButton(g);
            } else if (mode == MODE_PLAY) {
                // Drawn back to front: court and balls, ready image, countdown, strip, shot state,
                // result overlays, score, arrow, bars, pause image.
                Background.drawBackground(g);

                court.paintBalls(g);
                if (readyShowing) {
                    g.drawImage(readyImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
                }

                // Countdown shown after resuming from pause
                if (countdownFlag == 1) {
                    countdownSprite.setPosition(screenWidth / 2 - countdownSprite.getWidth() / 2, screenHeight / 2 - countdownSprite.getHeight() / 2);
                    countdownSprite.paint(g);
                    // While the ready image shows, the countdown sprite is drawn but does not
                    // advance.
                    if (countdownFlag == 1 && !readyShowing) {
                        // countdownStep counts 1 to 10, and each tenth paint steps the sprite back
                        // one frame (2 to 1 to 0). Starting from ticks 0, the countdown ends on
                        // the 40th paint, about 1.6 s.
                        if (countdownTicks < 39) {
                            if (countdownStep % 10 == 0) {

                                countdownStep = 1;

                                if (countdownSprite.getFrame() > 0) {
                                    countdownSprite.prevFrame();
                                }
                            } else {


                                countdownStep++;
                            }

                            countdownTicks++;

                        } else {

                            System.out.println("in counter........");

                            countdownFlag = 0;
                            countdownTicks = 0;
                            countdownStep = 1;

                            // Leaves the sprite on frame 2 so that the next resume starts from the
                            // first number again.
                            countdownSprite.setFrame(2);
                        }


                    }
                }

                //Draw the strip Image
                g.drawImage(stripImage, screenWidth - stripImage.getWidth(), screenHeight - stripImage.getHeight(), Graphics.TOP | Graphics.LEFT);

                shotState.paint(g);
                // Swing the aiming angle back and forth between 0 and 90
                if (phase == 0 && countdownFlag == 0 && !paused && !readyShowing) {
                    // aimAngle climbs to 90 and then, with sweepingBack set, falls back to 0, so the
                    // arrow sweeps back and forth between 0 and 90 degrees while the player waits
                    // to shoot.
                    if (court.aimAngle < 90 && !sweepingBack) {
                        court.aimAngle++;
                    } else {
                        if (court.aimAngle > 0) {
                            sweepingBack = true;
                            court.aimAngle--;
                        } else {
                            sweepingBack = false;
                        }
                    }
                }

                // Pixel-level test of the ball image placed at the ball's drawn position against
                // the basket sprite; a touch alone does not score.
                if (basketSprite.collidesWith(circleImage, court.drawX, court.drawY, true)) {
                    touchedBasket = true;

                    System.out.println("boolcollide true collision");
                }
                // A score needs the touch and the ball then lower than the basket's top edge, so a
                // ball that hits the basket and stays above it does not count.
                if (touchedBasket && court.drawY > basketSprite.getY()) {
                    scored = true;
                    touchedBasket = false;
                }

                // The shot is over once the ball nears the bottom edge. soundPending lets the fail
                // or gift sound play only once per shot; it is set back to 1 when the next level
                // starts.
                if (court.drawY >= screenHeight - circleImage.getHeight() - circleImage.getHeight() / 5 && phase == 2) {


                    // Reached once drawY is at least screenHeight minus 1.2 ball heights, e.g. 320
                    // − 30 − 6 = 284, and only in phase 2, so a ball that sits low before launch
                    // does not end a shot.
                    shotOver = true;

                    if (!scored) {
                        if (ApplicationMidlet.isSoundOn && soundEnabled == 1) {
                            if (soundPending == 1) {
                                soundPending = 0;
                                soundEffects.playFail();
                            }
                        }

                    } else if (scored && ApplicationMidlet.isSoundOn && soundEnabled == 1) {
                        if (soundPending == 1) {
                            soundPending = 0;
                            soundEffects.playGift();
                        }

                    }

                }


                // The smiley shows for 50 paints (about 2 s), and then the result is applied once.
                if (shotOver && phase == 2 && outcomeApplied == false) {
                    if (smileyTicks < 50) {
                        smileyTicks++;
                        if (!scored) {

                            smileySprite.setFrame(1);

                        } else {

                            smileySprite.setFrame(0);
                        }

                        smileySprite.setPosition(screenWidth / 2 - smileySprite.getWidth() / 2, screenHeight / 2 - smileySprite.getHeight() / 2);
                        smileySprite.paint(g);
                    } else {
                        outcomeApplied = true;
                        // The first score only starts the combo; each further score in a row adds
                        // combo × 100. For example three scores in a row give 50, then 50 + 200,
                        // then 50 + 300 = 650.
                        if (scored) {
                            if (comboActive) {
                                combo++;
                                ScoreBoard.score += combo * 100;
                            } else {
                                comboActive = true;
                            }

                        } else {
                            comboActive = false;
                            combo = 1;
                        }


                        if (scored) {
                            // Returns the ball the launch took from ballsLeft, so a scored shot
                            // costs no ball.
                            Settings.ballsLeft++;

                            ScoreBoard.score += 50;
                        }
                        // Cleared so that the next shot starts unscored.
                        scored = false;
                        smileyTicks = 0;
                    }
                }
                // After the result is applied, a combo banner shows for 40 paints when combo is
                // above 1; after that the game either ends in a win or starts the next level.
                if (outcomeApplied) {
                    if (comboActive && animation < 40 && combo > 1) {


                        animation++;
                        comboSprite.setPosition(screenWidth / 2 - comboSprite.getWidth() / 2, screenHeight / 2 - comboSprite.getHeight() / 2);
                        comboSprite.paint(g);

                        g.setColor(255, 0, 0);
                        g.setFont(scoreFont);
                        // The combo count is drawn in red over the banner's top-left area.
                        g.drawString("" + combo, comboSprite.getX() + scoreFont.getHeight() / 2, comboSprite.getY(), Graphics.TOP | Graphics.LEFT);
                    } else {
                        // combo reaches 10 only after ten scored shots in a row.
                        if (combo >= 10) {
                            animation = 0;
                            isWin = true;
                        } else {

                            // Starting the next level re-enables scoring, resets the court, picks
                            // a random level, restores the arrow size and returns to phase 0 with
                            // the end sound armed again.
                            outcomeApplied = false;
                            court.reset();
                            // Math.abs can return a negative value for Integer.MIN_VALUE, so in
                            // that single case level could be negative.
                            level = Math.abs(new Random().nextInt()) % 6;
                            midlet.startLevel();
                            resetPending = false;
                            loadArrow();
                            sweepingBack = false;
                            animation = 0;
                            phase = 0;
                            soundPending = 1;

                        }
                    }
                }


                // The win image shows for 40 paints and then the mode switches to the win screen.
                if (isWin) {

                    if (animation < 40) {
                        animation++;
                        g.drawImage(winImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
                    } else {
                        isWin = false;
                        mode = MODE_WIN;

                    }


                }
                scoreBoard.drawScore(g);

                //draw arrow
                if ((phase == 0 || phase == 1) && !Settings.arrowHidden) {
                    // The arrow is scaled from the original image on every paint to the size set
                    // by dragging, then rotated by aimAngle at arrowX, arrowY.
                    BallView.drawRotatedImage(ImageScaler.scale(arrow, arrowWidth, arrowHeight), court.aimAngle, g, arrowX, arrowY);
                }

                drawAdBars(g);

                //Draw pause image
                if (paused) {
                    // Once the game is over, pausing draws no pause image.
                    if (!ScoreBoard.isGameOver) {
                        g.drawImage(pauseImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
                    }
                }
                //Advance the court when court is not null, there is no reset, no pause and no countdown
                if (court != null && !resetPending && !paused && countdownFlag == 0) {
                    court.advance();
                }

                drawAdButton(g);
                // Checked on every paint: a score over 1500 unlocks level 2, and over 2000 unlocks
                // level 3.
                if (ScoreBoard.score > 1500) {
                    LevelMenu.unlockLevel(2);
                }
                if (ScoreBoard.score > 2000) {
                    LevelMenu.unlockLevel(3);
                }
            } else if (mode == MODE_WIN) {
                winScreen.paint(g);
                drawAdBars(g);
            } //Draw intro screen
            else if (mode == MODE_INTRO) {
                introScreen.paint(g);
            }

        }

    }

    //Draw Ad Button
    private static void drawAdButton(Graphics g) {
         // The button sits at the right edge with its bottom at y = 50 − MenuScreen.adOffset;
         // pointerReleased tests the same rectangle.
         g.drawImage(ImageScaler.adButtonImage, screenWidth - ImageScaler.adButtonImage.getWidth(), 
                 50 - MenuScreen.adOffset - ImageScaler.adButtonImage.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    //Hides the ready image after 70 ticks
    public static void tickReadyImage() {


        // readyTicks counts only while readyShowing is set, and it goes back to 0 when the image
        // hides.
        if (readyShowing) {
            readyTicks++;
        }
        // The ready image hides after 70 calls while readyShowing is set, about 2.8 seconds at 40
        // ms per tick.
        if (readyTicks == 70) {
            readyShowing = false;
            readyTicks = 0;

        }
    }
    

    //Draw the level markers
    private void drawAdBars(Graphics g) {
        // Any exception while drawing, for example from a missing bar image, is caught and the
        // rest of the bars are not drawn.
        try {


            if (selectedItem == 0) {

                g.setColor(246, 234, 46);
                g.fillRect(0, 50 - MenuScreen.adOffset, MenuScreen.bottomAdImage.getWidth(), 2);
            }


            if (selectedItem == itemCount + 1) {
                g.setColor(246, 234, 46);
                // The bottom highlight starts 2 px above the bottom bar's top edge at screenHeight
                // − 50 + adOffset.
                g.fillRect(0, screenHeight - 50 - 2 + MenuScreen.adOffset, MenuScreen.topAdImage.getWidth(), MenuScreen.topAdImage.getHeight());

            }
            if (adVisible[0]) {
                // The top bar hangs with its bottom edge at y = 50 − adOffset, the same line the
                // button and pointer tests use.
                g.drawImage(MenuScreen.topAdImage, screenWidth / 2, 50 - MenuScreen.adOffset, Graphics.BOTTOM | Graphics.HCENTER);

            }
            if (adVisible[1]) {
                g.drawImage(MenuScreen.bottomAdImage, screenWidth / 2, screenHeight - 50 + MenuScreen.adOffset, Graphics.TOP | Graphics.HCENTER);
            }
        } catch (Exception e) {
        }
    }

    //Override method
    protected final void pointerPressed(int x, int y) {
        // In play, a tap in the top strip left of the button pauses the game and opens
        // MenuScreen.topAdUrl. The bottom URL opens only when the game is over and the tap is in
        // the bottom strip, e.g. y ≥ 285 on a 320 px screen with its 15 px margin.
        if (mode == MODE_INTRO) {
            introScreen.startPlay(x, y);
        } else if (mode == MODE_PLAY) {

            if (y <= 50 - MenuScreen.adOffset && x < screenWidth - ImageScaler.adButtonImage.getWidth() && mode != MODE_INTRO) {
                System.out.println("Bottum ADS");

                // Pausing only while playable keeps these taps from pausing under the orientation
                // warning.
                if (playable) {
                    paused = true;
                }

                try {
                    midlet.platformRequest(MenuScreen.topAdUrl);
                } catch (Exception e) {
                    // If the platform request throws, the method returns with the game already
                    // paused.
                    return;
                }
            } else if (y < screenHeight - 50 + bottomAdMargin || !ScoreBoard.isGameOver) {

                int bodyCount = court.getBodyCount();
                Body[] bodies = court.getBodies();
                for (int i = 0; i < bodyCount; i++) {
                    Body body = bodies[i];
                    // Only bodies whose shape type is 0 are checked; the launch in pointerReleased
                    // uses the same filter.
                    if (body.getShape().getType() != 0) {
                        continue;
                    }
                    if (x > body.getOrigin().getIntX() - circleImage.getWidth() / 2 && x < body.getOrigin().getIntX() + circleImage.getWidth()) {
                        if (y > body.getOrigin().getIntY() - circleImage.getHeight() / 2) {
                            circleImage.getHeight();
                        }
                    }
                }

            } else {

                System.out.println("Bottum ADS");

                if (playable) {
                    paused = true;
                }

                try {
                    midlet.platformRequest(MenuScreen.bottomAdUrl);
                } catch (Exception e) {
                    return;
                }

            }
        }
        else if (mode == MODE_LEVEL_MENU) {

            levelMenu.handlePointer(x, y);


        }


    }

    //Override method
    protected final void pointerReleased(int x, int y) {
        if (!orientationOk) {
            return;
        }

        if (mode != MODE_INTRO) {

            // Ad-button area: on the level menu it opens the main menu. In play it resets the
            // game and switches to the level menu.
            if (x > screenWidth - ImageScaler.adButtonImage.getWidth() && y > 50 - MenuScreen.adOffset - ImageScaler.adButtonImage.getHeight() && y < 50 - MenuScreen.adOffset) {
                if (mode == MODE_LEVEL_MENU) {
                    System.out.println("bbbbbbbbbbbbbbbb");
                    midlet.StartMenuScreen();

                } else {
                    // requestReset drops the court and sets resetPending, and resetGame then
                    // clears resetPending; court stays null until setCourt is called again.
                    requestReset();
                    resetGame();
                    mode = MODE_LEVEL_MENU;
                }
                return;
            }
        }


        if (mode == MODE_PLAY) {
            // A release between the bars while paused resumes the game and starts the countdown
            // unless the ready image still shows. Because countdownFlag is then 1, the same
            // release cannot also fire a shot.
            if (x > 0 && x < screenWidth && y > MenuScreen.bottomAdImage.getHeight() && y < screenHeight - MenuScreen.bottomAdImage.getHeight() && paused ) {
                if (paused) {
                    paused = false;
                    if (playable && !readyShowing) {
                        countdownFlag = 1;
                    }
                }
            }
            if (playable) {
                if (countdownFlag == 0) {
                    if (!readyShowing) {
                        // The first release freezes the arrow, because the sweep runs only in
                        // phase 0. The second spends a ball and launches it. Both need y > 50, so
                        // taps in the top strip never shoot.
                        if (Settings.ballsLeft > 0 && y > 50 && phase == 0 && countdownFlag == 0 && !paused) {
                            phase = 1;
                            shotOver = false;
                        } else if (Settings.ballsLeft > 0 && y > 50 && phase == 1 && countdownFlag == 0 && !paused) {
                            phase = 2;
                            Settings.ballsLeft--;
                            int bodyCount = court.getBodyCount();
                            Body[] bodies = court.getBodies();
                            for (int i = 0; i < bodyCount; i++) {
                                Body body = bodies[i];
                                if (body.getShape().getType() != 0) {
                                    continue;
                                }
                                // Every type-0 body is woken and gets the same launch velocity.
                                body.activate(true);
                                System.out.println("f"+court.power);
                                // The angle in degrees is turned into radians (0.0174532925 is
                                // pi/180). At aimAngle 90, cos is about 0, so the whole launch
                                // strength goes into offsetY.
                                court.launchX = (int) ( court.power * Math.cos(court.aimAngle * 0.0174532925));
                                // For example, power 65536 at aimAngle 60 gives launchX 32768 and
                                // launchY 56755.
                                court.launchY = (int) ( court.power * Math.sin(court.aimAngle * 0.0174532925));
                                System.out.println("fx"+court.launchX);
                                System.out.println("fy"+court.launchY);
                                // The launch vector is also kept in the static
                                // BallView.launchVelocity.
                                BallView.launchVelocity = new Vec2(court.launchX, court.launchY);
                                body.addVelocity(BallView.launchVelocity);
                            }
                        }
                    }
                }
            }
        } else if (mode == MODE_WIN) {
            winScreen.handlePress(x, y);
        }
    }

    //Override method
    protected final void pointerDragged(int x, int y) {
        if (Settings.ballsLeft > 0 && phase == 1) {
            
            if (x > arrowX && x < arrowX + 2 * circleImage.getWidth() && y > arrowY && y < arrowY + 2 * circleImage.getHeight()) {
                if (y > lastY && x > lastX) {
                    court.power -= 1<<14;

                    System.out.println("arrow.getHeight()" + arrow.getHeight());
                    if (arrowHeight < 2 * circleImage.getHeight()) {
                        arrowHeight++;
                    }
                    if (arrowWidth < 2 * circleImage.getWidth()) {
                        arrowWidth++;
                    }

                } else if (y < lastY && x < lastX) {
                    // -1<<14 is −16384, so this line adds 16384 to the power.
                    court.power -= -1<<14;

                    if (arrowHeight > circleImage.getHeight()) {
                        arrowHeight--;
                    }
                    if (arrowWidth > circleImage.getWidth()) {
                        arrowWidth--;
                    }
                }
                // Updated only for points inside the box, so a drag that leaves and comes back
                // compares against the last point inside it.
                lastY = y;
                lastX = x;
            }
        }
    }

    /**Request reset for resync all object properties */
    public final synchronized void requestReset() {
        resetPending = true;
        court = null;
    }
}
