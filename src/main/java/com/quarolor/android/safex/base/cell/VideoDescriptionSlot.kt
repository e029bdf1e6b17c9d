/*
 * Holds a composable video description and runs it unchanged each time the slot is invoked.
 */
package com.quarolor.android.safex.base.cell

import androidx.compose.runtime.Composable

internal class VideoDescriptionSlot(private val videoDescription: @Composable () -> Unit) :
    @Composable () -> Unit {

    @Composable
    override fun invoke() =
        videoDescription()
}
