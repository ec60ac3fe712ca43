package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree that opens a tooltip-styled search field in the drag layer of its layered pane when a
 * printable key is pressed, and selects the first row whose title starts with the typed text.
 */
public class TypeAheadTree extends ContextTree {

	private static boolean javaVmAtLeast14 = System.getProperty("java.vm.version").compareTo("1.4") >= 0;
	
	private javax.swing.JTextField searchField;
	private JLayeredPane layeredPane;
	private SearchOverlay dragLayer;
	private KeyListener treeKeyListener;
	private KeyListener searchKeyListener;
	private DocumentListener documentHandler;
	private ActionListener actionHandler;
	private FocusListener focusHandler;

	
	public TypeAheadTree(TreeModel newModel)
	{ 
		super(newModel);
		initialize();
	}
	
	/**
	 * The given layered pane is used as is; with the other constructor it is looked up from the
	 * root pane on the first keystroke.
	 */
	public TypeAheadTree(TreeModel newModel, JLayeredPane someLayeredPane)
	{ 
		super(newModel);
		this.layeredPane = someLayeredPane;
		initialize();
	}
	
	
	/** 
	 * Ensures that the layered pane exists and that its drag layer holds a search overlay.
	 * Returns true if the layered pane is available.
	 */
	private boolean ensureDragLayer()
	{
		// if the layeredpane pointer isn't set then figure it out
		if (layeredPane == null) {
		 
			JRootPane rootPane = this.getRootPane();
			
			if (rootPane != null) {
		 		layeredPane = rootPane.getLayeredPane();
			
			} else {
			
				// stop listening for keystrokes
		 		removeKeyListener(treeKeyListener);
		 	}
		 	// Runs on both branches, so after the first lookup the field no longer refers to the
		 	// listener, even when it was not removed.
		 	treeKeyListener = null;
		 }
		 
		 // if the layered pane exists then make sure there's a drag layer
		 boolean justCreated = false;
		 if (layeredPane != null) {
		 	boolean dragLayerCreated = false;
		 	
			// An existing SearchOverlay in the drag layer is reused, so several trees under one
			// root pane share a single overlay instead of stacking new ones.
			Component[] components = layeredPane.getComponentsInLayer(JLayeredPane.DRAG_LAYER);
			if (components != null) {
				for (int i = 0; i < components.length; i++) {
				
					Component someComponent = components[i];
				
					if (someComponent instanceof SearchOverlay) {
						dragLayer = (SearchOverlay)someComponent;
						dragLayerCreated = true;
						break;
					}
				}
			}
			
			if (!dragLayerCreated) {
				dragLayer = new SearchOverlay();
				layeredPane.add(dragLayer, JLayeredPane.DRAG_LAYER);
			}
			
			justCreated = true;
		}
		
		return justCreated;
	}
	

	
	/**
	 * Created once and reattached to each new search field; reusing the same instances lets
	 * hideSearchField drop the field without touching the listeners.
	 */
	private void createListeners() {
		searchKeyListener = new KeyAdapter() {
			public void keyPressed(KeyEvent ke)
			{
				handleKey(ke);
			}
		};
		
		documentHandler = new DocumentListener() {
		 	public void insertUpdate(DocumentEvent e)
		 	{ 
		 		// Resizing comes before matching so the field width always follows the text,
		 		// including when the text shrinks to nothing.
		 		sizeSearchField(); 
		 		findMatch(false); 
		 	}
		 	
		 	public void removeUpdate(DocumentEvent e)
		 	{ 
		 		sizeSearchField(); 
		 		findMatch(false); 
		 	}
		 	
		 	public void changedUpdate(DocumentEvent e){}
		 };
		 
		 actionHandler = new ActionListener() {
			 public void actionPerformed(ActionEvent e) {
			 	cancelSearch();
			 }
		 };
		 
		 focusHandler = new FocusAdapter() {
				public void focusLost(FocusEvent e)
				{
					onFocusLost();
				}
		};
	}
	
	/**
	 * Constructors call this after super, so the model is already set when the key listener is
	 * registered.
	 */
	private void initialize() {
 	 
		// create listeners
		createListeners();
		
		// register key listener so we can handle keystrokes
		treeKeyListener = new KeyAdapter() {
			public void keyPressed(KeyEvent ke)
			{
				handleKeyPressed(ke);
			}
		};
	
		addKeyListener(treeKeyListener);
	}


