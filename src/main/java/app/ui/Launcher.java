/*
 * Reads command-line flags, applies the look and feel, registers a product registry in the shared
 * installer context and marks products ready. It then shows a two-panel wizard and starts the
 * sequencer that drives it.
 */
package app.ui;

import com.vp.platform.installer.screen.CancelCheck;

import java.io.File;
import java.util.Iterator;

/**
 * Entry point that sets up the product registry and starts the wizard.
 * 
 */
public class Launcher {
	
	public static void main(String[] args) {
		boolean isBpva = false;
		// A null array counts as no flags, and unrecognised flags are skipped.
		int count = (args == null ? 0 : args.length);
		for (int i = 0; i < count; i++) {
			if ("-debug".equals(args[i]))
				ErrorLog.setRedirected2(true);
			else if ("-bpva".equals(args[i]))
				isBpva = true;
		}
		
		new Launcher(isBpva);
	}
	
	
	/**
	 * Constructs a new Launcher
	 * 
	 * @param showBpva
	 *            whether a BpVa product that is not installed is activated
	 *            in the install directory
	 */
	private Launcher(boolean showBpva) {
		LookAndFeelSetup.applyLookAndFeel();
		run(showBpva);
	}
	

	private void run(boolean showBpva) {
		new VisualStudioProduct().isVs2003SdeInstalled();
		// a check that accepts every panel
		WizardScreen.setCancelCheck(new CancelCheck() {
			public boolean confirmCancel(PanelView panel) {
				return true;
			}
		});
		InstallerContext2.getInstance().setSettings(new FileEntry(new File(".")));
		
		SelectionHandler registry = new SelectionHandler();
		InstallerContext2.getInstance().setInstaller(registry);
		ComponentUtil.refresh(registry.getProducts());
		Iterator products = registry.productIterator();
		if (products != null) {
			boolean changed = false;
			while (products.hasNext()) {
				ProductContext product = (ProductContext) products.next();
				ComponentSettings settings = product.getSettings();
				// A product with product info is marked ready as it is; a BpVa product without it
				// is handled only when -bpva was given, taking the install directory's absolute
				// path as its root.
				if (settings.hasProductInfo()) {
					settings.setReady(true);
				} else if (showBpva && product instanceof BpVaProduct) {
					settings.setRootPath(InstallerContext2.getInstance().getInstallDir().getAbsolutePath());
					settings.setReady(true);
					ComponentUtil.refresh(product);
					changed = true;
				}
				// Once changed turns true it stays true, so every later loop pass refreshes the
				// whole product list again.
				if (changed)
					ComponentUtil.refresh(registry.getProducts());
			}
		}
		PanelView[] panels = new PanelView[] { new ProductEditionPanel(), new EditionUpdateStep() };
		ComponentLifecycle[] components = new ComponentLifecycle[panels.length];
		// The copy succeeds only because each PanelView here is also a ComponentLifecycle;
		// otherwise arraycopy throws ArrayStoreException.
		System.arraycopy(panels, 0, components, 0, panels.length);
		StepSequence sequencer = new ProgressNavigator(components);
		// The wizard is shown before the sequencer starts, so the panels exist when the first step
		// begins.
		new WizardNavigator(panels, sequencer).show();
		sequencer.start();
	}
	
}
