package app.ui;

/**
 * Passes dialog helper objects on to {@link Dialogs}.
 */
public class ObjectRefresher {
    /**
     * Sets the file chooser factory.
     */
    public static void refresh(FileChooserFactory object) {
        Dialogs.setFileChooserFactory(object);
    }

    /**
     * Sets the color chooser factory.
     */
    public static void refresh(ColorChooserDialog object) {
        Dialogs.setColorChooserFactory(object);
    }

    /**
     * Sets the busy handler.
     */
    public static void refresh(UiHook object) {
        Dialogs.setBusyHandler(object);
    }

    /**
     * Sets the frame dialog factory.
     */
    public static void refresh(DialogFactory object) {
        Dialogs.setFrameDialogFactory(object);
    }
}
