/*
 * Holds the inputs for one mutual data exchange: the outgoing mutual data bytes, the locking
 * system bytes, a time value in hex, and the authentication IV and key, with the key kept both as
 * a Key and as raw bytes.
 */
package com.evraren.lock.communication.sdk.a.e.b.b

import java.security.Key

class MutualDataRequest(
   val mutualData: ByteArray,
   val lockingSystemBytesList: List<ByteArray>,
   val iLoqTimeHex: String,
   val authIv: ByteArray,
   val authKey: Key,
   val authKeyBytes: ByteArray
) {
   // Equality only considers the mutual data and the locking system bytes
   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as MutualDataRequest

      if (!mutualData.contentEquals(other.mutualData)) return false
      // List equality checks each ByteArray element by reference, so two lists holding separate
      // arrays with the same bytes count as different.
      if (lockingSystemBytesList != other.lockingSystemBytesList) return false

      return true
   }

   override fun hashCode(): Int {
      var result = mutualData.contentHashCode()
      result = 31 * result + lockingSystemBytesList.hashCode()
      return result
   }

   override fun toString(): String {
      return "MutualDataRequest(mutualData=${mutualData.contentToString()}, lockingSystemBytesList=$lockingSystemBytesList, iLoqTimeHex=$iLoqTimeHex, authIv=${authIv.contentToString()}, authKey=$authKey, authKeyBytes=${authKeyBytes.contentToString()})"
   }
}
