/*
 * Declares the credential server's calls as Retrofit suspend functions and builds the client that
 * runs them. Each call takes its target as a full path, inserted unescaped after the base URL.
 * Every call except getUrl and createSession sends a SessionId header, most of the others also
 * send Authorization, and the lock token and authorization key reads add client-key. Replies come
 * back as Gson-decoded objects, raw ResponseBody or Response<Unit>; with Response<Unit> the caller
 * reads the status instead of catching an exception.
 */
package com.evraren.mobile.sdk.data.network.api

import com.evraren.mobile.sdk.data.network.client.CallbackInterceptor
import com.evraren.mobile.sdk.data.network.client.ClientFactory
import com.evraren.mobile.sdk.data.network.client.ClientInterceptor
import com.evraren.mobile.sdk.data.network.config.ClientConfig
import com.evraren.mobile.sdk.data.network.config.ConfigInterceptor
import com.evraren.mobile.sdk.data.network.tag.TagInterceptor
import com.evraren.mobile.sdk.data.network.request.credential.BlackListReceivedRequest
import com.evraren.mobile.sdk.data.network.request.credential.ConditionalAuditLoqRequest
import com.evraren.mobile.sdk.data.network.request.credential.CreateSessionRequest
import com.evraren.mobile.sdk.data.network.request.credential.GetLockProgrammingPacketsRequest
import com.evraren.mobile.sdk.data.network.request.credential.IsKeyProgrammingPacketValidRequest
import com.evraren.mobile.sdk.data.network.request.credential.LockActionConfirmation
import com.evraren.mobile.sdk.data.network.request.credential.LockTasksReceivedRequest
import com.evraren.mobile.sdk.data.network.request.credential.ManageLockLogPacketRequest
import com.evraren.mobile.sdk.data.network.request.credential.ManageLockProgrammingPacketRequest
import com.evraren.mobile.sdk.data.network.request.credential.SetKeyProgrammingRequest
import com.evraren.mobile.sdk.data.network.request.credential.SingleLogPacketRequest
import com.evraren.mobile.sdk.data.network.request.registration.GetUrlRequest
import com.evraren.mobile.sdk.data.network.response.credential.CachedLockTasksResponse
import com.evraren.mobile.sdk.data.network.response.credential.ConfirmationRequiredLockResponse
import com.evraren.mobile.sdk.data.network.response.credential.CreateSessionResponse
import com.evraren.mobile.sdk.data.network.response.credential.CreateSilentAuthorizerLinkResponse
import com.evraren.mobile.sdk.data.network.response.credential.GetPhoneTasksResponse
import com.evraren.mobile.sdk.data.network.response.credential.GetPreconditionsResponse
import com.evraren.mobile.sdk.data.network.response.credential.IsKeyProgrammingPacketValidResponse
import com.evraren.mobile.sdk.data.network.response.credential.KeyPacketResponse
import com.evraren.mobile.sdk.data.network.response.credential.LinkToAuthorizerKeyIdResponse
import com.evraren.mobile.sdk.data.network.response.credential.LockAuthenticationResponse
import com.evraren.mobile.sdk.data.network.response.credential.LockGroupProgrammingPacketResponse
import com.evraren.mobile.sdk.data.network.response.credential.LockTasksResponse
import com.evraren.mobile.sdk.data.network.response.credential.LockTokenResponse

import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

internal interface CredentialApiService {

    /**
     * Returns the undecoded ResponseBody and leaves parsing to the caller; because the return type
     * is not a Response, a non-2xx status still throws an HttpException.
     */
    @Headers("Content-Type: application/json")
    @POST("{url}")
    suspend fun getUrl(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Body body: GetUrlRequest
                      ): ResponseBody

    /**
     * Together with getUrl, this is the only call without a SessionId header; all of its input
     * travels in the JSON body.
     */
    @Headers("Content-Type: application/json")
    @POST("{url}")
    suspend fun createSession(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Body body: CreateSessionRequest,
                             ): CreateSessionResponse

    /**
     * This POST has no body, so Retrofit sends an empty request body and the session header alone
     * identifies the caller.
     */
    @POST("{url}")
    suspend fun createSilentAuthorizerLink(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Header("SessionId") sessionId: String,
                                          ): CreateSilentAuthorizerLinkResponse

