/*
 * Backs a RecyclerView of product rows with a mutable list and binds each row through
 * ProductViewHolder. Card taps go to the constructor's listener, and favorite-icon taps open the
 * save-to-favorites dialog.
 */
package com.brimeria.feitoemango.ui.products

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brimeria.feitoemango.R
import com.brimeria.feitoemango.data.models.Product
import com.brimeria.feitoemango.extensions.saveToFavoriteDialog

class ProductsAdapter(private val data: MutableList<Product> = mutableListOf(), private val itemClickListener: (Product) -> Unit) :
    RecyclerView.Adapter<ProductViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProductViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_product, parent, false)

        return ProductViewHolder(view)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(
        holder: ProductViewHolder,
        position: Int
    ) {
        holder.bind(data[position], itemClickListener) {
            val context = holder.itemView.context
            // The dialog's callback calls notifyItemChanged, which re-binds this row so the
            // favorite tint is read again; position is the value captured when the row was bound.
            saveToFavoriteDialog(context, it, { notifyItemChanged(position) })
        }
    }

    fun add(item: Product){
        data.add(item)
        notifyDataSetChanged()
    }

    /**
     * Unlike add(item), this replaces the whole list instead of appending to it.
     */
    fun add(items: List<Product>){
        data.clear()
        data.addAll(items)
        notifyDataSetChanged()
    }

}
