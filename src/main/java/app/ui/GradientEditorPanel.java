/*
 * Builds a Swing editor for one fill setting: a solid colour or a two-colour gradient, with a
 * transparency percentage and one of sixteen gradient directions, drawn live in a checkered
 * preview. The constructor builds the whole component tree once. Two CardLayouts share the card
 * names "solid" and "gradient", and the fill-style radio buttons switch them together. The swatch,
 * slider and pattern listeners all repaint the preview, whose painter reads the current control
 * values each time. Gradient colour pairs can be saved as named themes in a ThemeSource, and
 * getSettings and applySettings copy the whole state to and from a DrawElement.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import userlanguage.LanguageController;

/**
 * The panel also sends colour picks to outside listeners as bound property changes under the four
 * public key names below; the key strings are only used as names and are passed as they stand.
 */
public class GradientEditorPanel extends JPanel {

	/**
	 * Property name fired when the solid chooser confirms a colour. The old value is always null,
	 * so a listener gets an event for every confirmation, even one that repeats the same colour.
	 */
	public static final String SOLID_FILL_KEY = "0CfSlDfClr";

	/**
	 * Fired on every colour change in the solid chooser, before any confirmation.
	 */
	public static final String SOLID_PICK_KEY = "2SlDfClr";

	/**
	 * Fired when the ColorPalette reports a selection colour.
	 */
	public static final String CUSTOM_FILL_KEY = "1CfSlCuClr";

	/**
	 * Fired for both the start and the end colour of the ColorPalette, so a listener cannot tell
	 * the two apart by property name.
	 */
	public static final String CUSTOM_PICK_KEY = "3SlCuClr";
	
	/**
	 * Storage behind the theme list: it supplies the schemes, creates new ones, and renames or
	 * resets them by payload.
	 */
	private ThemeSource themeStore;

	private CardLayout styleLayout;

	private JPanel stylePanel;

	private ColorChooserPanel2 solidColorChooser;

	private ColorPalette gradientColorChooser;

	private JList themeList;

	private JButton addButton;

	private JButton removeButton;

	/**
	 * Cached copy of the store's schemes. Both the name lookup and the colour lookup scan it, and
	 * reloadThemes must refresh it after every add or remove so that the lookups and the list
	 * model stay in step.
	 */
	private ColorScheme[] themes;

	private JPanel themePanel;

	private JButton goLastButton;

	private JButton goFirstButton;

	private JButton renameButton;

	private TitledBorder themeBorder;

	private ColorPickerField solidColorSwatch;

	private ColorPickerField color1Swatch;

	private ColorPickerField color2Swatch;

	private JPanel styleOptionsPanel;

	private TitledBorder styleBorder;

	/**
	 * Sixteen toggle buttons in grid order; index i holds the button built with the number i + 1.
	 */
	private ColorToggleButton[] patternButtons;

	/**
	 * Second tile colour of the preview checkerboard, which lets the chosen transparency show
	 * through.
	 */
	private static final Color CHECKER_GRAY = new Color(212, 208, 200);

	private JLabel previewLabel;

	private JTextField transparencyField;

	private JSlider transparencySlider;

	private JScrollPane themeScroll;

	/**
	 * The same card name is used in both colorCardPanel and stylePanel, so one show call on each
	 * layout keeps the two areas paired.
	 */
	private static final String SOLID_CARD = "solid";

	private static final String GRADIENT_CARD = "gradient";

	private JRadioButton solidRadio;

	private JRadioButton gradientRadio;

	private JPanel colorCardPanel;

	private CardLayout colorCardLayout;

	/**
	 * Holds all the pattern buttons, so selecting one deselects the rest; applySettings clears it
	 * to leave no pattern selected.
	 */
	private ButtonGroup patternGroup;

	/**
	 * The scheme array is read before buildUi because buildThemeList builds its list model from
	 * it.
	 */
	public GradientEditorPanel(ThemeContext context,
			ThemeSource source) {
		super();
		this.themeStore = source;
		themes = this.themeStore.getColorSchemes();
		buildUi(context);
	}

	private void buildUi(ThemeContext context) {

		setLayout(new BorderLayout());

		add(BorderLayout.CENTER, buildContent(context));
	}

	/**
	 * The editor area is built before the fill cards. Its radio listener reaches colorCardPanel,
	 * stylePanel, themePanel and styleOptionsPanel, which exist only after buildFillCards. The
	 * radios start unselected, so that listener first runs after construction, when all those
	 * panels exist.
	 */
	private Component buildContent(ThemeContext context) {

		JPanel content = new JPanel();
		content.setLayout(new BorderLayout());
		content.add(BorderLayout.NORTH, buildEditorArea(context));
		content.add(BorderLayout.SOUTH, buildFillCards(context));
		return content;
	}

	/**
	 * The "solid" card holds the solid colour choosers, and the "gradient" card holds the theme
	 * list and the pattern grid; updateFillMode picks which one shows.
	 */
	private Component buildFillCards(ThemeContext context) {

		styleLayout = new CardLayout();

		stylePanel = new JPanel();
		stylePanel.setLayout(styleLayout);

		stylePanel.add(SOLID_CARD, buildSolidPanel(context));
		stylePanel.add(GRADIENT_CARD, buildGradientPanel());

		return stylePanel;
	}

	/**
	 * The solid card shows the solid colour chooser in the centre and the ColorPalette to the
	 * east.
	 */
	private Component buildSolidPanel(ThemeContext context) {

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());

		panel.add(BorderLayout.CENTER, buildSolidChooser());
		panel.add(BorderLayout.EAST, buildGradientChooser(context));

