/*
 * Runs the post-install work for unattended installs and exposes its steps as static helpers.
 * install prepares the resources directory, runs environmentChecking, walks every product tree
 * copying model files, then saves workspace settings before disposing the configuration.
 * environmentChecking launches FontDetector in child JVMs, reads their S: and E: lines to find
 * fonts that fail or hang, and appends those names to resources/ignorefonts.txt, which the next
 * pass reads back as its skip list. The install directory and installer configuration come from
 * the shared InstallerContext2 instance, and the copy helpers record their results into each
 * product's settings.
 */
package com.vp.platform.installer.action;

import com.install4j.api.actions.AbstractInstallAction;
import com.install4j.api.context.InstallerContext;
import com.vp.platform.installer.FontDetector;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.Timer;

import app.ui.ErrorLog;
import app.ui.ComponentSettings;
import app.ui.CopyModelReader;
import app.ui.DataView;
import app.ui.ExecutionManager;
import app.ui.FileLogger;
import app.ui.FileTransferListener;
import app.ui.FileUtils;
import app.ui.FontConfig;
import app.ui.InstallerContext2;
import app.ui.JavaProcess;
import app.ui.NameValuePair2;
import app.ui.ProductConfiguration;
import app.ui.ProductContext;
import app.ui.ProxyConfig;
import app.ui.StringObserver;
import app.ui.UnicodeUtil;

public class PostInstallAction extends AbstractInstallAction
{

    public boolean install(InstallerContext ctx)
    {
        // Only unattended runs do any work here; both paths return true, so this action never
        // reports failure.
        if(ctx.isUnattended())
        {
            ProductConfiguration conf = InstallerContext2.getInstance().getInstaller();
            File installDir = InstallerContext2.getInstance().getInstallDir();
            // The resources directory must exist before environmentChecking appends to
            // resources/ignorefonts.txt, because FileOutputStream does not create missing parent
            // directories.
            if(!(new File(installDir, "resources")).exists())
            {
                (new File(installDir, "resources")).mkdir();
            }
            environmentChecking();
            // Only top-level products are passed here; copyFiles recurses into each product's
            // children itself.
            ProductContext products[] = conf.getProducts();
            int i = 0;
            for(int size = products == null ? 0 : products.length; i < size; i++)
            {
                copyFiles(products[i], installDir);
            }

            // The callback is read from the configuration and used before dispose, which comes
            // after its last use.
            ProxyConfig callback = conf.getCallback();
            saveWorkspaceSettings(callback, installDir);
            conf.dispose();
            // The completion marker goes both to the error log and to its output stream.
            ErrorLog.error("[Installation Completed]");
            ErrorLog.getOut().println("[Installation Completed]");
        }
        return true;
    }

