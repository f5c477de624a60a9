/*
 * Holds an order line (company id, product id, service, quantity, unit), which Gson maps to and
 * from the JSON keys annotated on each field.
 */
package com.brimeria.feitoemango.data.models

import com.google.gson.annotations.SerializedName

data class Submit2(
    @SerializedName("id_empresa")
    var id: Int,
    @SerializedName("id_produto")
    var id_produto: Int,
    @SerializedName("servico")
    var service: String,
    @SerializedName("quantidade")
    var quantity: String,
    @SerializedName("unidade")
    var unit: String
)
