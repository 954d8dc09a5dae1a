package fr.zenberel.modules.skipasseliberty.ui.renderer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row inflated from layoutRes, showing one model of type T.
 */
abstract class BaseRenderer<T>(parent: ViewGroup, @LayoutRes layoutRes: Int) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)) {

    abstract fun bind(data: T)
}
