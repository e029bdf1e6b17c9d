/*
 * Builds an app_crash event whose optional error message is stored under the details attribute.
 */
package com.amazon.kfb.install.metrics.proguardexempt

class AppCrashEvent(
    private val recoveringFromCrash: Boolean,
    errorMessage: String? = null
) : LeoPinpointEvent {
    companion object {
        private const val EVENT_NAME = "app_crash"
        const val RECOVERING_FROM_CRASH = "RECOVERING_FROM_CRASH"
    }

    override val attributesMap = HashMap<String, String>()

    init {
        errorMessage?.let { attributesMap["details"] = it }
    }

    override fun getEventName(): String = EVENT_NAME

    /**
     * Computed on each read: the counter is 0.0 while recovering from a crash, otherwise 1.0.
     */
    override val metricsMap: Map<String, Double>
        get() = mapOf(
            LeoPinpointEventMetricsKey.KEY_COUNTER to if (recoveringFromCrash) 0.0 else 1.0
        )
}
