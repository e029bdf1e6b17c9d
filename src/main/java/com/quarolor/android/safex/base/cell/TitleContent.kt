/*
 * Wraps a composable title lambda as an object that simply calls it.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.runtime.Composable

internal class TitleContent(private val title: @Composable () -> Unit) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() = title()
}
