/*
 * Bundle keys shared by the argument builder and the HUD fragment.
 */
@file:JvmName("ActivityHudKt")

package com.quarolor.android.safe.feedback.activityhud

internal const val ARG_IS_CANCELABLE = "ARG_IS_CANCELABLE"
internal const val ARG_MESSAGE = "ARG_MESSAGE"
internal const val ARG_STATE = "ARG_STATE"
