/*
 * Drop-down of file path completions for a text field supplied by a PopupHost. refresh reads the
 * host text and treats it as an absolute path, a path relative to the current or home directory,
 * or a bare name. It lists the matching entries of the resolved directory through NameFilter,
 * sorts them by display name and shows them below the host component. handleKey moves the
 * selection with the arrow and page keys and writes the selected entry into the field, while
 * savedText keeps the typed text so it can be restored when the selection leaves the list. mode,
 * basePath and rootRelative are set by refresh and decide how toDisplayName renders entries in
 * both the list and the field.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

public class FileSuggestPopup extends JPopupMenu {
	
	/**
	 * Display modes chosen by refresh and read by toDisplayName.
	 */
	private static final int MODE_ABSOLUTE = 0;
	private static final int MODE_NAME = 1;
	private static final int MODE_RELATIVE = 2;

	
	/**
	 * Tells how suggestions are displayed: absolute paths, names only
	 * or paths relative to the base path
	 */
	private int mode = MODE_ABSOLUTE;
	
	/**
	 * Absolute path of the base directory, set by refresh only in relative mode; toDisplayName
	 * cuts its length off each entry.
	 */
	private String basePath;
	private PopupHost host;
	
	/**
	 * List of suggested paths
	 */
	private JList suggestionList;
	
	private JScrollPane listScroll;
	
	/**
	 * Used to save text while navigation suggestions
	 *
	 */
	private String savedText;
	
	/**
	 * Text last used to query for suggestions
	 */
	private String currentText;
	
	private NameFilter nameFilter;
	
	private Comparator fileComparator;
	
	/**
	 * rootRelative is true when relative text began with the separator, so that text was resolved
	 * against the home directory.
	 */
	private boolean rootRelative, trailingSeparator;
	
	/**
	 * Prefix filter for directory listings. On Windows the prefix and the names are lowercased, so
	 * matching ignores case; elsewhere it is case-sensitive. A null prefix accepts every file
	 * except the excluded one.
	 */
	private static class NameFilter implements FileFilter {
		private String prefix = null;
		private File excluded;
		
		public void setExcluded( File excluded ) {
			this.excluded = excluded;
		}
		
		public void setPrefix(String prefix) {
			this.prefix = prefix;
			if( ProcessLauncher.isWindows() && this.prefix != null )
				this.prefix = this.prefix.toLowerCase();
		}
		
		public boolean accept( File f ) {
			if( excluded != null ) {
				if( excluded.equals(f) )
					return false;
			}
			
			if( prefix != null ) {
				if( ProcessLauncher.isWindows() ) {
					return f.getName().toLowerCase().startsWith(prefix);
				} else {
					return f.getName().startsWith(prefix);
				}
			} else {
				return true;
			}
		}
	}
	
	public FileSuggestPopup( PopupHost host ) {
		this.host = host;
		createList();
		nameFilter = new NameFilter();
		
		// Orders entries by display name, ignoring case, so the list order matches what the user
		// sees; values that are not Files compare as equal.
		fileComparator = new Comparator() {
			public int compare( Object o, Object o2 ) {
				if( o instanceof File && o2 instanceof File ) {
					File f = (File) o, f2 = (File) o2;
					
					return toDisplayName(f).compareToIgnoreCase(toDisplayName(f2));
				}
				
				return 0;
			}
		};
		
		installMouseListener();
	}
	
	private void installMouseListener() {
		// Install listener when a value is selected
		suggestionList.addMouseListener( new MouseAdapter() {
			// A click copies the entry into the field and clears savedText so it is not restored
			// later, then hides the popup.
			public void mouseReleased( MouseEvent me ) {
				applySelection();
				setSavedText(FileSuggestPopup.this, null);
				setVisible(false);
			}
		} );
	}
		
	private void createList() {
		suggestionList = new JList();
		
		suggestionList.setCellRenderer( new DefaultListCellRenderer() {
			public Component getListCellRendererComponent( JList list,
					Object value, int index, boolean isSelected, boolean cellHasFocus ) {
				// Files are rendered by their display name instead of File.toString.
				if( value instanceof File ) {
					File f = (File) value;
					value = toDisplayName(f);
				}
				return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			}
		} );
		
		JScrollPane scroll = new JScrollPane( suggestionList );
		add( scroll );
		
		this.listScroll = scroll;
		suggestionList.setBorder(BorderFactory.createEmptyBorder());
		scroll.setBorder(BorderFactory.createEmptyBorder());
		setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
		// The popup is not focusable, so keystrokes keep going to the host field; navigation keys
		// reach the popup through handleKey.
		setFocusable(false);
	}
	
	private void setText( String text ) {
		host.setText(text);
	}
	
	private String getText() {
		return host.getText();
	}
	
	public void refresh() {
		refresh(false);
	}
	
	/**
	 * With refreshAnyway false, text that equals the last query (ignoring case) returns at once
	 * and leaves the popup as it is.
	 */
	public void refresh( boolean refreshAnyway ) {
		boolean viewContent = false;
		
		String text = getText();
		// Null or empty text skips the lookup, leaves viewContent false and hides the popup.
		if( text != null && !text.equals("") ) {
			if( refreshAnyway || !text.equalsIgnoreCase(currentText) ) {
				currentText = text;
				
				// Text that ends in two separators lists nothing, so the popup is hidden.
				if( !text.endsWith(File.separator+File.separator) ) {

					File start = null;
					File contents[], file;
					String listFilter = null;
	
					file = new File(text);
					if( file.isAbsolute() ) {
						// For example, "/usr/" is an existing directory ending in the separator,
						// so its whole content is listed; "/usr/lo" lists /usr filtered by the
						// prefix "lo".
						if( file.isDirectory() && isDirectoryPath(text) ) {
							start = file;
						} else {
							start = file.getParentFile();
							listFilter = file.getName();
						}
						
						// getParentFile returns null for a path with no parent, so the host's
						// current directory is used instead.
						if( start == null )
							start = host.getCurrentDirectory();
						
						mode = MODE_ABSOLUTE;
					} else {
						start = null;
						File base;
						rootRelative = text.startsWith(File.separator);
						if( rootRelative ) {
							base = host.getFileSystemView().getHomeDirectory();
						} else {
							base = host.getCurrentDirectory();
						}
						
						trailingSeparator = text.endsWith(File.separator);
						
						// Text containing a separator is joined onto the base path. For example,
						// base /home/u and text docs/re give /home/u/docs/re, which lists
						// /home/u/docs filtered by "re".
						if( text.indexOf(File.separatorChar) != -1 ) {
							// Directory or path specified
							String basePath = base.getAbsolutePath();
							
							// Complete path is base + resource text field
							if( rootRelative ) {
								file = new File( basePath + text );
							} else {
								file = new File( basePath + "/" + text );
							}
		
							if( file.isDirectory() && isDirectoryPath(text) ) {
								start = file;
							} else {
								start = file.getParentFile();
								listFilter = file.getName();
							}
							
							mode = MODE_RELATIVE;
							this.basePath = basePath;
						} else {
							// A bare name lists the base directory, using the name as the prefix.
							start = base;
							listFilter = text;
							
							mode = MODE_NAME;
						}
						
					}
	
								
					// A start directory that does not exist yields no suggestions.
					if( start.exists() ) {
		
						contents = host.getFileSystemView().getFiles(start, SwingFileUtils.isHiddenFilesHidden());
		
						if( listFilter != null && !listFilter.equals("") ) {
							// Any excluded file is cleared before the typed prefix is applied.
							nameFilter.setExcluded(null);
							nameFilter.setPrefix(listFilter);
							contents = SwingFileUtils.filterFiles(contents, nameFilter);
						}
					} else {
						contents = null;
					}
					
					// If text is single character get drive list
					if( text.length() == 1 ) {

						// A single character is also tried as a drive letter, e.g. "c" becomes C:
						// plus the separator; it is appended only when the file system view can
						// traverse it.
						File f = new File( text.toUpperCase() 
								+ ":" + File.separator );
						if( host.getFileSystemView().isTraversable(f) )
						{
							if( contents == null ) {
								contents = new File[] { f };
							} else {
								File fs[] = new File[ contents.length + 1 ];
								for( int i = 0; i < contents.length; ++i )
									fs[i] = contents[i];
								fs[contents.length] = f;
								contents = fs;
							}
						}
					}
					
					
					/*
					 * If the only entry found is the typed file itself
					 * then no contents are shown
					 */				
					if( contents != null && contents.length == 1 
							&& contents[0].equals( file )
							) 
					{
						contents = null;
					}
					
					
					if( contents != null && contents.length > 0 ) {
						Arrays.sort(contents, fileComparator);
						suggestionList.setListData(contents);
						viewContent = true;
					}
				}
			} else {
				return;
			}
		}
		
		if( viewContent ) {
			// savedText is reset to the field text on each refresh that shows the popup, so
			// navigation restores what was typed.
			savedText = getText();
			showPopup();
		} else {
			setVisible(false);
			// Clearing currentText makes the next refresh query again, even for the same text.
			currentText = null;
			savedText = null;
		}	
	}


	private boolean isDirectoryPath( String fileText ) {
		// Expects non-empty text; refresh only calls this after that check.
		return fileText.charAt(fileText.length() - 1) == File.separatorChar;
	}
		
	private void showPopup() {
		// Height is 10 plus the horizontal scroll bar plus the list's preferred height, capped at
		// 100. For example, a bar of 0 and a list of 60 give 70, while a list of 120 gives 100 and
		// the list scrolls. The width follows the host.
		int newHeight = 10 + listScroll.getHorizontalScrollBar().getHeight();
		
		newHeight += suggestionList.getPreferredSize().height;
		if( newHeight > 100 )
			newHeight = 100;
		Dimension newDim = new Dimension( host.getWidth(),
				newHeight );
		
		// The popup is resized only when it is hidden or its size changed, and show is called only
		// when it is hidden, placing it directly below the host.
		if( !isVisible() || !newDim.equals(getPreferredSize()) ) {
			setPopupSize( newDim );
			if( !isVisible() )
				show(host.getComponent(), 0, host.getHeight() );
		}
	}
	
	/**
	 * Does nothing when the popup is hidden or the list is empty; an index of -1 means no
	 * selection and stands for the typed text.
	 */
	public void handleKey( KeyEvent ke ) {
		if( !isVisible() )
			return;
		
		int size = this.suggestionList.getModel().getSize();
		if( size <= 0 )
			return;
		
		int index = this.suggestionList.getSelectedIndex();
		
		switch( ke.getKeyCode() ) {
			case KeyEvent.VK_UP:
				// Up from no selection wraps to the last entry; up from the first entry gives -1,
				// which restores the typed text.
				if( index == -1 )
					index = size;
				--index;
				break;
			case KeyEvent.VK_DOWN:
				// Down past the last entry reaches size, which the range check below treats as
				// leaving the list.
				++index;
				break;
			case KeyEvent.VK_PAGE_UP:
				// Page up goes from no selection to the last entry and from the first entry to no
				// selection. Otherwise it moves back by the visible row count, but not below 0;
				// e.g. index 5 with 8 rows gives 0.
				if( index == -1 )
					index = this.suggestionList.getModel().getSize() - 1;
				else if( index == 0 )
					index = -1;
				else
					index = Math.max(0, index - this.suggestionList.getVisibleRowCount());	
				break;
			case KeyEvent.VK_PAGE_DOWN:
				int end = this.suggestionList.getModel()
					.getSize() - 1;
				
				// Page down mirrors page up: from no selection to the first entry, from the last
				// entry to no selection, otherwise forward by the visible rows, capped at the last
				// entry.
				if( index == -1 ) 
					index = 0;
				else if( index == end )
					index = -1;
				else
					index = Math.min(end, index + this.suggestionList.getVisibleRowCount());	
				break;
		}
		
		// Leaving the list restores the text typed before navigation and clears the selection; any
		// other key with no selection also reaches this branch.
		if( index < 0 || index >= size ) {
			if( savedText != null )
				setText( savedText );
			this.suggestionList.clearSelection();
		} else {
			this.suggestionList.setSelectedIndex( index );
			this.suggestionList.ensureIndexIsVisible( index );
			
			// Remember the typed text before navigation replaces it
			if( savedText == null )
				savedText = getText();
			applySelection();
		}
	}
	
	public void applySelection() {
		// Writes the selected entry's display name into the host field, which a later refresh
		// reads as its query.
		setText("" + toDisplayName((File) suggestionList.getSelectedValue()) );
	}
	
	
	/**
	 * Drives show as File.toString. In name mode only the file name is shown, with the separator
	 * in front when root-relative.
	 */
	public String toDisplayName(File file) {
		if( host.getFileSystemView()
				.isDrive(file) ) {
			return "" + file;
		} else if( mode == MODE_NAME ) {
			String name = file.getName();
			
			if( rootRelative )
				name = File.separator + name;
			return name;
		} else if( mode == MODE_RELATIVE && basePath != null ) {
			String path = file.getAbsolutePath();

			// Example: base /home/u (length 7), not root-relative, text docs/re, so idx becomes 9
			// and substring(8) of /home/u/docs/report gives docs/report. When root-relative, idx
			// is 8 and the result keeps the leading separator: /docs/report.
			int idx = basePath.length();
			if( !rootRelative || !basePath.endsWith(File.separator) )
				++idx;
			
			if(   !rootRelative 
					&& currentText != null 
					&& currentText.length() > 1 
					// Also skip the separator inserted between base path and text
					&& !basePath.endsWith(File.separator) ) 
				++idx;
			
			path = path.substring( idx - 1, path.length() );
			return path;
		} else {
			// Absolute mode shows the full path; outside Windows, directories get a trailing
			// separator so the next refresh lists their contents.
			if( ProcessLauncher.isWindows() )
				return "" + file;
			else
				if( file.isDirectory() )
					return "" + file + File.separator;
				else
					return "" + file;
		}		
	}
	
	/**
	 * Sets the last query text; when it equals the field text, a plain refresh skips that text.
	 */
	public void setCurrentText( String text ) {
		this.currentText = text;
	}

	/**
	 * Static setter for savedText, used by the mouse listener; it returns the text it was given.
	 */
	public static String setSavedText(FileSuggestPopup popup, String text) {
		popup.savedText = text;
		return text;
	}
}
