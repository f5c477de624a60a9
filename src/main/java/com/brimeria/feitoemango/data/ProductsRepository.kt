/*
 * Loads product lists from ApiService by sector, by county name or by producer. Each load goes
 * through an enqueued call whose BaseResultCallback uses the repository's single state and error
 * LiveData. On success the body's products list is posted with postValue to the matching wrapper's
 * data.
 */
package com.brimeria.feitoemango.data

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.brimeria.feitoemango.data.models.Product
import com.brimeria.feitoemango.data.remote.api.ApiService
import com.brimeria.feitoemango.data.remote.api.BaseResultCallback
import com.brimeria.feitoemango.data.remote.api.ProductsResult

class ProductsRepository(private val apiService: ApiService) {
    /**
     * State and error are shared by all three wrappers, so each request's outcome overwrites the
     * last one in both.
     */
    var state: MutableLiveData<Boolean> = MutableLiveData()
    var error: MutableLiveData<String> = MutableLiveData()

    val productsByMun: DataWrapper<List<Product>> =
        DataWrapper<List<Product>>(
            state,
            error
        )

    val productsBySector: DataWrapper<List<Product>> =
        DataWrapper<List<Product>>(
            state,
            error
        )

    val productsByProducer: DataWrapper<List<Product>> =
        DataWrapper<List<Product>>(
            state,
            error
        )


    fun loadProductsBySector(sectorId: Int) {
        apiService.getProductsBySector(sectorId)
            .enqueue(object : BaseResultCallback<ProductsResult>(error, state) {
                override fun onSuccess(result: ProductsResult?) {
                    // The !! assumes a non-null body on success; a null body throws instead of
                    // posting.
                    productsBySector.data.postValue(result!!.products)
                }
            })
    }

    fun loadProductsByMun(county: String) {
        apiService.getProductsByMun(county)
            .enqueue(object : BaseResultCallback<ProductsResult>(error, state) {
                override fun onSuccess(result: ProductsResult?) {
                    productsByMun.data.postValue(result!!.products)
                    // Logs the whole result under the tag "sucesso" after posting; postValue only
                    // queues the value for the main thread.
                    Log.i("sucesso", result.toString())
                }

            })
    }


    fun loadProductsByProducer(producerId: Int) {
        apiService.getProductsByProducer(producerId)
            .enqueue(object : BaseResultCallback<ProductsResult>(error, state) {
                override fun onSuccess(result: ProductsResult?) {
                    productsByProducer.data.postValue(result!!.products)
                }
            })
    }

}
