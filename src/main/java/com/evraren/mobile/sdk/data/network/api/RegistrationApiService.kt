/*
 * Builds the Retrofit client for the registration endpoints, and reads the public-key hashes that
 * a server presents. create adds timeouts and interceptors to an OkHttp client. Retrofit then
 * turns the suspend methods into HTTP calls with Gson bodies, and each method takes its path as an
 * argument.
 */
package com.evraren.mobile.sdk.data.network.api

import android.net.Uri
import com.evraren.mobile.sdk.data.network.http.LoggerInterceptor
import com.evraren.mobile.sdk.data.network.http.SharedHttpClient
import com.evraren.mobile.sdk.data.network.http.UserAgentInterceptor
import com.evraren.mobile.sdk.data.network.integrity.AckIntegrityInterceptor
import com.evraren.mobile.sdk.data.network.request.credential.CreateSessionRequest
import com.evraren.mobile.sdk.data.network.request.registration.RegistrationRequest
import com.evraren.mobile.sdk.data.network.response.credential.CreateSessionResponse
import com.evraren.mobile.sdk.data.network.response.registration.RegistrationResponse
import com.evraren.mobile.sdk.util.ByteEncoder
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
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

internal interface RegistrationApiService {

    /**
     * encoded = true leaves slashes in fullUrl unescaped, so one placeholder can hold a path of
     * several segments, resolved against the base URL; every endpoint here does the same.
     */
    @POST("{url}")
    @Headers("Content-Type: application/json")
    suspend fun createSession(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Body createSessionRequest: CreateSessionRequest
    ): CreateSessionResponse

    @POST("{url}")
    suspend fun register(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Body registrationRequest: RegistrationRequest
    ): RegistrationResponse

    /**
     * Returning Response<Unit> hands non-2xx status codes back instead of throwing, so the caller
     * must check isSuccessful.
     */
    @GET("{url}")
    suspend fun killSession(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Header("SessionId") sessionId: String,
    ): Response<Unit>

    /**
     * The raw ResponseBody is returned unparsed, and the caller must close it after reading.
     */
    @POST("{url}")
    suspend fun createAuthorizerLink(
        @Path(value = "url", encoded = true) fullUrl: String,
        @Header("SessionId") sessionId: String,
    ): ResponseBody

    companion object {
        fun create(
            domain: HttpUrl,
            logger: (String) -> Unit,
        ): RegistrationApiService {
            // Interceptors run in the order added, so the logger sees the request after the
            // User-Agent and integrity steps have changed it.
            val client = SharedHttpClient().newBuilder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(UserAgentInterceptor())
                .addInterceptor(
                    AckIntegrityInterceptor.by("RegistrationApiService")
                )
                .addInterceptor(LoggerInterceptor(logger))
                .build()

            // Retrofit rejects a base URL whose path does not end with a slash.
            return Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(domain)
                .build()
                .create(RegistrationApiService::class.java)
        }

        suspend fun fetchCertificatePins(uriStr: String): String {
            return withContext(Dispatchers.IO) {
                val uri = Uri.parse(uriStr)

                val host = uri.host

                val factory = HttpsURLConnection.getDefaultSSLSocketFactory();
                // The blocking handshake runs on the IO dispatcher and always targets port 443,
                // whatever port uriStr names; use closes the socket on both the return path and
                // the error path.
                try {
                    (factory.createSocket(host, 443) as SSLSocket).use { socket ->
                    socket.startHandshake();
                    val allCerts: MutableList<String> = mutableListOf()
                    for (certificate in socket.getSession().getPeerCertificates()) {
                        // Hashes each peer certificate's encoded public key with SHA-256, then
                        // prefixes "sha256/" to the encoded digest.
                        val digest = MessageDigest.getInstance("SHA-256").digest(certificate.publicKey.encoded)
                        allCerts += "sha256/${ByteEncoder.encode(digest)}"
                    }

                    // The hashes are joined with no separator, so two certificates give one string
                    // of the form sha256/…sha256/….
                    return@withContext allCerts.joinToString("")
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: NoSuchAlgorithmException) {
                    e.printStackTrace()
                }
                // IO and digest failures are only printed, and the caller gets an empty string.
                return@withContext ""
            }
        }
    }
}
