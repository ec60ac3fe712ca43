package app.ui;

import java.awt.Component;
import java.security.InvalidParameterException;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Provides a class which will inform a user of warning messages.
 */
public class WarningManager implements InfoBalloon {
   /**
    * The Hashtable maps each warning id to its WarningPanel. A null id or value throws on put or
    * get.
    */
   private final Map warnings;
   /**
    * This is the balloon now in use. It is non-null once the constructor has run.
    */
   private InfoBalloon current;

   /**
    * The constructor registers the given id and makes it current, so getPanel and setWarning
    * never meet a null current.
    */
   public WarningManager(String warningID) {
      warnings = new Hashtable();

      register(warningID);
      show(warningID);
   }

   /**
    * Associate a warning id with a warning so
    * the warning can be used.
    *
    * The data is kept in a hashtable, so multiple registrations
    * will have no effect.
    *
    * @param warningID the ID of the warning
    */
   public void register(String warningID) {
      if (!warnings.containsKey(warningID)) {
         warnings.put(warningID, new WarningPanel());
      }
   }

   /**
    * Makes the current warning showing, or throws an exception
    * if no warning exists for the id given.
    *
    * @param warningID the id of the warning to make active
    */
   public void show(String warningID) {
      synchronized (this) {
         InfoBalloon showing = (InfoBalloon)warnings.get(warningID);

         if (showing == null)
            throw new InvalidParameterException(
               "Invalid Warning Id, warning component not found: " + warningID
            );

         // Only the previous balloon is hidden. The new one is not made visible here.
         if (current != null && current != showing)
            current.getPanel().setVisible(false);

         current = showing;
      }
   }

   /**
    * Is a certain warning already showing?
    *
    * @param warningID the warningID to check
    *
    * @return TRUE - is showing, FALSE - not showing
    */
   public boolean isShowing(String warningID) {
      // An unregistered id gives null. That never equals current after construction, so the result
      // is false.
      return current == warnings.get(warningID);
   }

   /**
    * Get the component associated with this warning.
    */
   public JComponent getPanel() {
      return current.getPanel();
   }

   /**
    * Sets the warning information to display to a user.
    *
    * @param msg the message to display
    * @param moreInfo the additional information
    * @param reference the component to attach the balloon to
    */
   public void setWarning(String msg, String moreInfo, Component reference) {
      current.setWarning(msg, moreInfo, reference);
   }
}
