/*
 * Shows a mixed list of products and producers, choosing the row layout and view holder from each
 * item's type and handing both click callbacks to the holder. The fragment replaces the whole list
 * with add(items) and drops single rows with remove.
 */
package com.brimeria.feitoemango.ui.favorites

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brimeria.feitoemango.R
import com.brimeria.feitoemango.data.models.Producer
import com.brimeria.feitoemango.data.models.Product
import com.brimeria.feitoemango.ui.producers.ProducerViewHolder
import com.brimeria.feitoemango.ui.products.ProductViewHolder

class FavoritesAdapter(private val data: MutableList<Any> = mutableListOf(),
                       private val itemClickListener: (Any) -> Unit,
                       private val itemLongClickListener: (Any) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Inflates the layout named by viewType, so the holder matches the layout chosen in
     * getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val inflate = inflater.inflate(viewType, parent, false)
        if (viewType == R.layout.row_producer) {
            return ProducerViewHolder(inflate)
        }
        return ProductViewHolder(inflate)
    }

    /**
     * The layout id doubles as the view type: a Product gives row_product and anything else gives
     * row_producer. For example, [product, producer] yields row_product at 0 and row_producer at
     * 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if (data[position] is Product) R.layout.row_product else R.layout.row_producer
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        if (holder is ProducerViewHolder) {
            holder.bind(item as Producer, itemClickListener, itemLongClickListener)
            return
        }

        if (holder is ProductViewHolder) {
            holder.bind(item as Product, itemClickListener, itemLongClickListener)
        }
    }

    /**
     * Appends to the end; unlike the other two mutators, it sends no change notification.
     */
    fun add(item: Any) {
        data.add(item)
    }

    /**
     * The item must be present: indexOf finds the first equal element, and a missing item gives
     * -1, which removeAt rejects.
     */
    fun remove(item: Any) {
        val indexOf = data.indexOf(item)
        data.removeAt(indexOf)
        notifyItemRemoved(indexOf)
    }

    /**
     * Replaces the contents rather than appending, then redraws every row.
     */
    fun add(items: List<Any>) {
        data.clear()
        data.addAll(items)
        notifyDataSetChanged()
    }
}
