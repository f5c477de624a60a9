/*
 * Exposes the repository's favorites wrapper as the same object and forwards load and remove
 * requests; unlike the events model, it posts no loading flag.
 */
package com.brimeria.feitoemango.ui.favorites

import androidx.lifecycle.ViewModel
import com.brimeria.feitoemango.data.DataWrapper
import com.brimeria.feitoemango.data.Repository

class FavoritesViewModel(private val repository: Repository) : ViewModel() {

    val favorites: DataWrapper<List<Any>> = repository.favorites

    fun onLoadFavorites() {
        repository.getFavorites()
    }

    fun onRemoveFavorite(item: Any) {
        repository.removeItem(item)
    }
}
