package app.ui;

import java.awt.Image;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * A named set of products. It keeps the products in a fixed display order, keeps handler factories
 * keyed by product, and keeps a copy-on-write listener array.
 */
public abstract class ProductConfiguration {

	private final String name;
	private final ImageIcon icon;
	private final Image image;
	private final List products;		// product configurations
	private final Hashtable handlers;
	private final Hashtable pages;
	private ProxySettings context;
	private File installDir;
	private boolean disposed;
	private String[] tags;
	private boolean dirty;
	private ProxyConfig callback;
	private ShortcutCreator2[] listeners;
	
	/**
	 * constructor
	 * @param name configuration set name
	 * @param iconPath icon file path
	 */
	public ProductConfiguration(String name, String iconPath) {
		this(name, iconPath, iconPath);
	}
	
	/**
	 * constructor
	 * @param name configuration set name
	 * @param iconPath icon file path
	 */
	public ProductConfiguration(String name, String iconPath, String logoPath) {
		super();
		
		this.name = name;
		this.icon = ResourceLoader.getDefault().loadResourceIcon(iconPath);
		ImageIcon f = ResourceLoader.getDefault().loadResourceIcon(logoPath);
		this.image = f == null ? null : f.getImage();
		products = new Vector();
		handlers = new Hashtable();
		pages = new Hashtable();
		context = ProxySettings.getInstance();
		disposed = false;
		
		// This starts dirty so that the first getTags call builds the tag list.
		dirty = true;
		
		// add hook to intercept application shutdown
		Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
			public void run() {
				activateAll();
			}
		}));
	}
	
	/**
	 * Gets configuration set name
	 * @return String
	 */
	public final String getName() {
		return name;
	}

	/**
	 * Gets configuration set image icon
	 * @return ImageIcon
	 */
	public final ImageIcon getIcon() {
		return icon;
	}
	
	/**
	 * Gets configuration set image
	 * @return Image
	 */
	public final Image getImage() {
		return image;
	}
	
	/**
	 * Starts this configuration set by initializing it
	 */
	public final void start() {
		initialize();
	}

	/**
	 * Initializes this configuration set
	 */
	public abstract void initialize();
	
	/**
	 * Adds product configuration into this configuration set
	 */
	public final void addProduct(ProductContext ctx, Style style) {
		products.add(ctx);
		dirty = true;
		
		// update style
		ctx.setStyle(style);
		
		// reorder products
		if(products.size() > 1) {
			// The list is re-sorted on every add, by position in the fixed id order below.
			Collections.sort(products, new Comparator() {
				private final List order = new ArrayList();
				{
					order.add("vpuml");
					order.add("sdeec");
					order.add("sdevs");
					order.add("sdeij");
					order.add("sdenb");
					order.add("sdejb");
					order.add("sdejd");
					order.add("sdeww");
					order.add("bpva");
					order.add("ag");
					order.add("dbva");
					order.add("dbvaec");
					order.add("dbvavs");
					order.add("dbvaij");
					order.add("dbvanb");
					order.add("dbvajb");
					order.add("dbvajd");
					order.add("dbvaww");
					order.add("dbvasql");
				}
				public int compare(Object a, Object b) {
					if(a instanceof ProductContext && b instanceof ProductContext) {
						ProductContext ctxa = (ProductContext)a;
						ProductContext ctxb = (ProductContext)b;
						int ia = order.indexOf(ctxa.getName());
						int ib = order.indexOf(ctxb.getName());
						// Ids that are not listed sort after the listed ones. If neither id is
						// listed, a comes first, so the order between unlisted products is not
						// consistent.
						if(ib == -1) {
							return -1;
						}else if(ia == -1) {
							return 1;
						}
						return ia - ib;
					}
					return -1;
				}
			});
		}
	}
	
	/**
	 * Registers specified handler for handling panels belongs to the specified context
	 * @param ctx indicates a product
	 * @param factory handler collection to handle the context
	 */
	public final void registerHandler(ProductContext ctx, HandlerFactory factory) {
		handlers.put(ctx, factory);
	}
	
	/**
	 * Gets an iterator on product collection
	 * @return Iterator
	 */
	public final Iterator productIterator() {
		return products.iterator();
	}
	
	public final ProductContext[] getProducts() {
		ProductContext[] filter = new ProductContext[products.size()];
		products.toArray(filter);
		return filter;
	}
	
	/**
	 * Gets enabled products, or null if there are none
	 */
	public final ProductContext[] getActiveProducts() {
		Iterator itr = productIterator();
		if(itr != null) {
			Collection temp = new ArrayList();
			while(itr.hasNext()) {
				ProductContext curr = (ProductContext)itr.next();
				if(curr.getSettings().isReady()) {
					temp.add(curr);
				}
			}
			if(temp.size() > 0) {
				ProductContext[] filter = new ProductContext[temp.size()];
				temp.toArray(filter);
				return filter;
			}
		}
		return null;
	}
	
	/**
	 * Gets the distinct tags of all products
	 * @return String[]
	 */
	public String[] getTags() {
		// The tag list is rebuilt only after a product has been added. Tag changes inside an
		// existing product are not picked up.
		if(dirty) {
			dirty = false;
			
			Collection temp = new ArrayList();
			ProductContext[] list = getProducts();
			int len = list == null ? 0 : list.length;
			for (int i = 0; i < len; i++) {
				collectTags(list[i], temp);
			}
			tags = new String[temp.size()];
			temp.toArray(tags);
		}
		return tags;
	}
	
	/**
	 * Collects tags of the specified product and its children
	 */
	private void collectTags(ProductContext ctx, Collection result) {
		String[] temp = ctx.getEditions();
		int len = temp == null ? 0 : temp.length;
		for (int i = 0; i < len; i++) {
			String curr = temp[i];
			// Tags are de-duplicated in first-seen order, going through child products depth
			// first.
			if(!result.contains(curr)) {
				result.add(curr);
			}
		}
		
		ComponentSettings comp = ctx.getSettings();
		if(comp != null) {
			Iterator itr = comp.iterateProducts();
			if(itr != null) {
				while(itr.hasNext()) {
					ProductContext sub = (ProductContext)itr.next();
					collectTags(sub, result);
				}
			}
		}
	}
	
	/**
	 * Gets the type name of this configuration set
	 * @return String
	 */
	public String getTypeName() {
		return "Configuration";
	}
	
	/**
	 * Gets the handler for handling panels belongs to the specified context, creating it from the
	 * registry the first time, so every caller sees the same panels with the user's choices
	 * @param context product context
	 * @return ComponentListHolder
	 */
	public final ComponentListHolder createHandler(ProductContext context) {
		ComponentListHolder page = (ComponentListHolder)pages.get(context);
		if(page != null) {
			return page;
		}
		HandlerFactory f = (HandlerFactory)handlers.get(context);
		if(f != null) {
			page = f.create(context.getSettings());
			pages.put(context, page);
			return page;
		}
		return null;
	}
	
	/**
	 * Creates handlers for handling panels of all products
	 * @return Iterator
	 */
	public final Iterator createHandlers() {
		Collection col = new ArrayList();
		Iterator contexts = productIterator();
		while(contexts.hasNext()) {
			ProductContext context = (ProductContext)contexts.next();
			// The result has one entry per product, and it is null when no factory is registered
			// for that product.
			col.add(createHandler(context));
		}
		return col.iterator();
	}
	
	/**
	 * Sets the target of this installation
	 * @param dir
	 */
	public void setInstallDir(File dir) {
		this.installDir = dir;
	}
	
	/**
	 * Gets the target of this installation
	 * @return File
	 */
	public File getInstallDir() {
		return installDir;
	}
	
	/**
	 * Gets the installer running context
	 * @return ProxySettings
	 */
	public ProxySettings getContext() {
		return context;
	}

	/**
	 * Disposes resources
	 */
	public void dispose() {
		// Order matters: products are deactivated first, then the license is imported, and
		// listeners are told last.
		disposed = true;
		
		// uninstall before dispose
		uninstallAll();
		
		if(installDir != null) {
			LicenseManager.importLicenseFile(installDir);
		}
		
		// notify listeners
		ShortcutCreator2[] slist = listeners;
		int len = slist == null ? 0 : slist.length;
		for (int i = 0; i < len; i++) {
			ShortcutCreator2 sc = slist[i];
			sc.execute();
		}
	}
	
	public boolean isDisposed() {
		return disposed;
	}
	
	/**
	 * Uninstalls all products and perform de-registration to system
	 */
	public void uninstallAll() {
		LauncherLinks.createLinks();
		Iterator itr = productIterator();
		if(itr != null) {
			while(itr.hasNext()) {
				deactivate((ProductContext)itr.next());
			}
		}
	}
	
	/**
	 * Activates all products
	 */
	public void activateAll() {
		Iterator itr = productIterator();
		if(itr != null) {
			while(itr.hasNext()) {
				activate((ProductContext)itr.next());
			}
		}
	}
	
	/**
	 * deactivate(ProductContext)
	 */
	public abstract void deactivate(ProductContext ctx);
	
	/**
	 * activate(ProductContext)
	 */
	public abstract void activate(ProductContext ctx);
	
	/**
	 * Sets target tree for this product
	 * @param tree
	 */
	public void setCallback(ProxyConfig tree) {
		this.callback = tree;
	}
	
	/**
	 * Gets target tree for this product
	 * @return ProxyConfig
	 */
	public ProxyConfig getCallback() {
		return callback;
	}
	
	/**
	 * Registers global listener
	 * @param listener ShortcutCreator2
	 */
	public void addListener(ShortcutCreator2 listener) {
		// A null listener or a duplicate is ignored. A new array is always published, never
		// changed in place.
		if(listener != null) {
			ShortcutCreator2[] list = listeners;
			if(list == null) {
				list = new ShortcutCreator2[1];
				list[0] = listener;
			}else if(indexOfListener(listener, list) == -1) {
				int len = list.length;
				ShortcutCreator2[] temp = new ShortcutCreator2[len + 1];
				System.arraycopy(list, 0, temp, 0, len);
				temp[len] = listener;
				list = temp;
			}
			listeners = list;
		}
	}
	
	/**
	 * Unregisters global listener
	 * @param listener ShortcutCreator2
	 */
	public void removeListener(ShortcutCreator2 listener) {
		if(listener != null) {
			ShortcutCreator2[] list = listeners;
			int idx = indexOfListener(listener, list);
			if(idx != -1) {
				// remove and configurations to new filter list
				int len = list.length;
				ShortcutCreator2[] temp;
				// Removing the last listener sets the array back to null instead of an empty
				// array.
				if(len == 1) {
					temp = null;
				}else{
					temp = new ShortcutCreator2[len - 1];
					
					// copy configurations before removed index
					System.arraycopy(list, 0, temp, 0, idx);
					
					// copy configurations after removed index
					System.arraycopy(list, idx + 1, temp, idx, len - idx - 1);
				}
				listeners = temp;
			}
		}
	}
	
	private int indexOfListener(ShortcutCreator2 listener, ShortcutCreator2[] list) {
		int len = list == null ? 0 : list.length;
		for (int i = 0; i < len; i++) {
			if(list[i].equals(listener)) {
				return i;
			}
		}
		return -1;
	}
	
}
