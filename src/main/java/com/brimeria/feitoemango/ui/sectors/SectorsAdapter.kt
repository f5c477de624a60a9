/*
 * Shows a list of sectors in a RecyclerView, with each row's name as text and its image loaded by
 * Glide, and passes a tapped row's sector to the callback given in the constructor. addAll swaps
 * in a whole new list and redraws every row, and the view holders read from that list by position.
 */
package com.brimeria.feitoemango.ui.sectors

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.brimeria.feitoemango.R
import com.brimeria.feitoemango.data.models.Sector

class SectorsAdapter(val clickCallback: (sector: Sector) -> Unit) : RecyclerView.Adapter<SectorsAdapter.MyViewHolder>() {
    /**
     * Starts empty, so the list shows no rows until addAll is called.
     */
    private var data: MutableList<Sector> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_sector, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        var sector: Sector = data[position]
        holder.bindView(sector)
        // The listener is set again on every bind, so a recycled row always reports the sector it
        // currently shows, not the one it showed before.
        holder.itemView.findViewById<MaterialCardView>(R.id.root_view).setOnClickListener{
            clickCallback(sector)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class MyViewHolder(mView: View) : RecyclerView.ViewHolder(mView){

        fun bindView(item: Sector){
            itemView.findViewById<TextView>(R.id.tv_title).text = item.name
            Glide.with(itemView.context)
                    .load(item.imageUrl)
                    .into(itemView.findViewById<ImageView>(R.id.img_icon))
        }

    }

    fun addAll(input: List<Sector>) {
        // Replaces rather than appends, and keeps duplicates from the input; notifyDataSetChanged
        // redraws all rows because there is no diffing.
        data.clear()
        data.addAll(input)
        notifyDataSetChanged()
    }

}
