/*
 * An abstract JAXP DocumentBuilder that also supplies an ElementResolver through getConfig.
 */
package app.ui;

import javax.xml.parsers.DocumentBuilder;

public abstract class ConfigurableDocumentBuilder extends DocumentBuilder {
    public abstract ElementResolver getConfig();
}
