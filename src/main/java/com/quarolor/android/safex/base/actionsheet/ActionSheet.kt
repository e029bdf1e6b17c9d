package com.quarolor.android.safex.base.actionsheet

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.quarolor.android.safex.base.area.DescriptionArea
import unnamed.AppTheme

object ActionSheet {

    object Tags {
        /**
         * Tests and lookups find the header by this tag, so renaming it breaks them.
         */
        const val Header = "ActionSheet:header"
    }

    /**
     * iconTint defaults to the current AppTheme primary color, read when the header is composed.
     */
    @Composable
    fun Header(
        title: @Composable () -> Unit,
        modifier: Modifier = Modifier,
        subText: (@Composable () -> Unit)? = null,
        @DrawableRes icon: Int? = null,
        iconTint: Color = AppTheme.colors.primaryBase,
    ) = DescriptionArea(
        modifier = modifier,
        testTag = Tags.Header,
        icon = icon?.let {
            {
                // Built only when an icon id is given; otherwise icon stays null and no icon
                // lambda is passed.
                DescriptionArea.Icon(
                    painter = painterResource(id = it),
                    size = DescriptionArea.IconSize.Normal,
                    tint = iconTint,
                )
            }
        },
        title = title,
        subText = subText
    )
}
