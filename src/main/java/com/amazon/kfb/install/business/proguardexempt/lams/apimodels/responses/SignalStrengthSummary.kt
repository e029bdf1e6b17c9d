package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

/**
 * Enum for signal strength summary.
 */
enum class SignalStrengthSummary {

    /**
     * Indicates that signal strength is excellent.
     */
    EXCELLENT,

    /**
     * Indicates that signal strength is good.
     */
    GOOD,

    /**
     * Indicates that signal strength is fair.
     */
    FAIR,

    /**
     * Indicates that signal strength is poor.
     */
    POOR,

    /**
     * Indicates that signal strength is unknown.
     */
    UNKNOWN,

    /**
     * Indicates that no signal is available.
     */
    NO_SIGNAL
}
