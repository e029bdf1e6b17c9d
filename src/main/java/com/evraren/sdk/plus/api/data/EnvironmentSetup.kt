/*
 * Holds the link URL and service URLs, plus optional gateway base URLs that default to null.
 */
package com.evraren.sdk.plus.api.data

data class EnvironmentSetup(
    val linkUrl: String,
    val serviceUrls: List<String>,
    val keyProgrammingGatewayBaseUrls: List<String>? = null,
)
