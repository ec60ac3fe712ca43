package app.ui;

/**
 * Summary step that refreshes the shared summary text before running the base reset.
 */
public class SummaryPage extends ProductConfigPanel {

    /**
     * The summary is pushed first so the base reset sees the current installer summary.
     */
    public void reset() {
        ComponentUtil.refresh(InstallerContext2.getInstance().getInstaller().getProducts());
        super.reset();
    }
}
