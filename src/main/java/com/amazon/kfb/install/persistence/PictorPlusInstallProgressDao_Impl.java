/*
 * Stores and reads install-progress records in the pictor_plus_install_progress_table SQLite table
 * through Room, returning reads as RxJava Single and writes as Completable. The constructor builds
 * four reusable statements (insert, update, delete by jobId, delete all), and each write method
 * wraps one of them in a database transaction. Every non-primitive column passes through one
 * shared JobProgressTypeConverters instance, both when values are bound and when cursor rows are
 * rebuilt into PictorPlusInstallProgress objects. The four boolean flags are stored as 1 or 0. No
 * database work runs when a method is called; it runs in the callable each time the returned Rx
 * object is subscribed.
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
import com.amazon.kfb.install.persistence.proguardexempt.ImageProgress;
import com.amazon.kfb.install.persistence.proguardexempt.PictorPlusInstallProgress;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Covers the raw EntityInsertionAdapter, EntityDeletionOrUpdateAdapter, List and
 * Collections.EMPTY_LIST uses below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PictorPlusInstallProgressDao_Impl implements PictorPlusInstallProgressDao {
  // Database that every statement below is bound to and whose transactions the write methods open
  // and close.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insertPictorPlusInstallProgress
  // subscription.
  private final EntityInsertionAdapter __insertionAdapterOfPictorPlusInstallProgress;

  // One converter instance serves both the bind code and the cursor-reading code, so text written
  // to a column is parsed back by the matching converter method.
  private final JobProgressTypeConverters __jobProgressTypeConverters = new JobProgressTypeConverters();

  // Writes every column of an existing row, matched by its jobId.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPictorPlusInstallProgress;

  // Reused across calls: acquired, bound and released inside each deletePictorPlusInstallProgress
  // subscription.
  private final SharedSQLiteStatement __preparedStmtOfDeletePictorPlusInstallProgress;

  // Same acquire and release pattern as the single-row delete, with no arguments.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPictorPlusInstallProgress;

  // Only builds statement objects here; SharedSQLiteStatement compiles its SQL on acquire, so the
  // constructor does not touch the database.
  public PictorPlusInstallProgressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPictorPlusInstallProgress = new EntityInsertionAdapter<PictorPlusInstallProgress>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE makes SQLite skip, without an error, a row that would break a table constraint
        // such as a repeated key, so inserting an existing job leaves the stored row as it was and
        // the Completable still completes; use the update method to change it. Placeholders 1 to
        // 12 follow the column list order, which the bind method must match.
        return "INSERT OR IGNORE INTO `pictor_plus_install_progress_table` (`jobId`,`selectedAccessPoint`,`dsn`,`acuId`,`deviceImageProgressList`,`accessoryAndImageProgressList`,`mandatoryImageDataList`,`additionalNotes`,`mountCompleted`,`completeDeviceSetupFlowStarted`,`deviceCreated`,`onboardAvcCompleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PictorPlusInstallProgress value) {
        // jobId has no null branch, and neither do the two list columns at positions 5 and 6, so
        // these values must be non-null strings for the bind to succeed.
        stmt.bindString(1, value.getJobId());
        final String _tmp;
        // The access point is converted to text first; if the converter returns null, the column
        // is stored as SQL NULL.
        _tmp = __jobProgressTypeConverters.stringFromAccessPoint(value.getSelectedAccessPoint());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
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
        final String _tmp_1;
        // The converted device image list goes to bindString with no null check, so the converter
        // must produce a string here.
        _tmp_1 = __jobProgressTypeConverters.stringFromMutableImageProgressList(value.getDeviceImageProgressList());
        stmt.bindString(5, _tmp_1);
        final String _tmp_2;
        _tmp_2 = __jobProgressTypeConverters.stringFromAccessoryImageProgressList(value.getAccessoryAndImageProgressList());
        stmt.bindString(6, _tmp_2);
        final String _tmp_3;
        // The mandatory image data column is nullable: a null from the converter becomes SQL NULL.
        _tmp_3 = __jobProgressTypeConverters.stringFromMandatoryImageDataList(value.getMandatoryImageDataList());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        if (value.getAdditionalNotes() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAdditionalNotes());
        }
        final int _tmp_4;
        // Booleans are stored as 1 for true and 0 for false; the read path turns any nonzero value
        // back into true.
        _tmp_4 = value.getMountCompleted() ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getCompleteDeviceSetupFlowStarted() ? 1 : 0;
        stmt.bindLong(10, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getDeviceCreated() ? 1 : 0;
        stmt.bindLong(11, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getOnboardAvcCompleted() ? 1 : 0;
        stmt.bindLong(12, _tmp_7);
      }
    };
    this.__updateAdapterOfPictorPlusInstallProgress = new EntityDeletionOrUpdateAdapter<PictorPlusInstallProgress>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT stops the statement on a constraint violation, and the exception surfaces as
        // the Completable's error. The WHERE clause matches on jobId, so an item whose jobId
        // matches no row updates nothing and raises no error.
        return "UPDATE OR ABORT `pictor_plus_install_progress_table` SET `jobId` = ?,`selectedAccessPoint` = ?,`dsn` = ?,`acuId` = ?,`deviceImageProgressList` = ?,`accessoryAndImageProgressList` = ?,`mandatoryImageDataList` = ?,`additionalNotes` = ?,`mountCompleted` = ?,`completeDeviceSetupFlowStarted` = ?,`deviceCreated` = ?,`onboardAvcCompleted` = ? WHERE `jobId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, PictorPlusInstallProgress value) {
        // Positions 1 to 12 are bound exactly as in the insert adapter and must stay in step with
        // the SET list order.
        stmt.bindString(1, value.getJobId());
        final String _tmp;
        _tmp = __jobProgressTypeConverters.stringFromAccessPoint(value.getSelectedAccessPoint());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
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
        final String _tmp_1;
        _tmp_1 = __jobProgressTypeConverters.stringFromMutableImageProgressList(value.getDeviceImageProgressList());
        stmt.bindString(5, _tmp_1);
        final String _tmp_2;
        _tmp_2 = __jobProgressTypeConverters.stringFromAccessoryImageProgressList(value.getAccessoryAndImageProgressList());
        stmt.bindString(6, _tmp_2);
        final String _tmp_3;
        _tmp_3 = __jobProgressTypeConverters.stringFromMandatoryImageDataList(value.getMandatoryImageDataList());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        if (value.getAdditionalNotes() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAdditionalNotes());
        }
        final int _tmp_4;
        _tmp_4 = value.getMountCompleted() ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getCompleteDeviceSetupFlowStarted() ? 1 : 0;
        stmt.bindLong(10, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getDeviceCreated() ? 1 : 0;
        stmt.bindLong(11, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getOnboardAvcCompleted() ? 1 : 0;
        stmt.bindLong(12, _tmp_7);
        // Position 13 is the WHERE jobId argument, so the same jobId is both written and used to
        // find the row.
        stmt.bindString(13, value.getJobId());
      }
    };
    this.__preparedStmtOfDeletePictorPlusInstallProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A jobId with no row deletes zero rows and still completes normally.
        final String _query = "DELETE FROM pictor_plus_install_progress_table WHERE jobId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllPictorPlusInstallProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row in the table, with no arguments to bind.
        final String _query = "DELETE FROM pictor_plus_install_progress_table";
        return _query;
      }
    };
  }

  // Returns an empty list because the only converter used is the JobProgressTypeConverters
  // instance this class creates itself.
  public static List getRequiredConverters() {
    return Collections.EMPTY_LIST;
  }

  @Override
  public Single<PictorPlusInstallProgress> getPictorPlusInstallProgress(final String jobId) {
    // LIMIT 1 caps the result at one row even if several rows match.
    final String _sql = "SELECT * FROM pictor_plus_install_progress_table WHERE jobId=? LIMIT 1";
    // The query comes from Room's pooled statements with one argument slot. It is released only in
    // the callable's finalize, so every subscription to the returned Single reruns this same bound
    // query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // jobId is bound when the method is called, not when the Single is subscribed.
    _statement.bindString(_argIndex, jobId);
    // createSingle runs the callable on subscription, and any exception thrown inside it, such as
    // EmptyResultSetException, reaches the subscriber as an error.
    return RxRoom.createSingle(new Callable<PictorPlusInstallProgress>() {
      @Override
      public PictorPlusInstallProgress call() throws Exception {
        // The finally block below closes the cursor whether mapping succeeds or throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before any row is read, and a missing
          // column throws instead of returning an index of -1.
          final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
          final int _cursorIndexOfSelectedAccessPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedAccessPoint");
          final int _cursorIndexOfDsn = CursorUtil.getColumnIndexOrThrow(_cursor, "dsn");
          final int _cursorIndexOfAcuId = CursorUtil.getColumnIndexOrThrow(_cursor, "acuId");
          final int _cursorIndexOfDeviceImageProgressList = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceImageProgressList");
          final int _cursorIndexOfAccessoryAndImageProgressList = CursorUtil.getColumnIndexOrThrow(_cursor, "accessoryAndImageProgressList");
          final int _cursorIndexOfMandatoryImageDataList = CursorUtil.getColumnIndexOrThrow(_cursor, "mandatoryImageDataList");
          final int _cursorIndexOfAdditionalNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalNotes");
          final int _cursorIndexOfMountCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "mountCompleted");
          final int _cursorIndexOfCompleteDeviceSetupFlowStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "completeDeviceSetupFlowStarted");
          final int _cursorIndexOfDeviceCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCreated");
          final int _cursorIndexOfOnboardAvcCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "onboardAvcCompleted");
          final PictorPlusInstallProgress _result;
          // moveToFirst returns false when no row has this jobId, which leaves _result null.
          if(_cursor.moveToFirst()) {
            final String _tmpJobId;
            _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
            final AccessPoint _tmpSelectedAccessPoint;
            final String _tmp;
            // A SQL NULL becomes a Java null and is never passed to the converter; only non-null
            // text is parsed into an AccessPoint.
            if (_cursor.isNull(_cursorIndexOfSelectedAccessPoint)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSelectedAccessPoint);
            }
            if (_tmp == null) {
              _tmpSelectedAccessPoint = null;
            } else {
              _tmpSelectedAccessPoint = __jobProgressTypeConverters.stringToAccessPoint(_tmp);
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
            final List<ImageProgress> _tmpDeviceImageProgressList;
            final String _tmp_1;
            // No isNull check is made here, so the stored text goes straight to the converter. The
            // insert and update paths always bind a string for this column.
            _tmp_1 = _cursor.getString(_cursorIndexOfDeviceImageProgressList);
            _tmpDeviceImageProgressList = __jobProgressTypeConverters.stringToMutableImageProgressList(_tmp_1);
            final List<AccessoryAndImageProgress> _tmpAccessoryAndImageProgressList;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfAccessoryAndImageProgressList);
            _tmpAccessoryAndImageProgressList = __jobProgressTypeConverters.stringToAccessoryImageProgressList(_tmp_2);
            final List _tmpMandatoryImageDataList;
            final String _tmp_3;
            // Same two-step null handling as the access point: NULL maps to a null list and skips
            // the converter.
            if (_cursor.isNull(_cursorIndexOfMandatoryImageDataList)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfMandatoryImageDataList);
            }
            if (_tmp_3 == null) {
              _tmpMandatoryImageDataList = null;
            } else {
              _tmpMandatoryImageDataList = __jobProgressTypeConverters.stringToMandatoryImageDataList(_tmp_3);
            }
            final String _tmpAdditionalNotes;
            if (_cursor.isNull(_cursorIndexOfAdditionalNotes)) {
              _tmpAdditionalNotes = null;
            } else {
              _tmpAdditionalNotes = _cursor.getString(_cursorIndexOfAdditionalNotes);
            }
            final boolean _tmpMountCompleted;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfMountCompleted);
            // Any nonzero integer reads as true, for example 1 gives true and 0 gives false.
            _tmpMountCompleted = _tmp_4 != 0;
            final boolean _tmpCompleteDeviceSetupFlowStarted;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfCompleteDeviceSetupFlowStarted);
            _tmpCompleteDeviceSetupFlowStarted = _tmp_5 != 0;
            final boolean _tmpDeviceCreated;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfDeviceCreated);
            _tmpDeviceCreated = _tmp_6 != 0;
            final boolean _tmpOnboardAvcCompleted;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfOnboardAvcCompleted);
            _tmpOnboardAvcCompleted = _tmp_7 != 0;
            // Constructor arguments follow the table's column order, the same order the bind
            // methods use.
            _result = new PictorPlusInstallProgress(_tmpJobId,_tmpSelectedAccessPoint,_tmpDsn,_tmpAcuId,_tmpDeviceImageProgressList,_tmpAccessoryAndImageProgressList,_tmpMandatoryImageDataList,_tmpAdditionalNotes,_tmpMountCompleted,_tmpCompleteDeviceSetupFlowStarted,_tmpDeviceCreated,_tmpOnboardAvcCompleted);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so a missing row is reported as EmptyResultSetException
          // with the SQL text in the message. Subscribers must handle this error to treat "not
          // found" as a case.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Runs even when the EmptyResultSetException above is thrown.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query only when the callable is garbage collected, not after each
        // run.
        _statement.release();
      }
    });
  }

  @Override
  public Completable insertPictorPlusInstallProgress(final PictorPlusInstallProgress item) {
    // fromCallable defers the insert until subscription, and each new subscription inserts again;
    // with OR IGNORE, repeats leave the first row in place.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The transaction commits only if setTransactionSuccessful is reached. If the insert
        // throws, endTransaction rolls it back and the exception becomes the Completable's error.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPictorPlusInstallProgress.insert(item);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public Completable updatePictorPlusInstallProgress(final PictorPlusInstallProgress item) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the update for this one item; the count of changed rows it returns is not
          // used, so a zero-row update still completes.
          __updateAdapterOfPictorPlusInstallProgress.handle(item);
          __db.setTransactionSuccessful();
        } finally {
          // Ends the transaction in every case, committing only after setTransactionSuccessful has
          // run.
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public Completable deletePictorPlusInstallProgress(final String jobId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired before the transaction begins and released in the outer
        // finally, so it returns to the shared statement even if the delete or the transaction
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePictorPlusInstallProgress.acquire();
        int _argIndex = 1;
        // jobId is bound on every run because the shared statement object is reused from call to
        // call.
        _stmt.bindString(_argIndex, jobId);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows removed, which is not used: zero or
            // one both complete normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeletePictorPlusInstallProgress.release(_stmt);
        }
        return null;
      }
    });
  }

  @Override
  public Completable deleteAllPictorPlusInstallProgress() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Same acquire, transaction and release order as the single-row delete, without any
        // argument binding.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPictorPlusInstallProgress.acquire();
        try {
          __db.beginTransaction();
          try {
            // Deletes every row inside the transaction, so a failure partway through leaves the
            // table unchanged.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAllPictorPlusInstallProgress.release(_stmt);
        }
        return null;
      }
    });
  }

  @Override
  public Single<List<PictorPlusInstallProgress>> getAllPictorPlusInstallProgress() {
    final String _sql = "SELECT * FROM pictor_plus_install_progress_table";
    // A pooled query with zero argument slots, since this SELECT has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Unlike the single-row read, this Single never fails on an empty table; it emits an empty
    // list.
    return RxRoom.createSingle(new Callable<List<PictorPlusInstallProgress>>() {
      @Override
      public List<PictorPlusInstallProgress> call() throws Exception {
        // Closed in the finally block below whether mapping completes or throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
          final int _cursorIndexOfSelectedAccessPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedAccessPoint");
          final int _cursorIndexOfDsn = CursorUtil.getColumnIndexOrThrow(_cursor, "dsn");
          final int _cursorIndexOfAcuId = CursorUtil.getColumnIndexOrThrow(_cursor, "acuId");
          final int _cursorIndexOfDeviceImageProgressList = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceImageProgressList");
          final int _cursorIndexOfAccessoryAndImageProgressList = CursorUtil.getColumnIndexOrThrow(_cursor, "accessoryAndImageProgressList");
          final int _cursorIndexOfMandatoryImageDataList = CursorUtil.getColumnIndexOrThrow(_cursor, "mandatoryImageDataList");
          final int _cursorIndexOfAdditionalNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "additionalNotes");
          final int _cursorIndexOfMountCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "mountCompleted");
          final int _cursorIndexOfCompleteDeviceSetupFlowStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "completeDeviceSetupFlowStarted");
          final int _cursorIndexOfDeviceCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCreated");
          final int _cursorIndexOfOnboardAvcCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "onboardAvcCompleted");
          // The list is presized from the cursor's row count, which is zero for an empty table.
          final List<PictorPlusInstallProgress> _result = new ArrayList<PictorPlusInstallProgress>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once and the
          // loop body is skipped when there are none.
          while(_cursor.moveToNext()) {
            final PictorPlusInstallProgress _item;
            final String _tmpJobId;
            // Each row is decoded field by field with the same null rules as the single-row read.
            _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
            final AccessPoint _tmpSelectedAccessPoint;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSelectedAccessPoint)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSelectedAccessPoint);
            }
            if (_tmp == null) {
              _tmpSelectedAccessPoint = null;
            } else {
              // Only non-null text reaches the access point converter; SQL NULL stays a Java null.
              _tmpSelectedAccessPoint = __jobProgressTypeConverters.stringToAccessPoint(_tmp);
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
            final List<ImageProgress> _tmpDeviceImageProgressList;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfDeviceImageProgressList);
            // As in the single-row read, this column is passed to the converter without a null
            // check.
            _tmpDeviceImageProgressList = __jobProgressTypeConverters.stringToMutableImageProgressList(_tmp_1);
            final List<AccessoryAndImageProgress> _tmpAccessoryAndImageProgressList;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfAccessoryAndImageProgressList);
            _tmpAccessoryAndImageProgressList = __jobProgressTypeConverters.stringToAccessoryImageProgressList(_tmp_2);
            final List _tmpMandatoryImageDataList;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfMandatoryImageDataList)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfMandatoryImageDataList);
            }
            if (_tmp_3 == null) {
              _tmpMandatoryImageDataList = null;
            } else {
              // A null column gives a null list; otherwise the converter parses the stored text.
              _tmpMandatoryImageDataList = __jobProgressTypeConverters.stringToMandatoryImageDataList(_tmp_3);
            }
            final String _tmpAdditionalNotes;
            if (_cursor.isNull(_cursorIndexOfAdditionalNotes)) {
              _tmpAdditionalNotes = null;
            } else {
              _tmpAdditionalNotes = _cursor.getString(_cursorIndexOfAdditionalNotes);
            }
            final boolean _tmpMountCompleted;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfMountCompleted);
            // Any nonzero stored value reads as true.
            _tmpMountCompleted = _tmp_4 != 0;
            final boolean _tmpCompleteDeviceSetupFlowStarted;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfCompleteDeviceSetupFlowStarted);
            _tmpCompleteDeviceSetupFlowStarted = _tmp_5 != 0;
            final boolean _tmpDeviceCreated;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfDeviceCreated);
            _tmpDeviceCreated = _tmp_6 != 0;
            final boolean _tmpOnboardAvcCompleted;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfOnboardAvcCompleted);
            _tmpOnboardAvcCompleted = _tmp_7 != 0;
            _item = new PictorPlusInstallProgress(_tmpJobId,_tmpSelectedAccessPoint,_tmpDsn,_tmpAcuId,_tmpDeviceImageProgressList,_tmpAccessoryAndImageProgressList,_tmpMandatoryImageDataList,_tmpAdditionalNotes,_tmpMountCompleted,_tmpCompleteDeviceSetupFlowStarted,_tmpDeviceCreated,_tmpOnboardAvcCompleted);
            // Rows are added in the order the cursor returns them; the SELECT has no ORDER BY.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query only when the callable is garbage collected, so repeated
        // subscriptions reuse it until then.
        _statement.release();
      }
    });
  }
}
