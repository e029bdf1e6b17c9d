/*
 * Implements the abstract Room database: it lazily hands out two DAO implementations, empties
 * every table on request, and builds the SQLite open helper whose callback creates, drops and
 * checks fifteen tables at schema version 14. The DAOs and the invalidation tracker both work
 * through the open helper that createOpenHelper returns. When a database file is opened,
 * RoomOpenHelper calls createAllTables for a new file; for an older version it runs migrations, or
 * dropAllTables then createAllTables when a destructive fallback applies; it then calls
 * onValidateSchema and finally onOpen, which connects the invalidation tracker to the live
 * database. The same fifteen table names appear in clearAllTables, createInvalidationTracker,
 * createAllTables, dropAllTables and onValidateSchema, so a table added to or removed from one
 * list must be changed in all five.
 */
package com.evraren.mobile.sdk.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.evraren.mobile.sdk.data.database.dao.AckDao;
import com.evraren.mobile.sdk.data.database.dao.AckDao_Impl;
import com.evraren.mobile.sdk.data.database.dao.CertificatePinningDao;
import com.evraren.mobile.sdk.data.database.dao.CertificatePinningDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The unchecked-warning suppression covers the whole class, including the raw generic maps and
 * sets built in the overrides below.
 */
@SuppressWarnings("unchecked")
public final class IloqDatabase_Impl extends IloqDatabase {
  /**
   * Cached DAO instance, created on first use and then reused for the database's lifetime. It is
   * volatile so that a thread taking the fast, unlocked path in certificatePinningDao sees a fully
   * constructed object.
   */
  private volatile CertificatePinningDao _certificatePinningDao;

  /**
   * Cached DAO instance for ackDao, following the same volatile, create-once rule as the field
   * above.
   */
  private volatile AckDao _ackDao;

  /**
   * Returns the single CertificatePinningDao_Impl bound to this database, using double-checked
   * locking so that concurrent first callers never get two different instances.
   */
  @Override
  public CertificatePinningDao certificatePinningDao() {
    // Fast path: once the field is set, no lock is taken, and the volatile read ensures the object
    // is fully built.
    if (_certificatePinningDao != null) {
      return _certificatePinningDao;
    } else {
      // Locks on the database object itself. The ackDao getter uses the same monitor, so the two
      // lazy initialisations run one after the other, never at the same time.
      synchronized(this) {
        // The second check is needed because another thread may have created the DAO between the
        // unlocked read and acquiring the lock; without it a second instance would replace the
        // first.
        if(_certificatePinningDao == null) {
          // The DAO keeps a reference to this database, so it must only be created after the
          // database object exists, which is always true inside this instance method.
          _certificatePinningDao = new CertificatePinningDao_Impl(this);
        }
        return _certificatePinningDao;
      }
    }
  }

