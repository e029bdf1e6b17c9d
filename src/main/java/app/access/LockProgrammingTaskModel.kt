package app.access

/*
*   Represents data for a lock programming task
* */
data class LockProgrammingTaskModel(
    val logicalLockId: String,
    val packetData: String,
)
