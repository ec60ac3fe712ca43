/*
 * Runs the update-xml target of the example Ant build over a dist folder holding three files. It
 * then reads the generated XML with PathUtils, checking the build information and one item per
 * file: its path, size, digest and excluded flag.
 */
package platform.installer.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.ui.BuildInfo;
import app.ui.FileDigest;
import app.ui.FileEntry;
import app.ui.InstallerContext2;
import app.ui.Item;
import app.ui.ItemGroup;
import app.ui.PathUtils;

/**
 * Runs the example build file's taskdef'd GenerateProductUpdateXml and reads the XML back with the
 * updater's reader.
 */
public class GenerateProductUpdateXmlTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void listsTheFilesOfTheFileSetForTheUpdater() throws Exception {
		File dist = tmp.newFolder("dist");
		new File(dist, "lib").mkdirs();
		// Three files in all, one of them .bak, which is still listed but must come back marked as
		// excluded.
		Files.write(new File(dist, "readme.txt").toPath(), "Read me first.\n".getBytes());
		Files.write(new File(dist, "lib/settings.properties").toPath(), "key=value\n".getBytes());
		Files.write(new File(dist, "notes.bak").toPath(), "an old copy\n".getBytes());
		File xml = new File(tmp.getRoot(), "server/productupdate.xml");

		Project project = new Project();
		project.init();
		// These user properties are what the build file reads; the build and version values are
		// checked again after reading.
		project.setUserProperty("dist", dist.getPath());
		project.setUserProperty("out", xml.getPath());
		project.setUserProperty("build", "20100215");
		project.setUserProperty("version", "3.1");
		ProjectHelper.configureProject(project, new File("examples/update-xml/build.xml"));
		project.executeTarget("update-xml");

		// The singleton context's settings are set before the reads below.
		InstallerContext2.getInstance().setSettings(new FileEntry(tmp.getRoot()));
		BuildInfo info = PathUtils.readInfo(xml);
		assertEquals("20100215", info.getBuild());
		assertEquals("3.1", info.getVersion());
		// This value is not among the user properties set above.
		assertEquals("20091104", info.getProgramVersion());

		ItemGroup group = PathUtils.getRegistered(xml);
		Item[] items = group.getItems();
		assertEquals(3, items.length);
		// The expected order is by path: "lib/" sorts before "notes.bak", which sorts before
		// "readme.txt".
		String[] paths = { "lib/settings.properties", "notes.bak", "readme.txt" };
		for (int i = 0; i < items.length; i++) {
			File file = new File(dist, paths[i]);
			assertEquals(paths[i], items[i].getPath());
			assertEquals(file.length(), items[i].getSize());
			assertEquals(FileDigest.digest(file), items[i].getHash());
			assertEquals(paths[i].endsWith(".bak"), items[i].isExcluded());
		}
		// The settings file and the readme have different content, so their hashes must differ.
		assertFalse(items[0].getHash().equals(items[2].getHash()));
		assertTrue(items[1].getDate() > 0);
	}
}
