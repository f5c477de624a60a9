/*
 * Shows a mixed list of producer and product search results, picking a row layout from each item's
 * class. getItemViewType returns that layout id, onCreateViewHolder inflates it and picks the
 * holder from it, and onBindViewHolder casts the item to match that holder. The add and clearAll
 * methods change the backing list and redraw the whole list.
 */
package com.brimeria.feitoemango.ui.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brimeria.feitoemango.R
import com.brimeria.feitoemango.data.models.Producer
import com.brimeria.feitoemango.data.models.Product
import com.brimeria.feitoemango.extensions.saveToFavoriteDialog
import com.brimeria.feitoemango.ui.producers.ProducerViewHolder
import com.brimeria.feitoemango.ui.products.ProductViewHolder

class SearchAdapter(
    private val data: MutableList<@JvmSuppressWildcards Any> = mutableListOf(),
    private val itemClickListener: (Any) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(viewType, parent, false)
        // Any view type except the producer layout gets a ProductViewHolder; getItemViewType
        // yields only two layouts and throws on any other item first.
        if (viewType != R.layout.row_producer)
            return ProductViewHolder(view)
        return ProducerViewHolder(view)

    }


    // The view type is the layout id of the row to inflate
    override fun getItemViewType(position: Int): Int {
        return when (data[position]) {
            is Producer -> R.layout.row_producer
            is Product -> R.layout.row_product
            else -> throw IllegalArgumentException("Please Implement view to other data type!")
        }
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        when (holder) {
            is ProducerViewHolder -> holder.bind(item as Producer, itemClickListener) {
                // The lambda opens the favorite dialog for the value bind hands it, then redraws
                // just this row.
                saveToFavoriteDialog(holder.itemView.context, it)
                notifyItemChanged(position)
            }
            is ProductViewHolder -> holder.bind(item as Product, itemClickListener) {
                saveToFavoriteDialog(holder.itemView.context, it)
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Appends one item at the end.
     */
    fun add(item: Any) {
        data.add(item)
        notifyDataSetChanged()
    }

    /**
     * Replaces the contents rather than appending: the list is cleared first.
     */
    fun add(items: List<@JvmSuppressWildcards Any>) {
        data.clear()
        data.addAll(items)
        notifyDataSetChanged()
    }

    fun clearAll() {
        data.clear()
        notifyDataSetChanged()
    }
}
