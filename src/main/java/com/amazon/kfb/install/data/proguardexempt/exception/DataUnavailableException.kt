package com.amazon.kfb.install.data.proguardexempt.exception

/**
 * Represents Exception when data isn't available. Can be used by Repositories.
 *
 * @param message the detail message
 */
class DataUnavailableException(
    message: String? = null
): RuntimeException(message)
