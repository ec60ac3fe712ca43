/*
 * Waits ten seconds, then deletes the file or directory tree named by the first argument, removing
 * children before each directory; any exception, including a missing argument, is logged through
 * ErrorLog.
 */
package com.vp.platform.installer;

import java.io.File;

import app.ui.ErrorLog;

public class ClearUpdateMain {

    public ClearUpdateMain() {
    }

    public static void main(String args[]) {
        try {
            Thread.sleep(10000L);
            File target = new File(args[0]);
            clear(target);
        } catch (Exception e) {
            ErrorLog.error(e);
        }
    }

    public static void clear(File target) {
        int size = 0;
        File files[] = target.listFiles();
        size = files == null ? 0 : files.length;
        for (int i = 0; i < size; i++)
            clear(files[i]);

        target.delete();
    }
}
