/*
 * Holds the repository's event and subscription wrappers as the very same objects, so fragments
 * observe whatever the repository posts. Each request first posts a loading flag of true and then
 * calls the repository.
 */
package com.brimeria.feitoemango.ui.events

import androidx.lifecycle.ViewModel
import com.brimeria.feitoemango.data.DataWrapper
import com.brimeria.feitoemango.data.Repository
import com.brimeria.feitoemango.data.models.Event
import com.brimeria.feitoemango.data.models.Subscription

class EventsViewModel(private val repository: Repository) : ViewModel() {

    val events: DataWrapper<List<Event>> = repository.events
    val subscribeToEvent: DataWrapper<String> = repository.subscribeToEvent

    fun onLoadEvents() {
        events.state.postValue(true)
        repository.getEvents()
    }

    fun onSubscribeToEvent(subscription: Subscription) {
        subscribeToEvent.state.postValue(true)
        repository.onSubscribeToEvent(subscription)
    }
}