    /**
     * Writes the workspace folder of the product settings into bin/.vpworkspaceinfo and the
     * settings into resources/appConfig.properties under the install directory; without settings
     * nothing is written.
     */
    public static void saveWorkspaceSettings(ProxyConfig callback, File installDir)
    {
            // A null callback skips both files; otherwise appConfig.properties is saved below even
            // when there is no product path or the workspace file step failed, because that step
            // catches its own exceptions.
            if(callback != null)
            {
                if(ProxyConfig.hasText(callback.getProductPath()))
                {
                    File dirInfoFile = new File((new StringBuilder(String.valueOf(installDir))).append(File.separator).append("bin").append(File.separator).append(".vpworkspaceinfo").toString());
                    // A missing file gets four FileLogger.write calls in order: product path,
                    // true, product path, then user.home/vpworkspace.
                    if(!dirInfoFile.exists())
                    {
                        FileLogger.write(callback.getProductPath(), dirInfoFile.getAbsolutePath());
                        FileLogger.write("true", dirInfoFile.getAbsolutePath());
                        FileLogger.write(callback.getProductPath(), dirInfoFile.getAbsolutePath());
                        FileLogger.write((new StringBuilder(String.valueOf(System.getProperty("user.home")))).append(File.separator).append("vpworkspace").toString(), dirInfoFile.getAbsolutePath());
                    } else
                    {
                        try
                        {
                            InputStream stream = new FileInputStream(dirInfoFile);
                            String lines[];
                            try
                            {
                                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                                Collection values = new ArrayList();
                                String line = reader.readLine();
                                // If the first line is the file's own absolute path the content
                                // counts as empty; otherwise every line equal to that path is
                                // dropped. An empty file reads null here, which also yields zero
                                // lines.
                                if(dirInfoFile.getAbsolutePath().equals(line))
                                {
                                    lines = new String[0];
                                } else
                                {
                                    for(; line != null; line = reader.readLine())
                                    {
                                        if(!dirInfoFile.getAbsolutePath().equals(line))
                                        {
                                            values.add(line);
                                        }
                                    }

                                    lines = new String[values.size()];
                                    values.toArray(lines);
                                }
                            }
                            finally
                            {
                                // Closed in finally so a read failure still releases the file; the
                                // outer catch then logs it and the file is left unchanged.
                                stream.close();
                            }
                            // Zero lines means an empty or self-referencing file, so the same four
                            // default entries as for a new file are written.
                            if(lines.length == 0)
                            {
                                FileLogger.write(callback.getProductPath(), dirInfoFile.getAbsolutePath());
                                FileLogger.write("true", dirInfoFile.getAbsolutePath());
                                FileLogger.write(callback.getProductPath(), dirInfoFile.getAbsolutePath());
                                FileLogger.write((new StringBuilder(String.valueOf(System.getProperty("user.home")))).append(File.separator).append("vpworkspace").toString(), dirInfoFile.getAbsolutePath());
                            } else
                            {
                                // rewrite the file with the product path in place of the first and the third line
                                OutputStream out = new FileOutputStream(dirInfoFile);
                                try
                                {
                                    PrintStream printer = new PrintStream(out);
                                    int lineCount = lines == null ? 0 : lines.length;
                                    printer.println(callback.getProductPath());
                                    // Output example: lines [a, b, c, d] become product path, b,
                                    // product path, d.
                                    for(int k = 1; k < lineCount; k++)
                                    {
                                        // Short files stay short: [a] becomes only the product
                                        // path and [a, b] becomes product path, b, since the third
                                        // entry is replaced only when it exists.
                                        if(k == 2)
                                        {
                                            printer.println(callback.getProductPath());
                                        } else
                                        printer.println(lines[k]);
                                    }

                                }
                                finally
                                {
                                    out.close();
                                }
                            }
                        }
                        catch(Exception ex)
                        {
                            ErrorLog.error(ex);
                        }
                    }
                }
                File resourceDir = new File(installDir, "resources");
                callback.saveTo(new File(resourceDir, "appConfig.properties"));
            }
    }

    public int getPercentOfTotalInstallation()
    {
        // Reports that this action takes no share of the overall installation progress.
        return 0;
    }

