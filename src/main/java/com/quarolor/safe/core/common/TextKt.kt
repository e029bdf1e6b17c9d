/*
 * Factory functions that build Text from a raw CharSequence or a string resource, with or without
 * format arguments.
 */
@file:JvmName("TextKt")

package com.quarolor.safe.core.common

import androidx.annotation.StringRes

fun rawText(
    text: CharSequence,
) = Text(text = text)

fun resourceText(
    @StringRes textRes: Int,
) = Text(textRes = textRes)

fun resourceText(
    @StringRes textRes: Int,
    vararg args: Any?,
) = Text(textRes = textRes, args = args)
