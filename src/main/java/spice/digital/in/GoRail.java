/*
 * A MIDlet that, on its first start, builds the Navigator and AppContext, loads /splash.png and
 * shows a SplashScreen, passing itself to that screen. Its initApp waits 1.5 seconds and then
 * returns the main menu from the AppContext, so it depends on startApp having set display and
 * global first. Each of four screens has a banner index kept in the AppContext bookmark store.
 * pickBanners reads each index, using a default when the read fails, and then saves the next
 * index, which wraps against the number of entries in /ImageCount.properties.
 */
package spice.digital.in;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.AppContext;
import unnamed.AppInitializer;
import unnamed.Displayable;
import unnamed.ImageCountProperties;
import unnamed.Navigator;
import unnamed.RecordStoreManager;
import unnamed.SplashScreen;

		public class GoRail extends MIDlet implements AppInitializer{
		
	
			Navigator display;
			AppContext global;
			/**
			 * Static, so it is shared by every instance of the class; the setup in startApp runs
			 * only while it equals 1.
			 */
			static int flag=1;
			 String pnr_number="";
			 String train_en_number="";
			 String seat_avail_number="";
			 String mainmenu_number=""; 
			 
			protected void destroyApp(boolean unconditional) {}
			protected void pauseApp() {}

			protected void startApp() {
				if(flag==1)
				{
					display=Navigator.getInstance(this);
					global=new AppContext(display,this);
					Image img=null;
					try {
						img=Image.createImage("/splash.png");
						SplashScreen sc=new SplashScreen(display,img,0xffffff,null,3513000,this);
						 display.setCurrent(sc);
				
					} catch (IOException e) 
					
					{}

					// The MIDP lifecycle calls startApp again after each resume from pauseApp, so
					// advancing the flag keeps the Navigator, context and splash from being
					// rebuilt.
					flag++;
				}
			}

			
				

			public Displayable initApp() 
			{
				try {
					// An interruption is ignored, and the main menu is returned anyway.
					Thread.sleep(1500);
				} catch (InterruptedException e) {} 
			
									
			return global.getMainMenu(display);

			}


			
			/**
			 * Returns false only when the stored "activation" value equals "true". A missing or
			 * different value returns true, and so does any exception, including a null load
			 * result whose equals call throws.
			 */
			private boolean activateOrNot()
			{
				RecordStoreManager bkpStore=global.getBookmarkStore();

					try {
						
						String nameSet=(String)bkpStore.load("activation");
						
						if(nameSet.equals("true"))
						{
							return false;
						}else
							return true ;
					} catch (Exception e) {
						
						return true;
					} 

					}
			
			

			public void pickBanners()
			{
				RecordStoreManager bkpStore=global.getBookmarkStore();
					 try {
						
						 // Each key is read in its own try block, so one failed read only defaults
						 // that key, to 1, 2, 3 or 4.
						 pnr_number=(String)bkpStore.load("pnr_images");
					} catch (IOException e) {
						
						pnr_number="1";
					}
					 try {
						
						 train_en_number=(String)bkpStore.load("train_en_images");
					} catch (IOException e) {
						
						train_en_number="2";
					}
					 try {
						
						 seat_avail_number=(String)bkpStore.load("seat_avai_images");
					} catch (IOException e) {
						
						seat_avail_number="3";
					}
					 try {
						
						 mainmenu_number=(String)bkpStore.load("mainmenu_images");
					} catch (IOException e) {
						
						mainmenu_number="4";
					}
					 
					 // The fields keep the index in use now, while the store receives the index
					 // for next time.
					 incrementImageIndex(Integer.parseInt(pnr_number),"pnr_images");
					 incrementImageIndex(Integer.parseInt(train_en_number),"train_en_images");
					 incrementImageIndex(Integer.parseInt(seat_avail_number),"seat_avai_images");
					 incrementImageIndex(Integer.parseInt(mainmenu_number),"mainmenu_images");
				
			}

				public void incrementImageIndex(int index,String key)
				{
					ImageCountProperties properties=new ImageCountProperties();
					
					// Any failure, such as a missing resource or a store error, is swallowed and
					// leaves the stored index unchanged.
					try {
						// The properties file is reread on every call, once for each key.
						properties.load((InputStream)getClass().getResourceAsStream("/ImageCount.properties"));
						
				Object arr[]=properties.getEntries();
				// wraps back to 1 once the last image index is reached
				if(index!=arr.length&&index<=arr.length)
				{
					global.getBookmarkStore().save(Integer.toString(index+1),key);
				}
				else
				{
					global.getBookmarkStore().save(Integer.toString(1),key);
				}
					} catch (Exception e) {
					}
				}
				
			}
