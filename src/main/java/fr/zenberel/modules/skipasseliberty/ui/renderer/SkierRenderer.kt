/*
 * Renders one skier row of a booking: a name chooser, a price, a delete button with confirmation
 * and a switch per option. bind fills the row from a SkierWrapper and reuses a pool of OptionView
 * rows, so a rebind only adds or removes the rows that the option count changed. Option toggles
 * and a skier picked from the popup write into the wrapper and then invoke its callback. Tapping
 * the icon or the edit button passes the wrapper to the constructor callback together with a
 * function that redraws the name.
 */
package fr.zenberel.modules.skipasseliberty.ui.renderer

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import fr.zenberel.modules.common.utils.DimensUtils
import fr.zenberel.modules.skipasseliberty.R
import fr.zenberel.modules.skipasseliberty.core.SkierManager
import fr.zenberel.modules.skipasseliberty.ui.SkierHelper
import fr.zenberel.modules.skipasseliberty.ui.ext.show
import fr.zenberel.modules.skipasseliberty.ui.model.Booking
import fr.zenberel.modules.skipasseliberty.ui.model.SkierWrapper

/**
 * callback receives the skier being edited and a function that refreshes its displayed name, and
 * is invoked from the edit listener.
 */
internal class SkierRenderer(
    parent: ViewGroup,
    val booking: Booking,
    val callback: (SkierWrapper, () -> Unit) -> Unit
) : BaseRenderer<SkierWrapper>(parent, R.layout.lp_skipasseliberty_item_skier) {

    private val iconProfile = itemView.findViewById<AppCompatImageView>(R.id.icon_profile)
    private val editButton = itemView.findViewById<AppCompatTextView>(R.id.button_edit)
    private val deleteButton = itemView.findViewById<AppCompatImageView>(R.id.button_delete)
    private val nameSpinner = itemView.findViewById<AppCompatTextView>(R.id.name)
    private val optionsLayout = itemView.findViewById<LinearLayoutCompat>(R.id.layout_options)
    private val price = itemView.findViewById<AppCompatTextView>(R.id.price)

    /**
     * Grows to the largest option count seen; views beyond the current count are detached from
     * optionsLayout but kept here, so a later bind re-adds them instead of creating new ones.
     */
    private val optionViewsPool = ArrayList<OptionView>()

    init {
        // Saved once so that setName can restore the background after clearing it when there are
        // no other skiers.
        nameSpinner.tag = nameSpinner.background
    }

    override fun bind(data: SkierWrapper) {
        setName(data)
        deleteButton.show(!data.isDefault)
        deleteButton.setOnClickListener {
            AlertDialog.Builder(deleteButton.context)
                .setMessage(R.string.lp_skipasseliberty_confirm_delete_pass)
                .setPositiveButton(R.string.lp_common_delete) { _, _ -> data.deleteCallback?.invoke(data) }
                .setNegativeButton(R.string.lp_common_cancel, null)
                .show()
        }

        // The price shows only once the skier is filled and has a pass price, for example 45.5
        // shows as 45.50 with the euro sign. Otherwise the text is cleared, so a reused row shows
        // no stale amount.
        price.text = if (data.skier.isFill() && data.passPrice != null) "%.2f \u20ac".format(data.passPrice) else ""

        data.options.forEachIndexed { i, wrapper ->
            if (optionViewsPool.size <= i) {
                optionViewsPool.add(OptionView(itemView.context))
            }
            val optionView = optionViewsPool[i]
            optionView.name.text = wrapper.option.name
            // The old listener is removed before isChecked is set, so that restoring the state
            // does not fire a listener bound to another wrapper and call its callback.
            optionView.switchCompat.setOnCheckedChangeListener(null)
            optionView.switchCompat.isChecked = wrapper.selected
            optionView.switchCompat.setOnCheckedChangeListener { _, isChecked ->
                wrapper.selected = isChecked
                data.callback?.invoke()
            }

            // Only detached pool views are added; views left attached by an earlier bind stay in
            // place and keep their order.
            if (optionView.parent == null) {
                optionsLayout.addView(optionView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }

        // Example: the previous bind had 5 options and this one has 3, so childCount is 5, the
        // delta is 2, and removeViews(3, 2) detaches the last two rows.
        val optionsCount = optionsLayout.childCount
        val deltaOptions = optionsCount - data.options.size
        if (deltaOptions > 0) {
            optionsLayout.removeViews(optionsCount - deltaOptions, deltaOptions)
        }

        val editListener = View.OnClickListener {
            callback.invoke(data) {
                setName(data)
            }
        }
        iconProfile.setOnClickListener(editListener)
        editButton.setOnClickListener(editListener)
    }

    /**
     * Shows the skier's name or the hint, and turns the text into a chooser only when SkierHelper
     * reports other skiers.
     */
    private fun setName(data: SkierWrapper) {
        nameSpinner.text = data.skier.getName() ?: nameSpinner.context.getString(R.string.lp_skipasseliberty_name_hint)

        val otherSkiers = SkierHelper.getOtherSkiers()
        if (otherSkiers.isNotEmpty()) {
            nameSpinner.background = nameSpinner.tag as Drawable?
            nameSpinner.setOnClickListener {
                // Menu items are added in the same order as otherSkiers, so indexOf on the clicked
                // item finds the matching skier.
                val names = otherSkiers.map { it.getName() }.toMutableList()
                PopupMenu(nameSpinner.context, nameSpinner).apply {
                    val items = names.map { menu.add(it) }
                    setOnMenuItemClickListener {
                        with(otherSkiers[items.indexOf(it)]) {
                            nameSpinner.text = getName()
                            // Picking a skier replaces it in the wrapper, recomputes the age
                            // category for this booking, resets the options and notifies.
                            // Returning true consumes the click.
                            data.skier = this
                            data.age = SkierManager.getConsumerCategory(this, booking)
                            data.resetOptions()
                            data.callback?.invoke()
                            true
                        }
                    }
                }.show()
            }
        } else {
            // Without other skiers, the name looks and acts like a plain label.
            nameSpinner.background = null
            nameSpinner.setOnClickListener(null)
        }
    }

    /**
     * One option row, with the name on the left stretching up to the switch at the end. The ids
     * are set on both children so that the ConstraintSet can refer to them.
     */
    class OptionView(context: Context) : ConstraintLayout(context) {
        val name = AppCompatTextView(context)
        val switchCompat = SwitchCompat(context)

        init {
            setPadding(DimensUtils.dipToPx(context, 8), 0, 0, 0)

            name.id = R.id.name
            name.setTextColor(Color.BLACK)
            name.textSize = 12f
            name.gravity = Gravity.CENTER_VERTICAL

            switchCompat.id = R.id.button


            addView(name)
            addView(switchCompat)

            ConstraintSet().apply {
                centerVertically(R.id.name, ConstraintSet.PARENT_ID)
                connect(R.id.name, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                connect(R.id.name, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                connect(R.id.name, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                connect(R.id.name, ConstraintSet.END, R.id.button, ConstraintSet.START)
                setMargin(R.id.name, ConstraintSet.END, DimensUtils.dipToPx(context, 8))
                connect(R.id.button, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                constrainWidth(R.id.button, ConstraintSet.WRAP_CONTENT)
                constrainHeight(R.id.button, ConstraintSet.WRAP_CONTENT)
            }.applyTo(this)
        }
    }
}
