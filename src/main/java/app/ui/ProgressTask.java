/*
 * Demo task. refresh selects and unlocks itself, then steps its level from 0 to 100 in 101 steps
 * 10 ms apart, about one second, then locks again.
 */
package app.ui;

public class ProgressTask extends AbstractUiElement
{
    public void refresh()
    {
	setSelected(true);
        unlock();
        for (int i = 0; i <= 100; ++i)
        {
            setLevel(i);
	    try
	    {
		Thread.sleep(10L);
	    }
	    catch (InterruptedException ex)
	    {
		ex.printStackTrace();
	    }
        }

        lock();
    }

    public void reset()
    {
        ErrorLog.setRedirected2(true);
        ErrorLog.log("CCCCCCCCCCC");
       lockQuietly();
    }
}
