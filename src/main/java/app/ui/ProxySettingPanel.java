/*
 * Builds the proxy form, with an enable box and fields for host, port, user and password, and
 * keeps it in step with the ProxySettings of the current installer from InstallerContext2. The
 * fields are loaded from those settings at construction. The enable box and port field write back
 * on every change, while reset, refresh and persistSettings copy all five fields at once, and
 * persistSettings also applies them. Port validation shows or hides an inline warning.
 * applyChoices uses the products' download state to decide whether a failed connection test blocks
 * the page or can be skipped after asking the user.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Graphical elements to obtain proxy settings from the user.
 */
public class ProxySettingPanel implements ComponentListHolder
{
  private final Component panel;

  private final JCheckBox enableCheckBox;
  private final JTextComponent addressField;
  private final JTextComponent portField;
  private final JTextComponent userNameField;
  private final JTextComponent passwordField;

  /**
   * Warning panel placed beside the enable box and shown only while the port is invalid.
   */
  private final InfoBalloon errorPopup = new WarningPanel();

  /**
   * Construct panel as part of form to obtain proxy settings.
   */
  public ProxySettingPanel()
  { final JComponent comp = new UpdateLegendPanel("Proxy Setting");
    final GridBagLayout layout = new GridBagLayout();
    final GridBagConstraints gb = new GridBagConstraints();

    final JCheckBox enableCheckBox = new FocusScrollCheckBox("Enable Proxy");
    enableCheckBox.setOpaque( false );
    // The flag is stored before isPortValid runs, so turning the proxy off hides any port warning
    // straight away.
    enableCheckBox.addItemListener( new ItemListener() {
      public void itemStateChanged( ItemEvent e ) {
        final InstallerContext2 ic = InstallerContext2.getInstance();
        final ProductConfiguration i = ic.getInstaller();
        final ProxySettings context = i.getContext();
        context.setEnabled( enableCheckBox.isSelected() );
        refreshFieldStates();
        isPortValid();
      }
    });
    final JComponent inner = new JPanel(new BorderLayout());
    inner.setOpaque( false );
    inner.add(enableCheckBox, BorderLayout.WEST);
    inner.add(errorPopup.getPanel(), BorderLayout.EAST);
    SwingUtils.matchSize(enableCheckBox,errorPopup.getPanel());
    this.enableCheckBox = enableCheckBox;

    final JLabel addressLabel = new JLabel("Address: ");
    final JLabel portLabel = new JLabel("Port: ");
    final JLabel userNameLabel = new JLabel("User Name: ");
    final JLabel passwordLabel = new JLabel("Password: ");

    final JTextComponent addressField = new ScrollingTextField();
    final JTextComponent portField = new ScrollingTextField();
    final JTextComponent userNameField = new ScrollingTextField();
    final JTextComponent passwordField = new JPasswordField(10);

    this.addressField = addressField;
    this.portField = portField;
    this.userNameField = userNameField;
    this.passwordField = passwordField;

    // Each insertion or removal stores the port text and revalidates, so the warning follows
    // typing. Plain documents send changedUpdate only for attribute changes, so that method is
    // left empty.
    portField.getDocument().addDocumentListener( new DocumentListener(){
      public void changedUpdate( final DocumentEvent e )
      {
      }
      public void insertUpdate( final DocumentEvent e )
      { final InstallerContext2 ic = InstallerContext2.getInstance();
        final ProductConfiguration i = ic.getInstaller();
        final ProxySettings context = i.getContext();
        context.setPort( portField.getText() );
        isPortValid();
      }
      public void removeUpdate( final DocumentEvent e )
      { final InstallerContext2 ic = InstallerContext2.getInstance();
        final ProductConfiguration i = ic.getInstaller();
        final ProxySettings context = i.getContext();
        context.setPort( portField.getText() );
        isPortValid();
      }
    } );

    comp.setLayout(layout);
    gb.anchor = GridBagConstraints.WEST;
    gb.gridwidth = GridBagConstraints.REMAINDER;
    gb.fill = GridBagConstraints.HORIZONTAL;
    layout.setConstraints( inner, gb );
    // GridBagLayout.setConstraints copies gb. That lets gb be changed between calls: inner keeps a
    // top inset of 0, and the port and password fields get a top inset of 3 with REMAINDER, which
    // ends their rows.
    gb.insets.top = 3;
    layout.setConstraints( portField, gb );
    layout.setConstraints( passwordField, gb );

    gb.insets.left = 10;
    // Labels take one cell each with a left indent of 10.
    gb.gridwidth = 1;
    layout.setConstraints(addressLabel, gb);
    layout.setConstraints(portLabel, gb);
    layout.setConstraints(userNameLabel, gb);
    layout.setConstraints(passwordLabel, gb);

    gb.insets.left = 0;
    // Only the address and user name fields get weightx 1.0, so they absorb extra width while the
    // port and password fields keep weight 0.
    gb.weightx = 1.0;
    layout.setConstraints(addressField, gb);
    layout.setConstraints(userNameField, gb);

    // With relative placement, add order builds the rows: enable box, then Address plus Port, then
    // User Name plus Password.
    comp.add(inner);
    comp.add(addressLabel);
    comp.add(addressField);
    comp.add(portLabel);
    comp.add(portField);
    comp.add(userNameLabel);
    comp.add(userNameField);
    comp.add(passwordLabel);
    comp.add(passwordField);

    this.panel = comp;

    load();
  }

