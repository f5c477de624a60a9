/*
 * Fetches app data from the remote ApiService and favourites from the local MainDatabase,
 * publishing every result through DataWrapper fields whose data is set with postValue. Each
 * network method enqueues a call with a BaseResultCallback built on the shared error and state
 * LiveData, so all wrappers report loading and failure through the same two objects. Orders and
 * investments are two-step chains: saveCompany goes first, and the id it returns is passed into
 * saveOrder or saveInvestment, which post true to buyState. Favourites are read and written
 * directly through the producer and product DAOs.
 */
package com.brimeria.feitoemango.data

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.brimeria.feitoemango.R
import com.brimeria.feitoemango.data.local.MainDatabase
import com.brimeria.feitoemango.data.models.County
import com.brimeria.feitoemango.data.models.Event
import com.brimeria.feitoemango.data.models.Modality
import com.brimeria.feitoemango.data.models.Producer
import com.brimeria.feitoemango.data.models.Product
import com.brimeria.feitoemango.data.models.Province
import com.brimeria.feitoemango.data.models.Subscription
import com.brimeria.feitoemango.data.remote.api.ApiService
import com.brimeria.feitoemango.data.remote.api.BaseResultCallback
import com.brimeria.feitoemango.data.remote.api.CountyResult
import com.brimeria.feitoemango.data.remote.api.EventsResult
import com.brimeria.feitoemango.data.remote.api.ModalityResult
import com.brimeria.feitoemango.data.remote.api.ProductsResult
import com.brimeria.feitoemango.data.remote.api.ProvincesResult
import com.brimeria.feitoemango.data.remote.api.SaveCompanyResult
import com.brimeria.feitoemango.data.remote.api.SaveResult
import com.brimeria.feitoemango.data.remote.api.SearchResult
import com.brimeria.feitoemango.ui.cart.CartModel
import com.brimeria.feitoemango.ui.help.HelpModel
import java.util.ArrayList
import java.util.Collections

class Repository constructor(private val apiService: ApiService, private val localRepository: MainDatabase) {
    /**
     * Every wrapper and callback below shares this object, so an error from any request appears
     * here whichever data was asked for.
     */
    var error: MutableLiveData<String> = MutableLiveData()
    var state: MutableLiveData<Boolean> = MutableLiveData()
    val county = DataWrapper<List<County>>(state, error)
    val provinces = DataWrapper<List<Province>>(state, error)
    /**
     * Holds whichever list advancedSearch picks, typed as Any because the element type depends on
     * which response field is used.
     */
    val search = DataWrapper<List<Any>>(state, error)
    /**
     * Mixes Producer and Product rows from getFavorites, so consumers must check the type of each
     * item.
     */
    val favorites = DataWrapper<List<Any>>(state, error)
    val events = DataWrapper<List<Event>>(state, error)
    val products = DataWrapper<List<Product>>(state, error)
    val modalities = DataWrapper<List<Modality>>(state, error)
    /**
     * Carries the server's message text from onSubscribeToEvent rather than a parsed object.
     */
    val subscribeToEvent = DataWrapper<String>(state, error)
    /**
     * Only true is posted in this file, by saveOrder and saveInvestment after the second step of a
     * purchase or investment succeeds.
     */
    val buyState = DataWrapper<Boolean>(state, error)

    fun getProvinces() {
        apiService.getProvinces()
            .enqueue(object : BaseResultCallback<ProvincesResult>(error, state) {
                override fun onSuccess(result: ProvincesResult?) {
                    // The !! makes a null result throw here instead of posting null. The same
                    // holds for the other !! reads below.
                    provinces.data.postValue(result!!.data)
                }
            })
    }

    fun getCounty(province: String) {
        apiService.getCounty(province)
            .enqueue(object : BaseResultCallback<CountyResult>(error, state) {
                override fun onSuccess(result: CountyResult?) {
                    county.data.postValue(result!!.data)
                }
            })
    }

    fun getEvents() {
        apiService.getEvents()
            .enqueue(object : BaseResultCallback<EventsResult>(error, state) {
                override fun onSuccess(result: EventsResult?) {
                    events.data.postValue(result!!.data)
                }
            })
    }

    fun onSubscribeToEvent(subscription: Subscription) {
        apiService.subscribe(subscription).enqueue(object : BaseResultCallback<EventsResult>(error, state) {
            override fun onSuccess(result: EventsResult?) {
                subscribeToEvent.data.postValue(result!!.message)
            }
        })
    }

    /**
     * advanced chooses the endpoint: true sends both query and province, false sends query only
     * and ignores province. One callback serves both, so the posting rule is the same.
     */
    fun advancedSearch(query: String, province: String, advanced: Boolean) {
        val callback: BaseResultCallback<SearchResult> = object : BaseResultCallback<SearchResult>(error, state) {
            override fun onSuccess(result: SearchResult?) {
                // Prefers provinceData when the response has it. For example, a province search
                // returning provinceData [p1, p2] posts that list, while a response whose
                // provinceData is null posts data instead.
                if (result!!.provinceData == null)
                    search.data.postValue(result.data)
                else
                    search.data.postValue(result.provinceData)
            }
        }
        if (advanced)
            apiService.searchProductsByNameAndProvince(query, province).enqueue(callback)
        else if (!advanced)
            apiService.searchProductsByName(query).enqueue(callback)
    }

