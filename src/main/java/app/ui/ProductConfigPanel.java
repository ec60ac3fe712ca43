/*
 * Builds a wizard screen as a vertical stack of configuration sections in one GridBagLayout panel.
 * reset adds a section for each active product that yields a handler. When any of them reports
 * ready, it also adds advanced, home, feature and proxy sections as the products require, reusing
 * cached instances. When none is ready, it closes what it built, empties the panel, re-enters the
 * screen later on the event thread, and the next reset leaves the screen instead. isEnabled2
 * applies every section's choices, gathers their messages, focuses the first offending field, and
 * either reports failure in a dialog or closes the sections before asking the superclass.
 */
package app.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public class ProductConfigPanel extends WizardScreen {
	private final JComponent panel;
	/**
	 * Holds the sections from the last reset that found one ready, in display order; it is null
	 * after a reset that found none ready.
	 */
	private ComponentListHolder sections[];
	private AdvancedSection advancedSection;
	private ProductSelectorStep homeSection;
	private FeatureSection featureSection;
	private ProxySettingPanel summarySection;

	private boolean revalidatePending = false;

	public ProductConfigPanel() {
		JPanel p = new JPanel();
		p.setOpaque(false);
		this.panel = p;
	}
	
	public Component getComponent() {
		return this.panel;		
	}
	
	public String getTitle() {
		return "Products Configuration";
	}
	
	/**
	 * The IDE directory part of the text is left out only when the installer is a BpvaWelcomeStep;
	 * any exception is logged and the longer text is returned.
	 */
	public String getDescription2() {
		try {
			if (!(InstallerContext2.getInstance().getInstaller() instanceof BpvaWelcomeStep)) {
				return "Set the configuration of the product (e.g. Product's edition, IDE's home directory).";
			} else {
				return "Set the configuration of the product (e.g. Product's edition).";
			}
		} catch (Exception e) {
			ErrorLog.error(e);
			return "Set the configuration of the product (e.g. Product's edition, IDE's home directory).";
		}		
	}
	
	public boolean isDirty() {
		return true;
	}
	
	/**
	 * Uses the navigator's frame if there is one, otherwise the panel's root component, as the
	 * parent for the writability check.
	 */
	private boolean isParentWindowValid() {
		Component parent = null;
		if (getNavigator().getFrame() != null) {
			parent = getNavigator().getFrame();
		} else {
			parent = SwingUtilities.getRoot(getComponent());
		}
		return InstallerContext2.getInstance().checkWritable(parent);
	}

	/**
	 * Every call lays the panel out again from the active products. Cached sections are reused,
	 * and the panel is cleared by close() or when no section reports ready.
	 */
	public void reset() {
		this.isParentWindowValid();
		// This is the second pass after no section was ready. It clears the flag first so the next
		// reset rebuilds normally, then leaves the screen later on the event thread.
		if (this.revalidatePending) {
			this.revalidatePending = false;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					StepSequence ctx = getContext();
					ctx.onLeave(ProductConfigPanel.this);
				}
			});
			return;
		}
		Collection<ComponentListHolder> sects = new ArrayList<ComponentListHolder>();
		JComponent p = this.panel;
				
		// GridBagLayout.setConstraints copies the constraints, so one object serves every row:
		// full width, top-left anchor and 10 pixels below each section.
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.weightx = 1.0D;
		c.insets.bottom = 10;
		GridBagLayout g = new GridBagLayout();
		p.setLayout(g);
			
		String s = (InstallerContext2.getInstance()).getInstaller().getTypeName();
		if (s != null) {
			JComponent b = SwingUtils.createBanner(s);
			p.add(b);
			g.setConstraints(b, c);
		}
		
		ProductConfiguration config = InstallerContext2.getInstance().getInstaller();
		// needOptional is set when any product has downloads, emptyEdition when any product lists
		// at least one edition, and baseDirectory when any download is pending. readyy becomes 1
		// once any section reports ready and then stays 1.
		boolean needOptional = false;
		boolean emptyEdition = false;
		boolean baseDirectory = false;
		int readyy = 0;
		
		ProductContext[] products = config.getActiveProducts();
		int cnp = products == null ? 0: products.length;
		for (int i = 0; i < cnp; i++) {
			ProductContext product = products[i];
			// Products without a handler add nothing to the panel and do not affect the flags.
			ComponentListHolder layout = config.createHandler(product);
			if (layout != null) {
				p.add(layout.getView());
				g.setConstraints(layout.getView(), c);
				layout.reset();
				sects.add(layout);
				needOptional |= product.getSettings().hasDownloads();
				if (!emptyEdition) {
					String[] editionNames = product.getEditions();
					if ((editionNames != null) && (editionNames.length > 0)) {
						emptyEdition = true;
					}
				}
				baseDirectory |= product.getSettings().anyDownloadPending();
				readyy = (readyy != 0) || layout.isReady() ? 1 : 0;
			}
		}
		
		if (readyy != 0) {
			boolean showAdvanced = true;
			try {
				// If the check throws, showAdvanced stays true and the section is shown.
				showAdvanced = !ComponentUtil.isProtectedPath((InstallerContext2.getInstance()).getInstallDir().getCanonicalPath()) && !(config instanceof LegacyProduct);
			} catch (Exception e) {
				ErrorLog.error(e);
			}
			if (showAdvanced) {
				AdvancedSection a = this.advancedSection;
				if (a == null) {
					a = new AdvancedSection();
					this.advancedSection = a;
				}
				p.add(a.getView());
				g.setConstraints(a.getView(), c);
				a.reset();
				sects.add(a);
				// The advanced section always joins the list but is visible only when it reports
				// ready; the home section below works the same way.
				a.getView().setVisible(a.isReady());
			}
			
			ProductSelectorStep h = this.homeSection;
			if (h == null) {
				h = new ProductSelectorStep();
				this.homeSection = h;
			}
			p.add(h.getView());
			g.setConstraints(h.getView(), c);
			h.reset();
			sects.add(h);
			h.getView().setVisible(h.isReady());
			
			if (needOptional) {
				FeatureSection f = this.featureSection;
				if (f == null) {
					// emptyEdition is used only when the section is first created, so later resets
					// keep the value from that first build.
					f = new FeatureSection(emptyEdition);
					this.featureSection = f;
				}
				p.add(f.getView());
				g.setConstraints(f.getView(), c);
				f.reset();
				sects.add(f);
			}
			
			if (needOptional || baseDirectory) {
				ProxySettingPanel b = this.summarySection;
				if (b == null) {
					b = new ProxySettingPanel();
					this.summarySection = b;
				}
				p.add(b.getView());
				g.setConstraints(b.getView(), c);
				b.reset();
				sects.add(b);
			}
			
			// weighty is set just before the glue, so only the glue takes extra height and the
			// sections stay packed at the top.
			Component gl = Box.createGlue();
			c.weighty = 1.0D;
			p.add(gl);
			g.setConstraints(gl, c);
			
			if (sects.size() > 0) {
				this.sections = new ComponentListHolder[sects.size()];
				sects.toArray(this.sections);
			} else {
				this.sections = null;
			}
		} else {
			// Also reached when there are no active products at all. The sections are closed, the
			// panel is emptied and the flag is set, so the reset that follows the deferred
			// re-entry takes the early-return branch.
			this.revalidatePending = true;
			ComponentListHolder secs[] = new ComponentListHolder[sects.size()];
			sects.toArray(secs);
			int c1 = secs == null ? 0: secs.length;
			for (int i = 0; i < c1; i++) {
				ComponentListHolder h = secs[i];
				h.close();
			}
			this.sections = null;
			p.removeAll();
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					StepSequence ctx = getContext();
					ctx.onEnter(ProductConfigPanel.this);
				}
			});
		}
	}
	
	/**
	 * Calls refresh, not close, on each section, and keeps the sections array after the panel is
	 * emptied.
	 */
	public void close() {
		ComponentListHolder secs[] = this.sections;
		int c = secs == null ? 0: secs.length;
		for (int i = 0; i < c; i++) {
			ComponentListHolder h = secs[i];
			h.refresh();
		}
		this.panel.removeAll();
	}

	public boolean isEnabled2() {
		boolean enabled = this.isParentWindowValid();
		// An unwritable parent window fails the check at once, with no message and no section
		// applied.
		if (!enabled) {
			return false;
		}
		enabled = true;
		StringBuffer errorBuffer = null;
		ComponentListHolder secs[] = this.sections;
		int c = secs == null ? 0: secs.length;
		// Shared by all sections; both slots are cleared after each failure so one section's
		// message is not repeated for the next one.
		String error[] = new String[2];
		Component component = null;
		for (int i = 0; i < c; i++) {
			ComponentListHolder h = secs[i];
			Component focus[] = new Component[1];
			if (!h.applyChoices(error, focus)) {
				enabled = false;
				if (error[1] != null) {
					if (errorBuffer == null) {
						errorBuffer = new StringBuffer(128);
					}
					errorBuffer.append(" - ");
					errorBuffer.append(error[1]);
					errorBuffer.append("\n");
				}
				error[0] = null;
				error[1] = null;
			}
			// The first non-null focus request wins, even when it comes from a section whose
			// choices were accepted.
			if (component == null) {
				component = focus[0];
			}
		}
		if (component != null) {
			component.requestFocus();
			Component comp = component;
			Rectangle bounds = comp.getBounds();
			Component parent = comp.getParent();
			// Walk up to the enclosing scroll pane and scroll the component into view
			while ((comp instanceof JComponent) && (parent != null)) {
				if (parent instanceof JScrollPane) {
					((JComponent) comp).scrollRectToVisible(bounds);
					comp = null;
					parent = null;
				} else {
					bounds.x += parent.getX();
					bounds.y += parent.getY();
					comp = parent;
					parent = comp.getParent();
				}
			}
			try {
				JTextComponent tc = null;
				// Selecting all the text lets the user overwrite the rejected value directly.
				if (component instanceof JTextComponent) {
					tc = (JTextComponent) component;
					String text = tc.getText();
					if (text != null) {
						tc.select(0, text.length());
					}
				}
			} catch (Exception e) {
				ErrorLog.error(e);
			}
		}
		if (!enabled) {
			if (errorBuffer != null) {
				// The dialog text comes out as "Configuration Failed:" followed by a blank line
				// and then one " - message" line for each failing section; failures with no
				// message add nothing, and if none had a message no dialog is shown.
				errorBuffer.insert(0, "Configuration Failed:\n\n");
				Dialogs.showMessageDialog (
						SwingUtilities.getRoot(this.getComponent()),
						errorBuffer.toString(),
						InstallerContext2.getInstance().getInstaller().getName(),
						0);
			}
		} else {
			// Sections are closed only when every section accepted its choices; the superclass
			// still decides the final result.
			for (int i = 0; i < c; i++) {
				ComponentListHolder h = secs[i];
				h.close();
			}
		}
		return enabled ? super.isEnabled2() : false;
	}	
}
