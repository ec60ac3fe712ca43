package app.ui;

/**
 * The product an update program run updates, as the run was started for it: its name and id, the
 * addresses its update servers are listed at, the server or folder the run was told to use, where
 * the product is installed and whether a running product started the update.
 */
public class UpdateProduct {

	private final String productName;
	private final String productId;
	private final String updateUrl;
	private final String patchUrl;
	private String serverUrl;
	private String localFile;
	private String installPath;
	private ProxySettings proxySettings;
	private boolean launchedFromProduct;

	/**
	 * @param updateUrl address that lists the product's update servers
	 * @param patchUrl address that names the server of the latest patch
	 */
	public UpdateProduct(String productName, String productId, String updateUrl, String patchUrl) {
		this.productName = productName;
		this.productId = productId;
		this.updateUrl = updateUrl;
		this.patchUrl = patchUrl;
	}

	public String getProductName() {
		return productName;
	}

	/**
	 * Id of the product in the latest-version information.
	 */
	public String getProductId() {
		return productId;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public String getPatchUrl() {
		return patchUrl;
	}

	/**
	 * Title of the update program's windows.
	 */
	public String getTitle() {
		return productName + " Update";
	}

	/**
	 * Address of the update server the run was told to use, or null.
	 */
	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	/**
	 * Folder laid out as an update server that the run was told to use, or null.
	 */
	public String getLocalFile() {
		return localFile;
	}

	public void setLocalFile(String localFile) {
		this.localFile = localFile;
	}

	/**
	 * Folder the update goes to, or null for the install directory.
	 */
	public String getInstallPath() {
		return installPath;
	}

	public void setInstallPath(String installPath) {
		this.installPath = installPath;
	}

	/**
	 * The proxy the run connects through.
	 */
	public void setProxySettings(ProxySettings proxySettings) {
		this.proxySettings = proxySettings;
	}

	public boolean isLaunchedFromProduct() {
		return launchedFromProduct;
	}

	public void setLaunchedFromProduct(boolean launchedFromProduct) {
		this.launchedFromProduct = launchedFromProduct;
	}

	/**
	 * Whether the update may take the server from the published server list: only when the run was
	 * told no server or folder.
	 */
	public boolean isUpdateEnabled() {
		return serverUrl == null && localFile == null;
	}
}
