package com.evraren.lock.communication.sdk.internal.nfc

import com.evraren.lock.communication.sdk.core.protocol.CommunicationProtocolUtils

/** Length in bytes of the packet whose first block is given. */
internal fun getServerPacketSize(header: ByteArray): Int = CommunicationProtocolUtils.getMessageLength(header)
