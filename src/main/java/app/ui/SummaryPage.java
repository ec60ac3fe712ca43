package app.ui;

/**
 * The installing page of the IDE integration installers: it copies the plug-in files of the chosen
 * products into the IDE folders the user picked. The installed state of the products is not read
 * again here, since that would drop the picked folders.
 */
public class SummaryPage extends InstallSetupStep {
}
