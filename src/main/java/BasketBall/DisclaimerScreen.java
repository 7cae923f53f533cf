/*
 * Word-wraps a fixed disclaimer to the screen width on every drawDisclaimer call, then draws it
 * with yellow bars at the ad strips and a close icon in the bottom-right corner. handlePointer
 * uses the same screen geometry: taps in the top or bottom 50 px bands open MenuScreen.topAdUrl
 * through the parent's midlet, and a tap on the close icon returns MenuScreen.currentState to the
 * main menu.
 */
package BasketBall;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class DisclaimerScreen {

    private MenuScreen mainCanvas;//parent
    /**
     * Copied from Links once, when the object is built.
     */
    int screenHeight = Links.height;//screen size
    private int screenWidth = Links.width;

    private String disclaimerText = "The results are for entertainment purposes only, and as such, they come with no guarantee of accuracy or usability of the information and advice contained within.";
    private String[] wrappedLines;
    private Font textFont = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN, Font.SIZE_SMALL);

    private int textY;
    private int lineIndex;

    public DisclaimerScreen(MenuScreen mainCanvas) {
        this.mainCanvas = mainCanvas;
    }

    final void drawDisclaimer(Graphics g) {
        int textColor = 0xFFFFFF;
        g.setColor(textColor);
        int maxWidth = screenWidth - 40; // Reduce wrapped text width by 40
        String token = " ";
        String nextToken = "";
        String forcedBreak = "!";

        Vector lines = new Vector();
        StringBuffer currentLine = new StringBuffer();

        int startIndex = 0;
        // Words are the runs between single spaces; a text without a space is one word.
        int endIndex = disclaimerText.indexOf(' ');
        if (endIndex == -1) {
            endIndex = disclaimerText.length();
        }

        int tokenWidth = 0;
        int currentLineWidth = 0;
        int spaceWidth = textFont.stringWidth(token);

        while (endIndex != -1) {
            String subString = disclaimerText.substring(startIndex, endIndex);

            // Peeks at the first character of the following word, but only while at least three
            // characters follow the space.
            if (endIndex < disclaimerText.length() - 3) {
                nextToken = disclaimerText.substring(endIndex + 1, endIndex + 2);
            }

            tokenWidth = textFont.stringWidth(subString);
            // Width of the line with this word added, plus one space unless the line is empty.
            // With a 200 px limit, a 190 px line plus a 20 px word and a 6 px space reaches 216
            // and breaks.
            currentLineWidth = currentLineWidth + tokenWidth;
            if (currentLine.length() > 0) {
                currentLineWidth += spaceWidth;
            }

            // Breaks on overflow or when the next word starts with the break character; a word
            // wider than maxWidth on an empty line is kept there rather than leaving an empty
            // line.
            if ((currentLine.length() > 0 && currentLineWidth > maxWidth) || 
                    forcedBreak.equalsIgnoreCase(nextToken)) {
                // On a forced break this word closes the current line; on an overflow it opens the
                // next one instead.
                if (forcedBreak.equalsIgnoreCase(nextToken)) {
                    currentLine.append(subString);
                }

                lines.addElement(currentLine.toString());
                currentLine.setLength(0);

                if (!forcedBreak.equalsIgnoreCase(nextToken)) {
                    currentLine.append(subString);
                }
                currentLineWidth = tokenWidth;
            } else {
                if (currentLine.length() > 0) {
                    currentLine.append(' ');
                }
                currentLine.append(subString);
            }
            // The last word ends at disclaimerText.length(), so stop here before searching for
            // another space.
            if (endIndex == disclaimerText.length()) {
                break;
            }

            // Skips the space, plus the break character when the break was forced.
            if (forcedBreak.equalsIgnoreCase(nextToken)) {
                startIndex = endIndex + 2;

            } else {
                startIndex = endIndex + 1;
            }
            if ((endIndex = disclaimerText.indexOf(' ', startIndex)) == -1) {
                endIndex = disclaimerText.length();
            }
        }
        // Pushes the final partial line, which the loop leaves open.
        if (currentLine.length() > 0) {
            lines.addElement(currentLine.toString());
        }

        wrappedLines = new String[lines.size()];
        lines.copyInto(wrappedLines);

        // Text starts 55 px down, shifted by MenuScreen.adOffset, just below the top strip drawn at
        // 50 - margin.
        textY = 55 - MenuScreen.adOffset;
        lineIndex = 0;

        g.setFont(textFont);
        while (lineIndex < wrappedLines.length) {
            // Lines start a fifteenth of the width from the left; anchor 0 means TOP|LEFT.
            g.drawString(wrappedLines[lineIndex], (screenWidth) / 15, textY, 0);

            textY = textY + textFont.getHeight();
            lineIndex += 1;
        }
        try {
            // Each 2 px bar is drawn only if its image exists, the upper one sized by
            // bottomAdImage and the lower by topAdImage; errors are ignored so the close icon
            // still gets drawn.
            if (MenuScreen.bottomAdImage != null) {
                g.setColor(0xF6EA2E);
                g.fillRect((screenWidth / 2) - (MenuScreen.bottomAdImage.getWidth() / 2), 50 - MenuScreen.adOffset, MenuScreen.bottomAdImage.getWidth(), 2);
            }

            if (MenuScreen.topAdImage != null) {
                g.setColor(0xF6EA2E);
                g.fillRect((screenWidth / 2) - (MenuScreen.topAdImage.getWidth() / 2), (screenHeight - 50) - 2 + MenuScreen.adOffset, MenuScreen.topAdImage.getWidth(), 2);
            }
        } catch (Exception ex) {
        }
        // The close icon sits flush in the bottom-right corner.
        g.drawImage(ImageScaler.closeIcon, this.screenWidth - ImageScaler.closeIcon.getWidth(), this.screenHeight - ImageScaler.closeIcon.getHeight(), Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Asks the platform to open MenuScreen.topAdUrl; a failure is only logged.
     */
    private void openLink() {
        try {
            mainCanvas.midlet.platformRequest(MenuScreen.topAdUrl);
        } catch (Exception ex) {
            System.out.println("Add");
        }
    }

    protected final void handlePointer(int x, int y) {
        // The two ORed tests cover the bottom band except the close icon's corner, with strict
        // bounds. Example on 240×320 with a 25 px icon: (230, 300) misses both and the top band,
        // so it reaches the close branch.
        if ((x > 0 && x < screenWidth && y > (screenHeight - 50) && y < (screenHeight - ImageScaler.closeIcon.getHeight())) || (x > 0 && x < screenWidth - ImageScaler.closeIcon.getWidth() && y > (screenHeight - 50) && y < (screenHeight))) {//Bottom
            openLink();
        } else if (x > 0 && x < screenWidth && y > 0 && y < 50) {//Top
            openLink();
        } else if (x > (screenWidth - ImageScaler.closeIcon.getWidth()) && y > (screenHeight - ImageScaler.closeIcon.getHeight())) {//Close Icon at right-bottom 
            MenuScreen.currentState = MenuScreen.STATE_MAIN;//back to MainMenu
        }

    }
}
