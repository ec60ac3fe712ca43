/*
 * Shows a running task, held as a MenuHost, as a progress bar, a status line, a title and an
 * optional message pane, and lets the user cancel the task or close the window. The model reports
 * changes through a TreeNodeListener, and each callback passes through a static dispatch method to
 * a private handler that updates one widget. onHide hands the task to the ActivatableAction and
 * starts a thread that polls the model. Every close goes through closeDialog. Dialogs are opened
 * through a static PanelListener factory, and the close-on-finish choice is shared through a
 * static flag.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;


import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

import userlanguage.LanguageController;

public class ProgressDialog extends FrameHostPanel {
    /**
     * Receives every showProgress call; setDialogFactory replaces it but ignores null.
     */
    private static PanelListener dialogFactory = new DialogLauncher();
	/**
	 * Static, so the checkbox state saved by onFinished or onCancelClicked becomes the initial
	 * checkbox state of the next dialog built by buildLayout.
	 */
	public static boolean closeOnFinish = false ;
	/**
	 * Frame height without the message pane, recorded in onHide. expandMessages adds
	 * messagePaneHeight to it, so 195 becomes 330, and collapseMessages returns the frame to 195.
	 */
	private int baseHeight ;
	private int messagePaneHeight = 135 ;  // default message panel height
	private static final Dimension DEFAULT_SIZE = new Dimension(400, 330);
	private static final Dimension COMPACT_SIZE = new Dimension(400, 195);
	/**
	 * Sleep between the model checks made by the onHide polling thread.
	 */
	private static final long POLL_INTERVAL_MS = 5000 ;
	private MenuHost progressModel ;

	private CompoundBorder messageBorder;
	private TitledBorder titledBorder;
	private Border paddingBorder;

	private JPanel progressPanel = new JPanel();
	private JButton cancelButton3 = new JButton();
	private JPanel buttonPanel = new JPanel();
	private JProgressBar progressBar = new JProgressBar();
	private JLabel statusLabel = new JLabel();
	private JTextArea messageArea = new JTextArea();
	private JScrollPane messageScroll = new JScrollPane();
	private JPanel messagePanel = new JPanel();
	private ImageIcon downIcon = ResourceLoader.getInstance().loadResourceIcon( "icons/toolbar/Down.png" );
	private ImageIcon upIcon = ResourceLoader.getInstance().loadResourceIcon( "icons/toolbar/Up.png" );
	/**
	 * A selected button means the message pane is shown; the icon switches between downIcon and
	 * upIcon.
	 */
	private BevelToggleButton toggleButton = new BevelToggleButton( downIcon );
	private JCheckBox closeCheckBox = new JCheckBox();
	/**
	 * Puts the message panel in grid row 2, below the progress panel (row 0) and the button panel
	 * (row 1), and gives it the extra space.
	 */
	private GridBagConstraints messageConstraints = new GridBagConstraints(0, 2, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0);
	/**
	 * True for the type 1 layout, which has no checkbox, so onFinished closes at once.
	 */
	private boolean compactMode = false ;
    private int counter;

	/**
	 * Maps model callbacks to handlers: created→started, deleted→title, removed→status text,
	 * opened→maximum, closed→minimum, selected→value, dropped→finished, refreshed→cancelled,
	 * moved→cancel button enabling, label changed→replace messages, path changed→append messages.
	 */
	private TreeNodeListener taskListener = new TreeNodeListener() {
		public void onNodeCreated( MenuHost mh ) {
			ProgressDialog.dispatchStarted( ProgressDialog.this, mh );
		}
		public void onNodeDeleted( MenuHost mh ) {
            ProgressDialog.dispatchDetail( ProgressDialog.this, mh );
		}
		public void onNodeRemoved( MenuHost mh ) {
            ProgressDialog.dispatchStatus( ProgressDialog.this, mh );
		}
		public void onNodeOpened( MenuHost mh ) {
            ProgressDialog.dispatchMax( ProgressDialog.this, mh );
		}
		public void onNodeClosed( MenuHost mh ) {
            ProgressDialog.dispatchMin( ProgressDialog.this, mh );
		}
		public void onNodeSelected( MenuHost mh ) {
            ProgressDialog.dispatchValue( ProgressDialog.this, mh );
		}
		public void onNodeDropped( MenuHost mh ) {
            ProgressDialog.dispatchCompleted( ProgressDialog.this, mh );
		}
		public void onNodeRefreshed( MenuHost mh ) {
		    ProgressDialog.dispatchCancelled( ProgressDialog.this, mh );
		}
		public void onNodeMoved( MenuHost mh ) {
		    ProgressDialog.dispatchCancellable( ProgressDialog.this, mh );
		}
		public void onNodeLabelChanged( MenuHost mh, String text ) {
		    ProgressDialog.dispatchReplace( ProgressDialog.this, mh, text );
		}
		public void onNodePathChanged( MenuHost mh, String text ) {
		    ProgressDialog.dispatchAppend( ProgressDialog.this, mh, text );
		}
		// doClick toggles the button and fires its action listener, so onToggleMessages expands or
		// collapses the pane. The check skips the click when the button already matches.
		public void onNodeExpandedChanged( MenuHost node, boolean expanded ) {
			if( expanded != ProgressDialog.getToggleButton(ProgressDialog.this).isSelected() ) {
				ProgressDialog.getToggleButton(ProgressDialog.this).doClick( 0 );
			}
		}
	};

	private ActivatableAction dialogHandler;
	/**
	 * Set when the task finishes while the checkbox is clear. After that the cancel button closes
	 * the dialog instead of resetting the task.
	 */
	private boolean closeRequested = false;
	
	@Override
	public boolean isCancelable() {
		return false;
	}
	public static void setDialogFactory( PanelListener s ) {
		if( s != null ) {
            ProgressDialog.dialogFactory = s;
		}
	}
    /**
     * Builds the full layout without a model, so progressModel and dialogHandler stay null. A
     * layout error is printed and leaves the dialog partly built.
     */
    public ProgressDialog() {
		if( progressBar.getFont() == null ) {
			progressBar.setFont( UIManager.getFont( "ProgressBar.font" ) );
		}
        try  {
            buildLayout();
        } catch( Exception e ) {
            e.printStackTrace();
        }
    }
	/**
	 * The action's target, the model's listener and this host are set before the layout is built.
	 * updateProgress then copies the model's current state into the widgets. A type of 1 selects
	 * the compact layout, and any other value the full layout.
	 */
	public ProgressDialog( MenuHost node, int type, ActivatableAction checking ) {
		if( progressBar.getFont() == null ) {
			progressBar.setFont( UIManager.getFont( "ProgressBar.font" ) );
		}
		progressBar.setFont( UIManager.getFont( "ProgressBar.font" ) );
		this.dialogHandler = checking;
		this.dialogHandler.setTarget( node );
		this.progressModel = node;
		this.progressModel.setListener( taskListener );
		this.progressModel.attach( this );
		if( type == 1 ) {
			buildCompactLayout();
			this.compactMode = true ;
		} else {
			buildLayout();
		}
		updateProgress();
		// Only the full layout places cancelButton3 on screen and wires it to onCancelClicked.
		setCancelButton( cancelButton3 );
	}

	/**
	 * When getCount equals getIndex, the model is only refreshed. Otherwise the host is disposed,
	 * its height is kept as baseHeight with the width set to 400, and the action is performed. A
	 * new thread then checks isEnabled at once and every five seconds, and once it is true closes
	 * the dialog if the checkbox is selected. Any exception, including interruption, is logged and
	 * ends the thread.
	 */
	@Override
	public void onHide() {
	    if( progressModel.getCount() == progressModel.getIndex() ) {
		    progressModel.refresh();
	    } else {
	        disposeHost();
	        baseHeight = getFrameSize().height;
	        setFrameSize( new Dimension( 400, baseHeight ) );
	        dialogHandler.perform();
	        
	        // wait for the task to finish, then close if requested
	        new Thread() {
	            public void run() {
	                try {
	                    while( getModel(ProgressDialog.this).isEnabled() == false ) {
	                        Thread.sleep( POLL_INTERVAL_MS );
	                    }
	    	            if( getCloseCheckBox(ProgressDialog.this).isSelected() ) {
	    	                dispatchClose( ProgressDialog.this );
	    	            }
	                } catch( Exception e ) {
                        ErrorLog.log( e );
                    }
	            }
	        }.start();
	    }
	}

	/**
	 * A count below the index makes the bar indeterminate with no text. Otherwise the bar runs
	 * from index to count at getLimit; with index 0, count 10 and limit 4 it fills 4 of 10. A null
	 * or empty kind shows the localized "Waiting..." text.
	 */
	private void updateProgress() {
		if( progressModel.getCount() < progressModel.getIndex() ) {
			progressBar.setIndeterminate( true );
		    progressBar.setStringPainted( false );
		} else {
			progressBar.setMaximum( progressModel.getCount() );
			progressBar.setMinimum( progressModel.getIndex() );
			progressBar.setValue( progressModel.getLimit() );
		}

		String text = progressModel.getKind();
		if( text == null || text.length() == 0 ) {
			text = LanguageController.instance().getString( "Waiting..." );
		}
		statusLabel.setText( text );
		setTitle( progressModel.getLabel() );
	}

	private void expandMessages() {
	    toggleButton.setIcon( upIcon );
	    toggleButton.setToolTipText( "Hide Messgae Pane" );
		// Adding or removing the panel changes the grid rows, so the frame height is set by hand
		// to match.
		add( messagePanel, messageConstraints );
		setFrameSize( new Dimension(400, baseHeight + messagePaneHeight) );
	}

	private void collapseMessages() {
	    toggleButton.setIcon( downIcon );
	    toggleButton.setToolTipText( "Show Message Pane" );
		remove( messagePanel );
		setFrameSize( new Dimension(400, baseHeight) );
	}

	private void onTaskStarted( MenuHost node ) {
	}

	private void onDetailChanged( MenuHost node ) {
	    setTitle( node.getLabel() );
	}

	/**
	 * Reads the kind from progressModel, not from node. Text that starts with "W" gets one leading
	 * space, so "Working" becomes " Working". Unlike updateProgress there is no fallback text, so
	 * the kind must not be null here.
	 */
	private void onStatusChanged( MenuHost node ) {
	    String text = progressModel.getKind();
	    if( text.startsWith( "W" ) ) {
	    	text = " " + text;
	    }
	    statusLabel.setText( text );
	}

	/**
	 * A count at or below the index switches the bar to indeterminate. Otherwise only the maximum
	 * is set and indeterminate mode is left, while the minimum keeps its last value.
	 */
	private void onMaxChanged( MenuHost node ) {
	    if( node.getCount() <= node.getIndex() ) {
	        progressBar.setIndeterminate( true );
	    } else {
	        progressBar.setMaximum( node.getCount() );
	        if( progressBar.isIndeterminate() ) {
	            progressBar.setIndeterminate( false );
	        }
	    }
	}

	/**
	 * Uses the same test as onMaxChanged, but sets the minimum from getIndex.
	 */
	private void onMinChanged( MenuHost node ) {
	    if( node.getCount() <= node.getIndex() ) {
	        progressBar.setIndeterminate( true );
	    } else {
	        progressBar.setMinimum( node.getIndex() );
	        if( progressBar.isIndeterminate() ) {
	            progressBar.setIndeterminate( false );
	        }
	    }
	}

	private void onValueChanged( MenuHost node ) {
	    progressBar.setValue( node.getLimit() );
	}

	/**
	 * A compact dialog closes at once. Otherwise the checkbox state is saved for later dialogs. If
	 * the checkbox is clear, the dialog stays open and its cancel button is relabelled, so the
	 * next click reaches closeDialog through onCancelClicked.
	 */
	private void onFinished( MenuHost node ) {
	    if( compactMode ) {
	        closeDialog();
	    } else {
            closeOnFinish = closeCheckBox.isSelected();
    	    if( closeCheckBox.isSelected() ) {
    	        closeDialog();
            } else {
                closeRequested = true;
                cancelButton3.setText( "Close" );
                closeRequested = true;
            }
	    }
	}

	private void onCancelled( MenuHost node ) {
	    closeDialog();
	}

	private void onCancellableChanged( MenuHost node ) {
	    // Cancelling is enabled only while the model reports isActive.
	    cancelButton3.setEnabled( node.isActive() );
	}

	private void onMessageReplaced( MenuHost node, String text ) {
	    messageArea.setText( text );
	}

	/**
	 * No separator is inserted, so callers supply their own line breaks.
	 */
	private void onMessageAppended( MenuHost node, String text ) {
	    text = messageArea.getText() + text;
	    messageArea.setText( text );
	}

	/**
	 * applyPending always runs on the event dispatch thread, since task callbacks and the poll
	 * thread may call this from elsewhere. A task that ends before its dialog has appeared closes
	 * the dialog as soon as it opens.
	 */
	private void closeDialog() {
        if ( SwingUtilities.isEventDispatchThread() ) {
            applyPending();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    Window window = SwingUtilities.getWindowAncestor( ProgressDialog.this );
                    if( window != null && !window.isShowing() ) {
                        window.addWindowListener( new WindowAdapter() {
                            public void windowOpened( WindowEvent e ) {
                                applyPending();
                            }
                        });
                    } else {
                        applyPending();
                    }
                }});
        }
	}

    /**
     * Full layout: the progress panel sits in row 0 (status label, bar, checkbox) and the button
     * panel in row 1 (toggle on the left, cancel on the right). The message panel joins row 2 only
     * when expanded. Its border puts 10 px outside the "Message" title and 5 px inside.
     */
    private void buildLayout() {
		titledBorder = BorderFactory.createTitledBorder( "Message" );
		paddingBorder = BorderFactory.createEmptyBorder( 10, 10, 10, 10 );
		messageBorder = BorderFactory.createCompoundBorder(
				BorderFactory.createCompoundBorder(paddingBorder, titledBorder), 
				BorderFactory.createEmptyBorder( 5,5,5,5 )
				);
	    this.setLayout(new GridBagLayout());
		this.setCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE );
	    buttonPanel.setLayout(new GridBagLayout());
	    toggleButton.setPreferredSize( new Dimension(28, 28) );
	    closeCheckBox.setText( "Close Dialog when finished progress" );
	    closeCheckBox.setMnemonic( KeyEvent.VK_F );
	    closeCheckBox.setSelected( closeOnFinish );
	    progressPanel.setLayout(new GridBagLayout());
	    // The tiny preferred size lets the scroll pane take its size from the grid weights rather
	    // than from the text.
	    this.messageScroll.setPreferredSize(new Dimension(10, 10));
	    messagePanel.setLayout( new BorderLayout(0,0) );
	    messagePanel.setBorder( messageBorder );
		messageArea.setEditable( false );
		statusLabel.setText( "Progress:" );
		progressBar.setStringPainted( true );
		Dimension dim = progressBar.getPreferredSize();
		// The bar's preferred height is halved and pinned as its minimum and maximum so the layout
		// cannot stretch it. The constraint below adds 10 px of internal padding back.
		progressBar.setPreferredSize( new Dimension( dim.width, dim.height/2 ) );
		progressBar.setMinimumSize( progressBar.getPreferredSize() );
		progressBar.setMaximumSize( progressBar.getPreferredSize() );

	    add( buttonPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0) );
	    add( progressPanel, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0) );
	    progressPanel.add( statusLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(20, 20, 10, 20), 0, 0) );
	    progressPanel.add( closeCheckBox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 20, 10, 20), 0, 0) );
	    progressPanel.add( progressBar, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 20, 10, 20), 0, 10) );
	    buttonPanel.add( cancelButton3, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 10, 5, 10), 0, 0) );
	    this.buttonPanel.add( toggleButton, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 20, 5, 10), 0, 0) );
	    this.messagePanel.add( messageScroll, BorderLayout.CENTER );
	    this.messageScroll.getViewport().add( messageArea, null );
	    this.cancelButton3.setText( "Cancel" );
	    cancelButton3.setMnemonic( KeyEvent.VK_C );
	    
	    toggleButton.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                ProgressDialog.dispatchToggle( ProgressDialog.this, e );
            }        
	    });
	    
	    cancelButton3.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                ProgressDialog.dispatchCancel( ProgressDialog.this, e );
            }        
	    });
		closeCheckBox.setSelected( closeOnFinish );
    }

	/**
	 * Compact layout with only the status label and the bar. The button panel is added empty, and
	 * there is no checkbox, toggle or message pane.
	 */
	private void buildCompactLayout() {
		setCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE );
	    this.setLayout(new GridBagLayout());
	    this.setBounds(new Rectangle(10, 10, 420, 330));
	    this.progressPanel.setLayout(new GridBagLayout());
	    this.statusLabel.setText( "Progress:" );
	    this.progressBar.setStringPainted( true );
	    Dimension dim = progressBar.getPreferredSize();
	    this.progressBar.setPreferredSize( new Dimension(dim.width, dim.height/2) );
		progressBar.setMinimumSize( progressBar.getPreferredSize() );
		progressBar.setMaximumSize( progressBar.getPreferredSize() );
	    this.progressPanel.add(statusLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(20, 20, 10, 20), 0, 0));
	    this.progressPanel.add(progressBar, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0
	            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 20, 10, 20), 0, 10));
	    this.add(this.buttonPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	    this.add(progressPanel, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0
	            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	private void onToggleMessages( ActionEvent e ) {
	    if( toggleButton.isSelected() ) {
	        expandMessages();
	    } else {
	        collapseMessages();
	    }
	}

	/**
	 * The checkbox state is saved first. Before the task finishes, a click resets an active model;
	 * once onFinished has set closeRequested, a click closes the dialog.
	 */
	private void onCancelClicked( ActionEvent e ) {
	    closeOnFinish = closeCheckBox.isSelected();
	    if( closeRequested==false ) {
	    	if( progressModel.isActive() ) {
	            progressModel.reset();
	    	}
        } else {
            closeDialog();
        }
	}

	/**
	 * Both show variants use a new ThreadedStep as the action. showProgress goes to the factory's
	 * onClose, and showProgressAndWait goes to its onOpen.
	 */
	public static void showProgress( Component parent, MenuHost node ) {
	    showProgressWith( parent, node, new ThreadedStep() );
	}

	public static void showProgressWith( Component parent, MenuHost node, ActivatableAction checking ) {
        dialogFactory.onClose(parent, node, checking);
	}

	public static void showProgressAndWait( Component parent, MenuHost node ) {
	    showProgressAndWaitWith( parent, node, new ThreadedStep() );
	}

	public static void showProgressAndWaitWith( Component parent, MenuHost node, ActivatableAction checking ) {
        dialogFactory.onOpen(parent, node, checking);
	}
	
	/**
	 * Manual demo: opens a small frame in the system look and feel and shows progress for a new
	 * ProgressTask.
	 */
	public static void main( String[] args ) throws ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
	    JFrame frame = new JFrame("Test");
	    UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
	    frame.setBounds(100, 100, 200, 150);
	    frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
	    frame.setVisible(true);
	    
	    ProgressTask pt =  new ProgressTask();
	    pt.setOrder( 0 );
	    pt.setPriority( 100 );
	    showProgress( frame, pt );
	}

    /**
     * These static dispatch methods and accessors let the anonymous listener, the buttons and the
     * polling thread reach private members through an explicit dialog reference.
     */
    public static void dispatchStarted( ProgressDialog parent, MenuHost node ) {
        parent.onTaskStarted(node);
    }

    public static void dispatchDetail( ProgressDialog parent, MenuHost node ) {
        parent.onDetailChanged(node);
    }

    public static void dispatchStatus( ProgressDialog parent, MenuHost node ) {
        parent.onStatusChanged(node);
    }

    public static void dispatchMax( ProgressDialog parent, MenuHost node ) {
        parent.onMaxChanged(node);
    }

    public static void dispatchMin( ProgressDialog parent, MenuHost node ) {
        parent.onMinChanged(node);
    }

    public static void dispatchValue( ProgressDialog parent, MenuHost node ) {
        parent.onValueChanged(node);
    }

    public static void dispatchCompleted( ProgressDialog parent, MenuHost node ) {
        parent.onFinished(node);
    }

    public static void dispatchCancelled( ProgressDialog parent, MenuHost node ) {
        parent.onCancelled(node);
    }

    public static void dispatchCancellable( ProgressDialog parent, MenuHost node ) {
        parent.onCancellableChanged(node);
    }

    public static void dispatchReplace( ProgressDialog parent, MenuHost node, String text ) {
        parent.onMessageReplaced(node, text);
    }

    public static void dispatchAppend( ProgressDialog parent, MenuHost node, String text ) {
        parent.onMessageAppended(node, text);
    }

    public static BevelToggleButton getToggleButton( ProgressDialog parent ) {
        return parent.toggleButton;
    }

    public static MenuHost getModel( ProgressDialog parent ) {
        return parent.progressModel;
    }

    public static JCheckBox getCloseCheckBox( ProgressDialog parent ) {
        return parent.closeCheckBox;
    }

    public static void dispatchClose( ProgressDialog parent ) {
        parent.closeDialog();
    }

    public static void dispatchToggle( ProgressDialog parent, ActionEvent e ) {
        parent.onToggleMessages(e);
    }

    public static void dispatchCancel( ProgressDialog parent, ActionEvent e ) {
        parent.onCancelClicked(e);
    }

	
}
