/*
 * Holds products under either key casing, and Gson leaves an absent one null despite its non-null
 * type.
 */
package com.brimeria.feitoemango.data.remote.api

import com.google.gson.annotations.SerializedName
import com.brimeria.feitoemango.data.models.Product

class ProductsResult(
    @SerializedName("produtos") var products: List<Product>,

    @SerializedName("Produtos") var allProducts: List<Product>
)
