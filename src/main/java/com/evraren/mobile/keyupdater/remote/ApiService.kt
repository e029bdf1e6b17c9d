/*
 * Declares the Retrofit call that POSTs a JSON GetUrlRequest to an address the caller builds and
 * returns the raw response body.
 */
package com.evraren.mobile.keyupdater.remote

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

const val PATH_GET_URL = "deviceapi/v1/url/GETURL"

interface ApiService {
    /**
     * Because encoded is true, the slashes in fullUrl are passed through as they are.
     */
    @Headers("Content-Type: application/json")
    @POST("{url}")
    suspend fun getUrl(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Body body: GetUrlRequest,
    ): ResponseBody
}
