package app.ui;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Test window that shows a GridSizePicker and logs which cell was clicked.
 */
public class IconTreeFrame extends JFrame implements ToolbarPositionListener
{
    private GridSizePicker tree;
    /**
     * The icon paths are absolute. If a file is missing, ImageIcon simply loads an image with
     * nothing in it.
     */
    public String iconClassPath = "D:/whitehole/Resources/icons/toolbar/icon_class.gif";
    public String closeFolderPath = "D:/whitehole/Resources/icons/toolbar/close_folder.gif";
    public String openFolderPath = "D:/whitehole/Resources/icons/toolbar/open_folder.gif";
    
    public IconTreeFrame()
    {
        ImageIcon classIcon  =   new  ImageIcon(  iconClassPath   );
        ImageIcon closeIcon =   new  ImageIcon(  closeFolderPath   );
        
        tree = new GridSizePicker( closeIcon, classIcon );
        
        tree.addSizeListener( this );
        
        JPanel panel = new JPanel();
        panel.add( tree );
        
        this.getContentPane().add( panel, BorderLayout.CENTER );
    }
    
    public void onSizeChanged( GridSizePicker tree, int row, int col )
    {
        ErrorLog.log("col: " + col + ", row: " + row ); 
    }
    
    public static void main(String[] args)
    {
        IconTreeFrame f = new IconTreeFrame();
        f.show();
        // The listener is added after show(). Without it, closing the window would not end the
        // JVM.
        f.addWindowListener(new WindowAdapter()
                            {
                                public void windowClosing(WindowEvent e)
                                {
                                    System.exit(0);
                                }
                            });
    }
}
