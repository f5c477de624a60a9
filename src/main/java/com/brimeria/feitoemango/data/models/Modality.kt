/*
 * Room entity and Parcelable holding a modality, parsed by Gson with its description under the
 * JSON key descricao.
 */
package com.brimeria.feitoemango.data.models

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Entity
@Parcelize
data class Modality(
    @SerializedName("id") @PrimaryKey var id: Int = 0,
    @SerializedName("descricao") var description: String
) : Parcelable
