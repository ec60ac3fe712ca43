package app.ui;

/**
 * An entry of a list; TextEntry adds the texts and the kind it is shown with.
 */
public interface Entry
{
}
