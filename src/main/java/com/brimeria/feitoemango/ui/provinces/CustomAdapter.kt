/*
 * RecyclerView adapter over a mixed list of County and Province items that inflates row_province
 * for every position, binds each item through ItemVH's type-specific bind, and passes taps on the
 * row's root view to clickListener with the tapped item. Items of any other type match neither
 * branch, so their holder is neither bound nor given a new listener.
 */
package com.brimeria.feitoemango.ui.provinces

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brimeria.feitoemango.R
import com.brimeria.feitoemango.data.models.County
import com.brimeria.feitoemango.data.models.Province
import kotlinx.android.synthetic.main.row_province.view.*

class CustomAdapter(
    private val data: MutableList<Any> = mutableListOf(),
    val clickListener: (Any) -> Unit) : RecyclerView.Adapter<ItemVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemVH(
            LayoutInflater.from(parent.context).inflate(R.layout.row_province, parent, false))

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ItemVH, position: Int) {
        when (val item = data[position]) {
            is County -> {
                holder.bind(item)
                holder.itemView.root_view.setOnClickListener { clickListener.invoke(item) }
            }
            is Province -> {
                holder.bind(item)
                holder.itemView.root_view.setOnClickListener { clickListener.invoke(item) }
            }
        }
    }

    // Appends a single item and refreshes the whole list rather than one position.
    fun add(item: Any) {
        this.data.add(item)
        notifyDataSetChanged()
    }

    // Replaces the contents instead of appending: the list is cleared first, so passing an empty
    // list leaves the adapter empty.
    fun add(items: List<Any>) {
        this.data.clear()
        this.data.addAll(items)
        notifyDataSetChanged()
    }
}
