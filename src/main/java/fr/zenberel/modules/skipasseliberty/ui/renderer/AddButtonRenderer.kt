/*
 * Renders the list's add row: bind wires its button to the AddButton's optional onChangeCallback,
 * so a click with no callback set does nothing.
 */
package fr.zenberel.modules.skipasseliberty.ui.renderer

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import fr.zenberel.modules.skipasseliberty.R
import fr.zenberel.modules.skipasseliberty.ui.model.AddButton

class AddButtonRenderer(parent: ViewGroup) :
    BaseRenderer<AddButton>(parent, R.layout.lp_skipasseliberty_item_add_skipass) {

    private val button = itemView.findViewById<AppCompatTextView>(R.id.button)

    override fun bind(data: AddButton) {
        button.setOnClickListener { data.onChangeCallback?.invoke() }
    }
}
