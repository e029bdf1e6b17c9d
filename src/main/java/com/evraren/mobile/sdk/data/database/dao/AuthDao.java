/*
 * Stores and reads authentication records in a Room database: verify responses with an embedded
 * JWT, signing keys, and user info. Each operation is a suspending call that takes a Continuation,
 * except the user list, which is returned as a Flow. The constructor builds insert, update and
 * delete statement holders against one RoomDatabase. Each write method wraps one of them in a
 * begin, mark-successful and end transaction sent through CoroutinesRoom. Each read binds its
 * arguments first, runs a query and maps the first row, or every row, back into entity objects.
 * The two replace methods run AuthDataAccess default implementations inside
 * RoomDatabaseKt.withTransaction, so their database work commits or rolls back as one unit.
 */
package com.evraren.mobile.sdk.data.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evraren.mobile.sdk.data.database.entity.Jwt;
import com.evraren.mobile.sdk.data.database.entity.SigningKey;
import com.evraren.mobile.sdk.data.database.entity.UserInfo;
import com.evraren.mobile.sdk.data.database.entity.VerifyResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Holds no mutable state of its own: every field is final and assigned once in the constructor,
 * and each method works only through these adapters, statements and the shared database.
 */
public final class AuthDao implements AuthDataAccess {
    /**
     * Database that every adapter, shared statement and query below is bound to; its
     * beginTransaction and endTransaction calls frame each write method.
     */
    final RoomDatabase database;

    /**
     * Writes verify_response rows with INSERT OR IGNORE, so a row that conflicts with an existing
     * one is skipped rather than overwritten.
     */
    final EntityInsertionAdapter<VerifyResponse> verifyResponseInsertionAdapter;

    /**
     * Writes signing_keys with INSERT OR REPLACE, so a key with an id already stored replaces that
     * row; getSigningKey reads back only the row with id 0.
     */
    final EntityInsertionAdapter<SigningKey> signingKeyInsertionAdapter;

    /**
     * Writes user_info rows with INSERT OR IGNORE; a conflicting row is skipped and the existing
     * data stays as it was.
     */
    final EntityInsertionAdapter<UserInfo> userInfoInsertionAdapter;

    /**
     * Updates a verify_response row found by its id; the id is bound twice, as a SET value and in
     * the WHERE clause.
     */
    final EntityDeletionOrUpdateAdapter<VerifyResponse> verifyResponseUpdateAdapter;

    final EntityDeletionOrUpdateAdapter<UserInfo> userInfoUpdateAdapter;

    /**
     * Reusable DELETE on user_info filtered by lockgroup_id, acquired and released around each
     * deleteUserInfo call.
     */
    final SharedSQLiteStatement deleteUserInfoStatement;

    /**
     * Reusable DELETE on verify_response filtered by lockgroup_id, acquired and released around
     * each deleteVerifyResponse call.
     */
    final SharedSQLiteStatement deleteVerifyResponseStatement;

