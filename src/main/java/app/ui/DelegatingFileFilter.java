/*
 * Wraps a FileFilter and forwards acceptance and description to it. toString returns the
 * description, so the wrapper shows that text wherever its string form is used.
 */
package app.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class DelegatingFileFilter extends FileFilter
{
    private final FileFilter delegate;
    
    public DelegatingFileFilter(FileFilter filter)
    {
        this.delegate = filter;
    }
    
    public boolean accept(File f)
    {
        return this.delegate.accept( f );
    }
    
    public String getDescription()
    {
        return this.delegate.getDescription();
    }
    
    public String toString()
    {
        return getDescription();
    }
    
    /**
     * Two wrappers are equal when their delegates are equal or both delegates are null. The same
     * instance matches through Object.equals, and an object of any other type never matches.
     */
    public boolean equals(Object obj)
    {
        if ( super.equals( obj ) ) return true;
        
        if ( obj instanceof DelegatingFileFilter )
        {
            DelegatingFileFilter other = (DelegatingFileFilter) obj;
            if ( other.delegate != null ) return other.delegate.equals( this.delegate );
            else return this.delegate == null;
        }
        return false;
    }
    
    public FileFilter getDelegate()
    {
        return this.delegate;
    }

}
