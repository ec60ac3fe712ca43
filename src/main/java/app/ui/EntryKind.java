package app.ui;

/**
 * The kind of a TextEntry.
 */
public interface EntryKind
{
}
