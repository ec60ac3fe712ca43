package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The configurator's pages, as LicenseServerInstaller chains them, against an install root that
 * was configured before: the port and mail settings typed are written and the key file copied.
 */
public class LicenseServerConfiguratorTest {

    @Rule
    public TemporaryFolder root = new TemporaryFolder();

    /**
     * Collects text fields depth first, in component order. The test addresses fields by their
     * index in this list, so reordering a page changes which field gets which value. The children
     * of a text field are not searched.
     */
    private static List<JTextField> textFields(Component c, List<JTextField> out) {
        if (c instanceof JTextField)
            out.add((JTextField) c);
        else if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                textFields(child, out);
        return out;
    }

    private static List<String> lines(File f) throws Exception {
        return Files.readAllLines(f.toPath());
    }

    @Test(timeout = 30000)
    public void writesThePortAndMailSettingsTypedAndCopiesTheKey() throws Throwable {
        File bin = root.newFolder("bin");
        File setting = new File(bin, "SuiteInstaller.LicenseServer.server.PortSetting");
        Files.write(setting.toPath(), "1998\nold@localhost\n\nsmtp.old\n25\n\n\n".getBytes());
        Files.write(new File(bin, "floatinglicense.keys").toPath(), "old key".getBytes());
        File key = new File(root.newFolder("download"), "floatinglicense.keys");
        Files.write(key.toPath(), "new key".getBytes());
        String port;
        // Binding port 0 lets the system pick an unused port. The socket is closed at once, so
        // only the number is kept.
        try (ServerSocket s = new ServerSocket(0)) {
            port = String.valueOf(s.getLocalPort());
        }
        // Copied into a final local so that the lambda can use it.
        final String newPort = port;

        UiTestHelper.onEdt(() -> {
            InstallerContext2.getInstance().setSettings(new FileEntry(root.getRoot()));
            InstallerContext2.getInstance().setInstaller(new LicenseServerConfig());

            FloatingLicenseServerPanel keyPage = new FloatingLicenseServerPanel(false);
            keyPage.reset();
            List<JTextField> fields = textFields(keyPage.getComponent(), new ArrayList<>());
            fields.get(0).setText(newPort);
            fields.get(1).setText(key.getPath());
            // The files are read only after this whole sequence on the event-dispatch thread has
            // run.
            assertTrue(keyPage.isEnabled2());

            MailSettingsPanel mailPage = new MailSettingsPanel();
            mailPage.reset();
            fields = textFields(mailPage.getComponent(), new ArrayList<>());
            assertEquals("old@localhost", fields.get(0).getText());
            fields.get(0).setText("admin@localhost");
            // Field 1, the sender, keeps whatever reset put there. Fields 2 to 5 are the SMTP
            // host, port, user and password.
            fields.get(2).setText("127.0.0.1");
            fields.get(3).setText("2525");
            fields.get(4).setText("smtpuser");
            fields.get(5).setText("secret");
            assertTrue(mailPage.isEnabled2());

            LicenseServerStep startPage = new LicenseServerStep();
            ((JCheckBox) startPage.getComponent()).setSelected(false);
            assertTrue(startPage.isEnabled2());
        });

        List<String> written = lines(setting);
        assertEquals(newPort, written.get(0));
        assertEquals("admin@localhost", written.get(1));
        // The password must be stored as its Base64 form, not as the text typed.
        assertEquals(written.subList(3, 7), List.of("127.0.0.1", "2525", "smtpuser", Base64.encodeToString("secret".getBytes())));
        assertArrayEquals("new key".getBytes(), Files.readAllBytes(new File(bin, "floatinglicense.keys").toPath()));
        // The earlier key must survive as the first backup next to the new key.
        assertArrayEquals("old key".getBytes(), Files.readAllBytes(new File(bin, "floatinglicense_backup1.keys").toPath()));
    }
}
