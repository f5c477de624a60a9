/*
 * Screen state holder that exposes the repositories' DataWrapper results and a progress flag. Each
 * load method first posts true to progressBar and then asks the matching repository to fetch.
 * Results reach observers through the wrappers' data and state LiveData rather than through return
 * values.
 */
package com.brimeria.feitoemango.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brimeria.feitoemango.data.DataWrapper
import com.brimeria.feitoemango.data.ProductsRepository
import com.brimeria.feitoemango.data.Repository
import com.brimeria.feitoemango.data.SectorRepository
import com.brimeria.feitoemango.data.models.Product
import com.brimeria.feitoemango.data.models.Sector

class MainViewModel(
    private val repository: Repository,
    private val sectorRepository: SectorRepository,
    private val productsRepository: ProductsRepository
) : ViewModel() {

    val search: DataWrapper<List<Any>> = repository.search
    val productsByProducerId: DataWrapper<List<Product>> = productsRepository.productsByProducer
    val productsBySector: DataWrapper<List<Product>> = productsRepository.productsBySector
    val productsByMun: DataWrapper<List<Product>> = productsRepository.productsByMun
    val sectors: DataWrapper<List<Sector>> = sectorRepository.sectors
    /**
     * Set to true by every load method below; within this class only onCleared sets it back to
     * false.
     */
    val progressBar = MutableLiveData<Boolean>()

    /**
     * Resets the three product wrappers to empty lists and false state, and clears the progress
     * flag; search and sectors are left untouched. postValue delivers on the main thread later,
     * not immediately.
     */
    override fun onCleared() {
        super.onCleared()
        productsByProducerId.data.postValue(listOf())
        productsBySector.data.postValue(listOf())
        productsByProducerId.state.postValue(false)
        productsBySector.state.postValue(false)

        productsByMun.data.postValue(listOf())
        productsByMun.state.postValue(false)

        progressBar.postValue(false)
    }

    /**
     * A null query becomes the string "null" through toString before it reaches the repository.
     */
    fun onSubmitQuery(query: CharSequence?, province: String, advancedSearch: Boolean) {
        search.state.postValue(true)
        repository.advancedSearch(query.toString(), province, advancedSearch)
    }

    /**
     * toInt throws NumberFormatException when the id is not a decimal integer.
     */
    fun loadByProducerId(id: String) {
        progressBar.postValue(true)
        productsRepository.loadProductsByProducer(id.toInt())
    }

    fun loadSectors(countyName: String) {
        progressBar.postValue(true)
        // A blank name, empty or whitespace only, loads every sector; any other name loads only
        // that county's sectors.
        when (countyName.isBlank()) {
            true -> sectorRepository.loadSectors()
            false -> sectorRepository.loadSectorsByCounty(countyName)
        }
    }

    fun getProductsBySector(sectorId: Int) {
        progressBar.postValue(true)
        productsRepository.loadProductsBySector(sectorId)
    }

    fun loadProductsByMun(municipio: String) {
        progressBar.postValue(true)
        productsRepository.loadProductsByMun(municipio)
    }
}
