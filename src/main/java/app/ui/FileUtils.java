package app.ui;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.tools.tar.TarEntry;
import org.apache.tools.tar.TarInputStream;

/**
 * File helpers of the installer and updater: write checks, copying of files and trees, and
 * extraction of downloaded archives, reporting each file to a FileTransferListener.
 */
public class FileUtils {

    /**
     * Sorts children before their parents (reverse path order), so that a directory is deleted
     * only after its entries.
     */
    public static final Comparator<File> DELETE_ORDER = new Comparator<File>() {
        public int compare(File f1, File f2) {
            return f2.getAbsolutePath().compareTo(f1.getAbsolutePath());
        }
    };

    private FileUtils() {
    }

    /**
     * Whether the file or directory can be written. A directory is tested by creating a file in
     * it, an existing file by opening it for appending, and a path that does not exist yet by
     * testing the nearest existing parent directory. Nothing is left behind.
     */
    public static boolean isWritable(File file) {
        file = file.getAbsoluteFile();
        try {
            if (file.isDirectory()) {
                File probe = File.createTempFile("write", ".tmp", file);
                return probe.delete();
            } else if (file.exists()) {
                new FileOutputStream(file, true).close();
                return true;
            } else {
                File parent = file.getParentFile();
                while (parent != null && !parent.exists()) {
                    parent = parent.getParentFile();
                }
                return parent != null && isWritable(parent);
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies one file, creating the target's parent directories and replacing an existing
     * target. A failure is logged.
     *
     * @return true when the file was copied
     */
    public static boolean copyFile(File source, File target) {
        try {
            copy(source, target);
            return true;
        } catch (IOException e) {
            ErrorLog.error(e);
            return false;
        }
    }

    /**
     * Copies a file, or a directory with everything under it, to the target. Each file and
     * directory is reported to the listener (which may be null): an existing target file is
     * replaced only if the listener agrees, otherwise it is reported as skipped.
     */
    public static void copyTree(File source, File target, FileTransferListener listener) {
        if (source.isDirectory()) {
            boolean existed = target.isDirectory();
            if (existed || target.mkdirs()) {
                if (listener != null)
                    listener.onTransferDone(source, target, existed);
            } else if (listener != null) {
                listener.onTransferFailed(source, target, new IOException("Cannot create directory " + target));
            }
            File[] children = source.listFiles();
            for (int i = 0; children != null && i < children.length; i++) {
                copyTree(children[i], new File(target, children[i].getName()), listener);
            }
        } else {
            boolean existed = target.exists();
            if (existed && listener != null && !listener.shouldOverwrite(source, target)) {
                listener.onFileSkipped(target);
                return;
            }
            try {
                copy(source, target);
                if (listener != null)
                    listener.onTransferDone(source, target, existed);
            } catch (IOException e) {
                if (listener != null)
                    listener.onTransferFailed(source, target, e);
                else
                    ErrorLog.error(e);
            }
        }
    }

    /**
     * Copies the files under a folder into a zip file (the repository backup), with paths relative
     * to the folder. A failure is logged and leaves no partial zip behind.
     */
    public static void copyFiles(File source, File zipFile) {
        try {
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
            try {
                addToZip(out, source, "");
            } finally {
                out.close();
            }
        } catch (IOException e) {
            ErrorLog.error(e);
            zipFile.delete();
        }
    }

    private static void addToZip(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] children = dir.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            String name = prefix + children[i].getName();
            if (children[i].isDirectory()) {
                out.putNextEntry(new ZipEntry(name + "/"));
                out.closeEntry();
                addToZip(out, children[i], name + "/");
            } else {
                out.putNextEntry(new ZipEntry(name));
                Files.copy(children[i].toPath(), out);
                out.closeEntry();
            }
        }
    }

    /**
     * Number of files and directories under the given one, itself included: the number of
     * reports copyTree makes for it. A missing file counts 0.
     */
    public static int countFiles(File file) {
        if (!file.exists())
            return 0;
        int count = 1;
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            count += countFiles(children[i]);
        }
        return count;
    }

