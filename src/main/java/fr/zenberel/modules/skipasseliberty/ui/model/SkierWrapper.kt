/*
 * Pairs a Skier with screen state: an age category, selectable options, a price, a default flag
 * and callbacks the caller can set.
 */
package fr.zenberel.modules.skipasseliberty.ui.model

import fr.zenberel.modules.skipasseliberty.core.dto.ConsumerCategory
import fr.zenberel.modules.skipasseliberty.core.dto.Option

class SkierWrapper(
    var skier: Skier,
) {
    var callback: (() -> Unit)? = null
    var deleteCallback: ((SkierWrapper) -> Unit)? = null
    var age: ConsumerCategory? = null
    var options: ArrayList<OptionWrapper> = arrayListOf()
    var passPrice: Float? = null
    var isDefault: Boolean = false

    class OptionWrapper(
        var option: Option
    ) {
        var selected = false
    }

    /**
     * Clears every option's selection flag but keeps the option list itself.
     */
    fun resetOptions() {
        options.forEach {
            it.selected = false
        }
    }
}
