/*
 * Small standalone frame for trying out a GridSizePicker. The constructor loads two icons, builds
 * the picker with them, registers itself as the size listener and puts the picker in a panel. Each
 * size change reported to onSizeChanged is written to the error log.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class IconTreeFrame extends JFrame implements ToolbarPositionListener
{
    private GridSizePicker tree;
    /**
     * The two icons the picker shows are class-path resources.
     */
    public String iconClassPath = "icons/toolbar/icon_class.gif";
    public String closeFolderPath = "icons/toolbar/close_folder.gif";
    public String openFolderPath = "D:/whitehole/Resources/icons/toolbar/open_folder.gif";
    
    public IconTreeFrame()
    {
        ImageIcon classIcon  =   ResourceLoader.getDefault().loadResourceIcon(  iconClassPath   );
        ImageIcon closeIcon =   ResourceLoader.getDefault().loadResourceIcon(  closeFolderPath   );
        
        tree = new GridSizePicker( closeIcon, classIcon );
        
        // This registration is what routes the picker's size changes to onSizeChanged below.
        tree.addSizeListener( this );
        
        JPanel panel = new JPanel();
        panel.add( tree );
        
        this.getContentPane().add( panel, BorderLayout.CENTER );
    }
    
    public void onSizeChanged( GridSizePicker tree, int row, int col )
    {
        // Column is logged before row, so 3 rows and 5 columns log "col: 5, row: 3".
        ErrorLog.log("col: " + col + ", row: " + row ); 
    }
    
    public static void main(String[] args)
    {
        ErrorLog.setRedirected2(true);
        IconTreeFrame f = new IconTreeFrame();
        f.pack();
        f.show();
        // Closing the window ends the whole JVM with status 0.
        f.addWindowListener(new WindowAdapter()
                            {
                                public void windowClosing(WindowEvent e)
                                {
                                    System.exit(0);
                                }
                            });
    }
}
