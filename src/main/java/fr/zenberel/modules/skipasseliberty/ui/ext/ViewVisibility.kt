/*
 * Toggles a view between VISIBLE and GONE; GONE also frees its layout space.
 */
package fr.zenberel.modules.skipasseliberty.ui.ext

import android.view.View

fun View.show(show: Boolean = true) {
    visibility = if (show) View.VISIBLE else View.GONE
}

fun View.hide(hide: Boolean = true) {
    visibility = if (hide) View.GONE else View.VISIBLE
}
