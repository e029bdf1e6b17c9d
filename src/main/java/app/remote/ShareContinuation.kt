/*
 * Holds the suspended state of AccessRightsRemoteDataSource.share between suspension points; its
 * ten saved fields keep values across those points. It resumes share by calling it with null for
 * the key ids, error, token and request, and with this object as the continuation.
 */
package app.remote

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ShareContinuation(
    private val owner: AccessRightsRemoteDataSource,
    completion: Continuation<*>?,
) : ContinuationImpl(completion) {

    var savedA: Any? = null
    var savedB: Any? = null
    var savedC: Any? = null
    var savedD: Any? = null
    var savedE: Any? = null
    var savedF: Any? = null
    var savedJ: Any? = null
    var savedL: Any? = null
    var savedM: Any? = null
    var savedN: Any? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Keeps the low bits of label and sets its top bit, so label 4 becomes -2147483644.
        this.label = label or Int.MIN_VALUE
        return owner.share(
            keyId = null as String?,
            error = null as Throwable?,
            accessToken = null,
            shareRequest = null as ShareKeyRequest?,
            logicalKeyId = null as String?,
            continuation = this,
        )
    }
}
