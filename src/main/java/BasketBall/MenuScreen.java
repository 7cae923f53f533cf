/*
 * Main menu canvas for the game. It draws a background, the menu panel, a volume toggle and two ad
 * banners, and it routes taps either to menu actions or to the help, about and disclaimer screens,
 * according to the static currentState. The constructor loads and scales images, requests an ad
 * through AdView, and starts AdsRefreshTask, which repaints every 500 ms and calls requestAds from
 * time to time to fetch a new ad. adsReceived and adsReceivedError fill the shared static banner
 * images and URLs, falling back to defaultAdImage. The sub-screens read these statics, and
 * pointerReleased is where state changes happen.
 */
package BasketBall;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdListener;
import unnamed.AdView;

public final class MenuScreen extends Canvas implements AdListener
		{
	
	private int soundToggle = 0;
	
	/**
	 * Public static and not final; currentState is compared against these values.
	 */
	public static int STATE_MAIN = 1;

	public static int STATE_HELP = 2;

	public static int STATE_ABOUT = 3;

	public static int STATE_DISCLAIMER = 4;
	
	private Timer timer;

	/**
	 * Static and shared: HelpScreen sets it back to STATE_MAIN to leave the help page.
	 */
	public static int currentState = STATE_MAIN;

	/**
	 * Where GameSession's full-screen ad goes back to (1 intro, 2 about, 3 main menu, 6 the game)
	 * and the menu states it restores; nothing in this suite starts GameSession.
	 */
	public static int returnMode = 0;

	public static int screenIntro = STATE_MAIN;

	public static int screenGame = STATE_MAIN;

	/**
	 * Copied from Links once. sizeChanged never changes these; it only flags a size mismatch.
	 */
	private int screenHeight = Links.height;

	private int screenWidth = Links.width;

	private int menuItemCount = 7;

	/**
	 * 0 is the top banner, menuItemCount + 1 (8) is the bottom banner, and 1 to 6 are menu
	 * actions. It is static and keeps its value between taps.
	 */
	public static int selectedItem = 1;

	/**
	 * Index 0 controls the banner drawn at the top and index 1 the one at the bottom; nothing
	 * shown sets them false.
	 */
	private boolean[] adVisible = { true, true };

	public static String topAdUrl = "";

	public static String bottomAdUrl = "";

	public static Image topAdImage = null;

	public static Image bottomAdImage = null;

	public static Image defaultAdImage;

	/**
	 * 15 on screens at most 320 tall, otherwise 0. It moves both banners and their tap bands 15 px
	 * toward the screen edges.
	 */
	public static int adOffset=0;

	private AdView adView = null;

	private Image[] menuImages = new Image[menuItemCount];

	private Image[] menuSelectedImages = new Image[menuItemCount];

	ApplicationMidlet midlet;

	private final HelpScreen helpScreen;

	private final AboutScreen aboutScreen;

	private final DisclaimerScreen disclaimerScreen;
	
	/**
	 * Interstitial shown for item 5, with isFirstRun false.
	 */
	private SplashScreen exitInterstitial;

	/**
	 * While false, taps are ignored and paint shows only an orientation warning.
	 */
	private static boolean orientationOk;

	public static boolean soundOn = true;

	public static Image backgroundImage;
	private static Image  menuBackground, 
			volumeImage;

	private Sprite volumeSprite;
	
	
	public MenuScreen(
			final ApplicationMidlet midlet)
			{

		Font menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
				Font.SIZE_LARGE);
		setFullScreenMode(true);
		
		 if(screenHeight <=320){
		 adOffset=15;
		 menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
		 Font.SIZE_SMALL);
		 }else{
		 menuFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
		 Font.SIZE_LARGE);
		 }
		orientationOk = true;
		new TextRenderer();
		exitInterstitial = new SplashScreen(midlet);
		this.midlet = midlet;
		helpScreen = new HelpScreen(this);
		aboutScreen = new AboutScreen(this);
		disclaimerScreen = new DisclaimerScreen(this);

		// The ad request goes out before the images load; until an answer arrives, both banners
		// use the default image and the fixed fallback URL set below.
		adView = new AdView(this.midlet, ApplicationMidlet.App_ID, getWidth(), getHeight(),
				this,ApplicationMidlet.store,"false");
		adView.requestAds();
		loadImages();

		topAdImage = bottomAdImage = defaultAdImage;
		bottomAdUrl ="http://www.samplestudio.example/";
		topAdUrl="http://www.samplestudio.example/";
		if (timer == null) {
			timer = new Timer();

			// First run after 5000 ms, then every 500 ms.
			timer.schedule(new AdsRefreshTask(this), 5000,
					500);

		}
		
		if(ApplicationMidlet.isSoundOn)
			soundOn = true;
		else
			soundOn = false;
		// Frame 0 of the volume sprite goes with sound on, frame 1 with sound off; pointerReleased
		// switches between 0 and 1.
		soundToggle = soundOn ? 0 : 1;
	}

	/**
	 * Asks the AdView for a new ad. AdsRefreshTask calls it every 25th run.
	 */
	public final void requestAds() {

		adView.requestAds();
	}
	
	/**
	 * <p>
	 * Draws the Top and Bottom bar.
	 * </p>
	 * 
	 * @param g
	 */
	private void drawAdBars(Graphics g) {

		// Any exception while drawing is swallowed, so paint goes on after the banners.
		try {

			// The selected banner gets a 2-pixel yellow rule at its inner edge, using topAdImage's
			// width for both rules.
			if (selectedItem == 0) {
				g.setColor(246, 234, 46);

				g.fillRect(
						screenWidth / 2 - topAdImage.getWidth() / 2,50-adOffset,
						
						topAdImage.getWidth(), 2);

			}

			
			if (selectedItem == menuItemCount + 1) {
				g.setColor(246, 234, 46);

				g.fillRect(screenWidth / 2 - topAdImage.getWidth() / 2,
						
						screenHeight - 50+adOffset,
						
						topAdImage.getWidth(), 2);

			}
			// The top position draws bottomAdImage, anchored by its bottom edge at 50 - adOffset.
			// The bottom position draws topAdImage from screenHeight - 50 + adOffset down.
			// adsReceived fills both from the same element.
			if (adVisible[0]) {
				g.drawImage(bottomAdImage,
						
						screenWidth/2,50-adOffset, 
						
						Graphics.HCENTER | Graphics.BOTTOM);

			}
			if (adVisible[1]) {
				g.drawImage(topAdImage, 
						
						screenWidth/2,screenHeight-50+adOffset, Graphics.HCENTER| Graphics.TOP);

			}

		} catch (Exception e) {
		}

	}

	// AdListener Interface methods
	public final void adsReceived(Vector params) {

		// Both slots get the same image and URL, so the top and bottom banners always match after
		// an answer.
		topAdImage = (Image) params.elementAt(0);
		topAdUrl = (String) params.elementAt(1);

		bottomAdImage = (Image) params.elementAt(0);
		bottomAdUrl = (String) params.elementAt(1);
		
		if(topAdImage==null){
			topAdImage = defaultAdImage;
			topAdUrl = "http://www.samplestudio.example/";
		}
		if(bottomAdImage==null){
			bottomAdImage = defaultAdImage;
			bottomAdUrl ="http://www.samplestudio.example/";
		}

	}

	/**
	 * On any error code, both slots go back to the default image and fallback URL.
	 */
	public final void adsReceivedError(int err) {
		try {
			topAdImage = defaultAdImage;
			bottomAdImage = topAdImage;
			topAdUrl="http://www.samplestudio.example/";
			bottomAdUrl="http://www.samplestudio.example/";
			}
		 catch (Exception e) {
			e.printStackTrace();
		}

	}

	
	protected final void sizeChanged(int w, int h) {

		// Only the exact size from Links counts as correct; a rotated screen, such as 320 x 240
		// for 240 x 320, sets the flag false.
		if (w == Links.width && h == Links.height)
			orientationOk = true;
		else
			orientationOk = false;

	}

	/**
	 * load images
	 */
	private void loadImages() {

		try {

			// The default ad is scaled to screenHeight wide and 50 tall: a 320-tall screen gives
			// 320 x 50.
			defaultAdImage = Image.createImage("/res/add.png");
			defaultAdImage = ImageScaler.scale(
					defaultAdImage, screenHeight,50);
			Image menuImage = Image.createImage("/res/menu/1.png");

			menuImage = ImageScaler.scale(
					menuImage, (int)(0.5833333333333334 * screenWidth), (int)(0.125 * screenHeight));
			Image menuImageSelected = Image.createImage("/res/menu/1s.png");
			menuImageSelected = ImageScaler.scale(
					menuImageSelected, (int)(0.5833333333333334 * screenWidth), (int)(0.125 * screenHeight));
			// All seven entries share the same two scaled images.
			for (int i = 0; i < menuItemCount; i++) {
				System.out.println("Loading " + i);
				menuImages[i] = menuImage;
				menuSelectedImages[i] = menuImageSelected;
			}

			backgroundImage = Image.createImage("/res/background.png");
			backgroundImage = ImageScaler.scale(
					backgroundImage, screenWidth, screenHeight);

			menuBackground = Image.createImage("/res/menu/menu.png");
			menuBackground = ImageScaler.scale(
					menuBackground, screenWidth, screenHeight);
			// The volume sheet has two frames, each 0.09375 of the width wide: width 240 gives 22,
			// so the sheet is 44 x (0.125 x height).
			int volumeWidth = (int) ((0.09375)*screenWidth);
			int volumeHeight = (int) ((0.12500)*screenHeight);
			volumeImage = Image.createImage("/res/menu/volume.png");
			volumeImage = ImageScaler.scale(
					volumeImage, volumeWidth*2, volumeHeight );

		} catch (Exception e) {
			System.out.println(e.toString());
		}

		// Two frames; the frame index equals soundToggle.
		volumeSprite = new Sprite(volumeImage, volumeImage.getWidth() / 2, volumeImage
				.getHeight());

	}

	/**
	 * draws the menu screen
	 * 
	 * @param g
	 */
	public final void paint(Graphics g) {

		// Shown instead of the menu whenever the size differs from the one in Links; it returns
		// before anything else is drawn.
		if (!orientationOk) {
			int scrW = getWidth();
			int scrH = getHeight();
			int ty = 55;
			g.setColor(25, 25, 25);
			g.fillRect(0, 0, scrW, scrH);

			g.setColor(255, 255, 255);
			g.drawString("screen orientation change", scrW / 2, ty, Graphics.HCENTER
					| Graphics.TOP);
			ty += 20;
			g.drawString("is not supported", scrW / 2, ty, Graphics.HCENTER
					| Graphics.TOP);
			ty += 20;
			g.drawString("Please switch back to", scrW / 2, ty, Graphics.HCENTER
					| Graphics.TOP);
			ty += 20;
			g.drawString("previous screen orientation", scrW / 2, ty, Graphics.HCENTER
					| Graphics.TOP);
			return;
		}
		g.setColor(255,255,255);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.drawImage(backgroundImage, 
				
				screenWidth/2, screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
		
		
		drawAdBars(g);

		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(255, 255, 255);

		if (currentState == STATE_MAIN) {

					
			g.drawImage(menuBackground,
					
					screenWidth/2, screenHeight/2 , Graphics.HCENTER |
							Graphics.VCENTER);

			
			
			// x = 7w - w/4: with a 22-pixel frame this gives 154 - 5 = 149; y is the vertical
			// middle.
			volumeSprite.setFrame(soundToggle);
			volumeSprite.setPosition(7 * volumeSprite.getWidth()
					- volumeSprite.getWidth() / 4, screenHeight / 2);

			volumeSprite.paint(g);
			
			// Drawing the banners again puts them above menuBackground.
			drawAdBars(g);

			
		}

		else if (currentState == STATE_HELP) {
			helpScreen.drawHelp(g);

		} else if (currentState == STATE_ABOUT) {
			aboutScreen.paint(g);

		} else if (currentState == STATE_DISCLAIMER) {
			disclaimerScreen.drawDisclaimer(g);

		}

	}

	public final void refresh() {
		// serviceRepaints makes the repaint happen before returning.
		repaint();
		serviceRepaints();

	}

	/**
	 * handle pointer press event
	 */
	protected final void pointerPressed(int x, int y) {

		if (!orientationOk)
			return;
		System.out.println("menu X = " + x + " y = " + y);
		// Outside the main state, a press only marks aboutScreen.selected by y band on the about
		// screen; the other screens just print.
		if (currentState != STATE_MAIN) {
			if (currentState == STATE_HELP) {
				if (y < topAdImage.getHeight())
					System.out.println("Top ADS");
				else if (y >= helpScreen.viewHeight-topAdImage.getHeight())
					System.out.println("Bottum ADS");
			} else if (currentState == STATE_ABOUT) {
				if (y < topAdImage.getHeight()) {
					System.out.println("Top ADS");
					aboutScreen.selected = 0;
				} else if (y >= aboutScreen.height-topAdImage.getHeight()) {
					System.out.println("Bottum ADS");
					aboutScreen.selected = 2;
				} else if (y >= aboutScreen.height-topAdImage.getHeight() -
						(aboutScreen.font.getHeight()+5) && y < aboutScreen.height-topAdImage.getHeight()) {
					System.out.println("HyperLink");
					aboutScreen.selected = 1;
				}
			}else if (currentState == STATE_DISCLAIMER) {
				if (y < 50)
					System.out.println("Top ADS");
				else if (y >= disclaimerScreen.screenHeight - 50)
					System.out.println("Bottum ADS");
			}

		}
		refresh();

	}

	protected final void pointerReleased(int x, int y) {

		if (!orientationOk)
			return;
		if (currentState == STATE_MAIN) {

			// Bands are tested top to bottom. A tap that matches no band selects nothing, so no
			// earlier action runs again.
			if (y < 50-adOffset)
			{
				selectedItem = 0;

			} else if (y >= screenHeight - 50+adOffset)
			{
				selectedItem = menuItemCount + 1;
			} else {
				if (y < screenHeight / 2 + volumeImage.getHeight()
						&& y > screenHeight / 2) {
					// Item from x: (x - 2*(w/3)) / (2w) + 1. With w = 22, x = 149 gives (149 - 14)
					// / 44 + 1 = 4, the volume slot.
					selectedItem = ((x - (2 * (volumeSprite
							.getWidth() / 3))) / (volumeSprite.getWidth() + volumeSprite
							.getWidth())) + 1;
				} else if (y < screenHeight / 2&& y >50+adOffset)
				{
					// Anywhere between the top strip and the middle of the screen selects item 6.
					selectedItem = 6;
				} else {
					selectedItem = -1;
				}

				System.out.println("selected menu....." + selectedItem);
			}

			if (selectedItem == 0) {
				try {
					midlet.platformRequest(topAdUrl);
				} catch (Exception e) {
					System.out.println("Add");
				}
					
			} else if (selectedItem == menuItemCount+1) {
				
				try {
					midlet.platformRequest(bottomAdUrl);
				} catch (Exception e) {
					System.out.println("Add");
		 }
			}

			else if (selectedItem == 1) {
				
				// Items 1 to 3 start the game when GameSession.adImage is set; otherwise they open
				// the disclaimer, about and help screens in turn.
				if (GameSession.adImage != null)
					{
					BasketBallCanvas.mode = BasketBallCanvas.MODE_INTRO;
					
					midlet.StartGameScreen();
					
					
				
					}
				else
					currentState = STATE_DISCLAIMER;
				}
			else if (selectedItem == 2) {
				if (GameSession.adImage != null)
					{
					BasketBallCanvas.mode = BasketBallCanvas.MODE_INTRO;
					
					midlet.StartGameScreen();
					
					
				
					}
				else
					currentState = STATE_ABOUT;
			}

			else if (selectedItem == 3) {
				if (GameSession.adImage != null)
					{
					BasketBallCanvas.mode = BasketBallCanvas.MODE_INTRO;
					
					midlet.StartGameScreen();
					
					
				
					}
				else
					currentState = STATE_HELP;

			}
			
			
			

			else if (selectedItem == 5) {

		// false means that Option leads to Exit and that a null answer or an error stops the
		// midlet.
		exitInterstitial.startAds(false);
			

				
			Display.getDisplay(midlet).setCurrent(exitInterstitial);

			}

			else if (selectedItem == 6) {

				// Item 6 sets screen 3 and starts the game with the ball already in flight.
				ApplicationMidlet.ScreenNo = 3;
				
				
				midlet.StartGameScreen();
				BasketBallCanvas.readyShowing = true;

				
			}

			// Tested outside the else chain. Sound toggles only for a tap inside the sprite's
			// bounds while ScoreBoard.isGameOver is false.
			if (selectedItem == 4) {
if((x > (volumeSprite.getX())
						&& (x < (volumeSprite
								.getX() + volumeSprite.getWidth()))
						&& soundToggle == 0
						&& y > volumeSprite.getY() && y < (volumeSprite
						.getY() + volumeSprite.getHeight()))&&!ScoreBoard.isGameOver)
					{
					soundToggle =1;
					soundOn = false;
				
		}else if((x > (volumeSprite.getX())
						&& (x < (volumeSprite
								.getX() + volumeSprite.getWidth()))
						&& soundToggle == 1
						&& y > volumeSprite.getY() && y < (volumeSprite
						.getY() + volumeSprite.getHeight()))&&!ScoreBoard.isGameOver){
				soundToggle = 0;
				soundOn = true;
				}
			}

		} else if (currentState == STATE_HELP) {
			// Sub-screens handle their own releases, then everything is repainted.
			helpScreen.handleTap(x, y);

		} else if (currentState == STATE_ABOUT) {
			aboutScreen.pointerPressed(x, y);

		} else if (currentState == STATE_DISCLAIMER) {
			disclaimerScreen.handlePointer(x, y);

		}
		refresh();
	}

	protected final void pointerDragged(int x, int y) {
		// A drag only repaints.
		if (!orientationOk)
			return;
		refresh();
	}
}
