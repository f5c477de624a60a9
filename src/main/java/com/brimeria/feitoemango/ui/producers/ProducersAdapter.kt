/*
 * Holds the producer list shown in the recycler and builds a row for each entry. Row taps go to
 * the given listener. Favourite-icon taps open the save-to-favourites dialog and then redraw that
 * row so its tint shows the new state.
 */
package com.brimeria.feitoemango.ui.producers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brimeria.feitoemango.R
import com.brimeria.feitoemango.data.models.Producer
import com.brimeria.feitoemango.extensions.saveToFavoriteDialog

class ProducersAdapter(
    private val data: MutableList<Producer> = mutableListOf(),
    private val itemClickListener: (Producer) -> Unit
) : RecyclerView.Adapter<ProducerViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProducerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_producer, parent, false)
        return ProducerViewHolder(view)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ProducerViewHolder, position: Int) {
        holder.bind(item = data[position], itemClickListener = itemClickListener) {
            val context = holder.itemView.context
            // The callback refreshes only this position, which runs bind and its favourites check
            // again.
            saveToFavoriteDialog(context, it) {
                this.notifyItemChanged(position)
            }
        }
    }

    fun add(item: Producer) {
        data.add(item)
        notifyDataSetChanged()
    }

    /**
     * Replaces rather than appends: the list is cleared first, so an empty input empties the
     * screen.
     */
    fun add(item: List<Producer>) {
        data.clear()
        data.addAll(item)
        notifyDataSetChanged()
    }
}
