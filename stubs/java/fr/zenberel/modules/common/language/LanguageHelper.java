// Stand-in for the host app's shared module (fr.zenberel.modules.common): the user's language.
package fr.zenberel.modules.common.language;

import java.util.Locale;

public class LanguageHelper {

    /**
     * The two-letter code of the device's language, e.g. "fr".
     */
    public static String getLanguageISO2Value() {
        return Locale.getDefault().getLanguage();
    }
}
