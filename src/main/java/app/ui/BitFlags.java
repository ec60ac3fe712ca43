/*
 * Distinct single-bit integer constants that can be combined into one mask with bitwise OR.
 */
package app.ui;

/**
 * Various bit-flag definition
 */
public interface BitFlags
{
    public static final int FLAG_1 = 0x1;

    public static final int FLAG_2 = 0x2;

    public static final int FLAG_4 = 0x4;

    public static final int FLAG_8 = 0x8;
}
