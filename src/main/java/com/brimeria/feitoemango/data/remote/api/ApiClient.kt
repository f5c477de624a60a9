package com.brimeria.feitoemango.data.remote.api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    // The JVM system property feitoemango.endpoint points the app at another catalogue server.
    private val ENDPOINT = System.getProperty("feitoemango.endpoint", "http://catalog.example/api/")

    private val retrofit = Retrofit
        .Builder()
        .baseUrl(ENDPOINT)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    val apiService: ApiService = retrofit.create(ApiService::class.java)

}
