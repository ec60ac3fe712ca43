/*
 * Toolbar with "New" and "Open" buttons that act on the attached Lifecycle item. New calls its
 * start and Open calls its stop, and either does nothing while no item is attached. setItem
 * detaches the previous item with process(null), attaches the new one with process(this) and hands
 * it to handle.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 *
 * Top buttons consist of "New" and "Open"<br/>
 *
 */
public class FileActionPanel extends DefaultToolbar
{
  private JButton newButton = new JButton("New");
  private JButton openButton;
  private Lifecycle document;

  public FileActionPanel(ToolbarPanel topPanel)
  {
    super(topPanel);
    newButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (getFileDoc(FileActionPanel.this) != null)
        {
          getFileDoc(FileActionPanel.this).start();
        }
      }
    });
    add(newButton);
    openButton = new JButton("Open");
    openButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (getFileDoc(FileActionPanel.this) != null)
        {
          getFileDoc(FileActionPanel.this).stop();
        }
      }
    });
    add(openButton);
  }

  public Callback2 getItem()
  {
    return document;
  }

  public String getId()
  {
    return "File";
  }

  public void setItem(Callback2 item)
  {
    if (document != null)
    {
      document.process(null);
    }
    // The item is cast to Lifecycle, so any other Callback2 type fails here with a
    // ClassCastException after the old item has already been detached.
    document = (Lifecycle)item;
    if (document != null)
    {
      document.process(this);
      handle(document);
    }
  }

  public static Lifecycle getFileDoc(FileActionPanel fileActionPanel)
  {
    return fileActionPanel.document;
  }
}
