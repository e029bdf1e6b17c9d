// Stand-in for SQLDelight's Android driver (app.cash.sqldelight:android-driver is not served on Maven Central at
// 2.0.x): an SqlDriver over androidx.sqlite's SupportSQLiteOpenHelper, so the generated-style queries run on the
// platform's SQLite (Robolectric's native SQLite under tests). Callback creates the schema on first open and
// migrates it on a version bump. Compiled with the app (maven/app/pom.xml compile source dirs).
package driver

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.cash.sqldelight.Query
import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement
import app.cash.sqldelight.db.SqlSchema

class SqliteDriver(
    schema: SqlSchema<QueryResult.Value<Unit>>,
    context: Context,
    name: String?,
    factory: SupportSQLiteOpenHelper.Factory = FrameworkSQLiteOpenHelperFactory(),
    callback: SupportSQLiteOpenHelper.Callback = Callback(schema),
) : SqlDriver {
    private val helper by lazy {
        factory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(callback).build())
    }
    private val database: SupportSQLiteDatabase by lazy { helper.writableDatabase }
    private val listeners = linkedMapOf<String, MutableSet<Query.Listener>>()
    private val transactions = ThreadLocal<Transaction?>()

    /** Creates the schema on a new database and migrates an older one; subclasses add onOpen work. */
    open class Callback(private val schema: SqlSchema<QueryResult.Value<Unit>>) :
        SupportSQLiteOpenHelper.Callback(schema.version.toInt()) {
        override fun onCreate(db: SupportSQLiteDatabase) {
            schema.create(SqliteDriver(db))
        }

        // No AfterVersion callbacks reach migrate here, unlike SQLDelight's Callback, which takes
        // them in its constructor and passes them on.
        override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
            schema.migrate(SqliteDriver(db), oldVersion.toLong(), newVersion.toLong())
        }
    }

    private var openedDatabase: SupportSQLiteDatabase? = null

    private constructor(db: SupportSQLiteDatabase) : this(
        NoSchema,
        NoContext, null, { throw IllegalStateException("driver over an open database") }, Callback(NoSchema),
    ) {
        openedDatabase = db
    }

    private val db: SupportSQLiteDatabase get() = openedDatabase ?: database

    /** One SQLite transaction per outermost SQLDelight transaction; nested ones join it (begun and ended once). */
    private inner class Transaction(override val enclosingTransaction: Transaction?) : Transacter.Transaction() {
        init { if (enclosingTransaction == null) db.beginTransactionNonExclusive() }

        override fun endTransaction(successful: Boolean): QueryResult<Unit> {
            if (enclosingTransaction == null) {
                if (successful) db.setTransactionSuccessful()
                db.endTransaction()
            }
            transactions.set(enclosingTransaction)
            return QueryResult.Unit
        }
    }

    override fun newTransaction(): QueryResult<Transacter.Transaction> =
        QueryResult.Value(Transaction(transactions.get()).also { transactions.set(it) })

    override fun currentTransaction(): Transacter.Transaction? = transactions.get()

    override fun addListener(vararg queryKeys: String, listener: Query.Listener) = synchronized(listeners) {
        queryKeys.forEach { listeners.getOrPut(it) { linkedSetOf() }.add(listener) }
    }

    override fun removeListener(vararg queryKeys: String, listener: Query.Listener) = synchronized(listeners) {
        queryKeys.forEach { listeners[it]?.remove(listener) }
    }

    override fun notifyListeners(vararg queryKeys: String) {
        val toNotify = synchronized(listeners) { queryKeys.flatMap { listeners[it].orEmpty() }.toSet() }
        toNotify.forEach { it.queryResultsChanged() }
    }

    override fun execute(
        identifier: Int?,
        sql: String,
        parameters: Int,
        binders: (SqlPreparedStatement.() -> Unit)?,
    ): QueryResult<Long> {
        // The identifier is ignored in execute and executeQuery: each call compiles and closes its
        // own statement, where SQLDelight's Android driver keeps an LRU cache of statements keyed
        // by it.
        val statement = db.compileStatement(sql)
        try {
            binders?.invoke(Binder(parameters) { index, value -> statement.bind(index, value) })
            return QueryResult.Value(statement.executeUpdateDelete().toLong())
        } finally {
            statement.close()
        }
    }

    override fun <R> executeQuery(
        identifier: Int?,
        sql: String,
        mapper: (SqlCursor) -> QueryResult<R>,
        parameters: Int,
        binders: (SqlPreparedStatement.() -> Unit)?,
    ): QueryResult<R> {
        val args = arrayOfNulls<Any?>(parameters)
        binders?.invoke(Binder(parameters) { index, value -> args[index] = value })
        val query = object : SupportSQLiteQuery {
            override val sql = sql
            override val argCount = parameters
            override fun bindTo(statement: SupportSQLiteProgram) = args.forEachIndexed { i, v -> statement.bind(i, v) }
        }
        return db.query(query).use { cursor ->
            mapper(object : SqlCursor {
                override fun next() = QueryResult.Value(cursor.moveToNext())
                override fun getString(index: Int) = if (cursor.isNull(index)) null else cursor.getString(index)
                override fun getLong(index: Int) = if (cursor.isNull(index)) null else cursor.getLong(index)
                override fun getBytes(index: Int) = if (cursor.isNull(index)) null else cursor.getBlob(index)
                override fun getDouble(index: Int) = if (cursor.isNull(index)) null else cursor.getDouble(index)
                override fun getBoolean(index: Int) = if (cursor.isNull(index)) null else cursor.getLong(index) == 1L
            })
        }
    }

    override fun close() {
        // A driver built over an already open database leaves that database open, while
        // SQLDelight's Android driver closes the database it was given.
        if (openedDatabase == null) helper.close()
    }

    private fun SupportSQLiteProgram.bind(index: Int, value: Any?) = when (value) {
        null -> bindNull(index + 1)
        is ByteArray -> bindBlob(index + 1, value)
        is Long -> bindLong(index + 1, value)
        is Double -> bindDouble(index + 1, value)
        else -> bindString(index + 1, value.toString())
    }

    private class Binder(val parameters: Int, val put: (Int, Any?) -> Unit) : SqlPreparedStatement {
        override fun bindBytes(index: Int, bytes: ByteArray?) = put(index, bytes)
        override fun bindLong(index: Int, long: Long?) = put(index, long)
        override fun bindDouble(index: Int, double: Double?) = put(index, double)
        override fun bindString(index: Int, string: String?) = put(index, string)
        override fun bindBoolean(index: Int, boolean: Boolean?) = put(index, boolean?.let { if (it) 1L else 0L })
    }

    private object NoContext : android.content.ContextWrapper(null)

    private object NoSchema : SqlSchema<QueryResult.Value<Unit>> {
        override val version = 1L
        override fun create(driver: SqlDriver) = QueryResult.Unit
        override fun migrate(driver: SqlDriver, oldVersion: Long, newVersion: Long, vararg callbacks: app.cash.sqldelight.db.AfterVersion) = QueryResult.Unit
    }
}
