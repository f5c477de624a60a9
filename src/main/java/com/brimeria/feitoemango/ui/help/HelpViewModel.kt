package com.brimeria.feitoemango.ui.help

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.brimeria.feitoemango.data.DataWrapper
import com.brimeria.feitoemango.data.Repository
import com.brimeria.feitoemango.data.models.Modality
import com.brimeria.feitoemango.data.models.Product

/**
 * Exposes the repository's own LiveData objects, so observers here see the same state as any other
 * holder of this repository.
 */
class HelpViewModel(private val repository: Repository): ViewModel(){

    val progressBar = repository.state
    val errorLiveData = repository.error

    val buyStatusLiveData: MutableLiveData<Boolean> = repository.buyState.data

    private val _productsLiveData: DataWrapper<List<Product>> =  repository.products

    private val _modalitiesLiveData : DataWrapper<List<Modality>> =  repository.modalities


    // product names for the selector; the load is triggered once the mapping is in place
    val productsLiveData: LiveData<List<String>> = Transformations.map(_productsLiveData.data) {
        it.map { product ->
            product.name
        }
    }.also {
        repository.getProducts()
    }
    

    /**
     * Modality descriptions for the selector; the load starts once the mapping is in place.
     */
    val modalitiesLiveData: LiveData<List<String>> = Transformations.map(_modalitiesLiveData.data) {
        it.map { modality ->
            modality.description
        }
    }.also {
        repository.getModalities()
    }

    fun onSubmit(helpModel: HelpModel){
        // Shows progress before the request is handed to the repository.
        progressBar.postValue(true)
        repository.submitInvestment(helpModel)
    }


}
