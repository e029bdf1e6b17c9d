/*
 * Persists job progress in job_progress_table through Room, one row per jobId, with that job's
 * device progress list stored as one converted string. Writes (insert, update, delete one, delete
 * all) return Completables that run inside a database transaction when subscribed. Reads return
 * Singles that rebuild JobProgress objects from the cursor. All methods share the adapters, pooled
 * statements and JobProgressTypeConverters instance set up in the constructor.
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
import com.amazon.kfb.install.persistence.proguardexempt.DeviceProgress;
import com.amazon.kfb.install.persistence.proguardexempt.JobProgress;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class JobProgressDao_Impl implements JobProgressDao {
    private final RoomDatabase database;

    /**
     * INSERT OR IGNORE skips a row that breaks a uniqueness constraint, so a repeated insert
     * leaves the stored job unchanged and signals no error.
     */
    private final EntityInsertionAdapter insertAdapter;

    /**
     * Used by updateJobProgress; rows are matched by jobId.
     */
    private final EntityDeletionOrUpdateAdapter deleteOrUpdateAdapter;

    private final SharedSQLiteStatement deleteByJobIdStatement;

    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Turns the DeviceProgress list into the text stored in deviceProgressList, and back again.
     */
    private final JobProgressTypeConverters converters = new JobProgressTypeConverters();

    public JobProgressDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<JobProgress>(database) {
            @Override
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `job_progress_table` (`jobId`,`deviceProgressList`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, JobProgress value) {
                stmt.bindString(1, value.getJobId());
                // The whole list is stored in one column, so changing one device's progress means
                // rewriting the full list for the job.
                stmt.bindString(2, converters.stringFromDeviceProgressMutableList(value.getDeviceProgressList()));
            }
        };
        this.deleteOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<JobProgress>(database) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `job_progress_table` SET `jobId` = ?,`deviceProgressList` = ? WHERE `jobId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, JobProgress value) {
                stmt.bindString(1, value.getJobId());
                stmt.bindString(2, converters.stringFromDeviceProgressMutableList(value.getDeviceProgressList()));
                // The key comes from the same object, so only the row already stored under this
                // jobId changes; a jobId with no row updates nothing and raises no error.
                stmt.bindString(3, value.getJobId());
            }
        };
        // Shared statements are compiled once and lent out by acquire; each method pairs acquire
        // with release in a finally block.
        this.deleteByJobIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM job_progress_table WHERE jobId=?";
                return _query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM job_progress_table";
                return _query;
            }
        };
    }

    // No type converters have to be supplied from outside.
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Completable insertJobProgress(final JobProgress jobProgress) {
        // Deferred until subscription; each subscription performs the insert again.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                // Marking success before endTransaction commits the change; an exception skips
                // that call, so the finally block rolls back and the error reaches the subscriber.
                database.beginTransaction();
                try {
                    insertAdapter.insert(jobProgress);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable updateJobProgress(final JobProgress jobProgress) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                database.beginTransaction();
                try {
                    // handle binds the object through the update adapter and executes the UPDATE
                    // for it.
                    deleteOrUpdateAdapter.handle(jobProgress);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public Single getAllJobProgress() {
        final String _sql = "SELECT * FROM job_progress_table";
        // 0 placeholders: the query takes no arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Each subscription reruns the SELECT and builds a fresh list.
        return RxRoom.createSingle(new Callable<List<JobProgress>>() {
            @Override
            public List<JobProgress> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name once, before the loop; a missing
                    // column throws instead of reading the wrong index.
                    final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
                    final int _cursorIndexOfDeviceProgressList = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceProgressList");
                    // Sized from the row count; an empty table gives an empty list rather than the
                    // EmptyResultSetException the single-job query raises.
                    final List<JobProgress> _result = new ArrayList<JobProgress>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits every row in
                    // turn.
                    while(_cursor.moveToNext()) {
                        final JobProgress _item;
                        final String _tmpJobId;
                        _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
                        final List<DeviceProgress> _tmpDeviceProgressList;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfDeviceProgressList);
                        // Each row's stored string goes through the converter to rebuild its
                        // DeviceProgress list.
                        _tmpDeviceProgressList = converters.stringToMutableDeviceProgressList(_tmp);
                        _item = new JobProgress(_tmpJobId,_tmpDeviceProgressList);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Completable deleteAllJobProgress() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                // No WHERE clause and nothing to bind, so every job row is removed.
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return null;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteAllStatement.release(_stmt);
                }
            }
        });
    }

    @Override
    public Completable deleteJobProgress(final String jobId) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                final SupportSQLiteStatement _stmt = deleteByJobIdStatement.acquire();
                int _argIndex = 1;
                // jobId fills the single placeholder at index 1 before the transaction starts.
                _stmt.bindString(_argIndex, jobId);
                try {
                    database.beginTransaction();
                    try {
                        // The row count is ignored; an unknown jobId still completes.
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return null;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteByJobIdStatement.release(_stmt);
                }
            }
        });
    }

    @Override
    public Single getJobProgressById(String jobId) {
        // LIMIT 1 lets SQLite stop after the first match.
        final String _sql = "SELECT * FROM job_progress_table WHERE jobId=? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bound when the method is called; the query itself runs on subscription.
        _statement.bindString(_argIndex, jobId);
        return RxRoom.createSingle(new Callable<JobProgress>() {
            @Override
            public JobProgress call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "jobId");
                    final int _cursorIndexOfDeviceProgressList = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceProgressList");
                    final JobProgress _result;
                    // moveToFirst is false when no row has this jobId, which leaves _result null.
                    if(_cursor.moveToFirst()) {
                        final String _tmpJobId;
                        _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
                        final List<DeviceProgress> _tmpDeviceProgressList;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfDeviceProgressList);
                        _tmpDeviceProgressList = converters.stringToMutableDeviceProgressList(_tmp);
                        _result = new JobProgress(_tmpJobId,_tmpDeviceProgressList);
                    } else {
                        _result = null;
                    }
                    // A missing job fails the Single with EmptyResultSetException, because a
                    // Single cannot emit null.
                    if(_result == null){
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
