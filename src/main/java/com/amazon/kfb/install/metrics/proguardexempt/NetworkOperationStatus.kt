package com.amazon.kfb.install.metrics.proguardexempt

/**
 * Identifies the status of the network operation
 */
enum class NetworkOperationStatus {
    /**
     * Only two outcomes; there is no value for an operation still pending.
     */
    SUCCESS,
    FAIL
}
