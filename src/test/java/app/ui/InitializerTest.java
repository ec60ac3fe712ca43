/*
 * Runs Initializer with the -synchronize option, pointed at the server folder that UpdateLayout
 * lays out. It then checks the mirror: the model file must hold the server's content, the core jar
 * must exist, four items must be registered, and the build must be 20100215.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The update synchronizer keeps a folder as a copy of the server, which then serves as a folder
 * server itself.
 */
public class InitializerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void copiesTheServerIntoItsFolder() throws Exception {
		UpdateLayout layout = new UpdateLayout(tmp.getRoot());
		File mirror = new File(tmp.getRoot(), "mirror");
		InstallContext2 session = layout.session("-synchronize", layout.server.toURI().toString());
		// The product's install path is set to the mirror folder, so the copy lands in the mirror.
		session.getProduct().setInstallPath(mirror.getPath());
		Initializer.start(session);

		assertEquals("sample model 2", UpdateLayout.read(new File(mirror, "sde/sdeec/models/sample.vpp")));
		assertTrue(new File(mirror, "lib/core.jar").exists());
		File info = PathUtils.getUpdateFile(mirror.getPath(), false);
		assertEquals(4, PathUtils.getRegistered(info).itemCount());
		assertEquals("20100215", PathUtils.readInfo(info).getBuild());
	}
}
