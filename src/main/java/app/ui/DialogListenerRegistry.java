/*
 * Static single-slot registry that forwards dialog open and close notifications to one
 * DataListener as item-added and item-removed events. When no listener is set, notifications are
 * dropped.
 */
package app.ui;

/**
 * 全局对话框监听器的注册入口
 *
 * 将对话框的打开与关闭通知转发给当前设置的全局监听器。
 */
public final class DialogListenerRegistry {
    private static DataListener listener;

    // 私有构造函数，防止实例化
    private DialogListenerRegistry() {}

    /**
     * 设置全局监听器
     * @param listener 数据监听器；已有监听器时再设置非空监听器会输出警告日志
     */
    public static void setListener(DataListener listener) {
        // Clearing with null, or setting a listener when none exists, is silent. Replacing an
        // existing listener with another non-null one logs a warning and still overwrites it.
        if (DialogListenerRegistry.listener != null && listener != null) {
            // 记录警告：当前监听器不为空
            ErrorLog.warning("Current UIDialogGlobalListener is not null");
        }
        DialogListenerRegistry.listener = listener;
    }

    /**
     * 通知对话框已打开
     * @param dialog 对话框
     */
    public static void notifyOpened(ModalDialog dialog) {
        if (listener != null) {
            listener.onItemAdded(dialog);
        }
    }

    /**
     * 通知对话框已关闭
     * @param dialog 对话框
     */
    public static void notifyClosed(ModalDialog dialog) {
        if (listener != null) {
            listener.onItemRemoved(dialog);
        }
    }
}
