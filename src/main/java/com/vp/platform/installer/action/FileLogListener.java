/*
 * Implements LogListener by writing every logged message, whatever its level, through FileLogger
 * to the absolute path of the file given at construction.
 */
package com.vp.platform.installer.action;

import java.io.File;

import app.ui.FileLogger;
import app.ui.LogListener;

public class FileLogListener implements LogListener {
    private final File file;
    private final PreInstallAction action;

    public FileLogListener(PreInstallAction action, File file) {
        this.action = action;
        this.file = file;
    }

    public void logged(String message, int level) {
        FileLogger.write(message, file.getAbsolutePath());
    }

}