  /**
   * Fills the fields from the shared proxy settings.
   */
  public void load()
  {
    final InstallerContext2 ic = InstallerContext2.getInstance();
    final ProductConfiguration i = ic.getInstaller();
    final ProxySettings context = i.getContext();

    // setText on the port field fires the document listener above, which stores the same port back
    // and validates it. The checkbox listener runs only if setSelected changes the checkbox state.
    enableCheckBox.setSelected( context.isEnabled() );
    refreshFieldStates();
    addressField.setText(context.getHost());
    portField.setText(context.getPort());
    userNameField.setText(context.getUser());
    passwordField.setText(context.getPassword());
  }

  /**
   * @inheritDoc
   */
  public Component getView()
  { return panel;
  }

  /**
   * @inheritDoc
   */
  public boolean isReady() 
  { return true;
  }
  
  /**
   * @inheritDoc
   */
  public void reset() {
    // Copies the field values into the shared settings, then syncs field enabling and the port
    // warning.
    final InstallerContext2 ic = InstallerContext2.getInstance();
    final ProductConfiguration i = ic.getInstaller();
    final ProxySettings context = i.getContext();
    context.setEnabled(enableCheckBox.isSelected());
    context.setHost( addressField.getText() );
    context.setPort( portField.getText() );
    context.setUser( userNameField.getText() );
    context.setPassword( passwordField.getText() );
    refreshFieldStates();
    isPortValid();
  }

  /**
   * @inheritDoc
   */
  public void refresh() {
    // Same copy as reset, but without touching field enabling or the warning.
    final InstallerContext2 ic = InstallerContext2.getInstance();
    final ProductConfiguration i = ic.getInstaller();
    final ProxySettings context = i.getContext();
    context.setEnabled(enableCheckBox.isSelected());
    context.setHost( addressField.getText() );
    context.setPort( portField.getText() );
    context.setUser( userNameField.getText() );
    context.setPassword( passwordField.getText() );
}

  public void persistSettings()
  { final InstallerContext2 ic = InstallerContext2.getInstance();
    final ProductConfiguration i = ic.getInstaller();
    final ProxySettings context = i.getContext();
    context.setEnabled(enableCheckBox.isSelected());
    context.setHost( addressField.getText() );
    context.setPort( portField.getText() );
    context.setUser( userNameField.getText() );
    context.setPassword( passwordField.getText() );
    // Unlike reset and refresh, this also passes the settings to ProxySettings.applyProxySettings.
    ProxySettings.applyProxySettings(context);
  }

  /**
   * Apply the settings, validate the port and, if required, test
   * the connection to the given URL or to the download server.
   */
  public boolean verifyDownloadConnection(String[] errorMessage,
    Component[] focus, boolean isRequired, URL url, Component tracking)
  {
    // Settings are stored and applied first, so the connection test below runs with them.
    persistSettings();
    // An invalid port fails here, before any network test is attempted.
    boolean success = validatePort(errorMessage, focus);
    // When isRequired is false, no connection test runs and the port result is returned.
    if (success && isRequired) {
      if (url != null) {
        success = InternetLinks.testConnection(url, tracking);
      } else {
        success = InternetLinks.testConnection(tracking);
      }
      if (!success) {
        // On a connection failure, errorMessage[0] receives the short heading and errorMessage[1]
        // the detail.
        errorMessage[0] = "Connection Failed";
        if (url == null) {
          errorMessage[1] = "Failed to connect to download server.";
        }
        else {
          errorMessage[1] = new StringBuffer().
            append("Failed to connect to ").append(url.toExternalForm()).
            toString();
        }
        // Focus goes to the enable box so the user can revisit the proxy settings.
        focus[0] = enableCheckBox;
      }
    }
    return success;
  }

