/*
 * Stores, updates, deletes and looks up install-progress records in the SQLite table
 * lockbox_install_progress_table through Room. Each public operation returns an RxJava Completable
 * or Single whose database work runs only when it is subscribed. The constructor builds four
 * reusable statements: an insert that skips conflicting rows, an update keyed on jobId, and two
 * deletes. The write methods run their statement inside a database transaction. One
 * JobProgressTypeConverters instance turns the image progress list and the access-point location
 * into text when binding, and back again when reading, so the text that bind writes must be what
 * findByJobId can parse.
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
import com.amazon.kfb.install.persistence.proguardexempt.LockboxInstallProgress;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The adapter fields are declared with raw types, so passing the entity to handle and insert is
 * unchecked; this annotation silences those warnings.
 */
@SuppressWarnings("unchecked")
public final class LockboxInstallProgressDao_Impl implements LockboxInstallProgressDao {
  /**
   * Every statement below is bound to this database, and every write method opens and ends its
   * transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR IGNORE statement; insert() is its only caller.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLockboxInstallProgress;

  /**
   * One converter instance is shared by both bind methods and by findByJobId, so stored text and
   * parsed text go through the same code.
   */
  private final JobProgressTypeConverters __typeConverters = new JobProgressTypeConverters();

  /**
   * Holds the UPDATE statement whose WHERE clause matches on jobId; update() is its only caller.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLockboxInstallProgress;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Creates the adapter objects only; each one supplies its SQL through createQuery when Room
   * first needs that statement.
   */
  public LockboxInstallProgressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLockboxInstallProgress = new EntityInsertionAdapter<LockboxInstallProgress>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE makes SQLite skip, without raising an error, any row that would break a
        // uniqueness or key constraint, so the insert Completable still completes even when
        // nothing was written.
        return "INSERT OR IGNORE INTO `lockbox_install_progress_table` (`jobId`,`selectedAccessPointName`,`dsn`,`acuId`,`portId`,`mountingMethod`,`isTestUnlockCompleted`,`isPhysicalKeyInLockbox`,`deviceImageProgressList`,`accessPointImageUriString`,`accessPointLocation`,`isCompleteDeviceSetupFlowStarted`,`isDeviceCreated`,`accessPointId`,`isAccessPointCreated`,`isAccessPointImageUploaded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders 1 to 16 follow the column order in createQuery. Nullable fields bind NULL.
      // jobId, portId and the converted image list go straight to bindString with no null check,
      // so those values must not be null.
      @Override
      protected void bind(SupportSQLiteStatement stmt, LockboxInstallProgress value) {
        stmt.bindString(1, value.getJobId());
        if (value.getSelectedAccessPointName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSelectedAccessPointName());
        }
        if (value.getDsn() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDsn());
        }
        if (value.getAcuId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAcuId());
        }
        stmt.bindString(5, value.getPortId());
        if (value.getMountingMethod() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMountingMethod());
        }
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0; findByJobId reads any nonzero
        // value back as true.
        _tmp = value.isTestUnlockCompleted() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isPhysicalKeyInLockbox() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final String _tmp_2;
        // The converter's result is bound without a null check, so
        // stringFromMutableImageProgressList must return a non-null string.
        _tmp_2 = __typeConverters.stringFromMutableImageProgressList(value.getDeviceImageProgressList());
        stmt.bindString(9, _tmp_2);
        if (value.getAccessPointImageUriString() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAccessPointImageUriString());
        }
        final String _tmp_3;
        // Unlike the image list, a null result from this converter is allowed and is stored as a
        // NULL column.
        _tmp_3 = __typeConverters.stringFromAccessPointLocation(value.getAccessPointLocation());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_3);
        }
        final int _tmp_4;
        _tmp_4 = value.isCompleteDeviceSetupFlowStarted() ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isDeviceCreated() ? 1 : 0;
        stmt.bindLong(13, _tmp_5);
        if (value.getAccessPointId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAccessPointId());
        }
        final int _tmp_6;
        _tmp_6 = value.isAccessPointCreated() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isAccessPointImageUploaded() ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
      }
    };
    this.__deletionAdapterOfLockboxInstallProgress = new EntityDeletionOrUpdateAdapter<LockboxInstallProgress>(__db) {
      @Override
      protected String createQuery() {
        // jobId appears twice: placeholder 1 sets the column and placeholder 17 selects the row.
        // OR ABORT stops the statement if a constraint is broken. If no row has that jobId,
        // nothing changes and no error is raised.
        return "UPDATE OR ABORT `lockbox_install_progress_table` SET `jobId` = ?,`selectedAccessPointName` = ?,`dsn` = ?,`acuId` = ?,`portId` = ?,`mountingMethod` = ?,`isTestUnlockCompleted` = ?,`isPhysicalKeyInLockbox` = ?,`deviceImageProgressList` = ?,`accessPointImageUriString` = ?,`accessPointLocation` = ?,`isCompleteDeviceSetupFlowStarted` = ?,`isDeviceCreated` = ?,`accessPointId` = ?,`isAccessPointCreated` = ?,`isAccessPointImageUploaded` = ? WHERE `jobId` = ?";
      }

      // Binds positions 1 to 16 exactly as the insert adapter does, with the same non-null rules
      // for jobId, portId and the image list.
      @Override
      protected void bind(SupportSQLiteStatement stmt, LockboxInstallProgress value) {
        stmt.bindString(1, value.getJobId());
        if (value.getSelectedAccessPointName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSelectedAccessPointName());
        }
        if (value.getDsn() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDsn());
        }
        if (value.getAcuId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAcuId());
        }
        stmt.bindString(5, value.getPortId());
        if (value.getMountingMethod() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMountingMethod());
        }
        final int _tmp;
        _tmp = value.isTestUnlockCompleted() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isPhysicalKeyInLockbox() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final String _tmp_2;
        _tmp_2 = __typeConverters.stringFromMutableImageProgressList(value.getDeviceImageProgressList());
        stmt.bindString(9, _tmp_2);
        if (value.getAccessPointImageUriString() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAccessPointImageUriString());
        }
        final String _tmp_3;
        _tmp_3 = __typeConverters.stringFromAccessPointLocation(value.getAccessPointLocation());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_3);
        }
        final int _tmp_4;
        _tmp_4 = value.isCompleteDeviceSetupFlowStarted() ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isDeviceCreated() ? 1 : 0;
        stmt.bindLong(13, _tmp_5);
        if (value.getAccessPointId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAccessPointId());
        }
        final int _tmp_6;
        _tmp_6 = value.isAccessPointCreated() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.isAccessPointImageUploaded() ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
        // The WHERE value is the same jobId that was bound at position 1, so the row's key column
        // keeps its value.
        stmt.bindString(17, value.getJobId());
      }
    };
    // Removes at most the rows whose jobId equals the bound value; deleteByJobId binds that value
    // on each use.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE FROM lockbox_install_progress_table WHERE jobId=?";
        return _query;
      }
    };
    // There is no WHERE clause, so running this statement empties the whole table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        final String _query = "DELETE FROM lockbox_install_progress_table";
        return _query;
      }
    };
  }

  /**
   * Acquires the shared delete statement, binds jobId, runs it in a transaction and then releases
   * it. A jobId that matches no row deletes nothing and still completes. A failure rolls the
   * transaction back and reaches the subscriber as onError.
   */
  @Override
  public Completable deleteByJobId(final String jobId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Each acquire is paired with the release in the outer finally, so the shared statement
        // can be reused even after a failed delete.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        _stmt.bindString(1, jobId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            // This is reached only if the delete did not throw; otherwise endTransaction rolls the
            // work back.
            __db.setTransactionSuccessful();
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteById.release(_stmt);
        }
        return null;
      }
    });
  }

  /**
   * The query is built and jobId is bound when this method is called, not when the Single is
   * subscribed. The Single emits the one matching record, or fails with EmptyResultSetException
   * when there is none.
   */
  @Override
  public Single findByJobId(final String jobId) {
    final String _sql = "SELECT * FROM lockbox_install_progress_table WHERE jobId=? LIMIT 1";
    // Takes a query object with one argument slot from Room's pool. It is given back in finalize
    // rather than after each run, so the same Single can be subscribed more than once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, jobId);
    return RxRoom.createSingle(new Callable<LockboxInstallProgress>() {
      @Override
      public LockboxInstallProgress call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, so column order in the table does not matter.
          // A missing column throws at this point, before any row is read.
          final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
          final int _cursorIndexOfSelectedAccessPointName = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedAccessPointName");
          final int _cursorIndexOfDsn = CursorUtil.getColumnIndexOrThrow(_cursor, "dsn");
          final int _cursorIndexOfAcuId = CursorUtil.getColumnIndexOrThrow(_cursor, "acuId");
          final int _cursorIndexOfPortId = CursorUtil.getColumnIndexOrThrow(_cursor, "portId");
          final int _cursorIndexOfMountingMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "mountingMethod");
          final int _cursorIndexOfIsTestUnlockCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isTestUnlockCompleted");
          final int _cursorIndexOfIsPhysicalKeyInLockbox = CursorUtil.getColumnIndexOrThrow(_cursor, "isPhysicalKeyInLockbox");
          final int _cursorIndexOfDeviceImageProgressList = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceImageProgressList");
          final int _cursorIndexOfAccessPointImageUriString = CursorUtil.getColumnIndexOrThrow(_cursor, "accessPointImageUriString");
          final int _cursorIndexOfAccessPointLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "accessPointLocation");
          final int _cursorIndexOfIsCompleteDeviceSetupFlowStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "isCompleteDeviceSetupFlowStarted");
          final int _cursorIndexOfIsDeviceCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "isDeviceCreated");
          final int _cursorIndexOfAccessPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "accessPointId");
          final int _cursorIndexOfIsAccessPointCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccessPointCreated");
          final int _cursorIndexOfIsAccessPointImageUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isAccessPointImageUploaded");
          final LockboxInstallProgress _result;
          // LIMIT 1 guarantees at most one row, so moveToFirst returning false means no record has
          // this jobId.
          if(_cursor.moveToFirst()) {
            final String _tmpJobId;
            _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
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
            // Any nonzero stored integer counts as true; for example 1 gives true and 0 gives
            // false.
            _tmpIsTestUnlockCompleted = _tmp != 0;
            final boolean _tmpIsPhysicalKeyInLockbox;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPhysicalKeyInLockbox);
            _tmpIsPhysicalKeyInLockbox = _tmp_1 != 0;
            final List<ImageProgress> _tmpDeviceImageProgressList;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfDeviceImageProgressList);
            // There is no isNull check here, so a NULL column would pass null to the converter.
            // This matches the write side, which never stores NULL in this column.
            _tmpDeviceImageProgressList = __typeConverters.stringToMutableImageProgressList(_tmp_2);
            final String _tmpAccessPointImageUriString;
            if (_cursor.isNull(_cursorIndexOfAccessPointImageUriString)) {
              _tmpAccessPointImageUriString = null;
            } else {
              _tmpAccessPointImageUriString = _cursor.getString(_cursorIndexOfAccessPointImageUriString);
            }
            final AccessPointLocation _tmpAccessPointLocation;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfAccessPointLocation)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfAccessPointLocation);
            }
            // A NULL column gives a null location without calling the converter, mirroring how
            // bind stores a null converter result.
            _tmpAccessPointLocation = _tmp_3 == null ? null : __typeConverters.stringToAccessPointLocation(_tmp_3);
            final boolean _tmpIsCompleteDeviceSetupFlowStarted;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsCompleteDeviceSetupFlowStarted);
            _tmpIsCompleteDeviceSetupFlowStarted = _tmp_4 != 0;
            final boolean _tmpIsDeviceCreated;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsDeviceCreated);
            _tmpIsDeviceCreated = _tmp_5 != 0;
            final String _tmpAccessPointId;
            if (_cursor.isNull(_cursorIndexOfAccessPointId)) {
              _tmpAccessPointId = null;
            } else {
              _tmpAccessPointId = _cursor.getString(_cursorIndexOfAccessPointId);
            }
            final boolean _tmpIsAccessPointCreated;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsAccessPointCreated);
            _tmpIsAccessPointCreated = _tmp_6 != 0;
            final boolean _tmpIsAccessPointImageUploaded;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsAccessPointImageUploaded);
            _tmpIsAccessPointImageUploaded = _tmp_7 != 0;
            _result = new LockboxInstallProgress(_tmpJobId,_tmpSelectedAccessPointName,_tmpDsn,_tmpAcuId,_tmpPortId,_tmpMountingMethod,_tmpIsTestUnlockCompleted,_tmpIsPhysicalKeyInLockbox,_tmpDeviceImageProgressList,_tmpAccessPointImageUriString,_tmpAccessPointLocation,_tmpIsCompleteDeviceSetupFlowStarted,_tmpIsDeviceCreated,_tmpAccessPointId,_tmpIsAccessPointCreated,_tmpIsAccessPointImageUploaded);
          }
          else {
            _result = null;
          }
          // An empty result becomes an error instead of a null value, because an RxJava Single
          // cannot emit null. The message includes the SQL text for diagnosis.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed whether the row was built or an exception was thrown partway
          // through.
          _cursor.close();
        }
      }

      // Returns the pooled query once this Callable is garbage-collected, which is when no Single
      // can run it again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the UPDATE adapter for the given record inside a transaction. A record whose jobId
   * matches no row changes nothing and the Completable still completes. A constraint failure
   * aborts, rolls back and reaches the subscriber as onError.
   */
  @Override
  public Completable update(final LockboxInstallProgress lockboxInstallProgress) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfLockboxInstallProgress.handle(lockboxInstallProgress);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Runs the INSERT OR IGNORE adapter inside a transaction. A row that conflicts with an existing
   * one is skipped, so this cannot be used to overwrite a stored record; update() does that.
   */
  @Override
  public Completable insert(final LockboxInstallProgress lockboxInstallProgress) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLockboxInstallProgress.insert(lockboxInstallProgress);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Returns an empty list, meaning the caller supplies no converters from outside; the converters
   * this class uses come from the instance it creates itself.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
