/*
 * Full-screen canvas that shows an interstitial ad. startAds builds an AdView for the current
 * screen size, starts a 500 ms timer that drives SplashTimerTask, and requests an ad; until an
 * image arrives, paint shows a message and an animated loading sprite. The AdListener callbacks
 * then do one of two things. If an image arrives, they put Click and Option commands over it. If
 * no image or an error comes back, they hand control to the midlet: starting the main app on a
 * first run, stopping it otherwise. Option leads to Skip on a first run and to Exit on later runs,
 * and every ad answer cancels the timer.
 */
package BasketBall;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdListener;
import unnamed.AdView;

public final class SplashScreen extends Canvas implements CommandListener,
		AdListener  {
	/**
	 * Static, so every instance shares it; each startAds call replaces it with a new AdView.
	 */
	private static AdView adView;
	private Image adImage = null;
	private Command clickCommand,exitCommand,skipCommand,optionCommand, optionAltCommand;
	
	/**
	 * Destination URL that came with the ad; the Click command and any tap pass it to
	 * platformRequest. It stays null until adsReceived runs.
	 */
	private String clickUrl;
	private String message = "Sample Studio believes in rapid, iterative customer driven development. Please download and" +
			" try our products! As we are continually updating our products we welcome your suggestions. Send feedback " +
			"to support@samplestudio.example";
	/**
	 * Chooses what follows the ad: true leads on to the main app, false stops the midlet. startAds
	 * sets it.
	 */
	boolean isFirstRun = true;
	ApplicationMidlet midlet;
	/**
	 * Read once during construction; sizeChanged and startAds update it later, and paint uses it.
	 */
	int screenWidth =getWidth();
	private int screenHeight = getHeight();

	private Timer timer;
	
	private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);

	int counter = 0;
	/**
	 * Start x of the message, three quarters of the way across: a width of 240 gives 180.
	 * SplashTimerTask scrolls it left.
	 */
	public int textX  = screenWidth * 3/ 4 ;

	/**
	 * Twelve ticks of SplashTimerTask scroll the message by this much, one screen width.
	 */
	int slideDistance = screenWidth;
	
	private Image loadingImage;
	
	/**
	 * Built in the constructor from a sheet that is twelve equal frames wide; paint draws it while
	 * no ad image is present.
	 */
	public Sprite loadingSprite;
	/**
	 * Our static animation sequence
	 */
	private int frameSequence[] = {

	0, 1, 2, 3,  4, 5, 6, 7, 8, 9, 10, 11
	};
	
	/**
	 * Only the stored size is updated; the next paint fills and centres using it.
	 */
	public final void sizeChanged(int w, int h) {
		screenHeight = h;
		screenWidth = w;
	}
	
	public SplashScreen(ApplicationMidlet midlet) {
		this.midlet = midlet;
		
		try {
		// Frame width and sheet height are fixed fractions of screen height. For a height of 320,
		// frameWidth = 46, so the sheet is scaled to 552 x 35.
		int frameWidth = (int)(screenHeight*0.14583333333333334);
		loadingImage = ImageScaler.scale(Image.createImage("/res/loading.png"),frameWidth * 12, (int)(screenHeight*0.109375));
		// The scaled width divided by 12 gives one frame, which matches the twelve-entry
		// frameSequence.
		loadingSprite = new Sprite(loadingImage, loadingImage.getWidth() / 12,
				loadingImage.getHeight());
		loadingSprite.setFrameSequence(frameSequence);
		}catch(Exception e){}
	}

	
	/**
	 * Resets the counter and re-reads the canvas size before building the AdView, so the ad
	 * request uses the size at call time.
	 */
	public final void startAds(boolean isFirstRun){
		counter = 0;
		screenWidth =getWidth();
		screenHeight = getHeight();
		this.isFirstRun = isFirstRun;
		adView = new AdView(midlet, ApplicationMidlet.App_ID, screenWidth, 
				screenHeight, this,ApplicationMidlet.store,"true");
		
		
		// A timer is created only when none exists; stopTimer nulls it, so each new startAds
		// after an answer gets a fresh timer and repeated calls don't stack timers. It is
		// scheduled before the ad is asked for, as an answer may come on its own thread at once
		// and cancel it.
		if (timer == null) {
			timer = new Timer();

			// First run after 500 ms, then every 500 ms.
			timer
					.schedule(new SplashTimerTask(this), 500, 500);

		}
		
		adView.requestAds();
	}

	// paint method
	protected final void paint(Graphics g) {

		
		// One platform string gets a white background with black text; every other platform gets
		// black with white.
		if(ApplicationMidlet.store.equals("nokia1"))
			g.setColor(255, 255, 255);
		else
			g.setColor(0, 0, 0);
		g.fillRect(0, 0, screenWidth, screenHeight);
		g.setFont(font);
		
		if(ApplicationMidlet.store.equals("nokia1"))
			g.setColor(0, 0, 0);
		else
			g.setColor(255, 255, 255);
		if (adImage != null) {
			g.drawImage(adImage,screenWidth/2, screenHeight/2 , Graphics.HCENTER|Graphics.VCENTER);
		} else {
			g.drawString(message, textX, screenHeight/3, 
					Graphics.TOP| Graphics.LEFT);
			// loadingImage width / 24 is half of one frame (width / 12 / 2), so the current frame
			// is centred horizontally.
			loadingSprite
					.setPosition(screenWidth / 2 -loadingImage.getWidth() / 24, screenHeight / 2 - loadingImage.getHeight() / 2);
			loadingSprite.paint(g);
		}
	}

	protected final void pointerPressed(int x, int y) {

		// Any tap inside the canvas opens the click URL, whether or not an ad image is shown.
		if (x < getWidth() && y < getHeight()) {
			// Platform request to get advertisement in a browser
			openClickUrl();
						
		}

		repaint();

	}

	final void stopTimer() {
		// Cancelling and nulling lets startAds create a new timer; a second call does nothing.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private void removeCommands(){
		// Any of the five commands may still be null here; exceptions are only printed.
		try
		  {
		    removeCommand(clickCommand);
		    removeCommand(optionCommand);
		    removeCommand(skipCommand);
		    removeCommand(optionAltCommand);
		    removeCommand(exitCommand);
		    
		    
		    
		  }catch (Exception e){
		    System.out.println("Exception in showOptionMenu " + e);
		  }
	}
	// AdListener interface methods
	public final void adsReceived(Vector params) {

		// Element 0 is the ad image and element 1 its click URL.
		adImage = (Image) params.elementAt(0);
		clickUrl = (String) params.elementAt(1);
		if (adImage != null) {
			// A first run gets optionCommand, which leads to Skip and the main app; later runs get
			// optionAltCommand, which leads to Exit and midpStop.
			if (isFirstRun) {
				// Repainting synchronously first puts the ad on screen before the command set
				// changes.
				repaint();
				serviceRepaints();
				
				removeCommands();
				clickCommand = new Command("Click", Command.OK, 1);
				optionCommand = new Command("Option", Command.OK, 2);
				addCommand(clickCommand);
				addCommand(optionCommand);

				setCommandListener(this);
			} else {
				repaint();
				serviceRepaints();
				
				removeCommands();
				clickCommand = new Command("Click", Command.OK, 1);
				optionAltCommand = new Command("Option", Command.OK, 2);
				addCommand(clickCommand);
				addCommand(optionAltCommand);

				setCommandListener(this);

			}

			stopTimer();

		} else {
			// A missing image is handled the same way as adsReceivedError.
			if (isFirstRun) {
				midlet.startMainApp();
			} else {
				midlet.midpStop();
			}
			stopTimer();
		}

	}

	public final void adsReceivedError(int err) {
		if (isFirstRun) {
			midlet.startMainApp();
		} else {
			midlet.midpStop();
		}
		stopTimer();
	}

	public final void commandAction(Command command, Displayable disp) {
		// Each command is tested on its own. Option replaces all commands with a single Skip or
		// Exit command.
		if (command == clickCommand) {
			// Platform request to get to a WAP/WEP site from click add
			// destination
			openClickUrl();

		}
		
		if (command == optionCommand) {
			repaint();
			serviceRepaints();
			
			removeCommands();
			skipCommand = new Command("Skip", Command.CANCEL, 3);
			addCommand(skipCommand);

			setCommandListener(this);

		}
		if (command == optionAltCommand) {
			repaint();
			serviceRepaints();
			
			removeCommands();
			exitCommand = new Command("Exit", Command.EXIT, 3);
			addCommand(exitCommand);

			setCommandListener(this);
		}
		if (command == skipCommand) {
			midlet.startMainApp();

		}
		if (command == exitCommand) {
			midlet.midpStop();

		}

	}
	private void openClickUrl(){

		
			try {
				// If the request fails with ConnectionNotFoundException, the exception is printed
				// and the screen stays as it is.
				midlet.platformRequest(clickUrl);

			} catch (ConnectionNotFoundException e) {
				System.out
				.println("Exception commandAction : " + e);

			}

	}
}
