/*
 * Fills one product row with its image, title, quantity, producer count and favorite tint, and
 * wires the two click callbacks. Holders are recycled, so every tint and visibility is set in both
 * branches and no state is left over from the previous item.
 */
package com.brimeria.feitoemango.ui.products.municipy

import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brimeria.feitoemango.R
import com.brimeria.feitoemango.data.models.Product
import com.brimeria.feitoemango.extensions.isSavedInFavorites
import kotlinx.android.synthetic.main.row_product.view.*

class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(item: Product, itemClickListener: (Product) -> Unit, itemLongClickListener: ((Product) -> Unit)? = null) {

        with(itemView) {
            // Glide loads the image asynchronously into image_view.
            Glide.with(itemView.context!!).load(item.imageUrl).into(image_view)

            // Only the first character is upper-cased; the rest of the name is left as it is.
            tv_title.text = item.name.capitalize()
            // For example, quantity "5" and unity "kg" give "<quantity label>: 5 kg".
            tv_subtitle.text = "${itemView.context.getString(R.string.quantity)}: ${item.quantity} ${item.unity}"

            tv_subtitle2.text = "${itemView.context.getString(R.string.produtores)}: ${item.totalProducers}"


            if (item.isSavedInFavorites(itemView.context)) {
                img_favorite.setColorFilter(ResourcesCompat.getColor(itemView.resources, R.color.colorAccent, null))
            } else {
                img_favorite.clearColorFilter()
            }

            // Recycled rows must be made visible again
            if (item.totalProducers == 0) {
                tv_subtitle2.visibility = View.GONE
            } else {
                tv_subtitle2.visibility = View.VISIBLE
            }

            // Only an empty string hides the line; a string of spaces still shows it.
            if (item.quantity.isEmpty()) {
                tv_subtitle.visibility = View.GONE
            } else {
                tv_subtitle.visibility = View.VISIBLE
            }


            root_view.setOnClickListener {
                itemClickListener.invoke(item)
            }

            // A tap on the favorite icon goes to the second callback; when it is null, the tap
            // does nothing.
            img_favorite.setOnClickListener {
                itemLongClickListener?.invoke(item)
            }
        }

    }
}
