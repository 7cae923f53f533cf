/*
 * Draws the physics world held in the inherited ArrayUtil state. paintBalls walks the bodies each
 * frame, drawing shape-type 0 bodies as the rotated ball image and shape-type 1 bodies as the pole
 * image, with the two basket sprites painted under and over the ball. The pole branch stores
 * basketX and basketY, and the ball branch reads them, so the baskets use whatever pole position
 * was last recorded in this or an earlier frame. During canvas phase 2 the ball also leaves a
 * short trail of small ball images. drawRotatedImage does the per-pixel rotation of the ball
 * image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import BasketBall.BasketBallCanvas;
import BasketBall.Links;

public final class BallView extends ArrayUtil{
	private int basketX;
	private int basketY;
	public static Vec2 launchVelocity;
	public int aimAngle = 0;
	private static int screenWidth  = Links.width;
	private static int screenHeight = Links.height;
	/**
	 * One trail slot per 8 pixels of screen width, so a 240-pixel-wide screen gets 30 slots.
	 */
	private int trailLength = screenWidth / 8;
	private int[] trailX     = new int[trailLength];
	private int[] trailY = new int[trailLength];
	private int trailIndex = 0;
	public float power = -524288f;
	public int launchX = 0;
	public int launchY = 0;
	public int drawX;
	public int drawY;
	public BallView(ArrayUtil source) {super(source);}

	/**
	 * Restores the aiming fields and replaces both trail arrays with zeroed ones, so the next
	 * trail fills again from slot 1.
	 */
	public final void reset() {
		aimAngle = 0;
		power = -524288f;
		System.out.println("value 0f f"+power);
		launchX = 0;
		launchY = 0;
		trailIndex = 0;      
		trailX = new int[trailLength];
		trailY = new int[trailLength];
	}


	/**
	 * Type 0 bodies are drawn as the rotating ball and type 1 bodies as the pole. Each pole draw
	 * records basketX and basketY, where the basket sprites are placed on later balls.
	 */
	public final void paintBalls(Graphics g) {
		int count=getBodyCount();
		Body[] bodies=getBodies();
		for(int idx=0;idx<count;++idx)
		{
			if(bodies[idx].getShape().getType()==0)
			{
				Body ball=bodies[idx];
				int angle=bodies[idx].getAngle();
				ball.getPoints();

				// drawRotatedImage takes its angle in degrees, so the body angle is converted
				// first.
				int rot=MathUtil.toDegrees(angle);
				// While the ready image is not showing, the basket sprites are drawn under and over the
				// ball, at the pole position recorded earlier.
				if(!BasketBallCanvas.readyShowing)
				{
					BasketBallCanvas.basketBackSprite.setPosition(basketX, basketY);
					BasketBallCanvas.basketBackSprite.paint(g);
				}
				if(!Settings.ballHidden)
				{
					// While the ball is inactive, its centre is published as the arrow position on
					// the canvas.
					if(!ball.isActive()){
						BasketBallCanvas.arrowX=ball.getOrigin().getIntX();
						BasketBallCanvas.arrowY=ball.getOrigin().getIntY();}
					// The image's top-left corner is offset by half its size, so the ball's centre
					// sits on the body origin; drawX and drawY keep that same corner for other
					// code to read.
					drawRotatedImage(BasketBallCanvas.circleImage,rot,g,ball.getOrigin().getIntX()-BasketBallCanvas.circleImage.getWidth()/2,ball.getOrigin().getIntY()-BasketBallCanvas.circleImage.getHeight()/2);
					drawY=ball.getOrigin().getIntY()-BasketBallCanvas.circleImage.getHeight()/2;
					drawX=ball.getOrigin().getIntX()-BasketBallCanvas.circleImage.getWidth()/2;
					
					// The trail grows only in phase 2 while smileyTicks is below 48.
					if (BasketBallCanvas.phase == 2 && BasketBallCanvas.smileyTicks < 8 + 40) {
						// trailIndex is incremented before writing, so slot 0 is never filled.
						// Only one slot is added per frame, and adding stops at trailLength - 1;
						// with 30 slots, slots 1 to 29 fill over 29 frames.
						if (trailIndex < trailLength - 1) {
							trailIndex++;
							trailX[trailIndex] = drawX - BasketBallCanvas.circleImage.getWidth()/2;
							trailY[trailIndex] = drawY + BasketBallCanvas.circleImage.getWidth()/2;
						}
						for (int i = 0; i < trailLength; i++) {
							// Only every third slot is drawn, each with its own image from
							// balls[i], so balls needs at least trailLength entries.
							if ((i % 3) == 0) {
								// An x of 0 marks an unfilled slot, which is moved to the
								// horizontal centre, 10 pixels above the top edge.
								if (trailX[i] == 0) {
									trailX[i] = screenWidth/2;
									trailY[i] = -10;
								}
								g.drawImage(BasketBallCanvas.balls[i], trailX[i],trailY[i], Graphics.TOP | Graphics.LEFT);
							}
						}
					}
					
					
				}		
				// The front basket sprite is painted after the ball so the ball appears inside the
				// basket.
				if(!BasketBallCanvas.readyShowing)
				{
					BasketBallCanvas.basketSprite.setPosition(basketX, basketY);
					BasketBallCanvas.basketSprite.paint(g);
				}
			}
			if (bodies[idx].getShape().getType() == 1) {
				Body pole = bodies[idx];
				pole.getPoints();
				// The pole's horizontal position follows the body, but its vertical position
				// depends only on screen height and the two image heights.
				g.drawImage(BasketBallCanvas.pollImage,
						pole.getOrigin().getIntX()
						- BasketBallCanvas.pollImage.getWidth() / 2,
						BallView.screenHeight
						- BasketBallCanvas.circleImage.getHeight()
						- BasketBallCanvas.pollImage.getHeight()
						+ BasketBallCanvas.circleImage.getHeight() / 4,
						Graphics.TOP | Graphics.LEFT);
				// The pole image's left edge is the origin minus half its width, so this puts
				// basketX at the pole image's right edge.
				basketX = pole.getOrigin().getIntX()
				+ BasketBallCanvas.pollImage.getWidth() / 2;
				// On 360-pixel-high screens the basket sits higher relative to the pole.
				if(BallView.screenHeight == 360)
					basketY = (pole.getOrigin().getIntY()
							- (BasketBallCanvas.pollImage.getHeight() / 3)-BasketBallCanvas.basketBackSprite.getHeight()/7);
				else
					basketY = (pole.getOrigin().getIntY()
							- (BasketBallCanvas.pollImage.getHeight() / 3)+BasketBallCanvas.basketBackSprite.getHeight()/3);
			}
		}
		ContactGraph contactGraph = getContactGraph();
		for (int i = 0; i < contactGraph.getCount(); i++) {
			if(contactGraph.getPointA(i).getIntX()!= contactGraph.getPointB(i).getIntX()){
				g.setColor(112,76,41);
			}


		}
		// Leaves the graphics colour black for whatever draws next.
		g.setColor(0);

	}
	

	// Rotates the image pixels by the angle in degrees around its centre and draws the result.
	public static void drawRotatedImage( Image img, float angle, Graphics g, int x, int y )
	{
		int width = img.getWidth();
		int height = img.getHeight();

		int[] imageRGB = new int[width*height];
		int[] rotatedRGB = new int[imageRGB.length];

		img.getRGB( imageRGB, 0, width, 0, 0, width, height );

		final double radian = angle * Math.PI / 180d; 
		final float cos = (float)Math.cos(radian);
		final float sin = (float)Math.sin(radian);

		// Eight fraction bits scale cos and sin by 256; at 90 degrees icos is 0 and isin is 256.
		final int fixed = 8; // fixed-point fraction bits

		final int icos = (int)(cos * (1<<fixed));
		final int isin = (int)(sin * (1<<fixed));

		// cx and cy are pixel coordinates measured from the image centre.
		int cy = -(height>>1);
		for ( int j = 0; j < height; j++ )
		{
			int cx = -(width>>1);
			for ( int i = 0; i < width; i++ )
			{
				// This is an inverse mapping: each destination pixel looks up its source pixel, so
				// the result has no holes. At 90 degrees, destination (cx 1, cy 0) reads source
				// offset u 0, v -1.
				int u = ((cx * icos) + (cy * isin))>>fixed;
				int v = ((cx * -isin) + (cy * icos))>>fixed;

				u = u + (width>>1);
				v = v + (height>>1);

				// Source coordinates that fall outside the image are clamped to its edge, so the
				// corners repeat edge pixels.
				if (u < 0) u = 0;
				if (v < 0) v = 0;

				if (u > width - 1) u = width - 1;
				if (v > height - 1) v = height - 1;

				rotatedRGB[ i+j*width ] = imageRGB[ u+v*width ];
				cx++;
			}
			cy++;
		}
		// The final true makes drawRGB use the alpha channel, so transparent pixels stay
		// transparent.
		g.drawRGB( rotatedRGB, 0, width, x, y, width, height, true );
	}

}
