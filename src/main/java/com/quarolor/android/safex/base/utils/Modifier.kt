/*
 * Combines a test tag with a semantics flag in one Modifier call, so tests that read view resource
 * IDs can find Compose nodes by their tag.
 */
package com.quarolor.android.safex.base.utils

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

@OptIn(ExperimentalComposeUiApi::class)
public fun Modifier.testTagsAsResourceId(testTag: String): Modifier = testTag(testTag)
    .semantics(mergeDescendants = false) {
        // This flag exposes the test tag as a resource ID for this node and its subtree, and
        // mergeDescendants set to false keeps each child's semantics separate.
        testTagsAsResourceId = true
    }
