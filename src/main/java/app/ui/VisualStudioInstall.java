/*
 * Product page for installing into an existing IDE installation. reset fills an
 * ExistingInstallPanel with folders from the product's detector, and path checks always pass.
 * applyChoices adds a confirmation step after the base class accepts the choices.
 */
package app.ui;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class VisualStudioInstall extends ProductPage
{
	public VisualStudioInstall(ComponentSettings settings)
	{
		super(settings);
	}

	public void reset()
	{
		// The casts rely on createPathChooser having built an ExistingInstallPanel, and on the
		// product being a DataView whose detector is a VisualStudioProduct. Anything else throws
		// ClassCastException.
		ExistingInstallPanel chooser = (ExistingInstallPanel) getPathChooser();
		DataView dataView = (DataView)getProduct().getProduct();
		chooser.populateFolders((VisualStudioProduct)dataView.getDetector(),dataView.getSettings().getRootPath());
		super.reset();
	}

	public void refresh()
	{

	}

    public OptionPanel createPathChooser(DataView view)
    {
        return new ExistingInstallPanel(view.getTitle(),view.getSettings().getRootPath(),(VisualStudioProduct)view.getDetector());
    }

	public boolean checkPathValid(String[] selectedFileName, Component[] selectedComponent, boolean[] isInstall)
	{
		return true;
	}

	public boolean applyChoices(String[] selectedFileName, Component[] selectedComponent)
	{
		boolean valid = super.applyChoices(selectedFileName,selectedComponent);
		if (valid)
		{
			// Any answer other than Yes, including closing the dialog, makes the method return
			// false.
			if (Dialogs.showConfirmDialog(SwingUtilities.getRoot(getView()),
				                      "Installing " + getProduct().getProduct().getName() + " will restore the layout of your Visual Studio to default. Are you sure to proceed?",
											"Warning", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
			{
				valid = false;
			}
		}
		return valid;
	}
}
