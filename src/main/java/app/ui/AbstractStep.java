/*
 * Keeps the session given to process until execute clears it; finish hands this step to that
 * session.
 */
package app.ui;

public abstract class AbstractStep implements Callback2
{
	private Callback session;
	
	public void process(Callback session)
	{
		this.session = session;
	}
	
	public void execute()
	{
		this.session = null;
	}
	
	public void finish()
	{
		session.handle(this);
	}
}
