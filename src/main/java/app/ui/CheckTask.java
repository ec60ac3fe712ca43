package app.ui;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Progress view that runs Tasks one at a time and shows the running one: its title, its progress
 * against its total (an unknown total shows as indeterminate) and its status.
 */
public class CheckTask {

	private final JPanel panel;
	private final JLabel titleLabel;
	private final JProgressBar progressBar;
	private final JLabel statusLabel;
	private volatile Task current;

	private final ProgressListener listener = new ProgressListener() {
		public void onTitleChanged(final String title) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					titleLabel.setText(title == null ? " " : title);
				}
			});
		}

		public void onStatusChanged(final String status) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					statusLabel.setText(status == null ? " " : status);
				}
			});
		}

		public void onProgressChanged(final int progress) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					progressBar.setValue(progress);
				}
			});
		}

		public void onTotalChanged(final int total) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					progressBar.setIndeterminate(total < 0);
					progressBar.setMaximum(Math.max(total, 0));
				}
			});
		}

		public void onCountChanged(int count) {
		}

		public void onEnabledChanged(boolean enabled) {
		}
	};

	public CheckTask() {
		titleLabel = new JLabel(" ");
		progressBar = new JProgressBar();
		progressBar.setStringPainted(true);
		statusLabel = new JLabel(" ");
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		titleLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		progressBar.setAlignmentX(Component.LEFT_ALIGNMENT);
		statusLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel.add(titleLabel);
		panel.add(Box.createVerticalStrut(5));
		panel.add(progressBar);
		panel.add(Box.createVerticalStrut(5));
		panel.add(statusLabel);
		this.panel = panel;
	}

	public Component getComponent() {
		return panel;
	}

	/**
	 * Runs the task and shows it while it runs.
	 * 
	 * @param wait true to run it on the calling thread and return when it is done, false to run
	 *            it on a thread of its own and return at once
	 */
	public void runTask(final Task task, boolean wait) {
		current = task;
		task.addListener(listener);
		listener.onTitleChanged(task.getTitle());
		listener.onStatusChanged(task.getStatus());
		listener.onTotalChanged(task.getTotal());
		listener.onProgressChanged(task.getProgress());
		Runnable runner = new Runnable() {
			public void run() {
				try {
					task.execute();
				} catch (RuntimeException ex) {
					ErrorLog.error(ex);
				} finally {
					task.removeListener(listener);
					current = null;
				}
			}
		};
		if (wait) {
			runner.run();
		} else {
			new Thread(runner).start();
		}
	}

	/**
	 * Whether a task is running.
	 */
	public boolean isBusy() {
		return current != null;
	}

	/**
	 * Asks the running task to stop, if it can be cancelled.
	 * 
	 * @return whether it stops
	 */
	public boolean cancel() {
		Task task = current;
		return task != null && task.supportsCancel() && task.cancel();
	}
}