	/**
	* Handles key pressed events on the tree; a printable key starts a search.
	*
	*/
	private void handleKeyPressed(KeyEvent e)
	{
		char c = e.getKeyChar();
		
		// Letters and digits count only without Alt or Ctrl, which keeps shortcuts such as Ctrl+C
		// from starting a search. The punctuation listed after that starts a search even when a
		// modifier is held, because it is outside the parenthesised test.
		boolean validStartingKey =
						((!e.isAltDown() && !e.isControlDown()) &&
						 Character.isLetterOrDigit(c)) ||
						c == '_' ||
						c == '-' ||
						c == '(' ||
						c == ')' ||
						c == '|' ||
						c == '[' ||
						c == ']' ||
						c == '{' ||
						c == '}' ||
						c == ';' ||
						c == ':' ||
						c == '\'' ||
						c == '\"' ||
						c == '/' ||
						c == '\\' ||
						c == '.' ||
						c == '?' ||
						c == '<' ||
						c == '>' ||
						c == ',' ||
						c == '~' ||
						c == '`' ||
						c == '!' ||
						c == '@' ||
						c == '#' ||
						c == '$' ||
						c == '%' ||
						c == '^' ||
						c == '&' ||
						c == '*' ||
						c == '+' ||
						c == '=';
		
		
		// see if this is a valid condition
		if (!validStartingKey) {
			return;
		}
		
		// Without a layered pane there is nowhere to show the field, so the keystroke is ignored.
		if (!ensureDragLayer()) {
			return;
		}
		
		// create the search field and add it to the drag layer
		createSearchField();
		
		dragLayer.add(searchField);
		
		layeredPane.getComponentsInLayer(JLayeredPane.DRAG_LAYER);
		
		attachListeners();
	
		// starting search
		searchField.setText(String.valueOf(c));

		// figure out where to show the search field
		Rectangle visibleRect = getVisibleRect();
		// The field sits 8 pixels right of and 20 pixels above the visible area's top-left corner,
		// in tree coordinates, and is converted to overlay coordinates further down.
		Point pt = new Point(visibleRect.x + 8, visibleRect.y - 20);
	 	
	 	Rectangle dragLayerBounds = dragLayer.getParent().getBounds();
	 	// The overlay is stretched over its whole parent so the field can be placed anywhere
	 	// within the layered pane.
	 	dragLayer.setBounds(dragLayerBounds);

		searchField.setVisible(true);
	 	searchField.requestFocus();
		
		// Deferred so the caret is placed after the first character once focus has moved; setting
		// it straight away could be lost to a selection made when focus arrives.
		SwingUtilities.invokeLater(new Runnable() 
			{
				public void run()
				{
					int length = searchField.getText().length();
					searchField.select(length, length);
				}
			});	
			
		pt = SwingUtilities.convertPoint(this, pt, dragLayer);
		searchField.setLocation(pt);
	}
	
	
	/*
	The listeners are attached each time the search field is shown, because
	a new search field object is created each time.
	*/
	private void attachListeners()
	{
		searchField.addFocusListener(focusHandler);
		searchField.addKeyListener(searchKeyListener);
		searchField.getDocument().addDocumentListener(documentHandler);
		searchField.addActionListener(actionHandler);
	}
	
	
	/** 
	* Creates a single line edit control for searching, styled like a tooltip.
	*/
	private void createSearchField()
	{
		searchField = new JTextField();
        
		Border border = (Border)UIManager.get("ToolTip.border");
		searchField.setBorder(border);
		
		
		Color foregroundColor = (Color)UIManager.get("ToolTip.foreground");
		searchField.setForeground(foregroundColor);
		
		Color backgroundColor = (Color)UIManager.get("ToolTip.background");
		searchField.setBackground(backgroundColor);
	}
  
