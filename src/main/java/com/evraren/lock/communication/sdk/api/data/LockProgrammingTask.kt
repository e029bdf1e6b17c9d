package com.evraren.lock.communication.sdk.api.data

/**
 * Everything necessary to communicate with the library to perform a lock
 * programming task.
 *
 * @property logicalLockId Lock identifier specifying the target lock.
 * @property packetData Packet data to send to either the library or the lock.
 * @property logType Type of the log package for relaying back log data.
 */
public data class LockProgrammingTask(
    public val logicalLockId: String? = null,
    public val packetData: String,
    public val logType: LogType? = null,
)
