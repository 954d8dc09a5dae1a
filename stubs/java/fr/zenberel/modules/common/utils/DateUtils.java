// Stand-in for the host app's shared module (fr.zenberel.modules.common): date formatting.
package fr.zenberel.modules.common.utils;

import org.joda.time.LocalDate;

import java.text.DateFormat;

public class DateUtils {

    /**
     * The date in the default locale's short form, e.g. 12/20/26.
     */
    public static String formatShortDate(LocalDate date) {
        return DateFormat.getDateInstance(DateFormat.SHORT).format(date.toDate());
    }
}
