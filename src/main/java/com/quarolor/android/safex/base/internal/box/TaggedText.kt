/*
 * Wraps composable content in a Box whose modifier chain ends with a title or subtext tag
 * extension.
 */
package com.quarolor.android.safex.base.internal.box

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.quarolor.android.safex.base.internal.testTagSubtext
import com.quarolor.android.safex.base.internal.testTagTitle

@Composable
internal fun TaggedSubtext(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // The tag is chained after the caller's modifier, so it is kept even when a custom modifier is
    // passed.
    Box(modifier = modifier.testTagSubtext()) {
        content()
    }
}

@Composable
internal fun TaggedTitle(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Mirrors TaggedSubtext, but appends testTagTitle instead.
    Box(modifier = modifier.testTagTitle()) {
        content()
    }
}
