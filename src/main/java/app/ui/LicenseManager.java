/*
 * Finds license files in a directory, reads product rows out of them in three formats, maps full
 * product names to codes and editions, and applies the matching licenses to product contexts.
 * findLicenseFiles picks candidates by name. LicenseFile calls getLicenseEntries and
 * resolveProductCode for each file. applyLicenses then matches each ProductLicense against each
 * ProductContext and records the edition and license file on the context. Separately,
 * importLicenseFile copies archive entries into a directory under the user's home, remembering
 * handled paths in a shared static collection.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.zip.ZipInputStream;

public class LicenseManager {

    /**
     * Names looked up in the key-file XML: each LicenseKey child of the root holds ProductName and
     * ProductVersion children, and the wanted string in each is read under value, with null when
     * it is absent.
     */
    private static final String licenseKeyProperty = "LicenseKey";
    private static final String productNameProperty = "ProductName";
    private static final String productVersionProperty = "ProductVersion";
    private static final String valueProperty = "value";

    /**
     * Canonical paths of every file importLicenseFile has handled, whether the copy worked or not;
     * static, so the record is shared by all callers and nothing shown removes entries.
     */
    private static final Collection importedFiles = new ArrayList();

    /**
     * Holds only static members; the private constructor prevents instances.
     */
    private LicenseManager() {
    }

    /**
     * Gives each product context at most one primary license. Files with no recognised products
     * are dropped, then every context each license matches is examined. The first license to match
     * a context sets its edition and records its source file on the settings; any later matching
     * license can only add an edition. A null or empty file array returns at once; a null context
     * array still parses the files but matches nothing.
     */
    public static void applyLicenses(ProductContext[] productEntries, File[] licenseFiles) {
        if ((licenseFiles == null) || (licenseFiles.length == 0)) {
            return;
        }

        int numProduct = 0;
        if (productEntries != null) {
            numProduct = productEntries.length;
        }

        Collection col = new ArrayList();
        // Walking backwards puts licenses from the last file first, so they reach each context
        // first and win the primary edition and file. Example: files {a, b} both covering one
        // product give b's edition and file, and a can only add an edition.
        for (int i = licenseFiles.length - 1; i >= 0; i--) {
            LicenseFile licenseFile = new LicenseFile(licenseFiles[i]);
            if (licenseFile.products != null) {
                col.add(licenseFile);
            }
        }
        // Stays null when no file yielded a product, so numLicense stays 0 and the matching loop
        // does nothing.
        LicenseFile[] licenses = null;
        if (col.size() > 0) {
            licenses = new LicenseFile[col.size()];
            col.toArray(licenses);
        }

        int numLicense = 0;
        if (licenses != null) {
            numLicense = licenses.length;
        }

        // col now holds contexts already licensed; contains relies on ProductContext equals, so of
        // two equal contexts only the first gets setEdition and setLicenseFile.
        col = new ArrayList();
        for (int i = 0; i < numLicense; i++) {
            LicenseFile licenseFile = licenses[i];
            ProductLicense[] productLicense = licenseFile.products;
            int numProductLicense = 0;
            if (productLicense != null) {
                numProductLicense = productLicense.length;
            }
            for (int j = 0; j < numProductLicense; j++) {
                ProductLicense license = productLicense[j];
                for (int k = 0; k < numProduct; k++) {
                    ProductContext productEntry = productEntries[k];
                    if (license.matches(productEntry)) {
                        // Not yet licensed: this license becomes the context's primary one.
                        if (!col.contains(productEntry)) {
                            col.add(productEntry);
                            productEntry.setEdition(ProductLicense.getEdition(license));
                            productEntry.getSettings().setLicenseFile(licenseFile.file, true);
                        } else {
                            // already licensed by an earlier file
                            String[] editions = productEntry.getEditions();
                            // A later license is checked against the list from getEditions, and a
                            // null list adds nothing. Example: editions {Standard, Professional},
                            // settings name Modeler, license edition Professional: index 0 fails
                            // both tests, index 1 is equal, so addEdition(Professional) runs and
                            // the loop stops.
                            int numEditions = editions == null ? 0 : editions.length;
                            for (int l = 0; l < numEditions; l++) {
                                if (ProductLicense.getEdition(license).equals(editions[l])) {
                                    productEntry.getSettings().addEdition(ProductLicense.getEdition(license));
                                    // Setting l to numEditions ends the loop after the first hit,
                                    // so an edition is added at most once per license.
                                    l = numEditions;
                                } else if (ProductLicense.getEdition(license).equals(productEntry.getSettings().getName())) {
                                    l = numEditions;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the files in workDir, or in the current directory when it is null, whose names end
     * in .zvpl or are exactly floatinglicense.keys, matched case-sensitively. listFiles gives null
     * when the path is not a readable directory, which counts as no files. The result is null
     * rather than an empty array when nothing matches, and keeps the order listFiles returned.
     */
    public static File[] findLicenseFiles(final File workDir) {
        File dir = workDir;
        if (workDir == null) {
            dir = new File(".");
        }
        File[] files = dir.listFiles();
        int numFiles = files == null ? 0 : files.length;
        Collection fileList = new ArrayList();
        for (int i = 0; i < numFiles; i++) {
            File file = files[i];
            if ((file.getName().endsWith(".zvpl")) || ("floatinglicense.keys".equals(file.getName()))) {
                fileList.add(file);
            }
        }
        if (fileList.size() > 0) {
            File[] result = new File[fileList.size()];
            fileList.toArray(result);
            return result;
        }
        return null;
    }

    /**
     * Runs all three readers on the same file regardless of its name, since each returns null for
     * content it does not recognise. Their rows of {product name, version or null} are joined in a
     * fixed order: key-file rows, then the readTeamworkEntries row, then the readFloatingEntries
     * row. Example: two key rows plus a floating row give resultLength 3 with the floating row
     * last. With no rows at all the result is null.
     */
    private static String[][] readLicenseEntries(final File licenseFile) {
        String[][][] entries = new String[][][]{
            readKeyFileEntries(licenseFile),
            readTeamworkEntries(licenseFile),
            readFloatingEntries(licenseFile)
        };

        int numFiles = entries.length;
        int resultLength = 0;
        for (int i = 0; i < numFiles; i++) {
            String[][] files = entries[i];
            resultLength += files == null ? 0 : files.length;
        }
        String[][] result = null;
        if (resultLength > 0) {
            int y = 0;
            // The two-slot rows allocated here are replaced by the readers' own arrays, copied by
            // reference.
            result = new String[resultLength][2];
            for (int i = 0; i < numFiles; i++) {
                String[][] files = entries[i];
                int len = files == null ? 0 : files.length;
                if (len > 0) {
                    for (int j = 0; j < len; j++) {
                        result[y++] = files[j];
                    }
                }
            }
        }
        return result;
    }

    /**
     * Reads the file, after its first two bytes, as an archive whose unflagged payloads are XML
     * documents listing LicenseKey elements. Keys naming the same product merge into one {name,
     * version} row holding the greatest version string. The stream is closed after success and
     * after a parse failure alike. An exception before the final array is built is logged and
     * leaves the result null, so one bad payload drops every row from this file.
     */
    private static String[][] readKeyFileEntries(final File licenseFile) {
        String[][] result = null;
        try {
            InputStream in = new FileInputStream(licenseFile);
            try {
                in.skip(2);

                ZipArchive archive = new ZipArchive(in);
                Payload[] payloads = archive.toArray();
                // An archive with no payloads goes straight to the close and returns null, not an
                // empty array.
                int numFile = payloads == null ? 0 : payloads.length;
                if (numFile > 0) {
                    Collection col = new ArrayList();
                    for (int i = 0; i < numFile; i++) {
                        Payload payload = payloads[i];
                        // Flagged payloads are skipped without parsing.
                        if (payload.isFlag()) {
                            continue;
                        }
                        // new String(byte[]) decodes the payload with the platform default
                        // charset.
                        XmlDocument xmlDoc = new XmlParser().loadFromString(new String(payload.getData()));
                        Iterator it = xmlDoc.getRootElement().childElementIterator(LicenseManager.licenseKeyProperty);
                        if (it != null) {
                            while (it.hasNext()) {
                                DomElement ele = (DomElement) it.next();
                                // Takes the first ProductName child; a key whose value is missing
                                // there is skipped.
                                String productName = ele.getChildElementNamed(LicenseManager.productNameProperty, 0).getStringOrDefault(LicenseManager.valueProperty, (String) null);
                                if (productName != null) {
                                    String[] e = null;
                                    // Linear search for an existing row with the same name; the
                                    // loop condition stops at the first hit, so names stay unique
                                    // in col.
                                    for (Iterator it2 = col.iterator(); (e == null) && it2.hasNext();) {
                                        String[] entry = (String[]) it2.next();
                                        if (entry[0].equals(productName)) {
                                            e = entry;
                                        }
                                    }
                                    if (e == null) {
                                        e = new String[2];
                                        e[0] = productName;
                                        col.add(e);
                                    }
                                    DomElement version = ele.getChildElementNamed(LicenseManager.productVersionProperty, 0);
                                    if (version != null) {
                                        String v = version.getStringOrDefault(LicenseManager.valueProperty, (String) null);
                                        if (v != null) {
                                            // Versions compare as plain strings, not numbers.
                                            // Example: with 1.10 stored, a key with 1.2 replaces
                                            // it because 2 sorts after 1 at the third character. A
                                            // key without a version never clears a stored one, and
                                            // a product seen only without versions keeps null,
                                            // which ProductLicense treats as any version.
                                            if ((e[1] == null) || (e[1].compareTo(v) < 0)) {
                                                e[1] = v;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    result = new String[col.size()][2];
                    int i = 0;
                    for (Iterator it2 = col.iterator(); it2.hasNext();) {
                        result[i++] = (String[]) it2.next();
                    }
                }
            } catch (Exception ex) {
                ErrorLog.error(ex);
            }
            // Reached after the inner catch too, so a parse failure still closes the stream; only
            // a failure opening or closing it lands in the outer catch.
            in.close();
        } catch (Exception ex) {
            ErrorLog.error(ex);
        }
        return result;
    }

    /**
     * Recognises a file whose bytes after a 32-byte header form a zip stream whose first entry is
     * XML with a positive qty and a non-null hash on its root. Such a file yields the single row
     * {vpts, null}, whose null version matches any version of that product. A missing file returns
     * null without being opened.
     */
    private static String[][] readTeamworkEntries(final File licenseFile) {
        String[][] result = null;
        if (licenseFile.exists()) {
            try {
                InputStream in = new FileInputStream(licenseFile);
                in.skip(32);   // skip 32-byte header
                ZipInputStream zIn = new ZipInputStream(in);
                try {
                    zIn.getNextEntry();

                    // The entry is read in 1024-byte chunks, each decoded to text with the default
                    // charset, then re-encoded to bytes for the parser.
                    StringBuffer xmlBuf = new StringBuffer(4096);
                    byte[] buf = new byte[1024];
                    int readCnt = zIn.read(buf);
                    while (readCnt > -1) {
                        xmlBuf.append(new String(buf, 0, readCnt));
                        readCnt = zIn.read(buf);
                    }

                    byte[] xmlByte = xmlBuf.toString().getBytes();
                    ByteArrayInputStream xmlIn = new ByteArrayInputStream(xmlByte);
                    DomElement root = new XmlParser().loadFromStream(xmlIn).getRootElement();
                    // qty defaults to -1 and hash to null, so a root lacking either fails the test
                    // below and the result stays null.
                    int qty = root.getIntOrDefault("qty", -1);
                    String hash = root.getStringOrDefault("hash", (String) null);
                    if ((hash != null) && (qty > 0)) {
                        result = new String[][]{{"vpts", null}
                        };
                    }
                } catch (Exception ex) {
                    // A parse failure logs only a message with the file name, not the exception;
                    // zIn is still closed below.
                    ErrorLog.message("not Teamwork License: " + licenseFile);
                }
                zIn.close();
            } catch (Exception ex) {
                ErrorLog.error(ex);
            }
        }
        return result;
    }

    /**
     * Recognises a file by name alone: an existing file named exactly floatinglicense.keys yields
     * one row {vpfls, null}, and its contents are never read.
     */
    private static String[][] readFloatingEntries(final File licenseFile) {
        String[][] result = null;
        if (licenseFile.exists()) {
            if ("floatinglicense.keys".equals(licenseFile.getName())) {
                result = new String[][]{{"vpfls", null}
                };
            }
        }
        return result;
    }

    /**
     * Copies every archive entry whose name ends in .vpl, read after a 2-byte header, into new
     * numbered files in the .vplls directory under user.home. The canonical path is recorded at
     * the end whether or not the copy worked, so a file whose path resolves is processed once per
     * process. If getCanonicalPath throws, the check is skipped and the file is processed anyway.
     */
    public static void importLicenseFile(final File licenseFile) {
        try {
            if (importedFiles.contains(licenseFile.getCanonicalPath())) {
                return; // already processed once
            }
        } catch (Exception ex) {
        }
        File vplDir = new File(System.getProperty("user.home"), ".vplls");
        try {
            FileInputStream in = new FileInputStream(licenseFile);
            try {
                in.skip(2); // skip 2-byte header
                // The buffer is sized from available(), the count the stream reports as readable
                // without blocking, and the whole array goes to ZipArchive.
                byte[] inData = new byte[in.available()];
                in.read(inData);

                ZipArchive archive = new ZipArchive(inData);
                for (Iterator it = archive.iterator(); it.hasNext();) {
                    Payload payload = (Payload) it.next();
                    if (payload.getName().endsWith(".vpl") == false) {
                        continue;
                    }
                    // A fresh name is chosen for each payload after the previous file was written,
                    // so two payloads imported into an empty directory land in license1.vpl and
                    // license2.vpl.
                    String newFileName = nextLicenseFileName(vplDir);
                    File newFile = new File(vplDir, newFileName);
                    byte[] data = payload.getData();
                    FileOutputStream out = new FileOutputStream(newFile);
                    try {
                        out.write(data);
                    } catch (Exception ex) {
                        // A write failure is logged and the loop moves on; out is closed below
                        // either way.
                        ErrorLog.warning("failed ont import license key");
                        ErrorLog.error(ex);
                    }
                    out.close();
                }
            } catch (Exception ex) {
                ErrorLog.warning("failed on import license key");
                ErrorLog.error(ex);
            }
            in.close();
        } catch (Exception ex) {
            ErrorLog.warning("failed on import license key");
            ErrorLog.error(ex);
        }
        try {
            importedFiles.add(licenseFile.getCanonicalPath());
        } catch (Exception ex) {
        }
    }

    /**
     * Returns the lowest licenseN.vpl name not present in vplDir, creating the directory when it
     * is missing. Because count++ yields the old value, the first loop pass rebuilds license1.vpl.
     * Example: with license1 and license2 present, the names checked are license1, license1,
     * license2, license3, and license3.vpl is returned. If a plain file occupies the path, mkdirs
     * creates nothing, license1.vpl is returned, and the caller's write fails into its logged
     * catch.
     */
    private static String nextLicenseFileName(final File vplDir) {
        String result = null;
        if (vplDir.exists() && vplDir.isDirectory()) {
            int count = 1;
            result = "license" + count + ".vpl";
            while (new File(vplDir, result).exists()) {
                result = "license" + (count++) + ".vpl";
            }
        } else {
            vplDir.mkdirs();
            result = "license1.vpl";
        }
        return result;
    }

    /**
     * Maps an exact, case-sensitive full product name to a short product code and writes the
     * edition word into edition[0], so callers must pass an array of length at least one. Names
     * form families sharing one code, with the edition taken from the name. An unknown or null
     * name logs a warning, returns null and leaves edition[0] unchanged, which LicenseFile treats
     * as no license.
     */
    private static String mapProductName(final String productName, final String[] edition) {
        String productCode = null;

        if ("Visual Paradigm for UML Enterprise Edition".equals(productName)) {
            productCode = "VP-UML";
            edition[0] = "Enterprise";
        } else if ("Visual Paradigm for UML Professional Edition".equals(productName)) {
            productCode = "VP-UML";
            edition[0] = "Professional";
        } else if ("Visual Paradigm for UML Standard Edition".equals(productName)) {
            productCode = "VP-UML";
            edition[0] = "Standard";
        } else if ("Visual Paradigm for UML Modeler Edition".equals(productName)) {
            productCode = "VP-UML";
            edition[0] = "Modeler";
        } else if ("Visual Paradigm for UML Personal Edition".equals(productName)) {
            productCode = "VP-UML";
            edition[0] = "Personal";
        } else if ("Visual Paradigm for UML Community Edition".equals(productName)) {
            productCode = "VP-UML";
            edition[0] = "Community";
        } else if ("Visual Paradigm for UML Viewer Edition".equals(productName)) {
            productCode = "VP-UML";
            edition[0] = "Viewer";

        } else if ("Smart Development Environment Enterprise Edition for Eclipse".equals(productName)) {
            productCode = "SDE-EC";
            edition[0] = "Enterprise";
        } else if ("Smart Development Environment Professional Edition for Eclipse".equals(productName)) {
            productCode = "SDE-EC";
            edition[0] = "Professional";
        } else if ("Smart Development Environment Standard Edition for Eclipse".equals(productName)) {
            productCode = "SDE-EC";
            edition[0] = "Standard";
        } else if ("Smart Development Environment Modeler Edition for Eclipse".equals(productName)) {
            productCode = "SDE-EC";
            edition[0] = "Modeler";
        } else if ("Smart Development Environment Personal Edition for Eclipse".equals(productName)) {
            productCode = "SDE-EC";
            edition[0] = "Personal";
        } else if ("Smart Development Environment Community Edition for Eclipse".equals(productName)) {
            productCode = "SDE-EC";
            edition[0] = "Community";
        } else if ("Smart Development Environment Viewer Edition for Eclipse".equals(productName)) {
            productCode = "SDE-EC";
            edition[0] = "Viewer";

        } else if ("Smart Development Environment Enterprise Edition for JBuilder".equals(productName)) {
            productCode = "SDE-JB";
            edition[0] = "Enterprise";
        } else if ("Smart Development Environment Professional Edition for JBuilder".equals(productName)) {
            productCode = "SDE-JB";
            edition[0] = "Professional";
        } else if ("Smart Development Environment Standard Edition for JBuilder".equals(productName)) {
            productCode = "SDE-JB";
            edition[0] = "Standard";
        } else if ("Smart Development Environment Modeler Edition for JBuilder".equals(productName)) {
            productCode = "SDE-JB";
            edition[0] = "Modeler";
        } else if ("Smart Development Environment Personal Edition for JBuilder".equals(productName)) {
            productCode = "SDE-JB";
            edition[0] = "Personal";
        } else if ("Smart Development Environment Community Edition for JBuilder".equals(productName)) {
            productCode = "SDE-JB";
            edition[0] = "Community";
        } else if ("Smart Development Environment Viewer Edition for JBuilder".equals(productName)) {
            productCode = "SDE-JB";
            edition[0] = "Viewer";

        } else if ("Smart Development Environment Enterprise Edition for NetBeans".equals(productName)) {
            productCode = "SDE-NB";
            edition[0] = "Enterprise";
        } else if ("Smart Development Environment Professional Edition for NetBeans".equals(productName)) {
            productCode = "SDE-NB";
            edition[0] = "Professional";
        } else if ("Smart Development Environment Standard Edition for NetBeans".equals(productName)) {
            productCode = "SDE-NB";
            edition[0] = "Standard";
        } else if ("Smart Development Environment Modeler Edition for NetBeans".equals(productName)) {
            productCode = "SDE-NB";
            edition[0] = "Modeler";
        } else if ("Smart Development Environment Personal Edition for NetBeans".equals(productName)) {
            productCode = "SDE-NB";
            edition[0] = "Personal";
        } else if ("Smart Development Environment Community Edition for NetBeans".equals(productName)) {
            productCode = "SDE-NB";
            edition[0] = "Community";
        } else if ("Smart Development Environment Viewer Edition for NetBeans".equals(productName)) {
            productCode = "SDE-NB";
            edition[0] = "Viewer";

        } else if ("Smart Development Environment Enterprise Edition for IntelliJ".equals(productName)) {
            productCode = "SDE-IJ";
            edition[0] = "Enterprise";
        } else if ("Smart Development Environment Professional Edition for IntelliJ".equals(productName)) {
            productCode = "SDE-IJ";
            edition[0] = "Professional";
        } else if ("Smart Development Environment Standard Edition for IntelliJ".equals(productName)) {
            productCode = "SDE-IJ";
            edition[0] = "Standard";
        } else if ("Smart Development Environment Modeler Edition for IntelliJ".equals(productName)) {
            productCode = "SDE-IJ";
            edition[0] = "Modeler";
        } else if ("Smart Development Environment Personal Edition for IntelliJ".equals(productName)) {
            productCode = "SDE-IJ";
            edition[0] = "Personal";
        } else if ("Smart Development Environment Community Edition for IntelliJ".equals(productName)) {
            productCode = "SDE-IJ";
            edition[0] = "Community";
        } else if ("Smart Development Environment Viewer Edition for IntelliJ".equals(productName)) {
            productCode = "SDE-IJ";
            edition[0] = "Viewer";

        } else if ("Smart Development Environment Enterprise Edition for JDeveloper".equals(productName)) {
            productCode = "SDE-JD";
            edition[0] = "Enterprise";
        } else if ("Smart Development Environment Professional Edition for JDeveloper".equals(productName)) {
            productCode = "SDE-JD";
            edition[0] = "Professional";
        } else if ("Smart Development Environment Standard Edition for JDeveloper".equals(productName)) {
            productCode = "SDE-JD";
            edition[0] = "Standard";
        } else if ("Smart Development Environment Modeler Edition for JDeveloper".equals(productName)) {
            productCode = "SDE-JD";
            edition[0] = "Modeler";
        } else if ("Smart Development Environment Personal Edition for JDeveloper".equals(productName)) {
            productCode = "SDE-JD";
            edition[0] = "Personal";
        } else if ("Smart Development Environment Community Edition for JDeveloper".equals(productName)) {
            productCode = "SDE-JD";
            edition[0] = "Community";
        } else if ("Smart Development Environment Viewer Edition for JDeveloper".equals(productName)) {
            productCode = "SDE-JD";
            edition[0] = "Viewer";

        } else if ("Smart Development Environment Enterprise Edition for WebLogic Workshop".equals(productName)) {
            productCode = "SDE-WW";
            edition[0] = "Enterprise";
        } else if ("Smart Development Environment Professional Edition for WebLogic Workshop".equals(productName)) {
            productCode = "SDE-WW";
            edition[0] = "Professional";
        } else if ("Smart Development Environment Standard Edition for WebLogic Workshop".equals(productName)) {
            productCode = "SDE-WW";
            edition[0] = "Standard";
        } else if ("Smart Development Environment Modeler Edition for WebLogic Workshop".equals(productName)) {
            productCode = "SDE-WW";
            edition[0] = "Modeler";
        } else if ("Smart Development Environment Personal Edition for WebLogic Workshop".equals(productName)) {
            productCode = "SDE-WW";
            edition[0] = "Personal";
        } else if ("Smart Development Environment Community Edition for WebLogic Workshop".equals(productName)) {
            productCode = "SDE-WW";
            edition[0] = "Community";
        } else if ("Smart Development Environment Viewer Edition for WebLogic Workshop".equals(productName)) {
            productCode = "SDE-WW";
            edition[0] = "Viewer";

        } else if ("Smart Development Environment Enterprise Edition for Visual Studio".equals(productName)) {
            productCode = "SDE-VS";
            edition[0] = "Enterprise";
        } else if ("Smart Development Environment Professional Edition for Visual Studio".equals(productName)) {
            productCode = "SDE-VS";
            edition[0] = "Professional";
        } else if ("Smart Development Environment Standard Edition for Visual Studio".equals(productName)) {
            productCode = "SDE-VS";
            edition[0] = "Standard";
        } else if ("Smart Development Environment Modeler Edition for Visual Studio".equals(productName)) {
            productCode = "SDE-VS";
            edition[0] = "Modeler";
        } else if ("Smart Development Environment Personal Edition for Visual Studio".equals(productName)) {
            productCode = "SDE-VS";
            edition[0] = "Personal";
        } else if ("Smart Development Environment Community Edition for Visual Studio".equals(productName)) {
            productCode = "SDE-VS";
            edition[0] = "Community";
        } else if ("Smart Development Environment Viewer Edition for Visual Studio".equals(productName)) {

            productCode = "SDE-VS";
            edition[0] = "Viewer";

        } else if ("DB Visual Architect Professional Edition".equals(productName)) {
            productCode = "DB-VA";
            edition[0] = "Professional";
        } else if ("DB Visual Architect .NET Edition".equals(productName)) {
            productCode = "DB-VA";
            edition[0] = ".NET";
        } else if ("DB Visual Architect Java Edition".equals(productName)) {
            productCode = "DB-VA";
            edition[0] = "Java";
        } else if ("DB Visual Architect PHP Edition".equals(productName)) {
            productCode = "DB-VA";
            edition[0] = "PHP";
        } else if ("DB Visual Architect Viewer Edition".equals(productName)) {
            productCode = "DB-VA";
            edition[0] = "Viewer";

        } else if ("DB Visual Architect Professional Edition for Eclipse".equals(productName)) {
            productCode = "DBVA-EC";
            edition[0] = "Professional";
        } else if ("DB Visual Architect Java Edition for Eclipse".equals(productName)) {
            productCode = "DBVA-EC";
            edition[0] = "Java";
        } else if ("DB Visual Architect Viewer Edition for Eclipse".equals(productName)) {
            productCode = "DBVA-EC";
            edition[0] = "Viewer";

        } else if ("DB Visual Architect Professional Edition for JBuilder".equals(productName)) {
            productCode = "DBVA-JB";
            edition[0] = "Professional";
        } else if ("DB Visual Architect Java Edition for JBuilder".equals(productName)) {
            productCode = "DBVA-JB";
            edition[0] = "Java";
        } else if ("DB Visual Architect Viewer Edition for JBuilder".equals(productName)) {
            productCode = "DBVA-JB";
            edition[0] = "Viewer";

        } else if ("DB Visual Architect Professional Edition for NetBeans".equals(productName)) {
            productCode = "DBVA-NB";
            edition[0] = "Professional";

        } else if ("DB Visual Architect Professional Edition for IntelliJ".equals(productName)) {
            productCode = "DBVA-IJ";
            edition[0] = "Professional";
        } else if ("DB Visual Architect Java Edition for IntelliJ".equals(productName)) {
            productCode = "DBVA-IJ";
            edition[0] = "Java";
        } else if ("DB Visual Architect Viewer Edition for IntelliJ".equals(productName)) {
            productCode = "DBVA-IJ";
            edition[0] = "Viewer";

        } else if ("DB Visual Architect Professional Edition for JDeveloper".equals(productName)) {
            productCode = "DBVA-JD";
            edition[0] = "Professional";
        } else if ("DB Visual Architect Java Edition for JDeveloper".equals(productName)) {
            productCode = "DBVA-JD";
            edition[0] = "Java";
        } else if ("DB Visual Architect Viewer Edition for JDeveloper".equals(productName)) {
            productCode = "DBVA-JD";
            edition[0] = "Viewer";

        } else if ("DB Visual Architect Professional Edition for WebLogic Workshop".equals(productName)) {
            productCode = "DBVA-WW";
            edition[0] = "Professional";
        } else if ("DB Visual Architect Java Edition for WebLogic Workshop".equals(productName)) {
            productCode = "DBVA-WW";
            edition[0] = "Java";
        } else if ("DB Visual Architect Viewer Edition for WebLogic Workshop".equals(productName)) {
            productCode = "DBVA-WW";
            edition[0] = "Viewer";

        } else if ("DB Visual Architect Professional Edition for Visual Studio".equals(productName)) {
            productCode = "DBVA-VS";
            edition[0] = "Professional";
        } else if ("DB Visual Architect .NET Edition for Visual Studio".equals(productName)) {
            productCode = "DBVA-VS";
            edition[0] = ".NET";
        } else if ("DB Visual Architect Viewer Edition for Visual Studio".equals(productName)) {
            productCode = "DBVA-VS";
            edition[0] = "Viewer";

        } else if ("BP Visual Architect Animacian".equals(productName)) {
            productCode = "BP-VA";
            edition[0] = "Animacian";
        } else if ("BP Visual Architect Analyst Edition".equals(productName)) {
            productCode = "BP-VA";
            edition[0] = "Analyst";
        } else if ("BP Visual Architect Modeler Edition".equals(productName)) {
            productCode = "BP-VA";
            edition[0] = "Modeler";
        } else if ("BP Visual Architect Viewer Edition".equals(productName)) {
            productCode = "BP-VA";
            edition[0] = "Viewer";

        } else if ("Agilian Professional Edition".equals(productName)) {
            productCode = "Agilian";
            edition[0] = "Professional";
        } else if ("Agilian Standard Edition".equals(productName)) {
            productCode = "Agilian";
            edition[0] = "Standard";
        } else if ("Agilian Viewer Edition".equals(productName)) {
            productCode = "Agilian";
            edition[0] = "Viewer";

        } else if ("vpts".equals(productName)) {
            productCode = productName;
            edition[0] = "Professional";
        } else if ("vpfls".equals(productName)) {
            productCode = productName;
            edition[0] = "Professional";
        } else {
            ErrorLog.warning("unknown product name in license key: " + productName);
        }
        return productCode;
    }

    /**
     * Public entry used by LicenseFile; returns the joined rows from all three readers, or null
     * when none match.
     */
    public static String[][] getLicenseEntries(final File licenseFile) {
        return LicenseManager.readLicenseEntries(licenseFile);
    }

    /**
     * Public entry used by LicenseFile; returns null for unknown names, and writes
     * editionResult[0] only on a match.
     */
    public static String resolveProductCode(final String productName, final String[] editionResult) {
        return mapProductName(productName, editionResult);
    }

}
