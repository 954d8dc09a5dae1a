/*
 * Holds a mixed list of booking-screen models and shows each one through its own renderer. Every
 * change goes through the add and remove methods, which may tell RecyclerView about it.
 * getItemViewType maps each model class to a TYPE_ constant, and onCreateViewHolder maps that
 * constant to a renderer. onBindViewHolder works out the type again and casts both the holder and
 * the item. A new model class needs an entry in all three places, or it throws at runtime.
 */
package fr.zenberel.modules.skipasseliberty.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.zenberel.modules.skipasseliberty.ui.model.AddButton
import fr.zenberel.modules.skipasseliberty.ui.model.Booking
import fr.zenberel.modules.skipasseliberty.ui.model.Header
import fr.zenberel.modules.skipasseliberty.ui.model.SkierWrapper
import fr.zenberel.modules.skipasseliberty.ui.model.Steps
import fr.zenberel.modules.skipasseliberty.ui.renderer.AddButtonRenderer
import fr.zenberel.modules.skipasseliberty.ui.renderer.BaseRenderer
import fr.zenberel.modules.skipasseliberty.ui.renderer.BookingRenderer
import fr.zenberel.modules.skipasseliberty.ui.renderer.HeaderRenderer
import fr.zenberel.modules.skipasseliberty.ui.renderer.SkierRenderer
import fr.zenberel.modules.skipasseliberty.ui.renderer.StepsRenderer

/**
 * The booking and callback are passed only to SkierRenderer, so every skier row shares the same
 * booking and the same callback.
 */
class Adapter(val booking: Booking, val callback: (skierWrapper: SkierWrapper, listener: () -> Unit) -> Unit) :
    RecyclerView.Adapter<BaseRenderer<*>>() {

    /**
     * Untyped list: any object can be added, but one that isn't mapped in getItemViewType throws
     * once RecyclerView reaches its position.
     */
    private val data: MutableList<Any> = mutableListOf()

    fun add(item: Any, notify: Boolean = true) {
        add(data.size, item, notify)
    }

    /**
     * The index must be in 0..size, or MutableList.add throws before any notification.
     */
    fun add(index: Int, item: Any, notify: Boolean = true) {
        data.add(index, item)
        if (notify) {
            notifyItemInserted(index)
        }
    }

    /**
     * The range starts at the old size, so with 3 items and 2 new ones, positions 3 and 4 are
     * reported as inserted.
     */
    fun addAll(collection: Collection<Any>, notify: Boolean = true) {
        val previousDataSize = data.size
        data.addAll(collection)
        if (notify) {
            notifyItemRangeInserted(previousDataSize, collection.size)
        }
    }

    /**
     * The item must be present, since indexOf gives -1 and removeAt(-1) throws. Only the first
     * equal item is removed.
     */
    fun remove(item: Any, notify: Boolean = true) {
        val index = data.indexOf(item)
        data.removeAt(index)
        if (notify) {
            notifyItemRemoved(index)
        }
    }

    /**
     * Removes every item equal to one in the collection, wherever it sits. The positions aren't
     * tracked, so the whole list is refreshed.
     */
    fun removeAll(collection: Collection<Any>, notify: Boolean = true) {
        data.removeAll(collection)
        if (notify) {
            notifyDataSetChanged()
        }
    }

    fun size() = data.size

    /**
     * Order of the checks matters only if one object matches two of these types; the first match
     * wins.
     */
    override fun getItemViewType(position: Int): Int {
        val item = data[position]
        return when (item) {
            is Steps -> TYPE_STEPS
            is Header -> TYPE_HEADER
            is Booking -> TYPE_BOOKING
            is SkierWrapper -> TYPE_SKIER
            is AddButton -> TYPE_ADD_BUTTON
            else -> throw Exception("Bad model : not mapped to any renderer")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRenderer<*> {
        return when (viewType) {
            TYPE_STEPS -> StepsRenderer(parent)
            TYPE_HEADER -> HeaderRenderer(parent)
            TYPE_BOOKING -> BookingRenderer(parent)
            TYPE_SKIER -> SkierRenderer(parent, booking, callback)
            TYPE_ADD_BUTTON -> AddButtonRenderer(parent)
            else -> throw Exception("Could not find renderer for view type $viewType")
        }
    }

    override fun getItemCount() = data.size

    /**
     * Relies on onCreateViewHolder having built the matching renderer for this type, so both casts
     * hold.
     */
    override fun onBindViewHolder(holder: BaseRenderer<*>, position: Int) {
        val item = data[position]
        when (getItemViewType(position)) {
            TYPE_STEPS -> (holder as StepsRenderer).bind(item as Steps)
            TYPE_HEADER -> (holder as HeaderRenderer).bind(item as Header)
            TYPE_BOOKING -> (holder as BookingRenderer).bind(item as Booking)
            TYPE_SKIER -> (holder as SkierRenderer).bind(item as SkierWrapper)
            TYPE_ADD_BUTTON -> (holder as AddButtonRenderer).bind(item as AddButton)
        }
    }

    /**
     * These values only need to be distinct, because the when blocks above and RecyclerView's view
     * recycling compare them.
     */
    companion object {
        const val TYPE_STEPS = 0
        const val TYPE_HEADER = 1
        const val TYPE_BOOKING = 2
        const val TYPE_SKIER = 3
        const val TYPE_ADD_BUTTON = 4
    }
}
