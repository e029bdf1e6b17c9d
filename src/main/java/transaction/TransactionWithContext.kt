package transaction

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.TransactionWithReturn
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/** Runs [body] as one transaction of this database on [context]. */
suspend fun <T : Transacter, R> T.transactionWithContext(
    context: CoroutineContext,
    body: TransactionWithReturn<R>.() -> R,
): R = withContext(context) { transactionWithResult { body() } }
