package app.ui;

/**
 * Property element holding a minimum length.
 */
public class MinLengthProperty extends BooleanPreference {

    private static final int DEFAULT_VALUE = 0;

    public static final String MIN_LENGTH_KEY = "minLength";
    /**
     * Not final, so the full key could be reassigned.
     */
    public static String MIN_LENGTH_FULL_KEY = namespacePrefix + MIN_LENGTH_KEY;

    public MinLengthProperty(final DomElement element) {
        super(element);
    }

    /**
     * Sets the minimum length value on the underlying DOM element.
     *
     * @param minLength The minimum length
     */
    public void setMinLength(final int minLength) {
        getNode().setInt("value", minLength);
    }

    /**
     * Retrieves the minimum length value; a negative stored value is removed.
     *
     * @return The minimum length, or 0 if unset or negative.
     */
    public int getMinLength() {
        // A missing attribute, or one that asInt cannot read, gives 0.
        final AttributeValue minLengthNode = getNode().getAttributeNode2("value");
        if (null == minLengthNode) {
            return DEFAULT_VALUE;
        }

        final int minLength = minLengthNode.asInt(DEFAULT_VALUE);
        // A negative stored value is removed from the element, so reading it also changes the DOM.
        if ( minLength < 0) {
            // Clean ups
            getNode().removeAttribute2("value");
            return DEFAULT_VALUE;
        } else {
            return minLength;
        }
    }
}
