package com.quarolor.android.safe.actionsheet

/**
 * Marks the scope of the action sheet DSL.
 */
@DslMarker
annotation class ActionSheetDsl
