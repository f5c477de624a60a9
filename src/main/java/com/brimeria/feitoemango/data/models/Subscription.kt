/*
 * Request body that ApiService.subscribe sends as JSON; every property defaults to an empty
 * string, so callers may omit any of them.
 */
package com.brimeria.feitoemango.data.models

import com.google.gson.annotations.SerializedName

data class Subscription(
    @SerializedName("id_evento")
    val eventId: String = "",
    @SerializedName("nome")
    val userName: String = "",
    @SerializedName("telefone")
    val phone: String = "",
    @SerializedName("provincia")
    val province: String = "",
    @SerializedName("tipoinscricao")
    val subscriptionType: String= "",
)
