/*
 * Holds the suspended state of AssociationApiImpl.fetchAssociation between suspension points, and
 * resumes that method by calling it with a null UserInfo and this object.
 */
package app.remote

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FetchAssociationContinuation(
    private val owner: AssociationApiImpl,
    completion: Continuation<*>?,
) : ContinuationImpl(completion) {

    var savedA: Any? = null
    var savedB: Any? = null
    var savedC: Any? = null
    var savedD: Any? = null
    var savedE: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Keeps the low bits of label and sets its top bit, so label 1 becomes -2147483647.
        this.label = label or Int.MIN_VALUE
        return owner.fetchAssociation(null as UserInfo?, this)
    }
}
