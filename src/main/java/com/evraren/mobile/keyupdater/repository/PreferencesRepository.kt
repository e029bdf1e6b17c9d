/*
 * Stores and reads one saved URL for each customer code.
 */
package com.evraren.mobile.keyupdater.repository

interface PreferencesRepository {
    suspend fun getUrlForCustomerCode(customerCode: String): String
    suspend fun saveUrlForCustomerCode(url: String, customerCode: String)
}
