package app.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import platform.installer.task.FilesInfo;

/**
 * Reads and writes update info files and compares their items with what is installed.
 * <p>
 * An update server is a folder (or the same folder served over HTTP) holding the product files at
 * their paths under the install directory and, at its root, the update info file: a
 * productUpdate element whose attributes give the build of the files, the product version, the
 * update program version they need and the time the file was made, with one file element per
 * product file (name, path, hash, size, date, excluded). An installation keeps the info file of
 * the files it holds under resources, which makes the items registered there.
 */
public class PathUtils {

	/**
	 * Name of the update info file, at the root of an update server.
	 */
	public static final String INFO_FILE = "productupdate.xml";

	/**
	 * Name of the update program's library on an update server.
	 */
	public static final String LIBRARY_FILE = "platformupdatelib.jar";

	private static final String ROOT_TAG = "productUpdate";
	private static final String FILE_TAG = "file";
	private static final String VERSION = "version";
	private static final String TIME = "time";

	private PathUtils() {
	}

	/**
	 * The info file in the folder: at its root for an update server, under resources for an
	 * installation.
	 */
	public static File getUpdateFile(String dir, boolean installed) {
		return installed ? new File(new File(dir, "resources"), INFO_FILE) : new File(dir, INFO_FILE);
	}

	/**
	 * The info file of this installation.
	 */
	public static File getInstallerFile() {
		return getUpdateFile(InstallerContext2.getInstance().getInstallDir().getPath(), true);
	}

	/**
	 * Version information of this installation.
	 */
	public static BuildInfo getLocalInfo() {
		return readInfo(getInstallerFile());
	}

	/**
	 * Version information in the header of the info file; its values are null when the file is
	 * missing or cannot be read.
	 */
	public static BuildInfo readInfo(File file) {
		try {
			if (file != null && file.exists()) {
				DomElement root = new XmlParser().loadFromFile(file).getRootElement();
				return new BuildInfo(root.getStringOrDefault(AutoUpdateAttributes.BUILD, null),
						root.getStringOrDefault(VERSION, null),
						root.getStringOrDefault(AutoUpdateAttributes.DATE, null),
						root.getStringOrDefault(TIME, null));
			}
		} catch (Exception ex) {
			ErrorLog.warning("Cannot read the update info: " + file);
			ErrorLog.debug(ex);
		}
		return new BuildInfo(null, null, null, null);
	}

	/**
	 * Items registered in this installation, deployed in the install directory.
	 */
	public static ItemGroup getRegistered() {
		return getRegistered(getInstallerFile());
	}

	/**
	 * Items listed in the info file, as deployed in the install directory; null when the file is
	 * missing or cannot be read.
	 */
	public static ItemGroup getRegistered(File file) {
		try {
			if (file != null && file.exists()) {
				DomElement root = new XmlParser().loadFromFile(file).getRootElement();
				Collection items = new ArrayList();
				Iterator itr = root.childElementIterator(FILE_TAG);
				while (itr != null && itr.hasNext()) {
					DomElement e = (DomElement) itr.next();
					items.add(new Item(e.getStringOrDefault(AutoUpdateAttributes.NAME, null),
							e.getStringOrDefault(AutoUpdateAttributes.PATH, null),
							e.getStringOrDefault(AutoUpdateAttributes.HASH, null),
							e.getLongOrDefault(AutoUpdateAttributes.SIZE, 0L),
							e.getLongOrDefault(AutoUpdateAttributes.DATE, 0L),
							e.getBooleanOrDefault(AutoUpdateAttributes.EXCLUDED, false)));
				}
				return new ItemGroup(InstallerContext2.getInstance().getInstallDir().getAbsolutePath(), items);
			}
		} catch (Exception ex) {
			ErrorLog.warning("Cannot read the update items: " + file);
			ErrorLog.debug(ex);
		}
		return null;
	}

	/**
	 * Compares version strings part by part, numerically where both parts are numbers: "9.0" is
	 * before "10.0". A null version comes before any other.
	 *
	 * @return negative, zero or positive as v1 is before, equal to or after v2
	 */
	public static int compareVersions(String v1, String v2) {
		if (v1 == null || v2 == null) {
			return v1 == null ? (v2 == null ? 0 : -1) : 1;
		}
		String[] p1 = v1.trim().split("[.\\-_ ]");
		String[] p2 = v2.trim().split("[.\\-_ ]");
		for (int i = 0; i < Math.max(p1.length, p2.length); i++) {
			String a = i < p1.length ? p1[i] : "0";
			String b = i < p2.length ? p2[i] : "0";
			int result;
			if (a.matches("\\d+") && b.matches("\\d+")) {
				result = new java.math.BigInteger(a).compareTo(new java.math.BigInteger(b));
			} else {
				result = a.compareTo(b);
			}
			if (result != 0) {
				return result;
			}
		}
		return 0;
	}

	/**
	 * Address of the update program's library on the server.
	 */
	public static String getLibraryUrl(RemoteResource server) {
		return InternetLinks.joinUrl(server.getUrlString(), LIBRARY_FILE);
	}

