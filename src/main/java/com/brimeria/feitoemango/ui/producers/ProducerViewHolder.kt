/*
 * Fills one producer row with the company name as the title, a contact line with the phone number,
 * a favourite icon tinted from the stored favourites, and two tap handlers. The adapter calls bind
 * each time the row is used or reused, so every view state and listener is set again on each call
 * rather than once at creation.
 */
package com.brimeria.feitoemango.ui.producers

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.brimeria.feitoemango.R
import com.brimeria.feitoemango.data.models.Producer
import com.brimeria.feitoemango.extensions.isSavedInFavorites

class ProducerViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    
    /**
     * The optional itemLongClickListener runs on a tap of the favourite icon, not on a long press;
     * when it is null that tap does nothing.
     */
    fun bind(item: Producer, itemClickListener: (Producer) -> Unit , itemLongClickListener: ((Producer) -> Unit) ?= null) {

        val titleTv: AppCompatTextView = itemView.findViewById(R.id.tv_title)
        titleTv.text = item.companyName.capitalize()
        val subtitleTv: AppCompatTextView = itemView.findViewById(R.id.tv_subtitle)
        subtitleTv.text = "${itemView.context.getString(R.string.contacto)}: ${item.phoneNumber}"
        // The accent tint marks a producer that is already saved in favourites; a recycled row
        // loses it otherwise.
        if (item.isSavedInFavorites(itemView.context)) {
            val favoriteImgView: AppCompatImageView = itemView.findViewById(R.id.img_favorite)
            favoriteImgView.setColorFilter(
                ResourcesCompat.getColor(
                    itemView.resources,
                    R.color.colorAccent,
                    null
                )
            )
        } else {
            itemView.findViewById<AppCompatImageView>(R.id.img_favorite).clearColorFilter()
        }

        // Both listeners are replaced on every bind, so a recycled row calls back with its current
        // item.
        itemView.findViewById<MaterialCardView>(R.id.root_view).setOnClickListener {
            itemClickListener(item)
        }
        itemView.findViewById<AppCompatImageView>(R.id.img_favorite).setOnClickListener {
            itemLongClickListener?.invoke(item)
        }

    }
}
