/*
 * Holds the fixed English labels used by file chooser dialogs as interface constants, so any class
 * can read them directly or by implementing the interface.
 */
package app.ui;

/**
 * defines the constant strings for file choosers.
 */
public interface FileChooserStrings {
    public static final String lookIn = "Look in:";
    public static final String saveIn = "Save in:";
    public static final String goToLastFolder = "Go to Last Folder Visited";
    public static final String goToNextFolder = "Go to Next Folder Visited";
    public static final String upOneLevel = "Up One Level";
    public static final String createNewFolder = "Create New Folder";
    public static final String list = "List";
    public static final String details = "Details";
    public static final String fileName = "File name:";
    public static final String filesOfType = "Files of type:";
    public static final String saveAsType = "Save as type:";
    public static final String cancel = "Cancel";
    /**
     * The button and approve texts for saving share one value, as do the two opening texts below,
     * yet they stay separate constants so each can be changed alone.
     */
    public static final String saveButtonText = "Save";
    public static final String saveApproveText = "Save";
    public static final String openButtonText = "Open";
    public static final String openApproveText = "Open";
    public static final String allFiles = "All Files";
}
