/*
 * Holds a county name and its producer count, read from JSON by Gson.
 */
package com.brimeria.feitoemango.data.models

import com.google.gson.annotations.SerializedName

data class County(
    @SerializedName("municipio")
    val county: String,
    @SerializedName("produtor")
    val producersCount: Int = 0
)
