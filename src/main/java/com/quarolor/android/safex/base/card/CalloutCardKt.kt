package com.quarolor.android.safex.base.card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.internal.box.CardStart
import com.quarolor.android.safex.base.internal.box.CardSubtext
import com.quarolor.android.safex.base.internal.box.CardTitle
import com.quarolor.android.safex.base.internal.layout.MainLayout
import com.quarolor.android.safex.base.utils.testTagsAsResourceId
import com.quarolor.android.safex.base.theme.AppTheme

/**
 * SafeX Callout Card composable
 *
 * A system card with important and relevant information that intends to provide feedback, guiding
 * users with helpful messages and editorial details
 *
 * @param testTag The allocated testTag for the composable
 * @param modifier Modifier to be applied to the composable.
 * @param title optional header, applied using [CardTitle] with the bodySmallMedium text style
 * @param subText optional body, applied using [CardSubtext] with the bodyFootageLight text style
 * @param icon optional start icon
 * @param backgroundColor Main Card background color
 */
@Composable
fun CalloutCard(
    testTag: String,
    modifier: Modifier = Modifier,
    title: (@Composable () -> Unit)? = null,
    subText: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null,
    backgroundColor: Color = AppTheme.colors.primaryMuted,
) {
    // widthIn comes before fillMaxWidth, so the card fills the available width but stops at 464dp.
    // Merging descendant semantics lets accessibility services read the title and subtext as one
    // node.
    Box(
        modifier = modifier
            .testTagsAsResourceId(testTag = testTag)
            .background(backgroundColor, AppTheme.shapes.medium)
            .clip(AppTheme.shapes.medium)
            .widthIn(max = 464.dp)
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {}
    ) {
        // CardStart is always composed, even when icon is null. The end slot stays empty, and the
        // content gets 10dp of vertical padding.
        MainLayout(
            left = {
                CardStart(
                    content = icon
                )
            },
            middle = {
                title?.let {
                    // Each text slot is composed only when its lambda is non-null. The title
                    // always comes before the subtext.
                    CardTitle(
                        textStyle = AppTheme.typography.bodySmallMedium,
                        content = { it() }
                    )
                }
                subText?.let {
                    CardSubtext(
                        textStyle = AppTheme.typography.bodyFootageLight,
                        content = { it() }
                    )
                }
            },
            right = {},
            contentPadding = PaddingValues(vertical = 10.dp)
        )
    }
}
