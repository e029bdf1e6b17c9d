/*
 * Holds the suspended state of CsRemoteDataSourceImpl.fetchCsData between suspension points, and
 * resumes that method by calling it with three null arguments and this object.
 */
package app.remote

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FetchCsDataContinuation(
    private val owner: CsRemoteDataSourceImpl,
    completion: Continuation<*>?,
) : ContinuationImpl(completion) {

    var savedA: Any? = null
    var savedB: Any? = null
    var savedC: Any? = null
    var savedD: Any? = null
    var savedE: Any? = null
    var savedF: Any? = null
    var savedJ: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Keeps the low bits of label and sets its top bit, so label 3 becomes -2147483645.
        this.label = label or Int.MIN_VALUE
        return owner.fetchCsData(null as String?, null, null, this)
    }
}
