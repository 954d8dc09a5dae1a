// Stand-in for the host app's shared module (fr.zenberel.modules.common): dialogs.
package fr.zenberel.modules.common.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class DialogUtils {

    /**
     * Shows a title, a message and an OK button.
     */
    public static AlertDialog simpleDialog(Context context, String title, String message) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
