package app.ui;

import java.io.File;
import java.util.Comparator;

/*
 * Sorts directories before files, other pairs by compareFiles.
 */
public abstract class FileSortComparator implements Comparator {
    private final FileBrowserPanel owner;

    public FileSortComparator(FileBrowserPanel owner) {
        this.owner = owner;
    }
    
    /**
     * Directories always sort before files in either direction; the flip applies only to the
     * compareFiles result. A pair that is not two Files compares as equal.
     */
    public int compare(Object obj1, Object obj2) {
        if (obj1 instanceof File && obj2 instanceof File) {
            File f0 = (File)obj1;
            File f1 = (File)obj2;
            int result = 0;
            if (f0.isDirectory() == f1.isDirectory()) {
                result = compareFiles(f0, f1);
            } else {
                if (f0.isDirectory()) {
                    result = -1; // obj1 is less than obj2
                } else {
                    result = 1;
                }
            }
            if (f0.isDirectory() == f1.isDirectory() && !FileBrowserPanel.isAscending(owner)) {
                result *= -1;
            }
            return result;
        }
        return 0;
    }

    public abstract int compareFiles(File f1, File f2);
}
