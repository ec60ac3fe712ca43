/*
 * Starts a GreenMail SMTP server on a free local port before each test and stops it after each
 * test. test fills the mail page's fields, schedules closeDialog and clicks the page's button.
 * closeDialog checks every 100 ms for a showing dialog, records its title and text area, and
 * disposes it. One test checks the message the server received. The other aims at a port with no
 * server and checks the failure dialog.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/** The Test button of the notification-mail page against a local SMTP server. */
public class MailSettingsPanelTest {

    private GreenMail smtp;
    private int port;

    @Before
    public void startSmtpServer() throws Exception {
        // The port is chosen before the server starts, so each test can pass it to the page.
        port = freePort();
        smtp = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
    }

    @After
    public void stopSmtpServer() {
        smtp.stop();
    }

    /**
     * Binds port 0 to get a free port from the system, then releases it. In the failure test, this
     * gives a port on which nothing listens.
     */
    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    private static void textFields(Component c, List<JTextField> out) {
        if (c instanceof JTextField)
            out.add((JTextField) c);
        else if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                textFields(child, out);
    }

    /** Clicks Test with the fields given and answers the dialog it ends with; returns its title and text. */
    private static String[] test(final String... values) throws Throwable {
        // Slot 0 receives the dialog's title and slot 1 its text.
        final String[] shown = new String[2];
        UiTestHelper.onEdt(() -> {
            MailSettingsPanel page = new MailSettingsPanel();
            List<JTextField> fields = new ArrayList<>();
            textFields(page.getComponent(), fields);
            // admin address, sender, SMTP host, SMTP port
            for (int i = 0; i < values.length; i++)
                fields.get(i).setText(values[i]);
            // Scheduled before doClick, so the closer is already pending when the dialog appears.
            UiTestHelper.later(300, closeDialog(shown));
            UiTestHelper.find(page.getComponent(), JButton.class).doClick();
        });
        return shown;
    }

    private static Runnable closeDialog(final String[] shown) {
        return new Runnable() {
            public void run() {
                for (Window w : Window.getWindows()) {
                    // isShowing skips windows that getWindows still lists but that are hidden or
                    // disposed.
                    if (w instanceof JDialog && w.isShowing()) {
                        shown[0] = ((JDialog) w).getTitle();
                        JTextArea area = UiTestHelper.find(w, JTextArea.class);
                        // A dialog without a text area yields an empty string rather than null.
                        shown[1] = area == null ? "" : area.getText();
                        w.dispose();
                        return;
                    }
                }
                // No dialog yet, so it tries again 100 ms later. The test's 30-second timeout
                // bounds this polling.
                UiTestHelper.later(100, this);
            }
        };
    }

    @Test(timeout = 30000)
    public void testButtonSendsTheMailToTheAdministrator() throws Throwable {
        String[] shown = test("admin@localhost", "license.server@localhost", "127.0.0.1", String.valueOf(port));
        assertEquals("Test Email Sent", shown[0]);
        MimeMessage[] received = smtp.getReceivedMessages();
        assertEquals(1, received.length);
        assertEquals("admin@localhost", received[0].getRecipients(Message.RecipientType.TO)[0].toString());
        assertEquals("license.server@localhost", received[0].getFrom()[0].toString());
        assertTrue(received[0].getSubject().startsWith("Test Message from"));
    }

    @Test(timeout = 30000)
    public void aWrongSmtpPortShowsTheFailure() throws Throwable {
        // The sender is left empty and the port is a fresh free one, so the connection fails and
        // nothing reaches the server.
        String[] shown = test("admin@localhost", "", "127.0.0.1", String.valueOf(freePort()));
        assertEquals("Test Email Failed", shown[0]);
        assertTrue(shown[1], shown[1].contains("MailConnectException: Couldn't connect to host, port: 127.0.0.1"));
        assertEquals(0, smtp.getReceivedMessages().length);
    }
}
