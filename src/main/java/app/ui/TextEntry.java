/*
 * Extends Entry with primary, secondary and extra text and an EntryKind.
 */
package app.ui;

public 
interface TextEntry extends Entry
{
    public String getPrimaryText();

    public String getSecondaryText();

    public EntryKind getKind();

    public String getExtraText();
}
