package com.quarolor.android.safex.base

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

/**
 * Use this annotation on compose @Composable functions of common layouts.
 */
@Preview(name = "default")
@Preview(name = "dark theme", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Preview(name = "large font, small screen", fontScale = 2f, widthDp = 320)
@Preview(name = "tablet", widthDp = 600)
@Retention(AnnotationRetention.RUNTIME)
annotation class SafeXPreview
