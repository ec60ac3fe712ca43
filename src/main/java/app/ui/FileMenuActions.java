package app.ui;

/**
 * File menu actions; each action only logs its command.
 */
public class FileMenuActions extends AbstractStep implements Lifecycle {

    /**
     * Only logs the command.
     */
    public void newFile() {
        AppLogger.info("New File");
    }

    public void openFile() {
        AppLogger.info("Open File");
    }

    @Override
    public String getDescription() {
        return "File Key";
    }
}
