/*
 * Defines the SQLite schema for the app's local database through SQLDelight's SqlSchema contract.
 * create builds every table directly in its current shape, while migrate brings an older file up
 * to date. migrate first runs caller-supplied AfterVersion callbacks, then hands the version range
 * to applyMigrations, whose guarded blocks each move the schema one version forward and run in
 * ascending order, so later blocks can rely on tables and columns made by earlier ones. Most
 * tables hang off lantaZoEntity through foreign keys with ON DELETE CASCADE, and lantaZoEntity
 * itself hangs off UserEntity. Several steps rebuild a table by copy, drop and rename, because
 * SQLite's ALTER TABLE cannot change column constraints in place.
 */
package app.database.schema

import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

/**
 * QueryResult.Value means every statement here runs synchronously, and each method returns
 * QueryResult.Unit once all its statements have been issued.
 */
object DatabaseSchema : SqlSchema<QueryResult.Value<Unit>> {

    /**
     * Builds the version-11 layout in one pass on an empty database, so each table here must match
     * what applyMigrations leaves behind for a fresh install and an upgraded file to end with the
     * same tables. Each execute passes no statement identifier and zero bound parameters.
     */
    override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
        // AuditTrailEntity has no primary key and no foreign key, so identical rows may repeat,
        // and its rows stay when their customer system is deleted. Rows carried over by the
        // version-10 step are tagged 'SINGLE_AUDIT_TRAIL' in type.
        driver.execute(
            null, """CREATE TABLE AuditTrailEntity (
    serialNumber TEXT NOT NULL,
    packet TEXT NOT NULL,
    lantaZoId TEXT NOT NULL,
    type TEXT NOT NULL
)""".trimIndent(), 0
        )
        // UserEntity is the root of the cascade chain: deleting a user removes its lantaZoEntity
        // rows, which in turn removes the rows of every table that references them.
        driver.execute(
            null, """CREATE TABLE UserEntity (
   userId TEXT NOT NULL PRIMARY KEY
)""".trimIndent(), 0
        )
        // Deleting a customer system cascades to every table below that references
        // lantaZoId, and deleting a user cascades here. Cascades apply only while SQLite
        // foreign key enforcement is on for the connection.
        driver.execute(
            null, """CREATE TABLE lantaZoEntity (
   lantaZoId TEXT NOT NULL PRIMARY KEY,
   lantaZoUserId TEXT NOT NULL,
   region TEXT NOT NULL,
   userId TEXT NOT NULL,
   lantaZoName TEXT NOT NULL DEFAULT '',
   FOREIGN KEY (userId) REFERENCES UserEntity(userId) ON DELETE CASCADE
)""".trimIndent(), 0
        )
        // Keyed by lantaZoUserId rather than lantaZoId, so one customer system may have several
        // data rows; keys is required text while the contact fields may be null.
        driver.execute(
            null, """CREATE TABLE lantaZoDataEntity (
    lantaZoUserId TEXT NOT NULL PRIMARY KEY,
    lantaZoId TEXT NOT NULL,
    lantaZoName TEXT NOT NULL,
    firstName TEXT,
    lastName TEXT,
    phoneNumber TEXT,
    email TEXT,
    language TEXT,
    state TEXT,
    keys TEXT NOT NULL,
    FOREIGN KEY (lantaZoId) REFERENCES lantaZoEntity(lantaZoId) ON DELETE CASCADE
)""".trimIndent(), 0
        )
        // RoleEntity and PremisesUserRoleEntity share the same column list; the JSON-holding
        // columns default to an empty array or object, so an insert that omits them still
        // satisfies NOT NULL.
        driver.execute(
            null, """CREATE TABLE RoleEntity(
  roleId TEXT NOT NULL PRIMARY KEY,
  type TEXT NOT NULL,
  name TEXT NOT NULL,
  privatePremises TEXT,
  lantaZoId TEXT NOT NULL,
  linkedRoleIds TEXT NOT NULL,
  permissions TEXT NOT NULL DEFAULT '[]',
  validityPeriod TEXT NOT NULL DEFAULT '{}',
  accessPoints TEXT NOT NULL DEFAULT '[]',
  sharedPremises TEXT,
  FOREIGN KEY (lantaZoId) REFERENCES lantaZoEntity(lantaZoId) ON DELETE CASCADE
)""".trimIndent(), 0
        )
        driver.execute(
            null, """CREATE TABLE PremisesUserRoleEntity(
  roleId TEXT NOT NULL PRIMARY KEY,
  type TEXT NOT NULL,
  name TEXT NOT NULL,
  privatePremises TEXT,
  lantaZoId TEXT NOT NULL,
  linkedRoleIds TEXT NOT NULL,
  permissions TEXT NOT NULL DEFAULT '[]',
  validityPeriod TEXT NOT NULL DEFAULT '{}',
  accessPoints TEXT NOT NULL DEFAULT '[]',
  sharedPremises TEXT,
  FOREIGN KEY (lantaZoId) REFERENCES lantaZoEntity(lantaZoId) ON DELETE CASCADE
)""".trimIndent(), 0
        )
        // Cascades through two levels: deleting a customer system deletes its RoleEntity rows, and
        // that deletes the shares whose roleId points at them.
        driver.execute(
            null, """CREATE TABLE SharedAccessEntity(
    shareId TEXT NOT NULL PRIMARY KEY,
    roleId TEXT NOT NULL,
    email TEXT NOT NULL,
    nickname TEXT NOT NULL,
    sharedBy TEXT NOT NULL,
    status TEXT NOT NULL,
    accessRights TEXT NOT NULL,
    validityPeriod TEXT,
    FOREIGN KEY (roleId) REFERENCES RoleEntity(roleId) ON DELETE CASCADE
)""".trimIndent(), 0
        )
        // privateRoleId is both the key and the reference to RoleEntity, so each role has at most
        // one row here and loses it when the role is deleted.
        driver.execute(
            null, """CREATE TABLE ShareableAccessRightsEntity(
    privateRoleId TEXT NOT NULL PRIMARY KEY,
    name TEXT NOT NULL,
    privatePremisesId TEXT NOT NULL,
    accesses TEXT NOT NULL,
    FOREIGN KEY (privateRoleId) REFERENCES RoleEntity(roleId) ON DELETE CASCADE
)""".trimIndent(), 0
        )
        driver.execute(
            null, """CREATE TABLE KeyPacketEntity (
    keyId TEXT NOT NULL PRIMARY KEY,
    logicalKeyId TEXT NOT NULL,
    lantaZoId TEXT NOT NULL,
    expirationTime INTEGER NOT NULL,
    timeDiff INTEGER NOT NULL,
    keyRefreshTimeStamp INTEGER NOT NULL,
    FOREIGN KEY (lantaZoId) REFERENCES lantaZoEntity(lantaZoId) ON DELETE CASCADE
)""".trimIndent(), 0
        )
        // Packet rows depend on KeyPacketEntity, not on lantaZoEntity directly; they go when their
        // key row is deleted, including through that row's own cascade from its customer system.
        driver.execute(
            null, """CREATE TABLE KeyPacketDataEntity (
    keyPacketId TEXT NOT NULL PRIMARY KEY,
    keyId TEXT NOT NULL,
    keyPacketContent TEXT NOT NULL,
    serialNumbers TEXT NOT NULL,
    packetValidFrom TEXT NOT NULL,
    packetValidTo TEXT NOT NULL,
    accessTimes TEXT NOT NULL,
    FOREIGN KEY (keyId) REFERENCES KeyPacketEntity(keyId) ON DELETE CASCADE
)""".trimIndent(), 0
        )
        driver.execute(
            null, """CREATE TABLE LockDataEntity (
   serialNumber TEXT NOT NULL PRIMARY KEY,
   type TEXT NOT NULL,
   lantaZoId TEXT NOT NULL,
   FOREIGN KEY (lantaZoId) REFERENCES lantaZoEntity(lantaZoId) ON DELETE CASCADE
)""".trimIndent(), 0
        )
        driver.execute(
            null, """CREATE TABLE PremisesUsersEntity (
   premisesId TEXT NOT NULL PRIMARY KEY,
   users TEXT NOT NULL,
   keySharingQuotaRemaining INTEGER NOT NULL,
   lantaZoId TEXT NOT NULL,
   FOREIGN KEY (lantaZoId) REFERENCES lantaZoEntity(lantaZoId) ON DELETE CASCADE
)""".trimIndent(), 0
        )
        // Keyed by lantaZoId, so each customer system holds at most one registration state.
        driver.execute(
            null, """CREATE TABLE DeviceRegistrationStateEntity (
   lantaZoId TEXT NOT NULL PRIMARY KEY,
   registrationState TEXT NOT NULL,
   deviceName TEXT NOT NULL,
   validFrom INTEGER,
   FOREIGN KEY (lantaZoId) REFERENCES lantaZoEntity(lantaZoId) ON DELETE CASCADE
)""".trimIndent(), 0
        )
        driver.execute(
            null, """CREATE TABLE BlocklistDataEntity (
   blocklistId TEXT NOT NULL PRIMARY KEY,
   keyBlockingGroupId INTEGER NOT NULL,
   version INTEGER NOT NULL,
   fullPacket TEXT NOT NULL,
   incrementPacket TEXT NOT NULL,
   lantaZoId TEXT NOT NULL,
   FOREIGN KEY (lantaZoId) REFERENCES lantaZoEntity(lantaZoId) ON DELETE CASCADE
)""".trimIndent(), 0
        )
        // No foreign key here, unlike the neighbouring lock tables, so these rows are not removed
        // by the lantaZoEntity cascade.
        driver.execute(
            null, """CREATE TABLE LockProgrammingAckDataEntity (
   serialNumber TEXT NOT NULL PRIMARY KEY,
   packet TEXT NOT NULL,
   lantaZoId TEXT NOT NULL
)""".trimIndent(), 0
        )
        // versionNumber, packetData and lLockId are nullable and readAuditTrail defaults to 0,
        // matching the table as rebuilt in the version-10 step.
        driver.execute(
            null, """CREATE TABLE LockProgrammingDataEntity (
    serialNumber TEXT NOT NULL PRIMARY KEY,
    versionNumber INTEGER,
    packetData TEXT,
    lLockId TEXT,
    readAuditTrail INTEGER DEFAULT 0 NOT NULL,
    lantaZoId TEXT NOT NULL,
    FOREIGN KEY (lantaZoId) REFERENCES lantaZoEntity(lantaZoId) ON DELETE CASCADE
)""".trimIndent(), 0
        )
        // No primary key, so several packets for the same customer system, even identical ones,
        // can be stored.
        driver.execute(
            null, """CREATE TABLE LockReadAuditTrailDataEntity (
    packetData TEXT NOT NULL,
    lantaZoId TEXT NOT NULL,
    FOREIGN KEY (lantaZoId) REFERENCES lantaZoEntity(lantaZoId) ON DELETE CASCADE
)""".trimIndent(), 0
        )
        return QueryResult.Unit
    }

    /**
     * With oldVersion equal to or above newVersion, no schema step runs, though callbacks above
     * oldVersion still fire.
     */
    override fun migrate(
        driver: SqlDriver,
        oldVersion: Long,
        newVersion: Long,
        vararg callbacks: AfterVersion
    ): QueryResult.Value<Unit> {
        // Callbacks run in ascending afterVersion order, and all of them run before
        // applyMigrations, so they see the schema as it stood at oldVersion. Example: with
        // oldVersion 5 and callbacks at 3 and 7, only the one at 7 runs; newVersion is not
        // consulted here.
        callbacks.sortedBy { it.afterVersion }.forEach { callback ->
            if (oldVersion < callback.afterVersion) {
                callback.block(driver)
            }
        }

        if (oldVersion < newVersion) {
            applyMigrations(driver, oldVersion, newVersion)
        }

        return QueryResult.Unit
    }

    /**
     * Version stamped on a freshly created database and the target for upgrades. Raising it calls
     * for a new guarded block in applyMigrations and the matching change in create.
     */
    override val version: Long
        get() = 11

    /**
     * Each block guarded by oldVersion <= k && newVersion > k upgrades version k to k+1, and the
     * blocks run top to bottom. Example: oldVersion 3 and newVersion 11 run the blocks for 3
     * through 10, eight in all, and skip those for 1 and 2. Statements are issued one by one, with
     * no transaction opened here.
     */
    fun applyMigrations(
        driver: SqlDriver,
        oldVersion: Long,
        newVersion: Long
    ) {

        // Adds validFrom to the legacy device table. The version-5 block later reads that column,
        // so for files still at version 1 this step has to come first.
        if (oldVersion <= 1 && newVersion > 1) {
            driver.execute(
                null,
                "ALTER TABLE deviceRegistrationEntity ADD COLUMN validFrom INTEGER",
                0
            )
        }

        // SQLite accepts ADD COLUMN with NOT NULL only when the column has a non-null default,
        // which is why each new RoleEntity column carries one; existing rows receive that default.
        if (oldVersion <= 2 && newVersion > 2) {

            // Step 1: Add new columns with default values
            driver.execute(
                null,
                "ALTER TABLE RoleEntity ADD COLUMN permissions TEXT NOT NULL DEFAULT '[]'",
                0
            )
            driver.execute(
                null,
                "ALTER TABLE RoleEntity ADD COLUMN validityPeriod TEXT NOT NULL DEFAULT '{}'",
                0
            )

            // Step 2: Update existing rows to have valid JSON for validityPeriod
            driver.execute(
                null,
                "UPDATE RoleEntity SET validityPeriod = '{\"state\": \"\", \"from\": \"\", \"to\": \"\"}' WHERE validityPeriod = '{}'",
                0
            )
            // Added after the update above, so the update does not touch accessPoints and existing
            // rows keep '[]'.
            driver.execute(
                null,
                "ALTER TABLE RoleEntity ADD COLUMN accessPoints TEXT NOT NULL DEFAULT '[]'",
                0
            )

            // Plain CREATE TABLE without IF NOT EXISTS: this block assumes neither
            // PremisesUsersEntity nor SharedAccessEntity exists yet, and SQLite raises an error if
            // one does.
            driver.execute(
                null, """CREATE TABLE PremisesUsersEntity (
   premisesId TEXT NOT NULL PRIMARY KEY,
   users TEXT NOT NULL,
   keySharingQuotaRemaining INTEGER NOT NULL,
   lantaZoId TEXT NOT NULL,
   FOREIGN KEY (lantaZoId) REFERENCES lantaZoEntity(lantaZoId) ON DELETE CASCADE
)""".trimIndent(), 0
            )

            driver.execute(
                null, """CREATE TABLE SharedAccessEntity(
    shareId TEXT NOT NULL PRIMARY KEY,
    roleId TEXT NOT NULL,
    email TEXT NOT NULL,
    nickname TEXT NOT NULL,
    sharedBy TEXT NOT NULL,
    status TEXT NOT NULL,
    accessRights TEXT NOT NULL,
    validityPeriod TEXT,
    FOREIGN KEY (roleId) REFERENCES RoleEntity(roleId) ON DELETE CASCADE
)""".trimIndent(), 0
            )
        }
        // Nullable column with no default, so every existing role gets NULL for sharedPremises.
        if (oldVersion <= 3 && newVersion > 3) {
            driver.execute(
                null,
                "ALTER TABLE RoleEntity ADD COLUMN sharedPremises TEXT",
                0
            )
        }

        // Rebuilds PremisesUsersEntity under a temporary name. Rows are copied before the old
        // table is dropped, and the rename then restores the original name used by create and the
        // later steps.
        if (oldVersion <= 4 && newVersion > 4) {
            driver.execute(
                null, """CREATE TABLE temp_PremisesUsersEntity (
    premisesId TEXT NOT NULL PRIMARY KEY,
    users TEXT NOT NULL,
    keySharingQuotaRemaining INTEGER NOT NULL,
    lantaZoId TEXT NOT NULL,
    FOREIGN KEY (lantaZoId) REFERENCES lantaZoEntity(lantaZoId) ON DELETE CASCADE
)""".trimIndent(), 0
            )
            driver.execute(
                null, """INSERT INTO temp_PremisesUsersEntity (premisesId, users, keySharingQuotaRemaining, lantaZoId)
SELECT premisesId, users, keySharingQuotaRemaining, lantaZoId FROM PremisesUsersEntity""".trimIndent(),
                0
            )
            driver.execute(null, "DROP TABLE PremisesUsersEntity", 0)
            driver.execute(
                null,
                "ALTER TABLE temp_PremisesUsersEntity RENAME TO PremisesUsersEntity",
                0
            )

            // Created already carrying every RoleEntity column up to sharedPremises, so it needs
            // none of the earlier ALTER steps.
            driver.execute(
                null, """CREATE TABLE PremisesUserRoleEntity(
  roleId TEXT NOT NULL PRIMARY KEY,
  type TEXT NOT NULL,
  name TEXT NOT NULL,
  privatePremises TEXT,
  lantaZoId TEXT NOT NULL,
  linkedRoleIds TEXT NOT NULL,
  permissions TEXT NOT NULL DEFAULT '[]',
  validityPeriod TEXT NOT NULL DEFAULT '{}',
  accessPoints TEXT NOT NULL DEFAULT '[]',
  sharedPremises TEXT,
  FOREIGN KEY (lantaZoId) REFERENCES lantaZoEntity(lantaZoId) ON DELETE CASCADE
)""".trimIndent(), 0
            )
        }

        // Moves device registration out of the single legacy deviceRegistrationEntity table into
        // one row per customer system, and fills lantaZoEntity's new name column. The update below
        // must follow the ADD COLUMN it writes to.
        if (oldVersion <= 5 && newVersion > 5) {
            // 1. lantaZoEntity tablosuna lantaZoName sütununu ekle
            driver.execute(
                null,
                "ALTER TABLE lantaZoEntity ADD COLUMN lantaZoName TEXT NOT NULL DEFAULT ''",
                0
            )

            // Fills the new column from lantaZoDataEntity. If several data rows share a
            // lantaZoId, the scalar subquery uses the first row SQLite returns.
            driver.execute(
                null, """UPDATE lantaZoEntity
    SET lantaZoName =
    COALESCE((SELECT lantaZoName FROM lantaZoDataEntity WHERE lantaZoDataEntity.lantaZoId = lantaZoEntity.lantaZoId), '')""".trimIndent(),
                0
            )

            // 2. DeviceRegistrationStateEntity tablosunu oluştur
            driver.execute(
                null, """CREATE TABLE IF NOT EXISTS DeviceRegistrationStateEntity (
    lantaZoId TEXT NOT NULL PRIMARY KEY,
    registrationState TEXT NOT NULL,
    deviceName TEXT NOT NULL,
    validFrom INTEGER,
    FOREIGN KEY(lantaZoId) REFERENCES lantaZoEntity(lantaZoId) ON DELETE CASCADE
)""".trimIndent(), 0
            )

            // 3. Eski deviceRegistrationEntity tablosundaki değerleri al
            driver.execute(
                null, """CREATE TEMP TABLE IF NOT EXISTS temp_deviceRegistrationEntity AS
SELECT registrationStatus, deviceName, validFrom FROM deviceRegistrationEntity LIMIT 1""".trimIndent(),
                0
            )

            // Each temp table holds at most one row, so only one device registration is carried
            // over. Every lantaZoEntity row receives the same registrationState, deviceName
            // and validFrom; with three customer systems, three identical device rows are
            // inserted.
            driver.execute(
                null, """CREATE TEMP TABLE IF NOT EXISTS temp_lantaZoEntity AS
SELECT lantaZoId FROM lantaZoEntity LIMIT 1""".trimIndent(), 0
            )

            // 4. Eğer daha önce lantaZoEntity tablosunda veri varsa yeni tabloya aktar
            driver.execute(
                null, """INSERT INTO DeviceRegistrationStateEntity (lantaZoId, registrationState, deviceName, validFrom)
SELECT
     lantaZoId,
     (SELECT registrationStatus FROM temp_deviceRegistrationEntity),
     (SELECT deviceName FROM temp_deviceRegistrationEntity),
     (SELECT validFrom FROM temp_deviceRegistrationEntity)
FROM lantaZoEntity WHERE EXISTS (SELECT 1 FROM temp_lantaZoEntity)
     AND EXISTS (SELECT 1 FROM temp_deviceRegistrationEntity)""".trimIndent(),
                0
            )

            // 5. Temporary ve eski tabloları temizle
            driver.execute(null, "DROP TABLE IF EXISTS temp_deviceRegistrationEntity", 0)
            // The temp tables live in the connection's temp schema. Dropping them stops a later
            // CREATE TEMP TABLE IF NOT EXISTS on the same connection from skipping creation and
            // reusing stale rows.
            driver.execute(null, "DROP TABLE IF EXISTS temp_lantaZoEntity", 0)
            // Dropped only after the insert above has read its values through the temp copy. The
            // old registrationStatus value lands in registrationState.
            driver.execute(null, "DROP TABLE IF EXISTS deviceRegistrationEntity", 0)
        }

        // Adds the per-role shareable rights table in the same shape create uses.
        if (oldVersion <= 6 && newVersion > 6) {
            driver.execute(
                null, """CREATE TABLE ShareableAccessRightsEntity(
    privateRoleId TEXT NOT NULL PRIMARY KEY,
    name TEXT NOT NULL,
    privatePremisesId TEXT NOT NULL,
    accesses TEXT NOT NULL,
    FOREIGN KEY (privateRoleId) REFERENCES RoleEntity(roleId) ON DELETE CASCADE
)""".trimIndent(), 0
            )
        }

        // Both tables match their definitions in create; LockProgrammingAckDataEntity gets no
        // foreign key in either path.
        if (oldVersion <= 7 && newVersion > 7) {
            driver.execute(
                null, """CREATE TABLE BlocklistDataEntity (
   blocklistId TEXT NOT NULL PRIMARY KEY,
   keyBlockingGroupId INTEGER NOT NULL,
   version INTEGER NOT NULL,
   fullPacket TEXT NOT NULL,
   incrementPacket TEXT NOT NULL,
   lantaZoId TEXT NOT NULL,
   FOREIGN KEY (lantaZoId) REFERENCES lantaZoEntity(lantaZoId) ON DELETE CASCADE
)""".trimIndent(), 0
            )
            driver.execute(
                null, """CREATE TABLE LockProgrammingAckDataEntity (
   serialNumber TEXT NOT NULL PRIMARY KEY,
   packet TEXT NOT NULL,
   lantaZoId TEXT NOT NULL
)""".trimIndent(), 0
            )
        }
        // Rebuilds KeyPacketEntity in the same copy, drop and rename order as the version-4 step.
        // Every column is copied by name, so if the old table lacks one, the INSERT fails before
        // anything is dropped.
        if (oldVersion <= 8 && newVersion > 8) {
            driver.execute(
                null, """CREATE TABLE temp_KeyPacketEntity (
    keyId TEXT NOT NULL PRIMARY KEY,
    logicalKeyId TEXT NOT NULL,
    lantaZoId TEXT NOT NULL,
    expirationTime INTEGER NOT NULL,
    timeDiff INTEGER NOT NULL,
    keyRefreshTimeStamp INTEGER NOT NULL,
    FOREIGN KEY (lantaZoId) REFERENCES lantaZoEntity(lantaZoId) ON DELETE CASCADE
)""".trimIndent(), 0
            )
            driver.execute(
                null, """INSERT INTO temp_KeyPacketEntity (keyId, logicalKeyId, lantaZoId, expirationTime, timeDiff, keyRefreshTimeStamp)
SELECT keyId, logicalKeyId, lantaZoId, expirationTime, timeDiff, keyRefreshTimeStamp
FROM KeyPacketEntity""".trimIndent(), 0
            )
            driver.execute(null, "DROP TABLE KeyPacketEntity", 0)
            driver.execute(
                null,
                "ALTER TABLE temp_KeyPacketEntity RENAME TO KeyPacketEntity",
                0
            )

        }

        // Creates the table with versionNumber, packetData and lLockId as NOT NULL. The next block
        // relaxes them, so a file at version 9 passes through both blocks.
        if (oldVersion <= 9 && newVersion > 9) {
            driver.execute(
                null, """CREATE TABLE LockProgrammingDataEntity (
    serialNumber TEXT NOT NULL PRIMARY KEY,
    versionNumber INTEGER NOT NULL,
    packetData TEXT NOT NULL,
    lLockId TEXT NOT NULL,
    lantaZoId TEXT NOT NULL,
    FOREIGN KEY (lantaZoId) REFERENCES lantaZoEntity(lantaZoId) ON DELETE CASCADE
)""".trimIndent(), 0
            )
        }

        // readAuditTrail is added to the old table first so the copy below can select it by name;
        // without it the INSERT would fail. The rebuild then makes versionNumber, packetData and
        // lLockId nullable, which ALTER TABLE cannot do in place, and existing values are copied
        // unchanged.
        if (oldVersion <= 10 && newVersion > 10) {
            driver.execute(
                null,
                "ALTER TABLE LockProgrammingDataEntity ADD COLUMN readAuditTrail INTEGER DEFAULT 0 NOT NULL",
                0
            )

            driver.execute(
                null, """CREATE TABLE LockProgrammingDataEntity_New (
    serialNumber TEXT NOT NULL PRIMARY KEY,
    versionNumber INTEGER, -- Now nullable
    packetData TEXT,             -- Now nullable
    lLockId TEXT,                -- Now nullable
    readAuditTrail INTEGER DEFAULT 0 NOT NULL,
    lantaZoId TEXT NOT NULL,
    FOREIGN KEY (lantaZoId) REFERENCES lantaZoEntity(lantaZoId) ON DELETE CASCADE
)""".trimIndent(), 0
            )

            // 4. Copy data from the old table to the new table
            driver.execute(
                null, """INSERT INTO LockProgrammingDataEntity_New (serialNumber, versionNumber, packetData, lLockId, readAuditTrail, lantaZoId)
SELECT serialNumber, versionNumber, packetData, lLockId, readAuditTrail, lantaZoId
FROM LockProgrammingDataEntity""".trimIndent(), 0
            )

            // 5. Drop the old table
            driver.execute(null, "DROP TABLE LockProgrammingDataEntity", 0)

            // 6. Rename the new table to the old table's name
            driver.execute(
                null,
                "ALTER TABLE LockProgrammingDataEntity_New RENAME TO LockProgrammingDataEntity",
                0
            )

            driver.execute(
                null, """CREATE TABLE LockReadAuditTrailDataEntity (
    packetData TEXT NOT NULL,
    lantaZoId TEXT NOT NULL,
    FOREIGN KEY (lantaZoId) REFERENCES lantaZoEntity(lantaZoId) ON DELETE CASCADE
)""".trimIndent(), 0
            )

            // Moves the old audit table aside so the name AuditTrailEntity is free. Its rows are
            // read back below, and the table is dropped afterwards.
            driver.execute(
                null, "ALTER TABLE SingleAuditTrailEntity RENAME TO AuditTrailEntity_old", 0
            )

            driver.execute(
                null, """CREATE TABLE AuditTrailEntity (
    serialNumber TEXT NOT NULL,
    packet TEXT NOT NULL,
    lantaZoId TEXT NOT NULL,
    type TEXT NOT NULL
)""".trimIndent(), 0
            )

            // The old table has no type column, so every carried-over row is tagged
            // 'SINGLE_AUDIT_TRAIL'. A file with 4 old rows ends with 4 rows of that type.
            driver.execute(
                null, """INSERT INTO AuditTrailEntity (serialNumber, packet, lantaZoId, type)
SELECT serialNumber, packet, lantaZoId, 'SINGLE_AUDIT_TRAIL'
FROM AuditTrailEntity_old""".trimIndent(), 0
            )

            // Dropped only after the copy, so no audit row is lost.
            driver.execute(
                null, "DROP TABLE AuditTrailEntity_old", 0
            )

        }
        QueryResult.Unit
    }
}
