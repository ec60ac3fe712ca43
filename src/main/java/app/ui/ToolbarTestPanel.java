/*
 * Demo runner that registers two draggable toolbar panels, a file-action panel and a copy-paste
 * panel, each given its action set, and shows them in a small frame from main.
 */
package app.ui;

import javax.swing.JFrame;

/**
 * Sample runner that adds two draggable toolbars under the keys listed in getToolbarNames.
 */
public class ToolbarTestPanel extends DefaultStepRunner
  {
    public String[] getToolbarNames()
      {
        return
            new String[]
	    {
	      "File Key", "Edit Key"
            };
      }

    
    public ToolbarTestPanel()
      { super(); }

    
    public void buildToolbars()
      {
        // These keys match the strings returned by getToolbarNames.
        registerItem("File Key", createFileKeyPanel());
        registerItem("Edit Key", createEditKeyPanel());
      }

    
    private DraggableToolbarItem createEditKeyPanel()
      {
        // Both panels take this runner in their constructor and receive their actions through
        // setItem before being registered.
        CopyPastePanel editPanel = new CopyPastePanel(this);
	editPanel.setItem(new EditMenuItems());
	return editPanel;
      }

    
    private DraggableToolbarItem createFileKeyPanel()
      {
        FileActionPanel panel
	  = new FileActionPanel(this);
	panel.setItem(new FileMenuActions());
	return panel;
      }

    
    public static void main(String[] arguments)
      {
        JFrame frame
	  = new JFrame("Test Toolbars");
	ToolbarTestPanel panel = new ToolbarTestPanel();
	
	// The panel goes in the North area of the content pane's default BorderLayout, so it keeps its
	// preferred height.
	frame.getContentPane().add
	  ("North", panel);
	frame.setSize(250, 60);
	frame.setVisible(true);
	
	frame.setDefaultCloseOperation(3); 
      }
  }
