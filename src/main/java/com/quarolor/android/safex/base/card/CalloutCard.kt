package com.quarolor.android.safex.base.card

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.internal.media.CardIconSize
import com.quarolor.android.safex.base.theme.AppTheme

/**
 * SafeX Callout Card component
 *
 * A system card with important and relevant information that intends to provide feedback, guiding
 * users with helpful messages and editorial details
 */
object CalloutCard {

    /**
     * Callout Card item [Icon] composable
     *
     * @param painter the [Painter] for the icon graphic.
     * @param modifier Modifier to be applied to the composable.
     * @param tint the icon tint color.
     */
    @Composable
    fun Icon(
        painter: Painter,
        modifier: Modifier = Modifier,
        tint: Color = AppTheme.colors.primaryBase,
    ) = Icon(
        painter = painter,
        contentDescription = null,
        modifier = modifier
            .padding(8.dp)
            .size(CardIconSize.Small.size),
        tint = tint
    )
}
