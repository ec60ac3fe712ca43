package app.ui;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import platform.installer.task.FilesInfo;

/**
 * An installation (build 20091104, with the SDE for Eclipse product installed into an IDE folder,
 * a copy model for it and the update synchronizer's folder) and a folder update server (build 20100215: two files changed, one
 * removed), with info files written by PathUtils.writeUpdateXml.
 */
final class UpdateLayout {

	static {
		// the registry entries the updates write go to a folder of their own
		try {
			System.setProperty("java.util.prefs.userRoot", Files.createTempDirectory("prefs").toString());
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}

	final File install;
	final File server;
	final File ide;

	UpdateLayout(File root) throws Exception {
		install = new File(root, "install");
		server = new File(root, "server");
		ide = new File(root, "eclipse");
		jar(new File(install, "lib/core.jar"), "core 1");
		write(new File(install, "readme.txt"), "Read me.");
		write(new File(install, "doc/old.txt"), "old notes");
		write(new File(install, "sde/sdeec/models/sample.vpp"), "sample model 1");
		write(new File(install, "sde/sdeec/vpupdate.xml"),
				"<vpupdate><model><copymodel from=\"sde/sdeec/models/sample.vpp\" to=\"sample/sample.vpp\"/></model></vpupdate>");
		jar(new File(server, "lib/core.jar"), "core 2");
		write(new File(server, "readme.txt"), "Read me.");
		write(new File(server, "sde/sdeec/models/sample.vpp"), "sample model 2");
		Files.copy(new File(install, "sde/sdeec/vpupdate.xml").toPath(), new File(server, "sde/sdeec/vpupdate.xml").toPath());
		writeInfo(install, PathUtils.getUpdateFile(install.getPath(), true), "20091104");
		writeInfo(server, PathUtils.getUpdateFile(server.getPath(), false), "20100215");
		write(new File(ide, "sample/sample.vpp"), "sample model 1");
		write(new File(install, "installed_products.properties"), "sdeec.version=5.1\nsdeec.edition=Enterprise\nsdeec.home="
				+ ide.getAbsolutePath().replace('\\', '/') + "\nsdeec.suite=" + install.getAbsolutePath().replace('\\', '/') + "\n");
		new File(install, "updatesynchronizer").mkdirs();
		ItemGroup.setDisplayPrefix(null);
	}

	/**
	 * A new update session on this installation, told to use the folder server unless a server
	 * URL is given.
	 */
	InstallContext2 session(String mode, String serverUrl) {
		InstallerContext2.getInstance().setSettings(new FileEntry(install));
		UpdateProduct product = new UpdateProduct("Modeling Studio", "studio", "http://localhost:9/servers.xml",
				"http://localhost:9/patch.xml");
		if (serverUrl == null) {
			product.setLocalFile(server.getPath());
		} else {
			product.setServerUrl(serverUrl);
		}
		return new InstallContext2(product, mode);
	}

	static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	static void write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	private static void jar(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		JarOutputStream out = new JarOutputStream(Files.newOutputStream(file.toPath()));
		out.putNextEntry(new JarEntry("core.txt"));
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	private static void writeInfo(File dir, File xml, String build) throws Exception {
		List files = new ArrayList();
		collect(dir, files);
		PathUtils.writeUpdateXml(xml, new FilesInfo[] { new FilesInfo(dir, (File[]) files.toArray(new File[0]), new ArrayList()) },
				null, build, "3.0", "20091104", build);
	}

	private static void collect(File dir, List files) {
		File[] children = dir.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			if (children[i].isDirectory()) {
				collect(children[i], files);
			} else {
				files.add(children[i]);
			}
		}
	}
}
