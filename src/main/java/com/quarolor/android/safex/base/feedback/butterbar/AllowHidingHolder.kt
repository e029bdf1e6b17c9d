/*
 * Mutable flag, default false, deciding whether a non-cancellable sheet may hide.
 */
package com.quarolor.android.safex.base.feedback.butterbar

data class AllowHidingHolder(
    var allowHiding: Boolean = false,
)
