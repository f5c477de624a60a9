/*
 * Hands the repository's producer wrapper to the view and forwards detail loads by numeric id.
 */
package com.brimeria.feitoemango.ui.producer.details

import androidx.lifecycle.ViewModel

import com.brimeria.feitoemango.data.DataWrapper
import com.brimeria.feitoemango.data.ProducersRepository
import com.brimeria.feitoemango.data.models.Producer

class ProducerDetailsViewModel(private val producersRepository: ProducersRepository): ViewModel() {

    val producer : DataWrapper<Producer> = producersRepository.producer


    fun onLoadProducerDetail(producerId: String){
        // toInt throws NumberFormatException for a non-numeric id.
        producersRepository.loadProducerDetails(producerId.toInt())
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the shared loading flag when this view model goes away.
        producer.state.postValue(false)
    }
}
