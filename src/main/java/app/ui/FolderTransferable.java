/*
 * Carries one folder path string through AWT data transfer under one custom flavor.
 * getTransferData returns the path only for that flavor and throws for any other.
 */
package app.ui;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/** Transferable carrying a favorite folder path. */
public class FolderTransferable implements Transferable, ClipboardOwner
{
	/**
	 * The flavor's representation class is this class itself, cached in flavorClass. That field is
	 * declared below with no initializer, so it is still null at this point of static
	 * initialization and the conditional assigns it.
	 */
	public static final DataFlavor FAVORITE_FLAVOR = new DataFlavor((FolderTransferable.flavorClass == null) ? FolderTransferable.flavorClass = FolderTransferable.class : FolderTransferable.flavorClass, "Favorite Folder Path");
	public static final DataFlavor[] FLAVORS =
	{ FAVORITE_FLAVOR };
	private String path = null;
	public static Class flavorClass;
	public FolderTransferable(final String path)
	{
		this.path = path;
	}
	public Object getTransferData(final DataFlavor flavor) throws UnsupportedFlavorException, IOException
	{
		if (FAVORITE_FLAVOR.equals(flavor))
		{
			return path;
		}
		else
		{
			throw new UnsupportedFlavorException(flavor);
		}
	}
	public DataFlavor[] getTransferDataFlavors()
	{
		// Hands out a copy, so callers cannot alter the shared FLAVORS array.
		return FLAVORS.clone();
	}
	public boolean isDataFlavorSupported(final DataFlavor flavor)
	{
		return FAVORITE_FLAVOR.equals(flavor);
	}
	public void lostOwnership(final Clipboard clipboard, final Transferable transferable)
	{
		// do nothing
	}
	/**
	 * Turns a missing class into a NoClassDefFoundError that keeps the ClassNotFoundException as
	 * its cause.
	 */
	public static Class loadClass(final String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
	}
}
