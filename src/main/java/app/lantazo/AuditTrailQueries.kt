/*
 * Reads, inserts and deletes AuditTrailEntity rows through a SQLDelight driver, converting the
 * type column between AuditType and String with the supplied adapter. Writes notify listeners of
 * the AuditTrailEntity table, so Query objects from auditTrails re-run after insertAuditTrail or
 * deleteAuditTrailByPacket.
 */
package app.lantazo

import app.access.AuditType
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

class AuditTrailQueries(
  driver: SqlDriver,
  val AuditTrailEntityAdapter: AuditTrailEntityAdapter,
) : TransacterImpl(driver) {
  /**
   * Maps each cursor row by column position in SELECT order; a null column makes the !! throw.
   */
  fun <T : Any> auditTrails(mapper: (
    serialNumber: String,
    packet: String,
    lantaZoId: String,
    type: AuditType
  ) -> T): Query<T> = Query(273645238, arrayOf("AuditTrailEntity"), driver, "auditTrailDatabase.sq",
      "getAuditTrails",
      "SELECT AuditTrailEntity.serialNumber, AuditTrailEntity.packet, AuditTrailEntity.lantaZoId, AuditTrailEntity.type FROM AuditTrailEntity") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      AuditTrailEntityAdapter.typeAdapter.decode(cursor.getString(3)!!)
    )
  }

  /**
   * Default mapping builds each AuditTrailEntity through createAuditTrail.
   */
  fun auditTrails(): Query<AuditTrailEntity> = auditTrails { serialNumber, packet, lantaZoId,
      type ->
    createAuditTrail(serialNumber, packet, lantaZoId, type)
  }

  fun insertAuditTrail(AuditTrailEntity: AuditTrailEntity) {
    // INSERT OR REPLACE swaps out any existing row that conflicts on a unique key instead of
    // failing.
    driver.execute( -781765400,
        "INSERT OR REPLACE INTO AuditTrailEntity(serialNumber, packet, lantaZoId, type) VALUES (?, ?, ?, ?)",
        4) {
      bindString(0, AuditTrailEntity.serialNumber)
      bindString(1, AuditTrailEntity.packet)
      bindString(2, AuditTrailEntity.lantaZoId)
      bindString(3, AuditTrailEntityAdapter.typeAdapter.encode(AuditTrailEntity.type))
    }
    // Runs after the write so listening queries see the new row.
    notifyQueries(-781765400) { emit ->
      emit("AuditTrailEntity")
    }
  }

  fun deleteAuditTrailByPacket(packet: String) {
    driver.execute( -931995910, """DELETE FROM AuditTrailEntity WHERE packet = ?""", 1) {
      bindString(0, packet)
    }
    // Fires even when no row matched the packet.
    notifyQueries(-931995910) { emit ->
      emit("AuditTrailEntity")
    }
  }

  companion object {
    fun createAuditTrail(
      serialNumber: String,
      packet: String,
      lantaZoId: String,
      type: AuditType
    ): AuditTrailEntity {
      val newEntity = AuditTrailEntity(
        serialNumber = serialNumber,
        packet = packet,
        lantaZoId = lantaZoId,
        type = type
      )
      return newEntity
    }
  }
}
