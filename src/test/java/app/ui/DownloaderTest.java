/*
 * Runs a Downloader synchronously on three entries (a readable file URI, a null, and a URI to a
 * file that does not exist) and reads the failed list that the callback's onDone receives.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The downloader fetches every file and hands back the ones that failed.
 */
public class DownloaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void reportsTheFilesThatFailed() throws Exception {
		File source = tmp.newFile("source.txt");
		Files.write(source.toPath(), "payload".getBytes());
		// The saved path lies under a folder that does not exist yet, so the download has to
		// create it before writing.
		File saved = new File(tmp.getRoot(), "saved/source.txt");
		ResourceContent good = new ResourceContent("good", source.toURI().toString(), saved);
		ResourceContent bad = new ResourceContent("bad", new File(tmp.getRoot(), "missing.txt").toURI().toString(),
				new File(tmp.getRoot(), "saved/missing.txt"));
		final CheckTask view = new CheckTask();
		// A one-slot array lets the anonymous callback hand its result back to the test.
		final ResourceContent[][] result = new ResourceContent[1][];
		new Downloader(new ResourceContent[] { good, null, bad }, new UpdateCallback() {
			public CheckTask getUpdater() {
				return view;
			}

			public ProgressListener getProgressListener() {
				return null;
			}

			public void onDone(ResourceContent[] failed) {
				result[0] = failed;
			}

			public void onCancel() {
			}
		}).run();
		assertEquals("payload", new String(Files.readAllBytes(saved.toPath())));
		// The null entry is neither fetched nor reported, and only the missing file comes back as
		// failed.
		assertEquals(1, result[0].length);
		assertSame(bad, result[0][0]);
	}
}
