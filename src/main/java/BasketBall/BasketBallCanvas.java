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

    public static Sprite basketSprite;
    public static Sprite basketBackSprite;
    private Background hud;

    public ApplicationMidlet midlet;
    private Timer timer;
    public int level = 0;
    private IntroScreen introScreen; // intro screen
    private LevelSelector menuScreen;// Menu screen
    private static Settings shotState;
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
    public static int phase = 0;   //Variable for check the phase of gameplay
    private static SoundEffects mysound;
    public static int screenWidth = Links.width;  //Width of the game screen
    public static int screenHeight = Links.height;    //Height of the game screen
    private ScoreBoard scoreView;
    private static int addadd = 0;
    public static int level_b = 1;
    public static int width = 0;
    private static int height = 0;
    private int lastLevel = 1;
    private static Image pause;
    public static Image stripImage;
    private static Image strip;
    private static Image counterImg;
    private int w;
    private int h;
    private int l_b;
    private static boolean flag = true;

    private Sprite counter;
    public static int mode_P = 1;
    public static int mode_L = 3;
    public static int mode_G = 4;
    public static int mode_W = 5;  //constants for game state
    private static int flag_sound = 1;
    private static int counterFlag = 0;
    public static int mode = mode_P;
    private boolean comboActive = false;
    private int combo = 1;
    public static boolean[] marker = new boolean[]{true, false};
    public static Image[] balls;
    private static boolean Scored = false;
    private static Image arrow;
    private LevelMenu achievementsScreen;
    private static boolean flag2 = false;
    public static boolean flagShown = false;   //Variable for the pause
    public static boolean firstTime = false;
    private static boolean flagforcollision = false;
    private static int count = 0;
    public static int Exit = 0;
    public static Image scoreImage;
    private static Image win;
    private static Image soundImg;
    private static Image dotImg;
    private static int counterTick;
    private static int cc;
    private static int animation = 0;
    private boolean isWin = false;
    private boolean doit = false;
    private boolean flagcombo = false;
    private boolean showOne = false;
    private int playing = 1;
    private int lastX = 0;
    private int lastY = 0;

    BasketBallCanvas(ApplicationMidlet midlet1) {
        setFullScreenMode(true);

        l_b = screenWidth / 8;
        balls = new Image[l_b];
        midlet = midlet1;

        // Screens 400 pixels tall or less get 15 extra pixels, which lower the edge of the bottom
        // ad zone in pointerPressed.
        if (screenHeight <= 400) {
            addadd = 15;
        } else {
            addadd = 0;
        }
        // width is the shorter screen side and height the longer, so the layout stays
        // portrait-sized whichever way the device reports its screen.
        if (screenWidth < screenHeight) {
            width = screenWidth;
            height = screenHeight;
        } else {
            width = screenHeight;
            height = screenWidth;
        }

        introScreen = new IntroScreen(midlet);
        if (ApplicationMidlet.isSoundOn) {
            mysound = new SoundEffects();
        }
        try {
            scoreImage = ImageScaler.scale(Image.createImage("/res/item/background/score.png"), width, (int) (0.8166666666666667 * width));
            pause = ImageScaler.scale(Image.createImage("/res/item/decorator/ready.png"), (int) (0.9375 * screenWidth), (int) (0.625 * screenHeight));
            strip = ImageScaler.scale(Image.createImage("/res/item/decorator/pause.png"), (int) (0.8333333333333334 * width), (int) (0.4166666666666667 * width));

            stripImage = ImageScaler.scale(Image.createImage("/res/item/decorator/strip.png"), 240, 19);

            win = ImageScaler.scale(Image.createImage("/res/item/decorator/gamewin.png"), (int) (0.8333333333333334 * width), (int) (0.4166666666666667 * width));

        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        introScreen.setSize(width, height);

        loadSoundImage();
        loadCommonImage();
        loadImagesLittle();
        loadSmileyImage();
        scoreView = new ScoreBoard();
        shotState = new Settings(this);
        achievementsScreen = new LevelMenu(this);
        menuScreen = new LevelSelector(this);
        hud = new Background(this);

        resetGame();

        if (timer == null) {
            timer = new Timer();

            // Ticks start after 100 ms and repeat every 40 ms, about 25 per second. The frame
            // counts above (50, 40, 70) are counted in these ticks.
            timer.schedule(new RepaintTask(this), 100L, 40L);
        }

    }

    public final void setCourt(BallView v) {
        court = v;
    }

    public final void resetGame() {
        playing = 1;
        marker[0] = true;
        marker[1] = false;
        animation = 0;
        isWin = false;
        level = 0;
        Exit = 0;
        doit = false;
        flagforcollision = false;
        phase = 0;
        resetPending = false;
        Scored = false;
        level_b = 1;
        counterTick = 1;
        flagcombo = false;
        comboActive = false;
        combo = 1;
        cc = 1;
        counterFlag = 0;
        if (MenuScreen.soundOn) {
            flag_sound = 1;
        } else {
            flag_sound = 0;
            System.out.println("in oooooo");
        }
        flag2 = true;
        // counter must already exist here, so loadCommonImage has to run before resetGame.
        counter.setFrame(2);
        flagShown = false;
        count = 0;
        firstTime = false;
        scoreView.reset();
        Settings.reset();
        achievementsScreen.updateLayout();
        showOne = false;
    }

    //Override method
    protected final void sizeChanged(int deviceW, int deviceH) {
        // Drawing only goes ahead at the startup screen size. Any other size shows the orientation
        // warning instead.
        if (deviceW == Links.width && deviceH == Links.height) {
            flag = true;
        } else {
            flag = false;
        }
    }

    private void loadImagesLittle() {
        int ww, hh;
        ww = hh = (int) (width * .125);
        int offset = 0;

        ww -= offset;
        hh -= offset;
        try {
            circleImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/circle.png"), ww, hh);
            pollImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/poll.png"), (int) (0.046875 * screenWidth), (int) (0.6041666666666666 * screenHeight));

            ww = hh = (int) (0.16666666666666663 * width);
            basketImage1 = ImageScaler.scale(Image.createImage("/res/item/gameobject/basket1.png"), ww, hh);
            basketImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/basket.png"), ww, hh);
            dotImg = Image.createImage("/res/item/gameobject/dot.png");
            comboImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/combo.png"), (int) (0.375 * width), (int) (0.1875 * width));

        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        basketSprite = new Sprite(basketImage1);
        basketBackSprite = new Sprite(basketImage);
        comboSprite = new Sprite(comboImage);

        for (int a = 0; a < l_b; a++) {
            balls[a] = dotImg;
        }
        loadArrow();
    }

    private void loadArrow() {
        try {
            arrow = ImageScaler.scale(Image.createImage("/res/item/gameobject/arrow.png"), (int) (0.125 * width), (int) (0.125 * width));
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        w = arrow.getWidth();
        h = arrow.getHeight();
    }
    
    // load smiley Image
    private static void loadSmileyImage() {
        int ww, hh;
        try {
            int tmp;
            tmp = (int) (width * 0.375);
            ww = tmp * 3;
            hh = (int) (0.375 * width);
            // keep the strip width divisible by the three frames
            if (ww % 3 != 0) {
                ww = ww - ww % 3;
            }
            smileyImage = ImageScaler.scale(Image.createImage("/res/item/gameobject/smiley.png"), ww, hh);

        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        smileySprite = new Sprite(smileyImage, smileyImage.getWidth() / 3, smileyImage.getHeight());
    }

    private void loadCommonImage() {
        try {
            int ww, hh;
            ww = hh = (int) (width * 0.4166666666666667);
            counterImg = ImageScaler.scale(Image.createImage("/res/item/gameobject/Counter.png"), ww * 3, hh);
        } catch (Exception e) {
        }
        // The counter strip holds three frames; the countdown steps through them from 2 down to 0.
        counter = new Sprite(counterImg, counterImg.getWidth() / 3, counterImg.getHeight());
    }

    //Load the sound icon image
    private void loadSoundImage() {
        try {
            int ww, hh;
            ww = (int) (width * 0.13333333333333333);
            hh = (int) (width * 0.13333333333333333);

            soundImg = ImageScaler.scale(Image.createImage("/res/item/gameobject/sound.png"), ww * 2, hh);
        } catch (Exception e) {
        }
        new Sprite(soundImg, soundImg.getWidth() / 2, soundImg.getHeight());
    }

    //Override method
    protected final void hideNotify()
    {
        super.hideNotify();
        // flag2 is set in resetGame and cleared while the orientation warning shows. Hiding the
        // canvas during play pauses the game.
        if (flag2) {
            flagShown = true;
        }
    }

    //Override Method for core drawing
    protected final void paint(Graphics g) {
        if (!flag) {
            flag2 = false;
            int FaceWidth = getWidth();
            int FaceHeight = getHeight();
            g.setColor(25, 25, 25);
            g.fillRect(0, 0, FaceWidth, FaceHeight);
            g.setColor(255, 255, 255);
            g.drawString("screen orientation change", FaceWidth / 2, 55, Graphics.HCENTER | Graphics.TOP);
            g.drawString("is not supported", FaceWidth / 2, 75, Graphics.HCENTER | Graphics.TOP);
            g.drawString("Please switch back to", FaceWidth / 2, 95, Graphics.HCENTER | Graphics.TOP);
            g.drawString("previous screen orientation", FaceWidth / 2, 115, Graphics.HCENTER | Graphics.TOP);
        } else {
            g.setColor(25, 25, 25);
            g.fillRect(0, 0, screenWidth, screenHeight);
            g.setClip(0, 0, screenWidth, screenHeight);
            g.setColor(255, 255, 255);

            g.drawImage(MenuScreen.backgroundImage, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

            //Draw achievements screen
            if (mode == mode_G) {

                achievementsScreen.paintMenu(g);


                drawAdButton(g);
            } else if (mode == mode_P) {
                Background.drawBackground(g);

                court.paintBalls(g);
                if (firstTime) {
                    g.drawImage(pause, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
                }

                // Countdown shown after resuming from pause
                if (counterFlag == 1) {
                    counter.setPosition(screenWidth / 2 - counter.getWidth() / 2, screenHeight / 2 - counter.getHeight() / 2);
                    counter.paint(g);
                    if (counterFlag == 1 && !firstTime) {
                        if (cc < 39) {
                            // The countdown sprite moves back one frame every 10 ticks, from frame
                            // 2 down to 0. After 39 ticks the countdown ends and frame 2 is
                            // restored for the next resume.
                            if (counterTick % 10 == 0) {

                                counterTick = 1;

                                if (counter.getFrame() > 0) {
                                    counter.prevFrame();
                                }
                            } else {


                                counterTick++;
                            }

                            cc++;

                        } else {

                            System.out.println("in counter........");

                            counterFlag = 0;
                            cc = 0;
                            counterTick = 1;

                            counter.setFrame(2);
                        }


                    }
                }

                //Draw the strip Image
                g.drawImage(stripImage, screenWidth - stripImage.getWidth(), screenHeight - stripImage.getHeight(), Graphics.TOP | Graphics.LEFT);

                shotState.paint(g);
                // Swing the aiming angle back and forth between 0 and 90
                if (phase == 0 && counterFlag == 0 && !flagShown && !firstTime) {
                    // hitCount climbs to 90 and then, with doit set, falls back to 0, so the arrow
                    // sweeps back and forth between 0 and 90 degrees while the player waits to
                    // shoot.
                    if (court.hitCount < 90 && !doit) {
                        court.hitCount++;
                    } else {
                        if (court.hitCount > 0) {
                            doit = true;
                            court.hitCount--;
                        } else {
                            doit = false;
                        }
                    }
                }

                if (basketSprite.collidesWith(circleImage, court.drawX, court.drawY, true)) {
                    flagforcollision = true;

                    System.out.println("boolcollide true collision");
                }
                // A score counts only after the ball has touched the basket and then dropped below
                // the top of the basket sprite. Touching the basket alone is not enough.
                if (flagforcollision == true && court.drawY > basketSprite.getY()) {
                    Scored = true;
                    flagforcollision = false;
                }

                // The shot is over once the ball nears the bottom edge. playing lets the fail or
                // gift sound play only once per shot; it is set back to 1 when the next level
                // starts.
                if (court.drawY >= screenHeight - circleImage.getHeight() - circleImage.getHeight() / 5 && phase == 2) {


                    showOne = true;

                    if (!Scored) {
                        if (ApplicationMidlet.isSoundOn && flag_sound == 1) {
                            if (playing == 1) {
                                playing = 0;
                                mysound.playFail();
                            }
                        }

                    } else if (Scored && ApplicationMidlet.isSoundOn && flag_sound == 1) {
                        if (playing == 1) {
                            playing = 0;
                            mysound.playGift();
                        }

                    }

                }


                if (showOne && phase == 2 && flagcombo == false) {
                    // The smiley shows for 50 frames: frame 0 after a score and frame 1 after a
                    // miss. Then the outcome is applied once and flagcombo is set.
                    if (Exit < 50) {
                        Exit++;
                        if (!Scored) {

                            smileySprite.setFrame(1);

                        } else {

                            smileySprite.setFrame(0);
                        }

                        smileySprite.setPosition(screenWidth / 2 - smileySprite.getWidth() / 2, screenHeight / 2 - smileySprite.getHeight() / 2);
                        smileySprite.paint(g);
                    } else {
                        flagcombo = true;
                        if (Scored) {
                            // The first score in a row only starts the combo. Each later
                            // consecutive score raises combo and adds combo*100, so the second
                            // score in a row adds 200. A miss resets combo to 1.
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


                        if (Scored) {
                            // A score gives back the ball used and adds a flat 50 points on top of
                            // any combo bonus.
                            Settings.ballsLeft++;

                            ScoreBoard.score += 50;
                        }
                        Scored = false;
                        Exit = 0;
                    }
                }
                if (flagcombo == true) {
                    if (comboActive && animation < 40 && combo > 1) {


                        animation++;
                        comboSprite.setPosition(screenWidth / 2 - comboSprite.getWidth() / 2, screenHeight / 2 - comboSprite.getHeight() / 2);
                        comboSprite.paint(g);

                        g.setColor(255, 0, 0);
                        g.setFont(scoreFont);
                        g.drawString("" + combo, comboSprite.getX() + scoreFont.getHeight() / 2, comboSprite.getY(), Graphics.TOP | Graphics.LEFT);
                    } else {
                        // A combo of 10 or more wins the game. Otherwise a new level from 0 to 5
                        // is picked at random and the shot state is reset.
                        if (combo >= 10) {
                            animation = 0;
                            isWin = true;
                        } else {

                            flagcombo = false;
                            court.reset();
                            int x = 0;
                            int y = 6;
                            Random rn = new Random();
                            // Math.abs can return a negative value for Integer.MIN_VALUE, so in
                            // that single case rand could be negative.
                            int rand = (int) (x + Math.abs(rn.nextInt()) % (y - x));
                            level = rand;
                            midlet.startLevel1();
                            resetPending = false;
                            loadArrow();
                            doit = false;
                            animation = 0;
                            phase = 0;
                            playing = 1;

                        }
                    }
                }


                if (isWin) {

                    if (animation < 40) {
                        animation++;
                        g.drawImage(win, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
                    } else {
                        isWin = false;
                        mode = mode_W;

                    }


                }
                scoreView.drawScore(g);

                //draw arrow
                if ((phase == 0 || phase == 1) && !Settings.arrowHidden) {
                    BallView.drawRotatedImage(ImageScaler.scale(arrow, w, h), court.hitCount, g, arrowX, (arrowY));
                }

                drawLevelMarkers(g);

                //Draw pause image
                if (flagShown) {
                    if (!ScoreBoard.isGameOver) {
                        g.drawImage(strip, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
                    }
                }
                //Advance the court when court is not null, there is no reset, no pause and no countdown
                if (court != null && !resetPending && !flagShown && counterFlag == 0) {
                    court.advance();
                }

                drawAdButton(g);
                if (ScoreBoard.score > 1500) {
                    LevelMenu.unlockLevel(2);
                }
                if (ScoreBoard.score > 2000) {
                    LevelMenu.unlockLevel(3);
                }
            } else if (mode == mode_W) {
                menuScreen.paint(g);
                drawLevelMarkers(g);
            } //Draw intro screen
            else if (mode == mode_L) {
                introScreen.paint(g);
            }

        }

    }

    //Draw Ad Button
    private static void drawAdButton(Graphics g) {
         g.drawImage(ImageScaler.adButtonImage, screenWidth - ImageScaler.adButtonImage.getWidth(), 
                 50 - MenuScreen.adOffset - ImageScaler.adButtonImage.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    //Hides the ready image after 70 ticks
    public static void forResetCombo() {


        if (firstTime) {
            count++;
        }
        // The ready image hides after 70 calls while firstTime is set, about 2.8 seconds at 40 ms
        // per tick.
        if (count == 70) {
            firstTime = false;
            count = 0;

        }
    }
    

    //Draw the level markers
    private void drawLevelMarkers(Graphics g) {
        try {


            if (level_b == 0) {

                g.setColor(246, 234, 46);
                g.fillRect(0, 50 - MenuScreen.adOffset, MenuScreen.bottomAdImage.getWidth(), 2);
            }


            if (level_b == lastLevel + 1) {
                g.setColor(246, 234, 46);
                g.fillRect(0, screenHeight - 50 - 2 + MenuScreen.adOffset, MenuScreen.topAdImage.getWidth(), MenuScreen.topAdImage.getHeight());

            }
            if (marker[0]) {
                g.drawImage(MenuScreen.topAdImage, screenWidth / 2, 50 - MenuScreen.adOffset, Graphics.BOTTOM | Graphics.HCENTER);

            }
            if (marker[1]) {
                g.drawImage(MenuScreen.bottomAdImage, screenWidth / 2, screenHeight - 50 + MenuScreen.adOffset, Graphics.TOP | Graphics.HCENTER);
            }
        } catch (Exception e) {
        }
    }

    //Override method
    protected final void pointerPressed(int x, int y) {
        if (mode == mode_L) {
            introScreen.moreElements(x, y);
        } else if (mode == mode_P) {

            // A press in the top banner, left of the ad button, pauses the game and opens the top
            // ad link. A press in the bottom banner opens the bottom ad link.
            if (y <= 50 - MenuScreen.adOffset && x < screenWidth - ImageScaler.adButtonImage.getWidth() && mode != mode_L) {
                System.out.println("Bottum ADS");

                if (flag2) {
                    flagShown = true;
                }

                try {
                    midlet.platformRequest(MenuScreen.topAdUrl);
                } catch (Exception e) {
                    return;
                }
            } else if (y < screenHeight - 50 + addadd || !ScoreBoard.isGameOver) {

                int y1 = y;
                int x1 = x;
                int count = court.getBodyCount();
                Body[] bodies = court.getBodies();
                for (int i = 0; i < count; i++) {
                    Body one = bodies[i];
                    if (one.getShape().getType() != 0) {
                        continue;
                    }
                    if (x1 > one.getOrigin().getIntX() - circleImage.getWidth() / 2 && x1 < one.getOrigin().getIntX() + circleImage.getWidth()) {
                        if (y1 > one.getOrigin().getIntY() - circleImage.getHeight() / 2) {
                            circleImage.getHeight();
                        }
                    }
                }

            } else {

                System.out.println("Bottum ADS");

                if (flag2) {
                    flagShown = true;
                }

                try {
                    midlet.platformRequest(MenuScreen.bottomAdUrl);
                } catch (Exception e) {
                    return;
                }

            }
        }
        else if (mode == mode_G) {

            achievementsScreen.handlePointer(x, y);


        }


    }

    //Override method
    protected final void pointerReleased(int x, int y) {
        if (!flag) {
            return;
        }

        if (mode != mode_L) {
            int x9 = x;
            int y9 = y;

            // Ad-button area: on the achievements screen it opens the menu. In play it resets the
            // game and switches to the achievements screen.
            if (x9 > screenWidth - ImageScaler.adButtonImage.getWidth() && y9 > 50 - MenuScreen.adOffset - ImageScaler.adButtonImage.getHeight() && y9 < 50 - MenuScreen.adOffset) {
                if (mode == mode_G) {
                    System.out.println("bbbbbbbbbbbbbbbb");
                    midlet.StartMenuScreen();

                } else {
                    requestReset();
                    resetGame();
                    mode = mode_G;
                }
                return;
            }
        }


        if (mode == mode_P) {
            // When the game is paused, a release inside the play area between the markers resumes
            // it and starts the countdown, unless the ready image is still showing.
            if (x > 0 && x < screenWidth && y > MenuScreen.bottomAdImage.getHeight() && y < screenHeight - MenuScreen.bottomAdImage.getHeight() && flagShown ) {
                if (flagShown) {
                    flagShown = false;
                    if (flag2 && !firstTime) {
                        counterFlag = 1;
                    }
                }
            }
            if (flag2) {
                if (counterFlag == 0) {
                    if (!firstTime) {
                        int y11 = y;
                        // The first release shows the arrow (phase 1). The second release fires
                        // (phase 2) and uses up one ball. Touches at y 50 or above are ignored.
                        if (Settings.ballsLeft > 0 && y11 > 50 && phase == 0 && counterFlag == 0 && !flagShown) {
                            phase = 1;
                            showOne = false;
                        } else if (Settings.ballsLeft > 0 && y11 > 50 && phase == 1 && counterFlag == 0 && !flagShown) {
                            phase = 2;
                            Settings.ballsLeft--;
                            int count = court.getBodyCount();
                            Body[] bodies = court.getBodies();
                            for (int i = 0; i < count; i++) {
                                Body one = bodies[i];
                                if (one.getShape().getType() != 0) {
                                    continue;
                                }
                                one.activate(true);
                                System.out.println("f"+court.accumulator);
                                // The angle in degrees is turned into radians (0.0174532925 is
                                // pi/180). At hitCount 90, cos is about 0, so the whole launch
                                // strength goes into offsetY.
                                court.offsetX = (int) ( court.accumulator * Math.cos(court.hitCount * 0.0174532925));
                                court.offsetY = (int) ( court.accumulator * Math.sin(court.hitCount * 0.0174532925));
                                System.out.println("fx"+court.offsetX);
                                System.out.println("fy"+court.offsetY);
                                BallView.anchor = new Vec2(court.offsetX, court.offsetY);
                                one.addVelocity(BallView.anchor);
                            }
                        }
                    }
                }
            }
        } else if (mode == mode_W) {
            menuScreen.handlePress(x, y);
        }
    }

    //Override method
    protected final void pointerDragged(int x, int y) {
        if (Settings.ballsLeft > 0 && phase == 1) {
            
            if (x > arrowX && x < arrowX + 2 * circleImage.getWidth() && y > arrowY && y < arrowY + 2 * circleImage.getHeight()) {
                if (y > lastY && x > lastX) {
                    // Each step of a drag down and to the right takes 1<<14 (16384) from the
                    // launch strength and grows the arrow, up to twice the circle size.
                    court.accumulator -= 1<<14;

                    System.out.println("arrow.getHeight()" + arrow.getHeight());
                    if (h < 2 * circleImage.getHeight()) {
                        h++;
                    }
                    if (w < 2 * circleImage.getWidth()) {
                        w++;
                    }

                } else if (y < lastY && x < lastX) {
                    // Subtracting -1<<14 adds 16384 back, the inverse of the step above. The arrow
                    // shrinks down to the circle size.
                    court.accumulator -= -1<<14;

                    if (h > circleImage.getHeight()) {
                        h--;
                    }
                    if (w > circleImage.getWidth()) {
                        w--;
                    }
                }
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
