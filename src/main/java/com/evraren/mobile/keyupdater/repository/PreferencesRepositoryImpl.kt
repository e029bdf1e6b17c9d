/*
 * Keeps one URL for each customer in a Preferences DataStore, under a key built from the customer
 * code; a read returns the current value, and a missing value comes back as an empty string.
 */
package com.evraren.mobile.keyupdater.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class PreferencesRepositoryImpl(private val dataStore: DataStore<Preferences>) : PreferencesRepository {

    /**
     * A missing key maps to an empty string, so callers never get null.
     */
    private fun observeStringSetting(settingKey: Preferences.Key<String>): Flow<String> =
        dataStore.data.map { preferences -> preferences[settingKey] ?: "" }

    /**
     * first() takes only the current snapshot. The key text must match the one used in
     * saveUrlForCustomerCode.
     */
    override suspend fun getUrlForCustomerCode(customerCode: String): String {
        val key = stringPreferencesKey("urlForCustomerCode_$customerCode")
        return observeStringSetting(key).first()
    }

    override suspend fun saveUrlForCustomerCode(url: String, customerCode: String) {
        val key = stringPreferencesKey("urlForCustomerCode_$customerCode")
        dataStore.edit { it[key] = url }
    }
}
