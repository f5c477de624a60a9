/*
 * Groups a Boolean state, an error message and the data as LiveData.
 */
package com.brimeria.feitoemango.data

import androidx.lifecycle.MutableLiveData

class DataWrapper<T>(
    val state: MutableLiveData<Boolean>,
    var error: MutableLiveData<String>,
    val data: MutableLiveData<T> = MutableLiveData())
