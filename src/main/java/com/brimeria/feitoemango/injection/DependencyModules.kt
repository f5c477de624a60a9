/*
 * Registers the app's object graph with Koin: the API service, the local instance from
 * getInstance, the repositories and the view models. Each definition gets its constructor
 * arguments by type through get(), so the API service and local instance feed the repositories,
 * which feed the view models. Koin must load this module before any screen asks for a view model.
 */
package com.brimeria.feitoemango.injection

import com.brimeria.feitoemango.data.ProducersRepository
import com.brimeria.feitoemango.data.ProductsRepository
import com.brimeria.feitoemango.data.Repository
import com.brimeria.feitoemango.data.SectorRepository
import com.brimeria.feitoemango.data.local.getInstance
import com.brimeria.feitoemango.data.remote.api.ApiClient
import com.brimeria.feitoemango.ui.MainViewModel
import com.brimeria.feitoemango.ui.cart.CartViewModel
import com.brimeria.feitoemango.ui.events.EventsViewModel
import com.brimeria.feitoemango.ui.favorites.FavoritesViewModel
import com.brimeria.feitoemango.ui.help.HelpViewModel
import com.brimeria.feitoemango.ui.producer.details.ProducerDetailsViewModel
import com.brimeria.feitoemango.ui.producers.ProducersViewModel
import com.brimeria.feitoemango.ui.provinces.ProvincesViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object DependencyModules {

    val appModule = module {
        // provides the API service
        factory { ApiClient.apiService }
        // single keeps one shared instance for the whole app, unlike the factory lines, which
        // build a new object on every request. Its Context comes from the Android context given to
        // Koin at startup.
        single { getInstance(context = get()) }
        factory { Repository(apiService = get(), localRepository = get()) }
        factory { ProductsRepository(apiService = get()) }
        factory { ProducersRepository(apiService = get()) }
        factory { SectorRepository(apiService = get()) }
        // viewModel ties each instance to the Android ViewModel lifecycle, so a screen keeps the
        // same one across configuration changes.
        viewModel { MainViewModel(repository = get(), sectorRepository = get(), productsRepository = get()) }
        viewModel { ProducersViewModel(producersRepository = get()) }
        viewModel { ProducerDetailsViewModel(producersRepository = get()) }
        viewModel { FavoritesViewModel(get()) }
        viewModel { ProvincesViewModel(get()) }
        viewModel { EventsViewModel(get()) }
        viewModel { CartViewModel(get()) }
        viewModel { HelpViewModel(get()) }
    }
}
