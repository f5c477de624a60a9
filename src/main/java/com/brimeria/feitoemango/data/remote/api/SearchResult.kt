/*
 * Both product searches return it, each list read from its own key; only the second list is
 * declared nullable.
 */
package com.brimeria.feitoemango.data.remote.api

import com.google.gson.annotations.SerializedName
import com.brimeria.feitoemango.data.models.Product

class SearchResult(
    @SerializedName("Pesquisa") var data: List<Product>,
    @SerializedName("Pesquisar") var provinceData: List<Product>?
)
