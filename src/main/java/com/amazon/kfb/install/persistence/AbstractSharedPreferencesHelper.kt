/*
 * Reads typed values from one named SharedPreferences file, optionally from a per-user copy whose
 * name is the base name followed by the user id. Subclasses supply the file name and log tag. Each
 * getter first calls validateUserSpecific, then openSharedPreferences, and falls back to the
 * caller's default. Object reads load the stored string and parse it with Gson.
 */
package com.amazon.kfb.install.persistence

import android.content.Context
import android.content.SharedPreferences

import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.util.GsonUtils

/**
 *  Helper class for retrieving values from
 *  [android.content.SharedPreferences].
 *
 *  The basic idea is to provide a common utility to easily read
 *  from [android.content.SharedPreferences] and convert stored JSON
 *  back into objects using Gson.
 */
abstract class AbstractSharedPreferencesHelper(private val context: Context, private val userId: String?) {

    /**
     * Tag used for warnings from validateUserSpecific and passed to GsonUtils when parsing.
     */
    abstract val logTag: String
    /**
     * Base file name; user-specific reads append userId to it.
     */
    abstract val preferencesName: String

    /**
     * Returns the parsed object, or null when parsing fails.
     */
    fun getObjectFromSharedPreference(
        prefKey: String,
        javaClass: Class<*>,
        isUserSpecific: Boolean = false
    ): Any? {
        if (!validateUserSpecific(isUserSpecific)) {
            return null
        }

        // A missing key yields the empty default string, which then goes to the parser.
        val jsonString = getSharedPreferenceString(prefKey, "", isUserSpecific)
        // Every Throwable from parsing, not only parse exceptions, becomes a null result.
        return try {
            GsonUtils.fromJsonOrThrow(jsonString, javaClass, logTag)
        } catch (e: Throwable) {
            null
        }
    }

    fun getBooleanFromSharedPreference(
        prefKey: String,
        defaultValue: Boolean,
        isUserSpecific: Boolean
    ): Boolean {
        if (!validateUserSpecific(isUserSpecific)) {
            return defaultValue
        }

        // A stored value of another type under this key is not converted here.
        return openSharedPreferences(preferencesName, isUserSpecific).getBoolean(prefKey, defaultValue)
    }

    fun getSharedPreferenceLong(
        prefKey: String,
        defaultValue: Long,
        isUserSpecific: Boolean = false
    ): Long {
        if (!validateUserSpecific(isUserSpecific)) {
            return defaultValue
        }

        return openSharedPreferences(preferencesName, isUserSpecific).getLong(prefKey, defaultValue)
    }

    fun getSharedPreferenceString(
        prefKey: String,
        defaultValue: String,
        isUserSpecific: Boolean = false
    ): String {
        if (!validateUserSpecific(isUserSpecific)) {
            return defaultValue
        }

        // getString's result is nullable, so the default is applied again to keep the return
        // non-null.
        return openSharedPreferences(preferencesName, isUserSpecific).getString(prefKey, defaultValue) ?: defaultValue
    }

    /**
     * For example, base name "prefs" with userId "u1" opens "prefsu1" in MODE_PRIVATE; a null
     * userId opens "prefs".
     */
    private fun openSharedPreferences(baseSharedPrefsName: String, isUserSpecific: Boolean): SharedPreferences {
        return context.getSharedPreferences(
            if (isUserSpecific && userId != null) {
                baseSharedPrefsName + userId
            } else {
                baseSharedPrefsName
            }, Context.MODE_PRIVATE
        )
    }

    private fun validateUserSpecific(isUserSpecific: Boolean): Boolean {
        // An empty userId only produces this warning; it still appends nothing, so the base file
        // is read.
        if (isUserSpecific && (userId == null || userId.isEmpty())) {
            LogUtils.logWarning(
                logTag,
                "Trying to access a user specific preference with a null or empty userId"
            )
        }

        // The result is true in every case, so callers go on to read after the warning.
        return true
    }
}
