/*
 * Expired when currentTime is before keyRefreshTimeStamp or more than expirationTime after it; an
 * expirationTime of zero never expires.
 */
package app.keypackage

import app.lantazo.KeyPacketEntity

fun KeyPacketEntity.isExpired(currentTime: Long) =
    (expirationTime != 0 &&
            ((currentTime - keyRefreshTimeStamp) < 0 ||
                    (currentTime - keyRefreshTimeStamp) > expirationTime))
