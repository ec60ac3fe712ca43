package app.ui;

public class ListNode extends SchemaComponent2 {

    public static final String LIST_TAG = "list";
    public static String LIST_PATH;

    public static final String ITEM_TYPE_NAME = "itemType";

    public ListNode(DomElement element) {
        super(element);
    }

    public void setItemType(String type) {
        getNode().setString(ListNode.ITEM_TYPE_NAME, type);
    }

    public String getItemType() {
        return getNode().getString(ListNode.ITEM_TYPE_NAME);
    }

    static {
        // Built in a static block after namespacePrefix from the superclass is available, so the path is
        // that prefix followed by the list tag.
        LIST_PATH = new StringBuffer().append(ListNode.namespacePrefix).append("list").toString();
    }
}
