// SuspendLambda and Result.value are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui

import app.database.schema.AppDatabase
import db.LockEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList

/**
 * Reads the current locks of one customer system from the local database and maps them.
 *
 * @property databaseWrapper Holds the local data source that is queried.
 * @property lantaZoId Customer system whose locks are queried.
 * @param continuation Completion for chained suspension.
 */
class CustomerLocksSuspendLambda(
    val databaseWrapper: DatabaseWrapper,
    val lantaZoId: String,
    continuation: Continuation<Any?>?
) : SuspendLambda(1, continuation),
    Function1<Any?, Any?> {
    /**
     * Resume state: 0 starts the query, 1 means the first emission was awaited, and any other
     * value makes invokeSuspend throw.
     */
    var label = 0

    override fun create(continuation: Continuation<*>) =
        CustomerLocksSuspendLambda(
            databaseWrapper,
            lantaZoId,
            continuation as Continuation<Any?>
        )

    /**
     * Each call builds a fresh instance bound to the given continuation and runs it from label 0.
     */
    override fun invoke(continuation: Any?):
        Any? =
        (create(continuation as Continuation<*>) as CustomerLocksSuspendLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(continuationResult: Result<Any?>): Any? {
        val instance =
            COROUTINE_SUSPENDED
        var result = continuationResult.value
        when (label) {
            0 -> {
                val localDataSource = databaseWrapper.localDataSource
                val db = localDataSource.database as AppDatabase
                // Emits the lock rows of lantaZoId as a list on each query change, mapped and
                // collected on the data source's dispatcher; only the first emission is used.
                val flow = db.lockQueries.selectLocksByLantaZoId(lantaZoId)
                    .asFlow()
                    .mapToList(localDataSource.dispatcher)
                    .distinctUntilChanged()
                    .flowOn(localDataSource.dispatcher)
                label = 1
                // The label is set before starting so a later resume enters branch 1; if the list
                // comes back at once, it falls through with result already set.
                result = suspend { flow.firstOrNull() }.startCoroutineUninterceptedOrReturn(this)
                if (result === instance) return instance
            }

            // Rethrows a failure delivered on resume; on success result already holds the resumed
            // value.
            1 -> continuationResult.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // A flow that ends without emitting gives null, which is read as no locks, so an empty
        // list is returned.
        val locks = result as List<LockEntity>? ?: emptyList()
        return locks.map { LockMapper.map(it) }
    }
}
