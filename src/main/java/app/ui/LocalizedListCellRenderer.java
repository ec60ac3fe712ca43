/*
 * List renderer that looks up each String value in the language controller before the default
 * rendering. Non-string values are rendered unchanged.
 */
package app.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import userlanguage.LanguageController;

/** Renders string list values translated through the language controller */
public class LocalizedListCellRenderer extends DefaultListCellRenderer { 
    /**
     * Only the displayed text is translated; the list model keeps the untranslated key, so
     * selection and lookup still use the key.
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        if (value instanceof String) {
            String lang = (String) value;
            lang = LanguageController.instance().getString(lang);
            return super.getListCellRendererComponent(list, lang, index, isSelected, cellHasFocus);
        }
        else {
            return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }
    }
}
