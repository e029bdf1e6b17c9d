package com.amazon.weblab

/**
 * Declaration order matches value, so ordinal comparisons follow severity.
 */
enum class AmazonWeblabLogLevel(val value: Int) {
    ERROR(0), // Only report error logs
    WARN(1), // Report warn logs
    INFO(2),  // Report info logs
    DEBUG(3),  // Report debug logs
    TRACE(4); // Report trace logs

    companion object
}
