/*
 * Builds and serves the SQLite storage for six progress tables on top of Room's RoomDatabase
 * machinery. createOpenHelper wires a RoomOpenHelper delegate that creates, drops and checks the
 * schema, and hands the result to the configured helper factory. When the database opens, the
 * delegate stores the connection in the inherited mDatabase field and starts the invalidation
 * tracker, which watches the same six tables named in createInvalidationTracker. clearAllTables
 * empties every table in one transaction. Each DAO getter builds its DAO lazily, once per database
 * instance, and passes this database to it.
 */
package com.amazon.kfb.install.persistence;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every table name appears in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so adding, renaming or removing a table means
 * editing all five places together.
 */
public final class LeoAppDatabase_Impl extends LeoAppDatabase {
  /**
   * Cached DAO instance, null until its getter first runs. It is volatile so the getter's unlocked
   * read sees a DAO fully built by another thread, which the double-checked lock needs.
   */
  private volatile LockboxProgressDao _lockboxProgressDao;

  /**
   * Lazily built DAO for local_device_progress_table; volatile for the same double-checked reason
   * as the lockbox field.
   */
  private volatile DeviceLocalProgressDao _deviceLocalProgressDao;

  /**
   * Lazily built DAO for job_progress_table; read without a lock first, then set under the lock on
   * this.
   */
  private volatile JobProgressDao _jobProgressDao;

  /**
   * Lazily built DAO for pictor_mini_install_progress_table, following the same volatile
   * double-checked pattern.
   */
  private volatile PictorMiniInstallProgressDao _pictorMiniInstallProgressDao;

  /**
   * Lazily built DAO for pictor_plus_install_progress_table, following the same volatile
   * double-checked pattern.
   */
  private volatile PictorPlusInstallProgressDao _pictorPlusInstallProgressDao;

  /**
   * Lazily built DAO for wallcall_sign_install_progress_table, the only DAO whose name differs
   * from its table's.
   */
  private volatile VirtualCallboxSignInstallProgressDao _virtualCallboxSignInstallProgressDao;

