/*
 * Binds Enter and Escape across a component tree to the OK and Cancel buttons of a ToggleButtons
 * controller. Each listener clicks its button only when the pressed stroke matches and the
 * controller reports that button as enabled. A controller must be set before any bound key is
 * pressed.
 */
package app.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.TextArea;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public class KeyBindings
{
	private ToggleButtons controller;
	
	private KeyAdapter enterListener
		= new KeyAdapter()
	{
		public void keyPressed(KeyEvent e)
		{
			// Runs only when the keystroke equals the controller's Enter stroke and OK is enabled.
			if (KeyStroke.getKeyStrokeForEvent(e).equals(ToggleButtons.ENTER_KEY) &&
				getControllerOf(KeyBindings.this).isOkEnabled())
			{
				AbstractButton button = getControllerOf(KeyBindings.this).getOkButton();
				
				if (button != null)
				{
					// When the focus is the text field inside an editable combo box, the typed
					// text is pushed into the combo first, so the OK action sees it.
					commitComboBox(e.getComponent());
					
					// This will execute default button action
					boolean fire = false;
					
					Object source = e.getSource();
					
					// In a table that is editing, Enter only commits the cell; a second Enter then
					// clicks OK.
					if (source instanceof JTable)
					{
						JTable table = (JTable)source;
						
						if (table.isEditing())
							table.getCellEditor().stopCellEditing();
						else
							fire = true;
					}
					else
						fire = true;
					
					if (fire)
						button.doClick(0);
				}
			}
		}
		
		private void commitComboBox(Component c)
		{
			if (c instanceof JTextField)
			{
				Container parent = c.getParent();
				
				if (parent instanceof JComboBox)
				{
					JComboBox combo = (JComboBox)parent;
					combo.actionPerformed(null);
					combo.contentsChanged(null);
				}
			}
		}
	};
	
	private KeyAdapter escapeListener
		= new KeyAdapter()
	{
		public void keyPressed(KeyEvent e)
		{
			if (KeyStroke.getKeyStrokeForEvent(e).equals(ToggleButtons.ESCAPE_KEY) &&
				getControllerOf(KeyBindings.this).isCancelEnabled())
			{
				AbstractButton button = getControllerOf(KeyBindings.this).getCancelButton();
				
				if (button != null)
					button.doClick(0);
			}
		}
	};
	
	public KeyBindings()
	{
	}
	
	public KeyBindings(ToggleButtons controller)
	{
		this();
		setController(controller);
	}
	
	public void setController(ToggleButtons controller)
	{
		this.controller = controller;
	}
	
	public ToggleButtons getController()
	{
		return controller;
	}
	
	/**
	 * Recurses through every descendant, but the container passed in gets no listener itself.
	 */
	public void bindKeys(Container container)
	{
		int n = container.getComponentCount();
		
		for (int i=0; i<n; i++)
		{
			Component c = container.getComponent(i);
			
			// Do this for all components except for text-input components
			// that might need the use of enter key
			if (!isTextInput(c))
				c.addKeyListener(enterListener);
			
			c.addKeyListener(escapeListener);
			
			if (c instanceof Container)
				bindKeys((Container)c);
		}
	}
	
	private static boolean isTextInput(Component c)
	{
		return c instanceof TextArea || c instanceof JTextArea || c instanceof JEditorPane;
	}
	
	/**
	 * Static accessor used by the anonymous listeners.
	 */
	public static ToggleButtons getControllerOf(KeyBindings instance)
	{
		return instance.controller;
	}
}
