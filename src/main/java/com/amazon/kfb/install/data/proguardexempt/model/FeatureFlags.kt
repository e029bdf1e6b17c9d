/*
 * Holds boolean feature switches with defaults. It can build an instance whose fields are
 * overwritten from a name-to-value map, and turn an instance back into such a map.
 */
package com.amazon.kfb.install.data.proguardexempt.model

import kotlin.reflect.full.memberProperties

private typealias FlagName = String

data class FeatureFlags(
    val serviceCallsEnabled: Boolean = false,
    val useLamsEndpoints: Boolean = true,
) {
    companion object {
        // Each entry overwrites the backing field whose name matches the key
        fun withOverridesFromMap(map: Map<FlagName, Boolean>): FeatureFlags {
            val flags = FeatureFlags()
                .apply {
                    // A key with no declared field of that name makes getDeclaredField throw, so
                    // the whole call fails.
                    map.forEach { (flagName, update) ->
                        this.javaClass.getDeclaredField(flagName).apply {
                            // The backing fields are private and final, so they cannot be written
                            // until access is opened.
                            this.isAccessible = true
                        }
                            .setBoolean(this, update)
                    }
                }
            return flags
        }
    }

    fun asMap(): Map<FlagName, Boolean> {
        val names = FeatureFlags::class.memberProperties.associateBy { it.name }
        val values = names.keys.associateWith { names[it]?.get(this) }
        val map = HashMap<FlagName, Boolean>()
        // Values that are not Boolean are skipped, so defaults give {serviceCallsEnabled=false,
        // useLamsEndpoints=true}.
        values.forEach { (name, value) ->
            (value as? Boolean)?.let { map[name] = it }
        }
        return map
    }
}
