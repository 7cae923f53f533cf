package BasketBall;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the disclaimer as word-wrapped text between the two ad strips. Taps on the top or bottom
 * 50 px band open a link, and the bottom-right close icon returns to the main menu.
 */
public final class DisclaimerScreen {

    private MenuScreen mainCanvas;//parent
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

    /**
     * The text is re-wrapped on every paint, rebuilding wrappedLines. A line is flushed when the
     * next word plus a separating space would pass maxWidth, or when the character after a word's
     * following space is "!".
     */
    final void drawDisclaimer(Graphics g) {
        int textColor = 0xFFFFFF;
        g.setColor(textColor);
        String text = disclaimerText;
        Font font = textFont;
        // For example, a 240 px wide screen gives lines of at most 200 px.
        int maxWidth = screenWidth - 40; // Reduce wrapped text width by 40
        String token = " ";
        String nextToken = "";
        String endingDelimitor = "!";

        Vector lines = new Vector();
        StringBuffer currentLine = new StringBuffer();

        int startIndex = 0;
        int endIndex = text.indexOf(' ');
        if (endIndex == -1) {
            endIndex = text.length();
        }

        int tokenWidth = 0;
        int currentLineWidth = 0;
        int spaceWidth = font.stringWidth(token);

        while (endIndex != -1) {
            String subString = text.substring(startIndex, endIndex);

            // nextToken is the single character just after the space. It is only refreshed while
            // more than three characters remain, so near the end it keeps its earlier value.
            if (endIndex < text.length() - 3) {
                nextToken = text.substring(endIndex + 1, endIndex + 2);
            }
            nextToken.trim();

            tokenWidth = font.stringWidth(subString);
            currentLineWidth = currentLineWidth + tokenWidth;
            if (currentLine.length() > 0) {
                currentLineWidth += spaceWidth;
            }

            // A word wider than maxWidth is never split. It goes on a line of its own.
            if ((currentLine.length() > 0 && currentLineWidth > maxWidth) || 
                    endingDelimitor.equalsIgnoreCase(nextToken)) {
                if (endingDelimitor.equalsIgnoreCase(nextToken)) {
                    currentLine.append(subString);
                }

                lines.addElement(currentLine.toString());
                currentLine.setLength(0);

                if (!endingDelimitor.equalsIgnoreCase(nextToken)) {
                    currentLine.append(subString);
                }
                currentLineWidth = tokenWidth;
            } else {
                if (currentLine.length() > 0) {
                    currentLine.append(' ');
                }
                currentLine.append(subString);
            }
            // The last word ends at text.length(), so stop here before searching for another
            // space.
            if (endIndex == text.length()) {
                break;
            }

            // In the "!" case, skip both the space and the "!" that follows it.
            if (endingDelimitor.equalsIgnoreCase(nextToken)) {
                startIndex = endIndex + 2;

            } else {
                startIndex = endIndex + 1;
            }
            if ((endIndex = text.indexOf(' ', startIndex)) == -1) {
                endIndex = text.length();
            }
        }
        if (currentLine.length() > 0) {
            lines.addElement(currentLine.toString());
        }

        String[] words = new String[lines.size()];
        lines.copyInto(words);

        wrappedLines = words;

        // Text starts 55 px down, shifted by MenuScreen.adOffset, just below the top strip drawn at
        // 50 - margin.
        int x = 55 - MenuScreen.adOffset;
        textY = x;
        lineIndex = 0;

        g.setFont(textFont);
        while (lineIndex < wrappedLines.length) {
            // The left inset is 1/15 of the width, e.g. 16 px on a 240 px screen.
            g.drawString(wrappedLines[lineIndex], (screenWidth) / 15, textY, 0);

            textY = textY + textFont.getHeight();
            lineIndex += 1;
        }
        try {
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
        // Anchor 20 is TOP|LEFT, so the close icon sits flush in the bottom-right corner.
        g.drawImage(ImageScaler.closeIcon, this.screenWidth - ImageScaler.closeIcon.getWidth(), this.screenHeight - ImageScaler.closeIcon.getHeight(), 20);
    }

    /**
     * Asks the platform to open MenuScreen.topAdUrl; a failure is only logged.
     */
    private void openLink(int linkId) {
        try {
            mainCanvas.midlet.platformRequest(MenuScreen.topAdUrl);
        } catch (Exception ex) {
            System.out.println("Add");
        }
    }

    /**
     * The bottom band counts for the link except for the close icon's square, so a tap on the icon
     * falls through to the last branch.
     */
    protected final void handlePointer(int x, int y) {
        if ((x > 0 && x < screenWidth && y > (screenHeight - 50) && y < (screenHeight - ImageScaler.closeIcon.getHeight())) || (x > 0 && x < screenWidth - ImageScaler.closeIcon.getWidth() && y > (screenHeight - 50) && y < (screenHeight))) {//Bottom
            openLink(-5);
        } else if (x > 0 && x < screenWidth && y > 0 && y < 50) {//Top
            openLink(-5);
        } else if (x > (screenWidth - ImageScaler.closeIcon.getWidth()) && y > (screenHeight - ImageScaler.closeIcon.getHeight())) {//Close Icon at right-bottom 
            MenuScreen.currentState = MenuScreen.STATE_MAIN;//back to MainMenu
        }

    }
}
