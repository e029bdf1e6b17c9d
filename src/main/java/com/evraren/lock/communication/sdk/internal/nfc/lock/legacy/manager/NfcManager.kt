package com.evraren.lock.communication.sdk.internal.nfc.lock.legacy.manager

import com.evraren.lock.communication.sdk.internal.nfc.lock.LockTransceiver

/** The legacy opener's name for its link to the lock. */
internal typealias NfcManager = LockTransceiver
