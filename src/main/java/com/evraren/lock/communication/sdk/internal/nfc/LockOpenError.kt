package com.evraren.lock.communication.sdk.internal.nfc

/** Base of the legacy lock opener: the failures that end an opening round before the lock answers. */
internal abstract class LockOpenError {
    class TimeChangedException(message: String) : Exception(message)
    class NoLockGroupsException(message: String) : Exception(message)
    class KeyNotFoundException(message: String) : Exception(message)
    class KeyExpiredException(message: String) : Exception(message)
    class LockGroupChangedException(message: String) : Exception(message)
}