  /**
   * Returns the single AckDao_Impl for this database, built with the same double-checked locking
   * as certificatePinningDao.
   */
  @Override
  public AckDao ackDao() {
    if (_ackDao != null) {
      return _ackDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock for the same reason as in certificatePinningDao: only the
        // first thread to get here creates the DAO.
        if(_ackDao == null) {
          _ackDao = new AckDao_Impl(this);
        }
        return _ackDao;
      }
    }
  }

  /**
   * Deletes every row from all fifteen tables in one transaction while keeping the tables
   * themselves, then flushes the write-ahead log and compacts the file.
   */
  @Override
  public void clearAllTables() {
    // Room's guard throws when this is called on the main thread, unless the builder allowed
    // main-thread queries, because the deletes and VACUUM below can block for a long time.
    super.assertNotMainThread();
    // Asks the open helper for the writable connection, opening and creating or migrating the
    // database first if that has not happened yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is started through the database, not on _db directly, so Room's own
      // transaction and invalidation bookkeeping takes part. If any DELETE throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back every delete.
      super.beginTransaction();
      // None of the tables declares a foreign key (every foreign-key set in onValidateSchema is
      // empty), so the order of these deletes does not matter.
      _db.execSQL("DELETE FROM `keypackets`");
      _db.execSQL("DELETE FROM `lockgroupprogrammingpackets`");
      _db.execSQL("DELETE FROM `ackstoserver`");
      _db.execSQL("DELETE FROM `cachedprgpackets`");
      _db.execSQL("DELETE FROM `lockgroup`");
      _db.execSQL("DELETE FROM `messages`");
      _db.execSQL("DELETE FROM `verify_response`");
      _db.execSQL("DELETE FROM `signing_keys`");
      _db.execSQL("DELETE FROM `user_info`");
      _db.execSQL("DELETE FROM `lock_token`");
      _db.execSQL("DELETE FROM `confirmation_required_locks`");
      _db.execSQL("DELETE FROM `lock_confirmation_results`");
      _db.execSQL("DELETE FROM `conditional_opening_locks`");
      _db.execSQL("DELETE FROM `conditional_opening_data`");
      _db.execSQL("DELETE FROM `conditional_opening_declined`");
      // Marks the transaction for commit. This is reached only when all fifteen deletes have
      // succeeded.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded: it commits when the transaction was marked
      // successful and rolls back otherwise, so the connection is never left inside an open
      // transaction.
      super.endTransaction();
      // Flush the WAL and reclaim space once the tables are emptied
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses to run VACUUM inside a transaction. If this call was nested in a caller's
      // outer transaction, endTransaction closed only the inner level, so the compaction is
      // skipped rather than failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Builds the tracker that records which tables a write touched so observers can be notified. It
   * is given the same fifteen table names the schema creates.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because no table has a full-text-search shadow table, so every tracked name is a real
    // table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because the schema defines no views, so no view name has to be expanded into the
    // tables it reads from.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // An invalidation notification can only fire for a name in this list, so a table added to
    // createAllTables must also be added here or its observers will not be told of changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "keypackets", "lockgroupprogrammingpackets", "ackstoserver",
        "cachedprgpackets", "lockgroup", "messages", "verify_response", "signing_keys", "user_info",
        "lock_token", "confirmation_required_locks", "lock_confirmation_results", "conditional_opening_locks",
        "conditional_opening_data", "conditional_opening_declined");
  }

  /**
   * Builds the SQLite open helper for this database. The RoomOpenHelper callback created here
   * creates, upgrades, checks and opens the schema; the factory from the builder configuration
   * supplies the actual helper.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 14 is the schema version handed to RoomOpenHelper. A database file stored with a lower
    // version goes through getAutoMigrations or other registered migrations, or through
    // dropAllTables then createAllTables when destructive fallback applies, before it is checked.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(14) {
      // Runs only for a brand-new database file. Every statement uses IF NOT EXISTS, so running it
      // against a file that already has some of these tables leaves those tables untouched.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Here id is INTEGER PRIMARY KEY AUTOINCREMENT with no NOT NULL, so an insert that leaves
        // it null receives the next rowid. onValidateSchema expects exactly this, as notNull false
        // with primary-key position 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `keypackets` (`lockgroup_id` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `lnkey_id` TEXT NOT NULL, `packetdata` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lockgroupprogrammingpackets` (`lockgroup_id` TEXT, `packettype` TEXT, `packetdata` TEXT, `timestamp` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // Every data column in this table is nullable; longitude, latitude and
        // accuracyRadiusMeters are REAL, which onValidateSchema checks by declared type name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ackstoserver` (`timestamp` TEXT, `packettype` TEXT, `triedtosend` INTEGER, `packetdata` TEXT, `lockgroup_id` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `locationInfo` TEXT, `longitude` REAL, `latitude` REAL, `locationTimeUTC` TEXT, `accuracyRadiusMeters` REAL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cachedprgpackets` (`cachedtimestamp` TEXT, `cachedserial` TEXT, `cachedversion` INTEGER, `cachedpacketdata` TEXT, `lockgroup_id` TEXT, `requesttypemask` INTEGER, `llockId` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // set_as_favourite_at is the only NOT NULL column in this table, and onValidateSchema
        // checks the same rule with notNull set to true for that column alone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lockgroup` (`fnkeyid` TEXT, `lockgroup_id` TEXT, `code` TEXT, `person_firstname` TEXT, `person_lastname` TEXT, `lg_name` TEXT, `lg_contact_person` TEXT, `lg_programming_admin` TEXT, `mepin_url` TEXT, `server_publickey` TEXT, `mgrserver_publickey` TEXT, `authorizer_url` TEXT, `set_as_favourite_at` INTEGER NOT NULL, `time_difference` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `activationCode` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`timestamp` TEXT, `message` TEXT, `lockgroup_id` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // Every column except id is NOT NULL, so any insert into this table must supply all nine
        // other values or SQLite rejects the row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `verify_response` (`access_token` TEXT NOT NULL, `expires_in` INTEGER NOT NULL, `token_type` TEXT NOT NULL, `authorizer_url` TEXT NOT NULL, `lockgroup_id` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `jwt_accountType` TEXT NOT NULL, `jwt_commonName` TEXT NOT NULL, `jwt_identifier` TEXT NOT NULL, `jwt_idLegalPerson` INTEGER NOT NULL)");
        // Here id has no AUTOINCREMENT and is declared NOT NULL with a separate PRIMARY KEY
        // clause, so callers must supply it. Inserting a second row with the same id breaks the
        // primary-key constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `signing_keys` (`public_key` TEXT NOT NULL, `private_key` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`common_name` TEXT NOT NULL, `id_account` INTEGER NOT NULL, `user_name` TEXT NOT NULL, `authorizer_url` TEXT NOT NULL, `lockgroup_id` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // Keyed by min_lock_firmware_version, so the table holds at most one token_value per
        // firmware version.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lock_token` (`token_value` TEXT NOT NULL, `min_lock_firmware_version` INTEGER NOT NULL, PRIMARY KEY(`min_lock_firmware_version`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `confirmation_required_locks` (`lock_group_id` TEXT NOT NULL, `serial_number` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lock_confirmation_results` (`lock_group_id` TEXT NOT NULL, `open_event_id` TEXT NOT NULL, `time_stamp` INTEGER NOT NULL, `confirmation_type` TEXT NOT NULL, `send_attempt_count` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // serial_number is the key, so a given serial number can belong to only one lock_group_id
        // row at a time.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `conditional_opening_locks` (`serial_number` INTEGER NOT NULL, `lock_group_id` TEXT NOT NULL, PRIMARY KEY(`serial_number`))");
        // Keyed by lock_group_id, so there is at most one row of agree_time, condition_list and
        // timeout per lock group.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `conditional_opening_data` (`lock_group_id` TEXT NOT NULL, `agree_time` INTEGER NOT NULL, `condition_list` TEXT NOT NULL, `timeout` INTEGER NOT NULL, PRIMARY KEY(`lock_group_id`))");
        // The TEXT column time is the primary key, so two declines recorded with the same time
        // string cannot both be stored.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `conditional_opening_declined` (`time` TEXT NOT NULL, `lock_group_id` TEXT NOT NULL, `serial_number` INTEGER NOT NULL, PRIMARY KEY(`time`))");
        // Room's bookkeeping table, which stores the schema identity next to the user tables. It
        // is not in any of the table lists above, so it is neither cleared, dropped nor tracked.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the identity string that is also passed as the first hash argument to
        // RoomOpenHelper below. On later opens RoomOpenHelper compares the stored value with that
        // argument and fails if the schema changed without a version bump. INSERT OR REPLACE keeps
        // a single row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '971cd167041faf0af04d46752b5922f8')");
      }

      // Called when a version change has no migration path and destructive fallback is allowed. It
      // removes all fifteen tables and their data so createAllTables can rebuild them from
      // scratch.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS lets this run safely on an old file that never had some of the newer tables.
        _db.execSQL("DROP TABLE IF EXISTS `keypackets`");
        _db.execSQL("DROP TABLE IF EXISTS `lockgroupprogrammingpackets`");
        _db.execSQL("DROP TABLE IF EXISTS `ackstoserver`");
        _db.execSQL("DROP TABLE IF EXISTS `cachedprgpackets`");
        _db.execSQL("DROP TABLE IF EXISTS `lockgroup`");
        _db.execSQL("DROP TABLE IF EXISTS `messages`");
        _db.execSQL("DROP TABLE IF EXISTS `verify_response`");
        _db.execSQL("DROP TABLE IF EXISTS `signing_keys`");
        _db.execSQL("DROP TABLE IF EXISTS `user_info`");
        _db.execSQL("DROP TABLE IF EXISTS `lock_token`");
        _db.execSQL("DROP TABLE IF EXISTS `confirmation_required_locks`");
        _db.execSQL("DROP TABLE IF EXISTS `lock_confirmation_results`");
        _db.execSQL("DROP TABLE IF EXISTS `conditional_opening_locks`");
        _db.execSQL("DROP TABLE IF EXISTS `conditional_opening_data`");
        _db.execSQL("DROP TABLE IF EXISTS `conditional_opening_declined`");
        // mCallbacks holds the callbacks registered on the database builder and may be null when
        // none were added. Each one is told that data was destroyed, after all the drops have run.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables for a new file, and passes the event on to every registered
      // builder callback in the order they were registered.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // The null check covers a builder with no callbacks, in which case nothing else happens
        // here.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation or migration and schema checking have finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the live connection on the database object before anything else, so the
        // invalidation tracker and the callbacks below can use it.
        mDatabase = _db;
        // Connects the tracker built in createInvalidationTracker to this connection. It runs
        // before the user callbacks, so their work already happens on a database with change
        // tracking in place.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step. It removes the triggers Room keeps for full-text-search
      // content syncing, so a migration can change tables without those triggers firing. This
      // schema declares no such tables.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing has to be restored after migrating, because no full-text-search triggers are
      // rebuilt for this schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks that each of the fifteen tables on disk has exactly the columns, types, nullability
      // and primary-key positions this code expects. It returns the first mismatch with an
      // expected-versus-found message, or success after all of them match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, declared type, not-null flag, primary-key position (0 meaning
        // not part of the key), default value, and origin. The capacity 5 equals this table's
        // column count.
        final HashMap<String, TableInfo.Column> _columnsKeyPackets = new HashMap<String, TableInfo.Column>(5);
        _columnsKeyPackets.put("lockgroup_id", new TableInfo.Column("lockgroup_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyPackets.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyPackets.put("lnkey_id", new TableInfo.Column("lnkey_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyPackets.put("packetdata", new TableInfo.Column("packetdata", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Expected shape of an AUTOINCREMENT id: nullable in the declaration but first in the
        // primary key. Declaring it NOT NULL in createAllTables would make this check fail.
        _columnsKeyPackets.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKeyPackets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKeyPackets = new HashSet<TableInfo.Index>(0);
        // No foreign keys and no indices are expected. An index added on disk by a migration but
        // not declared here would make the two TableInfo objects unequal.
        final TableInfo _infoKeyPackets = new TableInfo("keypackets", _columnsKeyPackets, _foreignKeysKeyPackets, _indicesKeyPackets);
        final TableInfo _existingKeyPackets = TableInfo.read(_db, "keypackets");
        // Equality compares table name, columns and foreign keys, and compares indices only when
        // both sides have them, so a difference in any column attribute checked here fails
        // validation.
        if (! _infoKeyPackets.equals(_existingKeyPackets)) {
          // The message names the table and the entity class mapped to it, then prints both
          // structures, so a failed migration shows exactly which column differs.
          return new RoomOpenHelper.ValidationResult(false, "keypackets(com.evraren.mobile.sdk.data.database.entity.KeyPacket).\n"
                  + " Expected:\n" + _infoKeyPackets + "\n"
                  + " Found:\n" + _existingKeyPackets);
        }
        final HashMap<String, TableInfo.Column> _columnsLockGroupProgrammingPackets = new HashMap<String, TableInfo.Column>(5);
        _columnsLockGroupProgrammingPackets.put("lockgroup_id", new TableInfo.Column("lockgroup_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockGroupProgrammingPackets.put("packettype", new TableInfo.Column("packettype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockGroupProgrammingPackets.put("packetdata", new TableInfo.Column("packetdata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockGroupProgrammingPackets.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockGroupProgrammingPackets.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLockGroupProgrammingPackets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLockGroupProgrammingPackets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLockGroupProgrammingPackets = new TableInfo("lockgroupprogrammingpackets", _columnsLockGroupProgrammingPackets, _foreignKeysLockGroupProgrammingPackets, _indicesLockGroupProgrammingPackets);
        final TableInfo _existingLockGroupProgrammingPackets = TableInfo.read(_db, "lockgroupprogrammingpackets");
        if (! _infoLockGroupProgrammingPackets.equals(_existingLockGroupProgrammingPackets)) {
          return new RoomOpenHelper.ValidationResult(false, "lockgroupprogrammingpackets(com.evraren.mobile.sdk.data.database.entity.LockGroupProgrammingPacket).\n"
                  + " Expected:\n" + _infoLockGroupProgrammingPackets + "\n"
                  + " Found:\n" + _existingLockGroupProgrammingPackets);
        }
        // This table has eleven columns, and every one except the id key is expected to be
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsAcksToServer = new HashMap<String, TableInfo.Column>(11);
        _columnsAcksToServer.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAcksToServer.put("packettype", new TableInfo.Column("packettype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAcksToServer.put("triedtosend", new TableInfo.Column("triedtosend", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAcksToServer.put("packetdata", new TableInfo.Column("packetdata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAcksToServer.put("lockgroup_id", new TableInfo.Column("lockgroup_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAcksToServer.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAcksToServer.put("locationInfo", new TableInfo.Column("locationInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAcksToServer.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAcksToServer.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAcksToServer.put("locationTimeUTC", new TableInfo.Column("locationTimeUTC", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAcksToServer.put("accuracyRadiusMeters", new TableInfo.Column("accuracyRadiusMeters", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAcksToServer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAcksToServer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAcksToServer = new TableInfo("ackstoserver", _columnsAcksToServer, _foreignKeysAcksToServer, _indicesAcksToServer);
        final TableInfo _existingAcksToServer = TableInfo.read(_db, "ackstoserver");
        if (! _infoAcksToServer.equals(_existingAcksToServer)) {
          return new RoomOpenHelper.ValidationResult(false, "ackstoserver(com.evraren.mobile.sdk.data.database.entity.AckToServer).\n"
                  + " Expected:\n" + _infoAcksToServer + "\n"
                  + " Found:\n" + _existingAcksToServer);
        }
        final HashMap<String, TableInfo.Column> _columnsCachedPrgPackets = new HashMap<String, TableInfo.Column>(8);
        _columnsCachedPrgPackets.put("cachedtimestamp", new TableInfo.Column("cachedtimestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCachedPrgPackets.put("cachedserial", new TableInfo.Column("cachedserial", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCachedPrgPackets.put("cachedversion", new TableInfo.Column("cachedversion", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCachedPrgPackets.put("cachedpacketdata", new TableInfo.Column("cachedpacketdata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCachedPrgPackets.put("lockgroup_id", new TableInfo.Column("lockgroup_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCachedPrgPackets.put("requesttypemask", new TableInfo.Column("requesttypemask", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCachedPrgPackets.put("llockId", new TableInfo.Column("llockId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCachedPrgPackets.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCachedPrgPackets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCachedPrgPackets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCachedPrgPackets = new TableInfo("cachedprgpackets", _columnsCachedPrgPackets, _foreignKeysCachedPrgPackets, _indicesCachedPrgPackets);
        final TableInfo _existingCachedPrgPackets = TableInfo.read(_db, "cachedprgpackets");
        if (! _infoCachedPrgPackets.equals(_existingCachedPrgPackets)) {
          return new RoomOpenHelper.ValidationResult(false, "cachedprgpackets(com.evraren.mobile.sdk.data.database.entity.CachedPrgPacket).\n"
                  + " Expected:\n" + _infoCachedPrgPackets + "\n"
                  + " Found:\n" + _existingCachedPrgPackets);
        }
        // Sixteen columns. Only set_as_favourite_at is expected to be non-null, matching the
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsLockGroup = new HashMap<String, TableInfo.Column>(16);
        _columnsLockGroup.put("fnkeyid", new TableInfo.Column("fnkeyid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockGroup.put("lockgroup_id", new TableInfo.Column("lockgroup_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockGroup.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockGroup.put("person_firstname", new TableInfo.Column("person_firstname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockGroup.put("person_lastname", new TableInfo.Column("person_lastname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockGroup.put("lg_name", new TableInfo.Column("lg_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockGroup.put("lg_contact_person", new TableInfo.Column("lg_contact_person", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockGroup.put("lg_programming_admin", new TableInfo.Column("lg_programming_admin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockGroup.put("mepin_url", new TableInfo.Column("mepin_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockGroup.put("server_publickey", new TableInfo.Column("server_publickey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockGroup.put("mgrserver_publickey", new TableInfo.Column("mgrserver_publickey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockGroup.put("authorizer_url", new TableInfo.Column("authorizer_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull true here must match the NOT NULL in createAllTables. For example, a migrated
        // table where this column allowed nulls would fail at this point with a lockgroup
        // mismatch.
        _columnsLockGroup.put("set_as_favourite_at", new TableInfo.Column("set_as_favourite_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockGroup.put("time_difference", new TableInfo.Column("time_difference", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockGroup.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockGroup.put("activationCode", new TableInfo.Column("activationCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLockGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLockGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLockGroup = new TableInfo("lockgroup", _columnsLockGroup, _foreignKeysLockGroup, _indicesLockGroup);
        final TableInfo _existingLockGroup = TableInfo.read(_db, "lockgroup");
        if (! _infoLockGroup.equals(_existingLockGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "lockgroup(com.evraren.mobile.sdk.data.database.entity.LockGroup).\n"
                  + " Expected:\n" + _infoLockGroup + "\n"
                  + " Found:\n" + _existingLockGroup);
        }
        final HashMap<String, TableInfo.Column> _columnsMessages = new HashMap<String, TableInfo.Column>(4);
        _columnsMessages.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("lockgroup_id", new TableInfo.Column("lockgroup_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessages = new TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
        final TableInfo _existingMessages = TableInfo.read(_db, "messages");
        if (! _infoMessages.equals(_existingMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "messages(com.evraren.mobile.sdk.data.database.entity.AdminMessage).\n"
                  + " Expected:\n" + _infoMessages + "\n"
                  + " Found:\n" + _existingMessages);
        }
        final HashMap<String, TableInfo.Column> _columnsVerifyResponse = new HashMap<String, TableInfo.Column>(10);
        _columnsVerifyResponse.put("access_token", new TableInfo.Column("access_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyResponse.put("expires_in", new TableInfo.Column("expires_in", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyResponse.put("token_type", new TableInfo.Column("token_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyResponse.put("authorizer_url", new TableInfo.Column("authorizer_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyResponse.put("lockgroup_id", new TableInfo.Column("lockgroup_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyResponse.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyResponse.put("jwt_accountType", new TableInfo.Column("jwt_accountType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyResponse.put("jwt_commonName", new TableInfo.Column("jwt_commonName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyResponse.put("jwt_identifier", new TableInfo.Column("jwt_identifier", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVerifyResponse.put("jwt_idLegalPerson", new TableInfo.Column("jwt_idLegalPerson", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVerifyResponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVerifyResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVerifyResponse = new TableInfo("verify_response", _columnsVerifyResponse, _foreignKeysVerifyResponse, _indicesVerifyResponse);
        final TableInfo _existingVerifyResponse = TableInfo.read(_db, "verify_response");
        if (! _infoVerifyResponse.equals(_existingVerifyResponse)) {
          return new RoomOpenHelper.ValidationResult(false, "verify_response(com.evraren.mobile.sdk.data.database.entity.VerifyResponseEntity).\n"
                  + " Expected:\n" + _infoVerifyResponse + "\n"
                  + " Found:\n" + _existingVerifyResponse);
        }
        // Three columns. Here id is expected with notNull true and primary-key position 1, unlike
        // the AUTOINCREMENT ids elsewhere, because its CREATE statement declares it NOT NULL with
        // a separate PRIMARY KEY clause.
        final HashMap<String, TableInfo.Column> _columnsSigningKeys = new HashMap<String, TableInfo.Column>(3);
        _columnsSigningKeys.put("public_key", new TableInfo.Column("public_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSigningKeys.put("private_key", new TableInfo.Column("private_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSigningKeys.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSigningKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSigningKeys = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSigningKeys = new TableInfo("signing_keys", _columnsSigningKeys, _foreignKeysSigningKeys, _indicesSigningKeys);
        final TableInfo _existingSigningKeys = TableInfo.read(_db, "signing_keys");
        if (! _infoSigningKeys.equals(_existingSigningKeys)) {
          return new RoomOpenHelper.ValidationResult(false, "signing_keys(com.evraren.mobile.sdk.data.database.entity.SigningKeys).\n"
                  + " Expected:\n" + _infoSigningKeys + "\n"
                  + " Found:\n" + _existingSigningKeys);
        }
        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsUserInfo.put("common_name", new TableInfo.Column("common_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("id_account", new TableInfo.Column("id_account", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("user_name", new TableInfo.Column("user_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("authorizer_url", new TableInfo.Column("authorizer_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("lockgroup_id", new TableInfo.Column("lockgroup_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfo.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfo = new TableInfo("user_info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        final TableInfo _existingUserInfo = TableInfo.read(_db, "user_info");
        if (! _infoUserInfo.equals(_existingUserInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "user_info(com.evraren.mobile.sdk.data.database.entity.UserInfoEntity).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
        // Two columns: the firmware version is the key at position 1 and token_value is a plain
        // non-null column.
        final HashMap<String, TableInfo.Column> _columnsLockToken = new HashMap<String, TableInfo.Column>(2);
        _columnsLockToken.put("token_value", new TableInfo.Column("token_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockToken.put("min_lock_firmware_version", new TableInfo.Column("min_lock_firmware_version", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLockToken = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLockToken = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLockToken = new TableInfo("lock_token", _columnsLockToken, _foreignKeysLockToken, _indicesLockToken);
        final TableInfo _existingLockToken = TableInfo.read(_db, "lock_token");
        if (! _infoLockToken.equals(_existingLockToken)) {
          return new RoomOpenHelper.ValidationResult(false, "lock_token(com.evraren.mobile.sdk.data.database.entity.LockToken).\n"
                  + " Expected:\n" + _infoLockToken + "\n"
                  + " Found:\n" + _existingLockToken);
        }
        final HashMap<String, TableInfo.Column> _columnsConfirmationRequiredLocks = new HashMap<String, TableInfo.Column>(3);
        _columnsConfirmationRequiredLocks.put("lock_group_id", new TableInfo.Column("lock_group_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfirmationRequiredLocks.put("serial_number", new TableInfo.Column("serial_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConfirmationRequiredLocks.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfirmationRequiredLocks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConfirmationRequiredLocks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConfirmationRequiredLocks = new TableInfo("confirmation_required_locks", _columnsConfirmationRequiredLocks, _foreignKeysConfirmationRequiredLocks, _indicesConfirmationRequiredLocks);
        final TableInfo _existingConfirmationRequiredLocks = TableInfo.read(_db, "confirmation_required_locks");
        if (! _infoConfirmationRequiredLocks.equals(_existingConfirmationRequiredLocks)) {
          return new RoomOpenHelper.ValidationResult(false, "confirmation_required_locks(com.evraren.mobile.sdk.data.database.entity.ConfirmationRequiredLock).\n"
                  + " Expected:\n" + _infoConfirmationRequiredLocks + "\n"
                  + " Found:\n" + _existingConfirmationRequiredLocks);
        }
        final HashMap<String, TableInfo.Column> _columnsLockConfirmationResults = new HashMap<String, TableInfo.Column>(6);
        _columnsLockConfirmationResults.put("lock_group_id", new TableInfo.Column("lock_group_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockConfirmationResults.put("open_event_id", new TableInfo.Column("open_event_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockConfirmationResults.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockConfirmationResults.put("confirmation_type", new TableInfo.Column("confirmation_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockConfirmationResults.put("send_attempt_count", new TableInfo.Column("send_attempt_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockConfirmationResults.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLockConfirmationResults = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLockConfirmationResults = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLockConfirmationResults = new TableInfo("lock_confirmation_results", _columnsLockConfirmationResults, _foreignKeysLockConfirmationResults, _indicesLockConfirmationResults);
        final TableInfo _existingLockConfirmationResults = TableInfo.read(_db, "lock_confirmation_results");
        if (! _infoLockConfirmationResults.equals(_existingLockConfirmationResults)) {
          return new RoomOpenHelper.ValidationResult(false, "lock_confirmation_results(com.evraren.mobile.sdk.data.database.entity.LockConfirmationResult).\n"
                  + " Expected:\n" + _infoLockConfirmationResults + "\n"
                  + " Found:\n" + _existingLockConfirmationResults);
        }
        // The key here is serial_number at position 1 rather than an id column, and both columns
        // must be non-null.
        final HashMap<String, TableInfo.Column> _columnsConditionalOpeningLocks = new HashMap<String, TableInfo.Column>(2);
        _columnsConditionalOpeningLocks.put("serial_number", new TableInfo.Column("serial_number", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConditionalOpeningLocks.put("lock_group_id", new TableInfo.Column("lock_group_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConditionalOpeningLocks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConditionalOpeningLocks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConditionalOpeningLocks = new TableInfo("conditional_opening_locks", _columnsConditionalOpeningLocks, _foreignKeysConditionalOpeningLocks, _indicesConditionalOpeningLocks);
        final TableInfo _existingConditionalOpeningLocks = TableInfo.read(_db, "conditional_opening_locks");
        if (! _infoConditionalOpeningLocks.equals(_existingConditionalOpeningLocks)) {
          return new RoomOpenHelper.ValidationResult(false, "conditional_opening_locks(com.evraren.mobile.sdk.data.database.entity.ConditionalOpeningLock).\n"
                  + " Expected:\n" + _infoConditionalOpeningLocks + "\n"
                  + " Found:\n" + _existingConditionalOpeningLocks);
        }
        // The key here is the text column lock_group_id at position 1, which gives one row per
        // lock group.
        final HashMap<String, TableInfo.Column> _columnsConditionalOpeningData = new HashMap<String, TableInfo.Column>(4);
        _columnsConditionalOpeningData.put("lock_group_id", new TableInfo.Column("lock_group_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConditionalOpeningData.put("agree_time", new TableInfo.Column("agree_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConditionalOpeningData.put("condition_list", new TableInfo.Column("condition_list", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConditionalOpeningData.put("timeout", new TableInfo.Column("timeout", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConditionalOpeningData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConditionalOpeningData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConditionalOpeningData = new TableInfo("conditional_opening_data", _columnsConditionalOpeningData, _foreignKeysConditionalOpeningData, _indicesConditionalOpeningData);
        final TableInfo _existingConditionalOpeningData = TableInfo.read(_db, "conditional_opening_data");
        if (! _infoConditionalOpeningData.equals(_existingConditionalOpeningData)) {
          return new RoomOpenHelper.ValidationResult(false, "conditional_opening_data(com.evraren.mobile.sdk.data.database.entity.ConditionalOpeningDataEntity).\n"
                  + " Expected:\n" + _infoConditionalOpeningData + "\n"
                  + " Found:\n" + _existingConditionalOpeningData);
        }
        // The key here is the TEXT column time, expected at primary-key position 1 and non-null.
        final HashMap<String, TableInfo.Column> _columnsConditionalOpeningDeclined = new HashMap<String, TableInfo.Column>(3);
        _columnsConditionalOpeningDeclined.put("time", new TableInfo.Column("time", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConditionalOpeningDeclined.put("lock_group_id", new TableInfo.Column("lock_group_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConditionalOpeningDeclined.put("serial_number", new TableInfo.Column("serial_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConditionalOpeningDeclined = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConditionalOpeningDeclined = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConditionalOpeningDeclined = new TableInfo("conditional_opening_declined", _columnsConditionalOpeningDeclined, _foreignKeysConditionalOpeningDeclined, _indicesConditionalOpeningDeclined);
        final TableInfo _existingConditionalOpeningDeclined = TableInfo.read(_db, "conditional_opening_declined");
        if (! _infoConditionalOpeningDeclined.equals(_existingConditionalOpeningDeclined)) {
          return new RoomOpenHelper.ValidationResult(false, "conditional_opening_declined(com.evraren.mobile.sdk.data.database.entity.ConditionalOpeningDeclined).\n"
                  + " Expected:\n" + _infoConditionalOpeningDeclined + "\n"
                  + " Found:\n" + _existingConditionalOpeningDeclined);
        }
        // Reached only when all fifteen comparisons matched. RoomOpenHelper then lets the open go
        // on to onOpen.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "971cd167041faf0af04d46752b5922f8", "c090646629fb8585fcce3490eb6a6b76");
    // The file name and context come from the builder's configuration, and the RoomOpenHelper
    // above is installed as the callback that handles create, upgrade and open. A null name gives
    // an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Whichever factory the builder was given, framework or custom, creates the helper, so the
    // callback logic above runs no matter which SQLite implementation backs it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Returns the four auto-migration steps in list order for Room to add to its migration set. The
   * spec map is not consulted, which matches the empty set from getRequiredAutoMigrationSpecs.
   */
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList(new Migration1(),
        new Migration2(),
        new Migration3(),
        new Migration4());
  }

  /**
   * No auto-migration here needs a user-supplied spec, so Room has nothing to require from the
   * builder and the set stays empty.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports it needs. Room
   * uses this to check that the builder supplied every required converter instance before the DAO
   * is used.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each entry uses the DAO interface as the key and the implementation's static list as the
    // value, so a new DAO needs its own entry here for its converters to be checked.
    _typeConvertersMap.put(CertificatePinningDao.class, CertificatePinningDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AckDao.class, AckDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
