package app.ui;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * accesses the system clipboard through reflection, falling back to
 * the clipboard contents when the reflective call fails.
 */
public class ClipboardAccessor {
    private static ClipboardAccessor instance = new ClipboardAccessor();

    public static ClipboardAccessor getInstance() {
        return instance;
    }

    /**
     * Returns the current transferable object on the system clipboard.
     * @param flavor the requested flavor for the data
     */
    public Object getData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        if (flavor == null)
            throw new NullPointerException("flavor");
        
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        try {
            Method method = clipboard.getClass().getMethod("getData", new Class[]{dataFlavorClass == null ? (dataFlavorClass = loadClass("java.awt.datatransfer.DataFlavor")) : dataFlavorClass});
            return method.invoke(clipboard, new Object[]{flavor});
        }
        catch (Exception e) {
            ErrorLog.log(e);
            Transferable t = clipboard.getContents(null);
            if (t == null)
                throw new UnsupportedFlavorException(flavor);
            
            return t.getTransferData(flavor);
        }
    }

    /**
     * Returns whether or not the current transferable object on the system clipboard supports the requested DataFlavor.
     * returns true if the current transferable object on the system clipboard supports the requested flavor, false otherwise.
     * @param flavor the requested flavor for the data
     */
    public boolean isDataFlavorAvailable(DataFlavor flavor) {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        boolean b = false;
        boolean ok = false;
        
        try {
            Method method = (clipboardClass == null ? (clipboardClass = loadClass("java.awt.datatransfer.Clipboard")) : clipboardClass).getMethod("isDataFlavorAvailable", new Class[]{dataFlavorClass == null ? (dataFlavorClass = loadClass("java.awt.datatransfer.DataFlavor")) : dataFlavorClass});
            b = ((Boolean) method.invoke(clipboard, new Object[]{flavor})).booleanValue();
            ok = true;
        }
        catch (Exception e) {
            ErrorLog.log(e);
        }
        
        if (!ok) {
            Transferable t = clipboard.getContents(null);
            if (t != null)
                b = t.isDataFlavorSupported(flavor);
        }
        return b;
    }

    /**
     * Returns data flavors of the current transferable object on the system clipboard.
     * @return data flavors of the current transferable object on the system clipboard, or an empty array if none of the available data flavors are supported
     */
    public DataFlavor[] getAvailableDataFlavors() {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        try {
            Method method = clipboard.getClass().getMethod("getAvailableDataFlavors", new Class[0]);
            return (DataFlavor[]) method.invoke(clipboard, new Object[0]);
        }
        catch (Exception e) {
            ErrorLog.log(e);
            Transferable t = clipboard.getContents(null);
            if (t == null)
                return new DataFlavor[0];
            
            return t.getTransferDataFlavors();
        }
    }

    /**
     * cached DataFlavor class for reflective lookups.
     */
    public static Class dataFlavorClass;

    /**
     * cached Clipboard class for reflective lookups.
     */
    public static Class clipboardClass;

    public static Class loadClass(final String name) {
        try {
            return Class.forName(name);
        }
        catch (final ClassNotFoundException e) {
            final NoClassDefFoundError error = new NoClassDefFoundError();
            error.initCause(e);
            throw error;
        }
    }
}
