package com.quarolor.android.safe.feedback.tooltip

/**
 * Annotation that marks the elements of the [Tooltip] DSL. It limits implicit access to the outer scopes receivers
 * to make DSL block more difficult to make mistakes.
 */
@DslMarker
public annotation class TooltipDsl
