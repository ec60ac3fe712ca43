/*
 * Drives the update-synchronizer configuration wizard against a temporary install folder. openPage
 * starts the configurator on its own thread and polls until the Random option is selected,
 * pressing any OK button that shows up on the way. Each test then presses Next. One test waits for
 * the properties file and checks its directory entry; the other first empties the directory field
 * and expects a refusal message, the page still showing and no file written.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The configuration wizard, driven in code, keeps the chosen folder for the update synchronizer
 * and refuses an emptied one.
 */
public class UpdateSynchronizerConfiguratorTest {

	/**
	 * Gives each test a fresh root for UpdateLayout, so a properties file saved by one test cannot
	 * satisfy the next.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void closeWindows() {
		// directoryField and the UiTestHelper lookups search every window, so windows left over
		// from one test could be matched by the next.
		for (Window window : Window.getWindows()) {
			window.dispose();
		}
	}

	@Test
	public void savesTheConfiguration() throws Throwable {
		UpdateLayout layout = openPage();
		final AbstractButton next = UiTestHelper.await("Next");
		UiTestHelper.onEdt(() -> next.doClick());
		File file = new File(layout.install, "updatesynchronizer/local.updatesynchronizer.properties");
		// The file may appear only after doClick returns, so this polls for up to 300 × 100 ms =
		// 30 s; if it never appears, FileInputStream throws and the test fails.
		for (int i = 0; i < 300 && !file.exists(); i++) {
			Thread.sleep(100);
		}
		Properties props = new Properties();
		FileInputStream in = new FileInputStream(file);
		props.load(in);
		in.close();
		assertEquals(layout.install.getCanonicalPath(), props.getProperty("directory"));
	}

	@Test
	public void refusesAnEmptyDirectory() throws Throwable {
		UpdateLayout layout = openPage();
		// The field is found by the text it shows, so this relies on the page prefilling it with
		// the install folder's canonical path.
		final JTextField directory = directoryField(layout.install.getCanonicalPath());
		final StringBuilder message = new StringBuilder();
		final AbstractButton next = UiTestHelper.await("Next");
		UiTestHelper.onEdt(() -> {
			directory.setText("");
			// The delayed task is scheduled before the click, so it is already pending when the
			// refusal message shows; it records the message and disposes its window so that
			// doClick can return.
			UiTestHelper.later(500, () -> {
				JOptionPane pane = UiTestHelper.findShowing(JOptionPane.class);
				message.append(pane.getMessage());
				SwingUtilities.getWindowAncestor(pane).dispose();
			});
			next.doClick();
		});
		assertEquals("Directory not selected", message.toString());
		assertTrue(next.isShowing());
		assertFalse(new File(layout.install, "updatesynchronizer/local.updatesynchronizer.properties").exists());
	}

	/** Opens the page; it asks for the server list first and tells when it cannot get it, then selects Random, having loaded its settings. */
	private UpdateLayout openPage() throws Throwable {
		UpdateLayout layout = new UpdateLayout(tmp.getRoot());
		final InstallContext2 session = layout.session("-configure", null);
		new Thread(() -> UpdateSynchronizerConfigurator.launch(session)).start();
		// Polls for up to 600 × 100 ms = 60 s.
		for (int i = 0; i < 600 && (UiTestHelper.button("Random") == null || !UiTestHelper.button("Random").isSelected()); i++) {
			final AbstractButton ok = UiTestHelper.button("OK");
			if (ok != null && ok.isShowing()) {
				UiTestHelper.onEdt(() -> ok.doClick());
			}
			Thread.sleep(100);
		}
		return layout;
	}

	private static JTextField directoryField(String text) {
		for (Window window : Window.getWindows()) {
			for (JTextField field : WizardDriver.all(window, JTextField.class)) {
				if (text.equals(field.getText())) {
					return field;
				}
			}
		}
		throw new AssertionError("no field with " + text);
	}
}
