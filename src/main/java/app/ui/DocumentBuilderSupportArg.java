package app.ui;

/**
 * Parameter type of the constructors that give access to the private ones.
 */
public class DocumentBuilderSupportArg
{
}
