package com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses

/**
 * Data Transfer Object representing a connection's type.
 */
enum class ConnectionType {
    CELLULAR,
    ETHERNET,
    /**
     * Covers any connection that is neither cellular nor ethernet.
     */
    UNKNOWN,
}