	/**
	 * Fetches the server's info file into a new temporary file.
	 *
	 * @return the file, or null when the server has none
	 */
	public static File getCachedFile(RemoteResource server) {
		File file = null;
		try {
			URLConnection conn = new URL(InternetLinks.joinUrl(server.getUrlString(), INFO_FILE)).openConnection();
			ProxySettings.applyAuthentication(conn);
			InputStream in = conn.getInputStream();
			try {
				file = File.createTempFile("productupdate", ".xml");
				file.deleteOnExit();
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[10240];
					for (int read = in.read(buffer); read > -1; read = in.read(buffer)) {
						out.write(buffer, 0, read);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			return file;
		} catch (Exception ex) {
			ErrorLog.warning("Cannot get the update info from " + server.getUrlString());
			ErrorLog.debug(ex);
			if (file != null) {
				file.delete();
			}
			return null;
		}
	}

	/**
	 * Sorts the server's items against the registered ones: a server item not deployed yet is
	 * added, one whose deployed file differs is updated (an excluded item that is deployed is left
	 * as it is), and a registered item the server no longer lists is removed when its file is
	 * still there. With checkFiles the deployed files are digested; without, the registered
	 * digests are compared.
	 *
	 * @param targetPath folder the items are deployed in
	 * @return false when the closure stopped the comparison or does not let it proceed
	 */
	public static boolean compareItems(ItemGroup group, Item[] local, Item[] remote, Collection added,
			Collection removed, Collection updated, String targetPath, boolean checkFiles, DoClosure closure) {
		ErrorLog.debug("Comparing " + (group == null ? null : group.getName()) + " with " + targetPath);
		Map registered = new HashMap();
		for (int i = 0, n = local == null ? 0 : local.length; i < n; i++) {
			registered.put(local[i].getPath(), local[i]);
		}
		Collection listed = new ArrayList();
		for (int i = 0, n = remote == null ? 0 : remote.length; i < n; i++) {
			Item item = remote[i];
			Item old = (Item) registered.get(item.getPath());
			File deployed = new File(targetPath, item.getPath());
			listed.add(item.getPath());
			if (!deployed.exists()) {
				added.add(item);
			} else if (!item.isExcluded()) {
				String hash;
				if (checkFiles) {
					try {
						hash = FileDigest.digest(deployed);
					} catch (Exception ex) {
						ErrorLog.debug(ex);
						hash = null;
					}
				} else {
					hash = old == null ? null : old.getHash();
				}
				if (hash == null || !hash.equals(item.getHash())) {
					item.getState().setOldHash(hash);
					updated.add(item);
				}
			}
			if (!closure.accept(item, deployed, 1)) {
				return false;
			}
		}
		for (int i = 0, n = local == null ? 0 : local.length; i < n; i++) {
			Item item = local[i];
			if (!listed.contains(item.getPath())) {
				File deployed = new File(targetPath, item.getPath());
				if (deployed.exists()) {
					removed.add(item);
				}
				if (!closure.accept(item, deployed, -1)) {
					return false;
				}
			}
		}
		return closure.proceed();
	}

	/**
	 * Writes the info file for the files of the file sets. Each file is listed by its path under
	 * its set's folder, put under relativeDir when one is given; files the set excludes are listed
	 * as excluded.
	 *
	 * @param releaseDate version of the update program the files need
	 * @param timestamp identifies this generation of the file
	 */
	public static void writeUpdateXml(File file, FilesInfo[] infos, String relativeDir, String build, String version,
			String releaseDate, String timestamp) throws Exception {
		XmlParser parser = new XmlParser();
		DomElement root = parser.createEmptyDocument2().addElement(ROOT_TAG);
		if (build != null) {
			root.setString(AutoUpdateAttributes.BUILD, build);
		}
		if (version != null) {
			root.setString(VERSION, version);
		}
		if (releaseDate != null) {
			root.setString(AutoUpdateAttributes.DATE, releaseDate);
		}
		if (timestamp != null) {
			root.setString(TIME, timestamp);
		}
		String prefix = relativeDir == null ? "" : relativeDir.replace('\\', '/');
		if (prefix.length() > 0 && !prefix.endsWith("/")) {
			prefix += "/";
		}
		for (int i = 0, n = infos == null ? 0 : infos.length; i < n; i++) {
			String dir = infos[i].getDir().getCanonicalPath();
			File[] files = infos[i].getFiles();
			Collection excluded = infos[i].getExcludedFiles();
			for (int j = 0, m = files == null ? 0 : files.length; j < m; j++) {
				File f = files[j];
				if (!f.isFile()) {
					continue;
				}
				String canonical = f.getCanonicalPath();
				String path = canonical.startsWith(dir + File.separator) ? canonical.substring(dir.length() + 1) : f.getName();
				DomElement e = root.appendChildElement(FILE_TAG);
				e.setString(AutoUpdateAttributes.NAME, f.getName());
				e.setString(AutoUpdateAttributes.PATH, prefix + path.replace(File.separatorChar, '/'));
				e.setString(AutoUpdateAttributes.HASH, FileDigest.digest(f));
				e.setLong(AutoUpdateAttributes.SIZE, f.length());
				e.setLong(AutoUpdateAttributes.DATE, f.lastModified());
				e.setBoolean(AutoUpdateAttributes.EXCLUDED, excluded != null && excluded.contains(canonical));
			}
		}
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		if (!parser.saveTo(file, true)) {
			throw new java.io.IOException("Cannot write " + file);
		}
	}
}
