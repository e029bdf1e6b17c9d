/*
 * Runs a caller block on the target's combiner, then tells the dispatcher about hash changes,
 * added items and flagging.
 */
package app.flow

import app.scope.ListHashCombiner
import app.scope.ScopeEvent
import app.target.FlaggedTarget

fun ScopeEvent.applyAndDispatch(block: ((ListHashCombiner) -> Unit)?): ScopeEvent {
    if (block != null) {
        val innerBuilder = target().combiner()
        // Taken before the block runs, so onHashChanged fires only when the hash actually differs
        // afterwards.
        val beforeHash = innerBuilder.hash()
        block(innerBuilder)
        if (innerBuilder.hash() != beforeHash)
            dispatcher().onHashChanged(target())
        if (!innerBuilder.items().isEmpty())
            dispatcher().onItemsAdded(target())
        if (innerBuilder.isFlagged() && target() is FlaggedTarget)
            dispatcher().onFlagged(target() as FlaggedTarget)
    }
    return this
}
