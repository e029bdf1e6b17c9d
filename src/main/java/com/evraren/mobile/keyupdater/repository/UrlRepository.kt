/*
 * Resolves the service address to use for a customer code.
 */
package com.evraren.mobile.keyupdater.repository

import java.net.URISyntaxException

interface UrlRepository {
    @Throws(URISyntaxException::class)
    suspend fun getUrl(baseUrl: String, customerCode: String): String
}
