/*
 * Gson wrapper whose Modalidade array becomes the list of modalities.
 */
package com.brimeria.feitoemango.data.remote.api

import com.google.gson.annotations.SerializedName
import com.brimeria.feitoemango.data.models.Modality

class ModalityResult(
    @SerializedName("Modalidade") var data: List<Modality>
)
