/*
 * Runs QuietUpdater twice, each time with an UpdateLayout session using the -quiet option. After
 * the first run, the model file in both the install and IDE folders holds the server's content,
 * doc/old.txt is gone and the local build is 20100215.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The quiet update brings the installation up to the folder server's build; run again, it finds
 * nothing to do.
 */
public class QuietUpdaterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void updatesWithoutWindows() throws Exception {
		UpdateLayout layout = new UpdateLayout(tmp.getRoot());
		QuietUpdater.start(layout.session("-quiet", null));

		assertEquals("sample model 2", UpdateLayout.read(new File(layout.install, "sde/sdeec/models/sample.vpp")));
		assertEquals("sample model 2", UpdateLayout.read(new File(layout.ide, "sample/sample.vpp")));
		assertFalse(new File(layout.install, "doc/old.txt").exists());
		assertEquals("20100215", PathUtils.getLocalInfo().getBuild());

		// A new session, so that its lists describe only the second run.
		InstallContext2 again = layout.session("-quiet", null);
		QuietUpdater.start(again);
		assertEquals(0, again.getUpdatedItems().length);
		// Having no removals is reported as null, while having no updates is an empty array.
		assertNull(again.getRemovedItems());
	}
}