    /**
     * Sends only the session header and no Authorization, unlike the next call.
     */
    @GET("{url}")
    suspend fun getPreconditions(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Header("SessionId") sessionId: String,
                                ): GetPreconditionsResponse

    /**
     * Uses the same SetKeyProgrammingRequest as setKeyProgramming, but returns the raw body, so an
     * HTTP error throws here, whereas setKeyProgramming returns it as a Response.
     */
    @Headers("Content-Type: application/json")
    @POST("{url}")
    suspend fun manageKeyProgrammed(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Header("SessionId") sessionId: String,
        @Header("Authorization") accessToken: String,
        @Body body: SetKeyProgrammingRequest,
                                   ): ResponseBody

    /**
     * accessToken is sent exactly as given for the Authorization value, so any scheme prefix must
     * already be part of it.
     */
    @GET("{url}")
    suspend fun getConfirmationRequiredLockSerials(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Header("SessionId") sessionId: String,
        @Header("Authorization") accessToken: String,
                                                  ): ConfirmationRequiredLockResponse

    /**
     * With Response<Unit>, HTTP status errors do not throw: a 4xx or 5xx reply arrives as a
     * Response whose isSuccessful is false, and the empty body maps to Unit.
     */
    @POST("{url}")
    suspend fun postLockConfirmationAction(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Header("SessionId") sessionId: String,
        @Header("Authorization") accessToken: String,
        @Body body: LockActionConfirmation,
                                          ): Response<Unit>

    /**
     * The only call that decodes a top-level JSON array; it adds the client-key header to the
     * session and Authorization headers.
     */
    @GET("{url}")
    suspend fun getLockTokens(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Header("SessionId") sessionId: String,
        @Header("Authorization") accessToken: String,
        @Header("client-key") clientKey: String,
                             ): List<LockTokenResponse>

    /**
     * Sends the same three headers as getLockTokens, but the reply is a single object rather than
     * a list.
     */
    @GET("{url}")
    suspend fun getLockAuthorizationKeys(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Header("SessionId") sessionId: String,
        @Header("Authorization") accessToken: String,
        @Header("client-key") clientKey: String,
                                        ): LockAuthenticationResponse

    @POST("{url}")
    suspend fun manageSingleLogPacket(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Header("SessionId") sessionId: String,
        @Header("Authorization") accessToken: String,
        @Body body: SingleLogPacketRequest,
                                     ): Response<Unit>

    @GET("{url}")
    suspend fun getKeyPacket(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Header("SessionId") sessionId: String,
        @Header("Authorization") accessToken: String,
                            ): KeyPacketResponse

    @GET("{url}")
    suspend fun getLockTasks(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Header("SessionId") sessionId: String,
        @Header("Authorization") accessToken: String,
                            ): LockTasksResponse

    /**
     * Sends a LockTasksReceivedRequest; the only result is the Response status, because the body
     * type is Unit.
     */
    @Headers("Content-Type: application/json")
    @POST("{url}")
    suspend fun setLockTaskReceived(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Header("SessionId") sessionId: String,
        @Header("Authorization") accessToken: String,
        @Body body: LockTasksReceivedRequest,
                                   ): Response<Unit>

    /**
     * Takes the same request as manageKeyProgrammed, but reports HTTP failures through the
     * Response instead of throwing.
     */
    @Headers("Content-Type: application/json")
    @POST("{url}")
    suspend fun setKeyProgramming(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Header("SessionId") sessionId: String,
        @Header("Authorization") accessToken: String,
        @Body body: SetKeyProgrammingRequest,
                                 ): Response<Unit>

    /**
     * Despite the name jsonArray, the parameter is a request object that Gson serializes like any
     * other body; this overload also sends Authorization.
     */
    @Headers("Content-Type: application/json")
    @POST("{url}")
    suspend fun getLockProgrammingPackets(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Header("SessionId") sessionId: String,
        @Header("Authorization") accessToken: String,
        @Body jsonArray: GetLockProgrammingPacketsRequest,
                                         ): CachedLockTasksResponse

