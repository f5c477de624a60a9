package com.brimeria.feitoemango.data.remote.api

import com.google.gson.annotations.SerializedName
import com.brimeria.feitoemango.data.models.Modal

class ModalResult(
    @SerializedName("Modalidade") var data: List<Modal>
)
