/*
 * Asks the server for a customer's host, saves that host together with the earlier path, and
 * returns the host root; any failure other than cancellation falls back to the root of baseUrl.
 */
package com.evraren.mobile.keyupdater.repository

import com.evraren.mobile.keyupdater.remote.ApiService
import com.evraren.mobile.keyupdater.remote.GetUrlRequest
import com.evraren.mobile.keyupdater.remote.PATH_GET_URL

import java.net.URI
import java.util.concurrent.CancellationException

class UrlRepositoryImpl(
    private val apiService: ApiService,
    private val preferencesRepository: PreferencesRepository,
) : UrlRepository {
    override suspend fun getUrl(baseUrl: String, customerCode: String): String = try {
            val savedUrl = preferencesRepository.getUrlForCustomerCode(customerCode).let { URI(if (it.isEmpty()) baseUrl else it) }
            // Replaces the saved path inside baseUrl with a fixed segment; if baseUrl does not
            // contain that path, the text is sent unchanged.
            val relativeUrl = baseUrl.replace(savedUrl.path, "/iloqws/")
            val url = "${relativeUrl}$PATH_GET_URL"
            val response = apiService.getUrl(url, GetUrlRequest(customerCode, relativeUrl))
            // Quotes are stripped, and a reply without a scheme or host makes require throw, which
            // leads to the fallback.
            val responseUrl = URI(response.string().replace("\"", ""))
                .also { require(it.scheme != null && it.host != null) }
                .let { "${it.scheme}://${it.host}/" }
            // Drop the trailing slash and append the path of the previously used address
            val newUrl = responseUrl
                .toString()
                .let { "${Regex("/[^/]*$").replace(it, "")}${savedUrl.path}" }
            preferencesRepository.saveUrlForCustomerCode(newUrl, customerCode)
            responseUrl
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            URI(baseUrl).let { "${it.scheme}://${it.host}/" }
        }
    }
