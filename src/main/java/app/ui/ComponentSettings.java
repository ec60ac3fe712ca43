/*
 * Holds the mutable install state for one product: names, install directory, root path, download
 * locators, installed-file records, file errors and an attached ProductInfo. setProductInfo drives
 * most of it, filling the root path and both names from the info and the stored edition and
 * notifying listeners. recordInstalledFile builds its root from getRootPath, so a root path has to
 * be set before files are recorded.
 */
package app.ui;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public final class ComponentSettings {
  private final ProductContext product;
  
  private boolean ready;

  private String name;
  private String displayName;

  private File installDirectory;

  private boolean fixedDirectory;
  
  private String rootPath;
  
  /**
   * Stays null until the first addDownload and is set back to null by clearDownloads.
   */
  private Collection/*<ResourceLocator>*/ downloads;
  
  private URL url;
  
  /**
   * Installed list
   */
  private final Collection/*<InstalledFile>*/ installedRecords = new ArrayList();
  private final Collection/*<FileError>*/ fileErrors = new ArrayList();
  
  private boolean modified;

  private File licenseFile;
  private boolean licenseFixed;
  /**
   * Further editions a licence was found for, besides the one set on the product.
   */
  private final Collection/*<String>*/ licensedEditions = new ArrayList();

  private ProductInfo productInfo;
  private Collection/*<ProductContext>*/ products;
  /**
   * Replaced as a whole array on every add, never changed in place.
   */
  private ModelListener[] listeners;
  
  public ComponentSettings(ProductContext product) {
    this.product = product;
    // No listener can be registered yet, so the name set here notifies nobody.
    setName(product.getDefaultEdition());
  }

  public ProductContext getProduct() {
    return product;
  }

  public void setReady(boolean ready) {
    this.ready = ready;
  }
  
  public boolean isReady() {
    return ready;
  }

  public void setName(String fileName) {
    // A null name falls back to the product's default edition.
    if (fileName == null && this.product != null) {
      fileName = this.product.getDefaultEdition();
    }
    this.name = fileName;
    
    // Each set calls onDetached on every listener, even when the name is unchanged.
    notifyNameChanged();
  }
  
  public String getName() {
    return name;
  }
  
  public void setDisplayName(String displayName) {
    // A null display name falls back to the default edition, like setName, but notifies no listener.
    if (displayName == null && this.product != null) {
      displayName = this.product.getDefaultEdition();
    }
    this.displayName = displayName;
  }
  
  public String getDisplayName() {
    return displayName;
  }
  
  public void setInstallDirectory(File installDirectory, boolean fixedDirectory) {
    this.installDirectory = installDirectory;
    this.fixedDirectory = fixedDirectory;
  }
  
  public File getInstallDirectory() {
    return installDirectory;
  }
  
  public boolean isFixedDirectory() {
    return fixedDirectory;
  }

  public void setRootPath(String rootPath) {
    // A non-null root path is always stored. A null one is ignored for SdeVsProduct and
    // DbvaVsPlugin products, so clearing the product info keeps their previous root path, while
    // other products get null.
    if (rootPath != null || !(getProduct() instanceof SdeVsProduct) && !(getProduct() instanceof DbvaVsPlugin)) {
      this.rootPath = rootPath;
    }
  }
  
  public String getRootPath() {
    return rootPath;
  }

  public void addDownload(ResourceLocator rl) {
    if (rl != null) {
      Collection list = downloads;
      if (list == null) {
        list = new Vector();
        this.downloads = list;
      }
      // Duplicates by equals are skipped, so adding the same locator twice keeps one entry.
      if (!list.contains(rl)) {
        list.add(rl);
      }
    }
  }
  
  public void removeDownload(ResourceLocator rl) {
    if (rl != null && this.downloads != null) {
      this.downloads.remove(rl);
    }
  }
  
  public void clearDownloads() {
    // Drops the whole collection, so hasDownloads reports false until the next add.
    this.downloads = null;
  }
  
  public void setUrl(URL url) {
    this.url = url;
  }
  
  public URL getUrl() {
    return url;
  }
  
  public boolean hasDownloads() {
    return downloads != null && downloads.size() > 0;
  }
  
  /**
   * True as soon as one locator reports isAvailable; the collection is copied to an array before
   * the loop.
   */
  public boolean anyDownloadPending() {
    if (hasDownloads()) {
      int size = downloads.size();
      ResourceLocator[] rls = new ResourceLocator[size];
      downloads.toArray(rls);
      
      for (int i = 0; i < size; i++) {
        if (rls[i].isAvailable()) {
          return true;
        }
      }
    }
    return false;
  }  
  
  /**
   * Locators whose loadResource throws are logged and skipped. Returns null rather than an empty
   * array when no downloads exist or none loaded.
   */
  public ResourceContent[] getDownloadLinks() {
    if (hasDownloads()) {
      Collection links = new ArrayList();
      for (Iterator i = downloads.iterator(); i.hasNext();) {
        ResourceLocator rl = (ResourceLocator)i.next();
        try {
          links.add(rl.loadResource());
        } catch (Exception e) {
          ErrorLog.warning("Cannot get the download link: " + rl);
          ErrorLog.warning(e);
        }
      }

      if (links.size() > 0) {
        ResourceContent[] result = new ResourceContent[links.size()];
        links.toArray(result);
        return result;
      } else {
        return null;
      }
    } else {
      return null;
    }
  }  
  
  public void addFileError(File errorFile, Exception error) {
    fileErrors.add(new FileError(errorFile, error));
  }
  
  /**
   * Unlike getInstalledRecords, this returns an empty array when there are no errors.
   */
  public FileError[] getFileErrors() {
    FileError[] errors = new FileError[fileErrors.size()];
    fileErrors.toArray(errors);
    return errors;
  }
  
  public boolean hasFileErrors() {
    return fileErrors.size() > 0;
  }  
  
  public void addInstalledFile(File file) {
    recordInstalledFile(file, false);
  }

  public void recordInstalledFile(File file, boolean absolute) {
    try {
      // With no root path, new File(null) throws. That failure, like any from
      // InstalledFile.create, is only logged, and no record is added.
      File rootDir = new File(getRootPath());
      InstalledFile fileRecord = InstalledFile.create(rootDir, file, absolute);
      addInstalledRecord(fileRecord);
    } catch (Exception e) {
      ErrorLog.error("Failed on record the installed file: " + file);
      ErrorLog.error("error: " + e.getClass().getName() + " : " + e.toString());
      ErrorLog.error(e);
    }
  }  
  
  public void addInstalledRecord(InstalledFile record) {
    // An equal record is removed and re-added, which moves it to the end. Otherwise an older
    // record with the same relative path is replaced. For example, with records a/x.jar then
    // b/y.jar, adding a new a/x.jar leaves b/y.jar then a/x.jar.
    if (installedRecords.contains(record)) {
      installedRecords.remove(record);
    } else if (hasInstalledRecord(record)) {
      // replace the older record with the same relative path
      InstalledFile olderRecord = findInstalledRecord(record.getRelativePath());
      installedRecords.remove(olderRecord);
    }
    installedRecords.add(record);
  }    

  private boolean hasInstalledRecord(InstalledFile record) {
    InstalledFile[] files = getInstalledRecords();
    // getInstalledRecords returns null when the list is empty, hence the null check.
    int size = files == null ? 0 : files.length;
    for (int i = 0; i < size; i++) {
      if (record.getRelativePath().equals(files[i].getRelativePath())) {
        return true;
      }
    }
    return false;
  }  
  
  private InstalledFile findInstalledRecord(String relativePath) {
    InstalledFile[] files = getInstalledRecords();
    int size = files == null ? 0 : files.length;
    for (int i = 0; i < size; i++) {
      if (relativePath.equals(files[i].getRelativePath())) {
        return files[i];
      }
    }
    return null;
  }  
  
  /**
   * Returns a copy in insertion order, or null when nothing is recorded.
   */
  public InstalledFile[] getInstalledRecords() {
    synchronized (this) {
      final Collection records = installedRecords;
      if (records.size() > 0) {
        InstalledFile[] files = new InstalledFile[records.size()];
        records.toArray(files);
        return files;
      } else {
        return null;
      }
    }
  }  
  
  public void clearInstalledRecords() {
    installedRecords.clear();
  }
  
  public void setModified(boolean modified) {
    this.modified = modified;
  }
  
  public boolean isModified() {
    return modified;
  }

  /**
   * @param fixed true when the licence came with the installation and is not the user's choice
   */
  public void setLicenseFile(File licenseFile, boolean fixed) {
    this.licenseFile = licenseFile;
    this.licenseFixed = fixed;
  }

  public File getLicenseFile() {
    return licenseFile;
  }

  public boolean isLicenseFixed() {
    return licenseFixed;
  }

  public void addEdition(String edition) {
    if (!licensedEditions.contains(edition)) {
      licensedEditions.add(edition);
    }
  }
  
  public void setProductInfo(ProductInfo info) {
    this.productInfo = info;
    // Listeners get onAttached before the root path and names below change, so a handler still
    // sees the previous values.
    notifyProductSet();
    if (this.productInfo != null) {
      ErrorLog.debug(">>>>>> productInstallation.r_setProductProperty: " + this.productInfo.getHomePage() + ", " + isCurrentLocation());
    }
    
    // A null info clears the root path, subject to setRootPath's product rule. Otherwise the root
    // path comes from the home page, and both names come from the stored edition, with a null
    // edition falling back to the default edition.
    if (info == null) {
      setRootPath(null);
    } else {
      setRootPath(info.getHomePage());
      String value = ProductEditionStore.readEdition(getProduct());
      setDisplayName(value);
      setName(value);
    }
  }
  
  public ProductInfo getProductInfo() {
    return productInfo;
  }

  public boolean isCurrentLocation() {
    boolean result = false;
    
    if (productInfo != null) {
      try {
        // True only when the canonical install directory equals the launcher string exactly. Any
        // exception, for example from getCanonicalPath, leaves the result false.
        String val1 = InstallerContext2.getInstance().getInstallDir().getCanonicalPath();
        String val2 = productInfo.getLauncher();
        result = val1.equals(val2);
      } catch (Exception e) {}
    }
    
    return result;
  }
  
  public boolean hasProductInfo() {
    return productInfo != null;
  }

  public void addProduct(ProductContext target) {
    // Products are kept once each by equals, in the order they were first added.
    if (products == null) {
      products = new Vector();
      products.add(target);
    } else if (!products.contains(target)) {
      products.add(target);
    }
  }
  
  public Iterator iterateProducts() {
    // Returns null, not an empty iterator, when no product was ever added.
    return products == null ? null : products.iterator();
  }
  
  private void notifyProductSet() {
    // Reads the field once, so a listener added during notification is not called in this round.
    ModelListener[] listeners = this.listeners;
    for (int i = 0, c = listeners == null ? 0 : listeners.length; i < c; i++) {
      listeners[i].onAttached(this);
    }
  }
  
  private void notifyNameChanged() {
    ModelListener[] listeners = this.listeners;
    for (int i = 0, c = listeners == null ? 0 : listeners.length; i < c; i++) {
      listeners[i].onDetached(this);
    }
  }
  
  /**
   * Copy-on-write: a fresh array replaces the field, so a notify loop keeps iterating its own
   * snapshot. A listener already present by equals is not added again.
   */
  public void addListener(ModelListener listener) {
    ModelListener[] listeners = this.listeners;
    int index = indexOfListener(listener, listeners);
    if (index == -1) {
      int c = listeners == null ? 0 : listeners.length;
      if (c == 0) {
        listeners = new ModelListener[1];
        listeners[0] = listener;
      } else {
        ModelListener[] larray = new ModelListener[c + 1];
        System.arraycopy(listeners, 0, larray, 0, c);
        larray[c] = listener;
        listeners = larray;
      }
      this.listeners = listeners;
    }
  }
  
  private int indexOfListener(ModelListener listener, ModelListener[] listeners) {
    if (listener != null) {
      // Returns -1 for a null listener or when there is no match.
      for (int i = 0, c = listeners == null ? 0 : listeners.length; i < c; i++) {
        if (listeners[i].equals(listener)) {
          return i;
        }
      }
    }
    
    return -1;
  }
}
