/*
 * Builds the argument Bundles that ProducersFragment and ProductsFragment read, using key
 * constants defined by those fragments so that the sender and the receiver agree. Each builder
 * stores the enum's int value rather than the enum itself.
 */
package com.brimeria.feitoemango.util

import android.os.Bundle
import android.os.Parcelable

import com.brimeria.feitoemango.ui.producers.ProducersFragment
import com.brimeria.feitoemango.ui.products.ProductsFragment

object NavigatorHelper {

    fun dataToProducersFragment(loadType: ProducersFragment.Companion.LoadType, value: String) : Bundle {
        return Bundle().apply {
            putInt(ProducersFragment.LOAD_TYPE , loadType.value)
            putString(ProducersFragment.LOAD_KEY , value)
        }
    }

    /**
     * Both product overloads write LOAD_VALUE under the same key, as a String here or a Parcelable
     * below, so the reader must use the getter that matches whichever overload built the bundle.
     */
    fun dataToProductsFragment(loadType: ProductsFragment.Companion.ParamType, value: String, canClick : Boolean) : Bundle {
        return Bundle().apply {
            putInt(ProductsFragment.PARAM_TYPE , loadType.value)
            putString(ProductsFragment.LOAD_VALUE , value)
            putBoolean(ProductsFragment.CAN_CLICK , canClick)
        }
    }

    fun dataToProductsFragment(loadType: ProductsFragment.Companion.ParamType, value: Parcelable, canClick : Boolean) : Bundle {
        return Bundle().apply {
            putInt(ProductsFragment.PARAM_TYPE , loadType.value)
            putParcelable(ProductsFragment.LOAD_VALUE , value)
            putBoolean(ProductsFragment.CAN_CLICK , canClick)
        }
    }


}
