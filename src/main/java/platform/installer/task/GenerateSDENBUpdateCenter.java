/*
 * Ant task that prepares an SDENB directory tree for packaging. It creates placeholder jars
 * lib01.jar through lib10.jar plus d1.jar and d2.jar under sdenb/netbeans/lib/vpsdenb. It then
 * writes a NetBeans autoupdate info.xml whose manifest attributes are copied from the
 * com-vp-vpsde-nb.jar module, and finally writes product_edition.properties. Every path is
 * resolved against sdenbDir; if that is unset, File treats the null parent as absent and the paths
 * resolve against the working directory. Each step catches its own I/O errors and prints them, so
 * an I/O failure in one step neither stops the later steps nor fails the build.
 */
package platform.installer.task;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class GenerateSDENBUpdateCenter extends Task {
    // Generates "info.xml" and touches empty "lib*.jar" files when creating SDENB installer
    private String sdenbDir; // the path of the parent dir of SDENB

    public String getSdenbDir() {
        return sdenbDir;
    }

    public void setSdenbDir(String sdenbDir) {
        this.sdenbDir = sdenbDir;
    }

    public void execute() throws BuildException {
        // The "00" pattern pads to two digits, so i = 1 gives lib01.jar and i = 10 gives
        // lib10.jar.
        DecimalFormat df = new DecimalFormat("00");
        for (int i = 1; i <= 10; ++i) {
            String pluginName = "lib" + df.format(i) + ".jar";
            File plugin = new File(sdenbDir, "sdenb/netbeans/lib/vpsdenb/" + pluginName);
            // A jar that already exists is left untouched, so rerunning the task never overwrites
            // real content at these paths.
            createEmptyJar(plugin);
        }
        File d1 = new File(sdenbDir, "sdenb/netbeans/lib/vpsdenb/d1.jar");
        File d2 = new File(sdenbDir, "sdenb/netbeans/lib/vpsdenb/d2.jar");
        createEmptyJar(d1);
        createEmptyJar(d2);
        // None of these steps reads another's output, so their order only decides what has been
        // written if a later step throws.
        writeInfoXml();
        writeProductEditionProperties();
    }

    private void writeProductEditionProperties() {
        // FileOutputStream does not create the temp/sde directories, so they must already exist;
        // otherwise the exception is printed and no file is written.
        File propFile = new File(sdenbDir, "sdenb/netbeans/lib/vpsdenb/temp/sde/product_edition.properties");
        Properties props = new Properties();
        props.setProperty("product", "SDE-NB");
        props.setProperty("edition", "Enterprise");
        try {
            FileOutputStream out = new FileOutputStream(propFile);
            try {
                // A null comment means store writes only its usual timestamp comment line before
                // the escaped key/value pairs.
                props.store(out, null);
            } finally {
                // Closing in finally releases the stream even when store throws.
                out.close();
            }
        } catch (IOException ioE) {
            ioE.printStackTrace();
        }
    }

    private void writeInfoXml() {
        File infoXml = new File(sdenbDir, "sdenb/Info/info.xml");
        Attributes attrs = null;

        // Default values
        String implVersion = "200409220845";
        // These fallbacks stay in force if the module jar cannot be opened. The ">" is already
        // escaped as &gt; because the value goes straight into an XML attribute.
        String dependencies = "org.netbeans.api.java/1, org.openide.loaders, org.openide.execution &gt; 1.3, org.netbeans.modules.java.platform/0, org.netbeans.modules.java.project/0,  org.netbeans.modules.junit/2, org.netbeans.modules.project.ant/0, org.netbeans.modules.projectapi/0, org.netbeans.modules.project.libraries/0, org.netbeans.modules.projectuiapi/0, org.netbeans.modules.queries/0, org.netbeans.modules.projectui, org.netbeans.libs.commons_logging/1 &gt; 1.0";
        String name = "Example Tools Smart Development NetBeans Edition Installation";
        String codenameBase = "com.vp.vpsde.nb/1";
        String specVersion = "1.0";

        try {
            // Each attribute read below overwrites its fallback as soon as it succeeds, so an
            // IOException part way through leaves earlier values from the jar mixed with later
            // fallbacks.
            JarFile jar = new JarFile(new File(sdenbDir, "sdenb/netbeans/modules/com-vp-vpsde-nb.jar"));
            try {
            attrs = jar.getManifest().getMainAttributes();
            implVersion = attrs.getValue("OpenIDE-Module-Implementation-Version");
            // Only ">" is escaped, as a literal regex; for example "org.openide.execution > 1.3"
            // becomes "org.openide.execution &gt; 1.3". Other XML-special characters pass through
            // unchanged. A manifest without the attribute gives an empty list, as the module
            // depends on no other module.
            String deps = attrs.getValue("OpenIDE-Module-Module-Dependencies");
            dependencies = deps == null ? "" : deps.replaceAll(">", "&gt;");
            name = attrs.getValue("OpenIDE-Module-Name");
            codenameBase = attrs.getValue("OpenIDE-Module");
            specVersion = attrs.getValue("OpenIDE-Module-Specification-Version");
            } finally {
                jar.close();
            }
        } catch (IOException ioE) {
            ioE.printStackTrace();
        }

        // mkdir creates only the Info directory itself, so its sdenb parent must already exist for
        // the writer below to open the file.
        infoXml.getParentFile().mkdir();
        BufferedWriter out = null;
        // The release date is the local date when the task runs, formatted with slashes, for
        // example 2/3 of a month gives a two-digit day and month.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String dateStr = sdf.format(new Date());
        try {
            out = new BufferedWriter(new FileWriter(infoXml));
            StringBuffer sb = new StringBuffer();
            // The module element's codenamebase is fixed text without the slash-number suffix,
            // while the manifest element below uses the codenameBase value read from the jar.
            sb.append(
              "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
              "<!DOCTYPE module PUBLIC \"-//NetBeans//DTD Autoupdate Module Info 2.5//EN\" \"http://www.netbeans.org/dtds/autoupdate-info-2_5.dtd\">\n" +
              "<module codenamebase=\"com.vp.vpsde.nb\" distribution=\"\" downloadsize=\"0\" homepage=\"http://www.exampletools.example\" license=\"VP\" moduleauthor=\"Example Tools Ltd\" needsrestart=\"false\" releasedate=\"")
              .append(dateStr)
              .append("\">\n");
            // Every value read from the jar is inserted without escaping, apart from the ">"
            // handled earlier, so a quote or ampersand in it would end up raw in the attribute.
            sb.append("\t<manifest AutoUpdate-Show-In-Client=\"true\" OpenIDE-Module=\"")
            .append(codenameBase)
            .append("\" OpenIDE-Module-Display-Category=\"Tools\" OpenIDE-Module-Implementation-Version=\"")
            .append(implVersion)
            .append("\" OpenIDE-Module-Java-Dependencies=\"Java &gt; 1.4\" OpenIDE-Module-Long-Description=\"Smart Development Environment for NetBeans\" OpenIDE-Module-Module-Dependencies=\"")
            .append(dependencies)
            .append("\" OpenIDE-Module-Name=\"")
            .append(name)
            .append("\" OpenIDE-Module-Short-Description=\"SDE-NB\" OpenIDE-Module-Specification-Version=\"")
            .append(specVersion)
            .append("\"/>\n");
            sb.append("\t<license name=\"VP\">\n");
            // The license text is appended as is, without XML escaping, so any text added here
            // must avoid raw "<" and "&".
            sb.append(
              "Example Tools Smart Development Environment Enterprise Edition for NetBeans License Agreement\n" +
              " \n" +
              "THE USE OF THE SOFTWARE LICENSED TO YOU IS SUBJECT TO THE TERMS AND CONDITIONS OF THIS SOFTWARE LICENSE AGREEMENT. BY INSTALLING, COPYING, OR OTHERWISE USING THE SOFTWARE, YOU ACKNOWLEDGE THAT YOU HAVE READ THIS AGREEMENT, UNDERSTAND IT, AND AGREE TO BE BOUNDED BY ALL OF THE TERMS AND CONDITIONS OF THIS SOFTWARE LICENSE AGREEMENT.\n" +
              " \n" +
              "1. Limited License Grant. Example Tools grants you (\"the Licensee\") a personal, non-exclusive, non-transferable, limited, perpetual, revocable license to install and to use Example Tools Products (\"the Software\" or \"the Product\"). The Licensee must not re-distribute the Software in whole or in part, either separately or included with a product.\n" +
              " \n" +
              "2. Restrictions. The Software is confidential copyrighted information of Example Tools, and Example Tools and/or its licensors retain title to all copies. The Licensee shall not modify, adapt, decompile, disassemble, decrypt, extract, or otherwise reverse engineer the Software. Software may not be leased, rented, transferred, distributed, assigned, or sublicensed, in whole or in part. The Software contains valuable trade secrets. The Licensee promises not to extract any information or concepts from it as part of an effort to compete with the licensor, nor to assist anyone else in such an effort. The Licensee agrees not to remove, modify, delete or destroy any proprietary right notices of Example Tools and its licensors, including copyright notices, in the Software.\n" +
              " \n" +
              "3. Disclaimer of Warranty. The software and documentation are provided \"AS IS,\" WITH NO WARRANTIES WHATSOEVER. ALL EXPRESS OR IMPLIED REPRESENTATIONS AND WARRANTIES, INCLUDING ANY IMPLIED WARRANTY OF MERCHANTABILITY, FITNESS FOR A PARTICULAR PURPOSE, TITLE OR NON-INFRINGEMENT, ARE HEREBY EXCLUDED. THE ENTIRE RISK AS TO SATISFACTORY QUALITY, PERFORMANCE, ACCURACY AND EFFORT IS WITH THE LICENSEE. THERE IS NO WARRANTY THE DOCUMENTATION, Example Tools' EFFORTS OR THE LICENSED SOFTWARE WILL FULFILL ANY OF LICENSEE'S PARTICULAR PURPOSES OR NEEDS. IF THESE WARRANTIES ARE UNENFORCEABLE UNDER APPLICABLE LAW, THEN Example Tools DISCLAIMS SUCH WARRANTIES TO THE MAXIMUM EXTENT PERMITTED BY SUCH APPLICABLE LAW.\n" +
              " \n" +
              "4. Limitation of Liability. Example Tools AND ITS LICENSORS SHALL NOT BE LIABLE FOR ANY DAMAGES SUFFERED BY THE LICENSEE OR ANY THIRD PARTY AS A RESULT OF USING OR DISTRIBUTING SOFTWARE. IN NO EVENT WILL Example Tools OR ITS LICENSORS BE LIABLE FOR ANY LOST REVENUE, PROFIT OR DATA, OR FOR DIRECT, INDIRECT, EXEMPLARY, SPECIAL, CONSEQUENTIAL, INCIDENTAL OR PUNITIVE DAMAGES, HOWEVER CAUSED AND REGARDLESS OF THE THEORY OF LIABILITY, ARISING OUT OF THE USE OF OR INABILITY TO USE THE SOFTWARE, EVEN IF Example Tools HAS BEEN ADVISED OF THE POSSIBILITY OF SUCH DAMAGES.\n" +
              " \n" +
              "5. Termination. The Licensee may terminate this License at any time by destroying all copies of Software. Example Tools will not be obligated to refund any License Fees, if any, paid by the Licensee for such termination. This License will terminate immediately without notice from Example Tools if the Licensee fails to comply with any provision of this License. Upon such termination, the Licensee must destroy all copies of the Software. Example Tools reserves all rights to terminate this License.\n" +
              " \n" +
              "SPECIFIC DISCLAIMER FOR HIGH-RISK ACTIVITIES. The SOFTWARE is not designed or intended for use in high-risk activities including, without restricting the generality of the foregoing, on-line control of aircraft, air traffic, aircraft navigation or aircraft communications; or in the design, construction, operation or maintenance of any nuclear facility. Example Tools disclaims any express or implied warranty of fitness for such purposes or any other purposes.\n" +
              " \n" +
              "NOTICE. The Product is not intended for personal, family or household use; rather, it is intended exclusively for professional use. Its utilization requires skills that differ from those needed to use consumer software products such as word processing or spreadsheet software.\n" +
              " \n" +
              "GOVERNMENT RIGHTS: If the Software is licensed by or on behalf of a unit or agency of any government, the Licensee agrees that the Software is \"commercial computer software\", \"commercial computer software documentation\" or similar terms and that, in the absence of a written agreement to the contrary, the Licensee's rights with respect to the Software are limited by the terms of this Agreement.\n" +
              " \n" +
              "Acknowledgements\n" +
              "\n" +
              "This Product includes software developed by the Apache Software Foundation (http://www.apache.org). Copyright \u00a91999 The Apache Software Foundation. All rights reserved.\n"
            );
            sb.append("\t</license>\n");
            sb.append("</module>");
            // The whole document is built in memory and written in a single call, so an exception
            // while building leaves the file created but empty.
            out.write(sb.toString());
        } catch (IOException ioE) {
            ioE.printStackTrace();
        } finally {
            try {
                // the writer is null when the file could not be opened
                if (out != null) {
                    out.close();
                }
            } catch (IOException ioE) {
                ioE.printStackTrace();
            }
        }
    }

    /**
     * Writes a jar that contains only an empty default manifest. The parent directory must already
     * exist, or FileNotFoundException is printed and no file appears.
     */
    private void createEmptyJar(File f) {
        if (!f.exists()) {
            try {
                // Closing the stream finishes the archive, so the result is a valid, openable jar
                // rather than a zero-byte file.
                JarOutputStream jOut = new JarOutputStream(new FileOutputStream(f), new Manifest());
                jOut.close();
            } catch (FileNotFoundException fnfE) {
                fnfE.printStackTrace();
            } catch (IOException ioE) {
                ioE.printStackTrace();
            }
        }
    }
}
