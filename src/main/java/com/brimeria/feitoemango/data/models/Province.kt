/*
 * Pairs a province name with its producer count, both read from JSON.
 */
package com.brimeria.feitoemango.data.models

import com.google.gson.annotations.SerializedName

data class Province(
        @SerializedName("produtor") val producersCount: Int = 0,
        @SerializedName("provincia") val province: String = "")
