/*
 * Holds the events list for a RecyclerView and inflates a row_event view for each one. Each holder
 * gets the shared click listener, and the add and remove methods change the backing list.
 */
package com.brimeria.feitoemango.ui.events

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brimeria.feitoemango.R
import com.brimeria.feitoemango.data.models.Event

class EventsAdapter(
        private val data: MutableList<Event> = mutableListOf<Event>(),
        private val itemClickListener: (event: Event) -> Unit
) : RecyclerView.Adapter<EventViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_event, parent, false)
        return EventViewHolder(view)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        // The listener is bound again each time a row is reused, so a click reports that row's
        // current event.
        holder.bind(data[position], itemClickListener)
    }

    fun add(item: Event) {
        data.add(item)
    }

    fun remove(item: Event) {
        // An item that is not in the list gives index -1, and removeAt then throws
        // IndexOutOfBoundsException.
        val index = data.indexOf(item)
        data.removeAt(index)
        notifyItemRemoved(index)
    }

    fun add(items: List<Event>) {
        // The list replaces the current contents, and the whole data set is redrawn instead of
        // using per-item notifications.
        data.clear()
        data.addAll(items)
        notifyDataSetChanged()
    }
}
