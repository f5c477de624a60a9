/*
 * Reads the County list of getCounty from the "municipio" key.
 */
package com.brimeria.feitoemango.data.remote.api

import com.google.gson.annotations.SerializedName
import com.brimeria.feitoemango.data.models.County

class CountyResult(
    @SerializedName("municipio") var data: List<County>
)
