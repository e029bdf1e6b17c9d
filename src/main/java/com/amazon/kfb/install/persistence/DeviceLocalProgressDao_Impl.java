/*
 * Stores per-device installation progress in local_device_progress_table through Room. Each row
 * links a device id, serial number and job id to an installation configuration kept as a string.
 * Every write method returns a Completable that does nothing until subscribed, then runs its SQL
 * inside a database transaction. findProgress returns a Single that reads the configuration for
 * one job and device. The adapters and shared statements are built once in the constructor and
 * reused by every call, and the JobProgressTypeConverters instance converts the configuration to
 * and from its string form.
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
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.amazon.kfb.install.data.proguardexempt.JobProgressTypeConverters;
import com.amazon.kfb.install.data.proguardexempt.model.InstallationDetailsConfiguration;
import com.amazon.kfb.install.persistence.proguardexempt.DeviceLocalProgress;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class DeviceLocalProgressDao_Impl implements DeviceLocalProgressDao {
    private final RoomDatabase database;

    /**
     * INSERT OR IGNORE skips a row that breaks a uniqueness constraint, so inserting an existing
     * device leaves the stored row as it was and the Completable still completes.
     */
    private final EntityInsertionAdapter insertAdapter;

    private final EntityDeletionOrUpdateAdapter deleteOrUpdateAdapter;

    /**
     * Each shared statement is compiled once and handed out by acquire; every acquire below is
     * paired with a release in a finally block so the statement can be reused.
     */
    private final SharedSQLiteStatement deleteByDeviceIdStatement;

    private final SharedSQLiteStatement deleteBySerialNumberStatement;

    private final SharedSQLiteStatement deleteByJobIdStatement;

    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Converts InstallationDetailsConfiguration to and from the text stored in the
     * installationDetailsConfig column.
     */
    private final JobProgressTypeConverters converters = new JobProgressTypeConverters();

    /**
     * No SQL runs here; the adapters and statements only hold their query text and the database
     * until first used.
     */
    public DeviceLocalProgressDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<DeviceLocalProgress>(database) {
            @Override
            protected String createQuery() {
                // The placeholder order fixes the bind indexes used below: 1 deviceId, 2 serial
                // number, 3 jobId, 4 configuration.
                return "INSERT OR IGNORE INTO `local_device_progress_table` (`deviceId`,`deviceSerialNumber`,`jobId`,`installationDetailsConfig`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, DeviceLocalProgress value) {
                stmt.bindString(1, value.getDeviceId());
                stmt.bindString(2, value.getDeviceSerialNumber());
                stmt.bindString(3, value.getJobId());
                final String _tmp;
                // A null configuration and a converter result of null both become SQL NULL in
                // column 4, which findProgress later reports as an empty result.
                if (value.getInstallationDetailsConfig() == null) {
                    _tmp = null;
                } else {
                    _tmp = converters.stringFromInstallationDetailsConfiguration(value.getInstallationDetailsConfig());
                }
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
            }
        };
        this.deleteOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<DeviceLocalProgress>(database) {
            @Override
            protected String createQuery() {
                // Indexes 1 to 4 set the new values and index 5 is the WHERE key.
                return "UPDATE OR ABORT `local_device_progress_table` SET `deviceId` = ?,`deviceSerialNumber` = ?,`jobId` = ?,`installationDetailsConfig` = ? WHERE `deviceId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, DeviceLocalProgress value) {
                stmt.bindString(1, value.getDeviceId());
                stmt.bindString(2, value.getDeviceSerialNumber());
                stmt.bindString(3, value.getJobId());
                final String _tmp;
                if (value.getInstallationDetailsConfig() == null) {
                    _tmp = null;
                } else {
                    _tmp = converters.stringFromInstallationDetailsConfiguration(value.getInstallationDetailsConfig());
                }
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
                // The key is read from the same object as the new values, so the update touches
                // the row with this deviceId; if there is no such row, zero rows change and no
                // error is raised.
                stmt.bindString(5, value.getDeviceId());
            }
        };
        this.deleteByDeviceIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM local_device_progress_table WHERE deviceId=?";
                return _query;
            }
        };
        this.deleteBySerialNumberStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM local_device_progress_table WHERE deviceSerialNumber=?";
                return _query;
            }
        };
        this.deleteByJobIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM local_device_progress_table WHERE jobId=?";
                return _query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM local_device_progress_table";
                return _query;
            }
        };
    }

    // No type converters have to be supplied from outside.
    public static List getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Completable insert(final DeviceLocalProgress data) {
        // fromCallable defers the insert until subscription, and each subscription runs it again.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                // If insert throws, setTransactionSuccessful is skipped, so endTransaction in the
                // finally block rolls back and the exception reaches the subscriber as an error.
                database.beginTransaction();
                try {
                    insertAdapter.insert(data);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable update(final DeviceLocalProgress data) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                database.beginTransaction();
                try {
                    // handle runs the UPDATE for this single object, using the same transaction
                    // pattern as insert.
                    deleteOrUpdateAdapter.handle(data);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable deleteDevice(final String deviceId) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                final SupportSQLiteStatement _stmt = deleteByDeviceIdStatement.acquire();
                int _argIndex = 1;
                // Bound before the transaction opens; deviceId goes to index 1, the only
                // placeholder in the DELETE.
                _stmt.bindString(_argIndex, deviceId);
                try {
                    database.beginTransaction();
                    try {
                        // The affected-row count is ignored, so deleting an unknown deviceId
                        // completes normally.
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return null;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteByDeviceIdStatement.release(_stmt);
                }
            }
        });
    }

    @Override
    public Completable clearAll() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                // No arguments are bound; the DELETE has no WHERE clause and empties the table.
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
    public Single findProgress(String jobId, String deviceId) {
        final String _sql = "SELECT installationDetailsConfig FROM local_device_progress_table WHERE jobId=? AND deviceId=?";
        // The 2 is the placeholder count; jobId binds to index 1 and deviceId to index 2, in the
        // order they appear in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindString(_argIndex, jobId);
        _argIndex = 2;
        _statement.bindString(_argIndex, deviceId);
        // The query is prepared now but runs only when the Single is subscribed, and again on each
        // later subscription.
        return RxRoom.createSingle(new Callable<InstallationDetailsConfiguration>() {
            @Override
            public InstallationDetailsConfiguration call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    InstallationDetailsConfiguration _result = null;
                    // Only the first row is read; any further rows for the same job and device are
                    // ignored.
                    if(_cursor.moveToFirst()) {
                        final String _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(0);
                        }
                        if (_tmp != null) {
                            _result = converters.stringToInstallationDetailsConfiguration(_tmp);
                        }
                    }
                    // Both a missing row and a NULL configuration leave _result null, so the
                    // Single fails with EmptyResultSetException instead of emitting null.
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
