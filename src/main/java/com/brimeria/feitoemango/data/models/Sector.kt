/*
 * Describes a sector by id, name and image URL, parcelable for passing between Android components.
 */
package com.brimeria.feitoemango.data.models

import android.os.Parcelable
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize data class Sector(
        @PrimaryKey var id: Int = 0,
        @SerializedName("nome") var name: String = "",
        @SerializedName("imagem") var imageUrl: String = "") : Parcelable
