package com.amazon.kfb.install.metrics.proguardexempt

/**
 * Enum for operation status
 */
enum class OperationStatus {
    /**
     * NetworkOperationEvent reports the enum name, so renaming a constant changes the status text.
     */
    SUCCESS,
    FAIL
}
