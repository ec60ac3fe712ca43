/*
 * Creates a large fixed directory tree under a hard-coded root: 50 folders, each holding 500
 * subfolders, each holding 500 empty .vpp files. That is 50 × 500 × 500 = 12,500,000 files in
 * total. The path pieces are joined with the platform separator.
 */
package app.ui;

import java.io.File;
import java.io.IOException;

public class FileTreeGenerator {

    public static void generateFileTree(String[] args) {
        String rootDir = "c:/directory_chooser";
        File tmpDir = new File(rootDir);
        tmpDir.mkdirs();

        String folderName = "folder_";
        String fileName = "file_";
        int folderCount = 50;
        int subfolderCount = 500;
        int fileCount = 500;

        for (int i = 0; i < folderCount; i++) {
            File fl = new File(rootDir + File.separator + folderName + i);
            fl.mkdirs();
            for (int j = 0; j < subfolderCount; j++) {
                File subFolder = new File(rootDir + File.separator + folderName + i + File.separator + folderName + j);
                subFolder.mkdirs();
                for (int k = 0; k < fileCount; k++) {
                    // For i=0, j=0, k=0 the path is
                    // c:/directory_chooser/folder_0/folder_0/file_0.vpp. Subfolders reuse the
                    // "folder_" prefix.
                    File file = new File(rootDir + File.separator + folderName + i + File.separator + folderName + j + File.separator + fileName + k + ".vpp");
                    try {
                        // createNewFile leaves an existing file alone and returns false, so a
                        // second run skips files already made. An IOException for one file is
                        // printed, and the loop continues.
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
