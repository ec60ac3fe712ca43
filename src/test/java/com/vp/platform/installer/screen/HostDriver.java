package com.vp.platform.installer.screen;

import com.install4j.host.ExampleHost;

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
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Runs an installer's screens and actions in the example install4j host, in a JVM of its own (each
 * installer's bootstrap screen sets up the shared context once per JVM), pressing the given buttons
 * one after the other, each once it shows and can be pressed. The host runs in the given folder,
 * which is also its home and temp folder.
 */
public final class HostDriver {

    private HostDriver() {
    }

    /**
     * @param project the project file's name in stubs/install4j-host, or its absolute path
     * @return what the host printed, with "dialog: " and the message of each option pane shown
     */
    public static String run(File dir, String[] answers, String project, String... hostArgs) throws Exception {
        List<String> command = new ArrayList<String>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "--add-exports=java.desktop/sun.awt.shell=ALL-UNNAMED", "--add-exports=java.desktop/sun.print=ALL-UNNAMED",
                "--add-exports=java.base/sun.security.action=ALL-UNNAMED", "-Djava.util.prefs.userRoot=" + new File(dir, "prefs"),
                "-Djava.io.tmpdir=" + dir.getAbsolutePath(), "-Duser.home=" + dir.getAbsolutePath(),
                "-cp", System.getProperty("java.class.path"), HostDriver.class.getName(), String.join("|", answers),
                new File(project).isAbsolute() ? project : new File("stubs/install4j-host", project).getAbsolutePath()));
        command.addAll(Arrays.asList(hostArgs));
        File log = new File(dir, "host.log");
        Process p = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).redirectOutput(log).start();
        if (!p.waitFor(120, TimeUnit.SECONDS)) {
            p.destroyForcibly();
            throw new IOException("the host did not end: " + new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
        }
        return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
    }

    /** In the host's JVM: answers its windows in the background and runs the host. */
    public static void main(String[] args) throws Exception {
        final String[] answers = args[0].isEmpty() ? new String[0] : args[0].split("\\|");
        final PrintStream console = System.out;
        Thread answering = new Thread() {
            public void run() {
                List<JOptionPane> seen = new ArrayList<JOptionPane>();
                for (int next = 0; next < answers.length;) {
                    try {
                        Thread.sleep(300);
                        for (Window window : Window.getWindows()) {
                            JOptionPane pane = window.isShowing() ? find(window, JOptionPane.class, null) : null;
                            if (pane != null && !seen.contains(pane)) {
                                seen.add(pane);
                                console.println("dialog: " + pane.getMessage());
                            }
                        }
                        for (Window window : Window.getWindows()) {
                            final AbstractButton button = find(window, AbstractButton.class, answers[next]);
                            if (button != null) {
                                next++;
                                SwingUtilities.invokeLater(button::doClick);
                                break;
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
        ExampleHost.main(Arrays.copyOfRange(args, 1, args.length));
    }

    /** The first showing, enabled component of the type below root (a button with the text). */
    private static <T> T find(Component root, Class<T> type, String text) {
        if (type.isInstance(root) && root.isShowing() && root.isEnabled()
                && (text == null || text.equals(((AbstractButton) root).getText()))) {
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
