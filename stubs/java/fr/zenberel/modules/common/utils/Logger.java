// Stand-in for the host app's shared module (fr.zenberel.modules.common): logging.
package fr.zenberel.modules.common.utils;

import android.util.Log;

public class Logger {

    public static void debug(String message) {
        Log.d("Zenberel", message);
    }
}
