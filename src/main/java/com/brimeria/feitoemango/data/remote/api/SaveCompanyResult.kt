/*
 * Reply to saving a company, parsed by Gson: id and message.
 */
package com.brimeria.feitoemango.data.remote.api

import com.google.gson.annotations.SerializedName

class SaveCompanyResult(
    @SerializedName("id") var id: Int,
    @SerializedName("message") var message: String
)
