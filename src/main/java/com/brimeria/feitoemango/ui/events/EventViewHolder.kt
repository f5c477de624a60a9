package com.brimeria.feitoemango.ui.events

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.brimeria.feitoemango.R
import com.brimeria.feitoemango.data.models.Event

/**
 * Esta classe é criada para olhar e ver todas as views associadas a cada item, para fazer a
 * reciclagem.
 */
class EventViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    /**
     *
     * Método respossável por definir as views.
     */
    fun bind(event: Event, itemClickListener: (event: Event) -> Unit) {
        view.apply {
            // Only the first character is upper-cased; the rest of the title is kept as is.
            findViewById<AppCompatTextView>(R.id.tv_title).text = event.title.capitalize()
            // Description goes on the first line and the date on a second line prefixed with
            // "Data:".
            findViewById<AppCompatTextView>(R.id.tv_subtitle).text =
                    String.format("%s\nData: %s", event.description, event.date)

            // Set on every bind, so a recycled holder reports the event it currently shows.
            findViewById<MaterialButton>(R.id.btn_subscribe).setOnClickListener {
                itemClickListener(event)
            }
        }
    }
}
