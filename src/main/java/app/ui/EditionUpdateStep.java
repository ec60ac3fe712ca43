/*
 * Last wizard screen: reset applies pending edition changes to the active products, writes a
 * report of them into a text area and then disposes the installer. Its state methods report it as
 * busy and as not dirty, active, read-only or in a visible state.
 */
package app.ui;

import java.awt.Component;

import javax.swing.JTextArea;

/**
 *  Final screen shown after the product editions are changed
 */
public class EditionUpdateStep extends WizardScreen
{
    private Component component;
    private JTextArea textArea = SwingUtils.createTextArea ();


    public EditionUpdateStep ()
    {
        component = textArea;
    }


    public Component getComponent ()
    {
        return component;
    }


    public String getTitle ()
    {
        return "Complete";
    }


    public String getDescription2 ()
    {
        return "Product's Edition Changed.";
    }


    public boolean isDirty ()
    {
        return false;
    }


    /**
     * Applies the pending edition changes and displays the list of updated products
     */

    public void reset ()
    {
        ProductConfiguration productConfig = InstallerContext2.getInstance ().getInstaller ();

        StringBuffer sbuf = new StringBuffer (128);
        int counter = 0;
        ProductContext[] products = productConfig.getActiveProducts ();
        // A null product array counts as empty and yields the "No product edition is updated."
        // text.
        int size = products == null ? 0 : products.length;

        for (int i = 0; i < size; ++i)
        {
            ProductContext product = products[i];
            ComponentSettings setting = product.getSettings ();

            // The display name holds the edition in use and the name the chosen one; copying name
            // into display name makes them equal, so a second reset reports nothing for that
            // product.
            if (! setting.getDisplayName ().equals (setting.getName ()))
            {
                ++counter;
                sbuf.append ("   ");
                sbuf.append (product.getName ());
                sbuf.append ("\r\n");
                sbuf.append ("      from \"");
                sbuf.append (setting.getDisplayName ());
                sbuf.append (" Edition\" to \"");
                sbuf.append (setting.getName ());
                sbuf.append (" Edition\"\r\n\r\n");

                // save the update
                setting.setDisplayName (setting.getName ());
            }
        }
        // The header is inserted at the front only after the loop, once the count is known: one
        // change takes the singular header, two or more the plural.
        if (counter == 0) sbuf.append ("No product edition is updated.");
        else if (counter == 1) sbuf.insert (0, "The following product edition is updated: \r\n\r\n");
        else sbuf.insert (0, "The following product editions are updated: \r\n\r\n");

        textArea.setText (sbuf.toString ());

        // The installer is disposed last, after its active products have been read.
        InstallerContext2.getInstance ().getInstaller ().dispose ();
    }



    public boolean isVisibleState ()
    {
        return false;
    }


    public boolean isActive ()
    {
        return false;
    }


    public boolean isReadOnly ()
    {
        return false;
    }


    public boolean isBusy ()
    {
        return true;
    }
}
