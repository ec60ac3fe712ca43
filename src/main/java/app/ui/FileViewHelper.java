/*
 * Supplies file icons, display names and type descriptions, choosing the source by look and feel.
 * Under the Aqua look and feel it asks one lazily created JFileChooser shared by all four methods.
 * Otherwise it asks the system FileSystemView and returns a fallback for files that do not exist.
 * The Aqua flag is computed when the class loads and kept current by a UIManager listener.
 */
package app.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;

public class FileViewHelper
{
    /**
     * The field initializer runs before the static block below. So the flag is correct from class
     * load and is then recomputed on every look-and-feel change.
     */
    public static boolean isAquaLookAndFeel = "apple.laf.AquaLookAndFeel".equals(
        UIManager.getLookAndFeel().getClass().getName() );

    static
    {
        UIManager.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt)
            {
                if ("lookAndFeel".equals(evt.getPropertyName()))
                    isAquaLookAndFeel = "apple.laf.AquaLookAndFeel".equals(
                        UIManager.getLookAndFeel().getClass().getName() );
            }
        });
    }

    public static boolean isAquaActive()
    {
        return isAquaLookAndFeel;
    }

    /**
     * Created on first use by whichever Aqua branch runs first, then reused. No method here
     * synchronizes on it.
     */
    private static JFileChooser chooser = null;

    public static Icon getFileIcon(File file)
    {
        Icon icon = null;
        if (isAquaLookAndFeel)
        {
            if (chooser == null)
                chooser = new javax.swing.JFileChooser();
            icon = chooser.getIcon(file);
        }
        else
        {
            // A missing file gives no icon on this path, while the Aqua path still asks the
            // chooser.
            if (!file.exists())
                return null;
            FileSystemView fsv = FileSystemView.getFileSystemView();
            icon = fsv.getSystemIcon(file);
        }
        return icon;
    }

    public static String getFileName(File file)
    {
        String name = null;
        if (isAquaLookAndFeel)
        {
            if (chooser == null)
                chooser = new javax.swing.JFileChooser();
            name = chooser.getName(file);
        }
        else
        {
            // A missing file falls back to its bare name, such as "notes.txt", instead of a system
            // display name.
            if (!file.exists())
                return file.getName();
            FileSystemView fsv = FileSystemView.getFileSystemView();
            name = fsv.getSystemDisplayName(file);
        }
        return name;
    }

    public static String getFileDescription(File file)
    {
        String descript = null;
        if (isAquaLookAndFeel)
        {
            if (chooser == null)
                chooser = new javax.swing.JFileChooser();
            descript = chooser.getDescription(file);
        }
        else
        {
            if (!file.exists())
                return "";
            FileSystemView fsv = FileSystemView.getFileSystemView();
            descript = fsv.getSystemTypeDescription(file);
        }
        return descript;
    }

    public static String getFileTypeName(File file)
    {
        String typeName = null;
        if (isAquaLookAndFeel)
        {
            if (chooser == null)
                chooser = new javax.swing.JFileChooser();
            typeName = chooser.getTypeDescription(file);
        }
        else
        {
            // Outside Aqua this gives the same system type description as getFileDescription,
            // including the empty string for a missing file.
            if (!file.exists())
                return "";
            FileSystemView fsv = FileSystemView.getFileSystemView();
            typeName = fsv.getSystemTypeDescription(file);
        }
        return typeName;
    }
}
