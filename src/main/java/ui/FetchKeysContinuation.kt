// ContinuationImpl and Result.value are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Stores the state of a [KeysRepository.fetchKeys] invocation so it can be resumed.
 *
 * @property owner The [KeysRepository] instance whose [KeysRepository.fetchKeys] will be re-invoked.
 * @param completion The continuation to resume once the coroutine completes.
 */
class FetchKeysContinuation(
    val owner: KeysRepository,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var argA: Any? = null
    var argB: Any? = null
    var argC: Any? = null
    var argD: Any? = null
    var argE: Any? = null
    var argF: Any? = null
    var argJ: Any? = null
    var result: Any? = null
    var resumeState: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit marks a resumed call. fetchKeys then relies on the state stored in this
        // object, because the arguments passed below are null.
        resumeState = resumeState or Int.MIN_VALUE
        // A value returned without suspending is passed on as is; the caller wraps it.
        return owner.fetchKeys(null, null, null, this)
    }
}
