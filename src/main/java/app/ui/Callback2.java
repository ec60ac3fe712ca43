/*
 * Step contract: processed with a parent Callback, executed, described.
 */
package app.ui;

public interface Callback2
{
	void process( Callback parent );
	void execute();
	String getDescription();
}
