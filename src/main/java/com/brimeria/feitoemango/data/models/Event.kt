/*
 * Holds an event read from JSON by Gson, with its date kept as an unparsed string; being
 * Parcelable, it can travel in bundles.
 */
package com.brimeria.feitoemango.data.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Event (
    @SerializedName("id") val id: String = "",
    @SerializedName("titulo") val title: String = "",
    @SerializedName("descricao") val description: String = "",
    @SerializedName("foto") val image: String = "",
    @SerializedName("data_evento") val date: String = ""
): Parcelable
