// ContinuationImpl and Result.value are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Stores the state of a [AssociationRepositoryImpl.fetchAssociations] invocation so it can be resumed.
 *
 * @property owner The [AssociationRepositoryImpl] instance whose [AssociationRepositoryImpl.fetchAssociations] will be re-invoked.
 * @param completion The continuation to resume once the coroutine completes.
 */
class FetchAssociationsContinuation(
    val owner: AssociationRepositoryImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var argA: Any? = null
    var argB: Any? = null
    var argC: Any? = null
    var argD: Any? = null
    var result: Any? = null
    var resumeState: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit marks a resumed call. fetchAssociations then relies on the state stored in
        // this object, because the argument passed below is null.
        resumeState = resumeState or Int.MIN_VALUE
        // A value returned without suspending is passed back as is; the base continuation wraps it.
        return owner.fetchAssociations(null, this)
    }
}
