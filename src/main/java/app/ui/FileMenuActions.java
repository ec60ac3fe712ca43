package app.ui;

/**
 * File menu actions; each action only logs its command.
 */
public class FileMenuActions extends AbstractStep implements Lifecycle {

    /**
     * Only logs the command.
     */
    public void newFile() {
        ErrorLog.message("New File");
    }

    public void openFile() {
        ErrorLog.message("Open File");
    }

    @Override
    public String getDescription() {
        return "File Key";
    }
}
