package app.ui;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Undecorated window showing one image, optionally closed after a delay.
 */
public class ImageSplash extends BaseFrame {

	public static final long NO_DELAY = -1;

	/*-[ Member Variables ]--------------------------------------------------*/
	
	private long delay = NO_DELAY;
	/**
	 * The ImageLabel displays the image
	 */
	private JLabel imageLabel;
	
	/*-[ Constructors ]------------------------------------------------------*/
	
	public ImageSplash() {
		// The value 4 is passed to BaseFrame unchanged.
		super( 4 );
	}
	
	public ImageSplash( String imagePath ) {
		this();
		setImage(imagePath);
	}
	
	public ImageSplash( URL imageUrl ) {
		this();
		setImage( imageUrl );
	}
	
	public ImageSplash( Icon icon ) {
		this();
		setImage(icon);
	}
	
	public ImageSplash( long delay ) {
		this();
		setDelay(delay);
	}
	
	public ImageSplash( String imagePath, long delay ) {
		this( imagePath );
		setDelay( delay );
	}
	
	public ImageSplash( URL imageUrl, long delay ) {
		this( imageUrl );
		setDelay(delay);
	}
	
	public ImageSplash( Icon icon, long delay ) {
		this( icon );
		setDelay(delay);
	}

	
	/*-[ Image setup ]-------------------------------------------------------*/
	
	/**
	 * Shows the image read from the given file
	 *
	 * @param    filename A image file
	 */
	private void setImage( String filename ) {
		ImageIcon icon = new ImageIcon( filename );
		imageLabel = new JLabel(icon);
		getContentPane().setLayout( new BorderLayout() );
		getContentPane().add( "Center", imageLabel );
		pack();
	}
	
	private void setImage( URL url ) {
		ImageIcon icon = new ImageIcon( url );
		imageLabel = new JLabel(icon);
		getContentPane().setLayout( new BorderLayout() );
		getContentPane().add( "Center", imageLabel );
		pack();
	}
	
	private void setImage( Icon icon )
	{
		imageLabel = new JLabel( icon );
		getContentPane().setLayout( new BorderLayout() );
		getContentPane().add( "Center", imageLabel );
		pack();
	}
	
	/*-[ Show ]--------------------------------------------------------------*/
	
	/**
	 * Show the image until delay lapses. If no delay set, show continually 
	 *
	 */
	public void showSplash() {
		
		setVisible(true);
		if( delay != NO_DELAY ) {
			try {
				Thread.sleep(delay);
			} catch( Exception e ) {
				ErrorLog.error(e);
			}
			
			dispose();
		}
	}
	
	
	
	/*-[ Getters and Setters ]-----------------------------------------------*/
	
	/**
	 * Set delay (ms)
	 *
	 * @param delay Delay time in milliseconds
	 * @see Use NO_DELAY to display image unlimitedly
	 */
	public void setDelay( long delay ) {
		this.delay = delay;
	}
	
	/**
	 * Get delay (ms)
	 * 
	 * @return Delay time in milliseconds
	 */
	public long getDelay() {
		return this.delay;
	}
}
