/*
 * Opens a test window for trying the file chooser dialog and the directory chooser panel with
 * options chosen in the window. The options are a starting directory field, multi-selection and
 * accept-all checkboxes, and a selection-mode combo. Each button reads them when clicked,
 * configures a freshly built chooser and shows it. It then writes the settings, the returned
 * status and the selected files to ErrorLog. After each run the selected file is stored in
 * currentDirectory, while the next run again starts from the text field.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;

public class FileChooserDemo extends JFrame {
	
	/**
	 * Supplies the directory field's starting text with the platform's default directory.
	 */
	private File currentDirectory =
		FileSystemView.getFileSystemView().getDefaultDirectory();
	
	public static void main(String[] args) {
		new FileChooserDemo();
	}

	public FileChooserDemo() {
		ErrorLog.setRedirected2(true);
		try {
			// The look and feel is set before any component is built, so the whole window uses it.
			// If this fails, the error is logged and the default look stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			ErrorLog.message(e);
		}
		
		FileChooserDemo window = this;
		window.setDefaultCloseOperation(EXIT_ON_CLOSE);
		window.getContentPane().add(createMainPanel());
		window.pack();
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the window. With a 1920-pixel-wide screen and a 400-pixel-wide window, x is
		// (1920 - 400) / 2 = 760.
		window.setLocation((d.width - window.getWidth()) / 2,
				(d.height - window.getHeight()) / 2);
		window.setVisible(true);
	}
	
	private Component createMainPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(createOptionsPanel(), BorderLayout.CENTER);
		panel.add(createButtonPanel(), BorderLayout.SOUTH);
		return panel;
	}
	
	private Component createOptionsPanel() {
		JPanel panel = new JPanel();
		// Stacks the option rows vertically, in the order they are added below.
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(createDirectoryPanel());
		panel.add(createMultiSelectBox());
		panel.add(createSelectionModeBox());
		panel.add(createAcceptAllBox());
		return panel;
	}
	
	/**
	 * Its state is passed to the chooser's setPropertyListenerActive on each run.
	 */
	private JCheckBox acceptAllBox;
	
	private Component createAcceptAllBox() {
		acceptAllBox = new JCheckBox("AcceptAllFileFilter");
		return acceptAllBox;
	}
	
	private JComboBox selectionModeBox;
	
	private Component createSelectionModeBox() {
		// Holds the JFileChooser mode constants as Integers, so getSelectionMode can unbox the
		// chosen item.
		selectionModeBox = new JComboBox(new Integer[] {
				new Integer(JFileChooser.FILES_ONLY),
				new Integer(JFileChooser.DIRECTORIES_ONLY),
				new Integer(JFileChooser.FILES_AND_DIRECTORIES)
		});
		selectionModeBox.setRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(
					JList list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				// Shows each mode under a readable name instead of its number; any other value is
				// shown as it is.
				switch (((Integer) value).intValue()) {
					case JFileChooser.FILES_ONLY:
						value = "EFileChooser.FILES_ONLY";
						break;
					case JFileChooser.DIRECTORIES_ONLY:
						value = "DIRECTORIES_ONLY";
						break;
					case JFileChooser.FILES_AND_DIRECTORIES:
						value = "FILES_AND_DIRECTORIES";
						break;
				}
				return super.getListCellRendererComponent(
					list, value, index, isSelected, cellHasFocus);
			}
		});
		return selectionModeBox;
	}
	
	private JCheckBox multiSelectBox;
	
	private Component createMultiSelectBox() {
		multiSelectBox = new JCheckBox("MultiSelectionEnabled");
		return multiSelectBox;
	}

	private JTextField directoryField;
	
	private Component createDirectoryPanel() {
		JPanel panel = new JPanel();
		panel.add(new JLabel("Current Directory"));
		// The field starts with the default directory's path, and getCurrentDirectory reads it
		// back on each chooser run.
		panel.add(directoryField = new JTextField("" + currentDirectory));
		return panel;
	}

	private Component createButtonPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout());
		panel.add(createDirectoryButton());
		panel.add(createOpenButton());
		panel.add(createSaveButton());
		return panel;
	}
	
	private Component createDirectoryButton() {
		JButton button = new JButton("show Directory File Chooser");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The static helpers run the chooser on this window, which also becomes the
				// dialog's owner.
				startDirectoryChooser(FileChooserDemo.this);
			}
		});
		return button;
	}

	private Component createOpenButton() {
		JButton button = new JButton("EFileChooser Open");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				startChooser(FileChooserDemo.this, "Open");
			}
		});
		return button;
	}

	private Component createSaveButton() {
		JButton button = new JButton("EFileChooser Save");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				startChooser(FileChooserDemo.this, "Save");
			}
		});
		return button;
	}
	
	/**
	 * Builds a new dialog on each click. Its holder has no items and returns the working directory
	 * as its file, and its provider returns a fixed projects path.
	 */
	private void runChooser(String type) {
		FileChooserDialog chooser =
			new FileChooserDialog(new FileItemHolder() {
				public NameValuePair[] getItems() {
					return null;
				}
				
				public void setItems(NameValuePair[] items) {
					
				}
				
				public File getFile() {
					return new File(System.getProperty("user.dir"));
				}
			}, new FileProvider() {
				public File getFile() {
					return new File("/home/demo/Projects");
				}
			});
		ErrorLog.message("CurrentDirectory " + getCurrentDirectory());
		ErrorLog.message("MultiSelectionEnabled "
				+ isMultiSelectionEnabled());
		ErrorLog.message("FileSelectionMode " + getSelectionMode());
		ErrorLog.message("AcceptAllFileFilter " + isAcceptAllSelected());
		// Applies the window's options. Hidden files are always shown, and a fixed file is
		// preselected.
		chooser.setCurrentDirectory(getCurrentDirectory());
		chooser.setMultiSelectionEnabled(isMultiSelectionEnabled());
		chooser.setFileSelectionMode(getSelectionMode());
		chooser.setPropertyListenerActive(isAcceptAllSelected());
		chooser.setFileHidingEnabled(false);
		chooser.setSelectedFile(new File("C:/1.jpg"));
		// Keeps folders so the user can still navigate, plus files whose path ends in png in any
		// letter case.
		chooser.addChoosableFileFilter(new FileFilter() {
			public String getDescription() {
				return "png File Filter";
			}
			
			public boolean accept(File f) {
				return f.isDirectory() ||
					f.getAbsolutePath().toLowerCase().endsWith("png");
			}
		});
		int status = -1;
		// Open and Save use the standard dialogs; any other type text is passed to
		// showDialogWithText.
		if (type.equals("Open")) {
			status = chooser.showOpenDialog(this);
		} else if (type.equals("Save")) {
			status = chooser.showSaveDialog(this);
		} else {
			status = chooser.showDialogWithText(this, type);
		}
		ErrorLog.message("status " + status);
		ErrorLog.message("--------------------------");
		File file = chooser.getSelectedFile();
		if (file != null) {
			ErrorLog.message("Selected file " + file.getAbsolutePath());
			ErrorLog.message("Parent file " + file.getParentFile());
		} else {
			ErrorLog.message("Selected file " + file);
		}
		listSelectedFiles(chooser.getSelectedFiles());
		// currentDirectory keeps the last selection, or null when nothing was chosen; the text
		// field is not changed.
		currentDirectory = file;
	}

	/**
	 * Logs each file with its index; a null or empty array logs nothing.
	 */
	private void listSelectedFiles(File[] files) {
		File[] selectedChildren = files;
		if (selectedChildren != null && selectedChildren.length > 0) {
			ErrorLog.message("lSelectedFiles");
			for (int i = 0; i < selectedChildren.length; i++) {
				File file = selectedChildren[i];
				ErrorLog.message(i + " " + file);
			}
		}
	}

	private boolean isAcceptAllSelected() {
		return acceptAllBox.isSelected();
	}

	private int getSelectionMode() {
		// Unboxes the mode constant; the combo holds only the three Integers added above.
		return ((Integer) selectionModeBox.getSelectedItem()).intValue();
	}

	private boolean isMultiSelectionEnabled() {
		return multiSelectBox.isSelected();
	}

	private File getCurrentDirectory() {
		// Builds the path from the field's text exactly as typed, without checking that it exists.
		return new File(directoryField.getText());
	}
	
	/**
	 * Same flow as runChooser but with the directory panel, which takes only the directory and
	 * multi-selection options.
	 */
	private void runDirectoryChooser() {
		FileChooserPanel chooser =
			new FileChooserPanel(new FileItemHolder() {
				public NameValuePair[] getItems() {
					return null;
				}
				
				public void setItems(NameValuePair[] items) {
					
				}
				
				public File getFile() {
					return new File(System.getProperty("user.dir"));
				}
			}, new FileProvider() {
				public File getFile() {
					return new File("/home/demo/Projects");
				}
			});
		ErrorLog.message("setCurrentDirectory " + getCurrentDirectory());
		ErrorLog.message("isMultiSelectionEnabled "
				+ isMultiSelectionEnabled());
		chooser.setCurrentDirectory(getCurrentDirectory());
		chooser.setMultiSelection (isMultiSelectionEnabled());
		int status = chooser.showDialog(this);
		ErrorLog.message("status " + status);
		File file = chooser.getSelectedFile();
		if (file != null) {
			ErrorLog.message("Selected file " + file.getAbsolutePath());
		} else {
			ErrorLog.message("Selected file " + file);
		}
		listSelectedFiles(chooser.getSelectedFilesArray());
		currentDirectory = file;
	}

	/**
	 * Static entry points used by the button listeners.
	 */
	public static void startDirectoryChooser(FileChooserDemo d) {
		d.runDirectoryChooser();
	}
	
	public static void startChooser(FileChooserDemo d, String type) {
		d.runChooser(type);
	}
	
}
