package BasketBall;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Draws the about page onto the MenuScreen's Graphics and handles its taps; selected 0 is the top
 * banner, 1 the privacy link and itemBase+1 the bottom banner.
 */
public class AboutScreen 

{


private MenuScreen menuScreen;
	int height;
	private int width;
	Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);

	// index of the highlighted item
	int selected = 1;
	private int itemBase = 1; // set this to the number of always-enabled items
	private int startIndex;
	private int endIndex;
	private boolean[] enabled = { true, true };

	public AboutScreen(MenuScreen menuScreen)
	{
		this.menuScreen = menuScreen;
		height = this.menuScreen.getHeight();
		width = this.menuScreen.getWidth();
		if (enabled[0]) // The first item is always enabled
			startIndex = 0;
		else
			startIndex = 1;

		// With both items enabled this gives startIndex 0 and endIndex 2, matching the three
		// selectable slots 0 to 2.
		if (enabled[1])
			endIndex = itemBase + 1;
		else
			endIndex = itemBase;
		
		
	}

	final void paint(Graphics g) {

		height = menuScreen.getHeight();
		width = menuScreen.getWidth();

		g.setColor(255, 255, 255);
		g.setFont(font);
		g.drawString("Crunch Time Basketball", width / 2,
				50 + 5 , Graphics.TOP | Graphics.HCENTER);

		g.drawString("Version: 1.0.0", width / 2,
				50 + 5 + (font.getHeight() + 5), Graphics.TOP
						| Graphics.HCENTER);
		
		// Lines are 5 px apart below a 55 px top; with a 12 px font the n-th line sits at y = 55 +
		// n*17.
		g.drawString("Developed By:", width/2, 50+5+2*(font.getHeight() + 5), Graphics.TOP | Graphics.HCENTER);
		g.drawString("Example Studio", width/2, 50+5+3*(font.getHeight() + 5), Graphics.TOP | Graphics.HCENTER);
		g.setColor(255, 255, 255);
		g.drawString("Read Privacy policy",width/2, height-50-(font.getHeight()+5), Graphics.TOP|Graphics.HCENTER);
		g.drawImage(ImageScaler.backImage, width - ImageScaler.backImage.getWidth(), height - ImageScaler.backImage.getHeight(), Graphics.TOP | Graphics.LEFT);
		
		// Any exception during highlighting is swallowed, so a null banner leaves the frame drawn
		// without a highlight.
		try {
			if (MenuScreen.topAdImage != null && selected == 0) {
	        	g.setColor(246, 234, 46);
	        	g.fillRect(width/2-MenuScreen.topAdImage.getWidth()/2, 50 - MenuScreen.adOffset, MenuScreen.topAdImage.getWidth(), 2);
	        } else if (MenuScreen.bottomAdImage != null && selected == itemBase + 1) {
	        	g.setColor(246, 234, 46);
	        	g.fillRect(width/2-MenuScreen.bottomAdImage.getWidth()/2, height - 50 - 2 + MenuScreen.adOffset, MenuScreen.bottomAdImage.getWidth(), 2);
	        } else{
	        	// Underlines the privacy link 5 px above its bottom area using the current colour,
	        	// which is still white from above.
	        	g.fillRect(width/2-font.stringWidth("Read Privacy policy")/2, height-50-5,font.stringWidth("Read Privacy policy") , 2);
	        }

		} catch (Exception ex) {
		}
	}
	
	private void openLink() {
		
	  if(selected==0){
		  
				try {
					menuScreen.midlet.platformRequest(MenuScreen.topAdUrl);
				} catch (Exception ex) {
					System.out.println("Add");
		}
	}	else if(selected==1){
		  
		  try {
			  menuScreen.midlet.platformRequest(Links.privacyUrl);
			} catch (Exception ex) {
				System.out.println("Add");
	}
		
	  }
	 
	  	else if(selected==itemBase+1){
		 
		 try {
			 menuScreen.midlet.platformRequest(MenuScreen.bottomAdUrl);
			} catch (Exception ex) {
				System.out.println("Add");
				
		}
		
	}
}
	
	

	/**
	 * Regions are tested in order, so the first match wins; every branch dereferences
	 * MenuScreen.topAdImage and throws if it is null.
	 */
	protected final void pointerPressed(int x, int y) {
		if(x > 0 && x < width && y > height-MenuScreen.topAdImage.getHeight() && y < height-ImageScaler.backImage.getHeight())
		openLink();
		else if((x > 0 && x < width-ImageScaler.backImage.getWidth()) && y > height-MenuScreen.topAdImage.getHeight() && y < height)
		openLink();
		else if((y>=height-MenuScreen.topAdImage.getHeight()-(font.getHeight()+5))&& y<height-MenuScreen.topAdImage.getHeight())
		openLink();
		else if(x>0&&x<width&&y>0 && y<MenuScreen.topAdImage.getHeight())
		openLink();
		else if(x > width-ImageScaler.backImage.getWidth() && y > height-ImageScaler.backImage.getHeight())
		{
			MenuScreen.currentState = MenuScreen.STATE_MAIN;
		}
		
	}

    public AboutScreen()
    {
    }

    /**
    	Reads the first record of the given RMS into a byte array.
    	The RMS is always closed in this method as we mustn't assume
    	that the caller closes the RMS.
    */
    public static byte[] readFirstRecord(String strRMS)
    {
        //declare a byte array for holding the record
        byte[] data = null;

        //create a RMS reference
        RecordStore rs = null;

        //surround in a try / catch block.
        try
        {
            //create the RMS
            rs = RecordStore.openRecordStore(strRMS, true);

            if (rs.getNumRecords() > 0)
            {
                //enumerate records
                RecordEnumeration re = rs.enumerateRecords(null, null, false);

                // The enumeration is destroyed even if reading fails, so its resources are
                // released before the store closes.
                try
                {
                    //if we have values
                    if (re.hasNextElement())
                    {
                        //get data from the first record
                        data = re.nextRecord();
                    }
                }
                finally
                {
                    //destroy the enumeration
                    re.destroy();
                }


            }
        }
        //catch any errors
        catch (RecordStoreException ex)
        {
        }
        finally
        {
            //ensure that the RMS is always closed
            if (rs != null)
            {
                try
                {
                    rs.closeRecordStore();
                }
                catch (RecordStoreException ex)
                {
                }
            }
        }

        //return the record
        return data;
    }
    }
