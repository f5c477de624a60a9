/*
 * Fills one product row from a Product: the Glide image, the name, a quantity line, a
 * producer-count line, and a favorite icon tinted by whether the product is saved. Taps on the
 * card go to itemClickListener, and taps on the favorite icon go to the optional second listener;
 * each receives the bound product. The holder keeps no state of its own, so every call to bind
 * rewrites the views it touches.
 */
package com.brimeria.feitoemango.ui.products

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

class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(
        item: Product,
        itemClickListener: (Product) -> Unit,
        itemLongClickListener: ((Product) -> Unit)? = null
    ) {
        val context = itemView.context!!
        Glide.with(context).load(item.imageUrl).into(itemView.findViewById<ImageView>(R.id.image_view))
        itemView.findViewById<AppCompatTextView>(R.id.tv_title).text =  item.name.capitalize()
        // With quantity "5" and unity "kg", the line reads as the quantity label followed by ": 5
        // kg".
        itemView.findViewById<AppCompatTextView>(R.id.tv_subtitle).text =
            String.format("%s: %s %s", itemView.context.getString(R.string.quantity), item.quantity, item.unity)
        itemView.findViewById<AppCompatTextView>(R.id.tv_subtitle2).text =
            String.format("%s: %s", itemView.context.getString(R.string.produtores), item.totalProducers)

        // The accent tint marks products already saved in favorites; a recycled row loses it
        // otherwise.
        if (item.isSavedInFavorites(context)) {
            itemView.findViewById<AppCompatImageView>(R.id.img_favorite).setColorFilter(
                ResourcesCompat.getColor(
                    itemView.resources,
                    R.color.colorAccent,
                    null
                )
            )
        } else {
            itemView.findViewById<AppCompatImageView>(R.id.img_favorite).clearColorFilter()
        }

        // Visibility is set in both branches so that a line hidden for one product reappears when
        // the row is reused for another. A count of 0 hides the producers line.
        if (item.totalProducers == 0){
            itemView.findViewById<AppCompatTextView>(R.id.tv_subtitle2).visibility = View.GONE
        } else {
            itemView.findViewById<AppCompatTextView>(R.id.tv_subtitle2).visibility = View.VISIBLE
        }

        // An empty quantity string hides the quantity line.
        if (item.quantity.isEmpty()){
            itemView.findViewById<AppCompatTextView>(R.id.tv_subtitle).visibility = View.GONE
        } else {
            itemView.findViewById<AppCompatTextView>(R.id.tv_subtitle).visibility = View.VISIBLE
        }

        itemView.findViewById<MaterialCardView>(R.id.root_view)
            .setOnClickListener { itemClickListener.invoke(item) }


        // Despite its name, the second listener runs on a plain tap of the favorite icon, and when
        // it is null the tap does nothing.
        itemView.findViewById<AppCompatImageView>(R.id.img_favorite).setOnClickListener{itemLongClickListener?.invoke(item)}

    }
}
