/*
 * Saves, updates, deletes and loads VirtualCallboxSignInstallProgress records in the
 * wallcall_sign_install_progress_table SQLite table through Room. Each operation is returned as an
 * RxJava Completable or Single, and nothing runs until it is subscribed. The constructor builds
 * all write statements once: an INSERT OR IGNORE adapter, an UPDATE keyed on jobId, and two shared
 * DELETE statements. Each write runs in its own transaction on the shared RoomDatabase. Reads
 * rebuild each row by column name, using the same conversions as the writes in reverse, so a
 * change to a column's binding on one path must be matched on the other.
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
import com.amazon.kfb.install.data.proguardexempt.model.ConnectivityType;
import com.amazon.kfb.install.data.proguardexempt.model.virtualcallbox.MountSurface;
import com.amazon.kfb.install.persistence.proguardexempt.DeviceAccessoryInfoGatheringProgress;
import com.amazon.kfb.install.persistence.proguardexempt.InstallationDetailsProgress;
import com.amazon.kfb.install.persistence.proguardexempt.VirtualCallboxSignInstallProgress;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class VirtualCallboxSignInstallProgressDao_Impl implements VirtualCallboxSignInstallProgressDao {
  /**
   * Database that every statement, query and transaction in this class runs against; the
   * constructor binds the adapters and shared statements to it.
   */
  private final RoomDatabase __db;

  /**
   * Inserts one entity with the thirteen-placeholder INSERT OR IGNORE built below; insert() is its
   * only caller in this class.
   */
  private final EntityInsertionAdapter __insertionAdapterOfVirtualCallboxSignInstallProgress;

  /**
   * One converter instance, created in the constructor and shared by both bind methods and both
   * read paths. It converts the installationDetailsProgress, mountSurface and
   * deviceAccessoryInfoGatheringProgress columns to and from text.
   */
  private final JobProgressTypeConverters converters;

  /**
   * Whatever its name says, its query is an UPDATE that matches rows by jobId. update() is its
   * only caller here.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfVirtualCallboxSignInstallProgress;

  /**
   * Shared statement that hands out one compiled DELETE-by-jobId, reused across calls. Each
   * acquire must be paired with a release, or later calls cannot reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByJobId;

  /**
   * Shared statement for clearing the whole table; it follows the same acquire and release rule as
   * the one above.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only builds statement objects and the converter; no SQL runs until one of the returned
   * Completables or Singles is subscribed.
   */
  public VirtualCallboxSignInstallProgressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.converters = new JobProgressTypeConverters();
    this.__insertionAdapterOfVirtualCallboxSignInstallProgress = new EntityInsertionAdapter<VirtualCallboxSignInstallProgress>(__db) {
      @Override
      protected String createQuery() {
        // With OR IGNORE, a row that breaks a constraint, such as a duplicate key, is skipped
        // without error. Inserting progress for a jobId that already has a matching row therefore
        // leaves the stored row unchanged, and update() must be used to change it.
        return "INSERT OR IGNORE INTO `wallcall_sign_install_progress_table` (`jobId`,`selectedAccessPointId`,`dsn`,`acuId`,`connectivityType`,`installationDetailsProgress`,`mountSurface`,`completeDeviceSetupFlowStarted`,`deviceCreatedOnBackend`,`plateOnboardedOnBackend`,`selectedMountAccessoryTypeCode`,`selectedMountAccessoryUpc`,`deviceAccessoryInfoGatheringProgress`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, VirtualCallboxSignInstallProgress value) {
        // Placeholders 1 to 13 follow the column list order in createQuery, so adding or
        // reordering a column means changing both. jobId is bound with no null branch, unlike the
        // nullable text columns that follow.
        stmt.bindString(1, value.getJobId());
        // Nullable text columns bind SQL NULL when the getter returns null. They are read back as
        // null by checking isNull in the queries below.
        if (value.getSelectedAccessPointId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSelectedAccessPointId());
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
        if (value.getConnectivityType() == null) {
          stmt.bindNull(5);
        } else {
          // The enum is stored by its constant name; for example CELLULAR is written as the text
          // "CELLULAR" and parsed back by __ConnectivityType_stringToEnum.
          stmt.bindString(5, __ConnectivityType_enumToString(value.getConnectivityType()));
        }
        // Unlike column 7, this converter result is bound with no null branch.
        stmt.bindString(6, converters.stringFromInstallationDetailsProgress(value.getInstallationDetailsProgress()));
        final String _tmp_2;
        // mountSurface is first passed through the converter, and only the converted text is
        // null-checked. Whatever string the converter returns is what lands in column 7, and a
        // null result stores NULL.
        _tmp_2 = converters.stringFromMountSurface(value.getMountSurface());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        final int _tmp_3;
        // Booleans are stored as integers: true binds 1 and false binds 0. The read paths treat
        // any nonzero value as true.
        _tmp_3 = value.getCompleteDeviceSetupFlowStarted() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getDeviceCreatedOnBackend() ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getPlateOnboardedOnBackend() ? 1 : 0;
        stmt.bindLong(10, _tmp_5);
        if (value.getSelectedMountAccessoryTypeCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSelectedMountAccessoryTypeCode());
        }
        if (value.getSelectedMountAccessoryUpc() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSelectedMountAccessoryUpc());
        }
        // The last column, like column 6, goes through the converter and is bound with no null
        // check.
        stmt.bindString(13, converters.stringFromDeviceAccessoryProgress(value.getDeviceAccessoryInfoGatheringProgress()));
      }
    };
    this.__deletionAdapterOfVirtualCallboxSignInstallProgress = new EntityDeletionOrUpdateAdapter<VirtualCallboxSignInstallProgress>(__db) {
      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation fail the statement with an exception. update()
        // then ends its transaction without marking it successful, so the change is rolled back
        // and the Completable errors. Every column, jobId included, is rewritten from the entity.
        return "UPDATE OR ABORT `wallcall_sign_install_progress_table` SET `jobId` = ?,`selectedAccessPointId` = ?,`dsn` = ?,`acuId` = ?,`connectivityType` = ?,`installationDetailsProgress` = ?,`mountSurface` = ?,`completeDeviceSetupFlowStarted` = ?,`deviceCreatedOnBackend` = ?,`plateOnboardedOnBackend` = ?,`selectedMountAccessoryTypeCode` = ?,`selectedMountAccessoryUpc` = ?,`deviceAccessoryInfoGatheringProgress` = ? WHERE `jobId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, VirtualCallboxSignInstallProgress value) {
        // Placeholders 1 to 13 are bound exactly as in the insertion adapter, so both bind methods
        // must be changed together.
        stmt.bindString(1, value.getJobId());
        if (value.getSelectedAccessPointId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSelectedAccessPointId());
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
        if (value.getConnectivityType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, __ConnectivityType_enumToString(value.getConnectivityType()));
        }
        stmt.bindString(6, converters.stringFromInstallationDetailsProgress(value.getInstallationDetailsProgress()));
        final String _tmp_2;
        _tmp_2 = converters.stringFromMountSurface(value.getMountSurface());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        final int _tmp_3;
        _tmp_3 = value.getCompleteDeviceSetupFlowStarted() ? 1 : 0;
        stmt.bindLong(8, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getDeviceCreatedOnBackend() ? 1 : 0;
        stmt.bindLong(9, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getPlateOnboardedOnBackend() ? 1 : 0;
        stmt.bindLong(10, _tmp_5);
        if (value.getSelectedMountAccessoryTypeCode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSelectedMountAccessoryTypeCode());
        }
        if (value.getSelectedMountAccessoryUpc() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSelectedMountAccessoryUpc());
        }
        stmt.bindString(13, converters.stringFromDeviceAccessoryProgress(value.getDeviceAccessoryInfoGatheringProgress()));
        // Placeholder 14 is the WHERE jobId. Because the same jobId is also written to placeholder
        // 1, an update never moves a row to a different key.
        stmt.bindString(14, value.getJobId());
      }
    };
    this.__preparedStmtOfDeleteByJobId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose jobId equals the single bound argument. Zero matching rows is
        // not an error.
        final String _query = "DELETE FROM wallcall_sign_install_progress_table WHERE jobId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM wallcall_sign_install_progress_table";
        return _query;
      }
    };
  }

  /**
   * Writes the enum as its constant name. A null is never passed here, because both bind methods
   * check for null first.
   */
  private String __ConnectivityType_enumToString(ConnectivityType _value) {
    switch (_value) {
      case HARD_WIRED:
      return "HARD_WIRED";
      case CELLULAR:
      return "CELLULAR";
      case NFC:
      return "NFC";
      default:
      // Any value outside the three listed cases throws IllegalArgumentException inside bind, and
      // that exception fails the surrounding Completable.
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Inverse of the method above. It is called only with non-null text, because the read paths map
   * NULL to a null ConnectivityType before reaching it.
   */
  private ConnectivityType __ConnectivityType_stringToEnum(String _value) {
    switch (_value) {
      case "HARD_WIRED":
      return ConnectivityType.HARD_WIRED;
      case "CELLULAR":
      return ConnectivityType.CELLULAR;
      case "NFC":
      return ConnectivityType.NFC;
      default:
      // Stored text that matches none of the three names, including a different case such as
      // "cellular", throws and fails the Single that is reading the row.
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // No extra type converter classes are needed by this DAO.
  public static List getRequiredConverters() {
    return Collections.EMPTY_LIST;
  }

  @Override
  public Completable insert(final VirtualCallboxSignInstallProgress progress) {
    // fromCallable defers the work, so the insert runs on the scheduler the caller subscribes on,
    // and runs again on each new subscription.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The insert is committed only if setTransactionSuccessful runs. If the insert throws,
        // endTransaction in the finally block rolls back, and the Completable emits the error.
        __db.beginTransaction();
        try {
          // A row skipped by OR IGNORE still lets the Completable complete normally, so callers
          // cannot tell from the result whether a row was written.
          __insertionAdapterOfVirtualCallboxSignInstallProgress.insert(progress);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteByJobId(final String jobId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The compiled statement is taken from the shared holder and bound before the transaction
        // starts. The outer finally block returns it even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByJobId.acquire();
        _stmt.bindString(1, jobId);
        try {
          __db.beginTransaction();
          try {
            // The affected-row count is discarded, so deleting an unknown jobId completes just
            // like deleting an existing one.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Release must come after endTransaction so the statement is not handed to another
          // caller while this transaction is still open.
          __preparedStmtOfDeleteByJobId.release(_stmt);
        }
        return null;
      }
    });
  }

  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // No arguments are bound, because the DELETE has no placeholders. Otherwise it follows the
        // same acquire, transaction and release order as deleteByJobId.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // On an empty table this deletes zero rows and still completes.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
        return null;
      }
    });
  }

  @Override
  public Completable update(final VirtualCallboxSignInstallProgress progress) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the entity and runs the UPDATE. If no row has this jobId, nothing changes
          // and the Completable still completes without error; it does not fall back to an insert.
          __deletionAdapterOfVirtualCallboxSignInstallProgress.handle(progress);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single getByJobId(final String jobId) {
    // LIMIT 1 stops the query after the first match, so at most one entity is built even if
    // several rows share the jobId.
    final String _sql = "SELECT * FROM wallcall_sign_install_progress_table WHERE jobId=? LIMIT 1";
    // The query and its argument are prepared when getByJobId is called, not when the Single is
    // subscribed. Every subscription then reuses this one bound statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, jobId);
    // RxRoom.createSingle runs the callable on subscription and emits its return value or its
    // exception.
    return RxRoom.createSingle(new Callable<VirtualCallboxSignInstallProgress>() {
      @Override
      public VirtualCallboxSignInstallProgress call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, so the row mapping does not
          // depend on the table's column order. A missing column throws and fails the Single.
          final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
          final int _cursorIndexOfSelectedAccessPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedAccessPointId");
          final int _cursorIndexOfDsn = CursorUtil.getColumnIndexOrThrow(_cursor, "dsn");
          final int _cursorIndexOfAcuId = CursorUtil.getColumnIndexOrThrow(_cursor, "acuId");
          final int _cursorIndexOfConnectivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "connectivityType");
          final int _cursorIndexOfInstallationDetailsProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "installationDetailsProgress");
          final int _cursorIndexOfMountSurface = CursorUtil.getColumnIndexOrThrow(_cursor, "mountSurface");
          final int _cursorIndexOfCompleteDeviceSetupFlowStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "completeDeviceSetupFlowStarted");
          final int _cursorIndexOfDeviceCreatedOnBackend = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCreatedOnBackend");
          final int _cursorIndexOfPlateOnboardedOnBackend = CursorUtil.getColumnIndexOrThrow(_cursor, "plateOnboardedOnBackend");
          final int _cursorIndexOfSelectedMountAccessoryTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedMountAccessoryTypeCode");
          final int _cursorIndexOfSelectedMountAccessoryUpc = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedMountAccessoryUpc");
          final int _cursorIndexOfDeviceAccessoryInfoGatheringProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceAccessoryInfoGatheringProgress");
          final VirtualCallboxSignInstallProgress _result;
          // moveToFirst returns false when no row matched, and that leaves _result null.
          if(_cursor.moveToFirst()) {
            final String _tmpJobId;
            _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
            final String _tmpSelectedAccessPointId;
            if (_cursor.isNull(_cursorIndexOfSelectedAccessPointId)) {
              _tmpSelectedAccessPointId = null;
            } else {
              _tmpSelectedAccessPointId = _cursor.getString(_cursorIndexOfSelectedAccessPointId);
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
            final ConnectivityType _tmpConnectivityType;
            final String _tmp;
            // NULL and non-NULL text are split before conversion, so only real stored text reaches
            // the enum parser.
            if (_cursor.isNull(_cursorIndexOfConnectivityType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfConnectivityType);
            }
            if (_tmp == null) {
              _tmpConnectivityType = null;
            } else {
              _tmpConnectivityType = __ConnectivityType_stringToEnum(_tmp);
            }
            final InstallationDetailsProgress _tmpInstallationDetailsProgress;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfInstallationDetailsProgress);
            // The stored text is passed to the converter without checking for NULL.
            _tmpInstallationDetailsProgress = converters.stringToInstallationDetailsProgress(_tmp_1);
            final MountSurface _tmpMountSurface;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMountSurface)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfMountSurface);
            }
            // A NULL mountSurface column becomes a null MountSurface without calling the
            // converter; any other text goes through stringToMountSurface.
            if (_tmp_2 == null) {
              _tmpMountSurface = null;
            } else {
              _tmpMountSurface = converters.stringToMountSurface(_tmp_2);
            }
            final boolean _tmpCompleteDeviceSetupFlowStarted;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfCompleteDeviceSetupFlowStarted);
            // Any nonzero integer reads as true, so 1 and 2 both give true, and only 0 gives
            // false.
            _tmpCompleteDeviceSetupFlowStarted = _tmp_3 != 0;
            final boolean _tmpDeviceCreatedOnBackend;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfDeviceCreatedOnBackend);
            _tmpDeviceCreatedOnBackend = _tmp_4 != 0;
            final boolean _tmpPlateOnboardedOnBackend;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfPlateOnboardedOnBackend);
            _tmpPlateOnboardedOnBackend = _tmp_5 != 0;
            final String _tmpSelectedMountAccessoryTypeCode;
            if (_cursor.isNull(_cursorIndexOfSelectedMountAccessoryTypeCode)) {
              _tmpSelectedMountAccessoryTypeCode = null;
            } else {
              _tmpSelectedMountAccessoryTypeCode = _cursor.getString(_cursorIndexOfSelectedMountAccessoryTypeCode);
            }
            final String _tmpSelectedMountAccessoryUpc;
            if (_cursor.isNull(_cursorIndexOfSelectedMountAccessoryUpc)) {
              _tmpSelectedMountAccessoryUpc = null;
            } else {
              _tmpSelectedMountAccessoryUpc = _cursor.getString(_cursorIndexOfSelectedMountAccessoryUpc);
            }
            final DeviceAccessoryInfoGatheringProgress _tmpDeviceAccessoryInfoGatheringProgress;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfDeviceAccessoryInfoGatheringProgress);
            _tmpDeviceAccessoryInfoGatheringProgress = converters.stringToDeviceAccessoryProgress(_tmp_6);
            // Arguments are passed in table column order, so this call must change whenever the
            // entity's constructor changes.
            _result = new VirtualCallboxSignInstallProgress(_tmpJobId,_tmpSelectedAccessPointId,_tmpDsn,_tmpAcuId,_tmpConnectivityType,_tmpInstallationDetailsProgress,_tmpMountSurface,_tmpCompleteDeviceSetupFlowStarted,_tmpDeviceCreatedOnBackend,_tmpPlateOnboardedOnBackend,_tmpSelectedMountAccessoryTypeCode,_tmpSelectedMountAccessoryUpc,_tmpDeviceAccessoryInfoGatheringProgress);
          } else {
            _result = null;
          }
          if (_result == null) {
            // An RxJava Single cannot emit null. A missing jobId therefore surfaces as an
            // EmptyResultSetException error that names the SQL, and callers must handle that error
            // rather than expect an empty value.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including when a column lookup or a conversion
          // throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query statement is released only when this callable is garbage-collected. This keeps
        // the statement bound for as many subscriptions as the Single receives.
        _statement.release();
      }
    });
  }

  @Override
  public Single getAll() {
    // Rows are returned in whatever order SQLite produces, because there is no ORDER BY.
    final String _sql = "SELECT * FROM wallcall_sign_install_progress_table";
    // Zero arguments, because the query has no placeholders. As in getByJobId, the statement is
    // built once and reused by every subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<VirtualCallboxSignInstallProgress>>() {
      @Override
      public List<VirtualCallboxSignInstallProgress> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
          final int _cursorIndexOfSelectedAccessPointId = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedAccessPointId");
          final int _cursorIndexOfDsn = CursorUtil.getColumnIndexOrThrow(_cursor, "dsn");
          final int _cursorIndexOfAcuId = CursorUtil.getColumnIndexOrThrow(_cursor, "acuId");
          final int _cursorIndexOfConnectivityType = CursorUtil.getColumnIndexOrThrow(_cursor, "connectivityType");
          final int _cursorIndexOfInstallationDetailsProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "installationDetailsProgress");
          final int _cursorIndexOfMountSurface = CursorUtil.getColumnIndexOrThrow(_cursor, "mountSurface");
          final int _cursorIndexOfCompleteDeviceSetupFlowStarted = CursorUtil.getColumnIndexOrThrow(_cursor, "completeDeviceSetupFlowStarted");
          final int _cursorIndexOfDeviceCreatedOnBackend = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCreatedOnBackend");
          final int _cursorIndexOfPlateOnboardedOnBackend = CursorUtil.getColumnIndexOrThrow(_cursor, "plateOnboardedOnBackend");
          final int _cursorIndexOfSelectedMountAccessoryTypeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedMountAccessoryTypeCode");
          final int _cursorIndexOfSelectedMountAccessoryUpc = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedMountAccessoryUpc");
          final int _cursorIndexOfDeviceAccessoryInfoGatheringProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceAccessoryInfoGatheringProgress");
          // The list is sized from the cursor's row count, so it does not need to grow while rows
          // are added.
          final List<VirtualCallboxSignInstallProgress> _result = new ArrayList<VirtualCallboxSignInstallProgress>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row once and exits
          // immediately on an empty table.
          while(_cursor.moveToNext()) {
            final VirtualCallboxSignInstallProgress _item;
            final String _tmpJobId;
            _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
            final String _tmpSelectedAccessPointId;
            if (_cursor.isNull(_cursorIndexOfSelectedAccessPointId)) {
              _tmpSelectedAccessPointId = null;
            } else {
              _tmpSelectedAccessPointId = _cursor.getString(_cursorIndexOfSelectedAccessPointId);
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
            final ConnectivityType _tmpConnectivityType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfConnectivityType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfConnectivityType);
            }
            if (_tmp == null) {
              _tmpConnectivityType = null;
            } else {
              // Same parsing as in getByJobId: stored text that matches no ConnectivityType name
              // throws and fails the whole Single, not just this row.
              _tmpConnectivityType = __ConnectivityType_stringToEnum(_tmp);
            }
            final InstallationDetailsProgress _tmpInstallationDetailsProgress;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfInstallationDetailsProgress);
            _tmpInstallationDetailsProgress = converters.stringToInstallationDetailsProgress(_tmp_1);
            final MountSurface _tmpMountSurface;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMountSurface)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfMountSurface);
            }
            if (_tmp_2 == null) {
              _tmpMountSurface = null;
            } else {
              _tmpMountSurface = converters.stringToMountSurface(_tmp_2);
            }
            final boolean _tmpCompleteDeviceSetupFlowStarted;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfCompleteDeviceSetupFlowStarted);
            // Same mapping as in getByJobId: only 0 reads as false.
            _tmpCompleteDeviceSetupFlowStarted = _tmp_3 != 0;
            final boolean _tmpDeviceCreatedOnBackend;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfDeviceCreatedOnBackend);
            _tmpDeviceCreatedOnBackend = _tmp_4 != 0;
            final boolean _tmpPlateOnboardedOnBackend;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfPlateOnboardedOnBackend);
            _tmpPlateOnboardedOnBackend = _tmp_5 != 0;
            final String _tmpSelectedMountAccessoryTypeCode;
            if (_cursor.isNull(_cursorIndexOfSelectedMountAccessoryTypeCode)) {
              _tmpSelectedMountAccessoryTypeCode = null;
            } else {
              _tmpSelectedMountAccessoryTypeCode = _cursor.getString(_cursorIndexOfSelectedMountAccessoryTypeCode);
            }
            final String _tmpSelectedMountAccessoryUpc;
            if (_cursor.isNull(_cursorIndexOfSelectedMountAccessoryUpc)) {
              _tmpSelectedMountAccessoryUpc = null;
            } else {
              _tmpSelectedMountAccessoryUpc = _cursor.getString(_cursorIndexOfSelectedMountAccessoryUpc);
            }
            final DeviceAccessoryInfoGatheringProgress _tmpDeviceAccessoryInfoGatheringProgress;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfDeviceAccessoryInfoGatheringProgress);
            _tmpDeviceAccessoryInfoGatheringProgress = converters.stringToDeviceAccessoryProgress(_tmp_6);
            // Each row becomes a new entity built with the same argument order as in getByJobId.
            _item = new VirtualCallboxSignInstallProgress(_tmpJobId,_tmpSelectedAccessPointId,_tmpDsn,_tmpAcuId,_tmpConnectivityType,_tmpInstallationDetailsProgress,_tmpMountSurface,_tmpCompleteDeviceSetupFlowStarted,_tmpDeviceCreatedOnBackend,_tmpPlateOnboardedOnBackend,_tmpSelectedMountAccessoryTypeCode,_tmpSelectedMountAccessoryUpc,_tmpDeviceAccessoryInfoGatheringProgress);
            _result.add(_item);
          }
          // Unlike getByJobId, an empty table is not an error here: the Single emits an empty
          // list.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // As in getByJobId, the statement is released only when this callable is
        // garbage-collected.
        _statement.release();
      }
    });
  }
}