		return panel;
	}

	/**
	 * A live pick updates the solid swatch and the preview and fires SOLID_PICK_KEY; a
	 * confirmation only fires SOLID_FILL_KEY. solidColorSwatch and previewLabel are built earlier
	 * in buildContent, so they exist by the time events arrive.
	 */
	private Component buildSolidChooser() {

		solidColorChooser = new ColorChooserPanel2();
		solidColorChooser.addColorListener(new ColorListener() {

			public void colorChanged(Color color) {

				solidColorSwatch.setColor(color);

				previewLabel.repaint();

				firePropertyChange(SOLID_PICK_KEY, null, color);
			}

			public void colorConfirmed(Color color) {

				firePropertyChange(SOLID_FILL_KEY, null, color);
			}
		});

		return solidColorChooser;
	}

	/**
	 * setGradient copies only the second colour into the solid swatch. The start, end and
	 * selection callbacks only pass the colour on to property listeners.
	 */
	private Component buildGradientChooser(ThemeContext context) {

		gradientColorChooser = new ColorPalette(context);
		gradientColorChooser.addListener(new GradientColorListener() {

			public void setGradient(Color c1, Color c2) {

				solidColorSwatch.setColor(c2);

				previewLabel.repaint();

			}

			public void setStartColor(Color color) {

				firePropertyChange(CUSTOM_PICK_KEY, null, color);
			}

			public void setEndColor(Color c2) {

				firePropertyChange(CUSTOM_PICK_KEY, null, c2);
			}

			public void setSelectionColor(Color color) {

				firePropertyChange(CUSTOM_FILL_KEY, null, color);
			}
		});

		return gradientColorChooser;
	}

	private Component buildGradientPanel() {

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());

		panel.add(BorderLayout.CENTER, buildThemePanel());
		panel.add(BorderLayout.EAST, buildGradientStylePanel());

		return panel;
	}

	/**
	 * Linear scan that returns the first scheme whose foreground and background both equal the
	 * given colours. It returns null when either colour is null or nothing matches. Color.equals
	 * compares the packed ARGB value, so a pair that differs only in alpha counts as a different
	 * theme.
	 */
	private ColorScheme findThemeByColors(Color foreground, Color background) {

		ColorScheme result = null;

		if (foreground != null && background != null) {
			int length = (themes == null ? 0 : themes.length);
			for (int i = 0; result == null && i < length; i++) {
				ColorScheme colorTheme = themes[i];
				if (foreground.equals(colorTheme.getForeground())) {
					if (background.equals(colorTheme.getBackground())) {
						result = colorTheme;
					}
				}
			}
		}

		return result;
	}

	/**
	 * True when no saved theme has exactly the Color 1 and Color 2 swatch pair. Also true when
	 * either swatch has no colour, because the lookup then returns null.
	 */
	private boolean isNewColorPair() {

		boolean result = false;

		Color foreground = color1Swatch.getColor();
		Color background = color2Swatch.getColor();

		ColorScheme scheme = findThemeByColors(foreground,
				background);

		if (scheme == null) {
			result = true;
		}

		return result;
	}

	private boolean hasSelectedTheme() {

		return themeList.getSelectedValue() != null;
	}

	/**
	 * The anonymous override lets one setEnabled call drive the whole theme area. Even when the
	 * area is enabled, Add is on only for an unsaved colour pair, and Remove and Rename only while
	 * a theme is selected. Disabling and re-enabling therefore recompute these states from the
	 * current colours and selection rather than restoring old values.
	 */
	private Component buildThemePanel() {

		themePanel = new JPanel() {

			@Override
			public void setEnabled(boolean enabled) {

				super.setEnabled(enabled);

				themeList.setEnabled(enabled);

				boolean newColor = enabled && isNewColorPair();
				addButton.setEnabled(newColor);

				boolean selected = enabled && hasSelectedTheme();
				removeButton.setEnabled(selected);
				renameButton.setEnabled(selected);

				themeScroll.setEnabled(enabled);

				themeBorder.setTitleColor(enabled ? Color.black : Color.gray);
			}
		};

		themePanel.setLayout(new BorderLayout());
		themePanel.add(BorderLayout.CENTER, buildThemeList());
		themePanel.add(BorderLayout.EAST, buildThemeButtons());

		themeBorder = new TitledBorder(LanguageController.instance()
				.getString("Gradient Color Themes"));

		themePanel.setBorder(themeBorder);
		themePanel.setPreferredSize(new Dimension(10, 195));

		return themePanel;
	}

	/**
	 * The button column is a vertical BoxLayout of one-button rows. Each row is capped at 40
	 * pixels high, so extra height is left below the buttons instead of stretching them.
	 */
	private Component buildThemeButtons() {

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		panel.add(buildAddButtonPanel());
		panel.add(buildRemoveButtonPanel());
		panel.add(buildRenameButtonPanel());

		panel.setPreferredSize(new Dimension(125, 10));

		return panel;
	}

	private Component buildAddButtonPanel() {

		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(0, 4, 8, 4));

		panel.setMaximumSize(new Dimension(2000, 40));

		addButton = new JButton(new StringBuffer(LanguageController.instance()
				.getString("Add to Themes")).append("...").toString());

		addButton.setMnemonic('a');

		addButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				addTheme();
			}
		});

		panel.setLayout(new BorderLayout());
		panel.add(BorderLayout.CENTER, addButton);

		return panel;
	}

	private Component buildRenameButtonPanel() {

		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(0, 4, 8, 4));

		panel.setMaximumSize(new Dimension(2000, 40));

		renameButton = new JButton(new StringBuffer(
				LanguageController.instance().getString("Rename")).append("...")
				.toString());

		renameButton.setMnemonic('e');

		renameButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				renameSelectedTheme();
			}
		});

		panel.setLayout(new BorderLayout());
		panel.add(BorderLayout.CENTER, renameButton);

		return panel;
	}

	/**
	 * Prompts with the current label and repeats the prompt, showing the error text and the last
	 * input, until validateRename accepts the name or the dialog returns null. A null result
	 * leaves the theme untouched. The accepted name is stored as entered; trimming happens only
	 * inside the check. A theme must be selected, because target is dereferenced at once.
	 */
	private void renameSelectedTheme() {

		ColorScheme target = (ColorScheme) themeList.getSelectedValue();

		String s = new StringBuffer(LanguageController.instance().getString(
				"Please enter theme name")).append(": ").toString();

		String defaultValue = target.getLabel();

		String newName = Dialogs.showInputDialog(SwingUtilities
				.getRoot(this), s, defaultValue);

		String newError = validateRename(target, newName);

		while (newError != null) {

			newName = Dialogs.showInputDialog(SwingUtilities
					.getRoot(this), newError, newName);

			newError = validateRename(target, newName);
		}

		// Updates the in-memory label and stores it under the scheme's payload. A repaint is
		// enough here because the list still holds the same scheme object, so the model is not
		// rebuilt.
		if (newName != null) {

			target.setLabel(newName);

			themeStore.setProperty(target.getPayload(), newName);

			themeList.repaint();
		}
	}

	private Component buildRemoveButtonPanel() {

		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(0, 4, 8, 4));

		panel.setMaximumSize(new Dimension(2000, 40));

		removeButton = new JButton(LanguageController.instance().getString(
				"Remove"));

		removeButton.setMnemonic('m');

		removeButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {

				removeSelectedTheme();
			}
		});

		panel.setLayout(new BorderLayout());
		panel.add(BorderLayout.CENTER, removeButton);

		return panel;
	}

	/**
	 * Uses the same prompt-and-retry loop as renaming, with validateNewName. On success the store
	 * creates a scheme from the two gradient swatch colours, and the cache and model are reloaded.
	 * The new scheme is then selected and scrolled into view, which runs onThemeSelectionChanged
	 * and enables Remove and Rename.
	 */
	private void addTheme() {

		String s = new StringBuffer(LanguageController.instance().getString(
				"Please enter theme name")).append(": ").toString();

		String name = Dialogs.showInputDialog(
				SwingUtilities.getRoot(this), s);

		String newError = validateNewName(name);

		while (newError != null) {

			name = Dialogs.showInputDialog(SwingUtilities.getRoot(this),
					newError, name);

			newError = validateNewName(name);
		}

		if (name != null) {

			ColorScheme added = themeStore.createColorScheme(
					color1Swatch.getColor(), color2Swatch.getColor(), name);

			reloadThemes();

			themeList.setSelectedValue(added, true);
		}
	}

	/**
	 * Returns null to accept the name, or a prompt text to show again. Null input is accepted so
	 * the caller's loop can end. Blank or all-space input is rejected, and so is a name used by
	 * another scheme, but keeping the target's own name is allowed. Example: renaming "Sunset" to
	 * " Sunset " trims to "Sunset", finds that same scheme, and passes.
	 */
	private String validateRename(ColorScheme target, String name) {

		String result = null;

		if (name != null) {

			name = name.trim();

			if (name.length() == 0) {

				result = new StringBuffer(LanguageController.instance()
						.getString("Please enter theme name")).append(": ")
						.toString();
			}

			else {
				ColorScheme chk = findThemeByName(name);

				// The != test compares object identity, so only the exact scheme object being
				// renamed is excluded from the clash.
				if (chk != null && chk != target) {
					StringBuffer sb = new StringBuffer("The theme \"");
					sb.append(name);
					sb.append("\" already exists.\nPlease enter another name: ");
					result = sb.toString();
				}
			}
		}

		return result;
	}

	/**
	 * Returns the first scheme whose label equals name exactly, case included; null for a null
	 * name or an empty cache.
	 */
	private ColorScheme findThemeByName(String name) {
		ColorScheme result = null;

		if (name != null) {
			int length = themes == null ? 0 : themes.length;
			for (int i = 0; result == null && i < length; i++) {
				ColorScheme colorTheme = themes[i];
				if (name.equals(colorTheme.getLabel())) {
					result = colorTheme;
				}
			}
		}
		return result;
	}

	/**
	 * Works like validateRename, except that any existing label equal to the trimmed name is a
	 * clash, because a new theme has no scheme of its own to exclude.
	 */
	private String validateNewName(String name) {

		String result = null;

		if (name != null) {

			name = name.trim();

			if (name.length() == 0) {

				result = new StringBuffer(LanguageController.instance()
						.getString("Please enter theme name")).append(": ")
						.toString();
			}

			else if (findThemeByName(name) != null) {
				StringBuffer sb = new StringBuffer("The theme \"");
				sb.append(name);
				sb.append("\" already exists.\nPlease enter another name: ");
				result = sb.toString();
			}
		}

		return result;
	}

	/**
	 * Asks for confirmation using the selected theme's label. On Yes it resets the store entry
	 * under the scheme's payload, reloads the cache and model, and clears the selection; any other
	 * answer changes nothing. A theme must be selected, because its label is read at once.
	 */
	private void removeSelectedTheme() {

		ColorScheme toast = (ColorScheme) themeList.getSelectedValue();

		StringBuffer sb = new StringBuffer();

		final LanguageController controller = LanguageController
				.instance();

		sb.append(controller.getString("Remove"));
		sb.append(" \"");
		sb.append(toast.getLabel());
		sb.append("\"?");

		int option = Dialogs.showConfirmDialog(
				SwingUtilities.getRoot(this), sb.toString(),
				controller.getString("Confirm Remove Theme"),
				JOptionPane.YES_NO_OPTION);

		if (option == JOptionPane.YES_OPTION) {

			themeStore.resetProperty(toast.getPayload());

			reloadThemes();

			themeList.clearSelection();
		}
	}

	/**
	 * Fetches the schemes again and pushes them into the existing ThemeListModel. updateUI
	 * reinstalls the list's look-and-feel delegate, so the list lays out and repaints its new
	 * items. The cast holds because buildThemeList installs a ThemeListModel.
	 */
	private void reloadThemes() {

		themes = this.themeStore.getColorSchemes();

		ThemeListModel model = (ThemeListModel) themeList.getModel();
		model.setItems(themes);

		themeList.updateUI();
	}

	/**
	 * A left-button double-click and the Delete key go through renameButton.doClick and
	 * removeButton.doClick. They run the same actions as the buttons, and a disabled button's
	 * model ignores doClick. Single selection matches the code's use of getSelectedValue, and each
	 * cell is 30 pixels high.
	 */
	private Component buildThemeList() {

		JPanel panel = new JPanel();

		ThemeListModel model = new ThemeListModel(themes);

		themeList = new JList(model);

		themeList.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {

				if (SwingUtilities.isLeftMouseButton(e)) {

					if (e.getClickCount() > 1) {

						renameButton.doClick();
					}
				}
			}
		});

		themeList.addKeyListener(new KeyAdapter() {

			public void keyPressed(KeyEvent e) {

				if (e.getKeyCode() == KeyEvent.VK_DELETE) {

					removeButton.doClick();
				}
			}
		});

		themeList.setCellRenderer(new GradientCellRenderer());

		themeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		themeList
				.addListSelectionListener(new ListSelectionListener() {

					public void valueChanged(ListSelectionEvent e) {

						onThemeSelectionChanged();
					}
				});

		themeList.setFixedCellHeight(30);

		themeScroll = new JScrollPane(themeList);

		panel.setLayout(new BorderLayout());
		panel.add(BorderLayout.CENTER, themeScroll);

		return panel;
	}

	/**
	 * Copies the selected scheme's colours into the Color 1 and Color 2 swatches; with no
	 * selection the swatches keep their colours. Either way, Remove and Rename are enabled only
	 * while a theme is selected.
	 */
	private void onThemeSelectionChanged() {

		ColorScheme selected = (ColorScheme) themeList.getSelectedValue();

		if (selected != null) {

			color1Swatch.setColor(selected.getForeground());
			color2Swatch.setColor(selected.getBackground());
		}

		boolean isSelection = selected != null;
		removeButton.setEnabled(isSelection);
		renameButton.setEnabled(isSelection);
	}

	/**
	 * Top colour cards, paired by name with the fill cards: the solid card shows one swatch, and
	 * the gradient card shows Color 1 and Color 2.
	 */
	private Component buildColorCards(ThemeContext context) {

		colorCardLayout = new CardLayout();

		colorCardPanel = new JPanel();
		colorCardPanel.setLayout(colorCardLayout);

		colorCardPanel.add(SOLID_CARD, buildSolidColorPanel(context));
		colorCardPanel.add(GRADIENT_CARD, buildGradientColorsPanel(context));

		return colorCardPanel;
	}

	private Component buildSolidColorPanel(ThemeContext context) {

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());

		panel.add(BorderLayout.CENTER, buildSolidColorBox(context));

		return panel;
	}

	private Component buildSolidColorBox(ThemeContext context) {

		JPanel colorPanel = new JPanel();
		colorPanel.setLayout(new BoxLayout(colorPanel, BoxLayout.Y_AXIS));

		colorPanel.add(buildSolidSwatchRow(context));

		return colorPanel;
	}

	/**
	 * The row is capped at 26 pixels high with 2 pixels of top and bottom padding, the same as the
	 * gradient colour rows.
	 */
	private Component buildSolidSwatchRow(ThemeContext context) {

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());

		panel.add(BorderLayout.WEST, buildSolidSwatch(context));
		panel.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
		panel.setMaximumSize(new Dimension(2000, 26));

		return panel;
	}

	/**
	 * The label and swatch have fixed sizes of 100 by 20 and 150 by 20, so this row lines up with
	 * the other rows. Only this swatch gets setDropVisible(false). Only "color" property changes
	 * repaint the preview.
	 */
	private Component buildSolidSwatch(ThemeContext context) {

		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

		JLabel label = new JLabel(new StringBuffer(LanguageController.instance()
				.getString("Color")).append(": ").toString(), SwingConstants.LEFT);

		label.setPreferredSize(new Dimension(100, 20));

		label.setDisplayedMnemonic('l');

		solidColorSwatch = new ColorPickerField(context);
		solidColorSwatch.setAnchor(this);
		solidColorSwatch.setDropVisible(false);
		solidColorSwatch.addPropertyChangeListener(new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent e) {

				onSolidColorChanged(e);
			}
		});

		solidColorSwatch.setPreferredSize(new Dimension(150, 20));

		panel.add(label);
		panel.add(solidColorSwatch);

		// setLabelFor lets the label's mnemonic key move focus to the swatch.
		label.setLabelFor(solidColorSwatch);

		return panel;
	}

	/**
	 * Two stacked rows for the gradient's start and end colours.
	 */
	private Component buildGradientColorsPanel(ThemeContext context) {

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		panel.add(buildColor1Row(context));
		panel.add(buildColor2Row(context));

		return panel;
	}

	private Component buildColor1Row(ThemeContext context) {

		JPanel row = new JPanel();
		row.setLayout(new BorderLayout());
		row.setMaximumSize(new Dimension(2000, 26));
		row.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));

		row.add(BorderLayout.WEST, buildColor1Swatch(context));

		return row;
	}

	private Component buildColor2Row(ThemeContext context) {

		JPanel row = new JPanel();
		row.setLayout(new BorderLayout());
		row.setMaximumSize(new Dimension(2000, 26));
		row.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));

		row.add(BorderLayout.WEST, buildColor2Swatch(context));

		return row;
	}

	/**
	 * Color 1 is the gradient start colour. Its changes go to onColor1Changed, which keeps the
	 * toggle buttons and the theme selection in step.
	 */
	private Component buildColor1Swatch(ThemeContext context) {

		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

		JLabel label = new JLabel(new StringBuffer(LanguageController.instance()
				.getString("Color 1")).append(": ").toString(),
				SwingConstants.LEFT);

		label.setDisplayedMnemonic('1');

		label.setPreferredSize(new Dimension(100, 20));

		color1Swatch = new ColorPickerField(context);
		color1Swatch.setAnchor(this);
		color1Swatch.addPropertyChangeListener(new PropertyChangeListener() {

			public void propertyChange(PropertyChangeEvent e) {

				onColor1Changed(e);
			}
		});

		color1Swatch.setPreferredSize(new Dimension(150, 20));

		panel.add(label);
		panel.add(color1Swatch);

		label.setLabelFor(color1Swatch);

		return panel;
	}

	/**
	 * Color 2 is the gradient end colour, and its changes go to onColor2Changed.
	 */
	private Component buildColor2Swatch(ThemeContext context) {

		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

		JLabel label = new JLabel(new StringBuffer(LanguageController.instance()
				.getString("Color 2")).append(": ").toString(),
				SwingConstants.LEFT);

		label.setDisplayedMnemonic('2');
		label.setPreferredSize(new Dimension(100, 20));

		color2Swatch = new ColorPickerField(context);
		color2Swatch.setAnchor(this);
		color2Swatch.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				onColor2Changed(e);
			}
		});

		color2Swatch.setPreferredSize(new Dimension(150, 20));
		label.setLabelFor(color2Swatch);

		panel.add(label);
		panel.add(color2Swatch);

		return panel;
	}

	/**
	 * Reacts only to the "color" property. It passes the new colour to the static
	 * ColorToggleButton.setBorderColor and repaints the pattern grid and the preview. It then
	 * selects the saved theme with exactly this colour pair, or clears the selection, and enables
	 * Add only when no theme matches. Example: with Color 1 white, changing Color 2 to a colour no
	 * theme uses clears the selection, so Remove and Rename turn off and Add turns on.
	 */
	private void onColor2Changed(PropertyChangeEvent e) {
		if ("color".equals(e.getPropertyName())) {
			Color c2 = color2Swatch.getColor();
			ColorToggleButton.setBorderColor(c2);

			styleOptionsPanel.repaint();
			previewLabel.repaint();

			ColorScheme theme = findThemeByColors(color1Swatch
					.getColor(), color2Swatch.getColor());

			if (theme != null) {
				themeList.setSelectedValue(theme, true);
			} else {
				themeList.clearSelection();
			}

			addButton.setEnabled(theme == null);
		}
	}

	/**
	 * Mirrors onColor2Changed for the start colour, which goes to ColorToggleButton.setFillColor.
	 * The theme lookup and the Add state are worked out the same way, so keep the two handlers in
	 * step when editing either one.
	 */
	private void onColor1Changed(PropertyChangeEvent e) {
		if ("color".equals(e.getPropertyName())) {
			Color c1 = color1Swatch.getColor();
			ColorToggleButton.setFillColor(c1);

			previewLabel.repaint();
			styleOptionsPanel.repaint();

			ColorScheme theme = findThemeByColors(color1Swatch
					.getColor(), color2Swatch.getColor());

			if (theme != null) {
				themeList.setSelectedValue(theme, true);
			} else {
				themeList.clearSelection();
			}

			addButton.setEnabled(theme == null);
		}
	}

	/**
	 * The override passes setEnabled on to all sixteen pattern buttons and greys the title when
	 * disabled. It reads patternButtons, which buildPatternGrid fills before this method returns,
	 * so the first setEnabled call, from updateFillMode, finds every button in place.
	 */
	private Component buildGradientStylePanel() {

		styleOptionsPanel = new JPanel() {

			@Override
			public void setEnabled(boolean enabled) {

				super.setEnabled(enabled);
				int length = patternButtons.length;

				for (int i = 0; i < length; i++) {

					ColorToggleButton b = patternButtons[i];
					b.setEnabled(enabled);
				}

				if (enabled) {
					styleBorder.setTitleColor(Color.black);
				}

				else {
					styleBorder.setTitleColor(Color.gray);
				}
			}

		};

		styleBorder = new TitledBorder(LanguageController.instance().getString(
				"Gradient Style"));

		styleOptionsPanel.setBorder(styleBorder);
		styleOptionsPanel.setLayout(new BorderLayout());

		styleOptionsPanel.add(BorderLayout.NORTH, buildPatternGrid());

		styleOptionsPanel.setPreferredSize(new Dimension(200, 10));

		return styleOptionsPanel;
	}

	/**
	 * A 4 by 4 grid with 4-pixel gaps; the numbers 1 to 16, in grid order, label the buttons.
	 * selectedPatternIndex passes the selected button's getVariant value to createGradientPaint.
	 * One shared listener repaints the preview on every select and deselect.
	 */
	private Component buildPatternGrid() {

		JPanel panel = new JPanel();

		panel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		panel.setPreferredSize(new Dimension(10, 160));

		panel.setLayout(new GridLayout(4, 4, 4, 4));

		int[] buttonText = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15,
				16 };

		int length = buttonText.length;

		patternButtons = new ColorToggleButton[length];

		patternGroup = new ButtonGroup();

		ItemListener listener = new ItemListener() {

			public void itemStateChanged(ItemEvent e) {

				repaintPreview();
			}
		};

		for (int i = 0; i < length; i++) {

			panel.add(buildPatternButton(i, patternGroup, buttonText[i],
					listener));
		}

		return panel;
	}

	/**
	 * Stores the button at its grid index and adds it to the group, so patternButtons and the
	 * group always hold the same buttons.
	 */
	private Component buildPatternButton(int index,
			ButtonGroup patternGroup, int text, ItemListener listener) {

		ColorToggleButton b = new ColorToggleButton(text);

		patternButtons[index] = b;
		b.addItemListener(listener);
		patternGroup.add(b);

		return b;
	}

	/**
	 * paint is overridden instead of paintComponent, so the label draws only what paintPreview
	 * draws, with no text, icon or look-and-feel background. The preview label is 160 by 105
	 * pixels.
	 */
	private Component buildPreviewPanel() {

		JPanel panel = new JPanel();

		panel.setBorder(BorderFactory.createTitledBorder(LanguageController
				.instance().getString("Preview")));

		panel.setPreferredSize(new java.awt.Dimension(200, 150));
		panel.setLayout(new FlowLayout(FlowLayout.CENTER));

		previewLabel = new JLabel() {

			public void paint(Graphics g) {

				paintPreview(g);
			}
		};

		previewLabel.setPreferredSize(new java.awt.Dimension(160, 105));

		panel.add(previewLabel);

		return panel;
	}

	/**
	 * Draws the fill, then a black frame around the rectangle set 20 pixels in from each edge, and
	 * one around the whole label. At the preferred size of 160 by 105 this gives width 120, height
	 * 65, x 20 and y 20, so the inner frame covers x 20 to 139 and y 20 to 84.
	 */
	private void paintPreview(Graphics g) {
		int pw = previewLabel.getWidth();
		int ph = previewLabel.getHeight();
		paintPreviewFill(g);

		// Draw rectangle border...
		int width = pw - 40;
		int height = ph - 40;
		int x = (pw - width) / 2;
		int y = (ph - height) / 2;
		g.setColor(Color.black);
		g.drawRect(x, y, width - 1, height - 1);

		// Draw border...
		g.drawRect(0, 0, pw - 1, ph - 1);
	}

	/**
	 * Tiles the whole label with 16-pixel cells drawn 15 pixels wide, alternating white and gray.
	 * It then covers the inner rectangle with the solid colour or the gradient at the slider's
	 * opacity. The fill starts one pixel inside the frame that paintPreview draws afterwards.
	 */
	private void paintPreviewFill(Graphics g) {
		int tv = transparencySlider.getValue();
		int pw = previewLabel.getWidth();
		int ph = previewLabel.getHeight();
		int px = 0;
		int py = 0;
		int xx = 16;
		int yy = 16;

		Color[] patternColors = new Color[] { Color.white, CHECKER_GRAY };
		int pIndex = 0;

		int nCrossBar = 0;

		// Rows continue while py is at most the height, and a tile is drawn at every px up to the
		// width, so the last row and column can run past the edge and be clipped. For a width of
		// 160, tiles start at px 0, 16, ..., 160, eleven per row.
		while (py <= ph) {

			g.setColor(patternColors[pIndex]);
			g.fillRect(px, py, xx - 1, yy - 1);

			px += xx;

			// At each new row the starting colour follows the row count, so rows start white,
			// gray, white and so on, and the cells form a checkerboard.
			if (px > pw) {
				py += yy;
				px = 0;
				nCrossBar++;
				pIndex = nCrossBar % 2;
			}

			else {
				if (pIndex == 0) {
					pIndex = 1;
				}

				else {
					pIndex = 0;
				}
			}
		}

		// A slider value of 0 means fully opaque and 100 means fully transparent.
		int alpha = opacityToAlpha(tv);

		int width = pw - 40;
		int height = ph - 40;
		int x = (pw - width) / 2;
		int y = (ph - height) / 2;

		// With neither radio selected, only the checkerboard is drawn.
		if (solidRadio.isSelected()) {
			Color solid = solidColorSwatch.getColor();
			Color color = new Color(solid.getRed(), solid.getGreen(), solid
					.getBlue(), alpha);
			g.setColor(color);
			g.fillRect(x + 1, y + 1, width - 1, height - 1);
		}

		else if (gradientRadio.isSelected()) {
			Graphics2D g2 = (Graphics2D) g;

			Color c1 = color1Swatch.getColor();
			Color color1 = new Color(c1.getRed(), c1.getGreen(), c1.getBlue(),
					alpha);

			Color c2 = color2Swatch.getColor();
			Color color2 = new Color(c2.getRed(), c2.getGreen(), c2.getBlue(),
					alpha);

			Rectangle rect = new Rectangle(x + 1, y + 1, width - 1,
					height - 1);

			// With no pattern selected, selectedPatternIndex returns -1 and createGradientPaint
			// returns null.
			GradientPaint paint = createGradientPaint(selectedPatternIndex(),
					rect, color1, color2);

			g2.setPaint(paint);
			g2.fill(rect);
		}
	}

	/**
	 * Maps patterns 1 to 16 to a start point and an end point on rect, and returns a GradientPaint
	 * running from color1 at the start to color2 at the end. It returns null for a pattern outside
	 * that range or for any null argument. Example: rect (21, 21, 119, 64) with pattern 6 gives
	 * start (21, 53) and end (140, 53), a left-to-right blend across the middle.
	 */
	public static GradientPaint createGradientPaint(int pattern,
			Rectangle rect, Color color1, Color color2) {
		GradientPaint paint = null;
		if (rect != null && color1 != null && color2 != null) {
			Point2D.Double pt1 = null;
			Point2D.Double pt2 = null;
			if (1 == pattern) { // bottom to top...
				pt1 = new Point2D.Double(rect.getX() + rect.getWidth() / 2.0,
						rect.getY() + rect.getHeight());
				pt2 = new Point2D.Double(rect.getX() + rect.getWidth() / 2.0,
						rect.getY());
			}

			else if (2 == pattern) { // top to bottom...
				pt1 = new Point2D.Double(rect.getX() + rect.getWidth() / 2.0,
						rect.getY());
				pt2 = new Point2D.Double(rect.getX() + rect.getWidth() / 2.0,
						rect.getY() + rect.getHeight());
			}

			else if (3 == pattern) { // center to top...
				pt1 = new Point2D.Double(rect.getX() + rect.getWidth() / 2.0,
						rect.getY() + rect.getHeight() / 2.0);
				pt2 = new Point2D.Double(rect.getX() + rect.getWidth() / 2.0,
						rect.getY());
			}

			else if (4 == pattern) { // top to center...
				pt1 = new Point2D.Double(rect.getX() + rect.getWidth() / 2.0,
						rect.getY());
				pt2 = new Point2D.Double(rect.getX() + rect.getWidth() / 2.0,
						rect.getY() + rect.getHeight() / 2.0);
			}

			else if (5 == pattern) { // right to left...
				pt1 = new Point2D.Double(rect.getX() + rect.getWidth(), rect
						.getY()
						+ rect.getHeight() / 2.0);
				pt2 = new Point2D.Double(rect.getX(), rect.getY() + rect
						.getHeight()
						/ 2.0);
			}

			else if (6 == pattern) { // left to right...
				pt1 = new Point2D.Double(rect.getX(), rect.getY() + rect
						.getHeight()
						/ 2.0);
				pt2 = new Point2D.Double(rect.getX() + rect.getWidth(), rect
						.getY()
						+ rect.getHeight() / 2.0);
			}

			else if (7 == pattern) { // center to left...
				pt1 = new Point2D.Double(rect.getX() + rect.getWidth() / 2.0,
						rect.getY() + rect.getHeight() / 2.0);
				pt2 = new Point2D.Double(rect.getX(), rect.getY() + rect
						.getHeight()
						/ 2.0);
			}

			else if (8 == pattern) { // left to center...
				pt1 = new Point2D.Double(rect.getX(), rect.getY() + rect
						.getHeight()
						/ 2.0);
				pt2 = new Point2D.Double(rect.getX() + rect.getWidth() / 2.0,
						rect.getY() + rect.getHeight() / 2.0);
			}

			else if (9 == pattern) { // Orthogonal diagonal 1
				pt1 = new Point2D.Double(rect.getX() + rect.getWidth(), rect
						.getY()
						+ rect.getHeight());
				pt2 = new Point2D.Double(rect.getX(), rect.getY());
			}

			else if (10 == pattern) { // Orthogonal diagonal 2
				pt1 = new Point2D.Double(rect.getX(), rect.getY());
				pt2 = new Point2D.Double(rect.getX() + rect.getWidth(), rect
						.getY()
						+ rect.getHeight());
			}

			else if (11 == pattern) { // center to top left corner...
				pt1 = new Point2D.Double(rect.getX() + rect.getWidth() / 2.0,
						rect.getY() + rect.getHeight() / 2.0);
				pt2 = new Point2D.Double(rect.getX(), rect.getY());
			}

			else if (12 == pattern) { // top left corner to center...
				pt1 = new Point2D.Double(rect.getX(), rect.getY());
				pt2 = new Point2D.Double(rect.getX() + rect.getWidth() / 2.0,
						rect.getY() + rect.getHeight() / 2.0);
			}

			else if (13 == pattern) { // bottom left corner to top right
				// corner...
				pt1 = new Point2D.Double(rect.getX(), rect.getY()
						+ rect.getHeight());
				pt2 = new Point2D.Double(rect.getX() + rect.getWidth(), rect
						.getY());
			}

			else if (14 == pattern) { // top right corner to bottom left
				// corner...
				pt1 = new Point2D.Double(rect.getX() + rect.getWidth(), rect
						.getY());
				pt2 = new Point2D.Double(rect.getX(), rect.getY()
						+ rect.getHeight());
			}

			else if (15 == pattern) { // center to bottom left corner...
				pt1 = new Point2D.Double(rect.getX() + rect.getWidth() / 2.0,
						rect.getY() + rect.getHeight() / 2.0);
				pt2 = new Point2D.Double(rect.getX(), rect.getY()
						+ rect.getHeight());
			}

			else if (16 == pattern) { // bottom left corner to center...
				pt1 = new Point2D.Double(rect.getX(), rect.getY()
						+ rect.getHeight());
				pt2 = new Point2D.Double(rect.getX() + rect.getWidth() / 2.0,
						rect.getY() + rect.getHeight() / 2.0);
			}

			// The true flag makes the paint cyclic: beyond its end points the colours run back and
			// forth between color2 and color1. As a result, half-way patterns such as 3, 7, 11 and
			// 15 show the blend mirrored on the far side of the starting point.
			if (pt1 != null && pt2 != null) {
				paint = new GradientPaint(pt1, color1, pt2, color2, true);
			}
		}

		return paint;
	}

	/**
	 * Converts a transparency percentage to an alpha from 0 to 255. A value of 0 maps straight to
	 * 255, and other values to round((100 - tv) * 2.55); for example, 20 gives 204 and 100 gives
	 * 0. Values outside 0 to 100 give an alpha outside 0 to 255, which the Color constructor
	 * rejects with IllegalArgumentException.
	 */
	public static int opacityToAlpha(int tv) {
		int alpha;
		if (tv == 0) {
			alpha = 0xFF;
		}

		else {
			alpha = (int) Math.round((100 - tv) * 2.55);
		}

		return alpha;
	}

	/**
	 * Top half of the panel: the preview to the east, and the fill editor (style radios,
	 * transparency and colour cards) in the centre.
	 */
	private Component buildEditorArea(ThemeContext context) {

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());

		panel.add(BorderLayout.EAST, buildPreviewPanel());
		panel.add(BorderLayout.CENTER, buildFillEditor(context));

		return panel;
	}

	private Component buildFillEditor(ThemeContext context) {

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());

		panel.add(BorderLayout.NORTH, buildToolbarRows());
		panel.add(BorderLayout.CENTER, buildColorCards(context));

		return panel;
	}

	/**
	 * The two toolbar rows share a fixed preferred height of 60 pixels.
	 */
	private Component buildToolbarRows() {

		JPanel panel = new JPanel();
		panel.setPreferredSize(new Dimension(10, 60));
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		panel.add(buildFillStyleRow());
		panel.add(buildTransparencyRow());

		return panel;
	}

	private Component buildTransparencyRow() {

		JPanel row = new JPanel();

		row.setLayout(new BorderLayout());
		row.add(BorderLayout.WEST, buildTransparencyControls());
		row.setPreferredSize(new Dimension(2000, 30));
		row.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));

		return row;
	}

	/**
	 * The arrow buttons move the slider to 0 (opaque) and 100 (transparent). setValue fires the
	 * change listener, which updates the text field, the buttons' enabled state and the preview.
	 * The listener is added after the slider is built, so the starting value of 0 fires no event.
	 */
	private Component buildSliderRow() {

		ImageIcon icon1 = ResourceLoader.getDefault()
				.loadResourceIcon("images/goFirst.gif");

		goFirstButton = new RolloverButton(icon1);

		goFirstButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				transparencySlider.setValue(0);
			}
		});

		ImageIcon icon2 = ResourceLoader.getDefault()
				.loadResourceIcon("images/goLast.gif");

		goLastButton = new RolloverButton(icon2);

		goLastButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				transparencySlider.setValue(100);
			}
		});

		transparencySlider = new JSlider(0, 100, 0);
		transparencySlider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				onTransparencyChanged();
			}
		});

		transparencySlider.setMajorTickSpacing(10);
		transparencySlider.setPaintTicks(true);

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());

		panel.add(BorderLayout.WEST, goFirstButton);
		panel.add(BorderLayout.CENTER, transparencySlider);
		panel.add(BorderLayout.EAST, goLastButton);

		goFirstButton.setToolTipText(LanguageController.instance().getString(
				"Opaque"));
		goLastButton.setToolTipText("Transparent");

		return panel;
	}

	/**
	 * The transparency field is created before buildSliderRow is called, so it exists when the
	 * slider's listener first writes to it. Typed text is applied on Enter or when focus leaves
	 * the field, and the arrow keys step the value.
	 */
	private Component buildTransparencyControls() {

		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

		JLabel label1 = new JLabel(new StringBuffer(
				LanguageController.instance().getString("Transparency")).append(
				": ").toString(), SwingConstants.LEFT);

		label1.setVerticalAlignment(SwingConstants.CENTER);
		label1.setPreferredSize(new Dimension(100, 20));
		label1.setDisplayedMnemonic('t');

		transparencyField = new JTextField();
		transparencyField.setHorizontalAlignment(SwingConstants.RIGHT);
		transparencyField.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				onTransparencyKey(e);
			}
		});

		transparencyField.setPreferredSize(new Dimension(30, 20));
		transparencyField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				commitTransparencyField();
			}
		});

		transparencyField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				commitTransparencyField();
			}
		});

		JLabel label2 = new JLabel("%", JLabel.CENTER);

		panel.add(label1);
		panel.add(buildSliderRow());
		panel.add(Box.createHorizontalStrut(4));
		panel.add(transparencyField);
		panel.add(Box.createHorizontalStrut(4));
		panel.add(label2);

		label1.setLabelFor(transparencySlider);

		return panel;
	}

	/**
	 * Up and Down change the typed value by one, dropping any fraction first, and apply it through
	 * the slider; the slider's listener then rewrites the field. Example: "42.7" followed by Up
	 * sets 43. Steps that would leave the range 0 to 100, and text that does not parse, are
	 * ignored.
	 */
	private void onTransparencyKey(KeyEvent e) {
		int key = e.getKeyCode();
		if (key == KeyEvent.VK_UP) {

			String check = transparencyField.getText().trim();
			if (check.length() > 0) {
				try {
					int payload = (int) Double.parseDouble(check);
					if (payload >= 0 && payload < 100) {
						payload++;
						transparencySlider.setValue(payload);
					}
				}

				catch (Throwable t) {
				}
			}
		}

		else if (key == KeyEvent.VK_DOWN) {
			String check = transparencyField.getText().trim();
			if (check.length() > 0) {
				try {
					int payload = (int) Double.parseDouble(check);
					if (payload > 0 && payload <= 100) {
						payload--;
						transparencySlider.setValue(payload);
					}
				}

				catch (Throwable t) {
				}
			}
		}
	}

	/**
	 * Applies the typed text when, with any fraction dropped, it is 0 to 100; otherwise the field
	 * is reset to the slider's value. Example: "150" or "abc" puts the current value back, such as
	 * "35". Setting the slider to its current value fires no change event, so typing "35.9" while
	 * the slider is at 35 leaves "35.9" in the field.
	 */
	private void commitTransparencyField() {
		boolean success = false;
		String check = transparencyField.getText().trim();
		if (check.length() > 0) {
			try {
				int payload = (int) Double.parseDouble(check);
				if (payload >= 0 && payload <= 100) {
					transparencySlider.setValue(payload);
					success = true;
				}
			}

			catch (Throwable t) {
			}
		}

		if (!success) {
			String value = String.valueOf(transparencySlider.getValue());
			transparencyField.setText(value);
		}
	}

	private Component buildFillStyleRow() {

		JPanel row = new JPanel();
		row.setLayout(new BorderLayout());
		row.setMaximumSize(new Dimension(2000, 26));
		row.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
		row.add(BorderLayout.WEST, buildFillStyleControls());

		return row;
	}

	/**
	 * Both radios share one ButtonGroup and one item listener. A switch fires for both the
	 * deselected and the selected button, so updateFillMode runs twice; it reads the radios each
	 * time, so both runs reach the same result.
	 */
	private Component buildFillStyleControls() {

		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

		final LanguageController instance = LanguageController
				.instance();

		JLabel text = new JLabel(new StringBuffer(instance
				.getString("Fill style")).append(": ").toString(),
				SwingConstants.LEFT);

		text.setPreferredSize(new Dimension(100, 20));

		ButtonGroup group = new ButtonGroup();

		solidRadio = new JRadioButton(instance.getString("Solid"));
		solidRadio.setMnemonic('s');
		group.add(solidRadio);

		ItemListener listener = new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				updateFillMode();
			}
		};

		solidRadio.addItemListener(listener);

		gradientRadio = new JRadioButton(instance
				.getString("Gradient"));

		gradientRadio.setMnemonic('g');
		group.add(gradientRadio);

		gradientRadio.addItemListener(listener);

		panel.add(text);
		panel.add(solidRadio);
		panel.add(gradientRadio);

		return panel;
	}

	/**
	 * Shows the matching card in both layouts, enables the pattern grid and theme area only in
	 * gradient mode, and repaints the preview. In solid mode the solid swatch is given its own
	 * current colour again.
	 */
	private void updateFillMode() {

		String style = null;

		if (solidRadio.isSelected()) {
			style = SOLID_CARD;
		}

		else if (gradientRadio.isSelected()) {
			style = GRADIENT_CARD;
		}

		colorCardLayout.show(colorCardPanel, style);

		styleLayout.show(stylePanel, style);

		boolean gradientMode = gradientRadio.isSelected();

		if (solidRadio.isSelected()) {
			Color clr = solidColorSwatch.getColor();
			solidColorSwatch.setColor(clr);
		}

		styleOptionsPanel.setEnabled(gradientMode);
		themePanel.setEnabled(gradientMode);

		previewLabel.repaint();
	}

	/**
	 * Inverts each RGB channel and keeps alpha; for example, (10, 20, 30) becomes (245, 235, 225).
	 * A null colour gives null.
	 */
	private Color invertColor(Color t) {
		Color result = null;
		if (t != null) {
			int r = 0xFF - t.getRed();
			int g = 0xFF - t.getGreen();
			int b = 0xFF - t.getBlue();
			result = new Color(r, g, b, t.getAlpha());
		}
		return result;
	}

	private void repaintPreview() {
		previewLabel.repaint();
	}

	/**
	 * Copies the slider value into the text field and disables whichever arrow button could not
	 * move the slider: Opaque at 0, Transparent at 100.
	 */
	private void onTransparencyChanged() {
		int transparency = transparencySlider.getValue();
		String strValue = String.valueOf(transparency);
		transparencyField.setText(strValue);

		goFirstButton.setEnabled(transparency != 0);

		goLastButton.setEnabled(transparency != 100);
		previewLabel.repaint();
	}

	private void onSolidColorChanged(PropertyChangeEvent evt) {
		if ("color".equals(evt.getPropertyName())) {
			previewLabel.repaint();
		}
	}

	/**
	 * Returns the getVariant value of the first selected pattern button, or -1 when none is
	 * selected; the ButtonGroup allows at most one selection.
	 */
	private int selectedPatternIndex() {
		int result = -1;
		int length = patternButtons.length;
		for (int i = 0; result == -1 && i < length; i++) {
			ColorToggleButton button = patternButtons[i];
			if (button.isSelected()) {
				result = button.getVariant();
			}
		}
		return result;
	}

	// Fill modes: 1 = solid, 2 = gradient.
	public DrawElement getSettings() {
		// Mode 0 with a null first colour results when neither radio is selected. The second
		// colour always comes from Color 2, even in solid mode. applySettings reads the
		// transparency back through getLineWidth and the pattern through getSpacing.
		int mode = 0;
		Color first = null;

		if (solidRadio.isSelected()) {
			mode = 1;
			first = solidColorSwatch.getColor();
		}

		else if (gradientRadio.isSelected()) {
			mode = 2;
			first = color1Swatch.getColor();
		}

		return new DrawElement(mode, first, color2Swatch.getColor(),
				transparencySlider.getValue(), selectedPatternIndex());
	}

	/**
	 * Loads a saved element into the controls. Mode 2 selects gradient and any other mode selects
	 * solid. A null first colour becomes white, and a null second colour becomes the inverse of
	 * the first. The pattern must be from 1 to 16, or -1 for none.
	 */
	public void applySettings(DrawElement props) {
		// Selecting a radio fires updateFillMode at once. The swatch colours set below are shown
		// by the explicit updateFillMode call further down.
		if (props.getType() == 2) {
			gradientRadio.setSelected(true);

			Color c1 = props.getForeground();

			if (c1 == null) {
				c1 = Color.white;
			}

			color1Swatch.setColor(c1);

			Color c2 = props.getBackground();

			if (c2 == null) {
				c2 = invertColor(c1);
			}

			color2Swatch.setColor(c2);
		}

		else {
			// In solid mode the first colour is copied into every colour control, both choosers
			// included, so switching to gradient afterwards starts from that colour.
			solidRadio.setSelected(true);

			Color c1 = props.getForeground();

			if (c1 == null) {
				c1 = Color.white;
			}

			Color c2 = props.getBackground();

			if (c2 == null) {
				c2 = invertColor(c1);
			}

			color2Swatch.setColor(c2);

			solidColorSwatch.setColor(c1);
			color1Swatch.setColor(c1);
			gradientColorChooser.selectColor(c1);
			solidColorChooser.selectColor(c1);
		}

		// The transparency value is read through getLineWidth.
		int tv = props.getLineWidth();
		transparencySlider.setValue(tv);

		updateFillMode();
		// onTransparencyChanged is called directly because setting the slider to its current value
		// fires no event, yet the field text and arrow buttons still need refreshing.
		onTransparencyChanged();

		// The toggle-button colours are taken from the swatches' final values, after the null
		// fallbacks above.
		Color c1 = color1Swatch.getColor();
		ColorToggleButton.setFillColor(c1);

		Color c2 = color2Swatch.getColor();
		ColorToggleButton.setBorderColor(c2);

		// Pattern numbers start at 1 and the buttons are indexed from 0, so pattern 1 selects
		// patternButtons[0]. A pattern of -1 from selectedPatternIndex leaves no button selected.
		// Any other pattern outside 1 to 16 throws ArrayIndexOutOfBoundsException here.
		int index = props.getSpacing() - 1;
		if (index >= 0) {
			patternButtons[index].setSelected(true);
		} else {
			patternGroup.clearSelection();
		}

		// Sets Remove and Rename from whatever theme selection the new colours produced.
		onThemeSelectionChanged();
	}
}