    private void environmentChecking()
    {
        try
        {
            // The skip list file is read at the start of every pass and appended to at the end of
            // any pass that finds problem fonts.
            File installDir = InstallerContext2.getInstance().getInstallDir();
            File resourceDir = new File(installDir, "resources");
            File log = new File(resourceDir, "ignorefonts.txt");
            boolean successJ = false;
            boolean successN = false;
            // Repeats until both the DirectDraw-off run and the default run exit with 0, up to
            // 1000 times, or until a pass finds no problem font; each pass adds fonts found at
            // fault to the skip list, so later runs pass over them.
            for(int retry = 0; (!successJ || !successN) && retry < 1000; retry++)
            {
                // Reset each pass so a read failure or a missing file leaves only the default
                // fonts in the skip list.
                String ignoreFonts[] = null;
                if(log.exists())
                {
                    try
                    {
                        InputStream in = new FileInputStream(log);
                        try
                        {
                            StringBuffer buffer = new StringBuffer();
                            byte seg[] = new byte[10240];
                            // Reads the whole file into memory and decodes it with the platform
                            // default charset, the same charset getBytes uses when names are
                            // appended below.
                            for(int read = in.read(seg); read > -1; read = in.read(seg))
                            {
                                buffer.append(new String(seg, 0, read));
                            }

                            // StringTokenizer drops empty tokens, so blank lines and trailing
                            // newlines add no entries.
                            StringTokenizer st = new StringTokenizer(buffer.toString(), "\n");
                            int size = st.countTokens();
                            ignoreFonts = new String[size];
                            for(int i = 0; i < size; i++)
                            {
                                ignoreFonts[i] = st.nextToken();
                            }

                        }
                        catch(Exception ex)
                        {
                            ErrorLog.message("Failed to read font problem log");
                            ErrorLog.error(ex);
                            ignoreFonts = null;
                        }
                        in.close();
                    }
                    catch(Exception ex)
                    {
                        ErrorLog.message("Failed to read font problem log");
                        ErrorLog.error(ex);
                        ignoreFonts = null;
                    }
                }
                // The skip list starts with FontConfig.ignoredFonts in escaped form, then adds
                // logged names not yet present. Example: defaults [A] and log [A, B, B] give [A,
                // B].
                Collection fontsToCheck = new ArrayList();
                String defaultFonts[] = FontConfig.ignoredFonts;
                int size = 0;
                for(int i = 0; i < (defaultFonts == null ? 0 : defaultFonts.length); i++)
                {
                    fontsToCheck.add(UnicodeUtil.escapeUnicode(defaultFonts[i]));
                }

                size = ignoreFonts == null ? 0 : ignoreFonts.length;
                for(int i = 0; i < size; i++)
                {
                    // Logged names are already escaped, as they come from the detector's S: and E:
                    // lines, which FontDetector prints through UnicodeUtil.escapeUnicode and
                    // compares its skip list against.
                    if(!fontsToCheck.contains(ignoreFonts[i]))
                    {
                        fontsToCheck.add(ignoreFonts[i]);
                    }
                }

                defaultFonts = new String[fontsToCheck.size()];
                fontsToCheck.toArray(defaultFonts);
                FontDetector.evaluateFontCount();
                Collection problemFonts = new ArrayList();
                // Each mode reruns only until it has once exited with 0. Both runs share
                // problemFonts, so a font failing in both is appended twice; the duplicate check
                // on reading passes it once.
                if(!successJ)
                {
                    successJ = executeFontDetector(true, defaultFonts, problemFonts);
                }
                if(!successN)
                {
                    successN = executeFontDetector(false, defaultFonts, problemFonts);
                }
                int problemCount = problemFonts.size();
                // An empty result ends the loop even if a detector exited non-zero, since another
                // pass would skip nothing new.
                if(problemCount == 0)
                {
                    break;
                }
                if(problemCount > 0)
                {
                    String problems[] = new String[problemCount];
                    problemFonts.toArray(problems);
                    try
                    {
                        // Opened in append mode so names from earlier passes are kept, one per
                        // line.
                        OutputStream out = new FileOutputStream(log, true);
                        try
                        {
                            if(problemCount == 0)
                            {
                                out.write("\n".getBytes());
                            } else
                            {
                                for(int i = 0; i < problemCount; i++)
                                {
                                    out.write((new StringBuilder(String.valueOf(problems[i]))).append("\n").toString().getBytes());
                                }

                            }
                        }
                        catch(Exception ex)
                        {
                            ErrorLog.message("Failed to log problem font");
                            ErrorLog.error(ex);
                        }
                        out.close();
                    }
                    catch(Exception ex)
                    {
                        ErrorLog.message("Failed to log problem font");
                        ErrorLog.error(ex);
                    }
                }
            }

        }
        catch(Exception ex)
        {
            // Log file search order: the settings log directory, then the install directory, then
            // a temp file; if none is writable the message goes to ErrorLog.
            File log = null;
            if(log == null)
            {
                File resoucreDir = InstallerContext2.getInstance().getSettings().getLogDir();
                if(resoucreDir != null)
                {
                    log = new File(resoucreDir, "system_environment_checking.log");
                    // A candidate that FileUtils.isWritable rejects is dropped so the next
                    // location is tried.
                    if(!FileUtils.isWritable(log))
                    {
                        log = null;
                    }
                }
            }
            if(log == null)
            {
                File resouceDir = InstallerContext2.getInstance().getInstallDir();
                if(resouceDir != null)
                {
                    log = new File(resouceDir, "system_environment_checking.log");
                    if(!FileUtils.isWritable(log))
                    {
                        log = null;
                    }
                }
            }
            if(log == null)
            {
                try
                {
                    // The temp file is created in the default temporary directory with a generated
                    // name; failure leaves log null.
                    log = File.createTempFile("system_environment_checking", ".log");
                }
                catch(Exception e)
                {
                    log = null;
                }
            }
            String newLine = System.getProperty("line.separator");
            StringBuffer msg = new StringBuffer(128);
            // Only the top exception's frames are written, each tab-indented on its own line after
            // a header and ex.toString(); causes are not followed.
            StackTraceElement stack[] = ex.getStackTrace();
            int size = 0;
            int i = 0;
            msg.append("=============== Failed to check system environment ===============");
            msg.append(newLine);
            msg.append(ex.toString());
            msg.append(newLine);
            for(size = stack == null ? 0 : stack.length; i < size; i++)
            {
                msg.append('\t');
                msg.append(stack[i].toString());
                msg.append(newLine);
            }

            if(log != null)
            {
                FileLogger.write(msg.toString(), log.getAbsolutePath());
            } else
            {
                ErrorLog.message(msg.toString());
            }
        }
    }

