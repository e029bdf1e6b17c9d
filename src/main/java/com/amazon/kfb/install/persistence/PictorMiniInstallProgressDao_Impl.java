/*
 * Stores one install-progress row per job in a SQLite table through Room and exposes each read or
 * write as an RxJava Single or Completable that does its work when subscribed. Access point, setup
 * progress and the accessory/image list go through one JobProgressTypeConverters instance, turned
 * into text on write and back on read, while the two flags are stored as 1 or 0. Insert and update
 * bind the same seven columns in the same order, and update binds jobId once more as its WHERE
 * key. Each write runs in its own transaction on the shared RoomDatabase, and the two deletes
 * reuse prepared statements that are acquired and released around each run.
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
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint;
import com.amazon.kfb.install.persistence.proguardexempt.AccessoryAndImageProgress;
import com.amazon.kfb.install.persistence.proguardexempt.PictorMiniInstallProgress;
import com.amazon.kfb.install.persistence.proguardexempt.PictorMiniSetupProgress;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PictorMiniInstallProgressDao_Impl implements PictorMiniInstallProgressDao {
  // Database that every query, statement and transaction here runs against; each adapter and
  // shared statement is built on it too.
  private final RoomDatabase __db;

  // With OR IGNORE, an insert that breaks a constraint, such as a row whose key already exists, is
  // skipped without error, so the returned Completable still completes and the stored row stays as
  // it was.
  private final EntityInsertionAdapter<PictorMiniInstallProgress> __insertionAdapterOfPictorMiniInstallProgress;

  // With OR ABORT, a constraint violation aborts the statement and the exception fails the update
  // Completable; a jobId that matches no row changes nothing and raises no error.
  private final EntityDeletionOrUpdateAdapter<PictorMiniInstallProgress> __updateAdapterOfPictorMiniInstallProgress;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPictorMiniInstallProgress;

  private final SharedSQLiteStatement __preparedStmtOfDeletePictorMiniInstallProgress;

  // One converter instance serves both directions, so text written by the bind methods must be
  // what the read path in getPictorMiniInstallProgress can parse back.
  private final JobProgressTypeConverters __jobProgressTypeConverters = new JobProgressTypeConverters();

  public PictorMiniInstallProgressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPictorMiniInstallProgress = new EntityInsertionAdapter<PictorMiniInstallProgress>(__db) {
      @Override
      protected String createQuery() {
        // Placeholder order here must match the bind indices 1 to 7 below; moving a column in one
        // place without the other would write values into the wrong columns.
        return "INSERT OR IGNORE INTO `pictor_mini_install_progress_table` (`jobId`,`selectedAccessPoint`,`additionalNotes`,`setupProgress`,`accessoryAndImageProgressList`,`completeDeviceSetupFlowStarted`,`onboardAvcCompleted`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PictorMiniInstallProgress value) {
        stmt.bindString(1, value.getJobId());
        // A null access point converts to null and is stored as SQL NULL, which the read path
        // turns back into a null AccessPoint.
        final String _tmp = __jobProgressTypeConverters.stringFromAccessPoint(value.getSelectedAccessPoint());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getAdditionalNotes() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAdditionalNotes());
        }
        // Setup progress and the list are bound with no null branch, so their converters have to
        // return non-null text for the insert to bind.
        final String _tmp_1 = __jobProgressTypeConverters.stringFromPictorMiniSetupProgress(value.getSetupProgress());
        stmt.bindString(4, _tmp_1);
        final String _tmp_2 = __jobProgressTypeConverters.stringFromAccessoryImageProgressList(value.getAccessoryAndImageProgressList());
        stmt.bindString(5, _tmp_2);
        // Booleans become 1 or 0; the read path treats any nonzero value as true.
        final int _tmp_3 = value.getCompleteDeviceSetupFlowStarted() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        final int _tmp_4 = value.getOnboardAvcCompleted() ? 1 : 0;
        stmt.bindLong(7, _tmp_4);
      }
    };
    this.__updateAdapterOfPictorMiniInstallProgress = new EntityDeletionOrUpdateAdapter<PictorMiniInstallProgress>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `pictor_mini_install_progress_table` SET `jobId` = ?,`selectedAccessPoint` = ?,`additionalNotes` = ?,`setupProgress` = ?,`accessoryAndImageProgressList` = ?,`completeDeviceSetupFlowStarted` = ?,`onboardAvcCompleted` = ? WHERE `jobId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PictorMiniInstallProgress value) {
        stmt.bindString(1, value.getJobId());
        final String _tmp = __jobProgressTypeConverters.stringFromAccessPoint(value.getSelectedAccessPoint());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getAdditionalNotes() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAdditionalNotes());
        }
        final String _tmp_1 = __jobProgressTypeConverters.stringFromPictorMiniSetupProgress(value.getSetupProgress());
        stmt.bindString(4, _tmp_1);
        final String _tmp_2 = __jobProgressTypeConverters.stringFromAccessoryImageProgressList(value.getAccessoryAndImageProgressList());
        stmt.bindString(5, _tmp_2);
        final int _tmp_3 = value.getCompleteDeviceSetupFlowStarted() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        final int _tmp_4 = value.getOnboardAvcCompleted() ? 1 : 0;
        stmt.bindLong(7, _tmp_4);
        // Index 8 is the WHERE key and takes the same jobId as the SET value, so an update never
        // renames a row; it can only change the row whose key equals the object's jobId.
        stmt.bindString(8, value.getJobId());
      }
    };
    this.__preparedStmtOfDeleteAllPictorMiniInstallProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every job's progress is removed.
        final String _query = "DELETE FROM pictor_mini_install_progress_table";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePictorMiniInstallProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is bound to the caller's jobId on each run in
        // deletePictorMiniInstallProgress.
        final String _query = "DELETE FROM pictor_mini_install_progress_table WHERE jobId=?";
        return _query;
      }
    };
  }

  @Override
  public Single<PictorMiniInstallProgress> getPictorMiniInstallProgress(final String jobId) {
    final String _sql = "SELECT * FROM pictor_mini_install_progress_table WHERE jobId=? LIMIT 1";
    // The jobId is bound when this method is called, not at subscription, so every subscriber to
    // the returned Single queries the same job.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, jobId);
    // Each subscription runs the callable again and reads the current row, so the Single reflects
    // the table at subscribe time.
    return RxRoom.createSingle(new Callable<PictorMiniInstallProgress>() {
      @Override
      public PictorMiniInstallProgress call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, and a missing column throws, which fails the Single
          // instead of reading a wrong index.
          final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
          final int _cursorIndexOfSelectedAccessPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedAccessPoint");
          final int _cursorIndexOfAdditionalNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalNotes");
          final int _cursorIndexOfSetupProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "setupProgress");
          final int _cursorIndexOfAccessoryAndImageProgressList = CursorUtil.getColumnIndexOrThrow(_cursor, "accessoryAndImageProgressList");
          final int _cursorIndexOfCompleteDeviceSetupFlowStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "completeDeviceSetupFlowStarted");
          final int _cursorIndexOfOnboardAvcCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "onboardAvcCompleted");
          final PictorMiniInstallProgress _result;
          // Only the first row is mapped; with LIMIT 1 there is at most one, and an empty cursor
          // leaves the result null.
          if (_cursor.moveToFirst()) {
            final String _tmpJobId;
            _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
            final AccessPoint _tmpSelectedAccessPoint;
            final String _tmp;
            // Nullable columns are checked with isNull before reading; setup progress and the list
            // below are read directly and handed to the converters.
            if (_cursor.isNull(_cursorIndexOfSelectedAccessPoint)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSelectedAccessPoint);
            }
            _tmpSelectedAccessPoint = _tmp == null ? null : __jobProgressTypeConverters.stringToAccessPoint(_tmp);
            final String _tmpAdditionalNotes;
            if (_cursor.isNull(_cursorIndexOfAdditionalNotes)) {
              _tmpAdditionalNotes = null;
            } else {
              _tmpAdditionalNotes = _cursor.getString(_cursorIndexOfAdditionalNotes);
            }
            final PictorMiniSetupProgress _tmpSetupProgress;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfSetupProgress);
            _tmpSetupProgress = __jobProgressTypeConverters.stringToPictorMiniSetupProgress(_tmp_1);
            final List<AccessoryAndImageProgress> _tmpAccessoryAndImageProgressList;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfAccessoryAndImageProgressList);
            _tmpAccessoryAndImageProgressList = __jobProgressTypeConverters.stringToAccessoryImageProgressList(_tmp_2);
            final boolean _tmpCompleteDeviceSetupFlowStarted;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfCompleteDeviceSetupFlowStarted);
            // Any nonzero stored value counts as true, so 1 becomes true and 0 becomes false.
            _tmpCompleteDeviceSetupFlowStarted = _tmp_3 != 0;
            final boolean _tmpOnboardAvcCompleted;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfOnboardAvcCompleted);
            _tmpOnboardAvcCompleted = _tmp_4 != 0;
            _result = new PictorMiniInstallProgress(_tmpJobId,_tmpSelectedAccessPoint,_tmpAdditionalNotes,_tmpSetupProgress,_tmpAccessoryAndImageProgressList,_tmpCompleteDeviceSetupFlowStarted,_tmpOnboardAvcCompleted);
          } else {
            _result = null;
          }
          // When nothing matches, for example a jobId that was never inserted or was deleted,
          // subscribers get an EmptyResultSetException through onError, because a Single cannot
          // emit null.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor whether mapping succeeds or a converter or column
          // lookup throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query is released when the callable is finalized rather than after each run,
        // so repeated subscriptions can keep reusing it.
        _statement.release();
      }
    });
  }

  @Override
  public Completable insertPictorMiniInstallProgress(final PictorMiniInstallProgress pictorMiniInstallProgress) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The insert commits only if setTransactionSuccessful is reached; if the insert throws,
        // endTransaction rolls back and the exception fails the Completable.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPictorMiniInstallProgress.insert(pictorMiniInstallProgress);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteAllPictorMiniInstallProgress() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The shared statement is released in the outer finally, so it goes back even when the
        // transaction or the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPictorMiniInstallProgress.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllPictorMiniInstallProgress.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deletePictorMiniInstallProgress(final String jobId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePictorMiniInstallProgress.acquire();
        // Binding happens on every run because the acquired statement is shared and may still hold
        // an earlier jobId.
        _stmt.bindString(1, jobId);
        try {
          __db.beginTransaction();
          try {
            // Deleting a jobId with no row affects zero rows and still completes normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeletePictorMiniInstallProgress.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updatePictorMiniInstallProgress(final PictorMiniInstallProgress pictorMiniInstallProgress) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The number of changed rows that handle reports is not checked, so updating a job with
          // no stored row completes without error.
          __updateAdapterOfPictorMiniInstallProgress.handle(pictorMiniInstallProgress);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Returns an empty list, so this DAO declares no converters it needs from outside; its
  // JobProgressTypeConverters is created in its own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
