package com.evraren.mobile.keyupdater.command

/**
 * These are the delays in milliseconds and the retry count for the pass-through write check.
 */
const val INITIAL_DELAY_CHECK_PT_WRITE_POSSIBLE_COMMAND: Long = 250
const val RETRY_DELAY_CHECK_PT_WRITE_POSSIBLE_COMMAND: Long = 50
const val COMMAND_RETRY_LIMIT: Int = 3
