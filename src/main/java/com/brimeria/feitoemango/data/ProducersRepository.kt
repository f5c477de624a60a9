/*
 * Loads producers from ApiService by product and province, by county and sector, or by product and
 * municipality, and loads one producer's details. Each load enqueues an asynchronous call whose
 * BaseResultCallback receives this repository's error and state. On success it posts the body into
 * the matching wrapper's data. All four wrappers share one state and one error LiveData, so the
 * outcome of any request shows on every wrapper.
 */
package com.brimeria.feitoemango.data

import androidx.lifecycle.MutableLiveData
import com.brimeria.feitoemango.data.models.Producer
import com.brimeria.feitoemango.data.remote.api.ApiService
import com.brimeria.feitoemango.data.remote.api.BaseResultCallback
import com.brimeria.feitoemango.data.remote.api.ProducersResult

class ProducersRepository(private val apiService: ApiService) {
    var error: MutableLiveData<String> = MutableLiveData()
    var state: MutableLiveData<Boolean> = MutableLiveData()

    var producers: DataWrapper<List<Producer>> =
        DataWrapper<List<Producer>>(
            state,
            error
        )
    var producersByCounty: DataWrapper<List<Producer>> =
        DataWrapper<List<Producer>>(
            state,
            error
        )

    val producer: DataWrapper<Producer> =
        DataWrapper<Producer>(
            state,
            error
        )
    var producersByMun: DataWrapper<List<Producer>> =
        DataWrapper<List<Producer>>(
            state,
            error
        )

    fun loadProducers(productId: String, provinceName: String) {
        // Integer.parseInt throws NumberFormatException on a non-numeric id such as "abc" before
        // any request is sent; "12" becomes 12.
        apiService.getProducersByProduct(Integer.parseInt(productId), provinceName = provinceName)
            .enqueue(object : BaseResultCallback<ProducersResult>(error, state) {
                override fun onSuccess(result: ProducersResult?) {
                    // The !! throws if a success arrives with a null body; each new list replaces
                    // the previous value.
                    producers.data.postValue(result!!.producers)
                }
            })
    }

    fun loadProducersByCounty(county: String, sectorId: String) {
        apiService.getProducersByCounty(county, sectorId)
            .enqueue(object : BaseResultCallback<ProducersResult>(error, state) {
                override fun onSuccess(result: ProducersResult?) {
                    producersByCounty.data.postValue(result!!.producers)
                }
            })
    }

    //para mun
    fun loadProducersByMun(idprod: String, municipio: String) {
        // The same parsing rule as in loadProducers applies to idprod.
        apiService.getProducerByMun(Integer.parseInt(idprod), municipio)
            .enqueue(object : BaseResultCallback<ProducersResult>(error, state) {
                override fun onSuccess(result: ProducersResult?) {
                    producersByMun.data.postValue(result!!.producers)
                }
            })
    }

    fun loadProducerDetails(producerId: Int) {
        apiService.getProducerDetail(producerId)
            .enqueue(object : BaseResultCallback<Producer>(error, state) {
                override fun onSuccess(result: Producer?) {
                    producer.data.postValue(result!!)
                }
            })

    }
}
