/*
 * Turns SQLDelight queries into flows: channelFlow emits a query again each time it changes, and
 * the two mapping extensions run each query on the given context, giving either a single row or
 * the full list.
 */
package flow

import app.cash.sqldelight.Query
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.CoroutineContext

fun <T : Any> Flow<Query<T>>.flowOnContext(context: CoroutineContext): Flow<T> {
    val baseFlow = this
    return flow {
        baseFlow.collect {
            // executeAsOne throws unless the result is exactly one row.
            emit(withContext(context) { it.executeAsOne() })
        }
    }
}

// Emits the query once right away and again each time its listener reports a change.
fun <T : Any> Query<T>.channelFlow(): Flow<Query<T>> = flow {
    // A conflated channel merges a burst of changes into one pending emission, and trySend never
    // suspends.
    val changedChannel = Channel<Unit>(Channel.CONFLATED)
    changedChannel.trySend(Unit)
    val listener = Query.Listener { changedChannel.trySend(Unit) }

    addListener(listener)
    try {
        for (change in changedChannel) {
            emit(this@channelFlow)
        }
    } finally {
        // Runs when collection ends or is cancelled.
        removeListener(listener)
    }
}

fun <T : Any> Flow<Query<T>>.flowOnDispatcher(context: CoroutineContext): Flow<List<T>> {
    val baseFlow = this
    return flow {
        baseFlow.collect {
            emit(withContext(context) { it.executeAsList() })
        }
    }
}
