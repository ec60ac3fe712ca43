/*
 * Declares twelve short constants, CODE_ONE through CODE_TWELVE, each holding the number its name
 * spells; any class implementing the interface can use them without qualification.
 */
package app.ui;

public interface Codes
{
    /**
     * Listed out of numeric order; interface fields are static and final whether or not the
     * modifiers are written.
     */
    public static final short CODE_TWO   = 2;
    public static final short CODE_FOUR  = 4;
    public static final short CODE_EIGHT = 8;
    public static final short CODE_ELEVEN= 11;
    public static final short CODE_NINE	 = 9;
    public static final short CODE_TEN   = 10;
    public static final short CODE_ONE	 = 1;
    public static final short CODE_SIX	= 6;
    public static final short CODE_FIVE	= 5;
    public static final short CODE_TWELVE = 12;
    public static final short CODE_SEVEN = 7;
    public static final short CODE_THREE = 3;

}
