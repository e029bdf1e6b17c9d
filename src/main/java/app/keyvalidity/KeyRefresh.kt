package app.keyvalidity

import app.keypackage.isExpired
import app.lantazo.KeyPacketEntity

/** A key packet is due for renewal once it has expired at [now] (the clock its refresh time stamp was taken on). */
fun needsRefresh(keyPacket: KeyPacketEntity, now: Long): Boolean = keyPacket.isExpired(now)
