/*
 * A small HTML browser panel made of a Back/Forward toolbar, an editable address combo with a Go
 * button, a read-only JEditorPane and a status bar. navigateTo pushes the current URL onto
 * backStack, loads the page, records the URL in the address history and clears forwardStack.
 * goBack and goForward instead move URLs between the two stacks. Typed addresses go through the
 * replaceable navigator, which by default parses the text and navigates only when the URL is
 * reachable. The address history is a static Vector, so it is shared by every instance.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.Stack;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import userlanguage.LanguageController;

public class PageBrowserPanel extends JPanel {

    /**
     * Because history is static, clearing it empties the address list for every PageBrowserPanel,
     * not only this one.
     */
    public void clearHistory() {
        history.clear();
    }

    /**
     * Must run before buildLayout, because the toolbar buttons attach backAction and forwardAction
     * when they are created.
     */
    private void initActions() {
        backAction = new ActionListener() {

            public void actionPerformed(ActionEvent actionevent) {
                goBack();
            }

        };
        forwardAction = new ActionListener() {

            public void actionPerformed(ActionEvent actionevent) {
                goForward();
            }

        };
    }

    /**
     * Replaces how typed or Go-button addresses are handled; hyperlink clicks call navigateTo
     * directly and bypass the navigator.
     */
    public void setNavigator(StringConsumer navigator) {
        this.navigator = navigator;
    }

    public StringConsumer getNavigator() {
        return navigator;
    }

    public PageBrowserPanel(URL url) {
        backStack = new Stack();
        forwardStack = new Stack();
        opening = false;
        updatingAddress = false;
        icons = NavigationIcons.getInstance();
        homeUrl = url;
        currentUrl = homeUrl;
        navigator = new StringConsumer() {

            // A malformed address is logged and leaves u null, so nothing happens. A well-formed
            // but unreachable URL is ignored without logging.
            public void accept(String s) {
                URL u = null;
                try {
                    u = new URL(s);
                } catch (Exception e) {
                    ErrorLog.error(e);
                }
                if (u != null && UrlChecker2.isReachable(u)) {
                    navigateTo(u);
                }
            }

        };
        // The order matters: actions first so buttons can attach them, then layout so addressCombo
        // and the buttons exist, and only then the history and button updates, which use those
        // components.
        initActions();
        buildLayout();
        updateAddressHistory(homeUrl);
        updateButtons();
    }

    private void buildLayout() {
        setLayout(new BorderLayout());
        add(buildMainPanel());
    }

    private Component buildMainPanel() {
        mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add("North", createTopBar());
        mainPanel.add("Center", createEditorPane());
        mainPanel.add("South", createStatusBar());
        return mainPanel;
    }

    private Component createStatusBar() {
        statusBar = new StatusPanel();
        return statusBar;
    }

    private Component createTopBar() {
        JPanel p = new JPanel();
        p.setLayout(new BorderLayout());
        p.add("Center", createToolBar());
        p.add("South", createAddressBar());
        // The width of 10 is nominal because BorderLayout's North region stretches to the full
        // width; the 56 fixes the height of the toolbar and address bar.
        p.setPreferredSize(new Dimension(10, 56));
        return p;
    }

    private Component createAddressBar() {
        JPanel p = new JPanel();
        p.setBorder(BorderFactory.createEtchedBorder());
        p.setLayout(new BorderLayout());
        p.add("West", createAddressLabel());
        p.add("Center", createAddressField());
        p.add("East", createGoButton());
        return p;
    }

    private Component createAddressLabel() {
        addressLabel = new JLabel(" Address: ");
        return addressLabel;
    }

    private Component createAddressField() {
        // The combo takes the shared static history Vector as its item list, so
        // updateAddressHistory's edits to that Vector show up in the dropdown.
        addressCombo = new JComboBox(history);
        addressCombo.setEditable(true);
        addressCombo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                navigateFromAddress();
            }

        });
        // The focus listener goes on the combo's text editor, so clicking into the address selects
        // the whole text for easy replacement.
        getAddressField().addFocusListener(new FocusAdapter() {

            public void focusGained(FocusEvent focusevent) {
                selectAddressText();
            }

        });
        addressLabel.setLabelFor(addressCombo);
        return addressCombo;
    }

    private void selectAddressText() {
        addressCombo.getEditor().selectAll();
    }

    private Component createGoButton() {
        goButton = new RolloverButton();
        goButton.setText("Go");
        goButton.setToolTipText("Go");
        goButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent actionevent) {
                navigateFromAddress();
            }

        });
        return SwingUtils2.wrapWithPadding(goButton, 0, 4, 0, 0);
    }

    /**
     * Skipped while updateAddressHistory is changing the selection in code; otherwise that change
     * would fire an action event and start a second navigation.
     */
    private void navigateFromAddress() {
        if (!updatingAddress) {
            String s = getAddressField().getText();
            navigator.accept(s);
        }
    }

    private Component createToolBar() {
        toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.add(createBackButton());
        toolBar.add(createForwardButton());
        toolBar.setBorder(BorderFactory.createEtchedBorder());
        return toolBar;
    }

    private JButton createBackButton() {
        backButton = new RolloverButton(icons.getBackIcon());
        backButton.setText("Back");
        backButton.setToolTipText("Back");
        backButton.addActionListener(backAction);
        return backButton;
    }

    private JButton createForwardButton() {
        forwardButton = new RolloverButton(icons.getForwardIcon());
        // Horizontal text position 2 is SwingConstants.LEFT, which puts the "Forward" label to the
        // left of its icon, mirroring the Back button.
        forwardButton.setHorizontalTextPosition(2);
        forwardButton.setText("Forward");
        forwardButton.setToolTipText("Forward");
        forwardButton.addActionListener(forwardAction);
        return forwardButton;
    }

    private Component createEditorPane() {
        try {
            // If the home page fails to load, an empty editor is used instead.
            editor = new JEditorPane(homeUrl);
        } catch (Exception e) {
            ErrorLog.error(e);
            editor = new JEditorPane();
        }
        // When a load completes, the editor fires a "page" property change, and that event clears
        // the opening status set by loadPage.
        editor.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                if ("page".equals(evt.getPropertyName())) {
                    clearOpeningStatus();
                }
            }

        });
        editor.setEditable(false);
        editor.addHyperlinkListener(new HyperlinkListener() {

            public void hyperlinkUpdate(HyperlinkEvent hyperlinkevent) {
                handleHyperlink(hyperlinkevent);
            }
        });
        editor.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent mouseevent) {
                showPopupMenu(mouseevent);
            }

            public void mouseReleased(MouseEvent mouseevent) {
                showPopupMenu(mouseevent);
            }

        });
        JScrollPane scrollPane = new JScrollPane(editor);
        return scrollPane;
    }

    private void showPopupMenu(MouseEvent mouseevent) {
        // Checked on both press and release because platforms differ in which of the two events is
        // the popup trigger. Each menu item is enabled only when its stack is non-empty, matching
        // the toolbar buttons.
        if (mouseevent.isPopupTrigger()) {
            ContextMenu2 contextmenu = new ContextMenu2();
            LanguageController controller = LanguageController.instance();
            JMenuItem menuitem = null;
            menuitem = new JMenuItem(controller.getString("Back"), icons.getBackIcon());
            menuitem.addActionListener(backAction);
            menuitem.setEnabled(!backStack.isEmpty());
            contextmenu.add(menuitem);
            menuitem = new JMenuItem(controller.getString("Forward"), icons.getForwardIcon());
            menuitem.addActionListener(forwardAction);
            menuitem.setEnabled(!forwardStack.isEmpty());
            contextmenu.add(menuitem);
            contextmenu.show(mouseevent.getComponent(), mouseevent.getX(), mouseevent.getY());
        }
    }

    /**
     * ENTERED shows the link's URL. EXITED restores the status: blank when idle, or "Opening page
     * <currentUrl>..." while a load is in progress. ACTIVATED follows the link through navigateTo.
     */
    private void handleHyperlink(HyperlinkEvent hyperlinkevent) {
        URL u = hyperlinkevent.getURL();
        if (hyperlinkevent.getEventType() == javax.swing.event.HyperlinkEvent.EventType.ENTERED) {
            if (u != null)
                statusBar.setStatus(u.toString());
        } else if (hyperlinkevent.getEventType() == javax.swing.event.HyperlinkEvent.EventType.EXITED) {
            if (!opening) {
                statusBar.setStatus("");
            } else {
                StringBuffer buffer = new StringBuffer();
                buffer.append("Opening page ");
                buffer.append(currentUrl.toString());
                buffer.append("...");
                statusBar.setStatus(buffer.toString());
            }
        } else if (hyperlinkevent.getEventType() == javax.swing.event.HyperlinkEvent.EventType.ACTIVATED) {
            if (u != null)
                navigateTo(u);
        }
    }

    /**
     * Moves the URL to the front of the history, removing any earlier copy. For example, history
     * [B, A] becomes [A, B] after visiting A. It then selects index 0 with updatingAddress set, so
     * no navigation fires.
     */
    private void updateAddressHistory(URL url) {
        String s = url.toString();
        history.remove(s);
        history.insertElementAt(s, 0);
        updatingAddress = true;
        addressCombo.setSelectedIndex(0);
        updatingAddress = false;
        // Puts the caret at the end of the address text so that the end of a long URL is visible.
        getAddressField().setCaretPosition(s.length());
    }

    private void loadPage(final URL u) {
        try {
            String p = u.getPath();
            // The opening status is skipped when the path contains "#". Its message is cleared
            // by the editor's "page" property change, or when the load fails.
            if (p.indexOf("#") < 0)
                showOpeningStatus(u);
            // Failures are caught here and not rethrown, so callers go on updating currentUrl and
            // the stacks even when the page did not load.
            editor.setPage(u);
        } catch (Exception e) {
            ErrorLog.error(e);
            clearOpeningStatus();
        }
    }

    public void navigateTo(URL url) {
        try {
            // Example: at home H, navigating to A gives backStack [H], currentUrl A and an empty
            // forwardStack; following a new link always discards forward history.
            backStack.push(currentUrl);
            loadPage(url);
            currentUrl = url;
            updateAddressHistory(url);
            forwardStack.clear();
            updateButtons();
        } catch (Exception exception) {
            ErrorLog.error(exception);
        }
    }

    private void clearOpeningStatus() {
        opening = false;
        statusBar.setStatus("");
    }

    private void showOpeningStatus(URL u) {
        opening = true;
        StringBuffer buffer = new StringBuffer();
        buffer.append("Opening page ");
        buffer.append(u.toString());
        buffer.append("...");
        statusBar.setStatus(buffer.toString());
    }

    public JEditorPane getEditor() {
        return editor;
    }

    private void goBack() {
        // Relies on backStack being non-empty; the Back button and menu item are enabled only in
        // that case, through updateButtons and showPopupMenu.
        URL url = (URL) backStack.pop();
        try {
            loadPage(url);
            updateAddressHistory(url);
        } catch (Exception ex) {
            ErrorLog.error(ex);
        }
        // The old currentUrl must be pushed before currentUrl is replaced. Continuing the
        // navigateTo example, going back from A pops H, pushes A onto forwardStack and makes H
        // current.
        forwardStack.push(currentUrl);
        currentUrl = url;
        updateButtons();
    }

    /**
     * Called after every stack change, so the buttons always reflect whether a back or forward
     * step is possible.
     */
    private void updateButtons() {
        backButton.setEnabled(!backStack.isEmpty());
        forwardButton.setEnabled(!forwardStack.isEmpty());
    }

    private void goForward() {
        URL url = (URL) forwardStack.pop();
        try {
            loadPage(url);
            updateAddressHistory(url);
        } catch (Exception exception) {
            ErrorLog.error(exception);
        }
        // This mirrors goBack: the page being left goes onto backStack, so Back returns to it.
        backStack.push(currentUrl);
        currentUrl = url;
        updateButtons();
    }

    /**
     * Assumes the combo's editor component is a JTextField, which holds for the standard editable
     * JComboBox editor.
     */
    public JTextField getAddressField() {
        return (JTextField) addressCombo.getEditor().getEditorComponent();
    }

    private Stack backStack;
    private Stack forwardStack;
    private JButton backButton;
    private JButton forwardButton;
    private JButton goButton;
    private JComboBox addressCombo;
    private JPanel mainPanel;
    private NavigationIcons icons;
    private StringConsumer navigator;
    private StatusPanel statusBar;
    private JToolBar toolBar;
    private URL currentUrl;
    private URL homeUrl;
    private ActionListener backAction;
    private ActionListener forwardAction;
    private JEditorPane editor;
    private boolean opening;
    private boolean updatingAddress;
    private JLabel addressLabel;
    /**
     * Static and shared by every panel, so addresses visited in one browser show up in the address
     * list of the others.
     */
    private static Vector history = new Vector();

}