    /**
     * Combines saved producers and products into one list. The shuffle randomises the order on
     * each call, so items are neither grouped by type nor stable between calls. An empty database
     * posts an empty list.
     */
    fun getFavorites() {
        val producers = localRepository.producerDao().loadProducers()
        val productList = localRepository.productDao().loadProducts()
        val items: MutableList<Any> = ArrayList()
        items.addAll(producers)
        items.addAll(productList)
        Collections.shuffle(items)
        favorites.data.postValue(items)
    }

    /**
     * A value that is neither a Producer nor a Product is ignored without error. removeItem
     * follows the same rule.
     */
    fun saveItem(item: Any) {
        if (item is Producer)
            localRepository.producerDao().add(item)
        else if (item is Product)
            localRepository.productDao().add(item)
    }

    fun removeItem(item: Any) {
        if (item is Producer)
            localRepository.producerDao().remove(item)
        else if (item is Product)
            localRepository.productDao().remove(item)
    }

    fun getProducts() {
        apiService.getProducts()
            .enqueue(object : BaseResultCallback<ProductsResult>(error, state) {
                override fun onSuccess(result: ProductsResult?) {
                    // Uses ?. rather than !!, so a null result posts null into products instead of
                    // throwing.
                    val data = result?.allProducts
                    products.data.postValue(data)
                }
            })
    }

    fun getModalities() {
        apiService.getModalities()
            .enqueue(object : BaseResultCallback<ModalityResult>(error, state) {
                override fun onSuccess(result: ModalityResult?) {
                    modalities.data.postValue(result!!.data)
                }
            })
    }

    // Saves the company first, then places the order with the returned company id.
    fun submitOrder(cartModel: CartModel) {
        // submitInvestment sends the same eight company fields. saveOrder is called only from this
        // onSuccess, so the order step never starts on its own.
        apiService.saveCompany(cartModel.companyName, cartModel.nif, cartModel.pessoaContacto,
            cartModel.phone, cartModel.email, cartModel.address, cartModel.province, cartModel.county)
            .enqueue(object : BaseResultCallback<SaveCompanyResult>(error, state) {
                override fun onSuccess(result: SaveCompanyResult?) {
                    val id = result!!.id
                    // Logs the server message under the tag response. result is already known to
                    // be non-null from the line above.
                    Log.i("response", result.message)
                    saveOrder(id!!, cartModel)
                }
            })
    }

    /**
     * id must be the company id returned by saveCompany. quantity is sent as text, so 12 becomes
     * "12".
     */
    fun saveOrder(id: Int, cartModel: CartModel) {
        apiService.saveOrder(cartModel.service, id, cartModel.productId, cartModel.quantity.toString(), cartModel.unit)
            .enqueue(object : BaseResultCallback<SaveResult>(error, state) {
                override fun onSuccess(result: SaveResult?) {
                    buyState.data.postValue(true)
                }
            })
    }

    // Saves the company first, then submits the investment with the returned company id.
    fun submitInvestment(helpModel: HelpModel) {
        apiService.saveCompany(helpModel.companyName, helpModel.nif, helpModel.pessoaContacto,
            helpModel.phone, helpModel.email, helpModel.address, helpModel.province, helpModel.county)
            .enqueue(object : BaseResultCallback<SaveCompanyResult>(error, state) {
                override fun onSuccess(result: SaveCompanyResult?) {
                    val id = result!!.id
                    Log.i("response", result.message)
                    // This shares the company step with submitOrder, so a missing id stops the
                    // investment the same way.
                    saveInvestment(id!!, helpModel)
                }
            })
    }

    /**
     * Success posts true to buyState, the same signal saveOrder uses, so observers cannot tell
     * which flow finished from buyState alone.
     */
    fun saveInvestment(id: Int, helpModel: HelpModel) {
        apiService.saveInvestment(id, helpModel.modalityId, helpModel.productId, helpModel.valueInvest)
            .enqueue(object : BaseResultCallback<SaveResult>(error, state) {
                override fun onSuccess(result: SaveResult?) {
                    buyState.data.postValue(true)
                }
            })
    }

    companion object {
        /**
         * Maps drawable resource ids to upper-case province names. Inside the class, the bare name
         * provinces resolves to the instance DataWrapper, so callers reach this map as
         * Repository.provinces.
         */
        val provinces: Map<Int, String> = mapOf(
            R.drawable.bengo to "BENGO",
            R.drawable.benguela to "BENGUELA",
            R.drawable.bie to "BIÉ",
            R.drawable.cabinda to "CABINDA",
            R.drawable.cuando_cubango to "CUANDO CUBANGO",
            R.drawable.cuanza_norte to "CUANZA NORTE",
            R.drawable.cuanza_sul to "CUANZA SUL",
            R.drawable.cunene to "CUNENE",
            R.drawable.huambo to "HUAMBO",
            R.drawable.huila to "HUÍLA",
            R.drawable.luanda to "LUANDA",
            R.drawable.lunda_norte to "LUNDA NORTE",
            R.drawable.lunda_sul to "LUNDA SUL",
            R.drawable.malanje to "MALANJE",
            R.drawable.moxico to "MOXICO",
            R.drawable.namibe to "NAMIBE",
            R.drawable.uige to "UÍGE",
            R.drawable.zaire to "ZAIRE"
        )
    }
}
