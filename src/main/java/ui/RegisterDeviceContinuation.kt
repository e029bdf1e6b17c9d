// ContinuationImpl and Result.value are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ui

import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Stores the state of a [DeviceRegistrationRepositoryImpl.registerDevice] invocation so it can be resumed.
 *
 * @property owner The [DeviceRegistrationRepositoryImpl] instance whose [DeviceRegistrationRepositoryImpl.registerDevice] will be re-invoked.
 * @param completion The continuation to resume once the coroutine completes.
 */
class RegisterDeviceContinuation(
    val owner: DeviceRegistrationRepositoryImpl,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var flag: Boolean = false
    var argB: Any? = null
    var argC: Any? = null
    var argD: Any? = null
    var argE: Any? = null
    var argF: Any? = null
    var argJ: Any? = null
    var argL: Any? = null
    var argM: Any? = null
    var result: Any? = null
    var resumeState: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit marks a resumed call. registerDevice then relies on the state stored in
        // this object, because the arguments below are placeholders (false and nulls).
        resumeState = resumeState or Int.MIN_VALUE
        // A value returned without suspending, or COROUTINE_SUSPENDED, is returned as is.
        return owner.registerDevice(false, null, null, null, null, this)
    }
}
