/*
 * An editable combo box whose text editor drives a FileSuggestPopup. Key and focus listeners on
 * the editor field pass navigation keys to the popup, refresh it as text changes, and hide it on
 * Enter, Escape or loss of focus. The popup reads and writes the text through a PopupHost adapter
 * built around this combo. Listeners look the popup up at event time, so they can be attached
 * before createFileChooser runs. fileSystemView and currentDirectory are set first because the
 * host reports them to the popup.
 */
package app.ui;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;

/**
 *  A combobox editor that provides a file chooser in a
 *  popup to make selecting file names easier. A text field
 *  is shown where you can type, use, arrow keys, enter, escape key
 *  and everything that might be important to handle files.
 */
public class FileComboBox2
             extends JComboBox
{

  private FileSuggestPopup fileChooser;
  private FileSystemView fileSystemView;
  // the default working directory
  private File currentDirectory;

  
  public FileComboBox2()
  {
    super();

    this.fileSystemView = FileSystemView.getFileSystemView();
    // Starts at the file system view's default directory; only the constructor assigns it.
    this.currentDirectory = fileSystemView.getDefaultDirectory();

    setEditable( true );

    // set text of editor field
    setText3( "" );

    // suppress selection of items
    setSelectedIndex( -1 );

    addEditorListeners();

    createFileChooser();
  }


  private void addEditorListeners()
  {
    // process some special keys on combobox
    getEditorField().addKeyListener(
        new KeyAdapter()
        {
          // Consumes Up and Down only while the popup is visible, so the combo box does not move
          // its own list selection while the user steps through suggestions.
          private void consumeArrowKeys( KeyEvent ev )
          {
            int code = ev.getKeyCode();
            if( ( code == KeyEvent.VK_UP
                  || code == KeyEvent.VK_DOWN )
                && getFileChooserOf( FileComboBox2.this ).isVisible() )
            {
              ev.consume();
            }
          }


          // Arrow and page keys are passed to the popup's handleKey whether or not it is visible.
          // Escape closes a visible popup and is consumed so nothing else acts on it; when the
          // popup is hidden, Escape passes through.
          public void keyPressed( KeyEvent ev )
          {
            consumeArrowKeys( ev );

            int code = ev.getKeyCode();
            if( code == KeyEvent.VK_UP
                || code == KeyEvent.VK_DOWN
                || code == KeyEvent.VK_PAGE_UP
                || code == KeyEvent.VK_PAGE_DOWN )
            {
              // the popup has a preference
              getFileChooserOf( FileComboBox2.this ).handleKey( ev );
            }
            else if( code == KeyEvent.VK_ESCAPE
                     && getFileChooserOf( FileComboBox2.this ).isVisible() )
            {
              getFileChooserOf( FileComboBox2.this ).setVisible( false );
              ev.consume();
            }
          }


          // On release, Enter hides the popup. Any other key except Escape, Tab and the navigation
          // keys refreshes the suggestions.
          public void keyReleased( KeyEvent ev )
          {
            int code = ev.getKeyCode();
            if( code == KeyEvent.VK_UP
                || code == KeyEvent.VK_DOWN
                || code == KeyEvent.VK_PAGE_UP
                || code == KeyEvent.VK_PAGE_DOWN )
            {
              // the popup has a preference
            }
            else if( code == KeyEvent.VK_ENTER )
            {
              getFileChooserOf( FileComboBox2.this ).setVisible( false );
            }
            else if( code != KeyEvent.VK_ESCAPE
                     && code != KeyEvent.VK_TAB )
            {
              getFileChooserOf( FileComboBox2.this ).refresh();
            }

            consumeArrowKeys( ev );
          }


          public void keyTyped( KeyEvent ev )
          {
            consumeArrowKeys( ev );
          }


        } );

    // hide the popup if component loses focus
    getEditorField().addFocusListener(
      new FocusListener()
      {
        // Walks up from the component gaining focus. If the popup is that component or one of its
        // ancestors, focus has moved into the popup and it stays open. Focus going anywhere else,
        // or to no component, hides it.
        public void focusLost( FocusEvent ev )
        {
          Component other = ev.getOppositeComponent();
          while( other != null )
          {
            if( other == getFileChooserOf( FileComboBox2.this ) )
              return;
            other = other.getParent();
          }

          getFileChooserOf( FileComboBox2.this ).setVisible( false );
        }


        // After selecting all the text, the popup's current text is synced so its suggestions
        // start from what the field holds.
        public void focusGained( FocusEvent ev )
        {
          // select all content of editor field if
          // gains focus so user can easily replace it
          getEditorFieldOf( FileComboBox2.this ).selectAll();
          getFileChooserOf( FileComboBox2.this ).setCurrentText(
            getText3() );
        }


      } );
  }


  /**
   * null is ignored and leaves the current text unchanged, including when the popup host passes
   * null.
   */
  public void setText3( String text )
  {
    if( text == null )
    {
      return ;
    }

    // set the text of the editor component
    getEditorField().setText( text );
  }


  public String getText3()
  {
    return getEditorField().getText();
  }


  /**
   * Relies on the editable combo's editor component being a JTextField; any other editor would
   * fail this cast.
   */
  private JTextField getEditorField()
  {
    return (JTextField) getEditor().getEditorComponent();
  }


  private void createFileChooser()
  {
    // The host adapter presents the combo box as the popup's component and size reference, and
    // sends text reads and writes through getText3 and setText3.
    this.fileChooser = new FileSuggestPopup(
        new PopupHost()
        {
          private FileComboBox2 owner;

          {
            this.owner = FileComboBox2.this;
          }


          public File getCurrentDirectory()
          {
            return getCurrentDirectoryOf( FileComboBox2.this );
          }


          public FileSystemView getFileSystemView()
          {
            return getFileSystemViewOf( FileComboBox2.this );
          }


          public Component getComponent()
          {
            return this.owner;
          }


          public void setText( String text )
          {
            this.owner.setText3( text );
          }


          public String getText()
          {
            return this.owner.getText3();
          }


          public int getWidth()
          {
            return this.owner.getWidth();
          }


          public int getHeight()
          {
            return this.owner.getHeight();
          }


        } );
  }


  /**
   * Static accessors that the anonymous listeners and the host use to reach this combo's private
   * state.
   */
  public static FileSuggestPopup getFileChooserOf(
    FileComboBox2 combo )
  {
    return combo.fileChooser;
  }
  
  public static JTextField getEditorFieldOf( FileComboBox2 combo )
  {
    return combo.getEditorField();
  }
  
  public static File getCurrentDirectoryOf( FileComboBox2 combo )
  {
    return combo.currentDirectory;
  }
  
  public static FileSystemView getFileSystemViewOf( FileComboBox2 combo )
  {
    return combo.fileSystemView;
  }


}
