package com.amazon.kfb.install.metrics.proguardexempt

/**
 * Event for reporting authentication metrics to Leo.
 *
 * The event name is taken from the given [AuthEventType].
 */
class AuthenticationEvent(
    private val eventType: AuthEventType,
    private val userName: String?
) : LeoPinpointEvent {
    override val metricsMap: HashMap<String, Double> = HashMap()
    /**
     * A null user name is sent as an empty userId instead of dropping the attribute.
     */
    override val attributesMap: MutableMap<String, String> =
        mutableMapOf("userId" to (userName ?: ""))

    /**
     * Utility for add the counter metrics to the metrics map.
     */
    fun withCounterMetrics() = apply {
        metricsMap[LeoPinpointEventMetricsKey.KEY_COUNTER] = 1.0
    }

    /**
     * Adds the sign-in method attribute when a sign-in method with a name is given.
     */
    fun withSignInMethod(signInMethod: SignInMethod?) = apply {
        (signInMethod?.methodName)?.let {
            attributesMap[LeoPinpointEventAttributeKey.KEY_METHOD] = it
        }
    }

    override fun getEventName(): String = eventType.eventName
}
