/*
 * Stores and reads an access-control app's local data: customer systems, roles, key packets,
 * locks, blocklists, premises users and shared accesses, all through one SQLDelight SqlDriver.
 * Each write binds its values by zero-based index and runs one statement, or an UPDATE followed by
 * INSERT OR IGNORE inside one transaction. It then calls notifyQueries with the tables whose
 * listening queries must re-run. Lists are stored as comma-joined text or as kotlinx.serialization
 * JSON, and some typed or narrowed values pass through the adapter fields; each reader decodes the
 * same form, so a column's writer and readers must change together. Reads return Query objects:
 * the table-wide ones are built inline, while the filtered ones are handed to query classes that
 * get this instance and a cursor mapper, and most come in a generic mapper form plus a plain form
 * that builds the entity.
 */
package app.lantazo

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import access.ValidityPeriod
import access.SharedAccessRightsEntity
import access.SharedPremisesEntity
import access.ShareableAccessDataEntity
import access.UserDataEntity
import access.RoleValidityPeriod
import access.LantaZoKey
import access.PrivatePremises
import access.AccessPoint
import network.response.AccessTimes
import app.access.KeyBlockingGroupId
import app.access.BlockListId
import app.access.RoleTypeCode
import app.residential.RegistrationState

/**
 * Extends TransacterImpl, which supplies the driver field, transactionWithResult and notifyQueries
 * used below. The adapter holders come from the caller. A column's reader must decode with the
 * same adapter its writer encoded with: for example, roleEntityAdapter.typeAdapter is used by both
 * updateRole and getRolesDataAll.
 */