    private boolean executeFontDetector(final boolean disableDDraw, String fontsToCheck[], final Collection problemFonts)
    {
        final JavaProcess javaProcess = ExecutionManager.getInstance().createJavaExecute();
        javaProcess.reset();
        if(disableDDraw)
        {
            // sun.java2d.noddraw=true turns off the Java2D DirectDraw pipeline on Windows, giving
            // a second rendering mode the fonts are tested under.
            javaProcess.setJvmArgs(new String[] {
                "-Dsun.java2d.noddraw=true"
            });
        }
        // The child JVM runs FontDetector.main with the installer class path and the skip list as
        // program arguments; check ends with System.exit, 0 after its loop or -1 if it caught an
        // exception.
        javaProcess.setMainClassByType(FontDetector.class);
        javaProcess.appendSystemClassPath();
        javaProcess.setProgramArgs(fontsToCheck);
        try
        {
            // createTempFile reserves a unique name, which is then deleted and recreated as a
            // directory; an exception skips setting a working directory. deleteOnExit removes the
            // directory at JVM exit only if it is then empty.
            File workingDir = File.createTempFile("suite_environmentchecking", ".tmp");
            workingDir.delete();
            workingDir.mkdir();
            javaProcess.setWorkingDir(workingDir.getAbsolutePath());
            workingDir.deleteOnExit();
        }
        catch(Exception ex) { }
        // kills the detector when a single font takes too long
        final Timer timer = new Timer(10000, new ActionListener() {

            // Fires 10 seconds after each restart, which happens on every S: line; an E: line
            // stops it, so only a font that has not ended in time triggers the destroy.
            public void actionPerformed(ActionEvent evt)
            {
                try
                {
                    javaProcess.createProcess().destroy();
                }
                catch(Throwable t) { }
            }

            
        });
        // One-element array so the anonymous handler can update it; it holds the font that has
        // started but not yet ended, and null between fonts.
        final String currentFont[] = new String[1];
        javaProcess.setHandler(new StringObserver() {

            // Lines with any other prefix, including Err:, fall through both branches and are
            // ignored.
            public void onRemoved(String msg)
            {
                // A new S: while a font is still pending means the last one never ended.
                // FontDetector prints Err: instead of E: for a failing font, so such a font is
                // recorded here when the next one starts.
                if(msg.startsWith("S:"))
                {
                    if(currentFont[0] != null)
                    {
                        problemFonts.add(currentFont[0]);
                        ErrorLog.message((new StringBuilder("Invalid font: ")).append(currentFont[0]).toString());
                    }
                    currentFont[0] = msg.substring("S:".length());
                    timer.restart();
                } else
                if(msg.startsWith("E:"))
                {
                    String fontName = msg.substring("E:".length());
                    // E: with nothing pending is recorded as a problem; a matching name clears the
                    // pending font; a mismatch records both. Example: pending A followed by E:B
                    // adds A and B.
                    if(currentFont[0] == null)
                    {
                        problemFonts.add(fontName);
                        ErrorLog.message((new StringBuilder("Invalid font: ")).append(fontName).toString());
                    } else
                    if(currentFont[0].equals(fontName))
                    {
                        currentFont[0] = null;
                    } else
                    {
                        problemFonts.add(currentFont[0]);
                        ErrorLog.message((new StringBuilder("Invalid font: ")).append(currentFont[0]).toString());
                        problemFonts.add(fontName);
                        ErrorLog.message((new StringBuilder("Invalid font: ")).append(fontName).toString());
                        currentFont[0] = null;
                    }
                    timer.stop();
                }
            }

            public void onAdded(String msg)
            {
                String msg1 = msg;
                // Messages reaching onAdded are only logged, never counted as problem fonts.
                ErrorLog.message((new StringBuilder("font checking error: ")).append(msg1).toString());
            }

        });
        javaProcess.handleResult(true);
        int returnValue = javaProcess.createProcess().exitValue();
        // A font still pending at the end, because the detector stopped or was destroyed mid-font
        // or the last font printed Err:, is counted without an Invalid font message.
        if(currentFont[0] != null)
        {
            problemFonts.add(currentFont[0]);
        }
        // The result depends only on the exit value: a run can exit 0 and still have added problem
        // fonts.
        return returnValue == 0;
    }

