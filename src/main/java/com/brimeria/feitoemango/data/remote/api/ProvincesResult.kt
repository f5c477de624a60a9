/*
 * Wraps the reply of getProvinces, reading Province entries from the "provincia" key.
 */
package com.brimeria.feitoemango.data.remote.api

import com.google.gson.annotations.SerializedName
import com.brimeria.feitoemango.data.models.Province

class ProvincesResult(
    @SerializedName("provincia") var data: List<Province>
)
