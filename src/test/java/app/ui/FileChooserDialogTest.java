/*
 * Tests the file chooser dialog and helpers it uses. One test drives the modal dialog from a
 * second thread; the others call the rename, filter description and drag transfer code directly.
 * makeFolder builds a docs folder with three files and a sub folder and stores it in the dir
 * field, which the tests read afterwards, so it must run first.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileChooserDialogTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File dir;

    /**
     * Each file's content is its own name, which lets the rename test show that photo.png was not
     * overwritten.
     */
    private File makeFolder() throws IOException {
        dir = tmp.newFolder("docs");
        for (String name : new String[] {"notes.txt", "photo.png", "report.doc"}) {
            Files.write(new File(dir, name).toPath(), name.getBytes());
        }
        new File(dir, "sub").mkdir();
        return dir;
    }

    /** Names the list view of the dialog shows. */
    private static List<String> shown(FileChooserDialog chooser) {
        // Goes through the chooser's file list to its current view, which is cast to
        // FileListPanel2, and collects the file name of every model entry in display order.
        FileListPanel view = FileBrowserPanel.getCurrentView(FileChooserDialog.getFileListOf(chooser));
        JList list = FileListPanel2.getList((FileListPanel2) view);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getModel().getSize(); i++) {
            names.add(((FileEntry2) list.getModel().getElementAt(i)).getFile().getName());
        }
        return names;
    }

    /** Types text into the file name box and presses Enter. */
    private static void enterName(FileChooserDialog chooser, String text) {
        JTextField field = FileComboBox.getTextFieldOf(FileChooserDialog.getFileNameFieldOf(chooser));
        field.setText(text);
        // postActionEvent fires the field's action listeners as Enter would, so the chooser
        // handles the text as typed input.
        field.postActionEvent();
    }

    /**
     * Opens the dialog on a folder, enters its subfolder and comes back, filters by extension,
     * makes and renames a folder, and approves a file, all while the modal dialog is showing.
     */
    @Test
    public void opensFiltersCreatesRenamesAndApproves() throws Exception {
        // The dialog really has to be shown, so headless runs skip this test.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        makeFolder();
        final FileChooserDialog chooser = new FileChooserDialog(null, null);
        chooser.setCurrentDirectory(dir);
        final AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
        // showOpenDialog does not return until the dialog closes, so a separate user thread waits
        // up to 20 seconds for the dialog to show and then runs every step inside invokeAndWait.
        Thread user = new Thread(() -> {
            try {
                long end = System.currentTimeMillis() + 20000;
                while (!chooser.isShowing() && System.currentTimeMillis() < end) {
                    Thread.sleep(50);
                }
                SwingUtilities.invokeAndWait(() -> {
                    // Folders are listed before files, each group in name order.
                    assertEquals("[sub, notes.txt, photo.png, report.doc]", shown(chooser).toString());

                    // select the subfolder and press Enter in the list
                    JList list = FileListPanel2.getList((FileListPanel2) FileBrowserPanel.getCurrentView(
                            FileChooserDialog.getFileListOf(chooser)));
                    list.setSelectedIndex(0);
                    // With a folder selected, approving opens it instead of closing the dialog.
                    chooser.validateAndApprove(true);
                    assertEquals(new File(dir, "sub"), chooser.getCurrentDirectory());
                    chooser.goBack();
                    assertEquals(dir, chooser.getCurrentDirectory());

                    // A wildcard typed as a name acts as a filter rather than a selection, and
                    // folders stay visible under it.
                    enterName(chooser, "*.txt");
                    assertEquals("[sub, notes.txt]", shown(chooser).toString());

                    // The new folder opens straight into the in-place editor, and committing the
                    // editor renames the folder on disk.
                    chooser.createNewFolder();
                    FileListPanel view = FileBrowserPanel.getCurrentView(FileChooserDialog.getFileListOf(chooser));
                    assertTrue("new folder opens for rename", view.editor.isVisible());
                    view.editor.setText("Reports");
                    view.editor.postActionEvent();
                    assertTrue(new File(dir, "Reports").isDirectory());
                    assertEquals("[Reports, sub, notes.txt]", shown(chooser).toString());

                    // Entering an existing file's name approves it, which closes the dialog and
                    // lets showOpenDialog return APPROVE_OPTION.
                    enterName(chooser, "notes.txt");
                });
            } catch (Throwable t) {
                // Assertion errors thrown inside invokeAndWait come back wrapped, so any throwable
                // is kept here and rethrown on the test thread after join.
                failure.set(t);
            } finally {
                SwingUtilities.invokeLater(() -> {
                    // If a step failed, the dialog is still open, so it is cancelled here to let
                    // showOpenDialog return instead of leaving the test thread waiting.
                    if (chooser.isShowing()) {
                        chooser.cancelSelection();
                    }
                });
            }
        });
        user.start();
        final int[] status = new int[1];
        // invokeAndWait holds the test thread here until the user thread's steps close the modal
        // dialog.
        SwingUtilities.invokeAndWait(() -> status[0] = chooser.showOpenDialog(null));
        user.join();
        if (failure.get() != null) {
            throw new AssertionError(failure.get());
        }
        assertEquals(FileChooserDialog.APPROVE_OPTION, status[0]);
        assertEquals(new File(dir, "notes.txt"), chooser.getSelectedFile());
    }

    /**
     * A rename stays in the folder: a name with a separator, or the name of another file, is
     * refused rather than moving the file or replacing the other one.
     */
    @Test
    public void renameRefusesSeparatorsAndTakenNames() throws IOException {
        makeFolder();
        File notes = new File(dir, "notes.txt");
        // renameFile returns null for a refused name and the renamed File on success; the checks
        // that follow show that neither refusal moved notes.txt or replaced photo.png.
        assertNull(SwingFileUtils.renameFile(notes, "sub/notes.txt"));
        assertNull(SwingFileUtils.renameFile(notes, "photo.png"));
        assertTrue(notes.isFile());
        assertEquals("photo.png", new String(Files.readAllBytes(new File(dir, "photo.png").toPath())));
        assertFalse(new File(dir, "sub/notes.txt").exists());
        assertEquals(new File(dir, "read.txt"), SwingFileUtils.renameFile(notes, "read.txt"));
    }

    /** The type box lists every extension of a filter with its dot. */
    @Test
    public void filterDescriptionDotsEveryExtension() {
        String text = new ExtensionFileFilter(new String[] {"txt", "doc"}, "Documents").getDescription();
        // Both orders are accepted, so the test does not depend on the order in which the filter
        // keeps its extensions.
        assertTrue(text, text.equals("Documents (.txt, .doc)") || text.equals("Documents (.doc, .txt)"));
    }

    /** Dragging a favourite needs its own flavour, apart from plain text. */
    @Test
    public void favouriteFlavourCarriesThePath() throws Exception {
        FolderTransferable t = new FolderTransferable("/work/docs");
        assertNotNull(FolderTransferable.FAVORITE_FLAVOR);
        // The favourite flavour must differ from the string flavour, and asking for it returns the
        // path given to the constructor.
        assertFalse(FolderTransferable.FAVORITE_FLAVOR.equals(DataFlavor.stringFlavor));
        assertEquals("/work/docs", t.getTransferData(FolderTransferable.FAVORITE_FLAVOR));
    }
}
