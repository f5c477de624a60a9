/*
 * Exposes the repository's provinces and county DataWrappers as they are and forwards load
 * requests to it, so results reach callers through the wrappers' LiveData.
 */
package com.brimeria.feitoemango.ui.provinces

import androidx.lifecycle.ViewModel
import com.brimeria.feitoemango.data.DataWrapper
import com.brimeria.feitoemango.data.Repository
import com.brimeria.feitoemango.data.models.County
import com.brimeria.feitoemango.data.models.Province

class ProvincesViewModel(private val repository: Repository) : ViewModel() {
    val provinces: DataWrapper<List<Province>> = repository.provinces
    val county: DataWrapper<List<County>> = repository.county

    /**
     * The wrappers come from the injected repository, so their loading flags are reset to false
     * with postValue when this view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        county.state.postValue(false)
        provinces.state.postValue(false)
    }

    fun onLoadProvinces() {
        repository.getProvinces()
    }

    fun onLoadCounty(province: String) {
        repository.getCounty(province)
    }

}