    /**
     * Number of entries in a zip or tar.gz archive (a gzip file is read as tar.gz), or 0 when it
     * cannot be read.
     */
    public static int countEntries(File archive) {
        int count = 0;
        try (InputStream in = new BufferedInputStream(new FileInputStream(archive))) {
            in.mark(2);
            boolean gzip = in.read() == 0x1f && in.read() == 0x8b;
            in.reset();
            if (gzip) {
                TarInputStream tin = new TarInputStream(new GZIPInputStream(in));
                while (tin.getNextEntry() != null)
                    count++;
            } else {
                ZipInputStream zin = new ZipInputStream(in);
                while (zin.getNextEntry() != null)
                    count++;
            }
        } catch (IOException e) {
            ErrorLog.error(e);
        }
        return count;
    }

    /**
     * Extracts a zip archive, or a tar.gz archive when tarGz is set (keeping the executable bit
     * and symbolic links), into the directory. Each entry is reported to the listener as in
     * copyTree, with the archive as the source.
     */
    public static void extract(File archive, File dir, FileTransferListener listener, boolean tarGz) {
        try (InputStream in = new FileInputStream(archive)) {
            if (tarGz) {
                TarInputStream tin = new TarInputStream(new GZIPInputStream(in));
                for (TarEntry e = tin.getNextEntry(); e != null; e = tin.getNextEntry()) {
                    File target = new File(dir, e.getName());
                    if (!isInside(dir, target)) {
                        listener.onTransferFailed(archive, target, new IOException("Entry outside " + dir + ": " + e.getName()));
                        continue;
                    }
                    if (e.isSymbolicLink()) {
                        try {
                            File link = new File(e.getLinkName());
                            if (!link.isAbsolute())
                                link = new File(target.getParentFile(), e.getLinkName());
                            if (!isInside(dir, link))
                                throw new IOException("Link outside " + dir + ": " + e.getLinkName());
                            target.getParentFile().mkdirs();
                            Files.deleteIfExists(target.toPath());
                            Files.createSymbolicLink(target.toPath(), Paths.get(e.getLinkName()));
                            listener.onTransferDone(archive, target, false);
                        } catch (IOException ex) {
                            listener.onTransferFailed(archive, target, ex);
                        }
                    } else if (extractEntry(archive, target, e.isDirectory(), tin, listener) && (e.getMode() & 0100) != 0) {
                        target.setExecutable(true);
                    }
                }
            } else {
                ZipInputStream zin = new ZipInputStream(in);
                for (ZipEntry e = zin.getNextEntry(); e != null; e = zin.getNextEntry()) {
                    File target = new File(dir, e.getName());
                    if (!isInside(dir, target)) {
                        listener.onTransferFailed(archive, target, new IOException("Entry outside " + dir + ": " + e.getName()));
                        continue;
                    }
                    extractEntry(archive, target, e.isDirectory(), zin, listener);
                }
            }
        } catch (IOException e) {
            ErrorLog.error(e);
        }
    }

    /**
     * Writes one archive entry (read from in) to the target and reports it.
     *
     * @return true when the target was written
     */
    private static boolean extractEntry(File archive, File target, boolean directory, InputStream in,
            FileTransferListener listener) {
        boolean existed = target.exists();
        if (directory) {
            if (existed || target.mkdirs()) {
                listener.onTransferDone(archive, target, existed);
                return true;
            }
            listener.onTransferFailed(archive, target, new IOException("Cannot create directory " + target));
            return false;
        }
        if (existed && !listener.shouldOverwrite(archive, target)) {
            listener.onFileSkipped(target);
            return false;
        }
        try {
            target.getAbsoluteFile().getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
            }
            listener.onTransferDone(archive, target, existed);
            return true;
        } catch (IOException e) {
            listener.onTransferFailed(archive, target, e);
            return false;
        }
    }

    /**
     * A path that cannot be resolved counts as outside, so only that entry fails.
     */
    private static boolean isInside(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.equals(base) || path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private static void copy(File source, File target) throws IOException {
        File parent = target.getAbsoluteFile().getParentFile();
        if (parent != null)
            parent.mkdirs();
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING,
                StandardCopyOption.COPY_ATTRIBUTES);
    }
}
