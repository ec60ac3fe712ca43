/*
 * A wizard page that runs the update check as a cancellable progress task, comparing the items
 * registered locally with those registered in the chosen directory. Calls to reset alternate
 * between starting the task and calling onLeave on the step sequence. On success, the added,
 * removed and updated items are stored in the install context and onEnter is called on the step
 * sequence. On failure, a red message is shown and the failed flag is set; isActive reports that
 * flag. If the task is busy, isModified cancels it.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class CheckingPage extends WizardScreen
{
	private final Component panel;
	private CheckTask progress;
	private JTextArea messageArea;
	/**
	 * running decides what the next reset does; failed is the value isActive returns.
	 */
	private boolean running = false;
	private boolean failed = false;
	
	public CheckingPage()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setOpaque(false);
		
		progress = new CheckTask();
		panel.add(progress.getComponent());
		panel.add(Box.createVerticalStrut(10));
		
		messageArea = SwingUtils.createTextArea();
		messageArea.setForeground(Color.RED);
		panel.add(messageArea);
		
		this.panel = panel;
	}
	
	public Component getComponent()
	{
		return panel;
	}
	
	public String getTitle()
	{
		return "Checking";
	}
	
	public String getDescription2()
	{
		return "Looking for available updates";
	}
	
	public boolean isDirty()
	{
		return false;
	}
	
	public void reset()
	{
		super.reset();
		// Each reset clears an earlier failure and calls notifyFinish on the navigator before any
		// task starts.
		failed = false;
		getNavigator().notifyFinish();
		
		// The first call starts the check; a call made while running is set only clears the flag
		// and calls onLeave.
		if (!running)
		{
			running = true;
			progress.runTask(new Task()
			{
				private boolean cancelled = false;
				
				// Cancelling only raises the flag that accept checks for each item.
				public boolean cancel()
				{
					cancelled = true;
					return true;
				}
				
				public boolean supportsCancel()
				{
					return true;
				}
				
				public boolean canExecute()
				{
					return false;
				}
				
				public boolean isDone()
				{
					return false;
				}
				
				public boolean isCancelled()
				{
					return cancelled;
				}
				
				public void execute()
				{
					final Task task = this;
					messageArea.setText("");
					setStatus("Checking changes...");
					InstallContext2 context = InstallerContext2.getInstance().getWizard();
					File directory = context.getLocalFile();
					ItemGroup local = PathUtils.getRegistered();
					ItemGroup remote = PathUtils.getRegistered(directory);
					// The progress total counts the items on both sides, with a missing side
					// counting as zero; for example, 5 local and 7 directory items give 12, and
					// accept adds one for each item it sees.
					int total	=	(local == null ? 0 : local.itemCount()) +
									(remote == null ? 0 : remote.itemCount());
					setTotal(total);
					// The directory's group is stored first, because compareItems is handed
					// context.getItemGroup().
					context.setItemGroup(remote);
					
					Collection added = new ArrayList();
					Collection removed = new ArrayList();
					Collection updated = new ArrayList();
					
					// A missing local registry counts as no registered items; without the
					// chosen directory's items there is nothing to compare, so the check fails.
					if (remote != null
						&& PathUtils.compareItems(context.getItemGroup(), local == null ? null : local.getItems(),
						remote.getItems(), added, removed, updated,
						remote.getDisplayName(), true, new DoClosure()
					{
						public boolean accept(Item item, File deployed, int direction)
						{
							task.setStatus(item.getName());
							task.addProgress(1);
							// Returns false once cancel has been requested.
							return !task.isCancelled();
						}
						
						public boolean proceed()
						{
							return true;
						}
					}))
					{
						// For each of the three lists, an empty result is stored as null rather
						// than as an empty array.
						if (added.size() > 0)
							context.setAdded((Item[])added.toArray(new Item[added.size()]));
						else
							context.setAdded((Item[])null);
							
						if (removed.size() > 0)
							context.setRemoved((Item[])removed.toArray(new Item[removed.size()]));
						else
							context.setRemoved((Item[])null);
							
						if (updated.size() > 0)
							context.setUpdated((Item[])updated.toArray(new Item[updated.size()]));
						else
							context.setUpdated((Item[])null);
						
						getController(CheckingPage.this).onEnter(CheckingPage.this);
					}
					else
					{
						// The failure path sets failed, so isActive reports it, and then calls
						// notifyFinish.
						messageArea.setText("Checking process failed.");
						setFailed(CheckingPage.this, true);
						CheckingPage.getStatus(CheckingPage.this).notifyFinish();
					}
				}
			}, false);
		}
		else
		{
			running = false;
			getContext().onLeave(this);
		}
	}
	
	public boolean isModified()
	{
		// While the task is busy this returns false. A successful cancel marks the check as failed
		// and clears running, so the next reset starts a new check. If cancel fails, a warning
		// dialog titled with the installer's name is shown.
		if (progress.isBusy())
		{
			if (progress.cancel())

			{
				messageArea.setText("Checking process failed.");
				running = false;
				failed = true;
				getNavigator().notifyFinish();
			}
			else
				Dialogs.showMessageDialog(
					SwingUtilities.getRoot(getComponent()),
					"Cannot cancel the process",
					InstallerContext2.getInstance().getInstaller().getName(),
					JOptionPane.WARNING_MESSAGE);
				
			return false;
		}
		
		return super.isModified();
	}
	
	public boolean isVisibleState()
	{
		return false;
	}
	
	public boolean isReadOnly()
	{
		return super.isReadOnly();
	}
	
	public boolean isActive()
	{
		return failed;
	}
	
	/**
	 * Static accessors over private page state; the task uses getController, setFailed and
	 * getStatus.
	 */
	public static JTextArea getMessageArea(CheckingPage instance)
	{
		return instance.messageArea;
	}
	
	public static StepSequence getController(CheckingPage instance)
	{
		return instance.getContext();
	}
	
	public static boolean setFailed(CheckingPage instance, boolean b)
	{
		instance.failed = b;
		return b;
	}
	
	public static ScreenNavigator getStatus(CheckingPage instance)
	{
		return instance.getNavigator();
	}
}
