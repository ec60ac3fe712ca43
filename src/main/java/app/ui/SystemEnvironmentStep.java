/*
 * Wizard step that checks installed fonts by running FontDetector in separate Java processes and
 * shows the progress of a CheckTask. reset starts a task whose execute loop reruns the detector in
 * two modes, one adding the noddraw option and one without it, until each mode has exited with 0.
 * Each failing font is recorded in resources/ignorefonts.txt under the install directory, so later
 * rounds pass it as ignored. Whenever execute ends, it re-enters the step through the context.
 * Cancelling goes through isModified, which asks the user to confirm and then cancels on a new
 * thread.
 */
package app.ui;

import com.vp.platform.installer.FontDetector;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * SystemEnvironmentStep
 * <p/>
 * Runs system checks
 *
 */
public class SystemEnvironmentStep extends WizardScreen {

    private final JComponent panel;

    private final CheckTask checkTask;

    /**
     * None of these three fields is reassigned after the constructor; isVisibleState returns
     * cancelled, isReadOnly returns cancellable and isEmpty returns proceedEnabled.
     */
    private boolean cancelled;

    private boolean cancellable;

    private boolean proceedEnabled;

    public SystemEnvironmentStep() {
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        CheckTask task = new CheckTask();
        panel.add(task.getComponent());
        this.checkTask = task;
        this.panel = panel;
        this.cancelled = false;
        this.cancellable = true;
        this.proceedEnabled = true;
    }

    public Component getComponent() {
        return this.panel;
    }

    public String getTitle() {
        return "Checking System Environment";
    }

    public String getDescription2() {
        return "Checking system environment.";
    }

    public boolean isDirty() {
        return false;
    }

    public boolean isEmpty() {
        return this.proceedEnabled;
    }

