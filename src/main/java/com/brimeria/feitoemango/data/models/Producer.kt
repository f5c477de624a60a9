package com.brimeria.feitoemango.data.models

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Entity
@Parcelize
data class Producer(
    @SerializedName("id") @PrimaryKey val id: Int = 0,
    @SerializedName("telefone") val phoneNumber: String = "",
    @SerializedName("nome_produtor") val companyName: String = "",
    @SerializedName("provincia") val province: String = "",
    @SerializedName("municipio") val county: String = "",
    @SerializedName("comuna") val commune: String = ""
) : Parcelable
