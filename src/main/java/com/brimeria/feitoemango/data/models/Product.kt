/*
 * Holds one product as Gson reads it from JSON with Portuguese keys; it is also stored as a Room
 * table and passed between Android components as a Parcelable.
 */
package com.brimeria.feitoemango.data.models

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every parameter has a default, so Kotlin also gives a no-argument constructor; quantity is kept
 * as text, not a number.
 */
@Entity
@Parcelize data class Product(
        @PrimaryKey @SerializedName("id") var id: Int = 0,
        @SerializedName("nome") var name: String = "",
        @SerializedName("unidade") var unity: String = "",
        @SerializedName("quantidade") var quantity: String = "",
        @SerializedName("imagem") var imageUrl: String = "",
        @SerializedName("total_produtor") var totalProducers: Int = 0,
        @SerializedName("municipio") var municipy: String = "") : Parcelable
