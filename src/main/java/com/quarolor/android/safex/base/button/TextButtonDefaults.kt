/*
 * Supplies default styling for text buttons: a composable factory that builds button colors from
 * transparent and AppTheme primary shades, and a shared content padding.
 */
package com.quarolor.android.safex.base.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.quarolor.android.safex.base.theme.AppTheme

object TextButtonDefaults {

    /**
     * Created once and reused; it sets 12 dp top and bottom and leaves horizontal padding at zero.
     */
    private val ContentPadding = PaddingValues(vertical = 12.dp)

    /**
     * Callable only from composable code; each color left out falls back to transparent or an
     * AppTheme.colors value.
     */
    @Composable
    fun colors(
        backgroundColor: Color = Color.Transparent,
        contentColor: Color = AppTheme.colors.primaryBase,
        borderColor: Color = Color.Transparent,

        disabledContentColor: Color = AppTheme.colors.primaryDisabled,
        disabledBorderColor: Color = Color.Transparent,

        pressedContentColor: Color = AppTheme.colors.primaryPress,
    ): ButtonColors {
        // Only four colors are forwarded, and backgroundColor becomes containerColor.
        return SafeDefaultButtonColors(
            containerColor = backgroundColor,
            contentColor = contentColor,
            disabledContentColor = disabledContentColor,
            pressedContentColor = pressedContentColor
        )
    }

    /**
     * The getter returns the same shared padding instance on every read.
     */
    val contentPadding: PaddingValues get() = ContentPadding
}
