/*
 * Shows a list of products in a RecyclerView, inflating each row from the compact product layout
 * and handing binding to ProductViewHolder. Row taps go to the caller's listener, and the favorite
 * icon opens the save-to-favorites dialog.
 */
package com.brimeria.feitoemango.ui.address

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brimeria.feitoemango.R
import com.brimeria.feitoemango.data.models.Product
import com.brimeria.feitoemango.extensions.saveToFavoriteDialog

class LProductsAdapter(
    private val data: MutableList<Product> = mutableListOf(),
    private val itemClickListener: (Product) -> Unit) :
        RecyclerView.Adapter<ProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_productmin, parent, false)
        return ProductViewHolder(view)
    }


    override fun getItemCount(): Int  = data.size


    /**
     * The trailing lambda becomes the holder's favorite-icon handler; when the dialog's callback
     * runs, only this row is redrawn.
     */
    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) =
        holder.bind(data[position], itemClickListener){
            saveToFavoriteDialog(holder.itemView.context, it){ notifyItemChanged(position)}
        }



    fun add(item: Product){
        data.add(item)
        notifyDataSetChanged()
    }

    /**
     * Replaces the contents rather than appending, so reloading the same list never duplicates
     * rows.
     */
    fun add(items: List<Product>){
        data.clear()
        data.addAll(items)
        notifyDataSetChanged()
    }


}
