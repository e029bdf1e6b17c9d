package com.amazon.weblab

import com.amazon.weblab.logging.IWeblabLogger
import com.amazon.weblab.util.AmazonWeblabLog

/**
 * Adapter that makes consumer-provided Logger work with the internal IWeblabLogger interface.
 *
 * This ensures consumer-provided loggers get the same list-based log format
 * as the SDK's internal Logger class.
 *
 * @param internalLogger The consumer-provided logger (Logger instance)
 */
internal class DefaultLoggerAdapter(
    private val internalLogger: Logger
) : IWeblabLogger {

    /**
     * Adapts the list-based log interface to work with Logger's logsInternal method.
     *
     * Converts List<AmazonWeblabLog> to the separate levels/messages lists
     * expected by Logger.logsInternal().
     *
     * @param logs List of log entries from Rust FFI
     */
    override fun logs(logs: List<AmazonWeblabLog>) {
        // Level goes as its decimal value, for example WARN becomes "1", which logsInternal maps
        // back. Both lists keep the same length and order.
        val levels = logs.map { it.level.value.toString() }
        val messages = logs.map { it.message }

        // Call Logger's internal method directly
        internalLogger.logsInternal(levels, messages)
    }
}
