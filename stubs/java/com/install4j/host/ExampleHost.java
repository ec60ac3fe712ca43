// Example host doing the install4j runtime's part for the project's screens, form components and
// actions (the runtime itself comes with install4j-built media and is not to be had here).
//
// Usage: ExampleHost <project file> <installation dir> [-q] [-files <dir>] [name=value ...]
// The project file (see stubs/install4j-host/) names "installer" or "uninstaller", then one class a
// line: the screens in their order; lines indented below a screen are its actions, its form
// components, or "files" (the files of <dir> are installed into the installation directory there).
// The actions of the InstallationScreen run when it is reached (it then moves on by itself), those of
// other screens when Next leaves them. The name=value pairs are the context's variables ("true" and
// "false" as Booleans). Unattended (-q, as install4j's installers take it) no screen is shown and
// every action runs in its order. The project file is the installer file (its folder holds what the
// media's folder would: install_config.xml, licence keys) unless -Dinstall4j.installerFile names
// another. Each screen shown is printed as "screen: <title>".
package com.install4j.host;

import com.install4j.api.actions.AbstractInstallAction;
import com.install4j.api.actions.AbstractUninstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UninstallerContext;
import com.install4j.api.context.UserCanceledException;
import com.install4j.api.formcomponents.AbstractFormComponent;
import com.install4j.api.screens.AbstractInstallerScreen;
import com.install4j.api.screens.AbstractUninstallerScreen;
import com.install4j.api.screens.Screen;
import com.install4j.runtime.beans.screens.FinishedScreen;
import com.install4j.runtime.beans.screens.InstallationScreen;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Stream;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class ExampleHost {

    /** The console, kept before the project's logger takes System.out over. */
    private static final PrintStream console = System.out;

    private final List<Screen> screens = new ArrayList<Screen>();

    /** screen -> its actions, form components and "files", in their order */
    private final Map<Screen, List<Object>> attached = new HashMap<Screen, List<Object>>();

    private final List<Object> all = new ArrayList<Object>();

    private final Map<Screen, JComponent> components = new HashMap<Screen, JComponent>();

    private final CountDownLatch ended = new CountDownLatch(1);

    private Context context;

    private File files;

    private Screen shown;

    private boolean result = true;

    private JFrame frame;

    private final JLabel title = new JLabel();

    private final JPanel center = new JPanel(new BorderLayout());

    private final JButton back = new JButton("Back"), next = new JButton("Next"), cancel = new JButton("Cancel");

    public static void main(String[] args) throws Exception {
        boolean ok = new ExampleHost().run(args);
        console.println(ok ? "[host: done]" : "[host: failed]");
        System.exit(ok ? 0 : 1);
    }

    public boolean run(String[] args) throws Exception {
        List<String> lines = Files.readAllLines(new File(args[0]).toPath());
        if (System.getProperty("install4j.installerFile") == null) {
            System.setProperty("install4j.installerFile", new File(args[0]).getAbsolutePath());
        }
        boolean uninstaller = false;
        if (Arrays.asList(args).contains("-q")) {
            System.setProperty("install4j.unattended", "true");
        }
        boolean unattended = Boolean.getBoolean("install4j.unattended");
        Screen screen = null;
        for (String line : lines) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            String name = line.trim();
            if (name.equals("installer") || name.equals("uninstaller")) {
                uninstaller = name.equals("uninstaller");
                continue;
            }
            Object item = name.equals("files") ? name : Class.forName(name).getDeclaredConstructor().newInstance();
            if (item instanceof Screen) {
                screens.add(screen = (Screen) item);
                attached.put(screen, new ArrayList<Object>());
            } else if (screen != null) {
                attached.get(screen).add(item);
            }
            all.add(item);
        }
        Screen[] list = screens.toArray(new Screen[0]);
        context = uninstaller ? new UninstallerContext(list) {
            public void gotoScreen(Screen target) {
                super.gotoScreen(target);
                showLater();
            }

            public boolean goForward(int count, boolean option1, boolean option2) {
                boolean moved = super.goForward(count, option1, option2);
                showLater();
                return moved;
            }
        } : new InstallerContext(list) {
            public void gotoScreen(Screen target) {
                super.gotoScreen(target);
                showLater();
            }
        };
        context.setInstallationDirectory(new File(args[1]).getAbsoluteFile());
        for (int i = 2; i < args.length; i++) {
            if (args[i].equals("-q")) {
                continue;
            } else if (args[i].equals("-files")) {
                files = new File(args[++i]);
            } else {
                // Variables are given here as plain name=value, unlike install4j's installers,
                // which take them as -Vname=value.
                String value = args[i].substring(args[i].indexOf('=') + 1);
                context.setVariable(args[i].substring(0, args[i].indexOf('=')),
                        value.equals("true") || value.equals("false") ? (Object) Boolean.valueOf(value) : value);
            }
        }
        for (Screen s : screens) {
            if (s instanceof AbstractInstallerScreen) {
                ((AbstractInstallerScreen) s).setInstallerContext((InstallerContext) context);
            } else if (s instanceof AbstractUninstallerScreen) {
                ((AbstractUninstallerScreen) s).setUninstallerContext((UninstallerContext) context);
            }
        }
        if (unattended) {
            return runActions(all);
        }
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                openWindow();
                move(-1, 1);
            }
        });
        ended.await();
        return result;
    }

    private void openWindow() {
        frame = new JFrame("install4j host");
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(back);
        buttons.add(next);
        buttons.add(cancel);
        back.addActionListener(e -> {
            updateButtons();
            if (back.isVisible() && back.isEnabled() && shown.previous()) {
                move(screens.indexOf(shown), -1);
            }
        });
        next.addActionListener(e -> next());
        cancel.addActionListener(e -> {
            updateButtons();
            if (cancel.isVisible() && cancel.isEnabled() && shown.cancel()) {
                result = false;
                end();
            }
        });
        frame.getContentPane().add(title, BorderLayout.NORTH);
        frame.getContentPane().add(center, BorderLayout.CENTER);
        frame.getContentPane().add(buttons, BorderLayout.SOUTH);
        frame.setSize(640, 520);
        frame.setVisible(true);
        // the buttons follow the screen and the wizard context
        new Timer(200, e -> updateButtons()).start();
    }

    private void updateButtons() {
        if (shown != null) {
            back.setVisible(shown.isPreviousVisible());
            next.setVisible(shown.isNextVisible());
            cancel.setVisible(shown.isCancelVisible());
            back.setEnabled(context.getWizardContext().isBackButtonEnabled());
            next.setEnabled(context.getWizardContext().isNextButtonEnabled());
            cancel.setEnabled(context.getWizardContext().isCancelButtonEnabled());
        }
    }

    private void next() {
        updateButtons();
        if (!next.isVisible() || !next.isEnabled() || !shown.next()) {
            return;
        }
        for (Object item : attached.get(shown)) {
            if (item instanceof AbstractFormComponent && !((AbstractFormComponent) item).checkCompleted()) {
                return;
            }
        }
        if (shown instanceof InstallationScreen || runActions(attached.get(shown))) {
            if (shown instanceof FinishedScreen) {
                end();
            } else {
                move(screens.indexOf(shown), 1);
            }
        }
    }

    /** Shows the first screen after index in the direction that is not hidden for it. */
    private void move(int index, int direction) {
        for (int i = index + direction; i >= 0 && i < screens.size(); i += direction) {
            Screen s = screens.get(i);
            if (!s.isHidden() && !(direction > 0 ? s.isHiddenForNext() : s.isHiddenForPrevious())) {
                context.gotoScreen(s);
                return;
            }
        }
    }

    /** The screen moved to is shown once the running event is done, as the runtime does. */
    private void showLater() {
        SwingUtilities.invokeLater(() -> show(context.getCurrentScreen()));
    }

    private void show(final Screen screen) {
        if (screen == shown) {
            return;
        }
        if (shown != null) {
            shown.deactivated();
        }
        shown = screen;
        // each screen starts with the buttons enabled
        context.getWizardContext().setNextButtonEnabled(true);
        context.getWizardContext().setBackButtonEnabled(true);
        context.getWizardContext().setCancelButtonEnabled(true);
        JComponent component = components.get(screen);
        if (component == null) {
            component = new JPanel();
            component.setLayout(new BoxLayout(component, BoxLayout.Y_AXIS));
            if (screen instanceof AbstractInstallerScreen) {
                component.add(((AbstractInstallerScreen) screen).createComponent());
            } else if (screen instanceof AbstractUninstallerScreen) {
                component.add(((AbstractUninstallerScreen) screen).createComponent());
            }
            for (Object item : attached.get(screen)) {
                if (item instanceof AbstractFormComponent) {
                    component.add(((AbstractFormComponent) item).createCenterComponent());
                }
            }
            components.put(screen, component);
        }
        String text = screen instanceof AbstractInstallerScreen ? ((AbstractInstallerScreen) screen).getTitle()
                : screen instanceof AbstractUninstallerScreen ? ((AbstractUninstallerScreen) screen).getTitle()
                : screen.getClass().getSimpleName();
        console.println("screen: " + text);
        title.setText(text);
        next.setText(screen instanceof FinishedScreen ? "Finish" : "Next");
        center.removeAll();
        center.add(component);
        center.revalidate();
        center.repaint();
        for (Object item : attached.get(screen)) {
            if (item instanceof AbstractFormComponent) {
                ((AbstractFormComponent) item).formWillActivate();
            }
        }
        screen.activated();
        for (Object item : attached.get(screen)) {
            if (item instanceof AbstractFormComponent) {
                ((AbstractFormComponent) item).formActivated();
            }
        }
        updateButtons();
        if (screen instanceof InstallationScreen) {
            new Thread(() -> {
                if (runActions(attached.get(screen))) {
                    SwingUtilities.invokeLater(() -> move(screens.indexOf(screen), 1));
                } else {
                    end();
                }
            }).start();
        }
    }

    /** Runs the actions in their order and installs the files; false when one fails or cancels. */
    private boolean runActions(List<Object> items) {
        try {
            for (Object item : items) {
                boolean done = true;
                if (item instanceof AbstractInstallAction) {
                    done = ((AbstractInstallAction) item).install((InstallerContext) context);
                } else if (item instanceof AbstractUninstallAction) {
                    done = ((AbstractUninstallAction) item).uninstall((UninstallerContext) context);
                } else if ("files".equals(item) && files != null) {
                    installFiles(files.toPath(), context.getInstallationDirectory().toPath());
                }
                if (!done) {
                    console.println("action failed: " + item.getClass().getName());
                    result = false;
                    return false;
                }
            }
            return true;
        } catch (UserCanceledException e) {
            console.println("canceled");
            result = false;
            return false;
        } catch (Exception e) {
            e.printStackTrace(console);
            result = false;
            return false;
        }
    }

    private static void installFiles(Path from, Path to) throws Exception {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
    }

    private void end() {
        SwingUtilities.invokeLater(() -> frame.dispose());
        ended.countDown();
    }
}