  /**
   * @inheritDoc
   */
  public boolean applyChoices(String[] errorMessage, Component[] focus)
  { final InstallerContext2 ic = InstallerContext2.getInstance();
    final ProductConfiguration i = ic.getInstaller();
    boolean hasDownloads = false;
    boolean downloadPending = false;
    URL url = null;
    // Scans products until both a URL and a pending download have been found. For example, product
    // A with downloads, URL u and nothing pending, followed by product B with a pending download,
    // gives url u and downloadPending true, and the loop stops after B.
    for(Iterator pageCollection = i.productIterator(); 
        pageCollection != null &&
        pageCollection.hasNext() &&
        (url == null || !downloadPending);)
    { final ProductContext context = (ProductContext) pageCollection.next();
      final ComponentSettings settings = context.getSettings();
      if (settings.hasDownloads()) {
        hasDownloads = true;
        if (url == null) {
          url = settings.getUrl();
        }
        if (!downloadPending) {
          downloadPending = settings.anyDownloadPending();
        }
      }
    }
    // A pending download makes the connection test required, and its failure message is returned
    // to the caller.
    if (downloadPending) {
      return verifyDownloadConnection(errorMessage, focus, hasDownloads, url, getView());
    } else {
      // Without pending downloads, any error goes into a local array and is shown in a yes/no
      // dialog instead of being returned.
      final String[] errorMessage2 = new String[2];
      boolean success = verifyDownloadConnection(
          errorMessage2, focus, hasDownloads, url, getView());
      final int retVal;
      if (!success) {
        retVal = Dialogs.showConfirmDialog(SwingUtilities.getRoot(getView()),
            new StringBuffer().
              append(errorMessage2[1]).
              append("\n\n").
              append("Proceed without download?").
              toString(),
            errorMessage2[0],
            JOptionPane.YES_NO_OPTION,
            JOptionPane.WARNING_MESSAGE);
      } else {
        return success;
      }
      // Yes clears every product's downloads and lets the page proceed, while No keeps the page
      // open.
      if (retVal == JOptionPane.YES_OPTION) {
        for(Iterator ppc = i.productIterator(); ppc != null && ppc.hasNext();) {
          final ProductContext context = (ProductContext) ppc.next();
          final ComponentSettings componentSettings =
            context.getSettings();
          componentSettings.clearDownloads();
        }
        // Proceed without downloading:
        return true;
      } else {
        return false;
      }
    }
  }

  private boolean isPortValid()
  {
    // Passing null arrays makes validatePort allocate scratch arrays, so only the warning panel
    // reflects the result.
    return validatePort(null, null);
  }

  private boolean validatePort(String[] errorMessage, Component[] focus)
  { if(errorMessage == null)
     errorMessage = new String[2];
   if(focus == null)
     focus = new Component[1];
    
    final InstallerContext2 ic = InstallerContext2.getInstance();
    final ProductConfiguration i = ic.getInstaller();
    final ProxySettings context = i.getContext();

    // A disabled proxy always passes, whatever the port text is.
    if ( context.isEnabled() && !ProxySettings.isPositiveInteger( context.getPort() ) )
    { errorMessage[0] = "Invalid Port";
      errorMessage[1] = "Port must be a positive Integer.";
      focus[0] = portField;
      errorPopup.setWarning(errorMessage[0], errorMessage[1], portField);
      errorPopup.getPanel().setVisible(true);
      return false;
    } else {
      errorPopup.getPanel().setVisible(false);
      return true;
    }
  }

  /**
   * @inheritDoc
   */
  public void close(){}

  /**
   * Enable the input fields only while the proxy is enabled.
   */
  private void refreshFieldStates()
  {
    // The fields follow the checkbox state, not the stored settings.
    final boolean useProxy = enableCheckBox.isSelected();

    addressField.setEnabled( useProxy );
    portField.setEnabled( useProxy );
    userNameField.setEnabled( useProxy );
    passwordField.setEnabled( useProxy );
  }
}
