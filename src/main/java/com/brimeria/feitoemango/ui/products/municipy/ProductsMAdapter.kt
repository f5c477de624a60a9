/*
 * Keeps the products in a mutable list and inflates a row_product row for each one. Binding passes
 * the fragment's click callback, plus a favorite callback that opens saveToFavoriteDialog and
 * redraws that row afterwards.
 */
package com.brimeria.feitoemango.ui.products.municipy

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brimeria.feitoemango.R
import com.brimeria.feitoemango.data.models.Product
import com.brimeria.feitoemango.extensions.saveToFavoriteDialog

class ProductsMAdapter(
    private val data: MutableList<Product> = mutableListOf(),
    private val itemClickListener: (Product) -> Unit
) : RecyclerView.Adapter<ProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_product, parent, false)
        return ProductViewHolder(view)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(data[position], itemClickListener, { item ->
            saveToFavoriteDialog(holder.itemView.context, item) {
                // Uses the position captured at bind time; redrawing the row rebinds it, so the
                // favorite tint is updated.
                notifyItemChanged(position)
            }
        })
    }

    /**
     * Appends one product; notifyDataSetChanged redraws every row.
     */
    fun add(item: Product) {
        data.add(item)
        notifyDataSetChanged()
    }

    /**
     * Replaces the whole list, so earlier items are discarded, and an empty list clears the rows.
     */
    fun add(items: List<Product>) {
        data.clear()
        data.addAll(items)
        notifyDataSetChanged()
    }
}
