/*
 * Wizard page for the license server's notification mail. The constructor builds a form for the
 * administrator email, the sender email and the SMTP host, port, user and password, plus a Test
 * button. reset fills the fields from the installer's LicenseServerConfig the first time it is
 * called, and isEnabled2 writes them back when the base class allows. The Test button checks the
 * form, builds a JavaMail session and sends a test message, then reports success or the error in a
 * dialog.
 */
package app.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.Inet6Address;
import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class MailSettingsPanel extends WizardScreen {

    private final Component panel;

    /**
     * Recipient address; the test message is sent here.
     */
    private final JTextField emailField;

    /**
     * Sender address; when blank, a license.server@host address is used instead.
     */
    private final JTextField licenseEmailField;

    private final JTextField mailHostField;

    private final JTextField mailPortField;

    private final JTextField mailUserField;

    /**
     * Holds a JPasswordField typed as JTextField, so the plain getText and setText calls used
     * below work on it.
     */
    private final JTextField mailPasswordField;

    /**
     * Makes reset load the saved configuration only once, so later resets keep what the user
     * typed.
     */
    private boolean initialized = false;

    public MailSettingsPanel() {
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        GridBagLayout gridBag = new GridBagLayout();
        // This single constraints object is reused for every component. GridBagLayout stores a
        // copy at each setConstraints, so each call uses whatever values have been set up to that
        // point, and the order of the assignments matters.
        GridBagConstraints constraints = new GridBagConstraints();
        panel.setLayout(gridBag);

        // Email
        JComponent emailLabel1 = SwingUtils.createBanner("Administrator Email");
        JLabel emailLabel = new JLabel("Email: ");
        JTextField emailField = new ScrollingTextField();

        constraints.weightx = 1;
        // Each banner spans the whole row and stretches horizontally.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        gridBag.setConstraints(emailLabel1, constraints);

        constraints.insets.top = 5;
        constraints.insets.left = 10;
        constraints.anchor = GridBagConstraints.WEST;
        // Labels take one cell with no extra width and a 10-pixel left inset. The field after them
        // takes the rest of the row, stretches, and has a 10-pixel right inset.
        constraints.gridwidth = 1;
        constraints.weightx = 0;
        gridBag.setConstraints(emailLabel, constraints);
        constraints.insets.left = 0;
        constraints.insets.right = 10;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weightx = 1;
        gridBag.setConstraints(emailField, constraints);
        constraints.weightx = 0;
        this.emailField = emailField;

        panel.add(emailLabel1);
        panel.add(emailLabel);
        panel.add(emailField);
        emailLabel.setOpaque(false);

        // License Email
        JComponent licenseEmailLabel1 = SwingUtils.createBanner("License Server Email");
        JLabel licenseEmailLabel = new JLabel("Email: ");
        // Prefilled with license.server@<local host> when the host can be resolved, otherwise left
        // empty.
        JTextField licenseEmailField = new ScrollingTextField(getDefaultSenderAddress());

        // A 30-pixel top inset separates each section from the one above. The left inset is still
        // 0 from the previous field, so the banner sits flush left.
        constraints.insets.top = 30;
        constraints.insets.right = 0;
        constraints.weightx = 1;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        gridBag.setConstraints(licenseEmailLabel1, constraints);

        constraints.insets.top = 5;
        constraints.insets.left = 10;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridwidth = 1;
        constraints.weightx = 0;
        gridBag.setConstraints(licenseEmailLabel, constraints);
        constraints.insets.left = 0;
        constraints.insets.right = 10;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weightx = 1;
        gridBag.setConstraints(licenseEmailField, constraints);
        constraints.weightx = 0;
        this.licenseEmailField = licenseEmailField;
        panel.add(licenseEmailLabel1);
        panel.add(licenseEmailLabel);
        panel.add(licenseEmailField);
        licenseEmailLabel.setOpaque(false);

        // Mail Server
        JComponent mailServerLabel = SwingUtils.createBanner("Mail Server");
        JLabel hostLabel = new JLabel("Host: ");
        JTextField hostField = new ScrollingTextField();
        JLabel colonLabel = new JLabel(" : ");
        // The port starts at the SMTP default of 25, in a 6-column field.
        JTextField portField = new ScrollingTextField("25", 6);
        JLabel userLabel = new JLabel("User name: ");
        JTextField userField = new ScrollingTextField();
        JLabel passwordLabel = new JLabel("Password: ");
        JTextField passwordField = new JPasswordField();

        JButton testBtn = new StyledButton("Test");
        testBtn.setMnemonic('T');
        testBtn.setOpaque(false);

        // Host, colon and port go in a nested panel so they fill one cell of the outer grid: the
        // host field stretches, while the colon and port keep their preferred widths.
        GridBagLayout mailServerLayout = new GridBagLayout();
        GridBagConstraints mailServerGridBagConstraints = new GridBagConstraints();
        mailServerGridBagConstraints.weightx = 1;
        mailServerGridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        mailServerLayout.setConstraints(hostField, mailServerGridBagConstraints);
        mailServerGridBagConstraints.weightx = 0;
        mailServerLayout.setConstraints(colonLabel, mailServerGridBagConstraints);
        mailServerGridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        mailServerLayout.setConstraints(portField, mailServerGridBagConstraints);
        JComponent mailServerPanel = new JPanel(mailServerLayout);
        mailServerPanel.setOpaque(false);
        mailServerPanel.add(hostField);
        mailServerPanel.add(colonLabel);
        mailServerPanel.add(portField);

        constraints.insets.top = 30;
        constraints.insets.right = 0;
        constraints.weightx = 1;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        gridBag.setConstraints(mailServerLabel, constraints);

        constraints.insets.top = 5;
        constraints.insets.left = 10;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridwidth = 1;
        constraints.weightx = 0;
        // The three labels get the same copy: one cell, no weight, 10-pixel left inset.
        gridBag.setConstraints(hostLabel, constraints);
        gridBag.setConstraints(userLabel, constraints);
        gridBag.setConstraints(passwordLabel, constraints);
        constraints.insets.left = 0;
        constraints.weightx = 1;
        constraints.insets.right = 10;
        // The user field keeps a width of one cell, so the user label, user field, password label
        // and password field share a single row. The password field then ends that row.
        gridBag.setConstraints(userField, constraints);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBag.setConstraints(passwordField, constraints);
        gridBag.setConstraints(mailServerPanel, constraints);
        constraints.insets.right = 0;
        constraints.weightx = 0;
        // The Test button sits alone on its row, right-aligned and not stretched.
        constraints.anchor = GridBagConstraints.EAST;
        constraints.fill = GridBagConstraints.NONE;
        gridBag.setConstraints(testBtn, constraints);
        this.mailHostField = hostField;
        this.mailPortField = portField;
        this.mailUserField = userField;
        this.mailPasswordField = passwordField;
        panel.add(mailServerLabel);
        panel.add(hostLabel);
        panel.add(mailServerPanel);
        panel.add(userLabel);
        panel.add(userField);
        panel.add(passwordLabel);
        panel.add(passwordField);
        panel.add(testBtn);
        hostLabel.setOpaque(false);
        userLabel.setOpaque(false);
        passwordLabel.setOpaque(false);

        // actionPerformed runs on the Swing event thread, so the whole test, including the SMTP
        // connection, happens before the result dialog appears.
        testBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                sendTestEmail();
            }
        });
        this.panel = panel;
    }

    public Component getComponent() {
        return this.panel;
    }

    public String getTitle() {
        return "Notification Message (optional)";
    }

    public String getDescription2() {
        return "Configure license server notification message. The license server will send out notification message when user fail to acquire license.";
    }

    /**
     * Always reports changes, so the wizard treats the page as modified every time.
     */
    public boolean isDirty() {
        return true;
    }

    public void reset() {
        super.reset();
        if (!this.initialized) {
            this.initialized = true;
            // The running installer must be a LicenseServerConfig, or this cast throws.
            LicenseServerConfig config = (LicenseServerConfig) InstallerContext2.getInstance().getInstaller();
            // The port page came first: the port entered there stays, the saved one is not reloaded.
            String port = config.getTitle();
            config.loadConfig();
            config.setTitle(port);

            // Each field is filled from the getter used here. This mapping has to match the
            // argument order that isEnabled2 passes to applyValues, or values will land in the
            // wrong fields.
            this.emailField.setText(config.getPort());
            // With no saved sender, the field falls back to the license.server@host default.
            if (config.getAdminEmail() == null) {
                this.licenseEmailField.setText(getDefaultSenderAddress());
            } else {
                this.licenseEmailField.setText(config.getAdminEmail());
            }

            this.mailHostField.setText(config.getServerEmail());
            this.mailPortField.setText(config.getMailServerHost());
            this.mailUserField.setText(config.getMailServerPort());
            this.mailPasswordField.setText(config.getMailServerUser());
        }
    }

    public boolean isEnabled2() {
        // Field values reach the configuration only when the base class reports the page enabled;
        // otherwise edits are not stored.
        boolean flag = super.isEnabled2();
        if (flag) {
            LicenseServerConfig config = (LicenseServerConfig) InstallerContext2.getInstance().getInstaller();
            // Arguments in order: recipient, sender, host, port, user, password.
            config.applyValues(this.emailField.getText(), this.licenseEmailField.getText(), this.mailHostField.getText(),
                    this.mailPortField.getText(), this.mailUserField.getText(), this.mailPasswordField.getText());
        }

        return flag;
    }

    private void sendTestEmail() {
        String email = this.emailField.getText();
        String senderEmail = this.licenseEmailField.getText();
        String host = this.mailHostField.getText();
        String port = this.mailPortField.getText();
        // The checks run in order (recipient, then host, then port) and stop at the first empty
        // one, focusing that field. Only the recipient is trimmed; host and port are checked just
        // for zero length.
        if ((email == null) || (email.trim().length() == 0)) {
            JOptionPane.showMessageDialog(this.panel, "Please set the email", "Invalid Setting", JOptionPane.WARNING_MESSAGE);
            this.emailField.requestFocus();
        } else if ((host == null) || (host.length() == 0)) {
            JOptionPane.showMessageDialog(this.panel, "Please set the mail server's host", "Invalid Setting", JOptionPane.WARNING_MESSAGE);
            this.mailHostField.requestFocus();
        } else if ((port == null) || (port.length() == 0)) {
            JOptionPane.showMessageDialog(this.panel, "Please set the mail server's port", "Invalid Setting", JOptionPane.WARNING_MESSAGE);
            this.mailPortField.requestFocus();
        } else {
            String user = this.mailUserField.getText();
            String password = this.mailPasswordField.getText();

            // A sender made only of spaces counts as none, so the host-name fallback below
            // applies.
            if (senderEmail != null && senderEmail.trim().length() == 0)
                senderEmail = null;

            try {
                Session session = createMailSession(host, port, user, password);
                Message message = new MimeMessage(session);
                String hostName;
                try {
                    // Falls back from the local host name to its address, and then to null if both
                    // lookups fail.
                    hostName = Inet6Address.getLocalHost().getHostName();
                } catch (Exception e) {
                    try {
                        hostName = Inet6Address.getLocalHost().getHostAddress();
                    } catch (Exception e2) {
                        hostName = null;
                    }
                }

                // The sender is chosen in this order: the typed address, then
                // license.server@hostName, then none. A bad typed address is rethrown into the
                // failure dialog, while a failed fallback is only logged.
                if (senderEmail != null) {
                    try {
                        message.setFrom(new InternetAddress(senderEmail));
                    } catch (Exception exc) {
                        ErrorLog.error(exc);
                        throw exc;
                    }
                } else if (hostName != null) {
                    try {
                        message.setFrom(new InternetAddress("license.server@" + hostName));
                    } catch (Exception e1) {
                        ErrorLog.message("Failed to set the email's sender: " + hostName);
                        ErrorLog.error(e1);
                    }
                }

                // With a known host, " (hostName)" is added to the subject and body, for example
                // "... Server (build01)".
                message.setSubject("Test Message from Acme Modeling Floating License Server" + (hostName == null ? "" : " (" + hostName + ")"));
                message.setContent("This is a test message from Acme Modeling Floating License Server" + (hostName == null ? "" : " (" + hostName + ")"),
                        "text/plain");

                sendMessage(session, message, email);
                JOptionPane.showMessageDialog(this.panel, "Email is sent, please check the email.", "Test Email Sent", JOptionPane.INFORMATION_MESSAGE);
            } catch (Exception exc) {
                ErrorLog.error(exc);
                StringBuffer sb = new StringBuffer();
                sb.append(exc.toString());
                StackTraceElement[] causeElements = exc.getStackTrace();
                int elementCount = causeElements == null ? 0 : causeElements.length;
                for (int i = 0; i < elementCount; i++) {
                    sb.append("\n   ");
                    sb.append(causeElements[i].toString());
                }

                JScrollPane scrollPane = new JScrollPane(new JTextArea(sb.toString()));
                scrollPane.setPreferredSize(new Dimension(500, 300));
                JOptionPane.showMessageDialog(this.panel, scrollPane, "Test Email Failed", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Sets the host, port and auth flag on the JVM's system properties object itself, so these
     * values stay set after the call. Each call builds a new Session from them.
     */
    public Session createMailSession(String host, String port, String user, String password) {
        Properties props = System.getProperties();
        props.put("mail.smtp.host", host);
        props.put("mail.smtp.port", port);

        // Setup authentication, if specified
        Authenticator auth = null;

        // Authentication is used only when a user name is given; the password may be empty. The
        // anonymous Authenticator returns the captured user and password.
        if ((user != null) && (user.length() > 0)) {
            auth = new Authenticator() {
                public PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(user, password);
                }
            };
        }

        // Create session. Pass in authentication object if specified
        if (auth != null)
            props.put("mail.smtp.auth", "true");
        else
            props.put("mail.smtp.auth", "false");

        Session session = Session.getInstance(props, auth);
        session.setDebug(false);
        return session;
    }

    /**
     * Copies the prepared message into a new one with the current date, only the first From
     * address and a single To recipient, then sends it. The host, port and auth settings come from
     * the session's properties.
     */
    public void sendMessage(Session session, Message message, String email) throws MessagingException, IOException {
        Message msg = new MimeMessage(session);

        // set the from and to address
        msg.setSentDate(new Date());
        msg.setFrom(message.getFrom()[0]);

        msg.setRecipient(Message.RecipientType.TO, new InternetAddress(email));

        // Setting the Subject and Content Type
        msg.setContent(message.getContent(), message.getContentType());
        msg.setSubject(message.getSubject());
        msg.setDescription(message.getDescription());
        // setDataHandler replaces the content set by setContent above, so the body ends up as the
        // original message's data handler.
        msg.setDataHandler(message.getDataHandler());

        Transport transport = session.getTransport("smtp");

        // Transport.send saves the message's changes, then connects with the message's session and
        // delivers to its recipients.
        Transport.send(msg);
    }

    /**
     * Returns "license.server@" plus the local host name, or the host address if the name lookup
     * fails, for example license.server@alpha. Returns null if both lookups fail.
     */
    private String getDefaultSenderAddress() {
        String hostName;
        try {
            hostName = Inet6Address.getLocalHost().getHostName();
        } catch (Exception e) {
            try {
                hostName = Inet6Address.getLocalHost().getHostAddress();
            } catch (Exception e2) {
                hostName = null;
            }
        }
        if (hostName != null)
            return "license.server@" + hostName;

        return null;
    }

}
