/*
 * Runs GenerateSDENBUpdateCenter directly in an empty Ant project, without a build file. One test
 * runs it over a NetBeans module folder built in the temp root, with its dependencies and without.
 * The checks cover the written info.xml, the lib10.jar it produces and the product edition file. A
 * third test points the task at a folder that does not exist and checks that the error goes to
 * standard error and no info.xml is written.
 */
package platform.installer.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.apache.tools.ant.Project;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs GenerateSDENBUpdateCenter in an Ant project over a NetBeans module folder, and over a
 * folder that is not there.
 */
public class GenerateSDENBUpdateCenterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The task needs a project set before execute; sdenbDir is the parent folder under which the
	 * task finds sdenb/netbeans.
	 */
	private static void run(File sdenbDir) {
		Project project = new Project();
		project.init();
		GenerateSDENBUpdateCenter task = new GenerateSDENBUpdateCenter();
		task.setProject(project);
		task.setSdenbDir(sdenbDir.getPath());
		task.execute();
	}

	/**
	 * Builds the folder tree the task expects, including temp/sde, where the edition file is
	 * written. It then writes a module jar holding only a manifest and runs the task over the temp
	 * root.
	 */
	private File module(String dependencies) throws Exception {
		File dir = tmp.getRoot();
		new File(dir, "sdenb/netbeans/modules").mkdirs();
		new File(dir, "sdenb/netbeans/lib/vpsdenb/temp/sde").mkdirs();
		Manifest manifest = new Manifest();
		Attributes attrs = manifest.getMainAttributes();
		attrs.put(Attributes.Name.MANIFEST_VERSION, "1.0");
		attrs.putValue("OpenIDE-Module", "com.example.sde.nb/2");
		attrs.putValue("OpenIDE-Module-Name", "Example SDE Module");
		attrs.putValue("OpenIDE-Module-Implementation-Version", "201002150930");
		attrs.putValue("OpenIDE-Module-Specification-Version", "2.5");
		// With null, the dependencies attribute is left out of the manifest entirely.
		if (dependencies != null) {
			attrs.putValue("OpenIDE-Module-Module-Dependencies", dependencies);
		}
		// The jar has no entries besides its manifest, and it is closed at once so the task can
		// read it.
		new JarOutputStream(new FileOutputStream(new File(dir, "sdenb/netbeans/modules/com-vp-vpsde-nb.jar")), manifest).close();
		run(dir);
		return dir;
	}

	@Test
	public void writesTheModuleInfoFromItsManifest() throws Exception {
		File dir = module("org.openide.execution > 1.3");

		String info = new String(Files.readAllBytes(new File(dir, "sdenb/Info/info.xml").toPath()), "UTF-8");
		assertTrue(info.contains("OpenIDE-Module=\"com.example.sde.nb/2\""));
		assertTrue(info.contains("OpenIDE-Module-Name=\"Example SDE Module\""));
		assertTrue(info.contains("OpenIDE-Module-Implementation-Version=\"201002150930\""));
		assertTrue(info.contains("OpenIDE-Module-Specification-Version=\"2.5\""));
		// The '>' in the dependency value must be escaped as &gt; inside the XML attribute.
		assertTrue(info.contains("OpenIDE-Module-Module-Dependencies=\"org.openide.execution &gt; 1.3\""));
		// Opening lib10.jar as a JarFile fails unless the task wrote a readable jar there.
		new JarFile(new File(dir, "sdenb/netbeans/lib/vpsdenb/lib10.jar")).close();
		Properties props = new Properties();
		FileInputStream in = new FileInputStream(new File(dir, "sdenb/netbeans/lib/vpsdenb/temp/sde/product_edition.properties"));
		props.load(in);
		in.close();
		// The edition file written into temp/sde must name the product SDE-NB.
		assertEquals("SDE-NB", props.getProperty("product"));
	}

	@Test
	public void writesAModuleWithoutDependencies() throws Exception {
		File dir = module(null);

		String info = new String(Files.readAllBytes(new File(dir, "sdenb/Info/info.xml").toPath()), "UTF-8");
		// A missing dependencies attribute is written as an empty attribute, not left out.
		assertTrue(info.contains("OpenIDE-Module-Module-Dependencies=\"\""));
	}

	@Test
	public void reportsAMissingFolder() {
		File missing = new File(tmp.getRoot(), "missing");
		PrintStream err = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setErr(new PrintStream(captured));
		try {
			run(missing);
		} finally {
			// Standard error is restored in finally so that a throwing task cannot leave it
			// redirected for later tests.
			System.setErr(err);
		}
		assertTrue(captured.toString().contains("java.io.FileNotFoundException"));
		// Nothing may be written under the missing folder.
		assertFalse(new File(missing, "sdenb/Info/info.xml").exists());
	}
}
