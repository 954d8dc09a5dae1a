/*
 * Shows a Header item's title in a row whose root view is itself the text view. The cast made at
 * construction fails if the layout root is not an AppCompatTextView.
 */
package fr.zenberel.modules.skipasseliberty.ui.renderer

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import fr.zenberel.modules.skipasseliberty.R
import fr.zenberel.modules.skipasseliberty.ui.model.Header

/** Renders a header type item */
class HeaderRenderer(parent: ViewGroup) :
    BaseRenderer<Header>(parent, R.layout.lp_skipasseliberty_item_header) {
    private val title = itemView as AppCompatTextView

    override fun bind(data: Header) {
        title.text = data.title
    }
}
