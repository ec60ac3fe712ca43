// Part of the suite layout (layout.sh): registers products in the suite folder it is run from the way
// the suite installer does at its end, through ProductActions.install (product lists, registry
// entries, edition, shortcuts, the launcher link in bin). Before that, the files laid out in the
// product's folders are recorded as the installer's copy step records the files it copies.
// Usage, from the suite folder: java -cp <classes> Register.java <ProductClass>=<folder> ...
import java.io.File;

import app.ui.DataView;
import app.ui.FileEntry;
import app.ui.InstallerContext2;
import app.ui.ProductActions;
import app.ui.ProductContext;
import app.ui.SelectionHandler;

public class Register {

    public static void main(String[] args) throws Exception {
        InstallerContext2.getInstance().setSettings(new FileEntry(new File(".")));
        InstallerContext2.getInstance().setInstaller(new SelectionHandler());
        for (String arg : args) {
            int eq = arg.indexOf('=');
            ProductContext product = (ProductContext) Class.forName("app.ui." + arg.substring(0, eq))
                    .getDeclaredConstructor().newInstance();
            File home = new File(arg.substring(eq + 1)).getCanonicalFile();
            product.getSettings().setRootPath(home.getPath());
            if (product instanceof DataView) {
                for (String dir : product.getDirectories()) {
                    record(product, new File(home, dir));
                }
            }
            ProductActions.install(product);
        }
    }

    private static void record(ProductContext product, File file) {
        if (file.exists()) {
            product.getSettings().addInstalledFile(file);
            File[] children = file.listFiles();
            for (int i = 0; children != null && i < children.length; i++) {
                record(product, children[i]);
            }
        }
    }
}
