package com.amazon.weblab.logging

import com.amazon.weblab.util.AmazonWeblabLog

/**
 * Receives the weblab client's log lines in batches.
 */
interface IWeblabLogger {
    fun logs(logs: List<AmazonWeblabLog>)
}
