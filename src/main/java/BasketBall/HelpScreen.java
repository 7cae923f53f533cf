/*
 * Help page drawn inside MenuScreen while the state is STATE_HELP. Each drawHelp call re-reads the
 * canvas size, word-wraps helpText, draws the lines under the top ad strip, then draws a back
 * button and yellow banner rules. A '!' right after a space forces a line break. On screens under
 * 240 tall, the text is clipped between the banners and scrolls each repaint. handleTap maps taps
 * to the ad URL or back to the main menu.
 */
package BasketBall;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HelpScreen{

	private MenuScreen owner;

	/**
	 * Package-visible; MenuScreen uses it to find the bottom ad band.
	 */
	int viewHeight;

	private int viewWidth;

	private int lineIndex;

	private int textY;
	
	
	/**
	 * Grows by 5 on each repaint while the text overflows; AdsRefreshTask repaints every 500 ms,
	 * so the text creeps upward.
	 */
	private int scrollOffset=0;
	
	/**
	 * Text to be displayed
	 */
	 private String helpText ="How to use application : !1.Select start" +
	 		" game to  begin. !2.Touch on arrow to select an angl e." +
	 		" !3.Drag arrow set the power and realease to shoot.";

	/**
	 * Text to be displayed, broken down into separate lines
	 */
	private String[] helpLines;

	private Font textFont = Font.getFont(Font.FACE_MONOSPACE,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);

	public HelpScreen(final MenuScreen owner) {
		this.owner = owner;
		viewHeight = owner.getHeight();
		viewWidth = owner.getWidth();
	}

	final void drawHelp(final Graphics g) {
		viewHeight = owner.getHeight();
		viewWidth = owner.getWidth();
		g.setColor(255, 255, 255);

		
		// The wrap width leaves 40 pixels spare.
		int maxWidth = viewWidth-40;
		String nextToken ="";
		String forcedBreak="!";

		

		Vector lines = new Vector();

		StringBuffer currentLine = new StringBuffer();

		int startIndex = 0;

		// startIndex is the start of the current word and endIndex is the space after it; the end of
		// the text counts as a final space.
		int endIndex = helpText.indexOf(' ');

		if (endIndex == -1)
		 endIndex = helpText.length();

		int lineWidth = 0;

		final int spaceWidth = textFont.stringWidth(" ");

		while (endIndex != -1) {
	
			String currentWord = helpText.substring(startIndex, endIndex);
		
			// nextToken is the character after the space. Near the end of the text, the previous
			// lookahead is kept.
			if(endIndex<(helpText.length()-3))
				nextToken = helpText.substring(endIndex+1, endIndex+2);
			

			
			final int tokenWidth = textFont.stringWidth(currentWord);
			lineWidth += tokenWidth;

			if (currentLine.length() > 0)
				lineWidth += spaceWidth;

			// "!" marks a forced line break
			if ((currentLine.length() > 0 && lineWidth > maxWidth)||forcedBreak.equalsIgnoreCase(nextToken)) {
				if(forcedBreak.equalsIgnoreCase(nextToken))
					currentLine.append(currentWord);
					
				// When the line overflows, the current word moves to the next line and lineWidth
				// restarts at its width; after a forced break the next line starts empty.
				lines.addElement(currentLine.toString());
				currentLine.setLength(0);
				if(!forcedBreak.equalsIgnoreCase(nextToken))
						currentLine.append(currentWord);
				
				lineWidth = currentLine.length() > 0 ? tokenWidth : 0;

			} else {

				if (currentLine.length() > 0) {
					currentLine.append(' ');
				}
				currentLine.append(currentWord);
			}

			// endIndex equals the length only after the last word, so this ends the loop.
			if(endIndex == helpText.length())
			{
				break;
			}
				if(forcedBreak.equalsIgnoreCase(nextToken))
			startIndex = endIndex + 2; 
				else 
			startIndex = endIndex + 1;
			endIndex = helpText.indexOf(' ', startIndex);

			if (endIndex == -1)
				endIndex = helpText.length();

			

		}

		if (currentLine.length() > 0) 
			lines.addElement(currentLine.toString());

		helpLines = new String[lines.size()];
		lines.copyInto(helpLines);
		
		/*
		 * Will iterate through the lines and draw them one by one
		 */
		if (viewHeight < 240) {
			// Scrolling branch: text starts just below the top strip, shifted up by scrollOffset.
			textY = (MenuScreen.topAdImage.getHeight()- MenuScreen.adOffset)+5-scrollOffset;
			lineIndex = 0;
			g.setFont(textFont);
			// The clip runs from 5 px below the top strip and is 2 strip heights plus 10 px
			// shorter than the view.
			g.setClip(0,MenuScreen.topAdImage.getHeight()+5,viewWidth,viewHeight-MenuScreen.topAdImage.getHeight()-MenuScreen.topAdImage.getHeight()-10);
			while (lineIndex < helpLines.length) {
				g.drawString(helpLines[lineIndex], 2,
						(textY + (viewHeight / 16)), 0);
				
				textY += textFont.getHeight();
				lineIndex++;
			}
			if(textY + textFont.getHeight()>viewHeight-MenuScreen.topAdImage.getHeight()){
				scrollOffset+=5;
			}
			// Once the last line fits, the offset jumps negative so the text restarts lower down
			// and scrolls up again.
			if(textY + textFont.getHeight()<viewHeight-MenuScreen.topAdImage.getHeight()){
				scrollOffset=-(viewHeight - 2*(MenuScreen.topAdImage.getHeight()+5));
			}
			
			// Resetting the clip lets the back button and banner rules draw over the whole screen.
			g.setClip(0,0,viewWidth,viewHeight);
			
		} else {
			// Taller screens get no clip or scrolling, and a left margin of viewWidth / 15.
			textY = (MenuScreen.topAdImage.getHeight()- MenuScreen.adOffset)+5;
			lineIndex = 0;
			g.setFont(textFont);
			while (lineIndex < helpLines.length) {
				g.drawString(helpLines[lineIndex], (viewWidth / 15),
						(textY + (viewHeight / 16)), 0);
				
				textY += textFont.getHeight();
				lineIndex++;
			}
		}

		/*
		 * Draw back button
		 */

		g.drawImage(ImageScaler.backImage,
				viewWidth - ImageScaler.backImage.getWidth(),
				
				
				viewHeight - ImageScaler.backImage.getHeight(),

				Graphics.TOP | Graphics.LEFT);
		
		try {
			
			
			
				// Each rule is as long as its banner and starts at the banner's left edge.
				if (MenuScreen.topAdImage != null) {
					g.setColor(246, 234, 46);

					g.fillRect(
							viewWidth / 2
									- MenuScreen.topAdImage.getWidth() / 2,
							50-MenuScreen.adOffset,
							MenuScreen.topAdImage.getWidth(),2);

				}
				if (MenuScreen.bottomAdImage != null) {
					g.setColor(246, 234, 46);
					
					g.fillRect(
							viewWidth / 2
									- MenuScreen.bottomAdImage.getWidth() / 2,
							viewHeight-50-2+MenuScreen.adOffset,
							MenuScreen.bottomAdImage.getWidth(),2);

				}
		} catch (Exception e) {
		}
	}

	/**
	 * <p>
	 * Opens the url of Ad from bottom of the screen.
	 * </p>
	 */
	private void openBottomAdUrl() {

		// Failures are printed and the help page stays.
		try {
			owner.midlet.platformRequest(MenuScreen.bottomAdUrl);
		} catch (Exception e) {
			System.out.println("Add");

		}

	}


	protected final void handleTap(int x, int y) {

		// The bottom strip opens the ad unless the tap is in the back button's corner: the first
		// part covers the strip above the button, and the second the strip left of it.
		if ((x > 0 && x < viewWidth
				&& y > viewHeight - MenuScreen.topAdImage.getHeight() && y <
						viewHeight-ImageScaler.backImage.getHeight())
				||(x > 0 && x < viewWidth-ImageScaler.backImage.getWidth()
				&& y > viewHeight - MenuScreen.topAdImage.getHeight() && y <
						viewHeight)) {
				openBottomAdUrl();

		} else if (x > 0 && x < viewWidth && y > 0
				&& y < MenuScreen.topAdImage.getHeight()) {
				openBottomAdUrl();

		} else	if (x > viewWidth - ImageScaler.backImage.getWidth()
				&& y > viewHeight - ImageScaler.backImage.getHeight())
		{
			// The back button corner returns to the main menu.
			MenuScreen.currentState = MenuScreen.STATE_MAIN;
		}
		
	}
}
