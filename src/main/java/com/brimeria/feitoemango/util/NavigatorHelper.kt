package com.brimeria.feitoemango.util

import android.os.Bundle
import android.os.Parcelable

import com.brimeria.feitoemango.ui.producers.ProducersFragment
import com.brimeria.feitoemango.ui.products.ProductsFragment

object NavigatorHelper {

    /**
     * The load type's int goes under the key ending in PRODUCT_NAME. The receiver must read with
     * these exact key strings.
     */
    fun dataToProducersFragment(loadType: ProducersFragment.Companion.LoadType, value: String) : Bundle {
        return Bundle().apply {
            putInt("com.brimeria.feitoemangola.ui.producers.PRODUCT_NAME" , loadType.value)
            putString("com.brimeria.feitoemangola.ui.producers.LOAD_KEY" , value)
        }
    }

    /**
     * Both overloads share these keys. LOAD_VALUE holds a String here and a Parcelable in the
     * other overload, so the reader must use the getter that matches.
     */
    fun dataToProductsFragment(loadType: ProductsFragment.Companion.ParamType, value: String, canClick : Boolean) : Bundle {
        return Bundle().apply {
            putInt("PARAM_TYPE" , loadType.value)
            putString("LOAD_VALUE" , value)
            putBoolean("CAN_CLICK" , canClick)
        }
    }

    fun dataToProductsFragment(loadType: ProductsFragment.Companion.ParamType, value: Parcelable, canClick : Boolean) : Bundle {
        return Bundle().apply {
            putInt("PARAM_TYPE" , loadType.value)
            putParcelable("LOAD_VALUE" , value)
            putBoolean("CAN_CLICK" , canClick)
        }
    }


}
