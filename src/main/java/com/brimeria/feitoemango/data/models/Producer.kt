/*
 * Describes a producer read from JSON by Gson, stored as a Room row and passed around as a
 * Parcelable.
 */
package com.brimeria.feitoemango.data.models

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Entity
@Parcelize
data class Producer(
    @SerializedName("id") @PrimaryKey var id: Int = 0,
    @SerializedName("telefone") var phoneNumber: String = "",
    @SerializedName("nome_produtor") var companyName: String = "",
    @SerializedName("provincia") var province: String = "",
    @SerializedName("municipio") var county: String = "",
    @SerializedName("comuna") var commune: String = ""
) : Parcelable