    public static void copyFiles(ProductContext product, File rootInstallDir)
    {
        // Files are copied only when the settings are modified or ready; child products are
        // visited in every case.
        if(product.getSettings().isModified() || product.getSettings().isReady())
        {
            NameValuePair2 copyModels[] = null;
            if(product instanceof DataView)
            {
                // Only DataView products read a copy list; others pass null, which copies nothing
                // but still marks the settings modified.
                copyModels = CopyModelReader.readCopyModels(rootInstallDir, (DataView)product);
            }
            copyFiles(product, copyModels);
        }
        Iterator children = product.getSettings().iterateProducts();
        if(children != null)
        {
            // Visits the children depth first until the iterator is exhausted; each child applies
            // the same checks.
            do
            {
                if(!children.hasNext())
                {
                    break;
                }
                copyFiles((ProductContext)children.next(), rootInstallDir);
            } while(true);
        }
    }

    private static void copyFiles(ProductContext product, NameValuePair2 copyModels[])
    {
        int size = 0;
        // A null or empty copy list skips the copying.
        if((size = copyModels == null ? 0 : copyModels.length) > 0)
        {
            final ComponentSettings settings = product.getSettings();
            // Each pair copies a tree from the name, relative to the installer's install
            // directory, to the value, relative to the product's root path.
            final File rootDir = InstallerContext2.getInstance().getInstallDir();
            String destDir = settings.getRootPath();
            FileTransferListener fileTransferlistener = new FileTransferListener() {

                public boolean shouldOverwrite(File srcFile, File desFile)
                {
                    // Tells copyTree not to overwrite any destination named vpupdate.xml; every
                    // other destination may be overwritten.
                    if(desFile.getName().equals("vpupdate.xml"))
                    {
                        return false;
                    } else
                    {
                        return true;
                    }
                }

                public void onTransferDone(File srcFile, File desFile, boolean success)
                {
                    // Recorded regardless of the success flag; skipped files are recorded the same
                    // way, so the installed list includes files left in place.
                    settings.addInstalledFile(desFile);
                }

                public void onTransferFailed(File srcFile, File desFile, Exception ex)
                {
                    settings.addFileError(desFile, ex);
                }

                public void onFileSkipped(File desFile)
                {
                    settings.addInstalledFile(desFile);
                }

            };
            for(int i = 0; i < size; i++)
            {
                NameValuePair2 model = copyModels[i];
                FileUtils.copyTree(new File(rootDir, model.getName()), new File(destDir, model.getValue()), fileTransferlistener);
            }

        }
        // Always marks the settings modified, even when no file was copied.
        product.getSettings().setModified(true);
    }
}
