/*
 * Resolves the NetBeans home on Mac OS X: when the chosen directory exists and holds
 * Contents/Resources/NetBeans, getPath returns that inner absolute path instead. A chosen
 * directory that exists also gets a tooltip showing the candidate path and whether it exists.
 * Otherwise, or for a null path, the chooser's path is returned unchanged.
 */
package app.ui;

import java.awt.Component;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Finds NetBeans location for Mac OS X
 */
public class MacNetBeansLocation extends DirectoryChooserPanel
{
  public MacNetBeansLocation(String key, String text)
  {
    super(key, text);
  }

  public String getPath()
  {
    String nbDirectory = super.getPath();

    if (ProcessLauncher.isMacOsX() && nbDirectory != null)
    {
      File netbeans = new File(nbDirectory);

      if (netbeans.exists())
      {
        netbeans = new File(netbeans, "Contents"
            + File.separator + "Resources" + File.separator + "NetBeans");

        // Show the resolved path as a tooltip
        Component objectPanel = getComponent();

        if (objectPanel instanceof JComponent)
        {
          ((JComponent) objectPanel).setToolTipText("" + netbeans + ", "
              + netbeans.exists());
        }

        if (netbeans.exists())
        {
          nbDirectory = netbeans.getAbsolutePath();
          final String path = nbDirectory;

          try
          {
            // Queued on the event thread, so the chooser shows the resolved path after getPath
            // returns.
            SwingUtilities.invokeLater(new Runnable()
            {
              public void run()
              {
                getDirectoryChooser().setPath(path);
              }
            });
          }
          catch (Exception ex)
          {
            ErrorLog.debug(ex);
          }
        }
      }
    }

    return nbDirectory;
  }
}
