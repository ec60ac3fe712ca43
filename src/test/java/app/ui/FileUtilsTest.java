/*
 * Tests the tree copy, zip and extract helpers against temporary folders, with a Recorder listener
 * collecting each target it is told about. The copy test copies twice, the second time refusing
 * overwrites, and then deletes the whole tree in DELETE_ORDER. The zip test backs a folder up into
 * a zip, extracts it elsewhere and checks the order of the reported entries.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FileUtilsTest {

    /** Records what a copy or extraction reports, keeping existing targets unless told otherwise. */
    static class Recorder implements FileTransferListener {
        final boolean overwrite;
        final List<File> done = new ArrayList<File>();
        final List<File> skipped = new ArrayList<File>();

        Recorder(boolean overwrite) {
            this.overwrite = overwrite;
        }

        public boolean shouldOverwrite(File source, File target) {
            return overwrite;
        }

        public void onTransferDone(File source, File target, boolean overwritten) {
            // Only targets are kept, in the order reported, and the extract test compares that
            // order exactly.
            done.add(target);
        }

        public void onTransferFailed(File source, File target, Exception exception) {
            // Any failed transfer ends the test at once, because the failure is rethrown as an
            // assertion error naming the target.
            throw new AssertionError(target + ": " + exception);
        }

        public void onFileSkipped(File target) {
            skipped.add(target);
        }
    }

    private static void write(File f, String text) throws IOException {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes());
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()));
    }

    /** A small tree is copied file by file, and a second copy keeps the targets it may not replace. */
    @Test
    public void copiesTreeAndKeepsTargetsNotToOverwrite() throws IOException {
        File root = Files.createTempDirectory("fileutils").toFile();
        File src = new File(root, "src");
        write(new File(src, "a.txt"), "alpha");
        write(new File(src, "sub/b.txt"), "beta");
        File dst = new File(root, "dst");

        Recorder first = new Recorder(true);
        FileUtils.copyTree(src, dst, first);
        assertEquals("alpha", read(new File(dst, "a.txt")));
        assertEquals("beta", read(new File(dst, "sub/b.txt")));
        assertEquals(FileUtils.countFiles(src), first.done.size());

        write(new File(dst, "a.txt"), "changed");
        Recorder second = new Recorder(false);
        // With overwrite refused, the changed a.txt is kept and reported through onFileSkipped
        // instead of being copied over.
        FileUtils.copyTree(src, dst, second);
        assertEquals("changed", read(new File(dst, "a.txt")));
        assertTrue(second.skipped.contains(new File(dst, "a.txt")));

        // DELETE_ORDER puts every entry before its parent, so deleting in that order empties the tree
        List<File> all = new ArrayList<File>(first.done);
        // root can only be deleted once everything under it is gone, and the dst folders are added
        // to this list only through first.done, so this step also expects the first copy to have
        // reported the folders it made.
        all.add(root);
        all.add(src);
        all.add(new File(src, "a.txt"));
        all.add(new File(src, "sub"));
        all.add(new File(src, "sub/b.txt"));
        File[] files = all.toArray(new File[0]);
        Arrays.sort(files, FileUtils.DELETE_ORDER);
        for (File f : files)
            assertTrue(f.toString(), f.delete());
        assertFalse(root.exists());
    }

    /** A repository backup zips a folder's files; the zip is counted and extracted entry by entry. */
    @Test
    public void zipsAndExtractsTree() throws IOException {
        File root = Files.createTempDirectory("fileutils").toFile();
        write(new File(root, "repository/bin/run.sh"), "echo hi");
        File zip = new File(root, "repository_backup.zip");
        FileUtils.copyFiles(new File(root, "repository"), zip);
        // The backup of repository/bin/run.sh holds 2 entries, the bin folder and the script.
        assertEquals(2, FileUtils.countEntries(zip));

        Recorder r = new Recorder(true);
        FileUtils.extract(zip, new File(root, "product"), r, false);
        File script = new File(root, "product/bin/run.sh");
        assertEquals("echo hi", read(script));
        // Extraction reports the bin folder before the script inside it, matching the order of the
        // two zip entries.
        assertArrayEquals(new File[] { script.getParentFile(), script }, r.done.toArray());
    }
}
