/*
 * Producer list shared by the producer-filter endpoints, read from the "produtor" key.
 */
package com.brimeria.feitoemango.data.remote.api

import com.google.gson.annotations.SerializedName
import com.brimeria.feitoemango.data.models.Producer

class ProducersResult(
    @SerializedName("produtor") var producers: List<Producer>
)
