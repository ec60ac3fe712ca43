/*
 * Wizard page where the user picks the products to install. The first reset applies license files
 * from the config directory to the products, builds the filter combo box, and groups every
 * available product into one ProductPanel per Style, each holding one OptionCheckPanel per
 * product. Every reset then rechecks the install target and directory and calls applyFilter, which
 * rebuilds the visible list from those groups for the current filter. Combo changes come back
 * through ItemSelectionListener and the static accessors at the end. isEnabled2 refuses to move on
 * until the target is writable, the directory is valid and some product is active.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;

public class ProductSelectionPage extends WizardScreen {

	private final JComponent contentPanel;
	private final JComponent productListPanel;
	private final JScrollPane scrollPane;

    /**
     * Caches keyed by ProductContext and by Style, so lookups return the same check panel or group
     * for the same product or style.
     */
    private final Map productEntries;
    private final Map productGroups;

    /**
     * Groups in the order their style first appeared; stays null when no product is available,
     * which applyFilter treats as an empty list.
     */
    private ProductPanel []groups;



	private static final String ALL_PRODUCTS_FILTER = "All Products";
	private static final String VALID_LICENSE_FILTER = "Products with valid License Keys in current directory";
	private static final String NON_INSTALLED_FILTER = "Non installed Products Only";
	private String selectedFilter;
	private JComponent filterPanel;
	private JComboBox filterComboBox;
	private FilterComboModel filterModel;

    /**
     * Makes sure buildProductGroups runs once; the combo box, filter panel and groups exist only
     * after it, so applyFilter depends on it having run.
     */
    private boolean initialized = false;

    /**
     * Directory last checked and its result, so an unchanged directory is not checked and reported
     * again unless forced.
     */
    private File lastDirectory;
    private boolean lastDirectoryValid;

	/**
	 * Scrollable list panel that follows the viewport width but not its height, so content scrolls
	 * only vertically.
	 */
	private class ProductListPanel extends JPanel implements Scrollable
	{
		private final ProductSelectionPage owner;

		private ProductListPanel(ProductSelectionPage owner)
		{
			this.owner = owner;
		}

		public Dimension getPreferredScrollableViewportSize()
		{
			return null;
		}

		public int getScrollableBlockIncrement(Rectangle visibleRect,
											   int orientation,
											   int direction)
		{
			// A block scroll moves one visible height, or 10 pixels when no visible rectangle is
			// given.
			if (visibleRect != null)
				return visibleRect.height;
			else
				return 10;
		}

		public boolean getScrollableTracksViewportHeight()
		{
			return false;
		}

		public boolean getScrollableTracksViewportWidth()
		{
			return true;
		}

		public int getScrollableUnitIncrement(Rectangle visibleRect,
											  int orientation,
											  int direction)
		{
			return 10;
		}

	}

    public ProductSelectionPage()
    {
        productEntries = new Hashtable();
        productGroups = new Hashtable();



        // The 5-pixel vertical gap separates the filter panel (added north later) from the product
        // list.
        JPanel contentPanel = new JPanel(new BorderLayout(0,5));
        contentPanel.setOpaque(false);
        this.contentPanel = contentPanel;



        productListPanel = new ProductListPanel(this);

        productListPanel.setOpaque(false);
        productListPanel.setLayout(new BoxLayout(productListPanel, BoxLayout.Y_AXIS));
		// Margins of 10 pixels top and bottom and 30 pixels left and right around the product
		// groups.
		productListPanel.setBorder(BorderFactory.createEmptyBorder(10, 30, 10, 30));

		JScrollPane productScrollPane = new JScrollPane(productListPanel);
		productScrollPane.getViewport().setOpaque(false);
		productScrollPane.setBackground(Color.WHITE);

        scrollPane = productScrollPane;

        this.contentPanel.add(productScrollPane,BorderLayout.CENTER);
    }

    private void buildProductGroups()
    {
        ProductConfiguration config = InstallerContext2.getInstance().getInstaller();
		PathProvider provider = InstallerContext2.getInstance().getSettings();

        // refresh and apply the registered license key here
		File []files = LicenseManager.findLicenseFiles(provider.getConfigDir());
		ProductContext []activeProducts = config.getProducts();

		// Runs before grouping, so the product settings read below are those after the license
		// files are applied.
		LicenseManager.applyLicenses(activeProducts,files);

		// Starts on "All Products"; afterwards ItemSelectionListener replaces the value on each
		// combo change.
		selectedFilter = ALL_PRODUCTS_FILTER;
		filterModel = new FilterComboModel();
		JComboBox box = new ScrollComboBox(filterModel);
		box.addItemListener(new ItemSelectionListener(this));

		filterComboBox = box;
		filterPanel = new JPanel(new BorderLayout());
		filterPanel.add(box,BorderLayout.CENTER);
		filterPanel.add(new JLabel("Show: "),BorderLayout.WEST);

        ProductContext []products = config.getProducts();
        int count = products == null ? 0 : products.length;

        if(count > 0)
        {
			// The map tracks which styles this build has already seen; the list keeps groups in
			// first-seen order, which the unordered map does not.
			Map temp = new HashMap();
            Collection c = new ArrayList();
            ProductContext product = null;

            for(int i = 0;i < count;i++)
            {
                product = products[i];

                if(product.isAvailable())
                {
         			Style style = product.getStyle();
					// May be null here; it is only used after the containsKey branch below has
					// filled it in.
					ProductPanel group = (ProductPanel)temp.get(style);

					if(!temp.containsKey(style))
                    {
						group = getProductGroup(style);
						c.add(group);

						temp.put(style,group);
                    }

					OptionCheckPanel comp = getProductEntry(product);
					// The initial check state follows the product's readiness, and the flag marks
					// the entry as not checked for being installed or licensed.
					comp.setChecked(product.getSettings().isReady());
					comp.setFlag(false);

					// Gray the installed product
					if (product.getSettings().hasProductInfo() || product.getSettings().getLicenseFile() != null)
					{
						// Products with product info or a license file are forced checked and
						// flagged; applyFilter uses the flag to tell these apart later.
						comp.setChecked(true);
						comp.setFlag(true);
					}

					group.addItem(comp);
                }
            }

			if(c.size() > 0)
			{
				// Assigned only when at least one product was available; otherwise groups keeps
				// its previous value.
				groups = new ProductPanel[c.size()];
				c.toArray(groups);
			}
        }
    }

	/**
	 * Rebuilds the filter options and the product list from groups and selectedFilter. It first
	 * chooses the combo options, hiding the filter panel when only "All Products" would remain,
	 * and reselects the current filter. It then resets every entry's state and finally adds the
	 * groups and entries that match the filter.
	 */
	private void applyFilter()
	{
		boolean hasLicense = hasLicensedProducts();
		boolean hasNonInstalled = hasNonInstalledProducts();

		filterComboBox.removeAllItems();
		filterModel.setShowAll(true);
		// The non-installed option is shown when at least one product has product info, as
		// computed by hasNonInstalledProducts.
		filterModel.setShowValid(hasLicense);
		filterModel.setShowNonInstalled(hasNonInstalled);

		// With neither extra option the combo would offer only "All Products", so the whole filter
		// panel is taken out of the page.
		if(!hasLicense && !hasNonInstalled)
		{
			contentPanel.remove(filterPanel);
		}
		else
		{
			contentPanel.add(filterPanel,BorderLayout.NORTH);

		}
		filterComboBox.setSelectedItem(selectedFilter);

		// The list is emptied on every call and the matching groups are added back below.
		productListPanel.removeAll();
		ProductPanel [] panels = groups;
		int count = panels == null ? 0 : panels.length;

		Iterator it = null;
		OptionCheckPanel opt;

		for(int i = 0;i < count;i++)
		{
			it = panels[i].getItems();
			if(it != null)
			{
				while(it.hasNext())
				{
					opt = (OptionCheckPanel)it.next();
					// Each entry is enabled by its product's selectability, then entries with
					// product info are disabled, checked and flagged. Example: a product that had
					// a license file but no product info was checked and flagged when built; here
					// its check and flag are cleared.
					opt.updateState(opt.getOption().getProduct().isSelectable());

					if(opt.getOption().hasProductInfo())
					{
						// Gray the exist product
						opt.updateState(false);
						opt.setChecked(true);
						opt.setFlag(true);
					}else{
						if( opt.isFlag()){
							opt.setChecked(false);
							opt.setFlag(false);
						}
					}
				}
			}
		}

		boolean any = false;

		for(int i = 0;i < count;i++)
		{
			any = false;

			// first step filter the items
			if(hasLicense && VALID_LICENSE_FILTER.equals(selectedFilter))
			{
				ProductPanel group = panels[i];
				it = group.getItems();
				if(it != null)
				{
					while(it.hasNext())
					{
						opt = (OptionCheckPanel)it.next();
						if(opt.getOption().getLicenseFile() != null)
						{
							any = true;
							group.attachItem(opt);
						}
						else
						{
							group.detachItem(opt);
						}
					}
				}

				if(any)
				{
					productListPanel.add(group.getPanel());
					productListPanel.add(Box.createVerticalStrut(20));
				}
			}
			else if (hasNonInstalled && NON_INSTALLED_FILTER.equals(selectedFilter))
			{
				ProductPanel group = panels[i];
				it = group.getItems();
				if(it != null)
				{
					while(it.hasNext())
					{
						opt = (OptionCheckPanel)it.next();
						if(!opt.getOption().hasProductInfo())
						{
							any = true;
							group.attachItem(opt);
						}
						else
						{
							group.detachItem(opt);
						}
					}
				}

				if(any)
				{
					productListPanel.add(group.getPanel());
					productListPanel.add(Box.createVerticalStrut(20));
				}
			}
			else{
				panels[i].refreshItems();
				productListPanel.add(panels[i].getPanel());
				productListPanel.add(Box.createVerticalStrut(20));
			}

			// Each group is laid out again whether or not it was added to the list.
			panels[i].getPanel().doLayout();
		}

		// updateUI reinstalls the look-and-feel delegate, which also revalidates and repaints the
		// rebuilt list.
		productListPanel.updateUI();
		// Queued so it runs after the pending layout work; it always scrolls the list back to the
		// top.
		SwingUtilities.invokeLater(new Runnable()
		{
		    private int scrollValue = 0;
			public void run()
			{
				scrollPane.getVerticalScrollBar().setValue(scrollValue);
			}
		});
	}

	public Component getComponent()
	{
		return contentPanel;
	}

	public String getTitle()
	{
		return "Select Products";
	}

	public String getDescription2()
	{
		return "Select the products you are going to install.";
	}

	public boolean isEmpty()
	{
	    return false;
	}

	/**
	 * Returns the single ProductPanel for a style, creating and caching it on first request.
	 */
	private ProductPanel getProductGroup(Style style)
	{
		ProductPanel group = (ProductPanel)productGroups.get(style);

		if(group == null)
		{
			group = new ProductPanel(style);
			productGroups.put(style,group);
		}

		return group;
	}

	/**
	 * Returns the single check panel for a product, built from its settings on first request and
	 * cached afterwards.
	 */
	private OptionCheckPanel getProductEntry(ProductContext content)
	{
		OptionCheckPanel comp = (OptionCheckPanel)productEntries.get(content);

		if(comp == null)
		{
			comp = new OptionCheckPanel(content.getSettings());
			productEntries.put(content,comp);
		}

		return comp;
	}

	public boolean isDirty()
	{
	    return false;
	}

	public void reset()
	{
	    // Both checks run before the first build; their results are not used here, and isEnabled2
	    // is what blocks moving on. The directory check is not forced, so its dialog appears only
	    // when the directory changed.
	    checkInstallTarget();
        checkDirectory(false);
        if(!initialized)
        {
            initialized = true;
            buildProductGroups();
        }

        applyFilter();
	}

	public void close()
	{}

	/**
	 * The checks run in order and stop at the first failure; the directory check is forced, so an
	 * invalid directory is reported again on each attempt.
	 */
	public boolean isEnabled2()
	{
	    // makes sure that product(s) are selected to continue
        if(!checkInstallTarget())
            return false;


        if(!checkDirectory(true))
            return false;


	    ProductContext []products = InstallerContext2.getInstance().getInstaller().getActiveProducts();
	    int count = products == null ? 0 : products.length;

	    if(count == 0)
	    {
	        // Shown when the installer reports no active product, with the installer name as the
	        // dialog title.
	        Dialogs.showMessageDialog(SwingUtilities.getRoot(
	            getComponent()),"Please select product(s) to install.",
	            InstallerContext2.getInstance().getInstaller().getName(),0);

	        return false;
	    }

		return super.isEnabled2();
	}

	/**
	 * Whether any product has a licence key file.
	 */
	private boolean hasLicensedProducts()
	{
		Iterator it = InstallerContext2.getInstance().getInstaller().productIterator();

		if(it != null)
		{
			ProductContext product;

			while(it.hasNext())
			{
				product = (ProductContext)it.next();

				if(product.getSettings().getLicenseFile() != null)
				{
					return true;
				}
			}
		}

		return false;
	}

	private boolean hasNonInstalledProducts()
	{
		// True as soon as any product has product info; false when the iterator is null or no
		// product has it.
		Iterator it = InstallerContext2.getInstance().getInstaller().productIterator();

		if(it != null)
		{
			ProductContext product;

			while(it.hasNext())
			{
				product = (ProductContext)it.next();

				if(product.getSettings().hasProductInfo())
				{
					return true;
				}
			}
		}

		return false;
	}

    private boolean checkInstallTarget()
    {
        Component owner = null;

        // The dialog owner is the navigator's frame when there is one, otherwise the root window
        // of this page.
        if(getNavigator().getFrame() != null)
        {
            owner = getNavigator().getFrame();
        }
        else
        {
            owner = SwingUtilities.getRoot(getComponent());
        }

        return InstallerContext2.getInstance().checkWritable(owner);
    }

    private boolean checkDirectory(boolean verbatim)
    {
        // verbatim forces the check; otherwise it runs only when the directory differs from the
        // last one checked. Example: the first call has no last directory, so it checks, and a
        // later call with the same directory returns the stored result without a dialog.
        final File chosen = InstallerContext2.getInstance().getInstallDir();

        if(verbatim || lastDirectory == null || !chosen.equals(lastDirectory))
        {
            if(ComponentUtil.isInvalidDirectory(InstallerContext2.getInstance().getInstallDir()))
            {
                Dialogs.showMessageDialog(SwingUtilities.getRoot(getComponent()),
					"The selected directory is invalid. It could be caused by one of the reasons below:\n" +
					"- The installation was installed by another user\n" +
					"- The version of the installed Acme Studio is older than 2.0\n" +
					"- The installation was terminated abnormally\n" +
					"Please uninstall it first, or select another directory to proceed with.",
                    "Invalid Directory", 2);

                lastDirectoryValid = false;
            }
            else
            {
                lastDirectoryValid = true;
            }

            // Recorded even when invalid, so the same invalid directory is not reported again
            // until a forced check.
            lastDirectory = chosen;
        }

        return lastDirectoryValid;
    }

    /**
     * Static accessors used by ItemSelectionListener; setSelectedFilter returns the filter it was
     * given.
     */
    public static String setSelectedFilter(ProductSelectionPage page, String filter)
    {
        page.selectedFilter = filter;
        return filter;
    }

    public static JComboBox getFilterComboBox(ProductSelectionPage page)
    {
        return page.filterComboBox;
    }

    public static void refreshFilter(ProductSelectionPage page)
    {
        page.applyFilter();
    }
}
