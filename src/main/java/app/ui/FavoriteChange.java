/*
 * Immutable record of one favorites change: a one-character type code, the entry name and its
 * value, which may be null.
 */
package app.ui;

public class FavoriteChange {

    /**
     * Set by FavoritesManager to one of its add, delete or update codes.
     */
    private final char type;

    private final String name;

    private final String value;

    private final FavoritesManager owner;

    public FavoriteChange(final FavoritesManager owner,
                          final char type,
                          final String name,
                          final String value) {
        this.owner = owner;
        this.type = type;
        this.name = name;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public char getType() {
        return type;
    }
}