  /**
   * The RoomDatabase base calls this while the database is being set up. The helper it returns
   * owns the real connection, and its callback decides what happens on create, open, upgrade and
   * downgrade.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 34 passed to Delegate is the schema version. On open, RoomOpenHelper compares it with
    // the file's stored version and runs migrations (or the destructive path) when they differ.
    // The two hash strings at the end are checked against what createAllTables writes into
    // room_master_table, so they must change in step with the schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(34) {
      // Runs for a new database file and after dropAllTables during a destructive migration. IF
      // NOT EXISTS keeps each statement harmless if a table is already there.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // One row per job, keyed by jobId. The device progress list is kept as a single non-null
        // TEXT value, not as child rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `job_progress_table` (`jobId` TEXT NOT NULL, `deviceProgressList` TEXT NOT NULL, PRIMARY KEY(`jobId`))");
        // The only table keyed by deviceId and not by jobId. jobId here is not unique, so several
        // device rows can share one job. installationDetailsConfig is the only nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `local_device_progress_table` (`deviceId` TEXT NOT NULL, `deviceSerialNumber` TEXT NOT NULL, `jobId` TEXT NOT NULL, `installationDetailsConfig` TEXT, PRIMARY KEY(`deviceId`))");
        // Flag columns are INTEGER NOT NULL, so every insert must supply them. The nullable TEXT
        // columns may stay empty until that step of the install is reached.
        db.execSQL("CREATE TABLE IF NOT EXISTS `wallcall_sign_install_progress_table` (`jobId` TEXT NOT NULL, `selectedAccessPointId` TEXT, `dsn` TEXT, `acuId` TEXT, `connectivityType` TEXT, `installationDetailsProgress` TEXT NOT NULL, `mountSurface` TEXT, `completeDeviceSetupFlowStarted` INTEGER NOT NULL, `deviceCreatedOnBackend` INTEGER NOT NULL, `plateOnboardedOnBackend` INTEGER NOT NULL, `selectedMountAccessoryTypeCode` TEXT, `selectedMountAccessoryUpc` TEXT, `deviceAccessoryInfoGatheringProgress` TEXT NOT NULL, PRIMARY KEY(`jobId`))");
        // Keyed by jobId, so each job holds at most one row here. setupProgress and
        // accessoryAndImageProgressList must never be null on insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pictor_mini_install_progress_table` (`jobId` TEXT NOT NULL, `selectedAccessPoint` TEXT, `additionalNotes` TEXT, `setupProgress` TEXT NOT NULL, `accessoryAndImageProgressList` TEXT NOT NULL, `completeDeviceSetupFlowStarted` INTEGER NOT NULL, `onboardAvcCompleted` INTEGER NOT NULL, PRIMARY KEY(`jobId`))");
        // Same jobId key as the other install tables. mandatoryImageDataList is nullable while the
        // two other list columns are NOT NULL, and onValidateSchema must mirror that exactly.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pictor_plus_install_progress_table` (`jobId` TEXT NOT NULL, `selectedAccessPoint` TEXT, `dsn` TEXT, `acuId` TEXT, `deviceImageProgressList` TEXT NOT NULL, `accessoryAndImageProgressList` TEXT NOT NULL, `mandatoryImageDataList` TEXT, `additionalNotes` TEXT, `mountCompleted` INTEGER NOT NULL, `completeDeviceSetupFlowStarted` INTEGER NOT NULL, `deviceCreated` INTEGER NOT NULL, `onboardAvcCompleted` INTEGER NOT NULL, PRIMARY KEY(`jobId`))");
        // The widest table, with 28 columns and jobId as key. portId is the only required TEXT
        // column besides jobId and the two image-progress lists; all is-prefixed flags are INTEGER
        // NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `lockbox_progress_table` (`jobId` TEXT NOT NULL, `accessPointId` TEXT, `selectedAccessPointName` TEXT, `dsn` TEXT, `acuId` TEXT, `unlockDeviceAcuId` TEXT, `portId` TEXT NOT NULL, `mountingMethod` TEXT, `isTestUnlockCompleted` INTEGER NOT NULL, `isPhysicalKeyInLockbox` INTEGER NOT NULL, `deviceImageProgressList` TEXT NOT NULL, `accessPointImageUriString` TEXT, `accessPointLocation` TEXT, `isCompleteDeviceSetupFlowStarted` INTEGER NOT NULL, `isAccessPointImageUploaded` INTEGER NOT NULL, `existingDeviceDsn` TEXT, `existingDeviceAcuId` TEXT, `jobImageProgressList` TEXT NOT NULL, `isLockboxReplacementRequested` INTEGER NOT NULL, `isLockboxMissed` INTEGER NOT NULL, `isLockboxDamaged` INTEGER NOT NULL, `isLockboxReplacementNeeded` INTEGER NOT NULL, `isChecklistReached` INTEGER NOT NULL, `isPhysicalKeyReplaced` INTEGER NOT NULL, `isDeviceUpdated` INTEGER NOT NULL, `isAccessPointUpdated` INTEGER NOT NULL, `isDeviceCreated` INTEGER NOT NULL, `isAccessPointCreated` INTEGER NOT NULL, PRIMARY KEY(`jobId`))");
        // Bookkeeping table for the schema identity. dropAllTables and clearAllTables leave it
        // alone, so the stored identity survives both.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row, so running this again overwrites the
        // hash and never duplicates it. The hash must equal the first hash passed to
        // RoomOpenHelper above.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4da1a33019d40ca12f9b0b6ae73b3bf2')");
      }

      // Used only on the destructive path, before createAllTables rebuilds the schema; every row
      // in the six tables is lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // IF EXISTS lets this run on a file where some tables were never created, for example one
        // built at an older version.
        db.execSQL("DROP TABLE IF EXISTS `job_progress_table`");
        db.execSQL("DROP TABLE IF EXISTS `local_device_progress_table`");
        db.execSQL("DROP TABLE IF EXISTS `wallcall_sign_install_progress_table`");
        db.execSQL("DROP TABLE IF EXISTS `pictor_mini_install_progress_table`");
        db.execSQL("DROP TABLE IF EXISTS `pictor_plus_install_progress_table`");
        db.execSQL("DROP TABLE IF EXISTS `lockbox_progress_table`");
        // mCallbacks is the inherited list of callbacks registered on the builder; it can be null
        // when none were added, hence the guard.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks hear about the destructive migration only after all six tables are gone.
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Called once, when the database file is first created. RoomOpenHelper calls it after
      // createAllTables has run, so callbacks see the full schema.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // The index loop with a cached size walks the callbacks in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs each time a connection is opened, after any create or migration step and schema
      // check, so this is where the database becomes usable.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Must be set before the tracker is started, since the base class reads this field for the
        // live connection.
        mDatabase = db;
        // Sets up the tracker's change-log table and triggers on this connection. Without it,
        // observers of the six tables would never be told of writes.
        internalInitInvalidationTracker(db);
        // User onOpen callbacks run last, so they get a connection with the tracker already
        // running.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Called before migrations run. DBUtil.dropFtsSyncTriggers removes Room's FTS content-sync
      // triggers so a migration can change tables freely. No FTS tables are declared here, so none
      // this class creates would match.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Drops triggers only; table data is not touched.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // No work is needed after migrations, since this schema has no FTS triggers to rebuild.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Checks each table in a fixed order, building the expected layout and reading the real one
      // from the file. The first mismatch returns an invalid result at once and skips the
      // remaining tables. RoomOpenHelper treats an invalid result as a failed migration and throws
      // an IllegalStateException carrying this message.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The map's initial capacity is the column count. The table must have exactly these
        // columns, no more and no fewer, for the later equals check to pass.
        final HashMap<String, TableInfo.Column> _columnsJobProgressTable = new HashMap<String, TableInfo.Column>(2);
        // The arguments are column name, declared type, not-null flag, primary-key position (1 for
        // the first key column, 0 for non-key), default value (none) and where the definition came
        // from. jobId is key column 1 and NOT NULL, matching the CREATE statement.
        _columnsJobProgressTable.put("jobId", new TableInfo.Column("jobId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJobProgressTable.put("deviceProgressList", new TableInfo.Column("deviceProgressList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mean the real table must also have none. An index added
        // by hand in a migration would fail validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysJobProgressTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJobProgressTable = new HashSet<TableInfo.Index>(0);
        // The expected layout is assembled from the column map and the two empty sets above.
        final TableInfo _infoJobProgressTable = new TableInfo("job_progress_table", _columnsJobProgressTable, _foreignKeysJobProgressTable, _indicesJobProgressTable);
        // TableInfo.read asks SQLite for the live table's columns, foreign keys and indices. A
        // missing table comes back with no columns, so it fails the comparison below.
        final TableInfo _existingJobProgressTable = TableInfo.read(db, "job_progress_table");
        // equals compares names, types, nullability, key positions, foreign keys and indices.
        // Example: if a migration created deviceProgressList without NOT NULL, the not-null flags
        // differ and validation stops here, before the other five tables are checked.
        if (!_infoJobProgressTable.equals(_existingJobProgressTable)) {
          // The message names the table and its entity class, then prints the expected and found
          // layouts one after the other so the differing column can be spotted.
          return new RoomOpenHelper.ValidationResult(false, "job_progress_table(com.amazon.kfb.install.persistence.proguardexempt.JobProgress).\n"
                  + " Expected:\n" + _infoJobProgressTable + "\n"
                  + " Found:\n" + _existingJobProgressTable);
        }
        // Four columns; here deviceId, not jobId, holds primary-key position 1.
        final HashMap<String, TableInfo.Column> _columnsLocalDeviceProgressTable = new HashMap<String, TableInfo.Column>(4);
        _columnsLocalDeviceProgressTable.put("deviceId", new TableInfo.Column("deviceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDeviceProgressTable.put("deviceSerialNumber", new TableInfo.Column("deviceSerialNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalDeviceProgressTable.put("jobId", new TableInfo.Column("jobId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The false not-null flag matches the nullable installationDetailsConfig in the CREATE
        // statement; if either side changes alone, every open fails.
        _columnsLocalDeviceProgressTable.put("installationDetailsConfig", new TableInfo.Column("installationDetailsConfig", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalDeviceProgressTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalDeviceProgressTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalDeviceProgressTable = new TableInfo("local_device_progress_table", _columnsLocalDeviceProgressTable, _foreignKeysLocalDeviceProgressTable, _indicesLocalDeviceProgressTable);
        final TableInfo _existingLocalDeviceProgressTable = TableInfo.read(db, "local_device_progress_table");
        if (!_infoLocalDeviceProgressTable.equals(_existingLocalDeviceProgressTable)) {
          return new RoomOpenHelper.ValidationResult(false, "local_device_progress_table(com.amazon.kfb.install.persistence.proguardexempt.DeviceLocalProgress).\n"
                  + " Expected:\n" + _infoLocalDeviceProgressTable + "\n"
                  + " Found:\n" + _existingLocalDeviceProgressTable);
        }
        // Thirteen columns expected; the three INTEGER flags must be not-null to match the table
        // definition.
        final HashMap<String, TableInfo.Column> _columnsWallcallSignInstallProgressTable = new HashMap<String, TableInfo.Column>(13);
        _columnsWallcallSignInstallProgressTable.put("jobId", new TableInfo.Column("jobId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallcallSignInstallProgressTable.put("selectedAccessPointId", new TableInfo.Column("selectedAccessPointId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallcallSignInstallProgressTable.put("dsn", new TableInfo.Column("dsn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallcallSignInstallProgressTable.put("acuId", new TableInfo.Column("acuId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallcallSignInstallProgressTable.put("connectivityType", new TableInfo.Column("connectivityType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallcallSignInstallProgressTable.put("installationDetailsProgress", new TableInfo.Column("installationDetailsProgress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallcallSignInstallProgressTable.put("mountSurface", new TableInfo.Column("mountSurface", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallcallSignInstallProgressTable.put("completeDeviceSetupFlowStarted", new TableInfo.Column("completeDeviceSetupFlowStarted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallcallSignInstallProgressTable.put("deviceCreatedOnBackend", new TableInfo.Column("deviceCreatedOnBackend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallcallSignInstallProgressTable.put("plateOnboardedOnBackend", new TableInfo.Column("plateOnboardedOnBackend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallcallSignInstallProgressTable.put("selectedMountAccessoryTypeCode", new TableInfo.Column("selectedMountAccessoryTypeCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallcallSignInstallProgressTable.put("selectedMountAccessoryUpc", new TableInfo.Column("selectedMountAccessoryUpc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWallcallSignInstallProgressTable.put("deviceAccessoryInfoGatheringProgress", new TableInfo.Column("deviceAccessoryInfoGatheringProgress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWallcallSignInstallProgressTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWallcallSignInstallProgressTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWallcallSignInstallProgressTable = new TableInfo("wallcall_sign_install_progress_table", _columnsWallcallSignInstallProgressTable, _foreignKeysWallcallSignInstallProgressTable, _indicesWallcallSignInstallProgressTable);
        final TableInfo _existingWallcallSignInstallProgressTable = TableInfo.read(db, "wallcall_sign_install_progress_table");
        if (!_infoWallcallSignInstallProgressTable.equals(_existingWallcallSignInstallProgressTable)) {
          return new RoomOpenHelper.ValidationResult(false, "wallcall_sign_install_progress_table(com.amazon.kfb.install.persistence.proguardexempt.VirtualCallboxSignInstallProgress).\n"
                  + " Expected:\n" + _infoWallcallSignInstallProgressTable + "\n"
                  + " Found:\n" + _existingWallcallSignInstallProgressTable);
        }
        // Seven columns expected. The column set differs from the plus table, so the two must not
        // share a layout.
        final HashMap<String, TableInfo.Column> _columnsPictorMiniInstallProgressTable = new HashMap<String, TableInfo.Column>(7);
        _columnsPictorMiniInstallProgressTable.put("jobId", new TableInfo.Column("jobId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPictorMiniInstallProgressTable.put("selectedAccessPoint", new TableInfo.Column("selectedAccessPoint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPictorMiniInstallProgressTable.put("additionalNotes", new TableInfo.Column("additionalNotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPictorMiniInstallProgressTable.put("setupProgress", new TableInfo.Column("setupProgress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPictorMiniInstallProgressTable.put("accessoryAndImageProgressList", new TableInfo.Column("accessoryAndImageProgressList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPictorMiniInstallProgressTable.put("completeDeviceSetupFlowStarted", new TableInfo.Column("completeDeviceSetupFlowStarted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPictorMiniInstallProgressTable.put("onboardAvcCompleted", new TableInfo.Column("onboardAvcCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPictorMiniInstallProgressTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPictorMiniInstallProgressTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPictorMiniInstallProgressTable = new TableInfo("pictor_mini_install_progress_table", _columnsPictorMiniInstallProgressTable, _foreignKeysPictorMiniInstallProgressTable, _indicesPictorMiniInstallProgressTable);
        final TableInfo _existingPictorMiniInstallProgressTable = TableInfo.read(db, "pictor_mini_install_progress_table");
        if (!_infoPictorMiniInstallProgressTable.equals(_existingPictorMiniInstallProgressTable)) {
          return new RoomOpenHelper.ValidationResult(false, "pictor_mini_install_progress_table(com.amazon.kfb.install.persistence.proguardexempt.PictorMiniInstallProgress).\n"
                  + " Expected:\n" + _infoPictorMiniInstallProgressTable + "\n"
                  + " Found:\n" + _existingPictorMiniInstallProgressTable);
        }
        // Twelve columns expected. mandatoryImageDataList and additionalNotes are the nullable
        // list and text fields here, alongside the access point and device ids.
        final HashMap<String, TableInfo.Column> _columnsPictorPlusInstallProgressTable = new HashMap<String, TableInfo.Column>(12);
        _columnsPictorPlusInstallProgressTable.put("jobId", new TableInfo.Column("jobId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPictorPlusInstallProgressTable.put("selectedAccessPoint", new TableInfo.Column("selectedAccessPoint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPictorPlusInstallProgressTable.put("dsn", new TableInfo.Column("dsn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPictorPlusInstallProgressTable.put("acuId", new TableInfo.Column("acuId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPictorPlusInstallProgressTable.put("deviceImageProgressList", new TableInfo.Column("deviceImageProgressList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPictorPlusInstallProgressTable.put("accessoryAndImageProgressList", new TableInfo.Column("accessoryAndImageProgressList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPictorPlusInstallProgressTable.put("mandatoryImageDataList", new TableInfo.Column("mandatoryImageDataList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPictorPlusInstallProgressTable.put("additionalNotes", new TableInfo.Column("additionalNotes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPictorPlusInstallProgressTable.put("mountCompleted", new TableInfo.Column("mountCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPictorPlusInstallProgressTable.put("completeDeviceSetupFlowStarted", new TableInfo.Column("completeDeviceSetupFlowStarted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPictorPlusInstallProgressTable.put("deviceCreated", new TableInfo.Column("deviceCreated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPictorPlusInstallProgressTable.put("onboardAvcCompleted", new TableInfo.Column("onboardAvcCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPictorPlusInstallProgressTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPictorPlusInstallProgressTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPictorPlusInstallProgressTable = new TableInfo("pictor_plus_install_progress_table", _columnsPictorPlusInstallProgressTable, _foreignKeysPictorPlusInstallProgressTable, _indicesPictorPlusInstallProgressTable);
        final TableInfo _existingPictorPlusInstallProgressTable = TableInfo.read(db, "pictor_plus_install_progress_table");
        if (!_infoPictorPlusInstallProgressTable.equals(_existingPictorPlusInstallProgressTable)) {
          return new RoomOpenHelper.ValidationResult(false, "pictor_plus_install_progress_table(com.amazon.kfb.install.persistence.proguardexempt.PictorPlusInstallProgress).\n"
                  + " Expected:\n" + _infoPictorPlusInstallProgressTable + "\n"
                  + " Found:\n" + _existingPictorPlusInstallProgressTable);
        }
        // Twenty-eight columns expected, the most of any table. Since this table is checked last,
        // a mismatch here means the other five already matched.
        final HashMap<String, TableInfo.Column> _columnsLockboxProgressTable = new HashMap<String, TableInfo.Column>(28);
        _columnsLockboxProgressTable.put("jobId", new TableInfo.Column("jobId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockboxProgressTable.put("accessPointId", new TableInfo.Column("accessPointId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockboxProgressTable.put("selectedAccessPointName", new TableInfo.Column("selectedAccessPointName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockboxProgressTable.put("dsn", new TableInfo.Column("dsn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockboxProgressTable.put("acuId", new TableInfo.Column("acuId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockboxProgressTable.put("unlockDeviceAcuId", new TableInfo.Column("unlockDeviceAcuId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockboxProgressTable.put("portId", new TableInfo.Column("portId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockboxProgressTable.put("mountingMethod", new TableInfo.Column("mountingMethod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockboxProgressTable.put("isTestUnlockCompleted", new TableInfo.Column("isTestUnlockCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockboxProgressTable.put("isPhysicalKeyInLockbox", new TableInfo.Column("isPhysicalKeyInLockbox", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockboxProgressTable.put("deviceImageProgressList", new TableInfo.Column("deviceImageProgressList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockboxProgressTable.put("accessPointImageUriString", new TableInfo.Column("accessPointImageUriString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockboxProgressTable.put("accessPointLocation", new TableInfo.Column("accessPointLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockboxProgressTable.put("isCompleteDeviceSetupFlowStarted", new TableInfo.Column("isCompleteDeviceSetupFlowStarted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockboxProgressTable.put("isAccessPointImageUploaded", new TableInfo.Column("isAccessPointImageUploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockboxProgressTable.put("existingDeviceDsn", new TableInfo.Column("existingDeviceDsn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockboxProgressTable.put("existingDeviceAcuId", new TableInfo.Column("existingDeviceAcuId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockboxProgressTable.put("jobImageProgressList", new TableInfo.Column("jobImageProgressList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockboxProgressTable.put("isLockboxReplacementRequested", new TableInfo.Column("isLockboxReplacementRequested", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockboxProgressTable.put("isLockboxMissed", new TableInfo.Column("isLockboxMissed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockboxProgressTable.put("isLockboxDamaged", new TableInfo.Column("isLockboxDamaged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockboxProgressTable.put("isLockboxReplacementNeeded", new TableInfo.Column("isLockboxReplacementNeeded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockboxProgressTable.put("isChecklistReached", new TableInfo.Column("isChecklistReached", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockboxProgressTable.put("isPhysicalKeyReplaced", new TableInfo.Column("isPhysicalKeyReplaced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockboxProgressTable.put("isDeviceUpdated", new TableInfo.Column("isDeviceUpdated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockboxProgressTable.put("isAccessPointUpdated", new TableInfo.Column("isAccessPointUpdated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockboxProgressTable.put("isDeviceCreated", new TableInfo.Column("isDeviceCreated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLockboxProgressTable.put("isAccessPointCreated", new TableInfo.Column("isAccessPointCreated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // As with the other tables, no foreign keys or indices are expected.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLockboxProgressTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLockboxProgressTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLockboxProgressTable = new TableInfo("lockbox_progress_table", _columnsLockboxProgressTable, _foreignKeysLockboxProgressTable, _indicesLockboxProgressTable);
        final TableInfo _existingLockboxProgressTable = TableInfo.read(db, "lockbox_progress_table");
        // A failure on this last check still aborts the open, so a partly migrated lockbox table
        // makes the whole database unusable.
        if (!_infoLockboxProgressTable.equals(_existingLockboxProgressTable)) {
          return new RoomOpenHelper.ValidationResult(false, "lockbox_progress_table(com.amazon.kfb.install.persistence.proguardexempt.LockboxProgress).\n"
                  + " Expected:\n" + _infoLockboxProgressTable + "\n"
                  + " Found:\n" + _existingLockboxProgressTable);
        }
        // Reached only when all six tables matched; a null message means no error.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4da1a33019d40ca12f9b0b6ae73b3bf2", "30d1e6c0e88ae2459c92057027489787");
    // configuration.name may be null, which SupportSQLiteOpenHelper treats as an in-memory
    // database. The callback built above is attached so the helper drives create, upgrade and open
    // through it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration picks the SQLite implementation, so this class does not
    // depend on a particular driver.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * The tracker lets observers hear about writes to the listed tables. A table left out of this
   * list would change without anyone being told.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS tables are declared, so there are no shadow-table mappings.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // No database views are declared, so no view maps onto its base tables.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Names must match the CREATE statements exactly, since the tracker installs triggers by table
    // name.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "job_progress_table","local_device_progress_table","wallcall_sign_install_progress_table","pictor_mini_install_progress_table","pictor_plus_install_progress_table","lockbox_progress_table");
  }

  /**
   * Removes every row from all six tables but keeps the tables and room_master_table, so the
   * schema and its identity hash survive. It must run off the main thread.
   */
  @Override
  public void clearAllTables() {
    // The base check throws when called on the main thread, unless the builder allowed main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The try/finally ensures the transaction is always ended, even if a DELETE throws.
    try {
      // All six deletes share one transaction, so either every table is emptied or, on failure,
      // none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `job_progress_table`");
      _db.execSQL("DELETE FROM `local_device_progress_table`");
      _db.execSQL("DELETE FROM `wallcall_sign_install_progress_table`");
      _db.execSQL("DELETE FROM `pictor_mini_install_progress_table`");
      _db.execSQL("DELETE FROM `pictor_plus_install_progress_table`");
      _db.execSQL("DELETE FROM `lockbox_progress_table`");
      // Without this call, endTransaction would roll back the deletes.
      super.setTransactionSuccessful();
    } finally {
      // Commits if marked successful, otherwise rolls back. If an outer transaction is still open,
      // this only ends the nested level.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log pages back into the main file. The cursor is
      // closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so when this call is nested in an outer one,
      // the file is not compacted.
      if (!_db.inTransaction()) {
        // Rebuilds the file to give back the space freed by the deletes.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the type-converter classes its implementation declares. The base
   * class uses this map to check that the converters supplied to the builder cover every DAO.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Holds six entries, one per DAO; a new DAO that needs converters must be added here.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(JobProgressDao.class, JobProgressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeviceLocalProgressDao.class, DeviceLocalProgressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VirtualCallboxSignInstallProgressDao.class, VirtualCallboxSignInstallProgressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PictorMiniInstallProgressDao.class, PictorMiniInstallProgressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PictorPlusInstallProgressDao.class, PictorPlusInstallProgressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LockboxProgressDao.class, LockboxProgressDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * No auto-migration specs are required, so the set is empty.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // A new, empty set is returned each time.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * No automatic migrations exist, so version changes depend on migrations or the destructive
   * fallback set in the configuration.
   */
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // An empty list means Room adds nothing on its own to the migration path.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  /**
   * Double-checked lazy creation: the unlocked read is fast once the DAO exists, and the lock on
   * this ensures that two racing threads share a single instance.
   */
  @Override
  public JobProgressDao getJobProgressDao() {
    // Fast path, with no lock once the field is set; safe only because the field is volatile.
    if (_jobProgressDao != null) {
      return _jobProgressDao;
    } else {
      // All six getters lock on this database object, so building one DAO briefly blocks the first
      // call to any other.
      synchronized(this) {
        // Checked again under the lock, because another thread may have created the DAO between
        // the unlocked read and getting the lock.
        if(_jobProgressDao == null) {
          _jobProgressDao = new JobProgressDao_Impl(this);
        }
        return _jobProgressDao;
      }
    }
  }

  /**
   * Same lazy, locked creation as the job progress getter, for the pictor mini DAO.
   */
  @Override
  public PictorMiniInstallProgressDao getPictorMiniInstallProgressDao() {
    if (_pictorMiniInstallProgressDao != null) {
      return _pictorMiniInstallProgressDao;
    } else {
      synchronized(this) {
        if(_pictorMiniInstallProgressDao == null) {
          _pictorMiniInstallProgressDao = new PictorMiniInstallProgressDao_Impl(this);
        }
        return _pictorMiniInstallProgressDao;
      }
    }
  }

  /**
   * Same lazy, locked creation, returning the DAO that serves
   * wallcall_sign_install_progress_table.
   */
  @Override
  public VirtualCallboxSignInstallProgressDao getVirtualCallboxSignInstallProgressDao() {
    if (_virtualCallboxSignInstallProgressDao != null) {
      return _virtualCallboxSignInstallProgressDao;
    } else {
      synchronized(this) {
        if(_virtualCallboxSignInstallProgressDao == null) {
          _virtualCallboxSignInstallProgressDao = new VirtualCallboxSignInstallProgressDao_Impl(this);
        }
        return _virtualCallboxSignInstallProgressDao;
      }
    }
  }

  /**
   * Same lazy, locked creation, for the DAO over the device-keyed table.
   */
  @Override
  public DeviceLocalProgressDao getDeviceLocalProgressDao() {
    if (_deviceLocalProgressDao != null) {
      return _deviceLocalProgressDao;
    } else {
      synchronized(this) {
        if(_deviceLocalProgressDao == null) {
          _deviceLocalProgressDao = new DeviceLocalProgressDao_Impl(this);
        }
        return _deviceLocalProgressDao;
      }
    }
  }

  /**
   * Same lazy, locked creation, for the lockbox DAO.
   */
  @Override
  public LockboxProgressDao getLockboxProgressDao() {
    if (_lockboxProgressDao != null) {
      return _lockboxProgressDao;
    } else {
      synchronized(this) {
        if(_lockboxProgressDao == null) {
          _lockboxProgressDao = new LockboxProgressDao_Impl(this);
        }
        return _lockboxProgressDao;
      }
    }
  }

  /**
   * Same lazy, locked creation, for the pictor plus DAO, the last of the six accessors.
   */
  @Override
  public PictorPlusInstallProgressDao getPictorPlusInstallProgressDao() {
    if (_pictorPlusInstallProgressDao != null) {
      return _pictorPlusInstallProgressDao;
    } else {
      synchronized(this) {
        if(_pictorPlusInstallProgressDao == null) {
          _pictorPlusInstallProgressDao = new PictorPlusInstallProgressDao_Impl(this);
        }
        return _pictorPlusInstallProgressDao;
      }
    }
  }
}