	/**
	 * Width is the text width plus 10 pixels, with a minimum of 30; height is always 20. For
	 * example, text 47 pixels wide gives a field 57 pixels wide.
	 */
	private void sizeSearchField() {
  		// automatically set width of the text field
  		FontMetrics fm = searchField.getFontMetrics(searchField.getFont());
  		
  		int newWidth = SwingUtilities.computeStringWidth(fm, searchField.getText());
  		newWidth = newWidth + 10;
  		
  		if (newWidth < 30) {
  			newWidth = 30;
  		}
  		
  		searchField.setSize(newWidth, 20);
	}

	
	/**
	* Searches for a matching row starting from the currently selected row
	* down to the last row, then from the first row up to the selected row.
	* The first matching row is selected and scrolled into view, and true is returned.
	*
	* If no match is found then it just returns false.
	*/
	private boolean findMatch(boolean freeFormEntry)
	{
		int rows = getRowCount();
	
		// -1 when nothing is selected, so the whole tree is scanned from the top.
		int startingRow = getSelectionModel().getMinSelectionRow();
		if (startingRow >= 0) {
			for (int i = startingRow; i < rows; i++) {
				if (matchRow(i, freeFormEntry)) {
					return true;
				}
			}
		
			for (int i = 0; i < startingRow; i++) {
				if (matchRow(i, freeFormEntry)) {
					return true;
				}
			}
		}  else {
			for (int i = 0; i < rows; i++) {
				if (matchRow(i, freeFormEntry)) {
					return true;
				}
			}
		}
		
		return false;
	}

	private void handleKey(KeyEvent e)
	{
		// Up and Down step to the previous or next match without wrapping; Escape closes the field
		// and returns focus to the tree.
		if (e.getKeyCode() == e.VK_UP) {
			selectPreviousMatch();
		} else 
		if (e.getKeyCode() == e.VK_DOWN) {
			selectNextMatch();
		} else
		if (e.getKeyCode() == e.VK_ESCAPE) {
			hideSearchField();
			requestFocus();
		}
	}
	
	
	/**
	* Goes to the previous row that starts with the search field's
	* contents.
	*/
	public void selectPreviousMatch()
	{
		TreePath selectedPath = getSelectionPath();				
		if (selectedPath != null) {
			int selectedRow = getRowForPath(selectedPath);
			// Nothing happens on the first row or without a selection; the selection stays put
			// when no earlier row matches.
			if (selectedRow > 0) {
				for(int i = selectedRow - 1; i >= 0; --i) {
					boolean match = matchRow(i, false);
					if (match) {
						return;
					}
				}
			}
		}
	}
	
	
	/**
	* Goes to the next row that starts with the search text
	*/
	public void selectNextMatch()
	{
		TreePath selectedPath = getSelectionPath();				
		if (selectedPath != null) {
			int selectedRow = getRowForPath(selectedPath);
			// Nothing happens on the last row or without a selection.
			if (selectedRow < getRowCount() - 1) {
				for(int i = selectedRow + 1; i < getRowCount(); ++i) {
					boolean match = matchRow(i, false);
					if (match) {
						return;
					}
				}
			}
		}
	}
	
	

	/**
	* Returns true if the search text matches the start of the item's title at the given row.
	* If it matches then the row is selected and scrolled into view.
	*/
	private boolean matchRow(int rowView, boolean freeFormEntry)
	{
		boolean result = false;

		String searchText = searchField.getText();
		if (!freeFormEntry) {
			searchText = searchText.toLowerCase();
		}
		
		TreePath path = getPathForRow(rowView); 
		if (path != null) {
			Object[] values = path.getPath();
			Object obj = values[values.length - 1];
			
			if (obj instanceof Keyed) {
				String title = ((Keyed)obj).getTitle();
				if (title != null) {
					if (!freeFormEntry) {
						title = title.toLowerCase();
					}
					
					if (title.startsWith(searchText)) {
						setSelectionPath(path);
						scrollPathToVisible(path);
						result = true;
					}
				}								
			}
		}
		
		return result;
	}


	/**
	 * Bound to Enter in the field: the match already made stays selected and focus returns to the
	 * tree.
	 */
	private void cancelSearch()
	{
		hideSearchField();
		requestFocus();
	}

	private void hideSearchField()
	{
		searchField.setVisible(false);
		// The field is removed from the overlay after each search; the next keystroke builds a new
		// one.
		dragLayer.remove(searchField);
	}
	
	private void onFocusLost()
	{
		hideSearchField();
	}
}
