/*
 * Exposes a ProducersRepository's producer lists and loading flag to the UI, and starts its loads.
 * Each load method posts true to progressbar and then asks the repository to load. progressbar is
 * the repository's own state object, so the repository can reset it. The three DataWrapper fields
 * are also the repository's objects. onCleared posts false to their state and to progressbar.
 */
package com.brimeria.feitoemango.ui.producers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.brimeria.feitoemango.data.DataWrapper
import com.brimeria.feitoemango.data.ProducersRepository
import com.brimeria.feitoemango.data.models.Producer

/**
 * [ViewModel] to hold page data
 */
class ProducersViewModel(
    private val producersRepository: ProducersRepository
) : ViewModel() {

    val producersByProduct: DataWrapper<List<Producer>> = producersRepository.producers
    val producersByCounty: DataWrapper<List<Producer>> = producersRepository.producersByCounty
    val producersByMun: DataWrapper<List<Producer>> = producersRepository.producersByMun
    val progressbar: MutableLiveData<Boolean> = producersRepository.state

    override fun onCleared() {
        super.onCleared()
        producersByProduct.state.postValue(false)
        producersByCounty.state.postValue(false)
        producersByMun.state.postValue(false)
        progressbar.postValue(false)
    }

    fun getAllProducersByProductId(id: String, provinceName: String?) {
        progressbar.postValue(true)
        // A null provinceName is passed on as an empty string, and loadProducersByMun below does
        // the same with a null municipio.
        producersRepository.loadProducers(id, provinceName ?: "")
    }

    fun getAllProducersByIdMun(idprod: String, municipio: String?) {
        progressbar.postValue(true)
        producersRepository.loadProducersByMun(idprod, municipio ?: "")
    }

    fun getProducersByCounty(county: String, sectorId: String) {
        progressbar.postValue(true)
        producersRepository.loadProducersByCounty(county, sectorId)
    }

}
