/*
 * A bound reference to TrackWriter.deleteSharedAccessRights: invoke casts the stored receiver to
 * TrackWriter and forwards the list and continuation, returning its result unchanged, which may be
 * the suspension marker.
 */
package ui

import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl
import app.residential.TrackWriter

class DeleteSharedAccessRightsFunction(
    receiver: Any?
) : FunctionReferenceImpl(
    2,
    receiver,
    TrackWriter::class.java,
    "deleteSharedAccessRights",
    "deleteSharedAccessRights(Ljava/util/List;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    0
), Function2<List<*>, Continuation<Unit>?, Any?> {
    override fun invoke(p1: List<*>, p2: Continuation<Unit>?): Any? =
        (receiver as TrackWriter).deleteSharedAccessRights(p1, p2)
}