    @POST("{url}")
    suspend fun manageLockLogPacket(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Header("SessionId") sessionId: String,
        @Header("Authorization") accessToken: String,
        @Body body: ManageLockLogPacketRequest,
                                   ): Response<Unit>

    /**
     * An authorized GET with no request body, so the path and headers carry all of the input.
     */
    @GET("{url}")
    suspend fun getLockGroupProgrammingPackets(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Header("SessionId") sessionId: String,
        @Header("Authorization") accessToken: String,
                                              ): LockGroupProgrammingPacketResponse

    @POST("{url}")
    suspend fun manageLockProgrammingPacket(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Header("SessionId") sessionId: String,
        @Header("Authorization") accessToken: String,
        @Body body: ManageLockProgrammingPacketRequest,
                                           ): Response<Unit>

    @Headers("Content-Type: application/json")
    @POST("{url}")
    suspend fun linkToAuthorizerKeyId(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Header("SessionId") sessionId: String,
        @Header("Authorization") accessToken: String,
                                     ): LinkToAuthorizerKeyIdResponse

    /**
     * Uses GET rather than POST and sends only SessionId; the caller learns the outcome solely
     * from the Response status.
     */
    @GET("{url}")
    suspend fun killSession(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Header("SessionId") sessionId: String,
                           ): Response<Unit>

    /**
     * Like getPreconditions, this GET needs only the session header.
     */
    @GET("{url}")
    suspend fun getPhoneTasks(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Header("SessionId") sessionId: String,
                             ): GetPhoneTasksResponse

    /**
     * An authorized POST whose only result is the Response status.
     */
    @POST("{url}")
    suspend fun sendConditionalAuditLogToServer(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Header("SessionId") sessionId: String,
        @Header("Authorization") accessToken: String,
        @Body body: ConditionalAuditLoqRequest,
                                               ): Response<Unit>

    /**
     * Sends SessionId without Authorization, unlike the log and packet POSTs above.
     */
    @POST("{url}")
    suspend fun setBlackListReceived(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Header("SessionId") sessionId: String,
        @Body body: BlackListReceivedRequest,
                                    ): Response<Unit>

    /**
     * Sends only the session header; the verdict comes back decoded in
     * IsKeyProgrammingPacketValidResponse, and an HTTP error throws.
     */
    @Headers("Content-Type: application/json")
    @POST("{url}")
    suspend fun isKeyProgrammingPacketValid(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Header("SessionId") sessionId: String,
        @Body body: IsKeyProgrammingPacketValidRequest,
                                           ): IsKeyProgrammingPacketValidResponse

    /**
     * An overload of the earlier getLockProgrammingPackets without the Authorization header;
     * Kotlin chooses between them by argument count, and both use the same request and response
     * types.
     */
    @Headers("Content-Type: application/json")
    @POST("{url}")
    suspend fun getLockProgrammingPackets(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Header("SessionId") sessionId: String,
        @Body jsonArray: GetLockProgrammingPacketsRequest,
                                         ): CachedLockTasksResponse

    companion object {

        /**
         * Builds a new client and service on every call; checkUpdatesHeaders is not invoked here
         * but is handed to CallbackInterceptor.
         */
        fun create(
            baseUrl: HttpUrl,
            checkUpdatesHeaders: (publicKey: String) -> Unit
                   ): CredentialApiService {
            // Durations of 15, 60 and 15 seconds go to the builder steps f, a0 and d0, and then
            // ClientConfig and the four interceptors are passed in, in this order.
            val okHttpClient = ClientFactory().newBuilder()
                .f(15L, TimeUnit.SECONDS)
                .a0(60L, TimeUnit.SECONDS)
                .d0(15L, TimeUnit.SECONDS)
                .e(ClientConfig.get())
                .a(
                    ConfigInterceptor()
                )
                .a(CallbackInterceptor(checkUpdatesHeaders))
                .a(ClientInterceptor())
                .a(
                    TagInterceptor.create("CredentialApiService")
                  )
                .build()

            // Gson decodes every typed reply, while ResponseBody and Unit bodies go through
            // Retrofit's built-in converters; baseUrl must end in '/' or build throws.
            return Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .build()
                .create(CredentialApiService::class.java)
        }

    }
}
