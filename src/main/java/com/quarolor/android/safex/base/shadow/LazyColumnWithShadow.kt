package com.quarolor.android.safex.base.shadow

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A LazyColumn with top and bottom shadows while its content is scrolled (see
 * [scrollWithShadow]).
 */
@Composable
fun LazyColumnWithShadow(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    content: LazyListScope.() -> Unit,
) {
    LazyColumn(
        modifier = modifier.scrollWithShadow(state),
        state = state,
        content = content,
    )
}
