/*
 * Draws strings with a bitmap font: the image /res/Text.png is cut into 6x8 frames, and each
 * character is painted as the frame at its position in charset, advancing 6 pixels per character.
 */
package BasketBall;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class TextRenderer {
	
	private Sprite glyphSprite;
	private static Image fontImage;
	
	/**
	 * A character's frame index is its position in this string, so the order here must match the
	 * glyph order in the font image; for a repeated character, indexOf picks the first match.
	 */
	private String charset = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz~"
			+ "!#$%^*()~_+-\\|{}[]:;\"\"<>&,./?=@ 0123456789'";
	
	private int originX;
	private int originY;
	
	public TextRenderer() {
		
		try {
			fontImage = Image.createImage("/res/Text.png");
		} catch (Exception e) {
			System.out.println("Image is not loading ");
		}
		glyphSprite = new Sprite(fontImage, 6, 8);
		
	}
	
    public final void drawText(Graphics g, String s, int x, int y, int tfmX, int tfmY)
    {
        int n = s.length();
        // fixed anchors: vertically centred, horizontally centred
        int verticalAnchor = 6;
        // With these anchors the text is centred: for "ABC" (n=3) at x=100, y=50, originX = 100 -
        // 18/2 = 91 and originY = 54.
        int horizontalAnchor = 5;
        if(verticalAnchor == 1)
            originY = y;
        else
        if(verticalAnchor == 2)
            originY = y + 8;
        else
        if(verticalAnchor == 6)
            originY = y + 4;
        if(horizontalAnchor == 3)
            originX = x;
        else
        if(horizontalAnchor == 4)
            originX = x - 6 * n;
        else
        if(horizontalAnchor == 5)
            originX = x - (6 * n) / 2;
        
        for(int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            int idx = charset.indexOf(c);
            glyphSprite.setRefPixelPosition(originX + i * 6, originY);
            glyphSprite.setFrame(idx);
            glyphSprite.paint(g);
        }

    }
}
