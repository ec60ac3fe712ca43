/*
 * Static helpers that show modal file-operation error and confirmation dialogs parented to a given
 * component, passing most of their texts through LanguageController for translation.
 */
package app.ui;

import java.awt.Component;

import javax.swing.JOptionPane;

import userlanguage.LanguageController;

public class ErrorDialogs
{
  /**
	 * Show an error dialog for a delete error.
	 */
	public static void showDeleteError ( Component c, String name ) {
    LanguageController lc = LanguageController.instance();
		// The file name is joined into the text before getString, so the key looked up changes
		// with each name; showRenameError does the same.
		JOptionPane.showMessageDialog(c,
			lc.getString("Cannot remove '" + name + "': Acess is denied.\n\n" +
				"Make sure this disk is not full or write-protected " +
				"and that the file is not currently in use.")
			, lc.getString("Error Deleting File or Folder"), JOptionPane.ERROR_MESSAGE );
	}

	/**
	 * Show an error dialog for a rename error
	 */
	public static void showRenameError ( Component c, String name ) {
    LanguageController lc = LanguageController.instance();
		JOptionPane.showMessageDialog(c,
			lc.getString("Cannot rename '" + name + "': Acess is denied." +
          "\n\nMake sure this disk is not full or write-protected " +
				"and that the file is not currently in use.")
				, lc.getString("Error Renameing File or Folder"), JOptionPane.ERROR_MESSAGE);
	}

	public static void showInvalidLocationError ( Component c ) {
    LanguageController lc = LanguageController.instance();
		JOptionPane.showMessageDialog(c,
			lc.getString("You cannot create a new folder here. Choose a different location."),
        lc.getString("Invalid location"), JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Returns JOptionPane's answer: YES_OPTION, NO_OPTION, or CLOSED_OPTION if the dialog is
	 * closed. A null name gives the question with no name, otherwise the name appears in quotes.
	 */
	public static int confirmDelete( Component c, String name) {
    String message="Are you sure you want to remove";
		String dialogTitle = "Confirm Delete";

		if (name != null) {
			message = message + " '" + name + "'?";
		} else {
			message = message + "?";
		}

    LanguageController lc = LanguageController.instance();
		int response = JOptionPane.showConfirmDialog(c, lc.getString(message),
        lc.getString(dialogTitle), JOptionPane.YES_NO_OPTION);

		return response;
	}

	public static void showFileNotFound( Component c, String filespec ) {

		// This message and its title are shown as given, without LanguageController, and with a
		// warning icon rather than an error icon.
		String str =  filespec + "\n" +
			"File not found.\nPlease verify the correct file name was given.";
		JOptionPane.showMessageDialog(c, str,
				"File Not Found", JOptionPane.WARNING_MESSAGE);

	}
}
