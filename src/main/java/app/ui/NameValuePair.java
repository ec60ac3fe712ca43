/*
 * Mutable holder for a name string and a value string, filled through the two-argument constructor
 * or the setters.
 */
package app.ui;

public class NameValuePair {
    private String name;
    private String value;

    //No Argument Constructor
    public NameValuePair() {}

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same reference as getName; the string is not copied.
     */
    public String getNameCopy() {
        return name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
