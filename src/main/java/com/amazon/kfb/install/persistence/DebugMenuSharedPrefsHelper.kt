/*
 * Reads debug menu settings from a single, non-user-specific preferences file. Each read takes a
 * debug item's preference key and default value and delegates to the matching getter in
 * AbstractSharedPreferencesHelper. The companion holds default timeout and duration values.
 */
package com.amazon.kfb.install.persistence

import android.content.Context

import com.amazon.kfb.install.data.proguardexempt.model.BooleanDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.JsonDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.NumberDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.TextInputDebugItemData

import java.util.concurrent.TimeUnit

/**
 * Dedicated [android.content.SharedPreferences] helper for debug menu
 * settings.
 */
class DebugMenuSharedPrefsHelper(context: Context) : AbstractSharedPreferencesHelper(context, null) {
    /**
     * Passed to the base class for its warning logs.
     */
    override val logTag: String = "DebugMenuSharedPrefsHelper"
    /**
     * Because userId is null, this name is always used as is, with no suffix.
     */
    override val preferencesName: String = "debug_menu_prefs_key"

    /**
     * Returns the item's defaultValue when the key is absent.
     */
    fun readBooleanSetting(debugItemData: BooleanDebugItemData) =
        getBooleanFromSharedPreference(debugItemData.preferenceKey, debugItemData.defaultValue, false)

    /**
     * The cast cannot be checked at runtime. A stored object of the wrong type surfaces as a
     * ClassCastException later, where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> readJsonSetting(debugItemData: JsonDebugItemData<T>): T? =
        getObjectFromSharedPreference(debugItemData.preferenceKey, debugItemData.javaClass) as T?

    fun readNumberSetting(debugItemData: NumberDebugItemData) =
        getSharedPreferenceLong(debugItemData.preferenceKey, debugItemData.defaultValue)

    /**
     * Returns the item's defaultValue when the key is absent.
     */
    fun readTextSetting(debugMenuItemData: TextInputDebugItemData) =
        getSharedPreferenceString(debugMenuItemData.preferenceKey, debugMenuItemData.defaultValue, false)

    /**
     * Values: 5 s becomes 5000 ms, 30 s becomes 30000 ms, 7 min becomes 420 s and 20 min becomes
     * 1200 s.
     */
    companion object {
        /** Default short timeout in milliseconds. */
        val SHORT_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(5)

        /** Default long timeout in milliseconds. */
        val LONG_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(30)

        /** Default short duration in seconds. */
        val SHORT_DURATION_SECONDS = TimeUnit.MINUTES.toSeconds(7)

        /** Default long duration in seconds. */
        val LONG_DURATION_SECONDS = TimeUnit.MINUTES.toSeconds(20)

    }
}
