package app.ui;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * Drives an installer wizard in code: builds it from its pages as the installer mains do, ticks
 * products, fills fields, presses Next and answers the messages the pages show.
 */
final class WizardDriver {

    final StepSequence steps;
    final WizardNavigator navigator;

    /** Shows the wizard and starts it, as the mains do. */
    WizardDriver(PanelView[] pages) throws Exception {
        ComponentLifecycle[] all = new ComponentLifecycle[pages.length];
        System.arraycopy(pages, 0, all, 0, pages.length);
        steps = new ProgressNavigator(all);
        navigator = new WizardNavigator(pages, steps);
        Runnable start = () -> {
            navigator.show();
            steps.start();
        };
        if (javax.swing.SwingUtilities.isEventDispatchThread()) {
            start.run();
        } else {
            javax.swing.SwingUtilities.invokeAndWait(start);
        }
    }

    /** Copies the folders of examples/installer-source and stubs/ide into dir. */
    static void layout(File dir, String... names) {
        for (String name : names) {
            File source = new File("examples/installer-source", name);
            FileUtils.copyTree(source.exists() ? source : new File("stubs/ide", name), new File(dir, name), null);
        }
    }

    void tick(String product) throws Throwable {
        UiTestHelper.onEdt(() -> {
            for (JCheckBox box : all(navigator.getWindow(), JCheckBox.class)) {
                if (product.equals(box.getText()) && !box.isSelected()) {
                    box.doClick();
                }
            }
        });
    }

    /** Types into the text field that shows the text now (e.g. an IDE folder's example path). */
    void replace(String shown, String text) throws Throwable {
        UiTestHelper.onEdt(() -> {
            for (JTextField field : all(navigator.getWindow(), JTextField.class)) {
                if (shown.equals(field.getText())) {
                    field.setText(text);
                    return;
                }
            }
            throw new AssertionError("no field shows " + shown);
        });
    }

    /** Types into the text field in the row of the label. */
    void type(String label, String text) throws Throwable {
        UiTestHelper.onEdt(() -> {
            for (JLabel l : all(navigator.getWindow(), JLabel.class)) {
                if (label.equals(l.getText())) {
                    UiTestHelper.find(l.getParent(), JTextField.class).setText(text);
                    return;
                }
            }
            throw new AssertionError("no label " + label);
        });
    }

    void next() throws Throwable {
        UiTestHelper.onEdt(() -> UiTestHelper.button("Next").doClick());
    }

    /** Presses Next, answers the message it brings with OK and returns the message. */
    String nextRefused() throws Throwable {
        return answer(() -> UiTestHelper.button("Next").doClick());
    }

    /** Runs the action on the event thread, answers the message it shows with OK and returns it. */
    static String answer(UiTestHelper.Action action) throws Throwable {
        final String[] message = new String[1];
        UiTestHelper.onEdt(() -> {
            final Timer timer = new Timer(200, null);
            timer.addActionListener(e -> {
                JOptionPane pane = UiTestHelper.findShowing(JOptionPane.class);
                if (pane != null && message[0] == null) {
                    message[0] = String.valueOf(pane.getMessage());
                    timer.stop();
                    UiTestHelper.button("OK").doClick();
                }
            });
            timer.start();
            action.run();
            timer.stop();
        });
        return message[0];
    }

    /** Waits until the wizard shows a page of the type (pages move on by themselves). */
    void waitFor(Class<?> page, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!page.isInstance(steps.getCurrent())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("still on " + steps.getCurrent());
            }
            Thread.sleep(200);
        }
    }

    void close() throws Throwable {
        UiTestHelper.onEdt(() -> ((java.awt.Window) navigator.getWindow()).dispose());
    }

    static <T> java.util.List<T> all(Component root, Class<T> type) {
        java.util.List<T> found = new java.util.ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                found.addAll(all(child, type));
            }
        }
        return found;
    }
}
