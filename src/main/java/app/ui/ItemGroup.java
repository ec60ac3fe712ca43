/*
 * Holds a name and an array of Item objects; a static prefix, once set, replaces the display name
 * of every group.
 */
package app.ui;

import java.util.Collection;

public 
class ItemGroup
{
    /**
     * Shared by all groups; while null, getDisplayName returns each group's own name.
     */
    private static String displayPrefix = null;

    public static void setDisplayPrefix(String prefix)
    {
        ItemGroup.displayPrefix = prefix;
    }

    private final String name;
    private final Item[] items;

    public ItemGroup(String name, Item[] items)
    {
        this.name = name;
        this.items = items;
    }

    public ItemGroup(String name, Collection items)
    {
        // The collection is copied into a new array, so later changes to the collection do not
        // reach the group; it must hold only Item objects.
        this(name, (Item[]) items.toArray(new Item[items.size()]));
    }

    public String getDisplayName()
    {
        return displayPrefix != null ? displayPrefix : name;
    }

    public String getName()
    {
        return name;
    }

    public Item[] getItems()
    {
        return items;
    }

    public int itemCount()
    {
        // A null array counts as zero items.
        return items == null ? 0 : items.length;
    }
}
