/*
 * Reply to getEvents and subscribe: a message, plus events under the "Eventos" key.
 */
package com.brimeria.feitoemango.data.remote.api

import com.google.gson.annotations.SerializedName
import com.brimeria.feitoemango.data.models.Event

class EventsResult(
    @SerializedName("message") var message: String,
    @SerializedName("Eventos") var data: List<Event>
)
