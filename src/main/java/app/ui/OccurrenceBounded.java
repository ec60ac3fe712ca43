package app.ui;

/**
 * OccurrenceBounded
 * <p/>
 * Ancestor of all content nodes that can occur multiple times
  */
public abstract class OccurrenceBounded extends ContentNode {

    /**
     * maxOccurs string
     */
    public static final String MAX_OCCURS = "maxOccurs";

    /**
     * minOccurs string
     */
    public static final String MIN_OCCURS = "minOccurs";

    /**
     * unbounded string
     */
    public static final String UNBOUNDED = "unbounded";

    /**
     * Constructs a new node with the indicated parent.
     *
     * @param parent the parent of this new node.
     */
    public OccurrenceBounded(DomElement parent) {
        // Occurrence bounds are stored as attributes of the backing element.
        super(parent);
    }

    ///////////////////////////////////
    // Public API Section
    //////////////////////////////////
    /**
     * Sets how many times this specification can occur within the node.
     *
     * @param count the number of occurrences allowed in this node
     */
    public void setMaxOccurs(int count) {
        // Unbounded cannot be set here; only a non-negative count is accepted.
        if (count < 0) {
            throw new RuntimeException("value of max occurs MUST be non negative integer");
        }
        getNode().setInt(MAX_OCCURS, count);
    }

    /**
     * Returns true if this specification be repeated an arbitrary number of times within the node.
     *
     * @return true this specification can repeat unlimited times
     */
    public boolean isUnbounded() {
        return UNBOUNDED.equals(getNode().getString(MAX_OCCURS));
    }

    /**
     * Returns the maximum number of times this specification can repeat within the node, or -1 if unbounded.
     *
     * @return the maximum number of allowed occurrences
     */
    public int getMaxOccurs3() {
        // Unbounded returns -1. A missing attribute means 1. A value that is non-numeric or
        // negative is removed from the element and read as 1, so this getter can change the
        // element.
        if (isUnbounded()) {
            return -1;
        } else {
            AttributeValue attr = getNode().getAttributeNode2(MAX_OCCURS);
            if (attr == null) {
                return 1;
            } else if (attr.isInt()) {
                int result = attr.asInt();
                if (result >= 0) {
                    return result;
                }
            }
            getNode().removeAttribute2(MAX_OCCURS);
            return 1;
        }
    }

    /**
     * Returns the minimum number of times this specification can repeat within the node.
     *
     * @return the minimum number of allowed occurrences
     */
    public int getMinOccurs3() {
        // A missing, invalid or negative minimum is removed and read as 1; 0 is kept.
        int minOccurs = getNode().getIntOrDefault(MIN_OCCURS, -1);
        if (minOccurs < 0) {
            getNode().removeAttribute2(MIN_OCCURS);
            return 1;
        } else {
            return minOccurs;
        }
    }

    /**
     * Sets the minimum number of times this specification must occur within the node.
     *
     * @param count the minimum number of occurrences allowed
     */
    public void setMinOccurs(int count) {
        if (count < 0) {
            throw new RuntimeException("value of min occurs MUST be non negative integer");
        }
        getNode().setInt(MIN_OCCURS, count);
    }

}
