/*
 * Fills one product row and wires its two touch targets. bind loads the image with Glide and
 * writes the title, the quantity line and the producers line. It tints the favorite icon from the
 * saved-favorites check, hides lines that have no data, and attaches the row and favorite-icon
 * click handlers. Every view state is set on both branches because the holder is recycled for
 * other products.
 */
package com.brimeria.feitoemango.ui.address

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.brimeria.feitoemango.R
import com.brimeria.feitoemango.data.models.Product
import com.brimeria.feitoemango.extensions.isSavedInFavorites

class ProductViewHolder(view: View): RecyclerView.ViewHolder(view) {

    fun bind(item: Product,
             itemClickListener: (Product) -> Unit,
             itemLongClickListener: ((Product) -> Unit)? = null){
        Glide.with(itemView.context)
            .load(item.imageUrl)
            .into(itemView.findViewById<ImageView>(R.id.image_view))
        itemView.findViewById<AppCompatTextView>(R.id.tv_title).text = item.name.capitalize()
        // For example, quantity "5" and unity "kg" give "<quantity label>: 5 kg".
        itemView.findViewById<AppCompatTextView>(R.id.tv_subtitle).text = String.format("%s: %s %s"
            , itemView.context.getString(R.string.quantity)
            , item.quantity, item.unity)
        itemView.findViewById<AppCompatTextView>(R.id.tv_subtitle2).text =String.format("%s: %s"
            , itemView.context.getString(R.string.produtores)
            , item.totalProducers)

        // The accent tint is applied only when the product is found in favorites; a recycled row
        // loses it otherwise.
        if (item.isSavedInFavorites(itemView.context))
            itemView.findViewById<AppCompatImageView>(R.id.img_favorite)
                .setColorFilter(
                    ResourcesCompat.getColor(
                        itemView.resources,
                        R.color.colorAccent,
                        null))
        else itemView.findViewById<AppCompatImageView>(R.id.img_favorite).clearColorFilter()


        // A product with zero producers hides the producers line; any other count shows it again.
        if(item.totalProducers==0)
        itemView.findViewById<AppCompatTextView>(R.id.tv_subtitle2).visibility = View.GONE
        else itemView.findViewById<AppCompatTextView>(R.id.tv_subtitle2).visibility = View.VISIBLE

        // Only an exactly empty quantity string hides the line; whitespace still shows it.
        if(item.quantity=="")
            itemView.findViewById<AppCompatTextView>(R.id.tv_subtitle).visibility = View.GONE
        else itemView.findViewById<AppCompatTextView>(R.id.tv_subtitle).visibility = View.VISIBLE


        itemView.findViewById<MaterialCardView>(R.id.root_view)
            .setOnClickListener {
                itemClickListener(item)
            }

        // The favorite-icon handler is optional; when none is passed, tapping the icon does
        // nothing.
        itemView.findViewById<AppCompatImageView>(R.id.img_favorite)
            .setOnClickListener {
                itemLongClickListener?.invoke(item)
            }


    }
}
