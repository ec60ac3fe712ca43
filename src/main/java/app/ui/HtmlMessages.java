/*
 * Shows a message dialog whose body is an HTML pane, opening any activated hyperlink in a browser.
 */
package app.ui;

import java.awt.Component;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class HtmlMessages {

  public static void showHtmlMessage(Component parentComponent, 
      String message) {
    Dialogs.showMessageDialog(parentComponent, 
				  createHtmlPane(message));
  }

  public static void showHtmlMessage(Component parentComponent, 
      String message, String title, int messageType) {
    Dialogs.showMessageDialog(parentComponent, 
				  createHtmlPane(message), title, messageType);
  }
  
  private static JEditorPane createHtmlPane(String message) {
    JEditorPane editorPane = new JEditorPane();
    editorPane.setOpaque(false);
    editorPane.setContentType("text/html");
    // The message is placed inside the markup as it is, so any HTML tags it holds are rendered.
    editorPane.setText("<html><body><font size=\"3\">" + message + "</font></body></html>");
    // A JEditorPane reports hyperlink activation only when it is not editable, so this is needed
    // for the listener below to fire.
    editorPane.setEditable(false);    
    editorPane.addHyperlinkListener(new HyperlinkListener() {
      public void hyperlinkUpdate(HyperlinkEvent hle) {
	if (hle.getEventType() == HyperlinkEvent.EventType.ACTIVATED && hle.getURL() != null) {
	  try {
	    // A link whose URL cannot be formed gives a null URL and is not opened.
	    BrowserLauncher.open(hle.getURL().toString());
	  } catch (IOException ex) {
	    // A failure to open the browser is logged rather than shown or rethrown.
	    ErrorLog.error(ex);
	  }
	}
      }
    });
    return editorPane;
  }
  
}
