/*
 * Declares the authorizer's activate and verify POST calls and builds a Retrofit client for them.
 * Both calls take their target as a full path, inserted unescaped after the base URL. create
 * prepares an interceptor that adds the JWT bearer grant_type to every request's query. It then
 * passes that interceptor, a ContextInterceptor, ClientConfig and further interceptors into a
 * ClientFactory builder, and Gson decodes the JSON replies.
 */
package com.evraren.mobile.sdk.data.network.api

import android.content.Context

import com.evraren.mobile.sdk.data.network.client.ClientFactory
import com.evraren.mobile.sdk.data.network.client.ClientInterceptor
import com.evraren.mobile.sdk.data.network.config.ClientConfig
import com.evraren.mobile.sdk.data.network.context.ContextInterceptor
import com.evraren.mobile.sdk.data.network.tag.TagInterceptor
import com.evraren.mobile.sdk.data.network.request.authorizer.ActivateAccountRequest
import com.evraren.mobile.sdk.data.network.response.authorizer.ActivationResponse
import com.evraren.mobile.sdk.data.network.response.authorizer.VerifyResponse

import okhttp3.HttpUrl
import okhttp3.Interceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface AuthorizerApiService {

    /**
     * encoded = true keeps the slashes in fullUrl, so a path with several segments resolves
     * against the base URL intact.
     */
    @POST("{url}")
    suspend fun activate(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Body body: ActivateAccountRequest
                        ): ActivationResponse

    /**
     * The assertion is sent as a query parameter next to grant_type, and Retrofit URL-encodes its
     * value.
     */
    @POST("{url}")
    suspend fun verify(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Query("assertion") assertion: String
                      ): VerifyResponse

    companion object {

        fun create(
            baseUrl: HttpUrl,
            context: Context
                      ): AuthorizerApiService {

            // Puts the JWT bearer grant type into the query of every request
            val addGrantType = Interceptor { chain ->
                val newUrl = chain.request().url.newBuilder()
                    .b("grant_type", "urn:ietf:params:oauth:grant-type:jwt-bearer")
                    .build()

                // Only the URL changes; newBuilder carries the original method, headers and body
                // over into the rebuilt request.
                chain.proceed(
                    chain.request()
                        .newBuilder()
                        .url(newUrl)
                        .build()
                       )
            }

            val authHelper = ClientFactory().newBuilder().a(
                ContextInterceptor(context)
                                        )
                .a(addGrantType)
                .e(ClientConfig.get())
                .a(ClientInterceptor())

            val okHttpClient = authHelper.a(
                TagInterceptor.create("AuthorizerApiService")
                                           )
                .build()

            // baseUrl must end in '/' or Retrofit.Builder.build throws; each call to create
            // returns a new, independent service.
            return Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AuthorizerApiService::class.java)
        }
    }
}
