package app.ui;

import java.awt.Component;

/**
 * The prompt whose entry a LicenseDialogCallback checks: its warning points at the anchor.
 */
public interface ResultHolder
{
	public Component getAnchor();
}
