/*
 * Looks up user-interface texts in the user's language. The keys are the English texts
 * themselves, so English needs no bundle: a key with no translation in the optional bundle
 * userlanguage/messages (for the default locale) comes back as it is.
 */
package userlanguage;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LanguageController {

    private static LanguageController instance;

    private ResourceBundle bundle;

    private LanguageController() {
        try {
            bundle = ResourceBundle.getBundle("userlanguage.messages");
        } catch (MissingResourceException ex) {
            bundle = null;
        }
    }

    public static synchronized LanguageController instance() {
        if (instance == null) {
            instance = new LanguageController();
        }
        return instance;
    }

    public String getString(String key) {
        if (bundle != null && bundle.containsKey(key)) {
            return bundle.getString(key);
        }
        return key;
    }

    /** The text for key with {0}, {1} ... replaced by args. */
    public String getString(String key, Object[] args) {
        return MessageFormat.format(getString(key), args);
    }
}