    /**
     * Each call hands a fresh task to checkTask; the initializer sets its title and resets its
     * progress to 0 before it runs.
     */
    public void reset() {
        checkTask.runTask(new Task() {

            // Volatile because cancel sets it from another thread while the execute loop reads it;
            // it shadows the step's own cancelled field.
            private volatile boolean cancelled;

            // Read and written only while holding this task's monitor; it lets cancel return
            // without waiting once execute has ended.
            private boolean finished;

            {
                this.cancelled = false;
                setTitle("Checking system environment...");
                setProgress(0);
            }

            public void execute() {
                try {
                    File targetDir = InstallerContext2.getInstance().getInstallDir();
                    File resourceDir = new File(targetDir, "resources");

                    // Holds one font name per line. It is read at the start of every round and
                    // appended with new failures at the end, so a font that fails in one round is
                    // skipped in the next.
                    File ignoreFonts = new File(resourceDir, "ignorefonts.txt");

                    /*
                     * Run the detector with and without DirectDraw until both pass, at most 1000 rounds
                     */
                    boolean sunIgnored = false;
                    boolean ddrawIgnored = false;
                    for (int i = 0; (!sunIgnored || !ddrawIgnored) && i < 1000; i++) {
                        // Once cancelled, every remaining round only wakes the thread blocked in
                        // cancel and skips the work, so the loop runs on to its round limit.
                        if (cancelled) {
                            synchronized (this) {
                                this.notifyAll();
                            }
                            continue;
                        }
                        String[] ignoredFonts = null;
                        if (ignoreFonts.exists()) {
                            try {
                                InputStream in = new FileInputStream(ignoreFonts);
                                try {
                                    StringBuffer b = new StringBuffer();
                                    byte[] buff = new byte[10240];
                                    // Reads in 10240-byte chunks decoded with the platform default
                                    // charset. The tokenizer then drops empty lines, so "A\n\nB"
                                    // yields two names.
                                    int read = in.read(buff);
                                    for (; read > -1; read = in.read(buff)) {
                                        b.append(new String(buff, 0, read));
                                    }
                                    StringTokenizer tokenizer = new StringTokenizer(b.toString(), "\n");
                                    int count = tokenizer.countTokens();
                                    ignoredFonts = new String[count];
                                    for (int j = 0; j < count; j++) {
                                        ignoredFonts[j] = tokenizer.nextToken();
                                    }
                                } catch (Exception ex) {
                                    ErrorLog.message("Failed to read font problem log");
                                    ErrorLog.error(ex);
                                    ignoredFonts = null;
                                }
                                // A failure while closing is caught by the outer handler, which
                                // also discards the list.
                                in.close();
                            } catch (Exception e) {
                                ErrorLog.message("Failed to read font problem log");
                                ErrorLog.error(e);
                                ignoredFonts = null;
                            }
                        }

                        // Merges the built-in FontConfig list, Unicode-escaped, with the names
                        // from the file, adding a file name only if it is not already present.
                        Collection invalidFonts = new ArrayList();
                        String[] ignoreList = FontConfig.ignoredFonts;
                        int ignoredCount = ignoreList == null ? 0 : ignoreList.length;
                        for (int k = 0; k < ignoredCount; k++) {
                            invalidFonts.add(UnicodeUtil.escapeUnicode(ignoreList[k]));
                        }

                        ignoredCount = ignoredFonts == null ? 0 : ignoredFonts.length;
                        for (int k = 0; k < ignoredCount; k++) {
                            if (!invalidFonts.contains(ignoredFonts[k])) {
                                invalidFonts.add(ignoredFonts[k]);
                            }
                        }

                        ignoredFonts = new String[invalidFonts.size()];
                        invalidFonts.toArray(ignoredFonts);

                        int fontCount = FontDetector.evaluateFontCount();
                        // The total starts at the font count; runDetector extends it for each run.
                        setTotal(fontCount);

                        // Collects the fonts that failed in either run of this round.
                        Collection tmpCol = new ArrayList();
                        // A mode that has exited with 0 once is not run again, because its flag
                        // then stays true.
                        if (!ddrawIgnored) {
                            ddrawIgnored = runDetector(true, ignoredFonts, fontCount, tmpCol);
                        }
                        if (!sunIgnored) {
                            sunIgnored = runDetector(false, ignoredFonts, fontCount, tmpCol);
                        }

                        int size = tmpCol.size();
                        // Opens the file in append mode, so it keeps the failures from earlier
                        // rounds and earlier runs of this step.
                        if (size > 0) {
                            String[] failedFonts = new String[size];
                            tmpCol.toArray(failedFonts);
                            try {
                                OutputStream out = new FileOutputStream(ignoreFonts, true);
                                try {
                                    if (size == 0) {
                                        out.write("\n".getBytes());
                                    } else {
                                        for (int k = 0; k < size; k++) {
                                            out.write((failedFonts[k] + "\n").getBytes());
                                        }
                                    }
                                } catch (Exception ex) {
                                    ErrorLog.message("Failed to log problem font");
                                    ErrorLog.error(ex);
                                }
                                out.close();
                            } catch (Exception e) {
                                ErrorLog.message("Failed to log problem font");
                                ErrorLog.error(e);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception that leaves the loop is reported to
                    // system_environment_checking.log. The file in the settings' log directory is
                    // used if FileUtils.isWritable accepts it, otherwise the same name in the
                    // install directory, otherwise a new temp file.
                    File logFile = null;
                    if (logFile == null) {
                        File dir = InstallerContext2.getInstance().getSettings().getLogDir();
                        if (dir != null) {
                            File f = new File(dir, "system_environment_checking.log");
                            if (FileUtils.isWritable(f)) {
                                logFile = f;
                            }
                        }
                    }
                    if (logFile == null) {
                        File dir = InstallerContext2.getInstance().getInstallDir();
                        if (dir != null) {
                            File f = new File(dir, "system_environment_checking.log");
                            if (FileUtils.isWritable(f)) {
                                logFile = f;
                            }
                        }
                    }
                    if (logFile == null) {
                        try {
                            File f = File.createTempFile("system_environment_checking", ".log");
                            logFile = f;
                        } catch (Exception ex) {
                            logFile = null;
                        }
                    }

                    // The report is a header line, the exception's toString and one tab-indented
                    // line per stack frame.
                    String lineSeparator = System.getProperty("line.separator");
                    StringBuffer strBuff = new StringBuffer(128);

                    StackTraceElement[] stack = e.getStackTrace();
                    int stackSize = stack == null ? 0 : stack.length;
                    strBuff.append("=============== Failed to check system environment ===============");
                    strBuff.append(lineSeparator);
                    strBuff.append(e.toString());
                    strBuff.append(lineSeparator);
                    for (int i = 0; i < stackSize; i++) {
                        strBuff.append('\t');
                        strBuff.append(stack[i].toString());
                        strBuff.append(lineSeparator);
                    }

                    // When there is no log file, the whole report goes to ErrorLog and into the
                    // dialog text.
                    if (logFile != null) {
                        FileLogger.write(strBuff.toString(), logFile.getAbsolutePath());
                        Dialogs.showMessageDialog(SwingUtilities.getRoot(panel), "Failed to check system environment, for more details, please refer to \"" + logFile + "\"");
                    } else {
                        ErrorLog.message(strBuff.toString());
                        Dialogs.showMessageDialog(SwingUtilities.getRoot(panel), "Failed to check system environment." + lineSeparator + strBuff.toString());
                    }

                } finally {
                    // Marks the run finished and wakes any thread blocked in cancel, whether the
                    // loop completed, threw or was cancelled.
                    synchronized (this) {
                        this.finished = true;
                        this.notifyAll();
                    }
                    // Called after every run, so the context is told each time execute ends.
                    getContext().onEnter(SystemEnvironmentStep.this);
                }
            }

            // Runs FontDetector once in a new Java process on the system class path, with the
            // ignore list as program arguments. Fonts it reports as failing are added to
            // invalidFonts, and the result is true only if the process exits with 0.
            private boolean runDetector(boolean dDraw, String[] ignoreFonts, int evaluate, Collection invalidFonts) {
                JavaProcess execute = ExecutionManager.getInstance().createJavaExecute();
                execute.reset();
                // With dDraw true the run adds -Dsun.java2d.noddraw=true; the other run gets no
                // JVM arguments set here.
                if (dDraw)
                    execute.setJvmArgs(new String[]{"-Dsun.java2d.noddraw=true"});
                execute.setMainClassByType(FontDetector.class);
                execute.appendSystemClassPath();
                execute.setProgramArgs(ignoreFonts);
                try {
                    // createTempFile, delete and mkdir together give a fresh, uniquely named
                    // directory to run in. Any failure here is ignored and the working directory
                    // is left unset.
                    File tmpDir = File.createTempFile("suite_environmentchecking", ".tmp");
                    tmpDir.delete();
                    tmpDir.mkdir();
                    execute.setWorkingDir(tmpDir.getAbsolutePath());
                    tmpDir.deleteOnExit();
                } catch (Exception e) {

                }

                // kills the detector if a single font takes too long
                final Timer timer = new Timer(10000, new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        try {
                            execute.createProcess().destroy();
                        } catch (Throwable e2) {
                        }
                    }

                });
                // One-element array so the anonymous handler can update the name of the font that
                // has started but not yet ended.
                final String[] currentFailure = new String[1];
                execute.setHandler(new StringObserver() {

                    // Each font is bracketed by "S:name" and "E:name", and a matching pair clears
                    // the pending name. A font is marked failed when its S: is followed by another
                    // S:, when an E: arrives with nothing pending, or when an E: names a different
                    // font. Example: S:A, E:A passes A; S:A, S:B fails A; S:A, E:B fails both A
                    // and B. Every E: adds one to the progress.
                    public void onRemoved(String str) {
                        if (str.startsWith("S:")) {
                            if (currentFailure[0] != null) {
                                invalidFonts.add(currentFailure[0]);
                                ErrorLog.message("Invalid font: " + currentFailure[0]);
                            }
                            currentFailure[0] = str.substring("S:".length());
                            // The timer restarts here and stops on each E: line, so it fires only
                            // when one font runs past 10 seconds.
                            timer.restart();
                        } else if (str.startsWith("E:")) {
                            String currentLog = str.substring("E:".length());
                            if (currentFailure[0] == null) {
                                invalidFonts.add(currentLog);
                                ErrorLog.message("Invalid font: " + currentLog);
                            } else if (currentFailure[0].equals(currentLog)) {
                                currentFailure[0] = null;
                            } else {
                                invalidFonts.add(currentFailure[0]);
                                ErrorLog.message("Invalid font: " + currentFailure[0]);
                                invalidFonts.add(currentLog);
                                ErrorLog.message("Invalid font: " + currentLog);
                                currentFailure[0] = null;
                            }
                            addProgress(1);
                            timer.stop();
                        }
                    }

                    // Lines delivered through onAdded are only logged.
                    public void onAdded(String logLine) {
                        ErrorLog.message("font checking error: " + logLine);
                    }

                });
                setProgress(getProgress());
                // Extends the total by this run's font count on top of the progress so far. With
                // 120 fonts and a progress of 120 after the first run, the total becomes 240.
                setTotal(getProgress() + evaluate);
                execute.handleResult(true);
                int value = execute.createProcess().exitValue();
                timer.stop();
                // A font still pending when the process ended, for example because the timer
                // destroyed it, counts as failed.
                if (currentFailure[0] != null) {
                    invalidFonts.add(currentFailure[0]);
                }
                if (value == 0)
                    return true;
                return false;
            }

            public boolean supportsCancel() {
                return true;
            }

            public boolean canExecute() {
                return true;
            }

            public boolean isDone() {
                return false;
            }

            // Sets the flag and then blocks until the run loop's next round calls notifyAll, or
            // returns at once if the run has already finished.
            public boolean cancel() {
                synchronized (this) {
                    this.cancelled = true;
                    try {
                        if (!this.finished) {
                            this.wait();
                        }
                        return true;
                    } catch (Exception ex) {
                        ErrorLog.error("Cancel Font Detector Action Failed: " + ex);
                    }
                }
                return false;
            }

            public boolean isCancelled() {
                return this.cancelled;
            }

        }, false);
    }

    /**
     * Empties the panel, so the step's component then shows nothing.
     */
    public void close() {
        this.panel.removeAll();
    }

    public boolean isVisibleState() {
        return this.cancelled;
    }

    public boolean isActive() {
        return false;
    }

    public boolean isReadOnly() {
        return this.cancellable;
    }

    /**
     * Always returns false. With cancellable set, a Yes in the confirm dialog cancels on a new
     * thread, because the cancel call can block. That thread then re-enters the step, or warns
     * that cancelling failed.
     */
    public boolean isModified() {
        if (this.cancellable) {
            int result = Dialogs.showConfirmDialog(SwingUtilities.getRoot(getComponent()),
                    "Stop the system environment checking may make the program running not normally. \nAre you sure you want to cancel the checking?",
                    InstallerContext2.getInstance().getInstaller().getName(),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE);
            if (result == JOptionPane.YES_OPTION) {
                Runnable action = new Runnable() {
                    public void run() {
                        if (checkTask.cancel()) {
                            getContext().onEnter(SystemEnvironmentStep.this);
                        } else {
                            Dialogs.showMessageDialog(SwingUtilities.getRoot(getComponent()), "Cannot cancel the process", InstallerContext2.getInstance().getInstaller().getName(), JOptionPane.WARNING_MESSAGE);
                        }
                    }
                };
                Thread operator = new Thread(action);
                operator.start();
            }
        } else if (this.cancelled) {
            Dialogs.showMessageDialog(SwingUtilities.getRoot(getComponent()), "Please click \"Next\" to finish checking.", InstallerContext2.getInstance().getInstaller().getName(), JOptionPane.INFORMATION_MESSAGE);
        }
        return false;
    }
}
