package com.evraren.lock.communication.sdk.internal.nfc

/** Base of the lock openers: the failures that end an opening round before the lock answers. */
internal abstract class LockOpener {
    class TimeChangedException(message: String) : Exception(message)
    class NoLockGroupsException(message: String) : Exception(message)
    class KeyNotFoundException(message: String) : Exception(message)
    class KeyExpiredException(message: String) : Exception(message)
}
