package app.ui;

/**
 * File menu actions; each action only logs its command.
 */
public class FileMenuActions extends AbstractStep implements Lifecycle {

    /**
     * Only logs the command.
     */
    public void start() {
        ErrorLog.message("New File");
    }

    public void stop() {
        ErrorLog.message("Open File");
    }

    @Override
    public String getDescription() {
        return "File Key";
    }
}