class Database(
    driver: SqlDriver,
    private val lantaZoDataEntityAdapter: KeysAdapters,
    private val roleEntityAdapter: RoleEntityAdapters,
    private val premisesUserRoleEntityAdapter: PremisesUserRoleAdapters,
    private val keyPacketEntityAdapter: TimeAdapterHolder,
    private val keyPacketDataEntityAdapter: DatabaseAdapters,
    private val premisesUsersEntityAdapter: PremisesUsersAdapters,
    private val sharedAccessEntityAdapter: AdapterValidityGuard,
    private val shareableAccessRightsEntityAdapter: AccessesAdapterGuard,
    private val deviceRegistrationStateEntityAdapter: RegistrationStateAdapters,
    private val blocklistDataEntityAdapter: BlocklistDataEntityAdapters,
) : TransacterImpl(driver) {
    /** The driver, for the query classes beside this one. */
    val sqlDriver: SqlDriver get() = driver

    /**
     * Deletes the packet-data rows whose keyPacketId matches. An id that matches nothing deletes
     * no rows but still notifies listeners of KeyPacketDataEntity.
     */
    fun deleteKeyPacketData(keyPacketId: String) {
        // In driver.execute, the first argument identifies the statement so the driver can reuse
        // it, and the third is the number of ? placeholders. Inside the block, bind indexes start
        // at 0, so placeholder one is index 0.
        driver.execute(-992678752, """DELETE FROM KeyPacketDataEntity WHERE keyPacketId = ?""", 1) {
            bindString(0, keyPacketId)
        }
        // Runs after the statement returns, so listeners that re-query see the row already gone.
        // The emitted names must match the table names the read queries registered with, such as
        // getKeyPacketData's query class.
        notifyQueries(-992678752) { emit ->
            emit("KeyPacketDataEntity")
        }
    }

    /**
     * Upserts one packet-data row. With INSERT OR REPLACE, a row that clashes on the table's key
     * is removed and the new one is written, so all seven columns take the new values rather than
     * merging with the old ones.
     */
    fun saveKeyPacketData(
        keyPacketId: String,
        keyId: String,
        keyPacketContent: String,
        serialNumbers: List<String>,
        packetValidFrom: String,
        packetValidTo: String,
        accessTimes: List<AccessTimes>,
    ) {
        // trimMargin strips the leading whitespace and the | prefix, so the SQL text begins at
        // INSERT.
        driver.execute(-1672007780, """
            |INSERT OR REPLACE INTO KeyPacketDataEntity(keyPacketId, keyId, keyPacketContent, serialNumbers, packetValidFrom, packetValidTo, accessTimes) VALUES (?, ?, ?, ?, ?, ?, ?)
            """.trimMargin(), 7) {
            bindString(0, keyPacketId)
            bindString(1, keyId)
            bindString(2, keyPacketContent)
            // The list is stored as one comma-joined string, for example ["A1","B2"] becomes
            // "A1,B2". getKeyPacketData splits it back on commas and turns an empty string into an
            // empty list.
            bindString(3, serialNumbers.joinToString(","))
            bindString(4, packetValidFrom)
            bindString(5, packetValidTo)
            // Stored as a JSON array of AccessTimes, so an empty list is written as "[]".
            // getKeyPacketData decodes it with the same ListSerializer.
            bindString(6, Json.encodeToString(
            ListSerializer(AccessTimes.Companion.serializer()), accessTimes))
        }
        notifyQueries(-1672007780) { emit ->
            emit("KeyPacketDataEntity")
        }
    }

    /**
     * Deletes the key packet with this keyId from KeyPacketEntity. The notification names both
     * KeyPacketEntity and KeyPacketDataEntity, so queries over either table re-run.
     */
    fun deleteKeyPacket(keyId: String) {
        driver.execute(2046170973, """DELETE FROM KeyPacketEntity WHERE keyId = ?""", 1) {
            bindString(0, keyId)
        }
        notifyQueries(2046170973) { emit ->
            emit("KeyPacketDataEntity")
            emit("KeyPacketEntity")
        }
    }

    /**
     * Upserts one device registration row. registrationState is turned into text by the adapter,
     * and the same adapter decodes it in getDeviceRegistrationStates.
     */
    fun saveDeviceRegistrationState(
        lantaZoId: String,
        registrationState: RegistrationState,
        deviceName: String,
        validFrom: Long?,
    ) {
        driver.execute(-1860087443,
            """INSERT OR REPLACE INTO DeviceRegistrationStateEntity (lantaZoId, registrationState, deviceName, validFrom) VALUES (?, ?, ?, ?)""",
            4) {
            bindString(0, lantaZoId)
            // Any change to registrationStateAdapter's encoding changes what is stored, so older
            // rows must still decode with the new adapter.
            bindString(1,
                deviceRegistrationStateEntityAdapter.registrationStateAdapter.encode(registrationState))
            bindString(2, deviceName)
            // A null validFrom is bound as SQL NULL, and getDeviceRegistrationStates reads column
            // 3 without a non-null assertion, so null survives the round trip.
            bindLong(3, validFrom)
        }
        notifyQueries(-1860087443) { emit ->
            emit("DeviceRegistrationStateEntity")
        }
    }

    /**
     * The DELETE only touches lantaZoEntity rows whose lantaZoId matches; rows in the other
     * notified tables are changed only by whatever the database schema itself does on this delete.
     */
    fun deleteLantaZo(lantaZoId: String) {
        driver.execute(-1563975426, """DELETE FROM lantaZoEntity WHERE lantaZoId = ?""", 1) {
            bindString(0, lantaZoId)
        }
        // Queries over every listed table re-run after a customer system is removed, not only
        // those over lantaZoEntity.
        notifyQueries(-1563975426) { emit ->
            emit("BlocklistDataEntity")
            emit("DeviceRegistrationStateEntity")
            emit("KeyPacketEntity")
            emit("LockDataEntity")
            emit("LockProgrammingDataEntity")
            emit("LockReadAuditTrailDataEntity")
            emit("PremisesUserRoleEntity")
            emit("PremisesUsersEntity")
            emit("RoleEntity")
            emit("lantaZoDataEntity")
            emit("lantaZoEntity")
        }
    }

    /**
     * Removes the shareable rights stored under one privateRoleId, the key
     * saveShareableAccessRights writes first.
     */
    fun deleteShareableAccessRights(privateRoleId: String) {
        driver.execute(-958158800,
            """DELETE FROM ShareableAccessRightsEntity WHERE privateRoleId = ?""",
            1) {
            bindString(0, privateRoleId)
        }
        notifyQueries(-958158800) { emit ->
            emit("ShareableAccessRightsEntity")
        }
    }

    /**
     * Deletes every key packet belonging to one customer system, unlike deleteKeyPacket, which
     * deletes by keyId. It notifies the same two tables as deleteKeyPacket.
     */
    fun deleteKeyPacketsByLantaZo(lantaZoId: String) {
        driver.execute(131432543, """DELETE FROM KeyPacketEntity WHERE lantaZoId = ?""", 1) {
            bindString(0, lantaZoId)
        }
        notifyQueries(131432543) { emit ->
            emit("KeyPacketDataEntity")
            emit("KeyPacketEntity")
        }
    }

    /**
     * Deletes one role from RoleEntity only. Listeners on ShareableAccessRightsEntity and
     * SharedAccessEntity are also told to re-query, so views that join or depend on roles refresh.
     */
    fun deleteRole(roleId: String) {
        driver.execute(848649238, """DELETE FROM RoleEntity WHERE roleId = ?""", 1) {
            bindString(0, roleId)
        }
        notifyQueries(848649238) { emit ->
            emit("RoleEntity")
            emit("ShareableAccessRightsEntity")
            emit("SharedAccessEntity")
        }
    }

    /**
     * Upserts one blocklist row by replacing any row that clashes on the table's key. The two
     * integer columns take different paths: keyBlockingGroupId is widened directly, while version
     * goes through versionAdapter.
     */
    fun saveBlocklistData(
        blocklistId: String,
        keyBlockingGroupId: Int,
        version: Int,
        fullPacket: String,
        incrementPacket: String,
        lantaZoId: String,
    ) {
        // The placeholder list has six ? marks, matching the count 6 and the bind indexes 0 to 5;
        // the missing space in "?,?" has no effect on SQL.
        driver.execute(-1890951299, """
            |INSERT OR REPLACE INTO BlocklistDataEntity(blocklistId, keyBlockingGroupId, version, fullPacket, incrementPacket, lantaZoId) VALUES (?, ?, ?,?, ?, ?)
            """.trimMargin(), 6) {
            bindString(0, blocklistId)
            // Int to Long is lossless. blocklistData narrows it back with toInt and wraps it in
            // KeyBlockingGroupId, so every value written here round-trips exactly.
            bindLong(1, keyBlockingGroupId.toLong())
            // Encoded by blocklistDataEntityAdapter.versionAdapter and decoded by the same adapter
            // in blocklistData, so the stored number is whatever that adapter produces.
            bindLong(2, blocklistDataEntityAdapter.versionAdapter.encode(version))
            bindString(3, fullPacket)
            bindString(4, incrementPacket)
            bindString(5, lantaZoId)
        }
        notifyQueries(-1890951299) { emit ->
            emit("BlocklistDataEntity")
        }
    }

    fun deleteBlocklistData(blocklistId: String) {
        driver.execute(1368749754, """DELETE FROM BlocklistDataEntity WHERE blocklistId = ?""", 1) {
            bindString(0, blocklistId)
        }
        notifyQueries(1368749754) { emit ->
            emit("BlocklistDataEntity")
        }
    }

    /**
     * Upserts the users of one premises. The whole user list is stored as a single JSON text
     * column, so saving replaces the list as a whole rather than adding to it.
     */
    fun savePremisesUsers(
        premisesId: String,
        users: List<UserDataEntity>,
        keySharingQuotaRemaining: Int,
        lantaZoId: String,
    ) {
        driver.execute(-1918320261, """
            |INSERT OR REPLACE INTO PremisesUsersEntity(premisesId, users, keySharingQuotaRemaining, lantaZoId) VALUES (?, ?, ?,?)
            """.trimMargin(), 4) {
            bindString(0, premisesId)
            // An empty users list is written as "[]". premisesUsersByPremisesId decodes it with
            // the same serializer, and malformed text would make that decode throw.
            bindString(1,
                Json.encodeToString(ListSerializer(UserDataEntity.Companion.serializer()),
                    users))
            // The Int quota goes through premisesUsersEntityAdapter to a Long column, and
            // premisesUsersByPremisesId decodes it with the same adapter.
            bindLong(2,
                premisesUsersEntityAdapter.keySharingQuotaRemainingAdapter.encode(keySharingQuotaRemaining))
            bindString(3, lantaZoId)
        }
        notifyQueries(-1918320261) { emit ->
            emit("PremisesUsersEntity")
        }
    }

    /**
     * Deletes the row keyed by premisesId; the lantaZoId column plays no part in this filter.
     */
    fun deletePremisesUsers(premisesId: String) {
        driver.execute(-1757913985, """DELETE FROM PremisesUsersEntity WHERE premisesId = ?""", 1) {
            bindString(0, premisesId)
        }
        notifyQueries(-1757913985) { emit ->
            emit("PremisesUsersEntity")
        }
    }

    /**
     * Upserts one shared access by replacing any row that clashes on the table's key. The access
     * rights are stored as a JSON list, and the optional validity period is stored as JSON text or
     * NULL.
     */
    fun saveSharedAccess(
        shareId: String,
        roleId: String,
        email: String,
        nickname: String,
        sharedBy: String,
        status: String,
        accessRights: List<SharedAccessRightsEntity>,
        validityPeriod: ValidityPeriod?,
    ) {
        driver.execute(230939966, """
            |INSERT OR REPLACE INTO SharedAccessEntity(shareId, roleId, email, nickname, sharedBy, status, accessRights, validityPeriod) VALUES (?, ?, ?, ?, ?, ?, ?, ?)
            """.trimMargin(), 8) {
            bindString(0, shareId)
            bindString(1, roleId)
            bindString(2, email)
            bindString(3, nickname)
            bindString(4, sharedBy)
            bindString(5, status)
            bindString(6,
                Json.encodeToString(ListSerializer(SharedAccessRightsEntity.Companion.serializer()),
                    accessRights))
            // A null validityPeriod is stored as SQL NULL, not as the JSON text null. This lets
            // the readers map a NULL column back to null with ?.let and decode only non-null text.
            bindString(7,
                if (validityPeriod != null) Json.encodeToString(ValidityPeriod.Companion.serializer(),
                    validityPeriod) else null)
        }
        notifyQueries(230939966) { emit ->
            emit("SharedAccessEntity")
        }
    }

    /**
     * Upserts the shareable rights for one private role. The accesses list is stored as JSON and
     * read back by getShareableAccessRight.
     */
    fun saveShareableAccessRights(
        privateRoleId: String,
        name: String,
        privatePremisesId: String,
        accesses: List<ShareableAccessDataEntity>,
    ) {
        driver.execute(677073332, """INSERT OR REPLACE INTO ShareableAccessRightsEntity (privateRoleId, name, privatePremisesId, accesses) VALUES (?, ?, ?, ?)""",
            4) {
            bindString(0, privateRoleId)
            bindString(1, name)
            bindString(2, privatePremisesId)
            // An empty accesses list becomes "[]". getShareableAccessRight decodes this column
            // with the matching ListSerializer, so both sides must use the same element type.
            bindString(3,
                Json.encodeToString(ListSerializer(ShareableAccessDataEntity.Companion.serializer()),
                    accesses))
        }
        notifyQueries(677073332) { emit ->
            emit("ShareableAccessRightsEntity")
        }
    }

    /**
     * Only user.userId is stored. With INSERT OR IGNORE, a userId that clashes with an existing
     * row leaves that row as it is, but the notification below is sent either way.
     */
    fun saveUser(user: UserEntity) {
        driver.execute(2024210310, """INSERT OR IGNORE INTO UserEntity(userId) VALUES (?)""", 1) {
            bindString(0, user.userId)
        }
        notifyQueries(2024210310) { emit ->
            emit("UserEntity")
        }
    }

    // Updates the role if it exists, then inserts it if it does not.
    fun updateRole(
        rolesId: String,
        type: RoleTypeCode,
        name: String,
        privatePremises: PrivatePremises?,
        lantaZoId: String,
        linkedRoleIds: List<String>,
        permissions: List<String>,
        validityPeriod: RoleValidityPeriod,
        accessPoints: List<AccessPoint>,
        sharedPremises: SharedPremisesEntity?,
    ) {
        // Runs both statements in one transaction, so readers never see the row between the UPDATE
        // and the INSERT. For an existing roleId r1, the UPDATE changes the row and the INSERT
        // clashes and is ignored. For a new r2, the UPDATE matches nothing and the INSERT adds the
        // row. This needs roleId to be a unique key.
        transactionWithResult {
            // roleId is both set and matched to the same rolesId, so the row keeps its key while
            // every other column is overwritten.
            driver.execute(2142528838, """
                |UPDATE RoleEntity
                |  SET roleId = ?,
                |      type = ?,
                |      name = ?,
                |      privatePremises = ?,
                |      lantaZoId = ?,
                |      linkedRoleIds = ?,
                |      permissions = ?,
                |      validityPeriod = ?,
                |      accessPoints = ?,
                |      sharedPremises = ?
                |  WHERE roleId = ?
                """.trimMargin(), 11) {
                bindString(0, rolesId)
                // The RoleTypeCode is turned into text by roleEntityAdapter.typeAdapter.
                // getRolesDataAll and getRolesByLantaZoId decode it with the same adapter.
                bindString(1, roleEntityAdapter.typeAdapter.encode(type))
                bindString(2, name)
                // A null privatePremises is bound as SQL NULL rather than JSON, which is what the
                // readers' ?.let decode expects.
                bindString(3,
                    if (privatePremises != null) Json.encodeToString(PrivatePremises.Companion.serializer(),
                        privatePremises) else null)
                bindString(4, lantaZoId)
                // Both lists are stored comma-joined. For example, ["a","b"] is stored as "a,b"
                // and read back as ["a","b"]. An empty list is stored as "", which the readers
                // turn back into an empty list rather than [""].
                bindString(5, linkedRoleIds.joinToString(","))
                bindString(6, permissions.joinToString(","))
                bindString(7,
                    Json.encodeToString(RoleValidityPeriod.Companion.serializer(), validityPeriod))
                bindString(8,
                    Json.encodeToString(ListSerializer(AccessPoint.Companion.serializer()),
                        accessPoints))
                bindString(9,
                    if (sharedPremises != null) Json.encodeToString(SharedPremisesEntity.Companion.serializer(),
                        sharedPremises) else null)
                // Index 10 is the WHERE roleId parameter; indexes 0 to 9 follow the SET order.
                bindString(10, rolesId)
            }
            // The INSERT binds the same encodings as the UPDATE. A change to how any column is
            // encoded must be made in both blocks and in every role reader.
            driver.execute(2142528839,
                """INSERT OR IGNORE INTO RoleEntity(roleId, type, name, privatePremises, lantaZoId, linkedRoleIds, permissions, validityPeriod, accessPoints, sharedPremises) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""",
                10) {
                bindString(0, rolesId)
                bindString(1, roleEntityAdapter.typeAdapter.encode(type))
                bindString(2, name)
                bindString(3,
                    if (privatePremises != null) Json.encodeToString(PrivatePremises.Companion.serializer(),
                        privatePremises) else null)
                bindString(4, lantaZoId)
                bindString(5, linkedRoleIds.joinToString(","))
                bindString(6, permissions.joinToString(","))
                bindString(7,
                    Json.encodeToString(RoleValidityPeriod.Companion.serializer(), validityPeriod))
                bindString(8,
                    Json.encodeToString(ListSerializer(AccessPoint.Companion.serializer()),
                        accessPoints))
                bindString(9,
                    if (sharedPremises != null) Json.encodeToString(SharedPremisesEntity.Companion.serializer(),
                        sharedPremises) else null)
            }
        }
        // Called once, after the transaction block has finished, and it names only RoleEntity,
        // whichever of the two statements changed the row.
        notifyQueries(1320663765) { emit ->
            emit("RoleEntity")
        }
    }

    /**
     * Deletes one shared access by its shareId. Use this when the key of the row to remove is
     * known; sharedAccessesByRoleId reads by role instead.
     */
    fun deleteSharedAccess(shareId: String) {
        driver.execute(668495802, """DELETE FROM SharedAccessEntity WHERE shareId = ?""", 1) {
            bindString(0, shareId)
        }
        notifyQueries(668495802) { emit ->
            emit("SharedAccessEntity")
        }
    }

    /**
     * Writes the same ten columns, with the same encodings, as updateRole, but into
     * PremisesUserRoleEntity. It uses INSERT OR REPLACE instead of update-then-insert, and
     * premisesUserRoleEntityAdapter for the type.
     */
    fun savePremisesUserRole(
        rolesId: String,
        type: RoleTypeCode,
        name: String,
        privatePremises: PrivatePremises?,
        lantaZoId: String,
        linkedRoleIds: List<String>,
        permissions: List<String>,
        validityPeriod: RoleValidityPeriod,
        accessPoints: List<AccessPoint>,
        sharedPremises: SharedPremisesEntity?,
    ) {
        driver.execute(-1713967646,
            """INSERT OR REPLACE INTO PremisesUserRoleEntity(roleId, type, name, privatePremises, lantaZoId, linkedRoleIds, permissions, validityPeriod, accessPoints, sharedPremises) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""",
            10) {
            bindString(0, rolesId)
            // Encoded with premisesUserRoleEntityAdapter, which getPremisesUserRolesDataAll and
            // premisesUserRolesByLantaZoId use to decode, rather than with roleEntityAdapter.
            bindString(1, premisesUserRoleEntityAdapter.typeAdapter.encode(type))
            bindString(2, name)
            bindString(3,
                if (privatePremises != null) Json.encodeToString(PrivatePremises.Companion.serializer(),
                    privatePremises) else null)
            bindString(4, lantaZoId)
            // Same comma-joined form as in updateRole: "" stands for an empty list when read back.
            bindString(5, linkedRoleIds.joinToString(","))
            bindString(6, permissions.joinToString(","))
            bindString(7,
                Json.encodeToString(RoleValidityPeriod.Companion.serializer(), validityPeriod))
            bindString(8,
                Json.encodeToString(ListSerializer(AccessPoint.Companion.serializer()),
                    accessPoints))
            // A null sharedPremises becomes SQL NULL, so readers return null for it instead of
            // trying to decode.
            bindString(9,
                if (sharedPremises != null) Json.encodeToString(SharedPremisesEntity.Companion.serializer(),
                    sharedPremises) else null)
        }
        notifyQueries(-1713967646) { emit ->
            emit("PremisesUserRoleEntity")
        }
    }

    /**
     * Deletes one lock by serialNumber, the same key lockDataBySerialNumber filters on.
     */
    fun deleteLockData(serialNumber: String) {
        driver.execute(1911859132, """DELETE FROM LockDataEntity WHERE serialNumber = ?""", 1) {
            bindString(0, serialNumber)
        }
        notifyQueries(1911859132) { emit ->
            emit("LockDataEntity")
        }
    }

    /**
     * Deletes one user by userId. saveUser ignores duplicates, so each userId has at most one row
     * to remove when userId is the table's unique key.
     */
    fun deleteUser(userId: String) {
        driver.execute(1912131164, """DELETE FROM UserEntity WHERE userId = ?""", 1) {
            bindString(0, userId)
        }
        notifyQueries(1912131164) { emit ->
            emit("UserEntity")
            // Queries over lantaZoEntity re-run after a user is deleted, as well as those
            // over UserEntity.
            emit("lantaZoEntity")
        }
    }

    /**
     * Removes one premises user role by roleId; RoleEntity rows with the same id are not touched
     * by this statement.
     */
    fun deletePremisesUserRole(roleId: String) {
        driver.execute(-703454039, """DELETE FROM PremisesUserRoleEntity WHERE roleId = ?""", 1) {
            bindString(0, roleId)
        }
        notifyQueries(-703454039) { emit ->
            emit("PremisesUserRoleEntity")
        }
    }

    // Updates the customer system if it exists, then inserts it if it does not.
    fun updateLantaZo(
        lantaZoUserId: String,
        region: String,
        userId: String,
        lantaZoName: String,
        lantaZoId: String,
    ) {
        // lantaZoId appears only in the WHERE clause, so an existing row keeps its key.
        // Both statements share one transaction.
        transactionWithResult {
            driver.execute(252997811, """
                |UPDATE lantaZoEntity
                |  SET lantaZoUserId = ?,
                |      region = ?,
                |      userId = ?,
                |      lantaZoName = ?
                |  WHERE lantaZoId = ?
                """.trimMargin(), 5) {
                // The UPDATE binds lantaZoId last, at index 4 for the WHERE clause. The INSERT
                // below binds it first, at index 0, because it leads the column list. The two
                // orders must not be swapped.
                bindString(0, lantaZoUserId)
                bindString(1, region)
                bindString(2, userId)
                bindString(3, lantaZoName)
                bindString(4, lantaZoId)
            }
            // The insert is skipped only on a constraint conflict, so this relies on
            // lantaZoId being unique in lantaZoEntity.
            driver.execute(252997812,
                """INSERT OR IGNORE INTO lantaZoEntity (lantaZoId, lantaZoUserId, region, userId, lantaZoName) VALUES (?, ?, ?, ?, ?)""",
                5) {
                // Column order here is lantaZoId, lantaZoUserId, region, userId, lantaZoName, the
                // same order getCustomerSystems reads by position.
                bindString(0, lantaZoId)
                bindString(1, lantaZoUserId)
                bindString(2, region)
                bindString(3, userId)
                bindString(4, lantaZoName)
            }
        }
        // Sent once after the transaction, for lantaZoEntity only; lantaZoDataEntity is written
        // separately by saveLantaZoData.
        notifyQueries(-1148338814) { emit ->
            emit("lantaZoEntity")
        }
    }

    // Updates the key packet if it exists, then inserts it if it does not.
    fun saveKeyPacket(
        keyId: String,
        logicalKeyId: String,
        lantaZoId: String,
        expirationTime: Int,
        timeDiff: Long,
        keyRefreshTimeStamp: Long,
    ) {
        // Same update-then-insert pattern as updateRole. If keyId exists, the UPDATE rewrites the
        // other five columns and the INSERT is ignored on the key clash. If not, the UPDATE
        // matches nothing and the INSERT adds the row.
        transactionWithResult {
            // keyId is set and matched to the same value, at indexes 0 and 6, so the row's key
            // does not change.
            driver.execute(-591682557, """
                |UPDATE KeyPacketEntity
                |  SET keyId = ?,
                |      logicalKeyId = ?,
                |      lantaZoId = ?,
                |      expirationTime = ?,
                |      timeDiff = ?,
                |      keyRefreshTimeStamp = ?
                |  WHERE keyId = ?
                """.trimMargin(), 7) {
                bindString(0, keyId)
                bindString(1, logicalKeyId)
                bindString(2, lantaZoId)
                // The Int expiration time becomes a Long through expirationTimeAdapter.
                // getKeyPackets, keyPacketByKeyId and keyPacketsByLantaZoId decode it with the
                // same adapter.
                bindLong(3, keyPacketEntityAdapter.expirationTimeAdapter.encode(expirationTime))
                // timeDiff and keyRefreshTimeStamp are stored as given, with no adapter, and read
                // back with getLong.
                bindLong(4, timeDiff)
                bindLong(5, keyRefreshTimeStamp)
                bindString(6, keyId)
            }
            // Binds the same values as the UPDATE, in column order. A new column or encoding must
            // be added to both statements.
            driver.execute(-591682556,
                """INSERT OR IGNORE INTO KeyPacketEntity(keyId, logicalKeyId, lantaZoId, expirationTime, timeDiff, keyRefreshTimeStamp) VALUES (?,?,?, ?,?, ?)""",
                6) {
                bindString(0, keyId)
                bindString(1, logicalKeyId)
                bindString(2, lantaZoId)
                bindLong(3, keyPacketEntityAdapter.expirationTimeAdapter.encode(expirationTime))
                bindLong(4, timeDiff)
                bindLong(5, keyRefreshTimeStamp)
            }
        }
        // Only KeyPacketEntity listeners are told to re-query, unlike the key packet deletes,
        // which also name KeyPacketDataEntity.
        notifyQueries(-116816686) { emit ->
            emit("KeyPacketEntity")
        }
    }

    /**
     * Upserts one lock by replacing any row that clashes on the table's key. All three fields come
     * from the entity, and none may be null.
     */
    fun saveLockData(lockData: LockDataEntity) {
        driver.execute(1212176816, """
            |INSERT OR REPLACE INTO LockDataEntity(serialNumber, type, lantaZoId) VALUES (?, ?, ?)
            """.trimMargin(), 3) {
            bindString(0, lockData.serialNumber)
            bindString(1, lockData.type)
            bindString(2, lockData.lantaZoId)
        }
        notifyQueries(1212176816) { emit ->
            emit("LockDataEntity")
        }
    }

    /**
     * Upserts the profile and key list for one customer-system user. The six nullable profile
     * fields may be null, and the keys are stored as one JSON list.
     */
    fun saveLantaZoData(
        lantaZoUserId: String,
        lantaZoId: String,
        lantaZoName: String,
        firstName: String?,
        lastName: String?,
        phoneNumber: String?,
        email: String?,
        language: String?,
        state: String?,
        keys: List<LantaZoKey>,
    ) {
        driver.execute(-1682993076, """
            |INSERT OR REPLACE INTO lantaZoDataEntity(lantaZoUserId, lantaZoId, lantaZoName, firstName, lastName, phoneNumber, email, language, state, keys) VALUES (?,?, ?,?,?,?,?,?,?,?)
            """.trimMargin(), 10) {
            bindString(0, lantaZoUserId)
            bindString(1, lantaZoId)
            bindString(2, lantaZoName)
            // Nulls among firstName to state are bound as SQL NULL; getAllLantaZoData and
            // getLantaZoDataById read columns 3 to 8 without a non-null assertion to match.
            bindString(3, firstName)
            bindString(4, lastName)
            bindString(5, phoneNumber)
            bindString(6, email)
            bindString(7, language)
            bindString(8, state)
            // The keys list is JSON, so an empty list is stored as "[]". Readers decode column 9
            // with a non-null assertion, so this column must never hold NULL.
            bindString(9,
                Json.encodeToString(ListSerializer(LantaZoKey.Companion.serializer()),
                    keys))
        }
        notifyQueries(-1682993076) { emit ->
            emit("lantaZoDataEntity")
        }
    }

    /**
     * Filters on lantaZoUserId, not lantaZoId, so it removes the rows for one user's entry rather
     * than by customer system.
     */
    fun deleteLantaZoData(lantaZoUserId: String) {
        driver.execute(-1005365816,
            """DELETE FROM lantaZoDataEntity WHERE lantaZoUserId = ?""", 1) {
            bindString(0, lantaZoUserId)
        }
        notifyQueries(-1005365816) { emit ->
            emit("lantaZoDataEntity")
        }
    }

    /**
     * Reads every row and re-runs when ShareableAccessRightsEntity is notified. Columns are read
     * by position and asserted non-null, so a NULL throws. The accesses decode throws if the
     * stored text is not a JSON list of ShareableAccessDataEntity.
     */
    fun <T : Any> getShareableAccessRight(mapper: (
        privateRoleId: String,
        name: String,
        privatePremisesId: String,
        accesses: List<ShareableAccessDataEntity>,
    ) -> T): Query<T> = Query(2116874127, arrayOf("ShareableAccessRightsEntity"), driver,
        "lantaZoDatabase.sq", "getShareableAccessRight",
        """SELECT ShareableAccessRightsEntity.privateRoleId, ShareableAccessRightsEntity.name, ShareableAccessRightsEntity.privatePremisesId, ShareableAccessRightsEntity.accesses FROM ShareableAccessRightsEntity""") { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            Json.decodeFromString(ListSerializer(ShareableAccessDataEntity.Companion.serializer()),
                cursor.getString(3)!!)
        )
    }

    /**
     * Plain form that builds ShareableAccessRightsEntity directly from the four decoded columns.
     */
    fun getShareableAccessRight(): Query<ShareableAccessRightsEntity> =
        getShareableAccessRight { privateRoleId, name, privatePremisesId, accesses ->
            ShareableAccessRightsEntity(privateRoleId, name, privatePremisesId, accesses)
        }

    /**
     * Emits one String per row, the userId. The non-null assertion throws if a NULL userId is ever
     * read.
     */
    fun getUsers(): Query<String> = Query(1538507800, arrayOf("UserEntity"), driver,
        "lantaZoDatabase.sq", "getUsers", """SELECT UserEntity.userId FROM UserEntity""") { cursor ->
        cursor.getString(0)!!
    }

    /**
     * Reads every row of lantaZoDataEntity and re-runs when that table is notified. Columns 0 to 2
     * and the keys JSON are asserted non-null, while the six profile columns may come back null.
     */
    fun <T : Any> getAllLantaZoData(mapper: (
        lantaZoUserId: String,
        lantaZoId: String,
        lantaZoName: String,
        firstName: String?,
        lastName: String?,
        phoneNumber: String?,
        email: String?,
        language: String?,
        state: String?,
        keys: List<LantaZoKey>,
    ) -> T): Query<T> = Query(-1990374776, arrayOf("lantaZoDataEntity"), driver,
        "lantaZoDatabase.sq", "getAllLantaZoData",
        """SELECT lantaZoDataEntity.lantaZoUserId, lantaZoDataEntity.lantaZoId, lantaZoDataEntity.lantaZoName, lantaZoDataEntity.firstName, lantaZoDataEntity.lastName, lantaZoDataEntity.phoneNumber, lantaZoDataEntity.email, lantaZoDataEntity.language, lantaZoDataEntity.state, lantaZoDataEntity.keys FROM lantaZoDataEntity""") { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3),
            cursor.getString(4),
            cursor.getString(5),
            cursor.getString(6),
            cursor.getString(7),
            cursor.getString(8),
            Json.decodeFromString(ListSerializer(LantaZoKey.Companion.serializer()),
                cursor.getString(9)!!)
        )
    }

    /**
     * Plain form returning LantaZoDataEntity, with the arguments passed in the same order as the
     * columns.
     */
    fun getAllLantaZoData(): Query<LantaZoDataEntity> =
        getAllLantaZoData { lantaZoUserId, lantaZoId, lantaZoName, firstName, lastName, phoneNumber, email, language, state, keys ->
            LantaZoDataEntity(lantaZoUserId, lantaZoId, lantaZoName,
                firstName, lastName, phoneNumber, email, language, state, keys)
        }

    /**
     * Reads every row of DeviceRegistrationStateEntity. registrationState is decoded by the same
     * adapter saveDeviceRegistrationState encoded with, and validFrom is read as a nullable Long.
     */
    fun <T : Any> getDeviceRegistrationStates(mapper: (
        lantaZoId: String,
        registrationState: RegistrationState,
        deviceName: String,
        validFrom: Long?,
    ) -> T): Query<T> = Query(1221727489, arrayOf("DeviceRegistrationStateEntity"), driver,
        "lantaZoDatabase.sq", "getDeviceRegistrationStates",
        """SELECT DeviceRegistrationStateEntity.lantaZoId, DeviceRegistrationStateEntity.registrationState, DeviceRegistrationStateEntity.deviceName, DeviceRegistrationStateEntity.validFrom FROM DeviceRegistrationStateEntity""") { cursor ->
        mapper(
            cursor.getString(0)!!,
            deviceRegistrationStateEntityAdapter.registrationStateAdapter.decode(cursor.getString(1)!!),
            cursor.getString(2)!!,
            cursor.getLong(3)
        )
    }

    /**
     * Plain form returning DeviceRegistrationStateEntity.
     */
    fun getDeviceRegistrationStates(): Query<DeviceRegistrationStateEntity> =
        getDeviceRegistrationStates { lantaZoId, registrationState, deviceName, validFrom ->
            DeviceRegistrationStateEntity(lantaZoId, registrationState, deviceName, validFrom)
        }

    /**
     * Reads every customer system and re-runs on lantaZoEntity notifications, including those sent
     * by deleteLantaZo and deleteUser. All five columns are asserted non-null.
     */
    fun <T : Any> getCustomerSystems(mapper: (
        lantaZoId: String,
        lantaZoUserId: String,
        region: String,
        userId: String,
        lantaZoName: String,
    ) -> T): Query<T> = Query(-1614948234, arrayOf("lantaZoEntity"), driver,
        "lantaZoDatabase.sq", "getCustomerSystems",
        """SELECT lantaZoEntity.lantaZoId, lantaZoEntity.lantaZoUserId, lantaZoEntity.region, lantaZoEntity.userId, lantaZoEntity.lantaZoName FROM lantaZoEntity""") { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3)!!,
            cursor.getString(4)!!
        )
    }

    /**
     * Plain form returning LantaZoEntity in column order, with lantaZoId first.
     */
    fun getCustomerSystems(): Query<LantaZoEntity> =
        getCustomerSystems { lantaZoId, lantaZoUserId, region, userId, lantaZoName ->
            LantaZoEntity(lantaZoId, lantaZoUserId, region, userId,
                lantaZoName)
        }

    /**
     * Reads every key packet. expirationTime is decoded from the stored Long by
     * expirationTimeAdapter, while the two timing columns come back as plain Longs.
     */
    fun <T : Any> getKeyPackets(mapper: (
        keyId: String,
        logicalKeyId: String,
        lantaZoId: String,
        expirationTime: Int,
        timeDiff: Long,
        keyRefreshTimeStamp: Long,
    ) -> T): Query<T> = Query(-229623428, arrayOf("KeyPacketEntity"), driver,
        "lantaZoDatabase.sq", "getKeyPackets",
        """SELECT KeyPacketEntity.keyId, KeyPacketEntity.logicalKeyId, KeyPacketEntity.lantaZoId, KeyPacketEntity.expirationTime, KeyPacketEntity.timeDiff, KeyPacketEntity.keyRefreshTimeStamp FROM KeyPacketEntity""") { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            keyPacketEntityAdapter.expirationTimeAdapter.decode(cursor.getLong(3)!!),
            cursor.getLong(4)!!,
            cursor.getLong(5)!!
        )
    }

    /**
     * Plain form returning KeyPacketEntity.
     */
    fun getKeyPackets(): Query<KeyPacketEntity> =
        getKeyPackets { keyId, logicalKeyId, lantaZoId, expirationTime, timeDiff, keyRefreshTimeStamp ->
            KeyPacketEntity(keyId, logicalKeyId, lantaZoId, expirationTime, timeDiff,
                keyRefreshTimeStamp)
        }

    /**
     * Reads every role and re-runs on RoleEntity notifications. Nullable JSON columns 3 and 9 are
     * decoded only when present. Columns 5 and 6 are split on commas, with "" meaning an empty
     * list. A malformed JSON or type value makes the mapper throw for that row.
     */
    fun <T : Any> getRolesDataAll(mapper: (
        roleId: String,
        type: RoleTypeCode,
        name: String,
        privatePremises: PrivatePremises?,
        lantaZoId: String,
        linkedRoleIds: List<String>,
        permissions: List<String>,
        validityPeriod: RoleValidityPeriod,
        accessPoints: List<AccessPoint>,
        sharedPremises: SharedPremisesEntity?,
    ) -> T): Query<T> = Query(1031945226, arrayOf("RoleEntity"), driver, "lantaZoDatabase.sq",
        "getRolesDataAll",
        """SELECT RoleEntity.roleId, RoleEntity.type, RoleEntity.name, RoleEntity.privatePremises, RoleEntity.lantaZoId, RoleEntity.linkedRoleIds, RoleEntity.permissions, RoleEntity.validityPeriod, RoleEntity.accessPoints, RoleEntity.sharedPremises FROM RoleEntity""") { cursor ->
        mapper(
            cursor.getString(0)!!,
            roleEntityAdapter.typeAdapter.decode(cursor.getString(1)!!),
            cursor.getString(2)!!,
            cursor.getString(3)?.let { Json.decodeFromString(PrivatePremises.Companion.serializer(),
                it) },
            cursor.getString(4)!!,
            cursor.getString(5)!!.let { if (it.isEmpty()) emptyList() else it.split(",") },
            cursor.getString(6)!!.let { if (it.isEmpty()) emptyList() else it.split(",") },
            Json.decodeFromString(RoleValidityPeriod.Companion.serializer(), cursor.getString(7)!!),
            Json.decodeFromString(ListSerializer(AccessPoint.Companion.serializer()),
                cursor.getString(8)!!),
            cursor.getString(9)?.let { Json.decodeFromString(SharedPremisesEntity.Companion.serializer(),
                it) }
        )
    }

    /**
     * Plain form returning RoleEntity, with the ten fields in column order.
     */
    fun getRolesDataAll(): Query<RoleEntity> =
        getRolesDataAll { roleId, type, name, privatePremises, lantaZoId, linkedRoleIds, permissions, validityPeriod, accessPoints, sharedPremises ->
            RoleEntity(roleId, type, name, privatePremises, lantaZoId, linkedRoleIds,
                permissions, validityPeriod, accessPoints, sharedPremises)
        }

    /**
     * Same decoding as getRolesDataAll, but over PremisesUserRoleEntity and with
     * premisesUserRoleEntityAdapter for the type, matching savePremisesUserRole.
     */
    fun <T : Any> getPremisesUserRolesDataAll(mapper: (
        roleId: String,
        type: RoleTypeCode,
        name: String,
        privatePremises: PrivatePremises?,
        lantaZoId: String,
        linkedRoleIds: List<String>,
        permissions: List<String>,
        validityPeriod: RoleValidityPeriod,
        accessPoints: List<AccessPoint>,
        sharedPremises: SharedPremisesEntity?,
    ) -> T): Query<T> = Query(-2115915753, arrayOf("PremisesUserRoleEntity"), driver,
        "lantaZoDatabase.sq", "getPremisesUserRolesDataAll",
        """SELECT PremisesUserRoleEntity.roleId, PremisesUserRoleEntity.type, PremisesUserRoleEntity.name, PremisesUserRoleEntity.privatePremises, PremisesUserRoleEntity.lantaZoId, PremisesUserRoleEntity.linkedRoleIds, PremisesUserRoleEntity.permissions, PremisesUserRoleEntity.validityPeriod, PremisesUserRoleEntity.accessPoints, PremisesUserRoleEntity.sharedPremises FROM PremisesUserRoleEntity""") { cursor ->
        mapper(
            cursor.getString(0)!!,
            premisesUserRoleEntityAdapter.typeAdapter.decode(cursor.getString(1)!!),
            cursor.getString(2)!!,
            cursor.getString(3)?.let { Json.decodeFromString(PrivatePremises.Companion.serializer(),
                it) },
            cursor.getString(4)!!,
            cursor.getString(5)!!.let { if (it.isEmpty()) emptyList() else it.split(",") },
            cursor.getString(6)!!.let { if (it.isEmpty()) emptyList() else it.split(",") },
            Json.decodeFromString(RoleValidityPeriod.Companion.serializer(), cursor.getString(7)!!),
            Json.decodeFromString(ListSerializer(AccessPoint.Companion.serializer()),
                cursor.getString(8)!!),
            cursor.getString(9)?.let { Json.decodeFromString(SharedPremisesEntity.Companion.serializer(),
                it) }
        )
    }

    /**
     * Plain form returning PremisesUserRoleEntity.
     */
    fun getPremisesUserRolesDataAll(): Query<PremisesUserRoleEntity> =
        getPremisesUserRolesDataAll { roleId, type, name, privatePremises, lantaZoId, linkedRoleIds, permissions, validityPeriod, accessPoints, sharedPremises ->
            PremisesUserRoleEntity(roleId, type, name, privatePremises, lantaZoId,
                linkedRoleIds, permissions, validityPeriod, accessPoints, sharedPremises)
        }

    /**
     * This mapper reads columns by position, so the column order selected by
     * RolesByLantaZoIdQuery must match the parameter order here.
     */
    fun <T : Any> getRolesByLantaZoId(lantaZoId: String, mapper: (
        roleId: String,
        type: RoleTypeCode,
        name: String,
        privatePremises: PrivatePremises?,
        lantaZoId: String,
        linkedRoleIds: List<String>,
        permissions: List<String>,
        validityPeriod: RoleValidityPeriod,
        accessPoints: List<AccessPoint>,
        sharedPremises: SharedPremisesEntity?,
    ) -> T): RolesByLantaZoIdQuery<T> = RolesByLantaZoIdQuery(this, lantaZoId) { cursor ->
        mapper(
            cursor.getString(0)!!,
            roleEntityAdapter.typeAdapter.decode(cursor.getString(1)!!),
            cursor.getString(2)!!,
            cursor.getString(3)?.let { Json.decodeFromString(PrivatePremises.Companion.serializer(),
                it) },
            cursor.getString(4)!!,
            cursor.getString(5)!!.let { if (it.isEmpty()) emptyList() else it.split(",") },
            cursor.getString(6)!!.let { if (it.isEmpty()) emptyList() else it.split(",") },
            Json.decodeFromString(RoleValidityPeriod.Companion.serializer(), cursor.getString(7)!!),
            Json.decodeFromString(ListSerializer(AccessPoint.Companion.serializer()),
                cursor.getString(8)!!),
            cursor.getString(9)?.let { Json.decodeFromString(SharedPremisesEntity.Companion.serializer(),
                it) }
        )
    }

    /**
     * lantaZoId_ keeps the lambda from shadowing the function's own lantaZoId
     * parameter. It holds the value read from the row.
     */
    fun getRolesByLantaZoId(lantaZoId: String): RolesByLantaZoIdQuery<RoleEntity> =
        getRolesByLantaZoId(lantaZoId) { roleId, type, name, privatePremises, lantaZoId_, linkedRoleIds, permissions, validityPeriod, accessPoints, sharedPremises ->
            RoleEntity(roleId, type, name, privatePremises, lantaZoId_, linkedRoleIds,
                permissions, validityPeriod, accessPoints, sharedPremises)
        }

    /**
     * The filtered SQL and its notification tables belong to PremisesUserRoleQuery, which gets
     * this database and lantaZoId. The mapper here decodes columns by position exactly as
     * getPremisesUserRolesDataAll does.
     */
    fun <T : Any> premisesUserRolesByLantaZoId(lantaZoId: String, mapper: (
        roleId: String,
        type: RoleTypeCode,
        name: String,
        privatePremises: PrivatePremises?,
        lantaZoId: String,
        linkedRoleIds: List<String>,
        permissions: List<String>,
        validityPeriod: RoleValidityPeriod,
        accessPoints: List<AccessPoint>,
        sharedPremises: SharedPremisesEntity?,
    ) -> T): PremisesUserRoleQuery<T> =
        PremisesUserRoleQuery(this, lantaZoId) { cursor ->
            mapper(
                cursor.getString(0)!!,
                premisesUserRoleEntityAdapter.typeAdapter.decode(cursor.getString(1)!!),
                cursor.getString(2)!!,
                cursor.getString(3)?.let { Json.decodeFromString(PrivatePremises.Companion.serializer(),
                    it) },
                cursor.getString(4)!!,
                cursor.getString(5)!!.let { if (it.isEmpty()) emptyList() else it.split(",") },
                cursor.getString(6)!!.let { if (it.isEmpty()) emptyList() else it.split(",") },
                Json.decodeFromString(RoleValidityPeriod.Companion.serializer(), cursor.getString(7)!!),
                Json.decodeFromString(ListSerializer(AccessPoint.Companion.serializer()),
                    cursor.getString(8)!!),
                cursor.getString(9)?.let { Json.decodeFromString(SharedPremisesEntity.Companion.serializer(),
                    it) }
            )
        }

    /**
     * lantaZoId_ holds the row's value so it does not shadow the filter parameter; both are equal
     * only as far as PremisesUserRoleQuery filters on that column.
     */
    fun premisesUserRolesByLantaZoId(lantaZoId: String): PremisesUserRoleQuery<PremisesUserRoleEntity> =
        premisesUserRolesByLantaZoId(lantaZoId) { roleId, type, name, privatePremises, lantaZoId_, linkedRoleIds, permissions, validityPeriod, accessPoints, sharedPremises ->
            PremisesUserRoleEntity(roleId, type, name, privatePremises, lantaZoId_,
                linkedRoleIds, permissions, validityPeriod, accessPoints, sharedPremises)
        }

    /**
     * Only one form exists. The mapper reads column 0 of each row as a non-null Long, and what
     * that column holds is decided by DoesRoleExistQuery.
     */
    fun countByRoleId(roleId: String): DoesRoleExistQuery<Long> = DoesRoleExistQuery(this, roleId) { cursor ->
        cursor.getLong(0)!!
    }

    /**
     * Only a plain form exists. The cursor values are wrapped in BlockListId and
     * KeyBlockingGroupId before building BlocklistDataEntity.
     */
    fun blocklistData(lantaZoId: String): BlocklistDataQuery<BlocklistDataEntity> {
        // A local mapper keeps the entity construction in one place. lantaZoId_ stops the row
        // value from shadowing the function's lantaZoId filter argument.
        val mapper = { blocklistId: BlockListId, keyBlockingGroupId: KeyBlockingGroupId, version: Int,
            fullPacket: String, incrementPacket: String, lantaZoId_: String ->
            BlocklistDataEntity(blocklistId, keyBlockingGroupId, version, fullPacket, incrementPacket,
                lantaZoId_)
        }
        // BlocklistDataQuery gets this database and the lantaZoId filter. Columns are read by
        // position in the order saveBlocklistData writes them.
        return BlocklistDataQuery(this, lantaZoId) { cursor ->
            mapper(
                BlockListId(cursor.getString(0)!!),
                KeyBlockingGroupId(cursor.getLong(1)!!.toInt()),
                blocklistDataEntityAdapter.versionAdapter.decode(cursor.getLong(2)!!),
                cursor.getString(3)!!,
                cursor.getString(4)!!,
                cursor.getString(5)!!
            )
        }
    }

    /**
     * Same column decoding as getAllLantaZoData, limited to the rows LantaZoDataQuery selects for
     * lantaZoId.
     */
    fun <T : Any> getLantaZoDataById(lantaZoId: String, mapper: (
        lantaZoUserId: String,
        lantaZoId: String,
        lantaZoName: String,
        firstName: String?,
        lastName: String?,
        phoneNumber: String?,
        email: String?,
        language: String?,
        state: String?,
        keys: List<LantaZoKey>,
    ) -> T): LantaZoDataQuery<T> = LantaZoDataQuery(this, lantaZoId) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3),
            cursor.getString(4),
            cursor.getString(5),
            cursor.getString(6),
            cursor.getString(7),
            cursor.getString(8),
            Json.decodeFromString(ListSerializer(LantaZoKey.Companion.serializer()),
                cursor.getString(9)!!)
        )
    }

    /**
     * lantaZoId_ is the value read from the row, kept apart from the lantaZoId filter argument.
     */
    fun getLantaZoDataById(lantaZoId: String): LantaZoDataQuery<LantaZoDataEntity> =
        getLantaZoDataById(lantaZoId) { lantaZoUserId, lantaZoId_, lantaZoName, firstName, lastName, phoneNumber, email, language, state, keys ->
            LantaZoDataEntity(lantaZoUserId, lantaZoId_, lantaZoName,
                firstName, lastName, phoneNumber, email, language, state, keys)
        }

    /**
     * Decodes the six key packet columns like getKeyPackets, for the rows KeyPacketByKeyIdQuery
     * selects by keyId.
     */
    fun <T : Any> keyPacketByKeyId(keyId: String, mapper: (
        keyId: String,
        logicalKeyId: String,
        lantaZoId: String,
        expirationTime: Int,
        timeDiff: Long,
        keyRefreshTimeStamp: Long,
    ) -> T): KeyPacketByKeyIdQuery<T> = KeyPacketByKeyIdQuery(this, keyId) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            keyPacketEntityAdapter.expirationTimeAdapter.decode(cursor.getLong(3)!!),
            cursor.getLong(4)!!,
            cursor.getLong(5)!!
        )
    }

    /**
     * keyId_ avoids shadowing the keyId filter and carries the row's own keyId into
     * KeyPacketEntity.
     */
    fun keyPacketByKeyId(keyId: String): KeyPacketByKeyIdQuery<KeyPacketEntity> =
        keyPacketByKeyId(keyId) { keyId_, logicalKeyId, lantaZoId, expirationTime, timeDiff, keyRefreshTimeStamp ->
            KeyPacketEntity(keyId_, logicalKeyId, lantaZoId, expirationTime, timeDiff,
                keyRefreshTimeStamp)
        }

    /**
     * Same decoding as getKeyPackets, scoped to one customer system through
     * KeyPacketByLantaZoIdQuery. These are the rows deleteKeyPacketsByLantaZo removes.
     */
    fun <T : Any> keyPacketsByLantaZoId(lantaZoId: String, mapper: (
        keyId: String,
        logicalKeyId: String,
        lantaZoId: String,
        expirationTime: Int,
        timeDiff: Long,
        keyRefreshTimeStamp: Long,
    ) -> T): KeyPacketByLantaZoIdQuery<T> = KeyPacketByLantaZoIdQuery(this, lantaZoId) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            keyPacketEntityAdapter.expirationTimeAdapter.decode(cursor.getLong(3)!!),
            cursor.getLong(4)!!,
            cursor.getLong(5)!!
        )
    }

    /**
     * Plain form returning KeyPacketEntity; lantaZoId_ is the row's value.
     */
    fun keyPacketsByLantaZoId(lantaZoId: String): KeyPacketByLantaZoIdQuery<KeyPacketEntity> =
        keyPacketsByLantaZoId(lantaZoId) { keyId, logicalKeyId, lantaZoId_, expirationTime, timeDiff, keyRefreshTimeStamp ->
            KeyPacketEntity(keyId, logicalKeyId, lantaZoId_, expirationTime, timeDiff,
                keyRefreshTimeStamp)
        }

    /**
     * Reads the three lock columns, all asserted non-null, from the rows
     * LockDataBySerialNumberQuery selects.
     */
    fun <T : Any> lockDataBySerialNumber(serialNumber: String, mapper: (
        serialNumber: String,
        type: String,
        lantaZoId: String,
    ) -> T): LockDataBySerialNumberQuery<T> = LockDataBySerialNumberQuery(this, serialNumber) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!
        )
    }

    /**
     * serialNumber_ is the row's serial number, passed to LockDataEntity in the order saveLockData
     * writes it.
     */
    fun lockDataBySerialNumber(serialNumber: String): LockDataBySerialNumberQuery<LockDataEntity> =
        lockDataBySerialNumber(serialNumber) { serialNumber_, type, lantaZoId ->
            LockDataEntity(serialNumber_, type, lantaZoId)
        }

    /**
     * Same three-column mapping as lockDataBySerialNumber, but filtered by customer system through
     * LockDataQuery.
     */
    fun <T : Any> lockDataByLantaZoId(lantaZoId: String, mapper: (
        serialNumber: String,
        type: String,
        lantaZoId: String,
    ) -> T): LockDataQuery<T> = LockDataQuery(this, lantaZoId) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!
        )
    }

    /**
     * Plain form returning LockDataEntity.
     */
    fun lockDataByLantaZoId(lantaZoId: String): LockDataQuery<LockDataEntity> =
        lockDataByLantaZoId(lantaZoId) { serialNumber, type, lantaZoId_ ->
            LockDataEntity(serialNumber, type, lantaZoId_)
        }

    /**
     * The users column is decoded as a JSON list of UserDataEntity, and the quota through
     * keySharingQuotaRemainingAdapter, mirroring savePremisesUsers.
     */
    fun <T : Any> premisesUsersByPremisesId(premisesId: String, mapper: (
        premisesId: String,
        users: List<UserDataEntity>,
        keySharingQuotaRemaining: Int,
        lantaZoId: String,
    ) -> T): PremisesUsersQuery<T> = PremisesUsersQuery(this, premisesId) { cursor ->
        mapper(
            cursor.getString(0)!!,
            Json.decodeFromString(ListSerializer(UserDataEntity.Companion.serializer()),
                cursor.getString(1)!!),
            premisesUsersEntityAdapter.keySharingQuotaRemainingAdapter.decode(cursor.getLong(2)!!),
            cursor.getString(3)!!
        )
    }

    /**
     * premisesId_ is the row's key, kept apart from the filter argument.
     */
    fun premisesUsersByPremisesId(premisesId: String): PremisesUsersQuery<PremisesUsersEntity> =
        premisesUsersByPremisesId(premisesId) { premisesId_, users, keySharingQuotaRemaining, lantaZoId ->
            PremisesUsersEntity(premisesId_, users, keySharingQuotaRemaining, lantaZoId)
        }

    /**
     * Decodes the eight shared-access columns. The rights list is decoded from JSON, and
     * validityPeriod is decoded only when column 7 is not NULL, matching how saveSharedAccess
     * stores a null period.
     */
    fun <T : Any> sharedAccessByShareId(shareId: String, mapper: (
        shareId: String,
        roleId: String,
        email: String,
        nickname: String,
        sharedBy: String,
        status: String,
        accessRights: List<SharedAccessRightsEntity>,
        validityPeriod: ValidityPeriod?,
    ) -> T): SharedAccessByShareIdQuery<T> = SharedAccessByShareIdQuery(this, shareId) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3)!!,
            cursor.getString(4)!!,
            cursor.getString(5)!!,
            Json.decodeFromString(ListSerializer(SharedAccessRightsEntity.Companion.serializer()),
                cursor.getString(6)!!),
            cursor.getString(7)?.let { Json.decodeFromString(ValidityPeriod.Companion.serializer(),
                it) }
        )
    }

    /**
     * Plain form returning SharedAccessEntity; shareId_ is the row's value.
     */
    fun sharedAccessByShareId(shareId: String): SharedAccessByShareIdQuery<SharedAccessEntity> =
        sharedAccessByShareId(shareId) { shareId_, roleId, email, nickname, sharedBy, status, accessRights, validityPeriod ->
            SharedAccessEntity(shareId_, roleId, email, nickname, sharedBy, status, accessRights,
                validityPeriod)
        }

    /**
     * Same mapping as sharedAccessByShareId, but over the rows SharedAccessesByRoleQuery selects
     * for roleId, so one call can yield several shares.
     */
    fun <T : Any> sharedAccessesByRoleId(roleId: String, mapper: (
        shareId: String,
        roleId: String,
        email: String,
        nickname: String,
        sharedBy: String,
        status: String,
        accessRights: List<SharedAccessRightsEntity>,
        validityPeriod: ValidityPeriod?,
    ) -> T): SharedAccessesByRoleQuery<T> = SharedAccessesByRoleQuery(this, roleId) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3)!!,
            cursor.getString(4)!!,
            cursor.getString(5)!!,
            Json.decodeFromString(ListSerializer(SharedAccessRightsEntity.Companion.serializer()),
                cursor.getString(6)!!),
            cursor.getString(7)?.let { Json.decodeFromString(ValidityPeriod.Companion.serializer(),
                it) }
        )
    }

    /**
     * roleId_ is the row's role id, kept apart from the filter argument.
     */
    fun sharedAccessesByRoleId(roleId: String): SharedAccessesByRoleQuery<SharedAccessEntity> =
        sharedAccessesByRoleId(roleId) { shareId, roleId_, email, nickname, sharedBy, status, accessRights, validityPeriod ->
            SharedAccessEntity(shareId, roleId_, email, nickname, sharedBy, status, accessRights,
                validityPeriod)
        }

    /**
     * Filters by keyId, not keyPacketId. Column 3 is split on commas, undoing saveKeyPacketData's
     * join: for example, "A1,B2" becomes ["A1","B2"] and "" becomes an empty list. accessTimes is
     * decoded from JSON.
     */
    fun <T : Any> getKeyPacketData(keyId: String, mapper: (
        keyPacketId: String,
        keyId: String,
        keyPacketContent: String,
        serialNumbers: List<String>,
        packetValidFrom: String,
        packetValidTo: String,
        accessTimes: List<AccessTimes>,
    ) -> T): KeyPacketDataByKeyIdQuery<T> = KeyPacketDataByKeyIdQuery(this, keyId) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!,
            cursor.getString(2)!!,
            cursor.getString(3)!!.let { if (it.isEmpty()) emptyList() else it.split(",") },
            cursor.getString(4)!!,
            cursor.getString(5)!!,
            Json.decodeFromString(ListSerializer(AccessTimes.Companion.serializer()),
                cursor.getString(6)!!)
        )
    }

    /**
     * Plain form returning KeyPacketDataEntity; keyId_ is the row's key id.
     */
    fun getKeyPacketData(keyId: String): KeyPacketDataByKeyIdQuery<KeyPacketDataEntity> =
        getKeyPacketData(keyId) { keyPacketId, keyId_, keyPacketContent, serialNumbers, packetValidFrom, packetValidTo, accessTimes ->
            KeyPacketDataEntity(
                keyPacketId,
                keyId_,
                keyPacketContent,
                serialNumbers,
                packetValidFrom,
                packetValidTo,
                accessTimes
            )
        }
}