    /**
     * Only builds the statement holders; no SQL runs until one of the methods below uses them.
     */
    public AuthDao(final RoomDatabase __db) {
        this.database = __db;
        this.verifyResponseInsertionAdapter = new EntityInsertionAdapter<VerifyResponse>(__db) {
            @Override
            public String createQuery() {
                // Ten placeholders in column order; bind must fill indices 1 to 10 in exactly this
                // order, with the four jwt_ columns carrying the embedded Jwt's fields.
                return "INSERT OR IGNORE INTO `verify_response` (`access_token`,`expires_in`,`token_type`,`authorizer_url`,`lockgroup_id`,`id`,`jwt_accountType`,`jwt_commonName`,`jwt_identifier`,`jwt_idLegalPerson`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final VerifyResponse value) {
                // Nullable text fields go through bindNull when null, because bindString does not
                // accept a null value.
                if (value.getAccessToken() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getAccessToken());
                }
                // expiresIn is a primitive, so it is always bound as a value and never as NULL.
                statement.bindLong(2, value.getExpiresIn());
                if (value.getTokenType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTokenType());
                }
                if (value.getAuthorizerUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getAuthorizerUrl());
                }
                if (value.getLockgroupId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getLockgroupId());
                }
                // A null id is written as SQL NULL rather than skipped, which keeps every
                // placeholder bound.
                if (value.getId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.getId());
                }
                // The Jwt is stored inline: its four fields occupy the jwt_-prefixed columns of
                // the same verify_response row.
                final Jwt _tmpValues = value.getJwt();
                if (_tmpValues != null) {
                    if (_tmpValues.getAccountType() == null) {
                        statement.bindNull(7);
                    } else {
                        statement.bindString(7, _tmpValues.getAccountType());
                    }
                    if (_tmpValues.getCommonName() == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindString(8, _tmpValues.getCommonName());
                    }
                    if (_tmpValues.getIdentifier() == null) {
                        statement.bindNull(9);
                    } else {
                        statement.bindString(9, _tmpValues.getIdentifier());
                    }
                    // idLegalPerson is a primitive and is bound without a null check.
                    statement.bindLong(10, _tmpValues.getIdLegalPerson());
                } else {
                    // A missing Jwt clears all four embedded columns; getVerifyResponse still
                    // builds a Jwt from them, so such a row reads back with a non-null Jwt.
                    statement.bindNull(7);
                    statement.bindNull(8);
                    statement.bindNull(9);
                    statement.bindNull(10);
                }
            }
        };
        // Signing keys are a single table of two text keys plus an int id.
        this.signingKeyInsertionAdapter = new EntityInsertionAdapter<SigningKey>(__db) {
            @Override
            public String createQuery() {
                // Three placeholders: public key, private key, then id.
                return "INSERT OR REPLACE INTO `signing_keys` (`public_key`,`private_key`,`id`) VALUES (?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final SigningKey value) {
                if (value.getPublicKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getPublicKey());
                }
                if (value.getPrivateKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getPrivateKey());
                }
                // The id is a primitive and always bound; only a key stored with id 0 is ever
                // returned by getSigningKey.
                statement.bindLong(3, value.getId());
            }
        };
        // User info rows carry no embedded object; six columns map one to one onto the entity's
        // fields.
        this.userInfoInsertionAdapter = new EntityInsertionAdapter<UserInfo>(__db) {
            @Override
            public String createQuery() {
                // Six placeholders in column order; bind fills indices 1 to 6 to match.
                return "INSERT OR IGNORE INTO `user_info` (`common_name`,`id_account`,`user_name`,`authorizer_url`,`lockgroup_id`,`id`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final UserInfo value) {
                if (value.getCommonName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getCommonName());
                }
                // idAccount is a primitive, so this column always receives a number.
                statement.bindLong(2, value.getIdAccount());
                if (value.getUserName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getUserName());
                }
                if (value.getAuthorizerUrl() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getAuthorizerUrl());
                }
                if (value.getLockgroupId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getLockgroupId());
                }
                // A null id binds SQL NULL, keeping all six placeholders filled.
                if (value.getId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.getId());
                }
            }
        };
        // Binds all ten column values and then the id again for the WHERE clause.
        this.verifyResponseUpdateAdapter =
                new EntityDeletionOrUpdateAdapter<VerifyResponse>(__db) {
                    @Override
                    public String createQuery() {
                        // The eleventh placeholder is the WHERE id. Because bind fills it from the
                        // same getId() as the SET value, the update never moves a row to another
                        // id. OR REPLACE makes SQLite delete any other row the new values clash
                        // with on a unique constraint.
                        return "UPDATE OR REPLACE `verify_response` SET `access_token` = ?,`expires_in` = ?,`token_type` = ?,`authorizer_url` = ?,`lockgroup_id` = ?,`id` = ?,`jwt_accountType` = ?,`jwt_commonName` = ?,`jwt_identifier` = ?,`jwt_idLegalPerson` = ? WHERE `id` = ?";
                    }

                    @Override
                    public void bind(final SupportSQLiteStatement statement,
                            final VerifyResponse value) {
                        if (value.getAccessToken() == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, value.getAccessToken());
                        }
                        statement.bindLong(2, value.getExpiresIn());
                        if (value.getTokenType() == null) {
                            statement.bindNull(3);
                        } else {
                            statement.bindString(3, value.getTokenType());
                        }
                        if (value.getAuthorizerUrl() == null) {
                            statement.bindNull(4);
                        } else {
                            statement.bindString(4, value.getAuthorizerUrl());
                        }
                        if (value.getLockgroupId() == null) {
                            statement.bindNull(5);
                        } else {
                            statement.bindString(5, value.getLockgroupId());
                        }
                        if (value.getId() == null) {
                            statement.bindNull(6);
                        } else {
                            statement.bindLong(6, value.getId());
                        }
                        final Jwt _tmpValues = value.getJwt();
                        if (_tmpValues != null) {
                            if (_tmpValues.getAccountType() == null) {
                                statement.bindNull(7);
                            } else {
                                statement.bindString(7, _tmpValues.getAccountType());
                            }
                            if (_tmpValues.getCommonName() == null) {
                                statement.bindNull(8);
                            } else {
                                statement.bindString(8, _tmpValues.getCommonName());
                            }
                            if (_tmpValues.getIdentifier() == null) {
                                statement.bindNull(9);
                            } else {
                                statement.bindString(9, _tmpValues.getIdentifier());
                            }
                            statement.bindLong(10, _tmpValues.getIdLegalPerson());
                        } else {
                            statement.bindNull(7);
                            statement.bindNull(8);
                            statement.bindNull(9);
                            statement.bindNull(10);
                        }
                        // A null id binds NULL into WHERE id = ?, a comparison no row satisfies in
                        // SQL, so the update then changes nothing.
                        if (value.getId() == null) {
                            statement.bindNull(11);
                        } else {
                            statement.bindLong(11, value.getId());
                        }
                    }
                };
        // Binds the six column values and then the id again for the WHERE clause.
        this.userInfoUpdateAdapter =
                new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
                    @Override
                    public String createQuery() {
                        // Seven placeholders: six SET values followed by the WHERE id, which is
                        // bound from the same getId() as the sixth.
                        return "UPDATE OR REPLACE `user_info` SET `common_name` = ?,`id_account` = ?,`user_name` = ?,`authorizer_url` = ?,`lockgroup_id` = ?,`id` = ? WHERE `id` = ?";
                    }

                    @Override
                    public void bind(final SupportSQLiteStatement statement,
                            final UserInfo value) {
                        if (value.getCommonName() == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, value.getCommonName());
                        }
                        statement.bindLong(2, value.getIdAccount());
                        if (value.getUserName() == null) {
                            statement.bindNull(3);
                        } else {
                            statement.bindString(3, value.getUserName());
                        }
                        if (value.getAuthorizerUrl() == null) {
                            statement.bindNull(4);
                        } else {
                            statement.bindString(4, value.getAuthorizerUrl());
                        }
                        if (value.getLockgroupId() == null) {
                            statement.bindNull(5);
                        } else {
                            statement.bindString(5, value.getLockgroupId());
                        }
                        if (value.getId() == null) {
                            statement.bindNull(6);
                        } else {
                            statement.bindLong(6, value.getId());
                        }
                        // With a null id this binds NULL into WHERE id = ?, and no user_info row
                        // is updated.
                        if (value.getId() == null) {
                            statement.bindNull(7);
                        } else {
                            statement.bindLong(7, value.getId());
                        }
                    }
                };
        this.deleteUserInfoStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A NULL lockgroup_id argument makes the comparison unknown, so no row is deleted;
                // rows whose lockgroup_id is NULL cannot be removed through this statement.
                final String _query = "DELETE FROM user_info WHERE lockgroup_id = ?";
                return _query;
            }
        };
        this.deleteVerifyResponseStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM verify_response WHERE lockgroup_id = ?";
                return _query;
            }
        };
    }

    /**
     * Resolves to the row id from insertAndReturnId; when INSERT OR IGNORE skips a conflicting
     * row, the reported id is -1.
     */
    @Override
    public Object insertVerifyResponse(final VerifyResponse verifyResponse,
            final Continuation<? super Long> continuation) {
        // The true flag marks the work as transactional, so CoroutinesRoom runs it on the
        // database's transaction dispatcher; the Callable still opens its own transaction.
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                database.beginTransaction();
                try {
                    final Long _result =
                            verifyResponseInsertionAdapter.insertAndReturnId(verifyResponse);
                    // Marks success only after the insert returns; if the insert throws, the
                    // finally ends the transaction unmarked and it rolls back.
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Matches the row by the entity's id, so a VerifyResponse whose id is null updates nothing;
     * the affected-row count from handle is discarded.
     */
    @Override
    public Object updateVerifyResponse(final VerifyResponse verifyResponse,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    verifyResponseUpdateAdapter.handle(verifyResponse);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Stores or replaces the signing key inside a transaction and resolves to Unit once committed.
     */
    @Override
    public Object insertSigningKey(final SigningKey signingKey,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    signingKeyInsertionAdapter.insert(signingKey);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Resolves to the signing_keys row with id 0, or null when that row is absent; keys stored
     * under any other id are never returned.
     */
    @Override
    public Object getSigningKey(final Continuation<? super SigningKey> continuation) {
        final String _sql = "select * from signing_keys where id = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // CoroutinesRoom cancels this signal when the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false marks a read, so no transaction is opened and the query dispatcher is used.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<SigningKey>() {
            @Override
            public SigningKey call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // getColumnIndexOrThrow fails with IllegalArgumentException when a column is
                    // missing, instead of returning -1 and reading the wrong field.
                    final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "public_key");
                    final int _cursorIndexOfPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "private_key");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final SigningKey _result;
                    // Only the first row is used; an empty result yields null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpPublicKey;
                        if (_cursor.isNull(_cursorIndexOfPublicKey)) {
                            _tmpPublicKey = null;
                        } else {
                            _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
                        }
                        final String _tmpPrivateKey;
                        if (_cursor.isNull(_cursorIndexOfPrivateKey)) {
                            _tmpPrivateKey = null;
                        } else {
                            _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey);
                        }
                        // id is not a constructor argument, so it is set after construction; it is
                        // read as a plain int without a null check.
                        _result = new SigningKey(_tmpPublicKey, _tmpPrivateKey);
                        final int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _result.setId(_tmpId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the pooled query in finally happens on
                    // success and on failure alike, so the RoomSQLiteQuery returns to its pool.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Resolves to the new row id, or -1 when INSERT OR IGNORE skips a conflicting row.
     */
    @Override
    public Object insertUserInfo(final UserInfo userInfo,
            final Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                database.beginTransaction();
                try {
                    final Long _result = userInfoInsertionAdapter.insertAndReturnId(userInfo);
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Matches the row by the entity's id; a UserInfo with a null id updates no row.
     */
    @Override
    public Object updateUserInfo(final UserInfo userInfo,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    userInfoUpdateAdapter.handle(userInfo);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Deletes every user_info row for the given lockgroup. The shared statement is acquired and
     * bound, executed inside a transaction, and released only after endTransaction.
     */
    @Override
    public Object deleteUserInfo(final String lockgroupId,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // acquire hands out the shared compiled statement, which must go back through
                // release in the finally below so later calls can reuse it.
                final SupportSQLiteStatement _stmt = deleteUserInfoStatement.acquire();
                int _argIndex = 1;
                if (lockgroupId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, lockgroupId);
                }
                // Binding happens before the transaction begins; only the execution itself is
                // inside it.
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // Released after endTransaction, so the statement stays held until the delete
                    // is committed or rolled back.
                    deleteUserInfoStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Deletes every verify_response row for the given lockgroup, with the same acquire, bind,
     * transaction and release order as deleteUserInfo.
     */
    @Override
    public Object deleteVerifyResponse(final String lockgroupId,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement must be returned by the release call in the finally below.
                final SupportSQLiteStatement _stmt = deleteVerifyResponseStatement.acquire();
                int _argIndex = 1;
                if (lockgroupId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, lockgroupId);
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteVerifyResponseStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Both arguments are bound before the coroutine starts, so the statement is complete when the
     * Callable runs. A null argument binds NULL, which equals no row, and the result is then null.
     */
    @Override
    public Object getUserInfo(final String authorizerURL, final String lockgroupId,
            final Continuation<? super UserInfo> continuation) {
        final String _sql =
                "SELECT * FROM user_info WHERE authorizer_url = ? and lockgroup_id = ?";
        // The 2 is the number of bind arguments and must match the two placeholders in _sql.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (authorizerURL == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, authorizerURL);
        }
        _argIndex = 2;
        if (lockgroupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, lockgroupId);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<UserInfo>() {
            @Override
            public UserInfo call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfCommonName = CursorUtil.getColumnIndexOrThrow(_cursor, "common_name");
                    final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_account");
                    final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
                    final int _cursorIndexOfAuthorizerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "authorizer_url");
                    final int _cursorIndexOfLockgroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "lockgroup_id");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final UserInfo _result;
                    // Only the first row is mapped; with no ORDER BY, which of several matching
                    // rows comes first is left to SQLite.
                    if (_cursor.moveToFirst()) {
                        final String _tmpCommonName;
                        if (_cursor.isNull(_cursorIndexOfCommonName)) {
                            _tmpCommonName = null;
                        } else {
                            _tmpCommonName = _cursor.getString(_cursorIndexOfCommonName);
                        }
                        // id_account is read as a plain int, with no null check, unlike the text
                        // columns around it.
                        final int _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId);
                        final String _tmpUserName;
                        if (_cursor.isNull(_cursorIndexOfUserName)) {
                            _tmpUserName = null;
                        } else {
                            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                        }
                        final String _tmpAuthorizerUrl;
                        if (_cursor.isNull(_cursorIndexOfAuthorizerUrl)) {
                            _tmpAuthorizerUrl = null;
                        } else {
                            _tmpAuthorizerUrl = _cursor.getString(_cursorIndexOfAuthorizerUrl);
                        }
                        final String _tmpLockgroupId;
                        if (_cursor.isNull(_cursorIndexOfLockgroupId)) {
                            _tmpLockgroupId = null;
                        } else {
                            _tmpLockgroupId = _cursor.getString(_cursorIndexOfLockgroupId);
                        }
                        // id is not a constructor argument; a NULL id column becomes a null
                        // Integer rather than a number.
                        _result = new UserInfo(_tmpCommonName, _tmpAccountId, _tmpUserName, _tmpAuthorizerUrl, _tmpLockgroupId);
                        final Integer _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                        }
                        _result.setId(_tmpId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Looks up a verify response by authorizer URL alone; lockgroup_id plays no part in the match,
     * and a null URL finds no row.
     */
    @Override
    public Object getVerifyResponse(final String authorizerURL,
            final Continuation<? super VerifyResponse> continuation) {
        final String _sql = "SELECT * FROM verify_response WHERE authorizer_url = ?";
        // One bind argument, matching the single placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (authorizerURL == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, authorizerURL);
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<VerifyResponse>() {
            @Override
            public VerifyResponse call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token");
                    final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_in");
                    final int _cursorIndexOfTokenType = CursorUtil.getColumnIndexOrThrow(_cursor, "token_type");
                    final int _cursorIndexOfAuthorizerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "authorizer_url");
                    final int _cursorIndexOfLockgroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "lockgroup_id");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfJwtAccountType = CursorUtil.getColumnIndexOrThrow(_cursor, "jwt_accountType");
                    final int _cursorIndexOfJwtCommonName = CursorUtil.getColumnIndexOrThrow(_cursor, "jwt_commonName");
                    final int _cursorIndexOfJwtIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "jwt_identifier");
                    final int _cursorIndexOfJwtIdLegalPerson = CursorUtil.getColumnIndexOrThrow(_cursor, "jwt_idLegalPerson");
                    final VerifyResponse _result;
                    // First row only; an empty result resolves to null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpAccessToken;
                        if (_cursor.isNull(_cursorIndexOfAccessToken)) {
                            _tmpAccessToken = null;
                        } else {
                            _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
                        }
                        final int _tmpExpirationTime = _cursor.getInt(_cursorIndexOfExpirationTime);
                        final String _tmpTokenType;
                        if (_cursor.isNull(_cursorIndexOfTokenType)) {
                            _tmpTokenType = null;
                        } else {
                            _tmpTokenType = _cursor.getString(_cursorIndexOfTokenType);
                        }
                        final String _tmpAuthorizerUrl;
                        if (_cursor.isNull(_cursorIndexOfAuthorizerUrl)) {
                            _tmpAuthorizerUrl = null;
                        } else {
                            _tmpAuthorizerUrl = _cursor.getString(_cursorIndexOfAuthorizerUrl);
                        }
                        final String _tmpLockgroupId;
                        if (_cursor.isNull(_cursorIndexOfLockgroupId)) {
                            _tmpLockgroupId = null;
                        } else {
                            _tmpLockgroupId = _cursor.getString(_cursorIndexOfLockgroupId);
                        }
                        final String _tmpJwtAccountType;
                        if (_cursor.isNull(_cursorIndexOfJwtAccountType)) {
                            _tmpJwtAccountType = null;
                        } else {
                            _tmpJwtAccountType = _cursor.getString(_cursorIndexOfJwtAccountType);
                        }
                        final String _tmpJwtCommonName;
                        if (_cursor.isNull(_cursorIndexOfJwtCommonName)) {
                            _tmpJwtCommonName = null;
                        } else {
                            _tmpJwtCommonName = _cursor.getString(_cursorIndexOfJwtCommonName);
                        }
                        final String _tmpJwtIdentifier;
                        if (_cursor.isNull(_cursorIndexOfJwtIdentifier)) {
                            _tmpJwtIdentifier = null;
                        } else {
                            _tmpJwtIdentifier = _cursor.getString(_cursorIndexOfJwtIdentifier);
                        }
                        final int _tmpJwtIdLegalPerson = _cursor.getInt(_cursorIndexOfJwtIdLegalPerson);
                        // A Jwt is always built from the four jwt_ columns, even when all of them
                        // are NULL, so every row found comes back with a non-null Jwt.
                        final Jwt _tmpValues = new Jwt(_tmpJwtAccountType, _tmpJwtCommonName, _tmpJwtIdentifier, _tmpJwtIdLegalPerson);
                        // The constructor takes its arguments in a different order from the
                        // columns: token, expiry, Jwt, type, URL, lockgroup.
                        _result = new VerifyResponse(_tmpAccessToken, _tmpExpirationTime, _tmpValues, _tmpTokenType, _tmpAuthorizerUrl, _tmpLockgroupId);
                        final Integer _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                        }
                        // id is set after construction; a NULL column leaves it null.
                        _result.setId(_tmpId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Runs the AuthDataAccess default replace logic for a VerifyResponse inside withTransaction,
     * so the database work it does commits together or rolls back on failure.
     */
    @Override
    public Object replaceVerifyResponse(final VerifyResponse verifyResponse,
            final Continuation<? super Unit> continuation) {
        // The lambda receives the continuation of the transaction's coroutine, not the caller's,
        // and passes it on so the work stays inside the transaction.
        return RoomDatabaseKt.withTransaction(database, (transactionContinuation) -> {
            return replaceVerifyResponseInTransaction(verifyResponse, transactionContinuation);
        }, continuation);
    }

    /**
     * Same wrapping as replaceVerifyResponse, with the accountId passed through to the default
     * user-info replace logic.
     */
    @Override
    public Object replaceUserInfo(final UserInfo userInfo, final String accountId,
            final Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(database, (transactionContinuation) -> {
            return replaceUserInfoInTransaction(userInfo, accountId, transactionContinuation);
        }, continuation);
    }

    // Runs the interface's default implementation; called inside the transaction.
    private Object replaceVerifyResponseInTransaction(VerifyResponse verifyResponse,
            Continuation continuation) {
        // The DAO itself is passed as the receiver, so any DAO calls the default implementation
        // makes go back through this class.
        return AuthDataAccess.DefaultImpls.replaceVerifyResponse(this, verifyResponse, continuation);
    }

    // Runs the interface's default implementation; called inside the transaction.
    private Object replaceUserInfoInTransaction(UserInfo userInfo, String accountId,
            Continuation continuation) {
        return AuthDataAccess.DefaultImpls.replaceUserInfo(this, userInfo, accountId, continuation);
    }

    /**
     * Returns a Flow that runs the query when collected and again each time a write invalidates
     * user_info; an empty table emits an empty list.
     */
    @Override
    public Flow<List<UserInfo>> getAllUserInfo() {
        final String _sql = "SELECT * FROM user_info";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table-name array is what the invalidation tracker watches; a write to any table not
        // listed here does not trigger a new emission.
        return CoroutinesRoom.createFlow(database, false, new String[] {"user_info"}, new Callable<List<UserInfo>>() {
            @Override
            public List<UserInfo> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfCommonName = CursorUtil.getColumnIndexOrThrow(_cursor, "common_name");
                    final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "id_account");
                    final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
                    final int _cursorIndexOfAuthorizerUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "authorizer_url");
                    final int _cursorIndexOfLockgroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "lockgroup_id");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    // Presized to the row count, so adding every row needs no regrowth.
                    final List<UserInfo> _result = new ArrayList<UserInfo>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits every row in
                    // turn and stops after the last.
                    while (_cursor.moveToNext()) {
                        final UserInfo _item;
                        final String _tmpCommonName;
                        if (_cursor.isNull(_cursorIndexOfCommonName)) {
                            _tmpCommonName = null;
                        } else {
                            _tmpCommonName = _cursor.getString(_cursorIndexOfCommonName);
                        }
                        final int _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId);
                        final String _tmpUserName;
                        if (_cursor.isNull(_cursorIndexOfUserName)) {
                            _tmpUserName = null;
                        } else {
                            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                        }
                        final String _tmpAuthorizerUrl;
                        if (_cursor.isNull(_cursorIndexOfAuthorizerUrl)) {
                            _tmpAuthorizerUrl = null;
                        } else {
                            _tmpAuthorizerUrl = _cursor.getString(_cursorIndexOfAuthorizerUrl);
                        }
                        final String _tmpLockgroupId;
                        if (_cursor.isNull(_cursorIndexOfLockgroupId)) {
                            _tmpLockgroupId = null;
                        } else {
                            _tmpLockgroupId = _cursor.getString(_cursorIndexOfLockgroupId);
                        }
                        _item = new UserInfo(_tmpCommonName, _tmpAccountId, _tmpUserName, _tmpAuthorizerUrl, _tmpLockgroupId);
                        final Integer _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                        }
                        // A NULL id column leaves the item's id null rather than 0.
                        _item.setId(_tmpId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run; the statement is reused by every re-query
                    // of the Flow, so it is not released here.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query once the Callable itself is garbage-collected, after
                // the Flow can no longer re-run it.
                _statement.release();
            }
        });
    }

    /**
     * Returns an empty list: the adapters above bind and read only strings and numbers, so no
     * converter classes are needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
