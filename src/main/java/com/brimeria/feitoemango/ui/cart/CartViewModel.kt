/*
 * Exposes the repository's progress, error, purchase-status and product streams to the cart
 * screen, starts loading products when created, and forwards order submissions.
 */
package com.brimeria.feitoemango.ui.cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.brimeria.feitoemango.data.Repository
import com.brimeria.feitoemango.data.models.Product

class CartViewModel(private val repository: Repository) : ViewModel() {

    val progressBar = repository.state
    val errorLiveData = repository.error

    val buyStatusLiveData = repository.buyState.data

    private val _productsLiveData = repository.products

    /**
     * Each product list from the repository is mapped to its names, so products named A and B
     * become [A, B]. The mapping runs only while the result has an active observer.
     */
    val productsLiveData: LiveData<List<String>> =
            Transformations.map(_productsLiveData.data) { wrapper -> mapProducts(wrapper) }

    init {
        repository.getProducts()
    }

    fun onSubmit(cartModel : CartModel){
        // Progress is posted before the order call, so the indicator is requested first.
        progressBar.postValue(true)
        repository.submitOrder(cartModel)
    }


    private fun mapProducts(data: List<Product>): List<String> {
        return data.map { t -> t.name }
    }

}
