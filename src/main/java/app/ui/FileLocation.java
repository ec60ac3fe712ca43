/*
 * Pairs a File with an optional display name. Equality and hash use only the file's absolute form,
 * so locations that differ only in name, or that use a relative and an absolute path to the same
 * place, are equal.
 */
package app.ui;

import java.io.File;

public class FileLocation {
    
    // state
    private File file;
    /**
     * True only when the location is built with the two-argument constructor; a later setName does
     * not change it.
     */
    private boolean hasName = false;
    private String name = null;
    
    // methods
    public FileLocation(File file) {
        this.file = file;
        this.hasName = false;
    }

    public FileLocation(File file, String name) {
        this.file = file;
        this.name = name;
        this.hasName = true;
    }

    public File getFile() {
        return file;
    }
    
    public boolean hasNameFlag() {
        return hasName;
    }
    
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    // implement Object
    public boolean equals(Object o) {
        boolean equal = false;
        if (o instanceof FileLocation) {
            FileLocation loc = (FileLocation)o;
            File alienFile = loc.file;
            equal = alienFile.getAbsoluteFile().equals(file.getAbsoluteFile());
        }
        return equal;
    }

    public int hashCode() {
        return file.getAbsoluteFile().hashCode();
    }
    
}
