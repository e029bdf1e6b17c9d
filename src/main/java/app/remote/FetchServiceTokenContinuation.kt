/*
 * Holds the suspended state of ServiceTokenRemoteDataSourceImpl.fetchServiceToken between
 * suspension points, and resumes that method by calling it with a null token, a null string and
 * this object.
 */
package app.remote

import app.access.AccessToken
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FetchServiceTokenContinuation(
    private val owner: ServiceTokenRemoteDataSourceImpl,
    completion: Continuation<*>?,
) : ContinuationImpl(completion) {

    var savedA: Any? = null
    var savedB: Any? = null
    var savedC: Any? = null
    var savedD: Any? = null
    var savedE: Any? = null
    var savedF: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Keeps the low bits of label and sets its top bit, so label 2 becomes -2147483646.
        this.label = label or Int.MIN_VALUE
        return owner.fetchServiceToken(null as AccessToken?, null as String?, this)
    }
}
