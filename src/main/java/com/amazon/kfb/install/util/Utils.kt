/*
 * Top-level helpers exposed to Java as Utils: a multimap insert, an identifier persisted in shared
 * preferences and cached in memory, an RxJava pair combiner, a checked file rename, and a metrics
 * event reporting every weblab treatment.
 */
@file:JvmName("Utils")

package com.amazon.kfb.install.util

import android.content.Context
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.featureflags.weblab.WeblabFeature
import io.reactivex.functions.BiFunction
import java.io.File
import java.io.IOException
import java.util.UUID
import org.koin.core.context.GlobalContext

private const val PREF_UNIQUE_ID = "PREF_UNIQUE_ID"

private var cachedUniqueId: String? = null

/**
 * Appends to the key's list, creating the list on first use; on an empty map, adding 1 and then 2
 * under key a gives a mapped to [1, 2].
 */
fun <K, V : Any?> MutableMap<K, MutableList<V>>.addToMultiMap(key: K, item: V) {
    if (this.containsKey(key)) {
        this[key]!!.add(item)
    } else {
        this[key] = mutableListOf(item)
    }
}

/**
 * Synchronized so concurrent first calls read or create the identifier only once; later calls
 * return the cached value without touching preferences.
 */
@Synchronized
fun getUniqueId(): String? {
    if (cachedUniqueId == null) {
        // The application context, which the Application hands to Koin at start.
        val sharedPrefs = GlobalContext.get().get<Context>().getSharedPreferences(
            PREF_UNIQUE_ID,
            Context.MODE_PRIVATE
        )
        cachedUniqueId = sharedPrefs.getString(PREF_UNIQUE_ID, null)
        if (cachedUniqueId == null) {
            cachedUniqueId = UUID.randomUUID().toString()
            val editor = sharedPrefs.edit()
            editor.putString(PREF_UNIQUE_ID, cachedUniqueId)
            // apply writes asynchronously, but the cached field already holds the new value for
            // this process.
            editor.apply()
        }
    }
    return cachedUniqueId
}

/**
 * Suits zip-style combinators, turning two emitted values into one Pair.
 */
fun <T1 : Any, T2 : Any> pairCreator() = BiFunction<T1, T2, Pair<T1, T2>> { t1, t2 ->
    createPair(t1, t2)
}

private fun <T1, T2> createPair(t1: T1, t2: T2) = Pair(t1, t2)

fun File.renameFile(name: String): File {
    val newFile = File(this.parent, name)
    if (!this.renameTo(newFile)) {
        throw IOException("Could not rename ${this.path} to ${newFile.path}")
    }
    return newFile
}

fun recordWeblabFeatureStates(featureFlagRepository: FeatureFlagRepository,
                              leoPinpointManager: LeoPinpointManager,
                              usedForceUpdate: Boolean,
                              forceUpdateFailed: Boolean? = null,
                              additionalAttributes: Map<String, String> = emptyMap()) {
    val pinpointAttributes = mutableMapOf("values_from_remote" to usedForceUpdate.toString())

    // The key is added only when a value is given; with usedForceUpdate true and forceUpdateFailed
    // null, only values_from_remote=true precedes the feature entries.
    forceUpdateFailed?.let {
        pinpointAttributes["force_update_failed"] = it.toString()
    }

    for (feature in WeblabFeature.entries) {
        val treatment = featureFlagRepository.getTreatmentForFeature(feature)
        pinpointAttributes[feature.value] = treatment.value
    }
    leoPinpointManager.recordEvent(BusinessMetricsEvent(Operation.WEBLAB_FEATURE_STATES, null, null).withAttributes(pinpointAttributes).withAttributes(additionalAttributes))
}
