package com.quarolor.android.safex.base.tile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.quarolor.android.safex.base.R
import com.quarolor.android.safex.base.internal.localTitleText
import com.quarolor.android.safex.base.internal.localTitleTextProvider
import com.quarolor.android.safex.base.internal.testTagSubtext
import com.quarolor.android.safex.base.internal.testTagTitle
import com.quarolor.android.safex.base.internal.layout.overlappingPadding
import com.quarolor.android.safex.base.utils.testTagsAsResourceId

import unnamed.AppTheme

public object DeviceTile {
    @Composable
    public fun ActionsButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        // Passes its own tag so tests can tell this button apart from a plain TopRightButton.
        TopRightButton(
            onClick = onClick,
            modifier = modifier,
            iconTint = AppTheme.colors.contentBase,
            icon = painterResource(R.drawable.more_ios),
            testTag = Tags.ActionsButton
        )
    }

    @Composable
    public fun SubText(
        value: String,
        modifier: Modifier = Modifier,
        contentDescription: String? = null,
    ) {
        Text(
            value,
            modifier = modifier
                .testTagSubtext()
                .let {
                    // Only attach semantics when a description is given
                    if (contentDescription != null) {
                        it.semantics {
                            this.contentDescription = contentDescription
                        }
                    } else {
                        it
                    }
                },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }

    @Composable
    public fun Title(
        value: String,
        modifier: Modifier = Modifier,
        contentDescription: String? = null,
    ) {
        Text(
            value,
            modifier = modifier
                .testTagTitle()
                .let {
                    // Only attach semantics when a description is given
                    if (contentDescription != null) {
                        it.semantics {
                            this.contentDescription = contentDescription
                        }
                    } else {
                        it
                    }
                },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // Read during composition because LaunchedEffect runs outside the composition and cannot
        // read composition locals itself.
        val textProvider = localTitleTextProvider.current
        // Keyed on value only, so the title is re-sent when the shown text changes; a new
        // contentDescription with the same value does not re-run this effect. The description wins
        // over the visible text when both are given.
        LaunchedEffect(value) {
            textProvider.sendText(contentDescription ?: value)
        }
    }

    @Composable
    public fun TopRightButton(
        onClick: () -> Unit,
        icon: Painter,
        iconTint: Color,
        modifier: Modifier = Modifier,
        testTag: String = Tags.TopRightButton
    ) {
        // Order matters: clip comes before clickable so the ripple is drawn in a circle, and the
        // inner 12dp padding around the 24dp icon gives a 48dp touch target (12 + 24 + 12).
        Box(
            modifier = modifier
                .overlappingPadding(12.dp)
                .clip(CircleShape)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = true, color = AppTheme.colors.contentMuted),
                    role = Role.Button,
                    onClick = onClick
                )
                .padding(12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The spoken label is built from localTitleText, which holds the text that a Title
            // sends to its provider.
            Icon(
                painter = icon,
                contentDescription = stringResource(
                    R.string.safex_a11y_more_actions_for,
                    localTitleText.current
                ),
                modifier = Modifier.testTagsAsResourceId(testTag).size(24.dp),
                tint = iconTint
            )
        }
    }

    /**
     * These strings are exposed as resource ids through testTagsAsResourceId, so changing them
     * changes what tests look up.
     */
    public object Tags {
        const val ActionsButton: String = "DeviceTile:actions-button"
        const val TopRightButton: String = "DeviceTile:top-right-button"
    }
}
