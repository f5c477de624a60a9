/*
 * Fills a row_province view with a capitalized county or province name and a "Produtores: N"
 * producer count. County rows hide the image, while province rows set an icon looked up from the
 * province name.
 */
package com.brimeria.feitoemango.ui.provinces

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brimeria.feitoemango.data.models.County
import com.brimeria.feitoemango.data.models.Province
import com.brimeria.feitoemango.extensions.getProvinceIcon
import kotlinx.android.synthetic.main.row_province.view.*

class ItemVH(view: View) : RecyclerView.ViewHolder(view) {
    fun bind(county: County) {
        itemView.tv_province_name.text =
            county.county.capitalize()
        itemView.tv_producers.text = "Produtores: ${county.producersCount}"
        itemView.img_province.visibility = View.GONE
    }

    fun bind(item: Province) {
        itemView.tv_province_name.text =
            item.province.capitalize()
        itemView.tv_producers.text = "Produtores: ${item.producersCount}"
        // Any exception from the icon lookup or from setImageResource is swallowed, so the row
        // still shows its name and count and the image view keeps whatever it held before.
        try {
            val provinceIcon = item.getProvinceIcon(item.province)
            itemView.img_province.setImageResource(provinceIcon)
        } catch (e: Exception) {
        }
    }
}
