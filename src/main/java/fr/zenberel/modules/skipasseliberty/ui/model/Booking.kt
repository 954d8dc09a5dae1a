/*
 * Holds three booking choices and calls one listener whenever any of them changes value.
 */
package fr.zenberel.modules.skipasseliberty.ui.model

import fr.zenberel.modules.skipasseliberty.core.dto.ProductCategory
import fr.zenberel.modules.skipasseliberty.core.dto.ValidityCategory
import org.joda.time.LocalDate

class Booking {
    var domain: ProductCategory? = null
        set(value) {
            // Assigning an equal value again fires no callback.
            if (field != value) {
                field = value
                onChangeCallback?.invoke()
            }
        }

    var duration: ValidityCategory? = null
        set(value) {
            if (field != value) {
                field = value
                onChangeCallback?.invoke()
            }
        }

    var firstDay: LocalDate? = null
        set(value) {
            if (field != value) {
                field = value
                onChangeCallback?.invoke()
            }
        }

    /**
     * Only one listener; setting another replaces it.
     */
    var onChangeCallback: (() -> Unit)? = null

    /**
     * True once all three are non-null; the values aren't checked further.
     */
    fun isAllSet(): Boolean =
        domain != null && duration != null && firstDay != null
}
