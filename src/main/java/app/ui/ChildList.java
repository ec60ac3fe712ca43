/*
 * Declares an indexed collection of Toggleable nodes: adding, removing by node or index, lookup,
 * positions and array conversion.
 */
package app.ui;

public interface ChildList {
	public int size();
	public boolean add( Toggleable node );
	public boolean remove( Toggleable node );
	public boolean isEmpty();
	public boolean contains( Toggleable node );
	public Toggleable[] toArray();
	public Toggleable get( int index );
	public boolean removeAt( int index );
	public int indexOf( Toggleable node );
}
