// Stand-in for the host app's shared module (fr.zenberel.modules.common): dimensions.
package fr.zenberel.modules.common.utils;

import android.content.Context;

public class DimensUtils {

    public static int dipToPx(Context context, int dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }
}
