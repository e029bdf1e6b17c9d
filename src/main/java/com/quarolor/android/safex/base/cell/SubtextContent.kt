/*
 * Wraps a composable subtext lambda as an object that just calls it.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.runtime.Composable

internal class SubtextContent(private val subText: @Composable () -> Unit) :
    @Composable () -> Unit {

    @Composable
    override fun invoke() = subText()
}
