/*
 * Picks the hex-encoded entries out of type-tagged programming tasks, reads big-endian 16-bit
 * values at fixed byte offsets, and packs them into a ProgrammingParams. The values read back from
 * it are checked against the lock's key hash and counter, according to lockingSystemType. The
 * result has zero, one or two entry strings.
 */
package com.evraren.mobile.sdk.data.d.d

import com.evraren.mobile.sdk.c.decodeHex
import com.evraren.mobile.sdk.data.database.entity.ProgrammingTask

fun parseBlockList(
    list: List<ProgrammingTask>, lockKeyHash: Int, lockCounter: Int, lockingSystemType: Int
): List<String> {
    // Parse the entries and their big-endian 16-bit values from the ProgrammingTask list
    var entries0 = ""; var entries1 = ""
    var ackType0 = 0; var ackType1 = 0
    var time0 = 0; var time1 = 0

    // Tasks are taken in list order and later ones overwrite earlier ones, so the last task of
    // each kind wins. Types "0" and "4" both write the first slot, and tasks with a null or
    // unlisted type are skipped.
    list.forEach { task ->
        when (task.type ?: return@forEach) {
            "1", "5" -> {
                entries1 = task.entries ?: ""
                val data1 = entries1.decodeHex()
                // Values at bytes 25-26 and 27-28
                time1 = ((data1[25].toInt() and 0xFF) shl 8) or (data1[26].toInt() and 0xFF)
                ackType1 = (data1[27].toInt() shl 8) or (data1[28].toInt() and 0xFF)
            }

            "0" -> {
                entries0 = task.entries ?: ""
                val data0 = entries0.decodeHex()
                // Only the value at bytes 25-26
                time0 = ((data0[25].toInt() and 0xFF) shl 8) or (data0[26].toInt() and 0xFF)
            }

            "4" -> {
                entries0 = task.entries ?: ""
                val data0 = entries0.decodeHex()
                // Values at bytes 25-26 and 29-30
                time0 = ((data0[25].toInt() and 0xFF) shl 8) or (data0[26].toInt() and 0xFF)
                ackType0 = ((data0[29].toInt() and 0xFF) shl 8) or (data0[30].toInt() and 0xFF)
            }
        }
    }
    val params = ProgrammingParams(
        entries0, time0, entries1, ackType1, time1, ackType0
    )

    var acceptedEntries0 = params.entries
    val acceptedAckType0 = params.ackType
    val acceptedTime0 = params.timeValue
    var acceptedEntries1 = params.secondEntry
    val acceptedTime1 = params.counterValue
    val acceptedKeyHash = params.sha256Hash

    // For example, 0x0001 and 0x0002 combine to 0x00010002 (65538), and a lockCounter of 65538 or
    // more drops both entries.
    when (lockingSystemType) {
        0 -> {
            // Combine the two 16-bit values into one 32-bit counter
            val expected = (acceptedTime0.toLong() shl 16) or acceptedAckType0.toLong()
            if (lockCounter.toLong() >= expected.toLong()) {
                acceptedEntries0 = ""
                acceptedEntries1 = ""
            }
        }
        // Types 1 and -1 share these rules. Both entries are dropped on a key hash mismatch or
        // when the counter has been reached. Otherwise the second entry is kept only if its value
        // equals the first one's.
        1, -1 -> {
            if (lockKeyHash != acceptedKeyHash || lockCounter >= acceptedTime0) {
                acceptedEntries0 = ""
                acceptedEntries1 = ""
            } else {
                if (acceptedTime1 != acceptedTime0) {
                    acceptedEntries1 = ""
                }
            }
        }
        else -> {
            // Any other system type aborts the parse instead of returning a partial list.
            throw IllegalStateException("Block list programming tasks parse failed. Unknown lockingSystemType $lockingSystemType")
        }
    }

    // Only slots that still hold an entry are returned, with the first slot before the second.
    val listOfEntries = arrayListOf<String>()
    if (acceptedEntries0.isNotEmpty())
        listOfEntries.add(acceptedEntries0)
    if (acceptedEntries1.isNotEmpty())
        listOfEntries.add(acceptedEntries1)
    return listOfEntries.toList()
}
