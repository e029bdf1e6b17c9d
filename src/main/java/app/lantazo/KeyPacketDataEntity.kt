/*
 * Key packet row with content, serial number list, validity bounds as strings and access times.
 */
package app.lantazo

import network.response.AccessTimes

data class KeyPacketDataEntity(
    val keyPacketId: String,
    val keyId: String,
    val keyPacketContent: String,
    val serialNumbers: List<String>,
    val packetValidFrom: String,
    val packetValidTo: String,
    val accessTimes: List<AccessTimes>
)
