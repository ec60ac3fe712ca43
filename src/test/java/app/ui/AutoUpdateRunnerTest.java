/*
 * Runs the automatic update end to end in a temporary layout. The -auto session downloads and
 * records an update, and the -apply launch is then driven through its dialog from the test thread
 * and polled until the install shows the update. Windows left open by either step are disposed
 * after each test, so a failed run leaves no dialog behind for the next test.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The automatic update downloads the update and records it; the -apply wizard installs it.
 */
public class AutoUpdateRunnerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void closeWindows() {
		for (Window window : Window.getWindows()) {
			window.dispose();
		}
	}

	@Test
	public void downloadsTheUpdateForTheApplyWizard() throws Throwable {
		UpdateLayout layout = new UpdateLayout(tmp.getRoot());
		AutoUpdateRunner.run(layout.session("-auto", null));

		ProductInfoProvider.UpdateState state = ProductInfoProvider.loadCompletedUpdate();
		assertEquals(2, state.getUpdates().length);
		assertEquals(1, state.getDeletes().length);
		// Before the apply step, the model in the install still reads model 1.
		assertEquals("sample model 1", UpdateLayout.read(new File(layout.install, "sde/sdeec/models/sample.vpp")));

		final InstallContext2 session = layout.session("-apply", null);
		// The launch runs on its own thread so the test thread stays free to find and click the
		// dialog it shows; the loop polls up to 300 times at 100 ms, about 30 seconds, for the OK
		// button.
		new Thread(() -> UpdateLauncher.launch(session)).start();
		AbstractButton ok = null;
		for (int i = 0; i < 300 && ok == null; i++) {
			Thread.sleep(100);
			ok = UiTestHelper.button("OK");
		}
		final AbstractButton warning = ok;
		UiTestHelper.onEdt(() -> warning.doClick());
		// Apply finishes asynchronously, so the test waits up to about 30 seconds for the delete
		// of doc/old.txt, and then as long again for the recorded update to be cleared, before
		// asserting.
		for (int i = 0; i < 300 && new File(layout.install, "doc/old.txt").exists(); i++) {
			Thread.sleep(100);
		}
		for (int i = 0; i < 300 && ProductInfoProvider.loadCompletedUpdate() != null; i++) {
			Thread.sleep(100);
		}
		assertFalse(new File(layout.install, "doc/old.txt").exists());
		assertEquals("sample model 2", UpdateLayout.read(new File(layout.install, "sde/sdeec/models/sample.vpp")));
		// The update reaches both the install and the ide sample folder.
		assertEquals("sample model 2", UpdateLayout.read(new File(layout.ide, "sample/sample.vpp")));
		assertTrue(ProductInfoProvider.loadCompletedUpdate() == null);
	}
}
