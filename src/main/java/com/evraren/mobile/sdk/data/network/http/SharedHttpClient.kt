package com.evraren.mobile.sdk.data.network.http

import okhttp3.OkHttpClient

// Shared http client created lazily
class SharedHttpClient {
    /**
     * Each instance owns its own client. Builders made from it share its connection pool and
     * dispatcher.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient()
    }

    fun newBuilder() = client.newBuilder()
}
