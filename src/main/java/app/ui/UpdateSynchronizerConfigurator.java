/*
 * Runs the update synchronizer configuration wizard: launch applies the look and feel, registers
 * the context, then builds and runs a two-screen wizard from the constructor. runWizard installs a
 * yes/no cancel confirmation, publishes the settings object and applies its default options before
 * the screens are created. It then shows the navigator window and only afterwards starts the
 * controller.
 */
package app.ui;

import com.vp.platform.installer.screen.CancelCheck;

import javax.swing.SwingUtilities;

public class UpdateSynchronizerConfigurator {

	public static void launch(InstallContext2 context) {
		new UpdateSynchronizerConfigurator(context);
	}

	private UpdateSynchronizerConfigurator(InstallContext2 context) {
		LookAndFeelSetup.applyLookAndFeel();
		InstallerContext2.getInstance().setWizard(context);
		runWizard();
	}

	private void runWizard() {
		UpdateSynchronizerStep settings = new UpdateSynchronizerStep();
		// The confirmation dialog is parented to the root of the screen's component.
		WizardScreen.setCancelCheck(new CancelCheck() {
			public boolean confirmCancel(PanelView screen) {
				return SwingUtils.confirmYesNo("Are you sure you want to cancel the Update Synchronizer Configuration?",
						InstallerContext2.getInstance().getInstaller().getName(), SwingUtilities.getRoot(screen.getComponent()));
			}
		});

		// install settings object globally
		InstallerContext2.getInstance().setInstaller(settings);

		// initialize default settings
		ComponentUtil.refresh(settings.getProducts());

		// create installer screens
		PanelView[] screens = { new UpdateSynchronizerPanel(),
				new CompletionScreen("Update Synchronizer Configuration completed.", "Update Synchronizer Configuration completed.", false),
		};

		// create component lifecycles for installer screens
		ComponentLifecycle[] events = new ComponentLifecycle[screens.length];
		// Each PanelView is stored in a ComponentLifecycle array; arraycopy throws
		// ArrayStoreException if a screen is not a ComponentLifecycle.
		System.arraycopy(screens, 0, events, 0, screens.length);

		StepSequence controller = new ProgressNavigator(events);

		// create wizard navigator with the installer screens and the controller
		WizardNavigator navigator = new WizardNavigator(screens, controller);

		// show wizard window
		navigator.show();

		// hand off to controller
		controller.start();
	}
}
