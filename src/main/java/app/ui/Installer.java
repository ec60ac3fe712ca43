/*
 * Entry point for the installer: it sets up logging and the look and feel, then builds a four-page
 * wizard and starts stepping through it.
 */
package app.ui;

import java.io.File;

public class Installer
{
	public static void main(String[] args)
	{
		InstallerLogger.createLogger("bpva_installer", ".log");
		// A null argument array is treated as empty, and -debug may appear at any position.
		int n = args == null ? 0 : args.length;
		
		for (int i=0; i<n; i++)
		{
			if ("-debug".equals(args[i]))
				ErrorLog.setRedirected2(true);
		}
		
		// Nothing is built when the start check refuses.
		if (PathChecker.isStartAllowed("Business Process Visual ARCHITECT Installation"))
			new Installer();
	}
	
	private Installer()
	{
		LookAndFeelSetup.applyLookAndFeel();
		
		// Display Installer Framework now!
		init();
	}
	
	private void init()
	{
		UpdateLegendPanel.setShowUpdates(true);
		
		// Get context
		BpvaWelcomeStep welcome = new BpvaWelcomeStep();
		// Settings point at the working directory, and the welcome step becomes the installer
		// whose name and products later calls read.
		InstallerContext2.getInstance().setSettings(new FileEntry(new File(".")));
		InstallerContext2.getInstance().setInstaller(welcome);
		ComponentUtil.refresh(InstallerContext2.getInstance().getInstaller().getProducts());
		
		// Create view
		PanelView views[] = new PanelView[]
		{
			new ProductConfigPanel(),
			new InstallOptionsStep(),
			new SystemEnvironmentStep(),
			new CompletionScreen("Installation completed.", "Thank you for choosing " + InstallerContext2.getInstance().getInstaller().getName(), true)
		};
		
		// Create navigator
		ComponentLifecycle steps[] = new ComponentLifecycle[views.length];
		// The same page objects serve as the navigator's steps, in the same order.
		System.arraycopy(views, 0, steps, 0, views.length);
		
		StepSequence navigator = new ProgressNavigator(steps);
		
		// Create wizard
		WizardNavigator wizard = new WizardNavigator(views, navigator);
		wizard.show();
		
		// The navigator starts only after the wizard is shown.
		navigator.start();
	}
}
