/*
 * Stores and loads LockboxProgress rows in the SQLite table lockbox_progress_table through Room,
 * with jobId identifying a row. Insert and update share one 28-column binding order, with booleans
 * kept as 0/1 integers and lists and the access point location kept as strings through one shared
 * converter instance. Each write returns a cold Completable that does its work inside its own
 * transaction only when subscribed. The read returns a Single that rebuilds one LockboxProgress
 * from a cursor row and fails if none exists. The two delete statements are borrowed from Room's
 * shared-statement pool and released on every call.
 */
package com.amazon.kfb.install.persistence;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.amazon.kfb.install.data.proguardexempt.JobProgressTypeConverters;
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPointLocation;
import com.amazon.kfb.install.persistence.proguardexempt.ImageProgress;
import com.amazon.kfb.install.persistence.proguardexempt.LockboxProgress;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class LockboxProgressDao_Impl implements LockboxProgressDao {
  /**
   * Database handle shared by every adapter and statement in this class; each public operation
   * opens and closes its own transaction on it, so no transaction state is left open between
   * calls.
   */
  private final RoomDatabase __db;

  /**
   * Writes use INSERT OR IGNORE, so a row that breaks a uniqueness or key constraint is skipped
   * and the stored row kept; changing an existing row must go through updateLockboxProgress.
   */
  private final EntityInsertionAdapter<LockboxProgress> __insertionAdapterOfLockboxProgress;

  /**
   * One converter instance serves both bind methods and the read path, so a list or location
   * written here is turned back into objects by the matching method of the same instance.
   */
  private final JobProgressTypeConverters typeConverters = new JobProgressTypeConverters();

  /**
   * Compiled once and reused by deleteLockboxProgress; callers must acquire and release it around
   * each use so concurrent calls don't share bound arguments.
   */
  private final SharedSQLiteStatement __deleteStatementOfDeleteLockboxProgress;

  /**
   * Same acquire/release discipline as the single-row delete, but the statement has no parameters.
   */
  private final SharedSQLiteStatement __deleteStatementOfDeleteAllLockboxProgress;

  /**
   * Handles updateLockboxProgress; its SQL and binds must list the same columns in the same order
   * as the insertion adapter.
   */
  private final EntityDeletionOrUpdateAdapter<LockboxProgress> __updateAdapterOfLockboxProgress;

  /**
   * Only wires adapters and statements to the database; no SQL runs until one of the DAO methods
   * is subscribed to.
   */
  public LockboxProgressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLockboxProgress = new EntityInsertionAdapter<LockboxProgress>(__db) {
      @Override
      protected String createQuery() {
        // The column order here fixes the bind positions 1 to 28 below; adding or moving a column
        // means changing this list, the placeholder count, both bind methods, the UPDATE string
        // and the cursor read together.
        return "INSERT OR IGNORE INTO `lockbox_progress_table` (`jobId`,`accessPointId`,`selectedAccessPointName`,`dsn`,`acuId`,`unlockDeviceAcuId`,`portId`,`mountingMethod`,`isTestUnlockCompleted`,`isPhysicalKeyInLockbox`,`deviceImageProgressList`,`accessPointImageUriString`,`accessPointLocation`,`isCompleteDeviceSetupFlowStarted`,`isAccessPointImageUploaded`,`existingDeviceDsn`,`existingDeviceAcuId`,`jobImageProgressList`,`isLockboxReplacementRequested`,`isLockboxMissed`,`isLockboxDamaged`,`isLockboxReplacementNeeded`,`isChecklistReached`,`isPhysicalKeyReplaced`,`isDeviceUpdated`,`isAccessPointUpdated`,`isDeviceCreated`,`isAccessPointCreated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, LockboxProgress value) {
        // jobId is bound with no null check, so a null here makes bindString throw instead of
        // storing NULL; portId at position 7 follows the same rule.
        stmt.bindString(1, value.getJobId());
        // Nullable text columns bind SQL NULL explicitly, because bindString does not accept a
        // null value.
        if (value.getAccessPointId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccessPointId());
        }
        if (value.getSelectedAccessPointName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSelectedAccessPointName());
        }
        if (value.getDsn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDsn());
        }
        if (value.getAcuId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAcuId());
        }
        if (value.getUnlockDeviceAcuId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUnlockDeviceAcuId());
        }
        stmt.bindString(7, value.getPortId());
        if (value.getMountingMethod() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMountingMethod());
        }
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0; the read path turns any
        // non-zero value back into true.
        _tmp = value.isTestUnlockCompleted() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isPhysicalKeyInLockbox() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        // The device image list is serialized to one string and bound without a null check, so the
        // converter has to return non-null text for whatever list the entity holds.
        final String _tmp_2 = typeConverters.stringFromMutableImageProgressList(value.getDeviceImageProgressList());
        stmt.bindString(11, _tmp_2);
        if (value.getAccessPointImageUriString() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAccessPointImageUriString());
        }
        // Unlike the lists, the location converter's result is checked, so a null result stores
        // SQL NULL and the read path skips the converter for that column.
        final String _tmp_3 = typeConverters.stringFromAccessPointLocation(value.getAccessPointLocation());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_3);
        }
        final int _tmp_4;
        _tmp_4 = value.isCompleteDeviceSetupFlowStarted() ? 1 : 0;
        stmt.bindLong(14, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isAccessPointImageUploaded() ? 1 : 0;
        stmt.bindLong(15, _tmp_5);
        if (value.getExistingDeviceDsn() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getExistingDeviceDsn());
        }
        if (value.getExistingDeviceAcuId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getExistingDeviceAcuId());
        }
        // The job image list goes through a different converter method than the device list, and
        // the read path uses the matching stringToImageProgressList.
        final String _tmp_6 = typeConverters.stringFromImageProgressList(value.getJobImageProgressList());
        stmt.bindString(18, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isLockboxReplacementRequested() ? 1 : 0;
        stmt.bindLong(19, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isLockboxMissed() ? 1 : 0;
        stmt.bindLong(20, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isLockboxDamaged() ? 1 : 0;
        stmt.bindLong(21, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.isLockboxReplacementNeeded() ? 1 : 0;
        stmt.bindLong(22, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.isChecklistReached() ? 1 : 0;
        stmt.bindLong(23, _tmp_11);
        final int _tmp_12;
        _tmp_12 = value.isPhysicalKeyReplaced() ? 1 : 0;
        stmt.bindLong(24, _tmp_12);
        final int _tmp_13;
        _tmp_13 = value.isDeviceUpdated() ? 1 : 0;
        stmt.bindLong(25, _tmp_13);
        final int _tmp_14;
        _tmp_14 = value.isAccessPointUpdated() ? 1 : 0;
        stmt.bindLong(26, _tmp_14);
        final int _tmp_15;
        _tmp_15 = value.isDeviceCreated() ? 1 : 0;
        stmt.bindLong(27, _tmp_15);
        final int _tmp_16;
        _tmp_16 = value.isAccessPointCreated() ? 1 : 0;
        stmt.bindLong(28, _tmp_16);
      }
    };
    // Removes the row or rows whose jobId equals the single bound argument; no matching row
    // deletes nothing without error.
    this.__deleteStatementOfDeleteLockboxProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lockbox_progress_table WHERE jobId=?";
        return _query;
      }
    };
    // Clears the whole table; there is no WHERE clause and no argument to bind.
    this.__deleteStatementOfDeleteAllLockboxProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM lockbox_progress_table";
        return _query;
      }
    };
    this.__updateAdapterOfLockboxProgress = new EntityDeletionOrUpdateAdapter<LockboxProgress>(__db) {
      @Override
      protected String createQuery() {
        // UPDATE OR ABORT rewrites every column of the row matched by jobId; a constraint conflict
        // aborts the statement and throws, which rolls back the caller's transaction.
        return "UPDATE OR ABORT `lockbox_progress_table` SET `jobId` = ?,`accessPointId` = ?,`selectedAccessPointName` = ?,`dsn` = ?,`acuId` = ?,`unlockDeviceAcuId` = ?,`portId` = ?,`mountingMethod` = ?,`isTestUnlockCompleted` = ?,`isPhysicalKeyInLockbox` = ?,`deviceImageProgressList` = ?,`accessPointImageUriString` = ?,`accessPointLocation` = ?,`isCompleteDeviceSetupFlowStarted` = ?,`isAccessPointImageUploaded` = ?,`existingDeviceDsn` = ?,`existingDeviceAcuId` = ?,`jobImageProgressList` = ?,`isLockboxReplacementRequested` = ?,`isLockboxMissed` = ?,`isLockboxDamaged` = ?,`isLockboxReplacementNeeded` = ?,`isChecklistReached` = ?,`isPhysicalKeyReplaced` = ?,`isDeviceUpdated` = ?,`isAccessPointUpdated` = ?,`isDeviceCreated` = ?,`isAccessPointCreated` = ? WHERE `jobId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, LockboxProgress value) {
        // Positions 1 to 28 are bound exactly as in the insertion adapter, so a change to one bind
        // method must be copied to the other.
        stmt.bindString(1, value.getJobId());
        if (value.getAccessPointId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccessPointId());
        }
        if (value.getSelectedAccessPointName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSelectedAccessPointName());
        }
        if (value.getDsn() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDsn());
        }
        if (value.getAcuId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAcuId());
        }
        if (value.getUnlockDeviceAcuId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUnlockDeviceAcuId());
        }
        stmt.bindString(7, value.getPortId());
        if (value.getMountingMethod() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMountingMethod());
        }
        final int _tmp;
        _tmp = value.isTestUnlockCompleted() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isPhysicalKeyInLockbox() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        final String _tmp_2 = typeConverters.stringFromMutableImageProgressList(value.getDeviceImageProgressList());
        stmt.bindString(11, _tmp_2);
        if (value.getAccessPointImageUriString() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAccessPointImageUriString());
        }
        final String _tmp_3 = typeConverters.stringFromAccessPointLocation(value.getAccessPointLocation());
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_3);
        }
        final int _tmp_4;
        _tmp_4 = value.isCompleteDeviceSetupFlowStarted() ? 1 : 0;
        stmt.bindLong(14, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isAccessPointImageUploaded() ? 1 : 0;
        stmt.bindLong(15, _tmp_5);
        if (value.getExistingDeviceDsn() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getExistingDeviceDsn());
        }
        if (value.getExistingDeviceAcuId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getExistingDeviceAcuId());
        }
        final String _tmp_6 = typeConverters.stringFromImageProgressList(value.getJobImageProgressList());
        stmt.bindString(18, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isLockboxReplacementRequested() ? 1 : 0;
        stmt.bindLong(19, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.isLockboxMissed() ? 1 : 0;
        stmt.bindLong(20, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.isLockboxDamaged() ? 1 : 0;
        stmt.bindLong(21, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.isLockboxReplacementNeeded() ? 1 : 0;
        stmt.bindLong(22, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.isChecklistReached() ? 1 : 0;
        stmt.bindLong(23, _tmp_11);
        final int _tmp_12;
        _tmp_12 = value.isPhysicalKeyReplaced() ? 1 : 0;
        stmt.bindLong(24, _tmp_12);
        final int _tmp_13;
        _tmp_13 = value.isDeviceUpdated() ? 1 : 0;
        stmt.bindLong(25, _tmp_13);
        final int _tmp_14;
        _tmp_14 = value.isAccessPointUpdated() ? 1 : 0;
        stmt.bindLong(26, _tmp_14);
        final int _tmp_15;
        _tmp_15 = value.isDeviceCreated() ? 1 : 0;
        stmt.bindLong(27, _tmp_15);
        final int _tmp_16;
        _tmp_16 = value.isAccessPointCreated() ? 1 : 0;
        stmt.bindLong(28, _tmp_16);
        // Position 29 is the WHERE key, filled with the same jobId as position 1, so jobId is
        // rewritten to its own value and a row can't be moved to a different jobId through an
        // update.
        stmt.bindString(29, value.getJobId());
      }
    };
  }

  @Override
  public Completable insertLockboxProgress(final LockboxProgress lockboxProgress) {
    // fromCallable defers the insert until subscription and runs it again on every subscription;
    // no scheduler is set here, so it runs on whatever thread subscribes.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached; if insert throws, the transaction rolls back and the exception reaches the
        // subscriber as an error.
        __db.beginTransaction();
        try {
          __insertionAdapterOfLockboxProgress.insert(lockboxProgress);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<LockboxProgress> getLockboxProgress(final String jobId) {
    // LIMIT 1 keeps at most one row even if several rows shared a jobId.
    final String _sql = "SELECT * FROM lockbox_progress_table WHERE jobId=? LIMIT 1";
    // The query object comes from Room's pool with room for one argument and is given back in
    // finalize below, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // jobId is bound once when this method is called, so every subscription to the returned Single
    // queries that same job.
    _statement.bindString(_argIndex, jobId);
    // createSingle runs the callable on each subscription, so a Single kept and re-subscribed
    // reads the current row each time.
    return RxRoom.createSingle(new Callable<LockboxProgress>() {
      @Override
      public LockboxProgress call() throws Exception {
        // The cursor is opened directly on the database without starting a transaction; it is
        // closed in the finally block on every path.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the table's physical column order doesn't matter; a
          // missing column makes getColumnIndexOrThrow throw and the Single fails.
          final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
          final int _cursorIndexOfAccessPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "accessPointId");
          final int _cursorIndexOfSelectedAccessPointName = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedAccessPointName");
          final int _cursorIndexOfDsn = CursorUtil.getColumnIndexOrThrow(_cursor, "dsn");
          final int _cursorIndexOfAcuId = CursorUtil.getColumnIndexOrThrow(_cursor, "acuId");
          final int _cursorIndexOfUnlockDeviceAcuId = CursorUtil.getColumnIndexOrThrow(_cursor, "unlockDeviceAcuId");
          final int _cursorIndexOfPortId = CursorUtil.getColumnIndexOrThrow(_cursor, "portId");
          final int _cursorIndexOfMountingMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "mountingMethod");
          final int _cursorIndexOfIsTestUnlockCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isTestUnlockCompleted");
          final int _cursorIndexOfIsPhysicalKeyInLockbox = CursorUtil.getColumnIndexOrThrow(_cursor, "isPhysicalKeyInLockbox");
          final int _cursorIndexOfDeviceImageProgressList = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceImageProgressList");
          final int _cursorIndexOfAccessPointImageUriString = CursorUtil.getColumnIndexOrThrow(_cursor, "accessPointImageUriString");
          final int _cursorIndexOfAccessPointLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "accessPointLocation");
          final int _cursorIndexOfIsCompleteDeviceSetupFlowStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompleteDeviceSetupFlowStarted");
          final int _cursorIndexOfIsAccessPointImageUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccessPointImageUploaded");
          final int _cursorIndexOfExistingDeviceDsn = CursorUtil.getColumnIndexOrThrow(_cursor, "existingDeviceDsn");
          final int _cursorIndexOfExistingDeviceAcuId = CursorUtil.getColumnIndexOrThrow(_cursor, "existingDeviceAcuId");
          final int _cursorIndexOfJobImageProgressList = CursorUtil.getColumnIndexOrThrow(_cursor, "jobImageProgressList");
          final int _cursorIndexOfIsLockboxReplacementRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "isLockboxReplacementRequested");
          final int _cursorIndexOfIsLockboxMissed = CursorUtil.getColumnIndexOrThrow(_cursor, "isLockboxMissed");
          final int _cursorIndexOfIsLockboxDamaged = CursorUtil.getColumnIndexOrThrow(_cursor, "isLockboxDamaged");
          final int _cursorIndexOfIsLockboxReplacementNeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "isLockboxReplacementNeeded");
          final int _cursorIndexOfIsChecklistReached = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecklistReached");
          final int _cursorIndexOfIsPhysicalKeyReplaced = CursorUtil.getColumnIndexOrThrow(_cursor, "isPhysicalKeyReplaced");
          final int _cursorIndexOfIsDeviceUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeviceUpdated");
          final int _cursorIndexOfIsAccessPointUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccessPointUpdated");
          final int _cursorIndexOfIsDeviceCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeviceCreated");
          final int _cursorIndexOfIsAccessPointCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccessPointCreated");
          final LockboxProgress _result;
          // moveToFirst returns false on an empty result, which leaves _result null and leads to
          // the exception below.
          if(_cursor.moveToFirst()) {
            final String _tmpJobId;
            // jobId and portId (read further down) are taken without an isNull check, matching the
            // insert side where they are always bound as text.
            _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
            final String _tmpAccessPointId;
            if (_cursor.isNull(_cursorIndexOfAccessPointId)) {
              _tmpAccessPointId = null;
            } else {
              _tmpAccessPointId = _cursor.getString(_cursorIndexOfAccessPointId);
            }
            final String _tmpSelectedAccessPointName;
            if (_cursor.isNull(_cursorIndexOfSelectedAccessPointName)) {
              _tmpSelectedAccessPointName = null;
            } else {
              _tmpSelectedAccessPointName = _cursor.getString(_cursorIndexOfSelectedAccessPointName);
            }
            final String _tmpDsn;
            if (_cursor.isNull(_cursorIndexOfDsn)) {
              _tmpDsn = null;
            } else {
              _tmpDsn = _cursor.getString(_cursorIndexOfDsn);
            }
            final String _tmpAcuId;
            if (_cursor.isNull(_cursorIndexOfAcuId)) {
              _tmpAcuId = null;
            } else {
              _tmpAcuId = _cursor.getString(_cursorIndexOfAcuId);
            }
            final String _tmpUnlockDeviceAcuId;
            if (_cursor.isNull(_cursorIndexOfUnlockDeviceAcuId)) {
              _tmpUnlockDeviceAcuId = null;
            } else {
              _tmpUnlockDeviceAcuId = _cursor.getString(_cursorIndexOfUnlockDeviceAcuId);
            }
            final String _tmpPortId;
            _tmpPortId = _cursor.getString(_cursorIndexOfPortId);
            final String _tmpMountingMethod;
            if (_cursor.isNull(_cursorIndexOfMountingMethod)) {
              _tmpMountingMethod = null;
            } else {
              _tmpMountingMethod = _cursor.getString(_cursorIndexOfMountingMethod);
            }
            final boolean _tmpIsTestUnlockCompleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsTestUnlockCompleted);
            // Any non-zero value counts as true, so a stored 2 would read back as true and a
            // stored 0 as false.
            _tmpIsTestUnlockCompleted = _tmp != 0;
            final boolean _tmpIsPhysicalKeyInLockbox;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPhysicalKeyInLockbox);
            _tmpIsPhysicalKeyInLockbox = _tmp_1 != 0;
            final List<ImageProgress> _tmpDeviceImageProgressList;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfDeviceImageProgressList);
            // The device list string is handed to the converter with no null check, so a NULL in
            // this column goes straight into stringToMutableImageProgressList.
            _tmpDeviceImageProgressList = typeConverters.stringToMutableImageProgressList(_tmp_2);
            final String _tmpAccessPointImageUriString;
            if (_cursor.isNull(_cursorIndexOfAccessPointImageUriString)) {
              _tmpAccessPointImageUriString = null;
            } else {
              _tmpAccessPointImageUriString = _cursor.getString(_cursorIndexOfAccessPointImageUriString);
            }
            final AccessPointLocation _tmpAccessPointLocation;
            final String _tmp_3;
            // A NULL location column gives a null AccessPointLocation without calling the
            // converter, mirroring the null binding on the write side.
            if (_cursor.isNull(_cursorIndexOfAccessPointLocation)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAccessPointLocation);
            }
            if (_tmp_3 == null) {
              _tmpAccessPointLocation = null;
            } else {
              _tmpAccessPointLocation = typeConverters.stringToAccessPointLocation(_tmp_3);
            }
            final boolean _tmpIsCompleteDeviceSetupFlowStarted;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsCompleteDeviceSetupFlowStarted);
            _tmpIsCompleteDeviceSetupFlowStarted = _tmp_4 != 0;
            final boolean _tmpIsAccessPointImageUploaded;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsAccessPointImageUploaded);
            _tmpIsAccessPointImageUploaded = _tmp_5 != 0;
            final String _tmpExistingDeviceDsn;
            if (_cursor.isNull(_cursorIndexOfExistingDeviceDsn)) {
              _tmpExistingDeviceDsn = null;
            } else {
              _tmpExistingDeviceDsn = _cursor.getString(_cursorIndexOfExistingDeviceDsn);
            }
            final String _tmpExistingDeviceAcuId;
            if (_cursor.isNull(_cursorIndexOfExistingDeviceAcuId)) {
              _tmpExistingDeviceAcuId = null;
            } else {
              _tmpExistingDeviceAcuId = _cursor.getString(_cursorIndexOfExistingDeviceAcuId);
            }
            final List<ImageProgress> _tmpJobImageProgressList;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfJobImageProgressList);
            // Read with stringToImageProgressList, the counterpart of the
            // stringFromImageProgressList used when writing this column.
            _tmpJobImageProgressList = typeConverters.stringToImageProgressList(_tmp_6);
            final boolean _tmpIsLockboxReplacementRequested;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsLockboxReplacementRequested);
            _tmpIsLockboxReplacementRequested = _tmp_7 != 0;
            final boolean _tmpIsLockboxMissed;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsLockboxMissed);
            _tmpIsLockboxMissed = _tmp_8 != 0;
            final boolean _tmpIsLockboxDamaged;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsLockboxDamaged);
            _tmpIsLockboxDamaged = _tmp_9 != 0;
            final boolean _tmpIsLockboxReplacementNeeded;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsLockboxReplacementNeeded);
            _tmpIsLockboxReplacementNeeded = _tmp_10 != 0;
            final boolean _tmpIsChecklistReached;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsChecklistReached);
            _tmpIsChecklistReached = _tmp_11 != 0;
            final boolean _tmpIsPhysicalKeyReplaced;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfIsPhysicalKeyReplaced);
            _tmpIsPhysicalKeyReplaced = _tmp_12 != 0;
            final boolean _tmpIsDeviceUpdated;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsDeviceUpdated);
            _tmpIsDeviceUpdated = _tmp_13 != 0;
            final boolean _tmpIsAccessPointUpdated;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsAccessPointUpdated);
            _tmpIsAccessPointUpdated = _tmp_14 != 0;
            final boolean _tmpIsDeviceCreated;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsDeviceCreated);
            _tmpIsDeviceCreated = _tmp_15 != 0;
            final boolean _tmpIsAccessPointCreated;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfIsAccessPointCreated);
            _tmpIsAccessPointCreated = _tmp_16 != 0;
            // Arguments are passed by position, so their order must match the LockboxProgress
            // constructor exactly, with the two image lists as the 11th and 18th arguments.
            _result = new LockboxProgress(_tmpJobId,_tmpAccessPointId,_tmpSelectedAccessPointName,_tmpDsn,_tmpAcuId,_tmpUnlockDeviceAcuId,_tmpPortId,_tmpMountingMethod,_tmpIsTestUnlockCompleted,_tmpIsPhysicalKeyInLockbox,_tmpDeviceImageProgressList,_tmpAccessPointImageUriString,_tmpAccessPointLocation,_tmpIsCompleteDeviceSetupFlowStarted,_tmpIsAccessPointImageUploaded,_tmpExistingDeviceDsn,_tmpExistingDeviceAcuId,_tmpJobImageProgressList,_tmpIsLockboxReplacementRequested,_tmpIsLockboxMissed,_tmpIsLockboxDamaged,_tmpIsLockboxReplacementNeeded,_tmpIsChecklistReached,_tmpIsPhysicalKeyReplaced,_tmpIsDeviceUpdated,_tmpIsAccessPointUpdated,_tmpIsDeviceCreated,_tmpIsAccessPointCreated);
          } else {
            _result = null;
          }
          // A missing row is turned into EmptyResultSetException, so the Single fails with an
          // error instead of emitting null, which RxJava Single does not allow.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled query is released only when the callable is garbage collected, which keeps it
      // usable for every re-subscription of the same Single.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Completable deleteLockboxProgress(final String jobId) {
    // Like the insert, the delete runs only on subscription and again on each subscription, on the
    // subscriber's thread.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The shared statement is acquired and bound before the transaction starts; the outer
        // finally releases it even if beginTransaction or the delete throws.
        final SupportSQLiteStatement _stmt = __deleteStatementOfDeleteLockboxProgress.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, jobId);
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows is discarded, so deleting a jobId that has no row
            // completes normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __deleteStatementOfDeleteLockboxProgress.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteAllLockboxProgress() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Same acquire, transaction and release order as the single-row delete, with nothing to
        // bind.
        final SupportSQLiteStatement _stmt = __deleteStatementOfDeleteAllLockboxProgress.acquire();
        try {
          __db.beginTransaction();
          try {
            // An already empty table still completes normally, since the affected-row count is
            // ignored.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __deleteStatementOfDeleteAllLockboxProgress.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateLockboxProgress(final LockboxProgress lockboxProgress) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the UPDATE for this entity; its affected-row count is discarded, so
          // updating a job that was never inserted completes normally and stores nothing.
          __updateAdapterOfLockboxProgress.handle(lockboxProgress);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * The DAO asks Room for no extra type converters because it builds its own
   * JobProgressTypeConverters instance above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
