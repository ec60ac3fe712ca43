package com.vp.platform.installer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Runs the suite's programs as their users do: from a suite folder laid out by
 * stubs/suite/layout.sh, in a JVM of their own (they read the folder they are started in and end
 * with System.exit), with their dialogs and windows answered by pressing the given buttons.
 */
public final class SuiteRun {

    private static final String[] EXPORTS = { "--add-exports=java.desktop/sun.awt.shell=ALL-UNNAMED",
            "--add-exports=java.desktop/sun.print=ALL-UNNAMED", "--add-exports=java.base/sun.security.action=ALL-UNNAMED" };

    private SuiteRun() {
    }

    /** Lays out the suite folder and stand-in IDE folders in dir; returns the suite folder. */
    public static File layout(File dir) throws Exception {
        ProcessBuilder pb = new ProcessBuilder("sh", "stubs/suite/layout.sh", dir.getPath(), System.getProperty("java.class.path"));
        pb.environment().put("JAVA", new File(System.getProperty("java.home"), "bin/java").getPath());
        pb.environment().put("JAVA_OPTS", "-Djava.util.prefs.userRoot=" + new File(dir, "prefs"));
        pb.redirectErrorStream(true);
        pb.redirectOutput(new File(dir.getParentFile(), dir.getName() + "-layout.log"));
        Process p = pb.start();
        if (!p.waitFor(120, TimeUnit.SECONDS) || p.exitValue() != 0) {
            throw new IOException("layout failed: " + new String(Files.readAllBytes(new File(dir.getParentFile(), dir.getName() + "-layout.log").toPath())));
        }
        return new File(dir, "suite");
    }

    /**
     * Runs the main in the suite folder, pressing the buttons named in answers one after the other
     * as they show up ("=item" chooses the item in the combo box that offers it).
     *
     * @return what it printed on the console, and "dialog: " with the message of each option pane
     *         that was shown
     */
    public static String run(File suite, String mainClass, String[] answers, String... args) throws Exception {
        File log = new File(suite.getParentFile(), "run.log");
        List<String> command = new ArrayList<String>();
        command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
        command.addAll(Arrays.asList(EXPORTS));
        command.add("-Djava.util.prefs.userRoot=" + new File(suite.getParentFile(), "prefs"));
        command.add("-Ddriver.answers=" + String.join("|", answers));
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add(SuiteRun.class.getName());
        command.add(mainClass);
        command.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(command).directory(suite).redirectErrorStream(true)
                .redirectOutput(log).start();
        if (!p.waitFor(60, TimeUnit.SECONDS)) {
            p.destroyForcibly();
            throw new IOException(mainClass + " did not end");
        }
        return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
    }

    /** Waits a little for a file that a started process writes. */
    public static String waitForFile(File file) throws Exception {
        for (int i = 0; i < 50 && !file.exists(); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(200);
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    /** In the program's JVM: answers its windows in the background and runs its main. */
    public static void main(String[] args) throws Exception {
        final String[] answers = System.getProperty("driver.answers").isEmpty() ? new String[0] : System.getProperty("driver.answers").split("\\|");
        final PrintStream console = System.out;
        Thread answering = new Thread() {
            public void run() {
                List<JOptionPane> seen = new ArrayList<JOptionPane>();
                int next = 0;
                while (true) {
                    try {
                        Thread.sleep(300);
                        for (Window window : Window.getWindows()) {
                            JOptionPane pane = window.isShowing() ? find(window, JOptionPane.class, null) : null;
                            if (pane != null && !seen.contains(pane)) {
                                seen.add(pane);
                                console.println("dialog: " + pane.getMessage());
                            }
                        }
                        if (next < answers.length && answers[next].startsWith("=")) {
                            final String item = answers[next].substring(1);
                            for (Window window : Window.getWindows()) {
                                final JComboBox box = window.isShowing() ? findItem(window, item) : null;
                                if (box != null) {
                                    next++;
                                    SwingUtilities.invokeLater(new Runnable() {
                                        public void run() {
                                            box.setSelectedItem(item);
                                        }
                                    });
                                    break;
                                }
                            }
                        } else if (next < answers.length) {
                            for (Window window : Window.getWindows()) {
                                final AbstractButton button = window.isShowing() ? find(window, AbstractButton.class, answers[next]) : null;
                                if (button != null) {
                                    next++;
                                    SwingUtilities.invokeLater(new Runnable() {
                                        public void run() {
                                            button.doClick();
                                        }
                                    });
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        answering.setDaemon(true);
        answering.start();
        Class.forName(args[0]).getMethod("main", String[].class).invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
    }

    /** The first combo box below root that offers the item and has another one chosen. */
    private static JComboBox findItem(Component root, String item) {
        if (root instanceof JComboBox && !item.equals(((JComboBox) root).getSelectedItem())) {
            JComboBox box = (JComboBox) root;
            for (int i = 0; i < box.getItemCount(); i++) {
                if (item.equals(box.getItemAt(i))) {
                    return box;
                }
            }
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                JComboBox found = findItem(child, item);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T> T find(Component root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((AbstractButton) root).getText()))) {
            return type.cast(root);
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                T found = find(child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
