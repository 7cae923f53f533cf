package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import BasketBall.BasketBallCanvas;
import BasketBall.Links;

public final class BallView extends ArrayUtil{
	private int lastX;
	private int lastY;
	public static Vec2 anchor;
	public int hitCount = 0;
	/**
	 * Screen size is read once, when the class loads.
	 */
	private static int screenWidth  = Links.width;
	private static int screenHeight = Links.height;
	/**
	 * The trail holds one slot per 8 pixels of width, so a 240-pixel screen gives 30 slots.
	 */
	private int trailLength = screenWidth / 8;
	private int[] trailX     = new int[trailLength];
	private int[] trailY = new int[trailLength];
	private int trailIndex = 0;
	public float accumulator = -524288f;
	public int offsetX = 0;
	public int offsetY = 0;
	public int drawX;
	public int drawY;
	public BallView(ArrayUtil source) {super(source);}

	public final void reset() {
		hitCount = 0;
		accumulator = -524288f;
		System.out.println("value 0f f"+accumulator);
		offsetX = 0;
		offsetY = 0;
		trailIndex = 0;      
		trailX = new int[trailLength];
		trailY = new int[trailLength];
	}


	/**
	 * Type 0 bodies are drawn as the rotating ball and type 1 bodies as the pole. Each pole draw
	 * records lastX and lastY, where the grass sprites are placed on later balls.
	 */
	public final void paintBalls(Graphics graphics) {
		Graphics target=graphics;
		BallView view=this;
		int count=view.getBodyCount();
		Body[] bodies=view.getBodies();
		for(int idx=0;idx<count;++idx)
		{
			if(bodies[idx].getShape().getType()==0)
			{
				Body ball=bodies[idx];
				int angle=bodies[idx].getAngle();
				Graphics g=target;
				BallView owner=view;
				ball.getPoints();

				int rot=MathUtil.toDegrees((long)angle);
				// While the ball is not in flight, grass sprites are drawn under and over it, at
				// the pole position recorded earlier.
				if(!BasketBallCanvas.firstTime)
				{
					BasketBallCanvas.basketBackSprite.setPosition(owner.lastX, owner.lastY);
					BasketBallCanvas.basketBackSprite.paint(g);
				}
				if(!Settings.ballHidden)
				{
					if(!ball.isActive()){
						BasketBallCanvas.arrowX=ball.getOrigin().getIntX();
						BasketBallCanvas.arrowY=ball.getOrigin().getIntY();}
					drawRotatedImage(BasketBallCanvas.circleImage,rot,g,ball.getOrigin().getIntX()-BasketBallCanvas.circleImage.getWidth()/2,ball.getOrigin().getIntY()-BasketBallCanvas.circleImage.getHeight()/2);
					owner.drawY=ball.getOrigin().getIntY()-BasketBallCanvas.circleImage.getHeight()/2;
					owner.drawX=ball.getOrigin().getIntX()-BasketBallCanvas.circleImage.getWidth()/2;
					
					// The trail collects positions only during phase 2 and for the first 48 hold
					// ticks. It stops growing once full, and only every third slot is drawn.
					if (BasketBallCanvas.phase == 2 && BasketBallCanvas.Exit < 8 + 40) {
						if (owner.trailIndex < owner.trailLength - 1) {
							owner.trailIndex++;
							owner.trailX[owner.trailIndex] = owner.drawX - BasketBallCanvas.circleImage.getWidth()/2;
							owner.trailY[owner.trailIndex] = owner.drawY + BasketBallCanvas.circleImage.getWidth()/2;
						}
						for (int i = 0; i < owner.trailLength; i++) {
							if ((i % 3) == 0) {
								// Unfilled slots, marked by x 0, are moved above the screen top
								// before drawing.
								if (owner.trailX[i] == 0) {
									owner.trailX[i] = screenWidth/2;
									owner.trailY[i] = -10;
								}
								g.drawImage(BasketBallCanvas.balls[i], owner.trailX[i],owner.trailY[i], Graphics.TOP | Graphics.LEFT);
							}
						}
					}
					
					
				}		
				if(!BasketBallCanvas.firstTime)
				{
					BasketBallCanvas.basketSprite.setPosition(owner.lastX, owner.lastY);
					BasketBallCanvas.basketSprite.paint(g);
				}
			}
			if (bodies[idx].getShape().getType() == 1) {
				Body pole = bodies[idx];
				Graphics g = target;
				BallView owner = view;
				pole.getPoints();
				g.drawImage(BasketBallCanvas.pollImage,
						pole.getOrigin().getIntX()
						- BasketBallCanvas.pollImage.getWidth() / 2,
						BallView.screenHeight
						- BasketBallCanvas.circleImage.getHeight()
						- BasketBallCanvas.pollImage.getHeight()
						+ BasketBallCanvas.circleImage.getHeight() / 4,
						Graphics.TOP | Graphics.LEFT);
				owner.lastX = pole.getOrigin().getIntX()
				+ BasketBallCanvas.pollImage.getWidth() / 2;
				// On 360-pixel-high screens the grass sits higher relative to the pole.
				if(BallView.screenHeight == 360)
					owner.lastY = (pole.getOrigin().getIntY()
							- (BasketBallCanvas.pollImage.getHeight() / 3)-BasketBallCanvas.basketBackSprite.getHeight()/7);
				else
					owner.lastY = (pole.getOrigin().getIntY()
							- (BasketBallCanvas.pollImage.getHeight() / 3)+BasketBallCanvas.basketBackSprite.getHeight()/3);
			}
		}
		ContactGraph contactGraph = getContactGraph();
		for (int i = 0; i < contactGraph.getCount(); i++) {
			if(contactGraph.getPointA(i).getIntX()!= contactGraph.getPointB(i).getIntX()){
				graphics.setColor(112,76,41);
			}


		}
		graphics.setColor(0);

	}
	

	// Rotates the image pixels by the angle in degrees around its centre and draws the result.
	public static void drawRotatedImage( Image img, float angle, Graphics g, int x, int y )
	{
		int size = img.getWidth();
		int size2 = img.getHeight();

		int[] imageRGB = new int[size*size2];
		int[] rotatedRGB = new int[imageRGB.length];

		img.getRGB( imageRGB, 0, size, 0, 0, size, size2 );

		// Inverse mapping: each destination pixel samples the source. Coordinates are clamped to
		// the edges, so corners repeat border pixels instead of leaving gaps.
		final double radian = angle * Math.PI / 180d; 
		final float cos = (float)Math.cos(radian);
		final float sin = (float)Math.sin(radian);

		final int fixed = 8; // fixed-point fraction bits

		// Cos and sin are scaled to 8 fraction bits, so 1.0 becomes 256.
		final int icos = (int)(cos * (1<<fixed));
		final int isin = (int)(sin * (1<<fixed));

		int cy = -(size2>>1);
		for ( int j = 0; j < size2; j++ )
		{
			int cx = -(size>>1);
			for ( int i = 0; i < size; i++ )
			{
				int u = ((cx * icos) + (cy * isin))>>fixed;
				int v = ((cx * -isin) + (cy * icos))>>fixed;

				u = u + (size>>1);
				v = v + (size2>>1);

				if (u < 0) u = 0;
				if (v < 0) v = 0;

				if (u > size - 1) u = size - 1;
				if (v > size2 - 1) v = size2 - 1;

				// Indexing by width is correct for both buffers, since the output has the same
				// size as the source.
				rotatedRGB[ i+j*size ] = imageRGB[ u+v*size ];
				cx++;
			}
			cy++;
		}
		g.drawRGB( rotatedRGB, 0, size, x, y, size, size2, true );
	}

}
