/*
 * Loads sectors from ApiService into a single DataWrapper, either all of them or those for one
 * county. Both loaders post into the same sectors field and share its state and error LiveData, so
 * observers see whichever response arrived last.
 */
package com.brimeria.feitoemango.data

import androidx.lifecycle.MutableLiveData
import com.brimeria.feitoemango.data.models.Sector
import com.brimeria.feitoemango.data.remote.api.ApiService
import com.brimeria.feitoemango.data.remote.api.BaseResultCallback
import com.brimeria.feitoemango.data.remote.api.SectorsResult

class SectorRepository(private val apiService: ApiService) {

    var state : MutableLiveData<Boolean> = MutableLiveData()
    var error : MutableLiveData<String> = MutableLiveData()

    var sectors: DataWrapper<List<Sector>> = DataWrapper(state, error)


    fun loadSectors(){

        apiService.getSectors().enqueue(object : BaseResultCallback<SectorsResult>(error, state){
            override fun onSuccess(result: SectorsResult?) {
                sectors.data.postValue(result!!.sectores)
            }

        })

    }

    fun loadSectorsByCounty(countyName: String){
        apiService.getSectorsByCounty(countyName).enqueue(object : BaseResultCallback<SectorsResult>(error, state){
            override fun onSuccess(result: SectorsResult?) {
                // Reads the sectores field of the response, as loadSectors does. The !! throws on
                // a null result instead of posting.
                sectors.data.postValue(result!!.sectores)
            }

        })
    }

}
