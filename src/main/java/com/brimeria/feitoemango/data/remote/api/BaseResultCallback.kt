/*
 * Shared Retrofit callback that clears a loading flag and reports problems through LiveData. Only
 * successful replies reach a subclass, through onSuccess.
 */
package com.brimeria.feitoemango.data.remote.api

import android.util.Log
import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class BaseResultCallback<TResult>(
    private val error: MutableLiveData<String>,
    private val loaded: MutableLiveData<Boolean>
) : Callback<TResult> {
    /**
     * Runs on network or parsing failure: it clears loading and posts a fixed message.
     */
    override fun onFailure(call: Call<TResult>, t: Throwable) {
        t.printStackTrace()
        loaded.postValue(false)
        error.postValue("Falha de conexão. Verifique a sua internet e tente novamente!")
    }

    override fun onResponse(call: Call<TResult>, response: Response<TResult>) {
        Log.i("response", response.message())
        Log.i("status", response.code().toString())
        // Loading is cleared before branching, so both success and HTTP errors end the loading
        // state.
        loaded.postValue(false)
        when {
            response.isSuccessful -> onSuccess(response.body())
            // A non-2xx reply posts its HTTP status message as the error, and onSuccess is not
            // called.
            !response.isSuccessful -> error.postValue(response.message())
        }
    }

    /**
     * The body can be null, e.g. for a 204 reply.
     */
    abstract fun onSuccess(result: TResult?)
}
