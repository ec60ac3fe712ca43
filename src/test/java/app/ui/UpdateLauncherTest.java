/*
 * Runs the update wizard twice against a folder server built by UpdateLayout. The first run checks
 * the updated files, the build info and the stored build; the second must report no updates. Each
 * run starts the wizard on its own thread and clicks OK on its warning. Windows are disposed
 * between runs and after the test, so the helpers' searches of showing windows find only the
 * current wizard.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.jar.JarFile;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the update wizard in code against a folder update server: the files are updated, the
 * registry and the copy model too, and a second run finds no updates.
 */
public class UpdateLauncherTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void closeWindows() {
		for (Window window : Window.getWindows()) {
			window.dispose();
		}
	}

	private static void click(final AbstractButton button) throws Throwable {
		UiTestHelper.onEdt(() -> button.doClick());
	}

	/** Starts the wizard and answers its warning about running products. */
	private static void start(final InstallContext2 session) throws Throwable {
		// The wizard runs on its own thread, so this thread can go on to find and click OK in the
		// warning.
		new Thread(() -> UpdateLauncher.start(session)).start();
		click(UiTestHelper.await("OK"));
	}

	@Test
	public void updatesFromAFolderServerAndThenFindsNoUpdates() throws Throwable {
		UpdateLayout layout = new UpdateLayout(tmp.getRoot());
		start(layout.session(null, null));
		JList list = null;
		// Polls up to 300 × 100 ms for a showing list. Three entries match the server's two
		// changed files and one removed file.
		for (int i = 0; i < 300 && (list == null || !list.isShowing()); i++) {
			Thread.sleep(100);
			list = UiTestHelper.findShowing(JList.class);
		}
		assertEquals(3, list.getModel().getSize());
		click(UiTestHelper.await("Next"));
		UiTestHelper.await("Finish");

		assertEquals("core 2", new String(readJarEntry(new File(layout.install, "lib/core.jar")), "UTF-8"));
		assertEquals("sample model 2", UpdateLayout.read(new File(layout.install, "sde/sdeec/models/sample.vpp")));
		// The file missing from the server must be deleted from the install.
		assertFalse(new File(layout.install, "doc/old.txt").exists());
		// The copy model must also copy the updated model into the IDE folder.
		assertEquals("sample model 2", UpdateLayout.read(new File(layout.ide, "sample/sample.vpp")));
		assertEquals("20100215", PathUtils.getLocalInfo().getBuild());
		// The build is read from the preferences root that UpdateLayout's static block moves to a
		// temporary folder.
		assertEquals("20100215", Preferences.userNodeForPackage(RegistryStep.class).node("products/sdeec").get("build", null));
		// Closes the first run's windows so the second run's Finish button and text are the only
		// ones found.
		closeWindows();

		start(layout.session(null, null));
		UiTestHelper.await("Finish");
		boolean shown = false;
		for (Window window : Window.getWindows()) {
			shown |= window.isShowing() && shows(window, "There are no updates available");
		}
		assertTrue(shown);
	}

	private static boolean shows(Component root, String text) {
		// Matches by prefix, so the message may go on after the checked text.
		if (root instanceof JTextArea && root.isShowing() && ((JTextArea) root).getText().startsWith(text)) {
			return true;
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				if (shows(child, text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static byte[] readJarEntry(File file) throws Exception {
		JarFile jar = new JarFile(file);
		try {
			return jar.getInputStream(jar.getEntry("core.txt")).readAllBytes();
		} finally {
			jar.close();
		}
	}
}
