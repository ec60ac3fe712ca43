/*
 * Adds a JDT plugin check to a product page. Path validation marks the result fatal, and fills in
 * a title and text, when the chosen Eclipse directory lacks the plugin. Closing the page shows a
 * warning for the same condition. Both checks read the product's settings as an
 * EclipseInstallDetector, so those settings must be of that type or the casts throw.
 */
package app.ui;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * A ProductPage subclass that checks to see that the selected Eclipse
 * in the directory chooser has JDT installed.
 */
public class JdtInstallChecker extends ProductPage
{
  /**
   * Construct a checker for the specified ComponentSettings.
   */
  public JdtInstallChecker(ComponentSettings settings)
  {
    super(settings);
  }
  
  public boolean checkPathValid(String[] message,
                                Component[] focus,
                                boolean[] fatal) {
    // The JDT check runs only after the base checks pass. The return value stays validOk even when
    // fatal[0] is set, so callers must read fatal as well as the result.
    boolean validOk = super.checkPathValid(message, focus, fatal);
    if(validOk) {
      DataView dv = (DataView) getProduct().getProduct();
      EclipseInstallDetector edc = 
        (EclipseInstallDetector) dv.getDetector();
      if(!edc.hasJdtPlugin(new File(getPathChooser().getPath()))) {
        // message[0] receives the title and message[1] the text, so the array needs at least two
        // slots.
        message[0] = "Missing JDT";
        message[1] =
          "This Eclipse does not have JDT installed. In order to run " +
          dv.getName() +
          ", please download JDT from www.eclipse.org, and install it.";
        fatal[0] = true;
      }
    }
    return validOk;
  }
    
  /**
   * Overridden to display a warning, if necessary, before the page
   * closes.
   */
  public void close()
  { DataView dv = (DataView) getProduct().getProduct();
    
    EclipseInstallDetector edc = 
      (EclipseInstallDetector) dv.getDetector();
    if(!edc.hasJdtPlugin(new File(getPathChooser().getPath()))) {
      String msg = 
        "This Eclipse does not have JDT installed. In order to run " + 
        dv.getName() +
        ", please download JDT from www.eclipse.org, and install it.";
      Dialogs.showMessageDialog(SwingUtilities.getRoot(getView()),
                                msg,
                                "Missing JDT",
                                JOptionPane.WARNING_MESSAGE);
    }
    // The base close always runs, after the warning if one was shown.
    super.close();
  }
}
