package com.amazon.kfb.install.service.featureflags.weblab

/**
 * Enum containing the App-relevant weblab treatments. Treatment values from weblab that match none of these
 * are mapped to [TREATMENT_UNSUPPORTED].
 */
enum class WeblabTreatment(val value: String) {
    /**
     * Values must match the strings returned by weblab exactly. Only "C" reads as disabled in
     * isFeatureEnabled.
     */
    TREATMENT_CONTROL("C"),
    TREATMENT_FIRST_VARIATION("T1"),
    TREATMENT_SECOND_VARIATION("T2"),
    TREATMENT_THIRD_VARIATION("T3"),
    TREATMENT_FOURTH_VARIATION("T4"),
    TREATMENT_UNSUPPORTED("UNSUPPORTED"),
}
