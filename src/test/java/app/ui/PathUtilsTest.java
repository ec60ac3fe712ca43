/*
 * Checks PathUtils.compareVersions on numeric parts, trailing zero parts and null. It also checks
 * that compareItems sorts server items against files in a temporary folder into added, removed and
 * updated lists, while a DoClosure records each item it is asked about.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The version order and the sorting of a server's items against the deployed ones.
 */
public class PathUtilsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void comparesVersionsPartByPart() {
		assertTrue(PathUtils.compareVersions("10.0", "9.0") > 0);
		// Build dates compare like versions, so 20091104 comes before 20100215.
		assertTrue(PathUtils.compareVersions("20091104", "20100215") < 0);
		// A missing trailing part counts as zero, so 3.0 equals 3.0.0.
		assertEquals(0, PathUtils.compareVersions("3.0", "3.0.0"));
		// null compares as lower than any version.
		assertTrue(PathUtils.compareVersions(null, "1") < 0);
	}

	@Test
	public void sortsTheServerItemsAgainstTheDeployedFiles() throws Exception {
		File target = tmp.getRoot();
		Files.write(new File(target, "changed.txt").toPath(), "old".getBytes());
		Files.write(new File(target, "kept.cfg").toPath(), "user's".getBytes());
		Files.write(new File(target, "same.txt").toPath(), "same".getBytes());
		Files.write(new File(target, "gone.txt").toPath(), "gone".getBytes());
		// The real digest of same.txt, so that file counts as unchanged.
		String same = FileDigest.digest(new File(target, "same.txt"));
		// On the server side, changed.txt has another digest and new.txt has no local file.
		// kept.cfg has a different digest and is the only item whose last argument is true.
		// same.txt matches its file.
		Item[] remote = { new Item("changed.txt", "changed.txt", "new digest", 3, 0, false),
				new Item("kept.cfg", "kept.cfg", "server's digest", 8, 0, true),
				new Item("same.txt", "same.txt", same, 4, 0, false),
				new Item("new.txt", "new.txt", "digest", 3, 0, false) };
		// On the local side, gone.txt exists on disk and lost.txt does not.
		Item[] local = { new Item("gone.txt", "gone.txt", "digest", 4, 0, false),
				new Item("lost.txt", "lost.txt", "digest", 4, 0, false) };
		List added = new ArrayList();
		List removed = new ArrayList();
		List updated = new ArrayList();
		final List seen = new ArrayList();
		assertTrue(PathUtils.compareItems(null, local, remote, added, removed, updated, target.getPath(), true,
				new DoClosure() {
					public boolean accept(Item item, File deployed, int direction) {
						seen.add(item.getPath());
						return true;
					}

					public boolean proceed() {
						return true;
					}
				}));
		// Only new.txt is added and only changed.txt is updated; kept.cfg is not, despite its
		// different digest. Only gone.txt is removed, not lost.txt.
		assertEquals("new.txt", ((Item) added.get(0)).getPath());
		assertEquals(1, added.size());
		assertEquals("changed.txt", ((Item) updated.get(0)).getPath());
		assertEquals(1, updated.size());
		assertEquals("gone.txt", ((Item) removed.get(0)).getPath());
		assertEquals(1, removed.size());
		// The closure must be asked about six items in all, spread over the four server items and
		// the two local items.
		assertEquals(6, seen.size());
	}
}
