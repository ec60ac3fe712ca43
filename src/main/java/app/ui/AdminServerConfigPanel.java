/*
 * A wizard screen that asks for a server's host and port, checks whether a local instance is
 * running, and stores the values in the installer state. On reset, toggleServer either schedules
 * the start or stop handler. If it schedules neither, the port field is filled and the local
 * server is checked. isEnabled2 validates the input and writes host and port into InstallState only
 * when every check passes. serverStartPending is the only mutable state and makes successive
 * toggleServer calls alternate between start and stop.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class AdminServerConfigPanel extends WizardScreen
{
  private final JComponent panel;
  private final JTextField portField;
  private final JTextField hostField;

  /**
   * False means the next toggleServer call may schedule the start handler. True means the next
   * call runs the stop handler and clears this flag.
   */
  private boolean serverStartPending = false;

  public AdminServerConfigPanel()
  {
    super();

    JComponent banner = SwingUtils.createBanner("Teamwork Server's Host and Port");

    JLabel hostLabel = new JLabel( "Host: " );
    JTextField hostField = new ScrollingTextField( "127.0.0.1" );
    JLabel portLabel = new JLabel( "Port: " );

    JTextField portField = new ScrollingTextField();
    portField.setColumns( 6 );

    // One GridBagConstraints object is reused and mutated, and setConstraints stores a copy of its
    // values at each call. So the labels anchor west with a bottom inset of 5. The host field also
    // stretches horizontally and takes all spare width. The port field ends the row with no extra
    // width. All four components share one row in the order they are added.
    GridBagLayout gb = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    c.insets.bottom = 5;
    c.anchor = GridBagConstraints.WEST;
    gb.setConstraints( hostLabel, c );
    gb.setConstraints( portLabel, c );

    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets.right = 5;
    c.weightx = 1;
    gb.setConstraints( hostField, c );

    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 0;
    gb.setConstraints( portField, c );

    JPanel middlePanel = new JPanel( gb );
    middlePanel.setBorder(
      BorderFactory.createEmptyBorder( 5, 10, 0, 10 ) );
    middlePanel.setOpaque( false );
    middlePanel.add( hostLabel );
    middlePanel.add( hostField );
    middlePanel.add( portLabel );
    middlePanel.add( portField );

    JLabel descLabel = new JLabel();
    descLabel.setText( "Enter the Teamwork Server's host address and port number: " );

    JPanel bottomPanel = new JPanel( new BorderLayout() );
    bottomPanel.setOpaque( false );
    bottomPanel.setBorder(
      BorderFactory.createEmptyBorder( 5, 10, 0, 10 ) );
    bottomPanel.add( descLabel, BorderLayout.NORTH );
    bottomPanel.add( middlePanel, BorderLayout.CENTER );

    JPanel panel = new JPanel( new BorderLayout() );
    panel.setOpaque( false );
    panel.add( banner, BorderLayout.NORTH );
    panel.add( bottomPanel, BorderLayout.CENTER );

    // The locals shadow the final fields while the layout is built and are copied into them only
    // here.
    this.panel = panel;
    this.portField = portField;
    this.hostField = hostField;
  }


  public Component getComponent()
  {
    return this.panel;
  }


  public String getTitle()
  {
    return "Administrator Configuration";
  }


  public String getDescription2()
  {
    return "Set the Teamwork Server's host address and port number for communication.";
  }


  public boolean isDirty()
  {
    return true;
  }


  public boolean isApplicable()
  {
    return true;
  }


  /**
   * When toggleServer returns true, a handler has been scheduled and nothing else happens.
   * Otherwise the port field receives the AbstractProduct title, and isServerStopped runs only for
   * its warning dialog, with its result ignored.
   */
  public void reset()
  {
    if( !toggleServer() )
    {
      this.portField.setText(
        ( (AbstractProduct) InstallerContext2.getInstance().getInstaller() ).getTitle() );
      isServerStopped();
    }
  }


  public void close()
  {
  }


  private boolean isServerStopped()
  {
    File portFile =
      new File( new File( InstallerContext2.getInstance().getInstallDir(), "bin" ),
      ".vpTeamworkServerInfo" );

    if( !portFile.exists() )
    {
      portFile = new File( new File( InstallerContext2.getInstance().getInstallDir(), "jetty" ),
        ".vpTeamworkServerInfo" );
    }

    if( portFile.exists() )
    {
      String port = ConnectionTester.readPortFile( portFile );

      if( port != null )
      {
        if( ConnectionTester.testServer( "127.0.0.1",
          port, SwingUtilities.getRoot( getComponent() ) ) )
        {
          Dialogs.showMessageDialog( SwingUtilities.getRoot( getComponent() ),
            "It is detected that Teamwork Server is running. Please shutdown the Teamwork " +
            "Server before proceeding",
            "Administrator Configuration",
            JOptionPane.WARNING_MESSAGE );

          return false;
        }
      }
    }

    return true;
  }


  /**
   * With no start pending and getMode() not 3, marks a start as pending, defers the start
   * handler's onEnter to the event dispatch thread, and returns true. With a start pending, clears
   * the flag, defers the stop handler's onLeave to the event dispatch thread as well, and also
   * returns true. Returns false only when nothing is pending and getMode() is 3.
   */
  private boolean toggleServer()
  {
    InstallState installState;

    if( !this.serverStartPending)
    {
      installState = (InstallState) InstallerContext2.getInstance().getInstaller();

      if( installState.getMode()
          != 3 )
      {
        this.serverStartPending = true;
        SwingUtilities.invokeLater(
            new Runnable()
            {
              public void run()
              {
                getHandlerForStart( AdminServerConfigPanel.this ).onEnter(
                  AdminServerConfigPanel.this );
              }


            } );

        return true;
      }
      else
      {
        return false;
      }
    }
    else
    {
      this.serverStartPending = false;

      SwingUtilities.invokeLater(
          new Runnable()
          {
            public void run()
            {
              getHandlerForStop( AdminServerConfigPanel.this ).onLeave(
                AdminServerConfigPanel.this );
            }


          } );

      return true;
    }
  }


  /**
   * Any integer of zero or more passes: "8080" and "0" are accepted, while "-1", "" and "80a" show
   * a warning and send focus back to the port field. Host and port are stored only after these
   * checks and before the superclass decides the final result.
   */
  public boolean isEnabled2()
  {
    if( !isServerStopped() )
    {
      return false;
    }

    String port = null;

    String portStr = this.portField.getText();

    boolean isValid = false;
    try
    {
      if( Integer.parseInt( portStr ) > -1 )
      {
        isValid = true;
      }
    }
    catch( Exception ignore )
    {
    }

    if( !isValid )
    {
      port = "Invalid Port Number";
      this.portField.requestFocus();
    }

    if( port != null )
    {
      JOptionPane.showMessageDialog(
          getComponent(),
          port,
          "Administrator Configuration",
          JOptionPane.WARNING_MESSAGE );

      return false;
    }

    InstallState installState = (InstallState) InstallerContext2.getInstance().getInstaller();
    installState.setArchiveName( this.hostField.getText() );
    installState.setExtraSource( this.portField.getText() );

    return super.isEnabled2();
  }


  /**
   * Both handlers are the same object, the screen's getContext(); the two methods only separate
   * the start call from the stop call.
   */
  public static StepSequence getHandlerForStart(
    AdminServerConfigPanel owner )
  {
    return owner.getContext();
  }


  public static StepSequence getHandlerForStop(
    AdminServerConfigPanel owner )
  {
    return owner.getContext();
  }


}
