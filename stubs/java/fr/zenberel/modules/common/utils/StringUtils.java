// Stand-in for the host app's shared module (fr.zenberel.modules.common): string checks.
package fr.zenberel.modules.common.utils;

import android.util.Patterns;

public class StringUtils {

    public static boolean isValidMail(String mail) {
        return mail != null && Patterns.EMAIL_ADDRESS.matcher(mail).matches();
    }
}
